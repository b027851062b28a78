package app.ui.fragments;

import io.bratavo.voi.parking.guide.ui.ParkingGuideFragment;

/**
 * Injects the ParkingGuideFragment's fields; the hand-written fragment injector implements it.
 */
public interface ParkingGuideFragmentComponent {
    void injectParkingGuideFragment(ParkingGuideFragment fragment);
}
