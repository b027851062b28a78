/*
 * Records the SDK state on an analytics event as its status. invoke creates a new instance holding
 * the event through create and runs invokeSuspend at once with Unit. Each run replaces data.status
 * with a new EventStatus, so any earlier status is lost even when the captured state is null.
 */
package analytics.builder;

import app.payload.EventStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import sdk.SdkState;

/**
 * Adds the specified [state] to this AnalyticsEvent instance.
 *
 * Note that calling this function will override the previously set state.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$with$4", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class WithStateCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final SdkState state;

    public WithStateCoroutine(SdkState state, Continuation<? super WithStateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WithStateCoroutine coroutine = new WithStateCoroutine(this.state, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((WithStateCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The second EventStatus argument is always null here. The first takes state.name and the
        // third is state.enabled boxed, and both are null when there is no state. For example, a
        // state with enabled false gives (its name, null, false).
        SdkState state = this.state;
        ((AnalyticsEvent2) this.L$0).data.status = new EventStatus(state != null ? state.name : null, null, state != null ? Boolean.valueOf(state.enabled) : null);
        return Unit.INSTANCE;
    }
}
