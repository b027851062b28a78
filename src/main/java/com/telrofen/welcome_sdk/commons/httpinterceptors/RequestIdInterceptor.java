/*
 * OkHttp interceptor that reads a numeric request id from a local header and strips that header
 * before the request goes out. It then wraps the response body in a ProgressResponseBody tagged
 * with that id and the listener given at construction.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import com.telrofen.welcome_sdk.data.remote.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestIdInterceptor implements Interceptor {
    private ProgressResponseBody.ProgressListener tracker;

    public RequestIdInterceptor(ProgressResponseBody.ProgressListener progressListener) {
        this.tracker = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String requestIdHeader = chain.request().header("internal_request_id");
        // The id defaults to 0 when the header is absent or is not a valid integer. For example, a
        // value of "abc" prints a stack trace and keeps 0.
        int i = 0;
        if (requestIdHeader != null) {
            try {
                i = Integer.parseInt(requestIdHeader);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The internal request id is only used locally and is not sent to the server.
        Request.Builder newBuilder = chain.request().newBuilder();
        newBuilder.removeHeader("internal_request_id");
        Response proceed = chain.proceed(newBuilder.build());
        Response.Builder responseBuilder = proceed.newBuilder();
        // Only the body is replaced; status and headers are carried over from the real response
        // through newBuilder.
        responseBuilder.body(new ProgressResponseBody(proceed.body(), i, this.tracker));
        return responseBuilder.build();
    }
}
