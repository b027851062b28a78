package app.ui.lambdas2;

import io.bratavo.voi.home.VehiclesFilterDialog;

/**
 * Injects a VehiclesFilterDialog when it is attached.
 */
public interface VehiclesFilterListener {
    void injectVehiclesFilterDialog(VehiclesFilterDialog dialog);
}
