package app.ui.lambdas2;

import io.bratavo.voi.home.VehicleInfoFragment;

/**
 * Injects a VehicleInfoFragment when it is attached.
 */
public interface VehicleInfoFragmentCallback {
    void injectVehicleInfoFragment(VehicleInfoFragment fragment);
}
