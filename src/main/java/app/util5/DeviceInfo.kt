/*
 * Reports app and device facts: version code, version name, package name and an ASCII-only label,
 * each read from the context of the application returned by getApplication(), plus a heuristic
 * emulator check on Build fields. Every property is a getter that recomputes on each access and
 * falls back to "not-available".
 */
package app.util5

import android.os.Build

import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon

import java.text.Normalizer

object DeviceInfo {

  /**
   * app package version code.
   */
  val appVersionCode: String
    get() {
      var version: String? = null
      KlarnaMobileSDKCommon.getApplication()?.applicationContext?.let { context ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          version = context.packageManager?.getPackageInfo(context.packageName, 0)
            ?.longVersionCode?.toString()
        } else {
          @Suppress("DEPRECATION")
          version = context.packageManager?.getPackageInfo(context.packageName, 0)
            ?.versionCode?.toString()
        }
      }
      return version ?: "not-available"
    }

  /**
   * app version name.
   */
  val appVersionName: String
    get() {
      var versionName: String? = null
      KlarnaMobileSDKCommon.getApplication()?.applicationContext?.let { context ->
        versionName = context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
      }

      return versionName ?: "not-available"
    }

  /**
   * app package name.
   */
  val packageName: String
    get() {
      val packageName = KlarnaMobileSDKCommon.getApplication()?.applicationContext?.packageName
      return packageName ?: "not-available"
    }

  /**
   * Substrings matched against Build.HARDWARE, MODEL and PRODUCT; any single match marks the
   * device as an emulator.
   */
  private val EMULATOR_HARDWARE = listOf("goldfish", "ranchu")
  private val EMULATOR_MODELS = listOf("google_sdk", "Emulator", "Android SDK built for x86")
  private val EMULATOR_PRODUCTS = listOf(
      "google_sdk", "sdk_google", "sdk",
      "sdk_x86", "vbox86p", "emulator", "simulator"
    )

  /**
   * checks if device is emulator.
   */
  fun isEmulator(): Boolean {
    // Checks run in order and return true at the first hit; false comes only after every check
    // fails.
    if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
      return true
    }
    if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) {
      return true
    }
    for (edh in EMULATOR_HARDWARE) {
      if (Build.HARDWARE.contains(edh)) return true
    }

    for (model in EMULATOR_MODELS) {
      if (Build.MODEL.contains(model)) return true
    }

    if (Build.MANUFACTURER.contains("Genymotion")) return true

    for (product in EMULATOR_PRODUCTS) {
      if (Build.PRODUCT.contains(product)) return true
    }

    return false
  }

  /**
   * Retrieves the current application label, with non-ASCII characters replaced by `*`.
   */
  val appLabel: String
    get() {
      var label: String? = null
      KlarnaMobileSDKCommon.getApplication()?.applicationContext?.let { context ->
        context.applicationInfo.let { info ->
          if (info.labelRes == 0) {
            label = info.nonLocalizedLabel?.toString()
          } else {
            label = context.getString(info.labelRes)
          }
          if (label == null) {
            label = context.packageManager.getApplicationLabel(info).toString()
          }
        }
      }
      var result = label ?: "not-available"
      // NFKD splits accented letters into a base letter plus a combining mark, so "Café" becomes
      // "Cafe*" rather than "Caf*".
      result = Normalizer.normalize(result, Normalizer.Form.NFKD)
        .replace("[^\\p{ASCII}]".toRegex(), "*")

      return result
    }
}
