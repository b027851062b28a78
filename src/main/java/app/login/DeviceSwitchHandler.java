/*
 * Lets a component receive a DeviceSwitchConfirmationFragment through one inject method.
 */
package app.login;

import io.bratavo.voi.login.DeviceSwitchConfirmationFragment;

public interface DeviceSwitchHandler {
    void injectDeviceSwitchConfirmationFragment(DeviceSwitchConfirmationFragment fragment);
}
