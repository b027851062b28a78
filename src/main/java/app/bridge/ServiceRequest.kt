/*
 * Wraps one payload whose type depends on how the object was built, and each method casts payload
 * to the type it needs. These are a chunk list for joinLines and collectNonNull, RequestParams for
 * the remote call in accept, a RideStartInteractor for trigger, and a StorageContextProvider for
 * provide. The Int constructor picks an AtomicInteger for 3 and an empty list for any other value.
 * Calling a method on the wrong kind of payload fails with ClassCastException.
 */
package app.bridge

import android.content.Context
import android.os.Parcel
import android.os.RemoteException
import app.gms.ParcelHelper
import app.gms.ResultBinder
import app.gms.ServiceApi
import app.gms.ServiceClient
import app.gms.ServiceInterface
import app.gms.ServiceProxy
import app.params.RequestParams
import app.providers.LazyProvider
import app.ride.CheckType
import app.rides.ui.PrecheckData
import app.rides.ui.RideStartRequest
import app.spans.Span
import app.markdown.Chunk
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import io.bratavo.voi.ride.rides2.RideStartInteractor
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class ServiceRequest : LazyProvider, RemoteCall<ServiceClient, Any?> {

    val payload: Any

    constructor(api: ServiceApi, params: RequestParams) : this(params)

    constructor(payload: Any) {
        this.payload = payload
    }

    constructor(i: Int) {
        when (i) {
            3 -> payload = AtomicInteger(0)
            else -> payload = ArrayList<Any?>()
        }
    }

    fun joinLines(): String {
        val sb = StringBuilder()
        val chunks = payload as ArrayList<Chunk>
        // A newline goes before every chunk except the first: chunks "a", "b" and "c" give
        // "a\nb\nc", and an empty list gives an empty string.
        for (i in 0 until chunks.size) {
            if (i != 0) {
                sb.append('\n')
            }
            sb.append(chunks[i].text)
        }
        return sb.toString()
    }

    @Throws(RemoteException::class)
    override fun accept(t: ServiceClient, u: TaskCompletionSource<Any?>) {
        val client: BaseGmsClient<*> = t
        val binder = ResultBinder(u)
        val service: ServiceInterface = client.service as ServiceProxy
        val params = Preconditions.checkNotNull(payload as RequestParams)
        val parcel: Parcel = service.obtainData()
        val flag = ParcelHelper.flag
        // The binder wrapping the TaskCompletionSource is written before the params, which is the
        // order the reader of transaction 3 receives them in; this lets the remote side complete
        // u.
        parcel.writeStrongBinder(binder)
        ParcelHelper.writeParcelable(parcel, params)
        service.transact(3, parcel)
    }

    /**
     * Takes the span of each chunk that has one, in list order, and drops chunks whose span is
     * null.
     */
    fun collectNonNull(): ArrayList<Span> =
        (payload as ArrayList<Chunk>).mapNotNull { it.span }.toMutableList() as ArrayList<Span>

    suspend fun trigger(precheckData: PrecheckData, lastChecked: CheckType, enablePeopleAndOtherStartReasons: Boolean): Any? {
        val rideId = precheckData.rideId.rideId
        val paymentMethodId = precheckData.pricePromise.paymentMethodId
        // Any non-null escape duration, zero included, turns the dialog flag on.
        val presentNrzDialog = precheckData.escapeNrzDurationSec != null
        val requireChildSeatSafetyConfirmation = precheckData.requireChildSeatSafetyConfirmation
        // A null child-seat flag becomes false here, and confirmed below is true only for an exact
        // true, so null and false act alike.
        val requireConfirmation = requireChildSeatSafetyConfirmation ?: false
        val rideStartRequest = RideStartRequest(
            rideId,
            null,
            presentNrzDialog,
            requireConfirmation,
            paymentMethodId,
            enablePeopleAndOtherStartReasons
        )

        val confirmed = requireChildSeatSafetyConfirmation == true
        return (payload as RideStartInteractor).startRide(
            rideStartRequest,
            precheckData.reactionTest,
            confirmed,
            lastChecked,
            false
        )
    }

    override fun provide(): Any {
        val context = ((payload as StorageContextProvider).source as RetrofitCallback).owner as Context
        // Uses the same two-hop cast as ListenerAdapter.provide and builds a new ContextComponent
        // on every call.
        return ContextComponent(context)
    }
}
