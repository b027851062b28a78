package identityverification

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Parcel
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse
import com.jalrador.sdk2.inquiry.internal.InquiryActivity
import com.jalrador.sdk2.inquiry.internal.InquiryOutcome
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J08 through the inquiry SDK: the app's factory resumes the inquiry by id and token, the contract
 * starts the inquiry activity with it, and the activity's result comes back as the response.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonaInquiryLaunchTest {

    @Test
    fun launchedInquiryAnswersWithItsOwnIdsOnCancelAndCompletes() {
        val contract = Inquiry.Contract()
        val inquiry = PersonaInquiryFactory().createInquiry("inq_42", "session-7")
        val intent = contract.createIntent(RuntimeEnvironment.getApplication(), inquiry)
        assertEquals(InquiryActivity::class.java.name, intent.component?.className)

        // Leaving the activity before the flow ends gives a cancel for the launched inquiry.
        val controller = Robolectric.buildActivity(InquiryActivity::class.java, intent).setup()
        controller.get().finish()
        val shadow = shadowOf(controller.get())
        val cancel = contract.parseResult(shadow.resultCode, shadow.resultIntent) as InquiryResponse.Cancel
        assertEquals("inq_42" to "session-7", cancel.inquiryId to cancel.sessionToken)

        // A completed outcome (as the flow parcels it into the result) reaches the app as Complete.
        val done = Intent().putExtra(
            "EXTRA_INQUIRY_OUTCOME",
            InquiryOutcome.CompleteOutcome("inq_42", "completed", emptyMap(), "session-7", null),
        )
        val parcel = Parcel.obtain()
        done.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val received = Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
        received.setExtrasClassLoader(javaClass.classLoader) // as the system does for a result it delivers
        val complete = contract.parseResult(Activity.RESULT_OK, received) as InquiryResponse.Complete
        assertEquals("inq_42" to "completed", complete.inquiryId to complete.status)
    }
}
