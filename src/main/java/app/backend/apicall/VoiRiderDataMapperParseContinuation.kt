/*
 * Keeps the suspended state of VoiRiderDataMapper.parseRideDetails across resumptions.
 * invokeSuspend records the value it resumes with, sets the sign bit of label with Int.MIN_VALUE,
 * and calls parseRideDetails again with a null first argument and this object. The many typed
 * fields only hold values between resumptions, and nothing in this class reads or writes them
 * besides result and label.
 */
package app.backend.apicall

import io.bratavo.voi.backend.ApiRideDetails
import io.bratavo.voi.backend.VoiRiderDataMapper
import kotlin.coroutines.jvm.internal.ContinuationImpl
import java.net.URL
import app.resources.CurrencyAmount
import payment.ProfileType
import ride.EnabledState
import zones.Coordinates

class VoiRiderDataMapperParseContinuation(
    val dataMapper: VoiRiderDataMapper,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var backendRef: VoiRiderDataMapper? = null
    var rideDetails: ApiRideDetails? = null
    var fareSource: ProfileType? = null
    var sessionCtx: EnabledState? = null
    var rideIdText: String? = null
    var vehicleIdText: String? = null
    var zoneIdText: String? = null
    var startLocation: Coordinates? = null
    var endLocation: Coordinates? = null
    var lastSeen: Long? = null
    /**
     * These numbered fields keep their defaults (null, 0, false or 0f) until something outside
     * this class writes them.
     */
    var firstText: String? = null; var secondText: String? = null; var thirdText: String? = null; var fourthText: String? = null; var fifthText: String? = null; var sixthText: String? = null
    var firstUrl: URL? = null; var secondUrl: URL? = null
    var location: Coordinates? = null; var firstAmount: CurrencyAmount? = null; var secondAmount: CurrencyAmount? = null; var thirdAmount: CurrencyAmount? = null; var fourthAmount: CurrencyAmount? = null
    var firstLongValue: Long = 0; var secondLongValue: Long = 0
    var firstIntValue: Int = 0; var secondIntValue: Int = 0; var thirdIntValue: Int = 0; var fourthIntValue: Int = 0
    var firstFlag: Boolean = false; var secondFlag: Boolean = false
    var floatValue: Float = 0f
    var result: Any? = null; var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return dataMapper.parseRideDetails(null, this)
    }
}
