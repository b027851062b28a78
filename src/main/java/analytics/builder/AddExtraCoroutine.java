/*
 * Writes one key/value pair into an event builder's extras map. invoke uses create to build a new
 * instance holding the builder, then calls invokeSuspend on it at once with Unit. The captured
 * pair is shared by every such instance. A pair whose value is null is dropped, so a null second
 * element never reaches the map.
 */
package analytics.builder;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Adds the specified [extra] data to this AnalyticsEvent instance.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$addExtra$1", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class AddExtraCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object builder;
    public final Pair<String, String> extra;

    public AddExtraCoroutine(Pair<String, String> pair, Continuation<? super AddExtraCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.extra = pair;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        AddExtraCoroutine coroutine = new AddExtraCoroutine(this.extra, (Continuation) continuation);
        // The builder is the event builder that invokeSuspend writes the extra into.
        coroutine.builder = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        // The receiver must be an AnalyticsEvent2.Builder, or this cast throws ClassCastException.
        return ((AddExtraCoroutine) (Object) create((AnalyticsEvent2.Builder) builder, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AnalyticsEvent2.Builder analyticsEvent = (AnalyticsEvent2.Builder) this.builder;
        Pair pair = this.extra;
        // Only the value is checked for null; the key goes to the map as it is. Because put is
        // used, a pair whose key is already present replaces the old value.
        String value = (String) pair.getSecond();
        if (value != null) {
            ((Map) analyticsEvent.getExtras()).put(pair.getFirst(), value);
        }
        return Unit.INSTANCE;
    }
}
