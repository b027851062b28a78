/*
 * Merges a whole map of extras into an event builder's extras map. invoke makes a new instance
 * through create, holding the builder, and runs invokeSuspend on it right away with Unit. Unlike
 * the single-pair version, no entry is filtered: every entry of the captured map is copied with
 * putAll. Keys already present take the new values.
 */
package analytics.builder;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Adds the specified [extras] data to this AnalyticsEvent instance.
 */
@DebugMetadata(c = "com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent$Builder$addExtra$2", f = "AnalyticsEvent.kt", l = {}, m = "invokeSuspend")
public final class AddExtrasCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object builder;
    // The reference is stored as given and is read only when invokeSuspend runs. Changes made to
    // this map after construction but before invoke are therefore included.
    public final Map<String, String> extras;

    public AddExtrasCoroutine(Map<String, String> map, Continuation<? super AddExtrasCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.extras = map;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        AddExtrasCoroutine coroutine = new AddExtrasCoroutine(this.extras, (Continuation) continuation);
        // The builder is the event builder that invokeSuspend writes the extras into.
        coroutine.builder = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object builder, Object completion) {
        return ((AddExtrasCoroutine) (Object) create((AnalyticsEvent2.Builder) builder, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Result is always Unit here, as invoke passes it directly, so this check does not throw
        // on that path.
        ResultKt.throwOnFailure(result);
        ((AnalyticsEvent2.Builder) this.builder).getExtras().putAll(this.extras);
        return Unit.INSTANCE;
    }
}
