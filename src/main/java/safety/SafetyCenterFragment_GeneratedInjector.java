package safety;

import io.bratavo.voi.talvivia.ui.TalviViaFragment;

/** What the fragment component offers TalviViaFragment's Hilt base (Hilt_TalviViaFragment casts to it on attach). */
public interface SafetyCenterFragment_GeneratedInjector {
    void injectTalviViaFragment(TalviViaFragment fragment);
}
