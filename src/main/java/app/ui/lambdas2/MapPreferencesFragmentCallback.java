package app.ui.lambdas2;

import io.bratavo.voi.home.MapPreferencesFragment;

/**
 * Injects a MapPreferencesFragment when it is attached.
 */
public interface MapPreferencesFragmentCallback {
    void injectMapPreferencesFragment(MapPreferencesFragment fragment);
}
