package app.deeplink

import com.adjust.sdk.AdjustAttribution

/** Receives the install attribution Adjust reports, e.g. to open the campaign's deep link. */
interface AttributionListener {
    fun onResult(attribution: AdjustAttribution)
}
