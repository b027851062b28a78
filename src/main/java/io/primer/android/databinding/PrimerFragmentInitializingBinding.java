/*
 * Holds the root ConstraintLayout and the progress bar of an initializing screen, set only through
 * the constructor; getRoot hands back the root layout for the view binding contract.
 */
package io.primer.android.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PrimerFragmentInitializingBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;

    public PrimerFragmentInitializingBinding(ConstraintLayout constraintLayout, ProgressBar progressBar2) {
        this.rootLayout = constraintLayout;
        this.progressBar = progressBar2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
