/*
 * Makes Retrofit use ResultCallAdapter for service methods whose raw return class is Result2,
 * sharing one logger and error handler. For every other return type it returns null, so Retrofit
 * tries its next factory.
 */
package apicall

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import app.result.Result2
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory(
    private val logger: ApiCallLogger?,
    private val callback: ApiRequestErrorHandler?,
) : CallAdapter.Factory() {

    override operator fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): CallAdapter<*, *>? {
        return when (getRawType(returnType)) {
            Result2::class.java -> {
                // Passes the first type argument's upper bound; for example, Result2<User> gives
                // User. The cast throws if Result2 is used without a type argument.
                ResultCallAdapter<Any>(
                    getParameterUpperBound(
                        0,
                        returnType as ParameterizedType,
                    ),
                    logger,
                    callback,
                )
            }
            else -> null
        }
    }
}
