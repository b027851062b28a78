/*
 * A dependency provider that builds a new NavigatorJourney on each get(). It pulls a navigator, a
 * task-completion use case, a user hash string, a biometric sync object and an analytics object
 * from five injected providers.
 */
package biometrics.token;

import app.core.NavigatorProvider;

import app.network2.SubmitTaskCompletionUseCase;
import app.provider.ScopedProvider;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

import identity.verification.compose.UseCaseProvider;

import sdk.di.BiometricSyncProvider;
import sdk.di.SdkComponentImpl;

public final class NavigatorJourneyFactory implements ScopedProvider {
    public final SdkComponentImpl.AnalyticsProvider analytics;
    public final NavigatorProvider navigator;
    public final UseCaseProvider session;
    public final BiometricSyncProvider state;
    public final SdkComponentImpl.CustomerUserHashProvider token;

    /**
     * The constructor order differs from the NavigatorJourney argument order: here token comes
     * before state, while navigator comes first in both.
     */
    public NavigatorJourneyFactory(NavigatorProvider navigator, UseCaseProvider session, SdkComponentImpl.CustomerUserHashProvider token, BiometricSyncProvider state, SdkComponentImpl.AnalyticsProvider analytics) {
        this.navigator = navigator;
        this.session = session;
        this.token = token;
        this.state = state;
        this.analytics = analytics;
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        // Each get() queries every provider again and returns a fresh NavigatorJourney; whether
        // the dependencies themselves are shared depends on those providers. The casts fix each
        // result's type, so a provider that yields another type fails here with
        // ClassCastException.
        return new NavigatorJourney((Navigator) this.navigator.get(), (SubmitTaskCompletionUseCase) this.session.get(), (String) this.token.get(), (BiometricSync) this.state.get(), (IxsafenAnalytics) this.analytics.get());
    }
}
