/*
 * One class with two untyped fields plays two unrelated roles, and each role casts the fields to
 * the types it expects. As a provider, get() reads them as a navigator provider and a model
 * provider and builds a CompletionNavigator. As a remote call, accept() reads them as an activity
 * transition request and a pending intent, then asks the location service for activity transition
 * updates. The service reports its status back into the caller's task source. Only an instance
 * whose constructor values match the role in use works; any other pairing fails on a cast.
 */
package capture.flow;

import app.core.NavigatorProvider;
import app.location3.GoogleLocationManagerService;
import app.location3.LocationApis;
import app.location3.LocationClient;
import app.location3.TaskResultHolder;
import app.network2.SubmitTaskCompletionUseCase;
import app.provider.ScopedProvider;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

import identity.verification.compose.ModelProvider;

import java.lang.ref.ReferenceQueue;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import validation.Checks;

public class ActivityRequestFactory implements ScopedProvider, RemoteCall {
    // Two shared values whose meaning depends on the constructor used.
    public final Object first;
    public final Object second;

    /**
     * Fills the fields with a fresh concurrent map (initial capacity 16, load factor 0.75,
     * concurrency level 10) and an empty reference queue.
     */
    public ActivityRequestFactory() {
        this.first = new ConcurrentHashMap(16, 0.75f, 10);
        this.second = new ReferenceQueue();
    }

    /**
     * Stores both values without checks; a value of the wrong type only surfaces as a
     * ClassCastException when get() or accept() casts it.
     */
    public ActivityRequestFactory(Object url, Object handlingProvider) {
        this.first = url;
        this.second = handlingProvider;
    }

    /**
     * A url whose scheme has no URL handler makes toURL throw MalformedURLException, which is
     * rethrown as IllegalArgumentException with the cause kept.
     */
    public ActivityRequestFactory(String url, HashMap map) {
        Checks.requireNonNull(url, "url is required");
        try {
            this.first = URI.create(url).toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Failed to compose the Sentry's server URL.", e);
        }
        this.second = map;
    }

    @Override
    public Object get() {
        // Both providers are queried on every call, so each get() returns a new
        // CompletionNavigator.
        Navigator navigator = (Navigator) ((NavigatorProvider) this.first).get();
        SubmitTaskCompletionUseCase submitTaskCompletionUseCase = (SubmitTaskCompletionUseCase) ((ModelProvider) this.second).get();
        return new CompletionNavigator(navigator, submitTaskCompletionUseCase);
    }

    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        // The holder wraps the caller's task source so that the StatusCallback passed to the
        // service can complete it.
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) taskSource;
        LocationClient locationClient = (LocationClient) client;
        Api api = LocationApis.API;
        TaskResultHolder holder = new TaskResultHolder(taskCompletionSource);
        ActivityTransitionRequest request = (ActivityTransitionRequest) this.first;
        // These checks run before the service call, so a null request or intent fails with
        // NullPointerException and nothing is sent.
        Preconditions.checkNotNull(request, "activityTransitionRequest must be specified.");
        PendingIntent pendingIntent = (PendingIntent) this.second;
        Preconditions.checkNotNull(pendingIntent, "PendingIntent must be specified.");
        Preconditions.checkNotNull(holder, "ResultHolder not provided.");
        ((GoogleLocationManagerService) locationClient.getService()).requestActivityTransitionUpdates(request, pendingIntent, new StatusCallback(holder));
    }
}
