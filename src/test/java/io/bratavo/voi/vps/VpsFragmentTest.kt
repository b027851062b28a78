package io.bratavo.voi.vps

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.vps.ui.VpsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * J21: the parking flow's action opens the VPS scan from the home screen; the rider accepts the
 * privacy notice (stored for later scans), the scan starts, and on a device without ARCore the
 * flow ends back on the home screen with the result vpsCompleted = false.
 */
@RunWith(ManifestStartRunner::class)
class VpsFragmentTest {
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    /**
     * Steps the main looper by frames. The scan's endless animations ask for a frame on every frame;
     * with the choreographer paused a frame comes only when the clock reaches it, so each step ends.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = nodes(view).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    @Test
    fun scanWithoutArCoreEndsBackOnHomeWithoutVpsLocation() {
        ShadowChoreographer.setPaused(true)
        rig.signIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment

        // The parking flow's navigation to the VPS scan, with the ride it belongs to.
        home.navigationHelper.navigateToFragment(home, R.id.vpsFlowFragment, bundleOf("vpsInitiatedRideId" to "ride-1"))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is VpsFragment }
        val vps = host.childFragmentManager.primaryNavigationFragment as VpsFragment
        assertEquals("ride-1", vps.arCoreSessionHelper.sessionId)

        // The privacy notice comes first; its button accepts it.
        val accept = context.getString(app.dorlenex.R.string.common_cancel)
        idleUntil { accept in texts(vps.requireView()) }
        assertTrue(context.getString(app.dorlenex.R.string.vps_privacy_inline_disclaimer) in texts(vps.requireView()))
        val button = nodes(vps.requireView()).first {
            accept in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        button.config[SemanticsActions.OnClick].action!!.invoke()

        // The scan starts; ARCore is not on this device, so the flow ends and returns home.
        idleUntil { host.navController.currentDestination?.id == R.id.home_label }
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
        assertEquals(false, host.navController.currentBackStackEntry!!.savedStateHandle.get<Boolean>("vpsCompleted"))
        val component = (context as BaseApplication).get() as AppComponent
        assertTrue(component.userSettings.get().isVpsPrivacyNoticeAcknowledged())
    }
}
