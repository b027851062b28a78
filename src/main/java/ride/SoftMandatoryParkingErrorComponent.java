package ride;

import io.bratavo.voi.ride.SoftMandatoryParkingErrorFragment;

/**
 * Injects the SoftMandatoryParkingErrorFragment's fields; the hand-written fragment injector implements it.
 */
public interface SoftMandatoryParkingErrorComponent {
    void injectSoftMandatoryParkingErrorFragment(SoftMandatoryParkingErrorFragment fragment);
}
