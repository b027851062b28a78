package app.dorlenex;

import io.bratavo.voi.dorleNex.VehicleRideModesFragment;

/**
 * Single-method callback that hands implementers a VehicleRideModesFragment instance.
 */
public interface VehicleRideModesListener {

	void onVehicleRideModesChanged( VehicleRideModesFragment fragment);

}
