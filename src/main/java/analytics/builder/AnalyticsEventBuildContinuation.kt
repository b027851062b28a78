/*
 * Builds a fully populated analytics event from an entry. It reads client settings and error
 * reasons from an optional dependency container and gathers device, app and host-framework
 * details. These go into payload objects on a fresh event, and then each step in steps runs
 * against that event before it is returned. A null container or controller leaves the
 * settings-derived fields null instead of failing. Steps run last, so they can overwrite or fill
 * any section set here.
 */
package analytics.builder

import app.analytics2.AnalyticLogger
import app.klarna.ClientSettings
import app.payload.AddressUpdateAction
import app.payload.ConfigHolder
import app.payload.CurrentRideSessionViewModel
import app.payload.DeviceInfoPayload
import app.payload.ManagePaymentMethodsScreen
import app.payload.ValueUpdateAction
import app.util5.DeviceInfo
import di.DependencyContainer2
import klarna.payload.KlarnaComponentPayload
import logging.KlarnaLog

import android.os.Build

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class AnalyticsEventBuildContinuation {

  suspend fun AnalyticsEvent2.Entry.toAnalyticsEvent(
      container: DependencyContainer2?
  ): AnalyticsEvent2 {
    // The integration controller is cast with as ClientSettings?, so a null controller yields
    // null, while a non-null controller of another type throws ClassCastException.
    val primaryId =
        (container?.integrationController() as ClientSettings?)?.identifiers?.primaryId
    val secondaryId =
        (container?.integrationController() as ClientSettings?)?.identifiers?.secondaryId
    // Seconds since the epoch with microsecond precision
    val timestamp =
        DecimalFormat("0.000000", DecimalFormatSymbols(Locale.ENGLISH))
            .format(System.currentTimeMillis() / 1000.0)
    val eventPayload =
        ManagePaymentMethodsScreen(
            timestamp,
            name,
            primaryId,
            AnalyticLogger.sharedId,
            secondaryId,
            level,
        )
    val devicePayload = DeviceInfoPayload(Build.MODEL ?: "not-available")
    val packageName = DeviceInfo.packageName()
    val appName = DeviceInfo.appName()
    val appVersion = DeviceInfo.appVersion()
    val versionCode = DeviceInfo.versionCode()
    // Catching Throwable instead of Exception also covers errors such as a field missing on an
    // older platform; any failure or null becomes "not-available" in the app payload.
    val minSdk =
        try {
          KlarnaMobileSDKCommon.getApplication()
              ?.applicationContext
              ?.applicationInfo
              ?.minSdkVersion
              ?.toString()
        } catch (e: Throwable) {
          null
        }
    val targetSdk =
        try {
          KlarnaMobileSDKCommon.getApplication()
              ?.applicationContext
              ?.applicationInfo
              ?.targetSdkVersion
              ?.toString()
        } catch (e: Throwable) {
          null
        }
    val kotlinVersion =
        try {
          KotlinVersion.CURRENT.toString()
        } catch (e: Throwable) {
          null
        }
    // Cross-platform framework hosting the SDK, if any
    val framework =
        try {
          // React Native is probed before Flutter, and only ClassNotFoundException is caught;
          // framework is null when neither class is present.
          Class.forName("com.facebook.react.ReactActivity")
          "ReactNative"
        } catch (e: ClassNotFoundException) {
          try {
            Class.forName("io.flutter.embedding.android.FlutterActivity")
            "Flutter"
          } catch (ignored: ClassNotFoundException) {
            null
          }
        }
    val appPayload =
        ValueUpdateAction(
            packageName,
            appName,
            appVersion,
            versionCode,
            minSdk ?: "not-available",
            targetSdk ?: "not-available",
            kotlinVersion ?: "not-available",
            framework,
        )
    val addressPayload =
        AddressUpdateAction.create(
            (container?.integrationController() as ClientSettings?)?.integration,
            container?.errorReason()?.reasons(),
        )
    val klarnaPayload =
        KlarnaComponentPayload(
            (container?.integrationController() as ClientSettings?)?.products,
            (container?.integrationController() as ClientSettings?)?.region,
            (container?.integrationController() as ClientSettings?)?.environment,
            (container?.integrationController() as ClientSettings?)?.theme,
            if (container?.integrationController() != null) KlarnaLog.instance.level else null,
            (container?.integrationController() as ClientSettings?)?.resourceEndpoint,
            (container?.integrationController() as ClientSettings?)?.identifier,
        )
    val sessionPayload =
        CurrentRideSessionViewModel(container?.providerRegistry()?.configuration?.meta?.key)
    // Unlike klarnaPayload, which is always created with possibly null fields, the config section
    // is null as a whole when no ClientSettings is available.
    val configPayload =
        (container?.integrationController() as ClientSettings?)?.let { settings ->
          ConfigHolder(
              settings.integration,
              settings.identifier,
              settings.region,
              settings.environment,
              settings.theme,
              KlarnaLog.instance.level,
              settings.identifiers.primaryId,
              settings.identifiers.secondaryId,
          )
        }
    val event =
        AnalyticsEvent2(
            name = name,
            level = level,
            data =
                EventData().apply {
                  payload = eventPayload
                  device = devicePayload
                  app = appPayload
                  address = addressPayload
                  klarna = klarnaPayload
                  session = sessionPayload
                  // These sections start empty for steps or later calls to fill; attachWebView and
                  // loadWebView, for example, set webView afterwards.
                  context = null
                  webView = null
                  message = null
                  error = null
                  action = null
                  component = null
                  extra = null
                  config = configPayload
                },
            ArrayList(),
            LinkedHashMap(),
        )
    // Steps run in order on the same event object, so each step sees the changes made by earlier
    // ones.
    for (step in steps) {
      step(event)
    }
    return event
  }
}
