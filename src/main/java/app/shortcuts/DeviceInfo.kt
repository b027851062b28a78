/*
 * Exposes the device model, brand, manufacturer, SDK level and the ANDROID_ID setting, each read
 * once when the object is built.
 */
package app.shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.info.DeviceDetails

internal class DeviceInfo(appContext: Context) : DeviceDetails {
    override val model = Build.MODEL
    override val brand = Build.BRAND
    override val manufacturer = Build.MANUFACTURER
    override val sdkVersion = Build.VERSION.SDK_INT

    /**
     * Silences the lint hardware-id warning that reading ANDROID_ID raises.
     */
    @SuppressLint("HardwareIds")
    override val androidId =
        Settings
            .Secure
            .getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
}
