/*
 * Handles a toggle-all click. invoke reports a UiFilterToggleAllClickedEvent built from the stored
 * title and a derived flag, then hands the stored Filter2 to onAction unchanged and returns Unit.
 */
package app.ui.lambdas2;

import analytics.UiFilterToggleAllClickedEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import vehicles.VehiclesKeeper.Filter2;

public final class SettingsSheetAction implements Function0 {
    public final Function1 onConfigure;
    public final String title;
    public final int flags;
    public final Function1 onAction;
    public final Filter2 item;

    
    public SettingsSheetAction(Function1 onConfigure, String title, int flags, Function1 onAction, Filter2 item) {
        this.onConfigure = onConfigure;
        this.title = title;
        this.flags = flags;
        this.onAction = onAction;
        this.item = item;
    }

        @Override
        public final Object invoke() {
            // compares the held resource id against one fixed string resource
            boolean newState = (this.flags == 2132018699);
            // newState is true only for that exact id; any other value, 0 included, gives false.
            // The event goes out before onAction runs.
            this.onConfigure.invoke(new UiFilterToggleAllClickedEvent(this.title, newState));
            final Function1 function1 = this.onAction;
            final Filter2 item = this.item;
            // The filter is passed as captured. No include or exclude is applied here, unlike the
            // per-type toggle actions.
            function1.invoke(item);
            return Unit.INSTANCE;
        }
    }
