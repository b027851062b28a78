package safety;

import io.bratavo.voi.talvivia.ui.LocationTrackingFragment;

/** What the fragment component offers LocationTrackingFragment's Hilt base (Hilt_LocationTrackingFragment casts to it on attach). */
public interface LocationTrackingFragment_GeneratedInjector {
    void injectLocationTrackingFragment(LocationTrackingFragment fragment);
}
