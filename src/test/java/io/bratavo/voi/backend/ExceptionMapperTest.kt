/*
 * Checks ExceptionMapper with plain JUnit and no Android runner. Error responses are built with
 * Retrofit's Response.error and wrapped in ErrorBodyProcessedHttpException, and the test asserts
 * which backend exception each one maps to. Status codes 401, 426 and 429, a 503 and an
 * IOException each map to one fixed kind. Other codes are read from the body, or keep the body
 * when it cannot be parsed.
 */
package io.bratavo.voi.backend

import apicall.ExceptionMapper
import app.backend.apicall.HttpErrorMapper
import io.bratavo.common.data.backend.ApiAccessLimitReached
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.ErrorBodyParsingException
import io.bratavo.common.data.backend.ErrorBodyProcessedHttpException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.common.data.backend.UpgradeRequired
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/** How a failed backend call becomes one of the app's backend exceptions. */
class ExceptionMapperTest {
    private val mapper = ExceptionMapper(HttpErrorMapper())

    /**
     * Builds a failed response with the given status code and raw body text.
     */
    private fun http(code: Int, body: String) =
        ErrorBodyProcessedHttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun statusCodesWithAFixedMeaningIgnoreTheBody() {
        // A 503 gives an UnexpectedBackendException even though its body is valid JSON.
        assertTrue(mapper.map(http(503, "{}")) is UnexpectedBackendException)
        // These three codes map to singleton objects, so assertSame checks identity.
        assertSame(NotAuthorizedException, mapper.map(http(401, "")))
        assertSame(UpgradeRequired, mapper.map(http(426, "")))
        assertSame(ApiAccessLimitReached, mapper.map(http(429, "")))
        // A failure with no HTTP response at all becomes a connection exception.
        assertTrue(mapper.map(IOException("reset")) is BackendConnectionException)
    }

    @Test
    fun otherStatusCodesCarryTheServersErrorCodeOrTheUnreadableBody() {
        // The body has both an "errors" list and an "error" object, and the mapped code comes from
        // the list: WRONG_ZONE, not OTHER.
        val known = mapper.map(http(400, """{"errors":[{"code":"WRONG_ZONE"}],"error":{"code":"OTHER"}}""")) as HttpErrorResponse
        assertEquals(400, known.httpCode)
        assertEquals("WRONG_ZONE", (known.errorObject as HttpErrorMapper.BackendRiderHttpError).errorCode)

        // A body that is not JSON keeps its status code and raw text in a parsing exception.
        val unreadable = mapper.map(http(403, "<html>")) as ErrorBodyParsingException
        assertEquals(403, unreadable.httpCode)
        assertEquals("<html>", unreadable.errorBody)
    }
}
