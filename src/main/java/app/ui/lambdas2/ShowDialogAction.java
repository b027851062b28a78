/*
 * Reports a toggle-all click and then applies a prepared filter. invoke sends a
 * UiFilterToggleAllClickedEvent made from title and a flag derived from flags, passes the stored
 * Filter2 to onAction, and returns Unit.
 */
package app.ui.lambdas2;

import analytics.UiFilterToggleAllClickedEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import vehicles.VehiclesKeeper.Filter2;

public final class ShowDialogAction implements Function0 {
    public final Function1 onConfigure;
    public final String title;
    public final int flags;
    public final Function1 onAction;
    public final Filter2 item;

    
    public ShowDialogAction(Function1 onConfigure, String title, int flags, Function1 onAction, Filter2 item) {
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
            // Only a flags value equal to that one id sets the event's flag; every other value
            // sends false. The event is always sent before the filter is applied.
            this.onConfigure.invoke(new UiFilterToggleAllClickedEvent(this.title, newState));
            final Function1 function1 = this.onAction;
            final Filter2 item = this.item;
            // The Filter2 reaches onAction exactly as it was given to the constructor.
            function1.invoke(item);
            return Unit.INSTANCE;
        }
    }
