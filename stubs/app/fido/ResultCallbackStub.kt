// A stand-in for the FIDO client's result callback binder (a play-services-fido internal that R8
// merged into the app's ServiceCallAdapter; not served under this name). Written from its one
// use: the service answers on this binder with a status and a pending intent, which complete the
// task source.
package app.fido

import android.app.PendingIntent
import android.os.Binder
import android.os.Parcel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

class ResultCallbackStub(private val source: TaskCompletionSource<Any?>) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
        val status = if (data.readInt() != 0) Status.CREATOR.createFromParcel(data) else Status.RESULT_INTERNAL_ERROR
        val intent = if (data.readInt() != 0) PendingIntent.CREATOR.createFromParcel(data) else null
        if (status.isSuccess) source.trySetResult(intent) else source.trySetException(ApiException(status))
        return true
    }
}
