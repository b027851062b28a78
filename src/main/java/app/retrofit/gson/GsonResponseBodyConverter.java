/*
 * Deserializes a response body with the captured TypeAdapter, reading characters through a
 * Gson-configured JsonReader.
 */
package app.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final com.google.gson.TypeAdapter<T> adapter;
    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        Reader r = value.charStream();
        JsonReader jr = gson.newJsonReader(r);
        try {
            var result = adapter.read(jr);
            // Rejects bodies that have data after the first value, such as {}{}, by requiring the
            // reader to be at END_DOCUMENT.
            if (!(jr.peek() == JsonToken.END_DOCUMENT)) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success, on a parse failure and on the trailing-data error alike, so the
            // body is closed on every path.
            value.close();
        }
    }
}
