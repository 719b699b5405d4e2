/*
 * A single flag, basicIntegrity, as named in the attestation payload's JSON.
 */
package com.bluerayws.subroot.model

data class JWSBody(val basicIntegrity: Boolean)
