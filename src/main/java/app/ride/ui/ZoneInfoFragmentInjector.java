/*
 * One-method contract for supplying dependencies to a ZoneInfoFragment instance.
 */
package app.ride.ui;

import io.bratavo.voi.zone.ZoneInfoFragment;

public interface ZoneInfoFragmentInjector {
    void inject(ZoneInfoFragment fragment);
}
