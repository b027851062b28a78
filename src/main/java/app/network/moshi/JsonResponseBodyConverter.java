/*
 * Parses a Retrofit response body into a value with a Moshi adapter. It drops a leading UTF8_BOM
 * byte sequence first and rejects bodies with anything left after the parsed value.
 */
package app.network.moshi;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import moshi.JsonReader2;
import moshi.JsonUtf8Reader;

import java.io.IOException;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final JsonAdapter<T> adapter;
    public static final ByteString UTF8_BOM = ByteString.Companion.b("EFBBBF");

    public JsonResponseBodyConverter(JsonAdapter<T> jsonAdapter) {
        this.adapter = jsonAdapter;
    }

    @Override // retrofit2.Converter
    public final T convert(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        try {
            // rangeEquals only peeks, so a body without the prefix is left untouched and parsed
            // from its first byte.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip(UTF8_BOM.size());
            }
            JsonUtf8Reader reader = new JsonUtf8Reader(source);
            T result = this.adapter.fromJson(reader);
            // Trailing tokens after the value make the conversion throw instead of returning a
            // partial result.
            if (reader.peek() != JsonReader2.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            responseBody.close();
        }
    }
}
