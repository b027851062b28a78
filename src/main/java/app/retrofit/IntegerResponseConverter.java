/*
 * Parses the whole body text with Integer.valueOf. Surrounding whitespace or a trailing newline,
 * as in "42\n", makes it throw NumberFormatException.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class IntegerResponseConverter implements Converter<ResponseBody, Integer>
{
public static final    IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

@Override
public Integer convert(ResponseBody body) throws IOException {

    return Integer.valueOf(body.string());
}
}
