package app.ui.fragments;

import io.bratavo.voi.parking.guide.ui.HowToParkFragment;

/**
 * Injects the HowToParkFragment's fields; the hand-written fragment injector implements it.
 */
public interface HowToParkFragmentComponent {
    void injectHowToParkFragment(HowToParkFragment fragment);
}
