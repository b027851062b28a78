/*
 * Checks the available-passes flow against BackendTestRig. A pass page is stored for one zone, the
 * view model loads it for a rider in that zone, and the Navigation screen built on the same view
 * model is rendered in a Robolectric activity and clicked through its semantics tree. Idling the
 * main looper drives both Main-dispatched work and composition, so each wait idles it and polls
 * for at most 30 seconds.
 */
package subscription.availableproducts

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import org.robolectric.Robolectric
import androidx.lifecycle.MutableLiveData
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import io.bratavo.voi.backend.BackendTestRig
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.Modifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel.UiState

/**
 * Browse: the available passes page of the rider's zone comes from the backend's pass list
 * page and its screen shows the passes; tapping one opens its details; a page without available
 * passes is an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SolvaRenAvailableProductsTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own rig, closed after it.
     */
    private val rig = BackendTestRig()

    @After
    fun close() = rig.close()

    /**
     * Builds a dynamic proxy of interface T whose every method, equals, hashCode and toString
     * included, throws an error naming the method, so anything not overridden in a delegating
     * object fails loudly.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /** The rider's current zone; only its id is read on this path. */
    private fun geo(id: String) = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // ZoneInfo is allocated without running a constructor and its private zoneId is then set
        // by reflection, so zoneId is the only field given a value.
        val zone = (unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo)
            .also { ZoneInfo::class.java.getDeclaredField("zoneId").apply { isAccessible = true }.set(it, id) }
        // Each call returns a fresh LiveData already holding the same zone.
        override fun getState() = MutableLiveData(zone)
    }

    /**
     * Idles the main looper every 10 ms while the state is Loading, for at most 30 seconds; a
     * state still Loading then is returned as is, and the caller's cast or check fails.
     */
    private fun loaded(viewModel: SolvaRenAvailableProductsLayoutViewModel): UiState {
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.uiState.value == UiState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.uiState.value
    }

    @Test
    fun availablePassesOfTheZoneAreShownAndAPageWithoutThemIsAnError() {
        rig.signIn("+46700000037")
        val product = mapOf("id" to "month-pass", "title" to "Month pass", "price" to "199 kr", "strikethroughPrice" to "249 kr", "bullets" to emptyList<Any>())
        // Only zone-1 gets a page, one category with one product; zone-2, used at the end, has no
        // entry.
        rig.server.payments.passListPages["zone-1"] = mapOf(
            "available" to mapOf(
                "title" to "Passes",
                "pricing" to mapOf("title" to "Prices", "description" to emptyList<Any>(), "zonePricing" to mapOf("title" to "Central", "bullets" to emptyList<Any>())),
                "categories" to listOf(mapOf("name" to "Popular", "description" to emptyList<Any>(), "products" to listOf(product))),
            ),
        )

        // track does nothing; any other EventTracker method throws.
        val tracker = object : EventTracker by unused<EventTracker>() { override fun track(analyticsEvent: analytics.AnalyticsEvent) {} }
        val viewModel = SolvaRenAvailableProductsLayoutViewModel(rig.backend, geo("zone-1"), Dispatchers.Main, tracker)
        val layout = (loaded(viewModel) as UiState.Loaded).layout
        assertEquals("Passes", layout.title)
        // Flattens the categories into product ids, so exactly one product in all is expected.
        assertEquals(listOf("month-pass"), layout.passes.flatMap { category -> category.products.map { it.id } })

        // The screen shows the pass with the price its price replaces; tapping it opens the pass's details in the rider's zone.
        var opened: Pair<String, String>? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only the fourth Navigation callback is observed: it records the id and zone it receives.
        activity.setContent { app.ui.theme3.ThemedContent(false) { Navigation(Modifier, viewModel, {}, { id, zone -> opened = id to zone }, {}, {}) } }
        shadowOf(Looper.getMainLooper()).idle()
        // Collects merged semantics nodes from every Compose root under each window's root view.
        val nodes = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        assertTrue(nodes.any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "249 kr" } == true })
        // Merging puts the title on its clickable ancestor; that node's OnClick is invoked
        // directly, not through a touch, and first throws if no such node exists.
        nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Month pass" } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val deadline = System.currentTimeMillis() + 30_000
        // The callback may need further looper work, so the looper is idled until it fires or 30
        // seconds pass.
        while (opened == null && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals("month-pass" to "zone-1", opened)

        // The other zone's page has no available passes.
        val missing = loaded(SolvaRenAvailableProductsLayoutViewModel(rig.backend, geo("zone-2"), Dispatchers.Main, unused<EventTracker>()))
        // The state's toString becomes the failure message.
        assertTrue(missing.toString(), missing is UiState.Error)
    }
}
