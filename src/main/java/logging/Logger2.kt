/*
 * Declares a logging contract that takes an optional tag and a message.
 */
package logging

interface Logger2 {

    companion object

    fun log(tag: String?, message: String)
}
