/*
 * OkHttp interceptor that fails a request with NoConnectivityException before sending it if the
 * device reports no connected active network. A socket timeout during the call is turned into that
 * same exception, so callers see one error type for both cases.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkConnectivityInterceptor implements Interceptor {

    private Application application;

    public NetworkConnectivityInterceptor(Application application) {
        this.application = application;
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as disconnected. The string is the standard connectivity system service name.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected();
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (isNetworkConnected(this.application)) {
            Request.Builder newBuilder = chain.request().newBuilder();
            try {
                // The request is rebuilt unchanged from its builder and passed down the rest of
                // the chain.
                return chain.proceed(newBuilder.build());
            } catch (SocketTimeoutException e) {
                throw new NoConnectivityException();
            }
        }
        throw new NoConnectivityException();
    }
}
