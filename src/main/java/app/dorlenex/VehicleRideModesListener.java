package app.dorlenex;

import io.bratavo.voi.dorleNex.VehicleRideModesFragment;

/**
 * Injects a VehicleRideModesFragment's members (its fragment component implements this).
 */
public interface VehicleRideModesListener {

	void injectVehicleRideModesFragment( VehicleRideModesFragment fragment);

}
