package io.bratavo.voi

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.AndroidUiDispatcher
import app.AppComponent
import app.BaseApplication
import app.geo.ZoneType
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.lang.reflect.Modifier
import javax.inject.Named
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.manifest.AndroidManifest
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.pluginapi.config.ConfigurationStrategy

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
        // Android's runtime has a default uncaught-exception handler and the host JVM none, so Crashlytics' handler, which hands
        // an exception on to the default, would call System.exit instead, which never returns inside a shutdown hook: print it, as the JVM does.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        }
    }

    /**
     * Compose's main dispatcher is one per JVM. A test that ends with a dispatch pending (mid-animation) leaves it
     * marked as scheduled with work queued, while Robolectric drops its looper message and frame callback between
     * tests, so it would never run again and nothing would recompose in the next test: once the loopers are reset,
     * clear its marks and schedule it anew, which runs the queued work (among it Compose's snapshot observer).
     * The started app's rider is one who has seen the onboarding, as the app records it (UserSettings): the scooter guide, the
     * rules and the areas of every kind, so no onboarding nudge (OnboardingManager) opens over the home at start; a test of a new rider
     * takes that back with [newRider].
     */
    override fun setUpApplicationState(tmpDirName: String, config: ConfigurationStrategy.Configuration, manifest: AndroidManifest) {
        // Each test's app is a new process: ML Kit's context, which the manifest's start-up provider sets once a process and
        // refuses to set again, is unset, as a new process finds it (the JVM keeps the last test's).
        MlKitContext::class.java.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == MlKitContext::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
        super.setUpApplicationState(tmpDirName, config, manifest)
        ((RuntimeEnvironment.getApplication() as? BaseApplication)?.get() as? AppComponent)?.userSettings?.get()?.run {
            markScooterOnboardingShown()
            markRulesOnboardingShown()
            setSavedZones(ZoneType.entries.toSet())
        }
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (mark in listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(mark).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }
}

/** The started app's rider becomes a new one, who has seen neither the scooter guide nor the areas (the preferences the app records them in, cleared). */
fun newRider() {
    RuntimeEnvironment.getApplication().getSharedPreferences("io.bratavo.voi.USER_DATA", Context.MODE_PRIVATE).edit()
        .remove("scooter_onboarding_has_been_shown").remove("seen_areas_onboarding").commit()
}

/**
 * The intent Android hands the app for the link [uri] (bratavo://…, https://open.app.example/…): a view of it,
 * addressed to the activity the manifest's intent filters resolve it to; a link no filter takes fails.
 */
fun appLink(uri: String): Intent {
    val app = RuntimeEnvironment.getApplication()
    val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
    val target = checkNotNull(app.packageManager.resolveActivity(link, 0)) { "no activity of the manifest takes $uri" }.activityInfo
    return Intent(link).setClassName(app, target.name)
}
