/*
 * Parses the whole body text with Byte.valueOf. Non-numeric text, or a value outside -128..127
 * such as "200", throws NumberFormatException.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ByteResponseConverter implements Converter<ResponseBody, Byte>
{
public static final    ByteResponseConverter INSTANCE = new ByteResponseConverter();

@Override
public Byte convert(ResponseBody body) throws IOException {

    return Byte.valueOf(body.string());
}
}
