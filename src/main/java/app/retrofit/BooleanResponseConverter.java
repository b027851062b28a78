/*
 * Parses the whole body text with Boolean.valueOf: only "true", in any letter case, gives true,
 * and any other text, even "1", gives false.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BooleanResponseConverter implements Converter<ResponseBody, Boolean>
{
public static final    BooleanResponseConverter INSTANCE =
new BooleanResponseConverter();

@Override
public Boolean convert(ResponseBody body) throws IOException {

    return Boolean.valueOf(body.string());
}
}
