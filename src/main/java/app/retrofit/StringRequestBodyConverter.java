/*
 * Sends any value as a text request body made from String.valueOf, so 42 is sent as "42".
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public final class StringRequestBodyConverter<T> implements Converter<Object,
RequestBody>
{
public static final StringRequestBodyConverter<Object> INSTANCE =
new StringRequestBodyConverter<>();

public static final MediaType mediaType = MediaType.a_2.a("text/plain; charset=UTF-8");

@Override
public RequestBody convert(Object object) throws IOException
{
// A null value becomes the four-letter text "null" rather than an empty body.
return RequestBody.create(mediaType, String.valueOf(object));
}
}
