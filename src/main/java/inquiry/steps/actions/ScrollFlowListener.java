/*
 * One class behind three callbacks, with two untyped fields whose meaning depends on the method
 * called: subscribe treats them as a coroutine context and a Flow, b as a controller and sheet
 * state, and c reads from a b0_2 in second. Each method casts on call, so an instance built for
 * one use throws ClassCastException in the others.
 */
package inquiry.steps.actions;

import androidx.core.widget.NestedScrollView;

import async.CoroutineBuilders;
import async.CoroutineDispatchers;
import async.CoroutineJob;
import async.GlobalCoroutineScope;
import async.StartMode;

import io.sentry.a0_2;
import io.sentry.b0_2;

import reactive.Source;

import app.rx.OnSubscribeAction;

import rxbridge.FlowEmitterBlock;
import rxbridge.JobCancellable;

import java.io.IOException;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;

public final class ScrollFlowListener implements NestedScrollView.OnScrollChangeListener, a0_2.b_2, OnSubscribeAction {
    public final Object first;
    public final Object second;

    public ScrollFlowListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void subscribe(Source.Emitter emitter) {
        // The dispatcher combined with the given context forms the launch context; entries from
        // first win on key clashes.
        CoroutineContext coroutineContext = CoroutineDispatchers.dispatcher.plus((CoroutineContext) first);
        FlowEmitterBlock collectBlock = new FlowEmitterBlock((Flow) second, emitter, null);
        // Starts the collecting block with ATOMIC start on the global scope; the returned job is
        // handed to the emitter wrapped in a JobCancellable.
        CoroutineJob scope = CoroutineBuilders.launch(GlobalCoroutineScope.INSTANCE, coroutineContext, StartMode.ATOMIC, collectBlock);
        JobCancellable disposable = new JobCancellable(scope);
        emitter.setCancellable(disposable);
    }

    @Override
    public final void b(NestedScrollView scrollView) {
        AddressLookupController controller = (AddressLookupController) first;
        ActionHandler.SheetHostContent.SheetHostState sharedContent = (ActionHandler.SheetHostContent.SheetHostState) second;
        AddressLookupController.onScrollChanged(controller, sharedContent);
    }

    @Override
    public final Object c() throws IOException {
        b0_2 reader = (b0_2) second;

        // Tries int, then double, then long; the first two attempts swallow any exception, while a
        // nextLong failure propagates to the caller.
        try {
            int intValue = reader.a.nextInt();
            return Integer.valueOf(intValue);
        } catch (Exception ignored) {
        }

        try {
            double doubleValue = reader.a.nextDouble();
            return doubleValue;
        } catch (Exception ignored) {
        }

        long longValue = reader.a.nextLong();
        return longValue;
    }
}
