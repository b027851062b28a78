/*
 * Serializes a value to JSON with a Moshi adapter and wraps the bytes as an OkHttp request body
 * for Retrofit, writing the whole document to memory before the body is built.
 */
package app.network.moshi;

import com.squareup.moshi.JsonAdapter;
import moshi.JsonUtf8Writer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final JsonAdapter<T> adapter;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.Companion.a("application/json; charset=UTF-8");

    public JsonRequestBodyConverter(JsonAdapter<T> jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override // retrofit2.Converter
    public final RequestBody convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        JsonUtf8Writer writer = new JsonUtf8Writer(buffer);
        this.adapter.toJson(writer, (T) value);
        // Reading every buffered byte gives the body the complete JSON with a known length.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString(buffer.size()));
    }
}
