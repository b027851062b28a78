/*
 * Assembles a CaptureFlowHost from the application context, a CaptureFlowCoordinator, a
 * PermissionsFlowHelper, a navigator, a task-completion use case and the remote config. Every
 * get() pulls fresh values from all six providers. ProcessorFactory builds a new coordinator on
 * each call, so every host gets its own coordinator.
 */
package capture.flow;

import app.core.NavigatorProvider;
import app.provider.ScopedProvider;

import android.content.Context;

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

import identity.verification.compose.ModelProvider;

import app.network2.SubmitTaskCompletionUseCase;
import sdk.di.SdkComponentImpl.ApplicationContextProvider;
import sdk.di.SdkComponentImpl.RemoteConfigProvider;

public final class CaptureScreenFactory implements ScopedProvider {
    public final ApplicationContextProvider contextProvider;
    public final ProcessorFactory processorProvider;
    public final PermissionsFactory permissionsFactory;
    public final NavigatorProvider navigatorProvider;
    public final ModelProvider modelProvider;
    public final RemoteConfigProvider configProvider;

    public CaptureScreenFactory(ApplicationContextProvider contextProvider, ProcessorFactory processorProvider, PermissionsFactory permissionsFactory, NavigatorProvider navigatorProvider, ModelProvider modelProvider, RemoteConfigProvider configProvider) {
        this.contextProvider = contextProvider;
        this.processorProvider = processorProvider;
        this.permissionsFactory = permissionsFactory;
        this.navigatorProvider = navigatorProvider;
        this.modelProvider = modelProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        // The model provider's value is cast to SubmitTaskCompletionUseCase, so the injected
        // ModelProvider must yield that type or this line throws ClassCastException.
        return new CaptureFlowHost((Context) this.contextProvider.get(), (CaptureFlowCoordinator) this.processorProvider.get(), (PermissionsFlowHelper) this.permissionsFactory.get(), (Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.modelProvider.get(), (IxsafenRemoteConfig) this.configProvider.get());
    }
}
