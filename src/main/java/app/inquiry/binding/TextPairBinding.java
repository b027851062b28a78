/*
 * Holds two PersonaTextViews where the first, titleView, is also the root that getRoot returns;
 * the second is reachable only through secondView.
 */
package app.inquiry.binding;

import android.view.View;

import com.jalrador.sdk2.inquiry.shared.ui.PersonaTextView;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final PersonaTextView titleView;
    public final PersonaTextView secondView;

    public TextPairBinding(PersonaTextView titleView, PersonaTextView secondView) {
        this.titleView = titleView;
        this.secondView = secondView;
    }

    @Override
    public final View getRoot() {
        return this.titleView;
    }
}
