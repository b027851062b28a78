/*
 * Caches serializers per Java class and per list of type arguments, computing a missing one with a
 * stored function. The same class also acts as a provider that builds a CaptureFlowContext.
 * getSerializer first finds a per-class entry, then looks up a key list of TypeKey wrappers in it.
 * The computed outcome is stored in a Result2, so failures are cached as well as successes. Both
 * map levels use putIfAbsent, so concurrent callers may race but all end up reading one stored
 * value.
 */
package capture.flow;

import results.Result2;
import results.ResultKt;
import collections.IterableSizes;
import app.core.NavigatorProvider;
import app.network2.SubmitTaskCompletionUseCase;
import app.provider.ScopedProvider;
import app.utils.InternalUtils;

import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

import identity.verification.compose.ModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;

import serializers.SerializerCache;
import serializers.SerializerCacheEntry;
import serializers.TypeKey;

public final class SerializerCacheFactory implements ScopedProvider, SerializerCache {
    // Either the serializer factory function or a navigator provider, depending on the constructor.
    public final Object first;
    public final Object cache;

    /**
     * This constructor serves the provider role; the field types are only checked when get() or
     * getSerializer casts them.
     */
    public SerializerCacheFactory(Object first, Object cache) {
        this.first = first;
        this.cache = cache;
    }

    @Override
    public Object getSerializer(KClass kClass, ArrayList list) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.cache;
        Class javaClass = InternalUtils.getJavaClass(kClass);
        Object obj = concurrentHashMap.get(javaClass);
        // putIfAbsent keeps whichever entry was stored first, so two threads that miss at the same
        // moment still share a single entry.
        if (obj == null) {
            obj = new SerializerCacheEntry<>();
            Object existing = concurrentHashMap.putIfAbsent(javaClass, obj);
            if (existing != null) {
                obj = existing;
            }
        }
        SerializerCacheEntry entry = (SerializerCacheEntry) obj;
        // Each type is wrapped in a TypeKey so the resulting list can serve as the key for this
        // class's serializer map.
        ArrayList arrayList = new ArrayList(IterableSizes.collectionSizeOrDefault(list, 10));
        for (KType type : (ArrayList<KType>) list) {
            arrayList.add(new TypeKey(type));
        }

        ConcurrentHashMap serializers = entry.serializers;
        Object obj2 = serializers.get(arrayList);
        if (obj2 == null) {
            Object result;
            // Under contention the function can run more than once for the same key, but only the
            // first stored result is kept. An exception is recorded as a failure value, not
            // rethrown.
            try {
                result = (KSerializer) ((Function2) this.first).invoke(kClass, list);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            Result2 box = new Result2<>(result);
            obj2 = serializers.putIfAbsent(arrayList, box);
            if (obj2 == null) {
                obj2 = box;
            }
        }
        // Returns the unboxed value, which is either the serializer or the failure built from the
        // thrown exception, so the caller must tell the two apart.
        return ((Result2) obj2).value;
    }

    @Override
    public Object get() {
        // Works only when built with a navigator provider and a model provider; values from the
        // function constructor fail these casts.
        return new CaptureFlowContext((Navigator) ((NavigatorProvider) this.first).get(), (SubmitTaskCompletionUseCase) ((ModelProvider) this.cache).get());
    }

    /**
     * Pairs the compute function with a fresh empty cache, which is the field layout getSerializer
     * requires.
     */
    public SerializerCacheFactory(Function2<? super KClass<?>, ? super List<? extends KType>, ? extends KSerializer<?>> compute) {
        this.first = compute;
        this.cache = new ConcurrentHashMap();
    }
}
