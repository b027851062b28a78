/*
 * Implements OtpRequestListener with a callback that does nothing.
 */
package app.login.otp

import listener.OtpRequestListener

class NoOpListener : OtpRequestListener {
    override fun otpRequestNoneReceived() {}
}
