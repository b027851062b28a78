package app.ui.lambdas2;

import io.bratavo.voi.home.VehiclesFilterDialog;

/**
 * Single-method callback for a chosen VehiclesFilterDialog; usable as a Java lambda.
 */
public interface VehiclesFilterListener {
    void onFilterSelected(VehiclesFilterDialog dialog);
}
