package ride;

import io.bratavo.voi.ride.HelmetUnlockFragment;

/**
 * Injects the HelmetUnlockFragment's fields; the hand-written fragment injector implements it.
 */
public interface HelmetUnlockComponent {
    void injectHelmetUnlockFragment(HelmetUnlockFragment fragment);
}
