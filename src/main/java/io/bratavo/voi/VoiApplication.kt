package io.bratavo.voi

import analytics.AppStateLogger
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.BaseVoiApplication
import appinfo.AppInfo
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.fullstory.FS
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.ixsafen.android.sdk.capture.Ixsafen
import app.shortcuts.ShortcutRefresher
import app.ride.notification.RideNotifier
import app.payment3.StripeClient
import app.seldefen.CalvanoModelInitializer
import app.telemetry.TelemetrySdk

@Suppress("unused") // in AndroidManifest.xml
class VoiApplication : BaseVoiApplication() {
    lateinit var appStateLogger: AppStateLogger
    lateinit var appComponentsManager: ShortcutRefresher
    internal lateinit var voiDatadog: TelemetrySdk
    lateinit var appInfo: AppInfo
    lateinit var workScheduler: StripeClient
    lateinit var liveUpdateManager: RideNotifier
    lateinit var calvanoModelPrefetcher: CalvanoModelInitializer

    override fun onCreate() {
        // Special case for ixsafen process. It's running inside voi app in a separate process.
        if (Ixsafen.isIxsafenProcess(this)) {
            // In the Ixsafen process only Firebase is set up and super.onCreate is skipped, so none
            // of the steps below run there.
            FirebaseApp.initializeApp(this)
            return
        }
        // Every step below reads the lateinit fields; reading one that was never assigned throws
        // UninitializedPropertyAccessException.
        super.onCreate()
        // Must run before any ThreeTen date or time type is used, since it loads the time zone
        // rules.
        AndroidThreeTen.init(this)

        val credentials = Credentials(
            getString(R.string.datadog_client_token),
            "release",
            "",
            null,
            null
        )
        // Logs only: crash reports stay disabled, and traces and RUM are features that nothing
        // enables.
        val configuration = Configuration.Builder(
            credentials.clientToken,
            credentials.envName,
            credentials.variant,
            credentials.serviceName
        )
            .setCrashReportsEnabled(false)
            .useSite(DatadogSite.EU1)
            .build()
        voiDatadog.initialize(configuration, credentials)
        // Telemetry is initialized first, then tagged with the same instance id that Crashlytics
        // gets below.
        voiDatadog.setInstanceId(appInfo.instanceId())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseCrashlytics.getInstance().setCustomKey("appInstanceId", appInfo.instanceId())
        appComponentsManager.refresh()

        ProcessLifecycleOwner.get().lifecycle.addObserver(appStateLogger)

        // Fails fast when the live update manager was not injected.
        if (!::liveUpdateManager.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property liveUpdateManager has not been initialized")
        }

        // observeForever has no lifecycle owner, so the observer stays registered for the life of
        // the process.
        calvanoModelPrefetcher.trigger.observeForever(calvanoModelPrefetcher.triggerObserver)
    }

    // FullStory is initialized before the base context is attached.
    override fun attachBaseContext(base: Context) {
        FS.init(this, base)
        super.attachBaseContext(base)
    }
}
