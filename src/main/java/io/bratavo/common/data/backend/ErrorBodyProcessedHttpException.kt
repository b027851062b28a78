package io.bratavo.common.data.backend

import retrofit2.HttpException
import retrofit2.Response

/**
 * An HttpException, but we read the errorBody out of the okio ByteStream and into String
 * */
class ErrorBodyProcessedHttpException(response: Response<*>) : HttpException(response) {
    /**
     * Read once here because string() consumes the body, and it cannot be read again.
     */
    val errorBody: String? = response.errorBody()?.string()
}
