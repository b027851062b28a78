/*
 * Attaches an error message and code to an analytics event, depending on the event's level. invoke
 * binds a new instance to the event through create and runs invokeSuspend right away with Unit.
 * Only an event whose level is EventLevel.Error receives an ErrorPayload. For any other level the
 * call returns without changing the event, so the level must be set before this runs if the error
 * is to be kept.
 */
package analytics.builder;

import app.analytics2.EventLevel;
import app.payload.ErrorPayload;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Adds the specified [message] and [code] as error to this AnalyticsEvent instance.
 *
 * The error is only added when the event's level is Error.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$withError$1", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class WithErrorCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    // message and code go into ErrorPayload exactly as given, including null.
    public final String message;
    public final String code;

    public WithErrorCoroutine(String message, String code, Continuation<? super WithErrorCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.message = message;
        this.code = code;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WithErrorCoroutine coroutine = new WithErrorCoroutine(this.message, this.code, (Continuation) continuation);
        coroutine.L$0 = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((WithErrorCoroutine) (Object) create((AnalyticsEvent2) builder, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AnalyticsEvent2 analyticsEvent = (AnalyticsEvent2) this.L$0;
        // This is an identity comparison with EventLevel.Error. An event at any other level keeps
        // its old data.error. An Error event gets a new payload that replaces any earlier one.
        if (analyticsEvent.level == EventLevel.Error) {
            analyticsEvent.data.error = new ErrorPayload(this.message, this.code);
        }
        return Unit.INSTANCE;
    }
}
