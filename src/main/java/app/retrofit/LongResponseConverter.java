/*
 * Parses the whole body text as a decimal long with Long.valueOf; a suffix such as "42L" or a
 * decimal point throws NumberFormatException.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class LongResponseConverter implements Converter<ResponseBody, Long>
{
public static final    LongResponseConverter INSTANCE = new LongResponseConverter();

@Override
public Long convert(ResponseBody body) throws IOException {

    return Long.valueOf(body.string());
}
}
