package io.bratavo.voi

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import com.mapbox.maps.MapView
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import java.time.Duration
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The screens on a phone of 360 by 740 dp, drawn with native graphics: from the start, each way in that a new rider
 * takes by touch (the home's tabs, the profile's receipts, wallet and inbox, the settings, their sign-in and its phone
 * number, the map's filter and preferences sheets). On each screen reached, every shown control of the views, and
 * every text of theirs that code finds by id, has a size, lies on the screen and is the view that a touch at its
 * centre reaches; every drawn control of the Compose content lies on the screen; and each step's control is touched
 * at its centre, as a finger does.
 */
@RunWith(ManifestStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class SmallPhoneWalkTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private lateinit var activity: MainActivity

    @Test
    fun eachWayInFromTheStartShowsItsControlsOnTheScreen() {
        // Frames run as the clock moves, so the screens' endless animations (spinners) let the looper idle.
        ShadowChoreographer.setPaused(true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        checkScreen("the home")
        // The map takes the home's room, where a touch finds the vehicles.
        val map = descendants(activity.window.decorView).filterIsInstance<MapView>().single()
        assertTrue("the map is ${map.width}x${map.height} px", map.width == activity.window.decorView.width && map.height > 0)
        for (tab in listOf("my_activations", "help", "home_tab_profile")) {
            touch(tab) { node -> tab in node.texts() }
            checkScreen("the $tab tab")
        }
        for (button in listOf("profileReceiptsButtonTestTag", "profileWalletButtonTestTag", "profileInboxButtonTestTag")) {
            val profile = host.navController.currentDestination?.id
            touch(button) { it.config.getOrNull(SemanticsProperties.TestTag) == button }
            settle { host.navController.currentDestination?.id != profile }
            checkScreen("the screen of $button")
            activity.onBackPressedDispatcher.onBackPressed()
            settle { host.navController.currentDestination?.id == profile }
        }
        // The account icon at the top of the profile tab (no text or tag) opens the settings, whose sign-in opens the options.
        touch("the profile's account icon") { it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.config.getOrNull(SemanticsProperties.TestTag) == null && it.boundsInWindow.top < 400 }
        settle { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "accountSignInButtonTestTag" } }
        checkScreen("the settings")
        touch("the settings' sign-in") { it.config.getOrNull(SemanticsProperties.TestTag) == "accountSignInButtonTestTag" }
        settle { host.navController.currentDestination?.id == R.id.loginHostFragment }
        checkScreen("the sign-in options")
        val phoneOption = activity.getString(R.string.string_7f14025c, activity.getString(R.string.string_7f140e38))
        touch("the phone option") { phoneOption in it.texts() }
        settle { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "phoneNumberInputScreenGetCodeButtonTestTag" } }
        checkScreen("the phone number input")
        repeat(4) { if (host.navController.currentDestination?.id != R.id.home_label) activity.onBackPressedDispatcher.onBackPressed().also { settle() } }
        settle { host.navController.currentDestination?.id == R.id.home_label }
        touch("map") { node -> "map" in node.texts() }
        for (button in listOf("homeFilterButton", "homeMapPreferencesButton")) {
            touch("the map's $button") { it.config.getOrNull(SemanticsProperties.TestTag) == button }
            checkScreen("the sheet of $button")
            for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) windows().last().dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
            settle { windows().size == 1 }
        }
    }

    /** Runs the main looper and its frames for a while of the clock, or until [done], and lays out and draws the windows. */
    private fun settle(done: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 30_000
        var frames = 0
        while (System.currentTimeMillis() < end && (frames < 60 || !done())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (++frames % 20 == 0) windows().forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(5)
        }
        assertTrue("the walk's step did not come to its screen", done())
    }

    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && it.width > 0 }
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    private fun nodes(): List<SemanticsNode> = windows().lastOrNull()?.let(::descendants).orEmpty()
        .filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.texts(): List<String> = (listOf(this) + children).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Touches the first drawn Compose control that [match] finds at its centre, as a finger: down, then up. */
    private fun touch(what: String, match: (SemanticsNode) -> Boolean) {
        settle { nodes().any { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.width > 0 && match(it) } }
        val node = nodes().firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.width > 0 && match(it) }
            ?: return fail("no control to touch: $what; shown: ${nodes().map { it.texts() + listOfNotNull(it.config.getOrNull(SemanticsProperties.TestTag)) }.filter { it.isNotEmpty() }}")
        val window = windows().last()
        val x = node.boundsInWindow.center.x
        val y = node.boundsInWindow.center.y
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun scrolls(view: View): Boolean = generateSequence(view.parent as? View) { it.parent as? View }
        .any { it.canScrollVertically(1) || it.canScrollVertically(-1) || it.canScrollHorizontally(1) || it.canScrollHorizontally(-1) || it is androidx.recyclerview.widget.RecyclerView }

    /** The deepest shown view at the point (in the window) that takes touches, topmost first. */
    private fun touched(view: View, x: Int, y: Int): View? {
        val bounds = Rect().also { view.getGlobalVisibleRect(it) }
        if (!view.isShown || !bounds.contains(x, y)) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable }
    }

    private fun checkScreen(screen: String) {
        settle()
        val window = windows().last()
        val screenRect = Rect(0, 0, window.width, window.height)
        val faults = mutableListOf<String>()
        for (view in descendants(window)) {
            if (!view.isShown || scrolls(view)) continue
            val isControl = view.hasOnClickListeners()
            if (!isControl && !(view is TextView && view.text.isNotEmpty() && view.id != View.NO_ID)) continue
            val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
            val bounds = Rect().also { view.getGlobalVisibleRect(it) }
            val location = IntArray(2).also { view.getLocationInWindow(it) }
            val drawn = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            when {
                view.width == 0 || view.height == 0 -> faults += "$name is 0 px"
                !screenRect.contains(drawn) -> faults += "$name lies off the screen at $drawn"
                isControl && touched(window, bounds.centerX(), bounds.centerY())?.let { generateSequence(it) { v -> v.parent as? View }.contains(view) } != true ->
                    faults += "$name is covered: a touch at its centre reaches another view"
            }
        }
        for (node in nodes()) {
            val bounds = node.boundsInWindow
            if (node.config.getOrNull(SemanticsActions.OnClick) == null || bounds.width <= 0f) continue
            if (bounds.left < -1 || bounds.top < -1 || bounds.right > screenRect.right + 1 || bounds.bottom > screenRect.bottom + 1) {
                faults += "the control ${node.texts()} lies off the screen at $bounds"
            }
        }
        assertTrue("$screen: $faults", faults.isEmpty())
    }
}
