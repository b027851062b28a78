/*
 * Declares callbacks for a string result, a caught Exception or an Error.
 */
package app.network.callbacks

interface ResultCallback {
    fun onResult(content: String)
    fun onException(e: Exception)
    fun onError(error: Error)
}
