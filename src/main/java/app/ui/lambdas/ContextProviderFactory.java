/*
 * Builds a new CameraController on each get call from four dependencies. The context is pulled
 * from the Android provider, and the feature flags come from their provider. The camera config and
 * the camera-facing object are read straight from the instance fields of prebuilt instance
 * factories, without calling get. Those factories must therefore already hold values of the cast
 * types, or the casts throw ClassCastException.
 */
package app.ui.lambdas;

import android.content.Context;

import app.camera2.FlowState;
import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import flags.FeatureFlags;

public final class ContextProviderFactory implements Factory {
    public final AndroidDependencyProvider contextProvider;

    /**
     * Its held instance is read directly and cast to FlowState.CameraConfig; its get method is not
     * used.
     */
    public final InstanceFactory configProvider;

    public final InstanceFactory cameraProvider;

    public final Provider2<FeatureFlags> dependencyProvider;

    public ContextProviderFactory(AndroidDependencyProvider contextProvider, InstanceFactory configProvider,
                                  InstanceFactory cameraProvider, Provider2<FeatureFlags> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.cameraProvider = cameraProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        FlowState.CameraConfig cameraConfig = (FlowState.CameraConfig) configProvider.instance;
        com.jalrador.sdk2.camera.camera2.a_2.a_3 cameraFacingHasher =
                (com.jalrador.sdk2.camera.camera2.a_2.a_3) cameraProvider.instance;
        // Flags are resolved on every call, so each controller receives whatever the provider
        // yields at that moment.
        FeatureFlags dependencyProvider = this.dependencyProvider.get();

        return new CameraController(context, cameraConfig, cameraFacingHasher, dependencyProvider);
    }
}
