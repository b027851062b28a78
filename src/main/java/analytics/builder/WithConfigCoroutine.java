/*
 * Sets an analytics event's category from a native config message. invoke binds a new instance to
 * the given event through create and runs invokeSuspend at once with Unit. Each run overwrites
 * data.category with whatever EventCategory.Companion.fromMessage returns for the captured config.
 * Nothing is merged with an earlier value, so the last call wins.
 */
package analytics.builder;

import app.payload.EventCategory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import sdk.NativeMessage;

/**
 * Adds the specified [config] properties to this AnalyticsEvent instance.
 *
 * Note that calling this function will override the previously set config properties.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$with$5", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class WithConfigCoroutine extends SuspendLambda implements Function2 {
    // The receiver event that create stores; invokeSuspend reads it as an AnalyticsEvent2.
    public Object L$0;
    public final NativeMessage config;

    public WithConfigCoroutine(NativeMessage config, Continuation<? super WithConfigCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.config = config;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WithConfigCoroutine coroutine = new WithConfigCoroutine(this.config, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((WithConfigCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If fromMessage returns null, the next line still assigns it and clears any category set
        // before.
        ResultKt.throwOnFailure(result);
        ((AnalyticsEvent2) this.L$0).data.category = EventCategory.Companion.fromMessage(this.config);
        return Unit.INSTANCE;
    }
}
