/*
 * End-ride reply that meets EndRideResponseDataInterface by returning its nested data, which is
 * never null here.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class EndRideResponse(
    val data: EndRideResponseData,
    val message: String
) : EndRideResponseDataInterface {
    override fun getEndRideData(): EndRideResponseData {
        return data
    }
}
