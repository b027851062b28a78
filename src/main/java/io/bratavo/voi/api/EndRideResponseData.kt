/*
 * End-ride payload that returns itself, so wrapped and bare replies are read alike.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class EndRideResponseData(val refundedDueToBadRide: Boolean) :
    EndRideResponseDataInterface {
    override fun getEndRideData(): EndRideResponseData {
        return this
    }
}
