/*
 * Reads the SIM's country ISO code once, at construction; it is null when no TelephonyManager is
 * returned.
 */
package app.login

import android.content.Context
import android.telephony.TelephonyManager

class SimCountryProvider(appContext: Context): DeviceCountryProvider {
    override val countryIso: String? = (appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso
}
