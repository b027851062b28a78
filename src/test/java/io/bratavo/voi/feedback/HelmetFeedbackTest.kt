package io.bratavo.voi.feedback

import android.app.Application
import android.os.Looper
import feedback.model.RideFeedback
import feedback.model.TagCatalog
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.Feedback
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
 * J28 helmet feedback: the reasons the backend offers for a returned helmet reach the catalogue as
 * a tree, and the reasons and comment the rider gives go back to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelmetFeedbackTest {
    private val rig = BackendTestRig().apply {
        server.setFeedbackReasons("helmet", listOf(
            FeedbackReason(1, "helmet_didnt_unlock", "p1", listOf(FeedbackReason(2, "physically_cant_put_back_helmet"))),
        ))
        server.setFeedbackReasons("end-ride-v2", listOf(FeedbackReason(9, "vehicle_was_dirty")))
    }
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private val catalog = TagCatalog(rig.backend, scope)

    @After
    fun tearDown() = rig.close()

    private fun settle() {
        runBlocking { scope.coroutineContext.job.children.toList().joinAll() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun helmetReasonsAreOfferedAndTheChosenOnesSent() {
        rig.signIn(phone = "+46700000028")
        catalog.requestFeedback(TagCatalog.EndRideType.HELMET, "ride-1", "zone-1")
        settle()
        val reason = catalog.feedbackTags().value!!.single()
        assertEquals(1 to "helmet_didnt_unlock", reason.tagId to reason.nameKey)
        assertEquals(listOf(2), reason.subTags.map { it.tagId })

        catalog.submitHelmetFeedback(RideFeedback("ride-1", "vehicle-1", tags = reason.subTags, comment = "stuck", newUx = true))
        settle()
        assertEquals(listOf(Feedback(rig.server.feedbacks().single().riderId, "ride-1", "vehicle-1", listOf(2), "stuck")), rig.server.feedbacks())
    }

    @Test
    fun aRideEndAsksForTheEndRideReasonsAndAFailedFetchKeepsTheLastOnes() {
        rig.signIn(phone = "+46700000029")
        catalog.requestFeedback(TagCatalog.EndRideType.END_RIDE, "ride-2", "zone-1")
        settle()
        assertEquals(listOf(9), catalog.feedbackTags().value!!.map { it.tagId })

        rig.server.close()
        catalog.requestFeedback(TagCatalog.EndRideType.HELMET, "ride-2", "zone-1")
        settle()
        assertEquals(listOf(9), catalog.feedbackTags().value!!.map { it.tagId })
    }
}
