/*
 * Adds a payload to an analytics event's payload list, as a suspend lambda that has no suspension
 * points. invoke calls create to make a new instance bound to the event it receives, then runs
 * invokeSuspend on it right away with Unit. Every instance made this way shares the payload
 * captured by the constructor. invokeSuspend adds nothing if a payload of the exact same runtime
 * class is already in the list, so the list holds at most one payload per class.
 */
package analytics.builder;

import java.util.Collection;
import java.util.List;

import app.payload.Payload;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Adds the specified [event] to this AnalyticsEvent instance.
 *
 * Note that the same type of payload can only be added once.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$add$1", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class AddEventCoroutine extends SuspendLambda implements Function2 {
    // Holds the event that create passes in. invokeSuspend casts it to AnalyticsEvent2, so create
    // must run first, which invoke ensures.
    public Object L$0;
    public final Payload event;

    public AddEventCoroutine(Payload payload, Continuation<? super AddEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.event = payload;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Passes the captured payload on to the new instance, so the only thing that changes
        // between runs is the receiver given as value.
        AddEventCoroutine coroutine = new AddEventCoroutine(this.event, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((AddEventCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AnalyticsEvent2 analyticsEvent = (AnalyticsEvent2) this.L$0;
        List<Payload> list = analyticsEvent.payloads;
        boolean z = list instanceof Collection;
        Payload payload = this.event;
        // An empty list skips the scan and goes straight to the add.
        if (!z || !list.isEmpty()) {
            for (Payload existing : list) {
                // Classes are compared exactly, not with instanceof. With a payload of class A
                // already present, a second A returns here unchanged, while a subclass of A or a B
                // is still added.
                if (existing.getClass().equals(payload.getClass())) {
                    return Unit.INSTANCE;
                }
            }
        }
        analyticsEvent.payloads.add(payload);
        return Unit.INSTANCE;
    }
}
