package identityverification

import android.app.Application
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryField
import com.jalrador.sdk2.inquiry.InquiryResponse
import com.jalrador.sdk2.inquiry.internal.InquiryActivity
import com.jalrador.sdk2.inquiry.internal.network.InquiryApiHelper
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubInquiries
import model.ErrorReason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Through the inquiry SDK: the app's factory resumes the inquiry by id and session token, the
 * contract starts the inquiry activity, whose flow reads the inquiry from the inquiry server (the
 * stand-in) and ends; the activity's result comes back to the app as the response.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonaInquiryLaunchTest {
    private val server = StubBackendServer()

    @Before
    fun pointAtStubServer() {
        System.setProperty(InquiryApiHelper.PROPERTY, server.baseUrl)
        server.inquiries.addInquiry(
            StubInquiries.Inquiry("inq_42", status = "completed", nextStepType = "complete", nextStepName = "success",
                fields = linkedMapOf("name_first" to ("string" to "Ada"))),
        )
    }

    @After
    fun stopStubServer() {
        server.close()
        System.clearProperty(InquiryApiHelper.PROPERTY)
    }

    /** Runs the launched inquiry until its activity finishes, and parses the result as the app does. */
    private fun launch(sessionToken: String): InquiryResponse {
        val contract = Inquiry.Contract()
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), PersonaInquiryFactory().createInquiry("inq_42", sessionToken))
        assertEquals(InquiryActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(InquiryActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(activity.mainLooper).idle()
        }
        val shadow = shadowOf(activity)
        return contract.parseResult(shadow.resultCode, shadow.resultIntent)
    }

    @Test
    fun completedInquiryComesBackCompleteWithItsFields() {
        val complete = launch(server.inquiries.issueSessionToken("inq_42")) as InquiryResponse.Complete
        assertEquals("inq_42" to "completed", complete.inquiryId to complete.status)
        assertEquals(InquiryField.StringField("Ada"), complete.fields["name_first"])
    }

    @Test
    fun refusedSessionTokenEndsWithSessionError() {
        val error = launch("not-issued") as InquiryResponse.Error
        assertEquals(ErrorReason.SessionTokenError, error.errorCode)
    }
}
