/*
 * Runs one HTTP request for HttpRequestDelegate as a coroutine body and returns the outcome as an
 * HttpResponse. invokeSuspend first builds the Request from the stored parameters. It then picks
 * an OkHttp builder: the container's HttpClientFactory if there is one, or else a fresh builder
 * with FullStory and header interceptors fed from the session data. It applies the request's
 * settings, runs the call through Firebase performance tracking, and copies status, headers,
 * message and body out before closing the response. Build failures become a 400 error response and
 * execution failures a 503.
 */
package app.nativebridge;

import app.coroutines.DebugMetadata;
import app.coroutines.SuspendLambda;

import dependencies.DependencyContainer2;

import net.selrelio.HeaderInterceptor;

import http.client.HttpClientFactory;

import app.klarna.ClientSettings;
import app.klarna.KlarnaIntegrationController;
import app.klarna.SessionData2;

import results.ResultKt;

import app.dorlenex.AppTheme;
import app.dorlenex.SharedUtils;

import com.fullstory.FS;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@DebugMetadata(c = "com.selviren.mobile.sdk.core.natives.delegates.HttpRequestDelegate$performHttpRequest$2", f = "HttpRequestDelegate.kt", l = {}, m = "invokeSuspend")
public final class PerformHttpRequest extends SuspendLambda implements Function2 {
    public final HttpRequestDelegate.HttpRequest requestParams;
    public final HttpRequestDelegate httpRequestDelegate;

    public PerformHttpRequest(HttpRequestDelegate httpRequestDelegate, HttpRequestDelegate.HttpRequest httpRequest, Continuation<? super PerformHttpRequest> continuation) {
        // Arity 2 matches Function2: a receiver argument plus the continuation.
        super(2, (Continuation) continuation);
        this.httpRequestDelegate = httpRequestDelegate;
        this.requestParams = httpRequest;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance that carries the same delegate and parameters. The first
        // argument is ignored.
        return (Continuation<Unit>) (Continuation) new PerformHttpRequest(this.httpRequestDelegate, this.requestParams, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke creates a new instance and runs it at once with Unit, so every call starts
        // from the beginning. The body has no suspension point.
        return ((PerformHttpRequest) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        HttpClientFactory httpClientFactory;
        SessionData2 sessionData;
        SessionData2 sessionData2;
        Response execute;
        // Rethrows if the resumed value carries a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        Request request;
        try {
            request = HttpRequestDelegate.buildRequest(this.httpRequestDelegate, this.requestParams);
        } catch (Throwable th) {
            String message = th.getMessage();
            // When the exception has no message, this falls back to one that names the request
            // parameters, so the log and the error response always carry text.
            if (message == null) {
                message = "Exception thrown while creating the network request: " + this.requestParams;
            }
            SharedUtils.logError(message, message, null, 6);
            // A request that cannot be built is reported as a status 400 response instead of being
            // propagated.
            return HttpRequestDelegate.errorResponse(400, message);
        }
        DependencyContainer2 dependencyContainer2 = this.httpRequestDelegate.getDependencyContainer2();
        OkHttpClient.Builder builder;
        // A configured client factory wins. Its builder is used as it comes, and none of the
        // interceptors below are added.
        if (dependencyContainer2 != null && (httpClientFactory = dependencyContainer2.getHttpClientFactory()) != null) {
            builder = httpClientFactory.clientBuilder();
        } else {
            DependencyContainer2 dependencyContainer22 = this.httpRequestDelegate.getDependencyContainer2();
            // Each lookup re-reads the container and tolerates a null container or session, which
            // leaves the settings or the session id null. The session data is cast to
            // KlarnaIntegrationController.
            ClientSettings clientSettings2 = (dependencyContainer22 == null || (sessionData = dependencyContainer22.getSessionData()) == null) ? null : ((KlarnaIntegrationController) sessionData).integration;
            DependencyContainer2 dependencyContainer23 = this.httpRequestDelegate.getDependencyContainer2();
            String str = (dependencyContainer23 == null || (sessionData2 = dependencyContainer23.getSessionData()) == null) ? null : ((KlarnaIntegrationController) sessionData2).sessionInfo.id;
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            FS.okhttp_addInterceptors(builder2);
            builder2.addInterceptor(new HeaderInterceptor(str, clientSettings2));
            builder = builder2;
        }
        // These values are written after the builder is chosen, so they replace whatever a factory
        // builder carried. The timeout below is passed with TimeUnit.SECONDS, so
        // requestParams.timeout is in seconds.
        builder.j = this.requestParams.followRedirects;
        builder.i = this.requestParams.followRedirects;
        builder.a(this.requestParams.timeout, TimeUnit.SECONDS);
        // A new client is built for every request.
        OkHttpClient client = new OkHttpClient(builder);
        try {
            // The call executes synchronously on the current thread, wrapped by
            // FirebasePerfOkHttpClient so Firebase Performance Monitoring records it.
            execute = FirebasePerfOkHttpClient.execute(client.newCall(request));
            HttpRequestDelegate.HttpResponse httpResponse;
            try {
                // The status is carried as a string, for example 200 becomes "200".
                String valueOf = String.valueOf(execute.code());
                Map<String, List<String>> headers = execute.headers().toMultimap();
                String message2 = execute.message();
                ResponseBody body = execute.body();
                // An absent body and an empty body both end as null, so callers have a single
                // no-content case.
                String string = body != null ? body.string() : null;
                if (string != null && string.length() == 0) {
                    string = null;
                }
                httpResponse = new HttpRequestDelegate.HttpResponse(valueOf, headers, string, message2);
            } catch (Throwable th4) {
                // If reading fails, the response and the original exception are handed to
                // AppTheme.closeFinally. The exception is then rethrown to the outer handler,
                // which turns it into a 503.
                try {
                    throw th4;
                } catch (Throwable th5) {
                    AppTheme.closeFinally(execute, th4);
                    throw th5;
                }
            }
            // This close covers only the success path; the failure path is handled in the block
            // above.
            execute.close();
            return httpResponse;
        } catch (Throwable th6) {
            String message3 = th6.getMessage();
            if (message3 == null) {
                message3 = "Exception thrown while making the network request: " + this.requestParams;
            }
            SharedUtils.logError(message3, message3, null, 6);
            // Any network or read failure is logged and becomes a 503 error response, using the
            // same fallback-message rule as the build step.
            return HttpRequestDelegate.errorResponse(503, message3);
        }
    }
}
