/*
 * Supplies the biometric token callback held by the current IxsafenConfig, reading the config anew
 * on each get(); in SdkComponentImpl it feeds CallbackTokenRepositoryFactory.
 */
package sdk.di;

import app.provider.ScopedProvider;

import com.ixsafen.android.sdk.capture.IxsafenConfig;

public final class BiometricCallbackProvider implements ScopedProvider {
    public final SdkComponentImpl.IxsafenConfigProvider configProvider;

    public BiometricCallbackProvider(SdkComponentImpl.IxsafenConfigProvider provider) {
        this.configProvider = provider;
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        IxsafenConfig ixsafenConfig = (IxsafenConfig) this.configProvider.get();
        // Touches WorkflowModule.Companion only as a null check; nothing from it is used.
        WorkflowModule.Companion.getClass();
        return ixsafenConfig.getBiometricTokenCallback();
    }
}
