package network.versioning;

import retrofit2.Invocation;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiVersionInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Requires a Retrofit Invocation tag on the request; without one, tag returns null and
        // this line throws.
        ApiVersion annotation = chain.request().tag(Invocation.class).method().getAnnotation(ApiVersion.class);
        Request request = chain.request();
        if (annotation != null) {
            String str = request.url().toString();
            StringBuilder builder = new StringBuilder(str);
            // Insert the version segment right after the host part ("scheme://host")
            builder.insert(str.indexOf("/", request.url().scheme().length() + 3), '/' + annotation.version());
            HttpUrl url = HttpUrl.get(builder.toString());
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
