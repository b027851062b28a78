package io.bratavo.voi.zone;

import androidx.fragment.app.Fragment;

/**
 * Base of ZoneInfoFragment (Hilt's generated base under this name), written from its caller. It injects
 * nothing: the fragment's view model is its parent's (made by the parent's view model factory) and nothing
 * reads the fragment's injected factory.
 */
public abstract class Hilt_ZoneInfoFragment extends Fragment {
}
