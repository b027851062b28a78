/*
 * Implements several callback interfaces over one untyped target, and each method casts target to
 * the type it needs. The kind constructor seeds target with a map for kind 4, an atomic reference
 * for kind 5, or the mobile network type otherwise. Calling a method whose cast does not match the
 * target throws ClassCastException. Device fields return empty strings, and the current time comes
 * from the system clock.
 */
package wallet

import android.os.RemoteException
import camera.CaptureLogger
import capture.ProcessingSession
import time.CachedClock
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import app.device.DeviceInfo
import app.functions4.ThrowingConsumer
import futures.ConnectionAdapter
import network.NetworkType
import time.TimeSource
import walletservice.PaymentDataCallback
import walletservice.WalletService
import walletservice.WalletServiceClient
import workflow.WorkflowController
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference

class WalletRequest(var target: Any?) : RemoteCall<WalletServiceClient, TaskCompletionSource<Any?>>,
    ThrowingConsumer<Unit>, DeviceInfo, TimeSource, ConnectionAdapter<Void?> {

    // The kind selects what the target starts as.
    constructor(kind: Int) : this(
        when (kind) {
            4 -> LinkedHashMap<Any?, Float>()
            5 -> AtomicReference<Any?>(null)
            else -> NetworkType.MOBILE
        }
    )

    constructor() : this(null)

    override fun deviceId(): String = ""

    /**
     * Asks the wallet service for payment data with auto-resolvable results enabled; the callback
     * completes the task source.
     */
    override fun accept(client: WalletServiceClient, source: TaskCompletionSource<Any?>) {
        val request = target as PaymentRequest
        val bundle = client.createRequestBundle()
        bundle.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        val callback = PaymentDataCallback(source)

        try {
            (client.getService() as WalletService).loadPaymentData(request, bundle, callback)
        } catch (e: RemoteException) {
            // A remote failure goes through the same callback as an internal error with no data,
            // so the task still completes.
            callback.onPaymentDataLoaded(Status.RESULT_INTERNAL_ERROR, null)
        }
    }

    override fun appVersion(): String = ""

    /**
     * Elapsed time comes from the cached clock held in target, not from the system clock.
     */
    override fun elapsedTimeMillis(): Long = (target as CachedClock).now()

    override fun model(): String = ""

    override fun osVersion(): String = ""

    override fun networkType(): NetworkType = target as NetworkType

    override fun manufacturer(): String = ""

    override fun brand(): String = ""

    override fun carrier(): String = ""

    override fun locale(): String = ""

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    fun put(key: Any?, value: Float) {
        (target as LinkedHashMap<Any?, Float>)[key] = value
    }

    /**
     * Logs first, then closes the processing session before releasing it.
     */
    override fun onFailure(t: Throwable) {
        CaptureLogger.debug("ProcessingCaptureSession")
        val session = target as ProcessingSession
        session.close()
        session.release()
    }

    override fun onSuccess(result: Void?) {}

    override fun accept(value: Unit) {
        WorkflowController.handleTrigger(target as WorkflowController)
    }
}
