/*
 * Parses the body text with Float.valueOf; a value beyond float range, such as "1e40", becomes
 * Infinity rather than an error.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class FloatResponseConverter implements Converter<ResponseBody, Float>
{
public static final    FloatResponseConverter INSTANCE = new FloatResponseConverter();

@Override
public Float convert(ResponseBody body) throws IOException {

    return Float.valueOf(body.string());
}
}
