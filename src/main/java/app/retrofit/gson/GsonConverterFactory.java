/*
 * Retrofit converter factory that maps Java objects to and from JSON with one shared Gson
 * instance. For each requested type it fetches the Gson TypeAdapter and wraps it in a request or
 * response converter. Annotations and the Retrofit instance are ignored and null is never
 * returned, so this factory supplies a converter for every type.
 */
package app.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;
    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter<?, okhttp3.RequestBody> requestBodyConverter(Type aType, Annotation[] anns1, Annotation[] anns2, Retrofit retrofit) {
        TypeAdapter<?> aTypeAdapter = gson.getAdapter(TypeToken.get(aType));
        return new GsonRequestBodyConverter<>(gson, aTypeAdapter);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type aType, Annotation[] anns, Retrofit retrofit) {
        TypeAdapter<?> aTypeAdapter = gson.getAdapter(TypeToken.get(aType));
        return new GsonResponseBodyConverter<>(gson, aTypeAdapter);
    }
}
