/*
 * Wraps what a delegate Retrofit call adapter produces so that failures of the adapted call
 * surface as the exception returned by HttpErrorMapper.mapException. adapt asks the delegate for
 * its object, chooses a branch by that object's runtime type, and wraps it in a resume-next
 * operator or a new coroutine that rethrows the mapped error. Objects of any other type are
 * returned unchanged. The companion's helpers pass a function and a value to
 * SdkHelpers.invokeChecked and cast the result.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors

import completable.OutcomeResumeNext
import coroutines.Deferred
import coroutines.SharedScope
import coroutines.async
import rx.operators.CallableSource
import flowable.StreamCallResumeNext
import app.sql.escape.SdkHelpers
import http.RetrofitCall
import maybe.FailedMaybe
import maybe.MaybeCallResumeNext
import java.lang.reflect.Type
import org.reactivestreams.Publisher
import retrofit2.CallAdapter
import rx.ApiCall
import rx.DeferredResult
import rx.MaybeCall
import rx.MaybeResult
import rx.Outcome
import rx.ResultFlow
import rx.StreamCall
import rxinternal.FunctionHelpers
import rxinternal.NullChecks

// Wraps whatever the delegate adapter produces so that its errors pass through HttpErrorMapper.
internal class ErrorHandlingCallAdapter<R : Any>(private val delegate: CallAdapter<R, *>) : CallAdapter<R, Any> {

    /**
     * Delegated so that Retrofit converts the body into the same type the wrapped adapter expects.
     */
    override fun responseType(): Type = delegate.responseType()

    override fun adapt(call: RetrofitCall<R>): Any {
        // The branches below are tested in order, so an object matching several types takes only
        // the first matching branch.
        var adapted: Any? = delegate.adapt(call)
        adapted =
            when (adapted) {
                is ApiCall<*> -> {
                    val result: ApiCall<Any> = adapted as ApiCall<Any>
                    result.onErrorResumeNext { error ->
                        ApiCall.error(HttpErrorMapper.mapException(error))
                    }
                }
                is Outcome<*> -> {
                    val result: Outcome<*> = adapted as Outcome<*>
                    OutcomeResumeNext(result) { e -> Outcome.error(HttpErrorMapper.mapException(e)) }
                }
                is MaybeCall<*> -> {
                    val result: MaybeCall<Any> = adapted as MaybeCall<Any>
                    MaybeCallResumeNext(result) { error ->
                        val mapped = HttpErrorMapper.mapException(error)
                        // Throws if the mapper returns null, instead of building a failed maybe
                        // with no error.
                        NullChecks.requireNonNull(mapped, "exception is null")
                        FailedMaybe<Any>(mapped)
                    }
                }
                is StreamCall<*> -> {
                    val result: StreamCall<Any> = adapted as StreamCall<Any>
                    StreamCallResumeNext(result) { error ->
                        val mapped = HttpErrorMapper.mapException(error)
                        NullChecks.requireNonNull(mapped, "throwable is null")
                        val errorSupplier = FunctionHelpers.ConstantValue<Any>(mapped)
                        CallableSource<Any>(errorSupplier)
                    }
                }
                is Deferred<*> -> {
                    val result: Deferred<*> = adapted
                    // The original Deferred is awaited inside a new async in SharedScope, so the
                    // caller receives a different Deferred, whose failure carries the mapped
                    // exception.
                    SharedScope.async {
                        try {
                            result.await()
                        } catch (e: Throwable) {
                            // Catching Throwable means every failure of await, cancellation
                            // exceptions included, goes through the mapper.
                            throw HttpErrorMapper.mapException(e)
                        }
                    }
                }
                else -> adapted
            }

        // A null result from the delegate reaches here unchanged through the else branch, and this
        // throws NullPointerException.
        return adapted!!
    }

    companion object {

        @JvmStatic
        fun toSingle(value: Any, function: (Throwable) -> Any): ResultFlow {
            // The cast throws ClassCastException if invokeChecked returns anything other than a
            // ResultFlow; the sibling helpers cast the same way to their own return types.
            return SdkHelpers.invokeChecked(function, "", value, "", value) as ResultFlow
        }

        @JvmStatic
        fun toMaybe(value: Any, function: (Throwable) -> Any): DeferredResult {
            return SdkHelpers.invokeChecked(function, "", value, "", value) as DeferredResult
        }

        @JvmStatic
        fun toFlowable(value: Any, function: (Throwable) -> Any): MaybeResult {
            return SdkHelpers.invokeChecked(function, "", value, "", value) as MaybeResult
        }

        @JvmStatic
        fun toPublisher(value: Any, function: (Throwable) -> Any): Publisher<*> {
            return SdkHelpers.invokeChecked(function, "", value, "", value) as Publisher<*>
        }
    }
}
