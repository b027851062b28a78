/*
 * Gives wrapped and bare end-ride replies one accessor; implementers may return null.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
interface EndRideResponseDataInterface {
    fun getEndRideData(): EndRideResponseData?
}
