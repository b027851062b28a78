package app.compose

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The FAQ topic's "was this useful" answer is saved through a Parcel: yes, no and unanswered stay apart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaqInfoFeedbackTest {

    @Test
    fun answerSurvivesParcelling() {
        for (answer in listOf(true, false, null)) {
            val parcel = Parcel.obtain()
            try {
                FaqInfoFeedback(answer).writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                assertEquals(FaqInfoFeedback(answer), FaqInfoFeedback.CREATOR.createFromParcel(parcel))
            } finally {
                parcel.recycle()
            }
        }
    }
}
