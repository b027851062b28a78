/*
 * Renders TimestampSection in a Robolectric ComponentActivity and drives it through Compose
 * semantics directly rather than through a test rule. A local helper idles the main looper, walks
 * the view tree for ViewRootForTest roots and returns the first merged semantics node that shows a
 * given text. The continue button must start disabled and become enabled once the read-notice item
 * is clicked. Calling the button's click action must then invoke the callback exactly once.
 */
package app.functions5

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The important-notice screen (twin-ride warning): continuing is possible only once the notice is ticked as read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NoticeScreenTest {

    @Test
    fun continueWaitsForTheReadCheckbox() {
        var acknowledged = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { TimestampSection(0L) { acknowledged++ } }
        // Each lookup starts fresh after idling, because a click recomposes and a SemanticsNode
        // fetched earlier keeps its old config; first throws NoSuchElementException if no node
        // shows the text.
        fun node(text: String): SemanticsNode {
            shadowOf(Looper.getMainLooper()).idle()
            // Recurses from the decor view, and a view that is itself a ViewRootForTest is taken
            // whole without searching its children.
            fun roots(v: View): List<View> = if (v is ViewRootForTest) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
            // The merged tree puts a child's text on its clickable parent, which is where the
            // OnClick action is found.
            return roots(activity.window.decorView).flatMap { (it as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }
        // config[] throws if the node has no OnClick, and !! throws if the action lambda is null.
        fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(node("common_continue").config.contains(SemanticsProperties.Disabled))
        node("message_have_read_notice_message").click()
        // The button is fetched again after the click so that Disabled reflects the recomposed
        // state.
        val button = node("common_continue")
        assertFalse(button.config.contains(SemanticsProperties.Disabled))
        button.click()
        assertEquals(1, acknowledged)
    }
}
