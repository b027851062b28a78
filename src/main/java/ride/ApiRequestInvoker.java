package ride;

import io.bratavo.voi.ride.VehicleScanResolverFragment;

/**
 * Injects a VehicleScanResolverFragment's members (its fragment component implements this), as
 * Hilt_VehicleScanResolverFragment names it; written from that caller.
 */
public interface ApiRequestInvoker {

	void injectVehicleScanResolverFragment(VehicleScanResolverFragment fragment);

}
