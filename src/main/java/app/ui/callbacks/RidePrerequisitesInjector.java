/*
 * Declares a single hook, inject, that is handed a RidePrerequisitesCheckFragment.
 */
package app.ui.callbacks;

import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment;

public interface RidePrerequisitesInjector {
    void inject(RidePrerequisitesCheckFragment fragment);
}
