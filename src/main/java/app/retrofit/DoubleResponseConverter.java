/*
 * Parses the whole body text with Double.valueOf, which trims surrounding whitespace and also
 * accepts forms such as "1e3" and "NaN"; any other text throws NumberFormatException.
 */
package app.retrofit;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class DoubleResponseConverter implements Converter<ResponseBody, Double>
{
public static final    DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

@Override
public Double convert(ResponseBody body) throws IOException {

    return Double.valueOf(body.string());
}
}
