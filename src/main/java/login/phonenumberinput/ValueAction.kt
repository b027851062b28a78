/*
 * Callback that carries an Int value, exposed as a read-only property.
 */
package login.phonenumberinput

import callbacks.Callback

class ValueAction(val value: Int) : Callback {
    private fun prepare() {}

    private fun release() {}

    override fun run() {
        value
    }
}
