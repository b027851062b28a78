/*
 * Lets a component receive an EmailAlreadyPresentFragment through one inject method.
 */
package app.login;

import io.bratavo.voi.login.EmailAlreadyPresentFragment;

public interface EmailPresentHandler {
    void injectEmailAlreadyPresentFragment(EmailAlreadyPresentFragment fragment);
}
