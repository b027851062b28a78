/*
 * Checks two small contracts. A failed Result2 skips map and flatMap and keeps its exact cause.
 * The ErrorReporter helpers dispatch and report send each error to reportFatal or reportNonFatal
 * according to its type.
 */
package app.result

import errors.ErrorReporter
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The result type the backend calls return, and the error reporter every part reports through. */
class Result2Test {

    @Test
    fun failurePassesThroughMapAndRethrowsItsError() {
        val cause = IllegalStateException("offline")
        val failed: Result2<Int> = Result2.failure(cause)

        // Neither lambda runs on a failure, so the chained result is still a failure holding the
        // same cause.
        val mapped = failed.map { it + 1 }.flatMap { Result2.success(it * 2) }

        assertSame(cause, mapped.getErrorOrNull())
        assertNull(mapped.getValueOrNull())
        // getOrThrow rethrows that very cause instance, not a wrapper around it.
        assertSame(cause, runCatching { mapped.getOrThrow() }.exceptionOrNull())
        // On success the steps chain: map turns 2 into 3, then flatMap doubles it to 6.
        assertEquals(Result2.success(6), Result2.success(2).map { it + 1 }.flatMap { Result2.success(it * 2) })
    }

    @Test
    fun fatalAndNonFatalReportsReachTheirOwnEntryPoint() {
        val fatal = mutableListOf<FatalError>()
        val nonFatal = mutableListOf<NonFatalError>()
        // The reporter only records what reaches each entry point, in call order.
        val reporter = object : ErrorReporter {
            override fun reportFatal(fatalError: FatalError) { fatal += fatalError }
            override fun reportNonFatal(nonFatalError: NonFatalError) { nonFatal += nonFatalError }
        }

        // The fatal error must land in the fatal list, while both non-fatal errors, whether sent
        // through report or dispatch, go to the other list.
        reporter.dispatch(FatalError.TestFatalError)
        reporter.report(NonFatalError.NotAuthenticatedApiCall)
        reporter.dispatch(NonFatalError.MissingZoneId(NonFatalError.Source.RIDE_MODE_FETCH))

        assertEquals(listOf<FatalError>(FatalError.TestFatalError), fatal)
        assertEquals(
            listOf(NonFatalError.NotAuthenticatedApiCall, NonFatalError.MissingZoneId(NonFatalError.ZoneIdSource.RIDE_MODE_FETCH)),
            nonFatal,
        )
    }
}
