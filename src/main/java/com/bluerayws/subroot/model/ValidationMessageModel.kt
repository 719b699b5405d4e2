/*
 * Answer of the check call; in the tests, status 1 accepts and 0 refuses.
 */
package com.bluerayws.subroot.model

data class ValidationMessageModel(val msg: Message) {
    data class Message(val status: Int, val message: String)
}
