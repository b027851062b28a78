/*
 * Runs one of two callbacks depending on a flag fixed at construction. In the true case, configure
 * first fills a new EventBuilder.
 */
package app.ui.lambdas2;

import analytics.EventBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalActionFunction implements Function0 {
    public final boolean flag;
    public final Function1 configure;
    public final Function0 onConfirm;
    public final Function0 onCancel;

    public ConditionalActionFunction(final Function0 refresh, final Function0 updateDispatcherState, final Function1 eventConfiguration, final boolean okAction) {
        this.flag = okAction;
        this.configure = eventConfiguration;
        this.onConfirm = refresh;
        this.onCancel = updateDispatcherState;
    }

    @Override
    public final Object invoke() {
        if (flag) {
            // A new builder is made on each call, and onConfirm runs only after configure has
            // returned; the builder is not handed to onConfirm.
            final EventBuilder params = new EventBuilder();
            configure.invoke(params);
            onConfirm.invoke();
        } else {
            onCancel.invoke();
        }
        return Unit.INSTANCE;
    }
}
