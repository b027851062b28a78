/*
 * Receives Binder transactions that each carry a status and one parcelable, decodes them, and
 * forwards them to the matching method of the ResultCallbacks.Handler this stub is cast to.
 * onTransact first lets Binder handle codes above LAST_CALL_TRANSACTION. For user codes it checks
 * the interface token, reads two nullable values, and requires the parcel to be empty afterwards.
 * enforceFullyConsumed is the shared check that rejects leftover bytes.
 */
package app.ipc

import android.os.BadParcelableException
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

import com.google.android.gms.common.api.Status

import app.callbacks.ResultCallbacks
import app.parcel.GameLifecycleObserver
import app.parcel.PendingIntentHolder
import app.parcel.PendingIntentWrapper
import app.parcel.CardViewedRef
import app.parcel.EditUserProfileViewModel

open class StatusCallbackStub : Binder(), IInterface {
  final override fun asBinder(): IBinder = this

  @Throws(RemoteException::class)
  final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
    // Codes above LAST_CALL_TRANSACTION go to the Binder superclass first; user codes 1 to 5 never
    // call super.
    val shouldInvokeSuper = code > IBinder.LAST_CALL_TRANSACTION
    val didInvokeSuper = shouldInvokeSuper && super.onTransact(code, data, reply, flags)

    if (didInvokeSuper) return true
    // Only user codes are checked against the interface token; a high code the superclass declined
    // matches no branch below and returns false.
    if (!shouldInvokeSuper) data.enforceInterface(interfaceDescriptor)

    // The concrete callback implementation is the only subclass of this stub
    val callbacks = this as ResultCallbacks.Handler

    return when (code) {
      1 -> {
        // Read order must match the sender's write order: status first, then the payload, each
        // through ParcelReader.readNullable.
        val status = ParcelReader.readNullable(data, Status.CREATOR)
        val pendingIntentHolder = ParcelReader.readNullable(data, PendingIntentHolder.CREATOR)
        // Runs before dispatch, so a parcel with extra bytes throws instead of reaching the
        // callback.
        data.enforceFullyConsumed()
        callbacks.onPendingIntentHolderResult(status, pendingIntentHolder)
        true
      }
      2 -> {
        val status = ParcelReader.readNullable(data, Status.CREATOR)
        val cardViewedRef = ParcelReader.readNullable(data, CardViewedRef.CREATOR)
        data.enforceFullyConsumed()
        callbacks.onCardViewedRefResult(status, cardViewedRef)
        true
      }
      3 -> {
        val status = ParcelReader.readNullable(data, Status.CREATOR)
        val editUserProfileViewModel = ParcelReader.readNullable(data, EditUserProfileViewModel.CREATOR)
        data.enforceFullyConsumed()
        callbacks.onEditUserProfileViewModelResult(status, editUserProfileViewModel)
        true
      }
      4 -> {
        val status = ParcelReader.readNullable(data, Status.CREATOR)
        val pendingIntentWrapper = ParcelReader.readNullable(data, PendingIntentWrapper.CREATOR)
        data.enforceFullyConsumed()
        callbacks.onPendingIntentWrapperResult(status, pendingIntentWrapper)
        true
      }
      5 -> {
        val status = ParcelReader.readNullable(data, Status.CREATOR)
        val gameLifecycleObserver = ParcelReader.readNullable(data, GameLifecycleObserver.CREATOR)
        data.enforceFullyConsumed()
        callbacks.onGameLifecycleObserverResult(status, gameLifecycleObserver)
        true
      }
      else -> false
    }
  }

  companion object {
    @JvmStatic
    fun Parcel.enforceFullyConsumed() {
      // dataAvail is the number of unread bytes; for example, 8 bytes left after the reads throws
      // with "unread size: 8".
      val remaining = dataAvail()
      if (remaining > 0) {
        throw BadParcelableException("Parcel data not fully consumed, unread size: $remaining")
      }
    }
  }
}
