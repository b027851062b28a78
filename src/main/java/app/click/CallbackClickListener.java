/*
 * On each click, wraps the stored callback in a DelegatingAction built with the int 1 and passes
 * it to the controller's perform method.
 */
package app.click;

import app.ui.callbacks.DelegatingAction;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements View.OnClickListener {
    public final BottomSheetController handler;
    public final Function0 callback;

    public CallbackClickListener(BottomSheetController handler, Function0 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // A new action is built per click, so repeated clicks each submit their own instance.
        DelegatingAction action = new DelegatingAction(1, callback);
        handler.perform(action);
    }
}
