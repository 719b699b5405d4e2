/*
 * A title and URL pair, used for both videos and files.
 */
package com.bluerayws.subroot.model

data class MediaData(val title: String, val url: String)
