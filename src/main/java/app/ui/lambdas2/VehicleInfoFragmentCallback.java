package app.ui.lambdas2;

import io.bratavo.voi.home.VehicleInfoFragment;

/**
 * Single-method callback that receives a VehicleInfoFragment to attach.
 */
public interface VehicleInfoFragmentCallback {
    void attach(VehicleInfoFragment dataItem);
}
