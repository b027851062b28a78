/*
 * A provider that, on each get(), reads four injected providers and passes their results to a new
 * ValueUpdateAction: the task-completion use case, the customer user hash string, the biometric
 * sync object and the analytics object.
 */
package biometrics.token;

import app.network2.SubmitTaskCompletionUseCase;
import app.provider.ScopedProvider;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;

import identity.verification.compose.UseCaseProvider;

import sdk.di.BiometricSyncProvider;
import sdk.di.SdkComponentImpl;

public final class SimpleJourneyFactory implements ScopedProvider {
    public final SdkComponentImpl.AnalyticsProvider analytics;
    public final UseCaseProvider session;
    public final BiometricSyncProvider state;
    public final SdkComponentImpl.CustomerUserHashProvider token;

    public SimpleJourneyFactory(UseCaseProvider session, SdkComponentImpl.CustomerUserHashProvider token, BiometricSyncProvider state, SdkComponentImpl.AnalyticsProvider analytics) {
        this.session = session;
        this.token = token;
        this.state = state;
        this.analytics = analytics;
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        // Nothing is cached, so every call builds a new ValueUpdateAction. The casts throw
        // ClassCastException if a provider yields a value of another type.
        return new ValueUpdateAction((SubmitTaskCompletionUseCase) this.session.get(), (String) this.token.get(), (BiometricSync) this.state.get(), (IxsafenAnalytics) this.analytics.get());
    }
}
