package ride;

import io.bratavo.voi.ride.HowToManuallyLockVehicleFragment;

/**
 * Injects the HowToManuallyLockVehicleFragment's fields; the hand-written fragment injector implements it.
 */
public interface HowToManuallyLockVehicleComponent {
    void injectHowToManuallyLockVehicleFragment(HowToManuallyLockVehicleFragment fragment);
}
