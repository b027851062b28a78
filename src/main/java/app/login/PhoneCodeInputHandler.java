/*
 * Lets a component receive a PhoneNumberVerificationCodeInputFragment through a single inject
 * method.
 */
package app.login;

import io.bratavo.voi.login.PhoneNumberVerificationCodeInputFragment;

public interface PhoneCodeInputHandler {
    void injectPhoneNumberVerificationCodeInputFragment(PhoneNumberVerificationCodeInputFragment fragment);
}
