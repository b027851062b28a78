/*
 * Drives IxsafenLauncherImpl from a fragment hosted in a real FragmentActivity. The launcher's
 * startActivityForResult is captured through the Robolectric activity shadow. That intent is then
 * used to build the capture activity, which the test ends by completing, backing out or failing.
 * The resulting code and intent go back through onActivityResult under request code 1, and the
 * reported outcomes are collected as strings for comparison.
 */
package identityverification

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixsafen.android.sdk.capture.Ixsafen
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import com.ixsafen.android.sdk.capture.ui.options.FlowAction
import com.ixsafen.android.sdk.capture.upload.Captures
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Identity verification through the ID-capture SDK: the launcher turns the requested features into
 * the SDK's capture flow, starts the capture screen, and maps the screen's result onto the listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IxsafenLauncherImplTest {

    /**
     * Kept public with the implicit no-argument constructor, which the fragment framework needs to
     * instantiate fragments.
     */
    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    private class Outcomes : ValidationResultListener {
        val seen = mutableListOf<String>()
        override fun onSuccess() { seen += "success" }
        override fun onUserCancelled() { seen += "cancelled" }
        /**
         * The message is kept in the record so the test can check that the screen's error text
         * reaches the listener.
         */
        override fun onError(message: String?) { seen += "error:$message" }
    }

    private fun startFragment(): HostFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A generated id is needed because the fragment transaction attaches to a container by id.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = HostFragment()
        // commitNow attaches the fragment synchronously, so requireActivity works right after this
        // returns.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        return fragment
    }

    /** Runs the capture screen the launcher started, lets finish end it, and returns its result. */
    private fun runCaptureScreen(started: Intent, finish: (IxsafenActivity) -> Unit): Pair<Int, Intent?> {
        // setup drives the screen through create, start and resume before finish is applied.
        val screen = Robolectric.buildActivity(IxsafenActivity::class.java, started).setup().get()
        finish(screen)
        val shadow = shadowOf(screen)
        return shadow.resultCode to shadow.resultIntent
    }

    @Test
    fun verificationRunsTheCaptureFlowAndReportsSuccess() {
        val fragment = startFragment()
        val launcher = IxsafenLauncherImpl(Ixsafen())

        launcher.launch(
            fragment,
            "sdk-token-1",
            setOf(IdentityFeature.SelfieCapture, IdentityFeature.DocumentCapture(DocumentCapture.PASSPORT)),
        )

        // nextStartedActivityForResult takes the intent the launcher started off the shadow's
        // queue.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(IxsafenActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val config = started.getSerializableExtra(Ixsafen.EXTRA_CONFIG) as IxsafenConfig
        assertEquals("sdk-token-1", config.sdkToken)
        // The document is captured before the face, whatever the order of the requested set.
        assertEquals(listOf(FlowAction.CAPTURE_DOCUMENT, FlowAction.CAPTURE_FACE), config.flowSteps.map { it.action })
        // The document step's variant comes from DocumentCapture.PASSPORT, and the face step shows
        // its intro.
        assertEquals("PASSPORT", config.flowSteps[0].variant)
        assertEquals(true, config.flowSteps[1].showIntro)

        val (resultCode, data) = runCaptureScreen(started) { it.finishCompleted(Captures(listOf("doc-1", "face-1"))) }
        val outcomes = Outcomes()
        // Request code 1 is accepted as the launcher's own. Code 2 further down is ignored.
        launcher.onActivityResult(1, resultCode, data, outcomes)
        assertEquals(listOf("success"), outcomes.seen)
    }

    @Test
    fun exitsErrorsForeignResultsAndEmptyRequests() {
        val fragment = startFragment()
        val launcher = IxsafenLauncherImpl(Ixsafen())
        launcher.launch(fragment, "sdk-token-2", setOf(IdentityFeature.DocumentCapture(DocumentCapture.DRIVING_LICENSE)))
        val started = shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent
        val outcomes = Outcomes()

        @Suppress("DEPRECATION")
        val (exitCode, exitData) = runCaptureScreen(started) { it.onBackPressed() }
        launcher.onActivityResult(1, exitCode, exitData, outcomes)
        // The same started intent is reused to build a second screen, whose error result is mapped
        // with its message.
        val (errorCode, errorData) = runCaptureScreen(started) { it.finishWithError("camera unavailable") }
        launcher.onActivityResult(1, errorCode, errorData, outcomes)
        // A result under another request code belongs to someone else and is not reported.
        launcher.onActivityResult(2, Activity.RESULT_OK, null, outcomes)

        assertEquals(listOf("cancelled", "error:camera unavailable"), outcomes.seen)
        // Launching with an empty feature set throws IllegalStateException instead of starting an
        // empty flow.
        assertThrows(IllegalStateException::class.java) { launcher.launch(fragment, "sdk-token-2", emptySet()) }
    }
}
