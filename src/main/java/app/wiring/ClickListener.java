package app.wiring;

import android.view.View;

import app.inquiry.components.Component;
import ui.listeners.ComponentHolder;

import com.telrofen.welcome_sdk.ui.global_watchlist.GlobalWatchlistActivity;

import kotlin.jvm.functions.Function1;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The component is read when the click happens, so a holder whose component
                // changes later supplies its current one.
                Component component = ((ComponentHolder) this.payload).component;
                ((Function1) this.owner).invoke(component);
                return;
            default:
                GlobalWatchlistActivity.I((GlobalWatchlistActivity) this.owner, (com.telrofen.welcome_sdk.b.k) this.payload, view);
                return;
        }
    }
}
