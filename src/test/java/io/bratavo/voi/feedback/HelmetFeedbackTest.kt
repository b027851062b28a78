/*
 * Checks TagCatalog against a stub backend. A request for end-ride feedback must fetch the reasons
 * stored under end-ride-v2. When a later helmet request cannot reach the closed server,
 * feedbackTags must still hold the earlier reasons.
 */
package io.bratavo.voi.feedback

import android.app.Application
import android.os.Looper
import feedback.model.TagCatalog
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.FeedbackReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Feedback reasons: a ride's end asks for the end-ride reasons, and a failed fetch keeps the
 * last ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelmetFeedbackTest {
    /**
     * The stub holds one end-ride reason, tag 9, which both asserts expect.
     */
    private val rig = BackendTestRig().apply {
        server.setFeedbackReasons("end-ride-v2", listOf(FeedbackReason(9, "vehicle_was_dirty")))
    }
    /**
     * The catalog runs its work on this scope, so settle can wait for the scope's child jobs.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private val catalog = TagCatalog(rig.backend, scope)

    @After
    fun tearDown() = rig.close()

    /**
     * Joins every running child of the scope, then drains the main looper so values posted to the
     * main thread arrive before the asserts.
     */
    private fun settle() {
        runBlocking { scope.coroutineContext.job.children.toList().joinAll() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRideEndAsksForTheEndRideReasonsAndAFailedFetchKeepsTheLastOnes() {
        rig.signIn(phone = "+46700000029")
        catalog.requestFeedback(TagCatalog.EndRideType.END_RIDE, "ride-2", "zone-1")
        settle()
        assertEquals(listOf(9), catalog.feedbackTags().value!!.map { it.tagId })

        // Closing the server makes the helmet fetch below fail.
        rig.server.close()
        catalog.requestFeedback(TagCatalog.EndRideType.HELMET, "ride-2", "zone-1")
        settle()
        // The failed fetch leaves the value fetched before, tag 9.
        assertEquals(listOf(9), catalog.feedbackTags().value!!.map { it.tagId })
    }
}
