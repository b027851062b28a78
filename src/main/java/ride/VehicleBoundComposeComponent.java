package ride;

import io.bratavo.voi.ride.VehicleBoundComposeFragment;

/**
 * Injects the VehicleBoundComposeFragment's fields; the hand-written fragment injector implements it.
 */
public interface VehicleBoundComposeComponent {
    void injectVehicleBoundComposeFragment(VehicleBoundComposeFragment fragment);
}
