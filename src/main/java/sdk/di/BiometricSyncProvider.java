/*
 * Resolves which biometric token repository the journeys use, deciding afresh on every get() from
 * the current IxsafenConfig. In SdkComponentImpl one instance is shared by both journey factories,
 * with a SwitchingFactory as the default source and CallbackTokenRepositoryFactory as the
 * alternative.
 */
package sdk.di;

import app.provider.ScopedProvider;

import biometrics.callback.CallbackTokenRepositoryFactory;
import biometrics.token.BiometricTokenRepositoryImpl;
import biometrics.token.CallbackTokenRepository;

import com.ixsafen.android.sdk.capture.IxsafenConfig;

import factories.SwitchingFactory;

public final class BiometricSyncProvider implements ScopedProvider {
    public final SwitchingFactory callback;
    public final SdkComponentImpl.IxsafenConfigProvider configProvider;
    public final CallbackTokenRepositoryFactory tokenSource;

    public BiometricSyncProvider(SdkComponentImpl.IxsafenConfigProvider provider, SwitchingFactory switchingFactory, CallbackTokenRepositoryFactory repositoryFactory) {
        this.configProvider = provider;
        this.callback = switchingFactory;
        this.tokenSource = repositoryFactory;
    }

    // Uses the callback-backed repository when the config supplies a biometric token callback.
    @Override // app.provider.ScopedProvider
    public final Object get() {
        IxsafenConfig ixsafenConfig = (IxsafenConfig) this.configProvider.get();
        // Both candidates are fetched before the check, so both factories run on every call, and
        // the default must cast to BiometricTokenRepositoryImpl even when it is discarded.
        BiometricTokenRepositoryImpl repository = (BiometricTokenRepositoryImpl) this.callback.get();
        CallbackTokenRepository callbackRepository = (CallbackTokenRepository) this.tokenSource.get();
        WorkflowModule.Companion.getClass();
        if (ixsafenConfig.getBiometricTokenCallback() != null) {
            return callbackRepository;
        }
        return repository;
    }
}
