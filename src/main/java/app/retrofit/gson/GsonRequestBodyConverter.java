/*
 * Serializes a value to a JSON request body. The TypeAdapter writes through a Gson-configured
 * JsonWriter into a UTF-8 OutputStreamWriter over an in-memory okio Buffer. The collected bytes
 * then become a RequestBody labeled as JSON.
 */
package app.retrofit.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.ByteString;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final okhttp3.MediaType MEDIA_TYPE;
    public static final java.nio.charset.Charset UTF_8;
    public final com.google.gson.Gson gson;
    public final com.google.gson.TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final RequestBody convert(T t) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        java.io.OutputStream dOutputStream = buffer.outputStream();
        OutputStreamWriter fOutputStreamWriter = new OutputStreamWriter(dOutputStream, UTF_8);
        JsonWriter jJsonWriter = gson.newJsonWriter(fOutputStreamWriter);
        adapter.write(jJsonWriter, t);
        // Closing flushes the writer chain, so every character reaches the buffer before
        // readByteString runs. Reading first could miss output still held in the writers.
        jJsonWriter.close();
        ByteString byteString = buffer.readByteString();
        return RequestBody.create(MEDIA_TYPE, byteString);
    }

    static {
        // The media type and charset are created once when the class loads and are shared by all
        // instances.
        MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }
}
