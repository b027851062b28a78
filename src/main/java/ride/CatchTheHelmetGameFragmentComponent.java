package ride;

import io.bratavo.voi.ride.CatchTheHelmetGameFragment;

/**
 * Injects the CatchTheHelmetGameFragment's fields; the hand-written fragment injector implements it.
 */
public interface CatchTheHelmetGameFragmentComponent {
    void injectCatchTheHelmetGameFragment(CatchTheHelmetGameFragment fragment);
}
