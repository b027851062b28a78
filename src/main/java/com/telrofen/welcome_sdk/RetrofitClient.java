/*
 * Builds and caches one Retrofit client for health checks. The constructor prepares an OkHttp
 * builder, lets NetworkUtils.enableSSLPinning adjust it for the server URL, builds the client, and
 * creates a HealthApi proxy, which checkHealth then calls. Both static accessors share one cached
 * instance, so the first call fixes the server URL and the debug setting.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.Observable;

import com.fullstory.FS;
import com.telrofen.welcome_sdk.commons.colors.DefaultHelper;
import com.telrofen.welcome_sdk.commons.httpinterceptors.ConverterInterceptor;
import com.telrofen.welcome_sdk.commons.utils.NetworkUtils;
import com.telrofen.welcome_sdk.commons.utils.StringUtils;
import com.telrofen.welcome_sdk.data.remote.api.NetworkClient;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public final class RetrofitClient {

    /**
     * Created lazily by whichever accessor runs first; later calls return it as is and ignore
     * their arguments.
     */
    private static RetrofitClient instance;
    private final HealthApi healthApi;
    private final DefaultHelper sessionHelper;

    private RetrofitClient(String serverUrl, boolean isDebug) {
        sessionHelper = new DefaultHelper();

        OkHttpClient.Builder clientBuilder = createHttpClient(isDebug);
        // Runs on the builder before the OkHttpClient is built from it, because OkHttp copies the
        // builder's settings at construction and later changes would not reach the client.
        NetworkUtils.enableSSLPinning(clientBuilder, serverUrl);

        // Crear la API dinámica; Retrofit usa el cliente con SSL pinning
        Retrofit retrofit = createRetrofit(serverUrl, new OkHttpClient(clientBuilder));
        healthApi = retrofit.create(HealthApi.class);
    }

    public static RetrofitClient getInstance(String serverUrl, boolean isDebug) {
        if (instance == null) {
            instance = new RetrofitClient(serverUrl, isDebug);
        }
        return instance;
    }

    private Retrofit createRetrofit(String serverUrl, OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's builder throws IllegalArgumentException when the base URL's path does not end
        // in a slash; the URL is passed through StringUtils.addTrailingSlash before it is set.
        builder.baseUrl(StringUtils.addTrailingSlash(serverUrl));
        builder.d.add(new ConverterInterceptor(new Wy.f_2()));
        builder.a(sessionHelper.createFactory());
        Objects.requireNonNull(client, "client == null");
        builder.a = client;

        return builder.build();
    }

    /**
     * Same as getInstance with isDebug set to true. Because both share the cached instance,
     * calling this after getInstance(url, false) still returns the non-debug client.
     */
    public static RetrofitClient getDefaultInstance(String serverUrl) {
        if (instance == null) {
            instance = new RetrofitClient(serverUrl, true);
        }
        return instance;
    }

    private static OkHttpClient.Builder createHttpClient(boolean isDebug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        FS.okhttp_addInterceptors(builder);
        builder.b(30L, TimeUnit.SECONDS);
        builder.e(30L, TimeUnit.SECONDS);
        builder.g(30L, TimeUnit.SECONDS);
        // Only debug clients get NetworkClient's logging interceptor.
        if (isDebug) {
            builder.addInterceptor(NetworkClient.getLoggingInterceptor());
        }
        return builder;
    }

    public final Observable<ResponseBody> checkHealth(String apiKey) {
        // The api version sent is always "1.0", whatever the caller passes.
        return healthApi.getHealth(apiKey, "1.0");
    }

}
