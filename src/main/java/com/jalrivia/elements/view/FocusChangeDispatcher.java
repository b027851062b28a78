/*
 * Routes focus changes from a child view to its owner, using mode to choose the owner's type and
 * handler.
 */
package com.jalrivia.elements.view;

import android.view.View;
import android.view.ViewGroup;

import com.stripe.android.view.CardInputWidget;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int mode;
    public final ViewGroup owner;

    public FocusChangeDispatcher(ViewGroup owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The owner is cast to match the mode, so mode 0 with an owner that is not a TextElement
        // throws ClassCastException.
        switch (this.mode) {
            case 0 -> TextElement.handleFocusChange((TextElement) owner, v, hasFocus);
            default -> CardInputWidget.k((CardInputWidget) owner, v, hasFocus);
        }
    }
}
