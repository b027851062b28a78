package com.ixsafen.android.sdk.capture.ui;

import androidx.fragment.app.Fragment;

/**
 * The capture SDK's fragment base, which the tree lacks: written from its caller (LoadingFragment),
 * with only what that caller uses. The fragment shows the given layout.
 */
public abstract class BaseFragment extends Fragment {
    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Drops the views a subclass looked up and kept; a subclass that keeps none has nothing to drop. */
    public void _$_clearFindViewByIdCache() {
    }
}
