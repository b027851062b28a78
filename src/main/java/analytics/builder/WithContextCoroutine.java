/*
 * Replaces an analytics event's identity and context, taking both from an event source. invoke
 * builds a new instance through create that holds the event, then runs invokeSuspend on it at once
 * with Unit. Both fields are reassigned on every run. A null source does not keep the old values:
 * it writes an EventIdentity and an EventContext that are built from null.
 */
package analytics.builder;

import app.payload.EventContext;
import app.payload.EventIdentity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import webview.bridge.EventSource;

/**
 * Adds the specified [source] to this AnalyticsEvent instance.
 *
 * Note that calling this function will override the previously set context.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$with$2", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class WithContextCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final EventSource source;

    public WithContextCoroutine(EventSource source, Continuation<? super WithContextCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.source = source;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WithContextCoroutine coroutine = new WithContextCoroutine(this.source, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((WithContextCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        EventData data = ((AnalyticsEvent2) this.L$0).data;
        EventSource source = this.source;
        // Identity takes the source's sourceId, or null when there is no source.
        data.identity = new EventIdentity(source != null ? source.sourceId : null);
        // io.sentry.config.b_2.r is called only for a non-null source; a null source gives
        // EventContext(null).
        data.context = new EventContext(source != null ? io.sentry.config.b_2.r(source) : null);
        return Unit.INSTANCE;
    }
}
