/*
 * Fragment that shows the progress dialog layout by passing that layout resource to BaseFragment.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.R;

public final class LoadingFragment extends BaseFragment {
    public LoadingFragment() {
        super(R.layout.ixsafen_progress_dialog_layout);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
