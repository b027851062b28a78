/*
 * Sets the name in an analytics event's metadata. invoke uses create to get a new instance tied to
 * the event and runs invokeSuspend at once with Unit. Each run overwrites data.meta.name with the
 * captured name, including null, so a later call replaces an earlier one.
 */
package analytics.builder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Adds the specified [name] to this AnalyticsEvent instance.
 *
 * Note that calling this function will override the previously set name.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$with$1", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class WithNameCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final String name;

    public WithNameCoroutine(String name, Continuation<? super WithNameCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.name = name;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WithNameCoroutine coroutine = new WithNameCoroutine(this.name, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((WithNameCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The name assignment that follows needs data and data.meta to be non-null, or it throws
        // NullPointerException.
        ResultKt.throwOnFailure(result);
        ((AnalyticsEvent2) this.L$0).data.meta.name = this.name;
        return Unit.INSTANCE;
    }
}
