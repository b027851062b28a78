/*
 * Returns the response body text unchanged, as OkHttp's string() reads it in full.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class StringResponseConverter implements Converter<ResponseBody, String>
{
public static final StringResponseConverter INSTANCE = new StringResponseConverter();

@Override
public String convert(ResponseBody body) throws IOException {

return body.string();

}
}
