/*
 * Callback that receives one boolean result through onResult.
 */
package app.storage2

interface Switchable {
    fun onResult(value: Boolean)
}
