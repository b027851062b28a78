package ride;

import io.bratavo.voi.ride.HelmetInfoFragment;

/**
 * Injects the HelmetInfoFragment's fields; the hand-written fragment injector implements it.
 */
public interface HelmetInfoComponent {
    void injectHelmetInfoFragment(HelmetInfoFragment fragment);
}
