/*
 * Lets a component receive an EmailVerificationCodeInputFragment through one inject method.
 */
package app.login;

import io.bratavo.voi.login.EmailVerificationCodeInputFragment;

public interface EmailCodeHandler {
    void injectEmailVerificationCodeInputFragment(EmailVerificationCodeInputFragment fragment);
}
