/*
 * Lets a component receive a LoginResolutionFragment through one inject method.
 */
package app.login;

import io.bratavo.voi.login.LoginResolutionFragment;

public interface LoginResolutionHandler {
    void injectLoginResolutionFragment(LoginResolutionFragment fragment);
}
