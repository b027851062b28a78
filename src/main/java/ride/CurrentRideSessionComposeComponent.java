package ride;

import io.bratavo.voi.ride.CurrentRideSessionComposeFragment;

/**
 * Injects the CurrentRideSessionComposeFragment's fields; the hand-written fragment injector implements it.
 */
public interface CurrentRideSessionComposeComponent {
    void injectCurrentRideSessionComposeFragment(CurrentRideSessionComposeFragment fragment);
}
