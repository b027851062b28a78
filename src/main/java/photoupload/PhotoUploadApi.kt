/*
 * Retrofit declaration for a PUT of a raw body to a caller-supplied absolute URL, with extra
 * headers and a LoggingParams tag attached to the request.
 */
package photoupload

import apicall.LoggingParams
import app.result.Result2
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Tag
import retrofit2.http.Url

interface PhotoUploadApi {
    @PUT
    fun upload(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String>,
        @Tag loggingParams: LoggingParams
    ): Result2<Unit>
}
