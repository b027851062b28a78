package io.bratavo.voi

import javax.inject.Named
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs a test with the app started as Android starts it: the content providers the manifest
 * declares (Firebase's init provider among them) are installed before Application.onCreate, and a
 * bound service the manifest declares (Firebase Sessions' lifecycle service) is created and answers
 * with its binder, both of which Robolectric leaves out unless asked.
 */
class ManifestStartRunner(testClass: Class<*>) : RobolectricTestRunner(
    testClass,
    defaultInjector()
        .bind(
            AndroidSandbox.TestEnvironmentSpec::class.java,
            AndroidSandbox.TestEnvironmentSpec(ProviderInstallingEnvironment::class.java),
        )
        .build(),
)

/** Robolectric's environment with the manifest's content providers installed and services bound. */
class ProviderInstallingEnvironment(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
        System.setProperty("robolectric.bindRealServices", "true")
    }
}
