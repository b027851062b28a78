/*
 * Holds helpers that refresh bundled files, turn platform callbacks into coroutines and compute
 * small values. copyAssetToFile deletes the stored copy of an asset and rewrites it from the APK.
 * isAssetOutdated decides when that is due by comparing last-modified values parsed from the
 * stored file and the bundled asset, reading the stored file under AssetFileLock.lock. awaitTask
 * and awaitFuture suspend a cancellable coroutine until a Play services Task or a ListenableFuture
 * completes. The companion also holds a contrast ratio and hex encoder, a compose swatch, ride
 * request assembly and a named call on an evaluated object.
 */
package app.util

import android.content.Context
import android.os.RemoteException
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.asset.AssetName
import app.color.ColorUtil
import app.eval.EvaluationContext
import app.futures.ContinuationResumer
import app.futures.FutureUtils
import app.futures.ImmediateExecutor
import app.location3.LocationCallbacks
import app.location3.LocationRequester
import app.parsing.ContentCardKeeper
import app.review.ReviewManager
import app.dorlenex.SharedUtils
import app.rides.ui.ActiveRental
import app.rides.ui.RidePrecheckActions
import app.rides.ui.RideStartRequest
import app.storage.AssetFileLock
import app.swatch.CompactItemUpdate
import app.util4.ResolvedFeature
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.measurement.c2_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.s_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import io.bratavo.voi.ride.rides2.RideStartInteractor
import java.io.File
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal open class AppUtils : ResolvedFeature, LocationCallbacks {

    override fun onAttachContext(context: Context?) {}

    override fun onDetachContext(context: Context?) {}

    @Throws(RemoteException::class)
    override fun notifyListener(requester: LocationRequester, locationListenerKey: ListenerHolder.ListenerKey<*>?, highAccuracy: Boolean, taskCompletionSource: TaskCompletionSource<Void?>?) {
        // The key, accuracy flag and completion source go to the requester unchanged, and a
        // RemoteException it throws reaches the caller.
        requester.requestUpdates(locationListenerKey, highAccuracy, taskCompletionSource)
    }

    /**
     * Rewrites the internal-storage file asset.fileName from the bundled asset.assetPath. A null
     * asset does nothing, and any failure is logged instead of thrown, so the caller cannot tell
     * whether the file exists afterwards.
     */
    fun copyAssetToFile(context: Context, asset: AssetName?) {
        if (asset != null) {
            val targetFileInInternalStorage = asset.fileName
            try {
                // The old file is deleted first, so if opening or writing fails the stored copy is
                // gone rather than left stale.
                context.deleteFile(targetFileInInternalStorage)
                val assetManager = context.getAssets()
                val assetName = asset.assetPath
                val accessMode = 0
                assetManager.open(assetName, accessMode).use { assetInputStream ->
                    context.openFileOutput(targetFileInInternalStorage, accessMode).use { fileOutputStream ->
                        io.sentry.config.b_2.j(assetInputStream, fileOutputStream)
                    }
                }
            } catch (throwable: Throwable) {
                SharedUtils.logError(this, "Failed to copy from assets, error: $throwable", null, 6)
            }
        }
    }

    /**
     * Returns true in only two cases: the stored file exists but does not parse, or both copies
     * parse to last-modified values and the bundled one is later. A null asset, a missing file, an
     * unreadable asset, a missing date or any thrown error gives false.
     */
    fun isAssetOutdated(context: Context, asset: AssetName?): Boolean {
        if (asset == null) {
            return false
        } else {
            try {
                val file = File(context.getFilesDir(), asset.fileName)
                if (!file.exists()) {
                    return false
                }
                val parser = ContentCardKeeper()
                val file2 = file
                val charset = Charsets.UTF_8
                val existingFileText = synchronized(AssetFileLock.lock) {
                    file2.readText(charset)
                }
                // A stored copy that cannot be parsed counts as outdated.
                val existingFileSnapshot = parser.parse(existingFileText) ?: return true

                val assetPath = asset.assetPath
                // The bundled asset is read through the application context from
                // KlarnaMobileSDKCommon, not the context argument. A null anywhere in that chain
                // leaves assetContent null, and it is passed to parse as is.
                val inputStream = KlarnaMobileSDKCommon.getApplication()?.getApplicationContext()?.getAssets()?.open(assetPath, 0)
                val assetContent = inputStream?.use { stream -> InputStreamReader(stream, charset).readText() }
                val assetSnapshot = parser.parse(assetContent) ?: return false

                val assetLastModified = assetSnapshot.parseLastModified()
                // Despite its name, this holds the stored file's value, so the comparison below
                // weighs bundled against stored.
                val assetLastModifiedDate = existingFileSnapshot.parseLastModified()
                return when {
                    assetLastModified != null -> {
                        // For example, a bundled value later than the stored one makes compareTo
                        // positive and the result true, while equal values give 0 and so false.
                        if (assetLastModifiedDate != null) assetLastModified.compareTo(assetLastModifiedDate) > 0 else false
                    }
                    else -> false
                }
            } catch (throwable: Throwable) {
                SharedUtils.logError(this, "Failed to compare asset (${asset.assetPath}) with file (${asset.fileName}), error: $throwable", null, 6)
                return false
            }
        }
    }

    fun syncBlock(unused: Int) {
        synchronized(this) {}
    }

    companion object {
        @JvmField
        val INSTANCE = AppUtils()

        @JvmField
        val SECOND_INSTANCE = AppUtils()

        /**
         * Fills the modifier's area with topColor, converted by ColorUtil.toColorLong, as a
         * rectangle. It then draws a Canvas with a CompactItemUpdate built from background. That
         * object is rebuilt when background or contrast changes, and contrast is read nowhere else
         * here.
         */
        @Composable
        @JvmStatic
        fun ContrastSwatch(
            modifier: Modifier,
            topColor: Long = 0xFFD2D2D9,
            contrast: Int = 5,
            background: Color = Color.i
        ) {
            val top = ColorUtil.toColorLong(topColor)
            val mod = modifier.background(top, RectangleShape)
            Canvas(mod, remember(background, contrast) { CompactItemUpdate(background) })
        }

        @JvmStatic
        suspend fun requestReview(manager: ReviewManager): Any? {
            val request = manager.requestReviewFlow()
            return awaitTask(request)
        }

        /**
         * A task that has already completed resumes the coroutine at once, without adding
         * listeners. Otherwise the first success, failure or cancellation listener resumes it, and those
         * listeners run on the main thread. Cancelling the coroutine leaves the task running.
         */
        @JvmStatic
        suspend fun <T> awaitTask(task: Task<T>): T =
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { }
                if (task.isComplete) {
                    if (task.isSuccessful) {
                        continuation.resume(task.result)
                    } else if (task.isCanceled) {
                        continuation.cancel()
                    } else {
                        // A completed task that neither succeeded nor was cancelled has failed, so
                        // its exception is taken as present. If it were null, the `!!` would throw
                        // NullPointerException instead.
                        val exception = task.exception!!
                        continuation.resumeWithException(exception)
                    }
                } else {
                    task.addOnSuccessListener(lastDismissFunction@ { result ->
                        continuation.resume(result)
                        return@lastDismissFunction
                    })
                    task.addOnFailureListener(listener@ { exception ->
                        continuation.resumeWithException(exception)
                        return@listener
                    })
                    task.addOnCanceledListener { continuation.cancel() }
                }
            }

        /**
         * A future that is already done is read without suspending. Its ExecutionException is
         * unwrapped, so the caller sees the original failure.
         */
        @JvmStatic
        suspend fun <T> awaitFuture(future: ListenableFuture<T>): T {
            try {
                if (future.isDone()) {
                    return FutureUtils.getDone(future)
                }
            } catch (cause: ExecutionException) {
                throw cause.cause!!
            }
            return suspendCancellableCoroutine { continuation ->
                future.addListener(ContinuationResumer(future, continuation), ImmediateExecutor.INSTANCE)
                continuation.invokeOnCancellation { future.cancel(false) }
            }
        }

        /**
         * Contrast ratio between [topColor] with [topAlpha] composited over [baseColor]
         * and [bgColor] composited over that result.
         */
        @JvmStatic
        fun contrastRatio(
            topColor: Color,
            topAlpha: Float,
            bgColor: Color,
            baseColor: Color
        ): Float {
            val topWithAlpha = ColorUtil.blend(topColor.copy(alpha = topAlpha), baseColor)
            val bgLum = ColorUtil.relativeLuminance(ColorUtil.blend(bgColor, topWithAlpha))
            val fgLum = ColorUtil.relativeLuminance(topWithAlpha)
            // Adding 0.05 to each luminance keeps the ratio finite against pure black. For
            // example, luminance 1.0 against 0.0 gives 1.05 / 0.05 = 21, and equal luminances give
            // 1. Max over min keeps the result at 1 or more whichever side is brighter, whatever
            // the names lighter and darker suggest.
            val lighter = fgLum + 0.05f
            val darker = bgLum + 0.05f
            return maxOf(lighter, darker) / minOf(lighter, darker)
        }

        @JvmStatic
        fun toHexString(byteArray: ByteArray): String {
            val digits = "0123456789abcdef"
            val hexChars = StringBuilder(byteArray.size * 2)
            for (myByte in byteArray) {
                // Masking with 255 maps a negative byte to 0 to 255, so -1 becomes 255 and prints
                // as "ff". Each byte appends its high nibble digit, then its low one: 0x0A gives
                // "0a", and an empty array gives an empty string.
                val byteVal = 255 and myByte.toInt()
                hexChars.append(digits[byteVal shr 4])
                hexChars.append(digits[byteVal and 15])
            }
            return hexChars.toString()
        }

        /**
         * A missing price promise yields an empty token, a present no-riding zone sets the flag,
         * and a null childSafetyAccepted counts as false. That same value goes to the request and
         * again as dorleNex, and the request's last argument is always false.
         */
        @JvmStatic
        suspend fun startRideWithParams(
            interactor: RideStartInteractor,
            rental: ActiveRental,
            precheckActions: RidePrecheckActions,
            forceRide: Boolean
        ): Any? {
            val vehicle = rental.vehicle
            val pricePromiseToken = rental.pricePromise?.pricePromiseToken ?: ""
            val noRidingZone = rental.noRidingZone
            val isNoRidingZone = noRidingZone != null
            val needsChildSafetyAccepted = rental.childSafetyAccepted ?: false
            val bookingId = rental.bookingId
            val vehicleId = vehicle.vehicleId
            val rideRequest = RideStartRequest(vehicleId, bookingId, isNoRidingZone, needsChildSafetyAccepted, pricePromiseToken, false)
            val dorleNex = rental.childSafetyAccepted ?: false
            return interactor.startRide(rideRequest, rental.paymentMethod, dorleNex, precheckActions, forceRide)
        }

        /**
         * Looks up expression.a on obj. When obj.f accepts the name, the member from obj.a is
         * called if it is an m_2; otherwise an IllegalArgumentException says it is not a function.
         * A name obj.f rejects is handled only if it is "hasOwnProperty", and any other name
         * throws.
         */
        @JvmStatic
        fun callObjectFunction(
            obj: l_2,
            expression: s_2,
            context: EvaluationContext,
            parameters: ArrayList<q_2>
        ): q_2 {
            val methodName = expression.a
            if (obj.f(methodName)) {
                val function = obj.a(methodName)
                if (function is m_2) {
                    return function.b(context, parameters)
                } else {
                    val errorMessage = "$methodName is not a function"
                    throw IllegalArgumentException(errorMessage)
                }
            } else {
                if ("hasOwnProperty" == methodName) {
                    c2_2.e(1, parameters, "hasOwnProperty")
                    val parameter1 = parameters[0]
                    // The single argument is evaluated first. The result is q_2.w0 when obj.f
                    // accepts its zzf() value, and q_2.x0 otherwise.
                    val parameterQ = context.evaluator.a(context, parameter1)
                    return if (obj.f(parameterQ.zzf())) q_2.w0 else q_2.x0
                } else {
                    val errorMessage = "Object has no function $methodName"
                    throw IllegalArgumentException(errorMessage)
                }
            }
        }
    }
}
