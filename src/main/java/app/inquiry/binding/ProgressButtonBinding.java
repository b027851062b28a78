/*
 * Binds either a text input layout pair or a loading indicator inside a button, with kind
 * recording which constructor built the object. The three-argument constructor sets kind 0 and
 * keeps two TextInputLayouts, dropping the edit text; the two-argument one sets kind 1. inflate
 * adds the button layout straight into the given ButtonWithLoadingIndicator and then finds the
 * ProgressBar in it.
 */
package app.inquiry.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator;

import app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ProgressButtonBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup container;
    public final View progressBar;

    public ProgressButtonBinding(TextInputLayout container, TextInputLayout progressBar, TextInputEditText textInputEditText) {
        this.kind = 0;
        this.container = container;
        this.progressBar = progressBar;
    }

    public static ProgressButtonBinding inflate(LayoutInflater layoutInflater, ButtonWithLoadingIndicator buttonWithLoadingIndicator) {
        // Because a parent is given, the inflated views are attached as children of
        // buttonWithLoadingIndicator, which is why the lookup searches that view rather than the
        // inflate result.
        layoutInflater.inflate(R.layout.button_with_loading_indicator, buttonWithLoadingIndicator);
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(buttonWithLoadingIndicator, R.id.loadingIndicator);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(buttonWithLoadingIndicator.getResources().getResourceName(R.id.loadingIndicator)));
        }
        return new ProgressButtonBinding(buttonWithLoadingIndicator, progressBar);
    }

    @Override
    public final View getRoot() {
        // kind 0 casts container to TextInputLayout; kind 1 returns the plain ViewGroup, which
        // after inflate is the ButtonWithLoadingIndicator.
        switch (this.kind) {
            case 0:
                return (TextInputLayout) this.container;
            default:
                return this.container;
        }
    }

    public ProgressButtonBinding(ViewGroup container, ProgressBar progressBar) {
        this.kind = 1;
        this.container = container;
        this.progressBar = progressBar;
    }
}
