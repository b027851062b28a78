package app.ui.lambdas2;

import io.bratavo.voi.home.MapPreferencesFragment;

/**
 * Single-method callback that receives a MapPreferencesFragment to bind.
 */
public interface MapPreferencesFragmentCallback {
    void bind(MapPreferencesFragment fragment);
}
