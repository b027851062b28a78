package ride;

import io.bratavo.voi.ride.ChildSeatSafetyConfirmationFragment;

/**
 * Injects the ChildSeatSafetyConfirmationFragment's fields; the hand-written fragment injector implements it.
 */
public interface ChildSeatSafetyConfirmationComponent {
    void injectChildSeatSafetyConfirmationFragment(ChildSeatSafetyConfirmationFragment fragment);
}
