/*
 * Adapts a Kotlin callback to an Android click listener: each click ignores the clicked view and
 * passes the holder's component, read at click time rather than at construction, to the callback.
 */
package app.action;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ui.listeners.ClickHolder;

public final class ActionClickListener implements View.OnClickListener {

    public final Function1 callback;

    public final ClickHolder holder;

    public ActionClickListener(Function1 callback, ClickHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        this.callback.invoke(this.holder.component);
    }
}
