/*
 * Parses the whole body text with Short.valueOf; a value outside -32768..32767, such as "40000",
 * throws NumberFormatException.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ShortResponseConverter implements Converter<ResponseBody, Short>
{
public static final    ShortResponseConverter INSTANCE = new ShortResponseConverter();

@Override
public Short convert(ResponseBody body) throws IOException {

    return Short.valueOf(body.string());
}
}
