/*
 * Produces a CaptureFlowCoordinator on each get() from a navigator, a task-completion use case, a
 * PermissionsFlowHelper and the remote config. The helper comes from PermissionsFactory.get(),
 * which builds a new one each time, so coordinators never share a helper through this path.
 */
package capture.flow;

import app.core.NavigatorProvider;
import app.provider.ScopedProvider;

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator;

import identity.verification.compose.ModelProvider;

import app.network2.SubmitTaskCompletionUseCase;
import sdk.di.SdkComponentImpl.RemoteConfigProvider;

public final class ProcessorFactory implements ScopedProvider {
    public final NavigatorProvider navigatorProvider;
    public final ModelProvider modelProvider;
    public final PermissionsFactory permissionsFactory;
    public final RemoteConfigProvider remoteConfigProvider;

    public ProcessorFactory(NavigatorProvider navigatorProvider, ModelProvider modelProvider, PermissionsFactory permissionsFactory, RemoteConfigProvider remoteConfigProvider) {
        this.navigatorProvider = navigatorProvider;
        this.modelProvider = modelProvider;
        this.permissionsFactory = permissionsFactory;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public Object get() {
        // The model provider's result is cast to SubmitTaskCompletionUseCase; any other type
        // throws ClassCastException here.
        return new CaptureFlowCoordinator((Navigator) this.navigatorProvider.get(), (SubmitTaskCompletionUseCase) this.modelProvider.get(), (PermissionsFlowHelper) this.permissionsFactory.get(), (IxsafenRemoteConfig) this.remoteConfigProvider.get());
    }
}
