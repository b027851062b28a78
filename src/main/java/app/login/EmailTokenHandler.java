/*
 * Lets a component receive an EmailTokenValidationFragment through one inject method.
 */
package app.login;

import io.bratavo.voi.login.EmailTokenValidationFragment;

public interface EmailTokenHandler {
    void injectEmailTokenValidationFragment(EmailTokenValidationFragment fragment);
}
