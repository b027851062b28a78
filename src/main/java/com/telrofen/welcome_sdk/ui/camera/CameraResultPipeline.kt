/*
 * Turns an IdealEnvironmentTestResult into a DeferredResult of its Int result once the zoomed
 * frame has been sent through the activity's camera presenter. On success, MapSuccess restores the
 * camera zoom and the chain then emits result.result. Errors go to ErrorFallback, which chains its
 * own zoom restore and then either emits result.result or passes the error on. The companion
 * helpers run a function through SdkHelpers.invokeChecked and cast its output to the type the
 * chain expects.
 */
package com.telrofen.welcome_sdk.ui.camera

import Aq.ValueMapper
import Ed.SdkHelpers
import Kq.ErrorRecovery
import Kq.ResultMapper
import android.os.Process
import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.IdealEnvironmentTestResult
import app.registry2.SchedulerPool
import wq.DeferredResult
import wq.FlowResult
import wq.Outcome

internal class CameraResultPipeline(

    private val activity: CameraXActivity

) : (IdealEnvironmentTestResult) -> DeferredResult<out Int> {

    override fun invoke(result: IdealEnvironmentTestResult): DeferredResult<out Int> = processEnvironmentResult(result)

    /**
     * Both the source and the bitmap of the test result are sent; only result.result reaches the
     * caller, and only on success or on a connectivity error.
     */
    fun processEnvironmentResult(result: IdealEnvironmentTestResult): DeferredResult<out Int> {

        val cameraPresenter = activity.cameraPresenter

        val single = cameraPresenter
            .sendZoomedFrame(result.source, result.bitmap)
            .singleOrError()
        val mapSuccess = MapSuccess(activity)
        // The mapper runs MapSuccess through applyCompletable, so each success response is turned
        // into the zoom-restore step before the original result is emitted.
        val mapper = ValueMapper { input -> applyCompletable(mapSuccess, input) }
        // Restore the zoom after the frame was sent, then emit the original result
        val chain = ResultMapper(single, mapper).andThenEmit(Outcome.success(result.result))
        // ErrorFallback gets the same test result, so its recovery path can still emit
        // result.result, and the combined step is handed SchedulerPool.background through runOn.
        val flowStep = ErrorRecovery(chain, FunctionAdapter(ErrorFallback(activity, result)))
            .runOn(SchedulerPool.background)
        return flowStep
    }

    private class ErrorFallback(

        private val activity: CameraXActivity,

        private val result: IdealEnvironmentTestResult

    ) : (Throwable) -> DeferredResult<out Int> {

        override fun invoke(p1: Throwable): DeferredResult<out Int> = fallbackOnError(p1)

        /**
         * The zoom restore is chained in front of the outcome with andThenEmit. For example, a
         * NoConnectivityException still yields result.result after the restore, while any other
         * throwable is emitted as a failure after the restore.
         */
        fun fallbackOnError(throwable: Throwable): DeferredResult<out Int> {

            val completable = activity.restoreCameraZoomCompletable()

            // Without connectivity the original result is still delivered
            val single = if (throwable is NoConnectivityException) {
                Outcome.success(result.result)
            } else {
                Outcome.failure(throwable)
            }
            return completable.andThenEmit(single)
        }
    }

    class MapSuccess(private val activity: CameraXActivity) : (ResponseSuccess) -> FlowResult {

        override fun invoke(successResponse: ResponseSuccess): FlowResult = mapSuccess(successResponse)

        /**
         * The response content is not read. The success value only triggers the zoom restore;
         * processEnvironmentResult's chain emits the original result afterwards.
         */
        fun mapSuccess(successResponse: ResponseSuccess): FlowResult {
            return activity.restoreCameraZoomCompletable()
        }

        companion object {
            @JvmField
            var callCount: Int = 0

            @JvmField
            var threadId: Int = 0

            @JvmStatic
            fun cachedThreadId(): Int {
                // Trace: callCount starts at 0, so the first call reads Process.myTid() and caches
                // it in threadId. Calls 1 through 6653589 return the cached value, and call
                // 6653590 reads it again. Both fields are static and shared by every caller.
                val n = callCount++
                return if (n % 6653590 == 0) {
                    val t = Process.myTid()
                    threadId = t
                    t
                } else {
                    threadId
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun applyFunction(input: Any?, func: Function1<*, *>): DeferredResult<*> = callFunction(func, input)

        /**
         * The value from SdkHelpers.invokeChecked is cast to DeferredResult, so any other return
         * type throws ClassCastException here.
         */
        private fun callFunction(func: Function1<*, *>, input: Any?): DeferredResult<*> {
            return SdkHelpers.invokeChecked(func, "", input, "", input) as DeferredResult<*>
        }

        /**
         * The same call as callFunction, but the output is cast to FlowResult;
         * processEnvironmentResult's mapper uses it to run MapSuccess.
         */
        private fun applyCompletable(func: Function1<*, *>, input: Any?): FlowResult {
            return SdkHelpers.invokeChecked(func, "", input, "", input) as FlowResult
        }
    }
}
