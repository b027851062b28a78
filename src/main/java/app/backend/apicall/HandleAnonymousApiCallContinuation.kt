/*
 * Runs an anonymous backend action on the repository's IO context, optionally waits a configured
 * delay, then maps the raw result into sign-in option models. Mapping and JSON parse failures are
 * reported to the errors dispatcher, and every failure passes through exceptionsMapper. The final
 * Result2 is recorded in networkStateKeeper before it is returned.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.util.MapUtils
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.SignInOptionsResponse
import io.bratavo.voi.login.model.SignInOptionModel
import io.bratavo.voi.observability.errors.FatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class HandleAnonymousApiCallContinuation<T>(
     private val owner: ApiAnonymousAction<T>,
     private val clientHolder: RiderBackendRepository
 ) {
     suspend fun invokeSuspend(): Result2<List<SignInOptionModel>> {
         // The action runs off the caller's context, and its result is cast to Result2 before any
         // mapping.
         val handledResult = withContext(clientHolder.ioCoroutineContext) {
            ProceedAnonymousApiCall(owner, clientHolder).invoke()
         } as Result2<*>

         // The delay is read after the call has finished, so it lengthens the overall wait without
         // holding back the request itself.
         val delayMillis =
             (clientHolder.featuresRegistry.get().networkDelay().value() as FeatureValue.LongValue).value

         // Artificial request delay configured through the feature registry
         if (asBoolean(FeatureValue.LongValue(delayMillis))) {
             clientHolder.logDispatcher.log(
                 Logger2.LogLevel.WARN,
                 "Network Delay",
                 "Delay added to network request. Not expected in production unless you are a powerful QA.",
                 MapUtils.singleEntry("delay", delayMillis)
             )
             delay(delayMillis)
         }

         val mappedResult: Result2<List<SignInOptionModel>> = try {
             when (handledResult) {
                 is Result2.Success -> {
                     val data = try {
                         // Lists go through mapList and single ApiModelBase values through
                         // mapModel, and anything else is kept as it is. The cast below checks
                         // only that the value is a List, not its element types.
                         when (val value = handledResult.value) {
                             is List<*> -> {
                                 clientHolder.sessionStore.mapList(value)
                             }

                             is ApiModelBase -> {
                                 clientHolder.sessionStore.mapModel(value)
                             }

                             else -> value

                         } as List<SignInOptionModel>
                     } catch (e: Exception) {
                         clientHolder.errorsDispatcher.report(
                             FatalError.FailedToMapApiModel(SignInOptionsResponse::class.java.simpleName, e)
                         )
                         // Rethrowing after the report lets the outer catch turn the exception
                         // into a failure result.
                         throw e
                     }
                     Result2.Success(data)
                 }

                 is Result2.Failure -> {
                     Result2.failure(handledResult.error)
                 }
             }
         } catch (e: Exception) {
             Result2.failure(e)
         }

         val result: Result2<List<SignInOptionModel>> = try {
             when (mappedResult) {
                 is Result2.Success -> {
                     Result2.Success(mappedResult.value)
                 }

                 is Result2.Failure -> {
                     val error = mappedResult.error as Exception
                     // Only JSON syntax errors are reported as parse failures, and every failure,
                     // reported or not, is then passed through exceptionsMapper.
                     if (error is JsonSyntaxException) {
                         clientHolder.errorsDispatcher.report(
                             FatalError.FailedToParseApiModel(SignInOptionsResponse::class.java.simpleName, error)
                         )
                     }
                     Result2.failure(clientHolder.exceptionsMapper.map(error))
                 }
             }
         } catch (e: BackendException) {
             // A BackendException raised while building the failure becomes the failure itself.
             Result2.failure(e)
         }

         // Successes and failures alike are recorded here before the result is returned.
         clientHolder.networkStateKeeper.update(result)
         return result
     }
 }
