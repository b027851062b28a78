/*
 * Plugs Moshi into Retrofit. For each request or response type it asks the shared Moshi instance
 * for an adapter narrowed by any JSON qualifier annotations, then wraps it in the matching request
 * or response converter. Both directions filter qualifiers the same way.
 */
package app.network.moshi;

import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {
    public final Moshi moshi;

    public MoshiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static Set<? extends Annotation> filterQualifiers(Annotation[] annotations) {
        Set set = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(annotation);
            }
        }
        if (set != null) {
            return Collections.unmodifiableSet(set);
        }
        return Collections.emptySet();
    }

    @Override // retrofit2.Converter.Factory
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations pick the adapter; method annotations play no part here.
        return new JsonRequestBodyConverter(this.moshi.adapter(type, filterQualifiers(parameterAnnotations), null));
    }

    @Override // retrofit2.Converter.Factory
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new JsonResponseBodyConverter(this.moshi.adapter(type, filterQualifiers(annotations), null));
    }
}
