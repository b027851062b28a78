/*
 * Runs the whole app against a stub backend seeded with one zone and signs a registered rider in
 * through the real Retrofit client, storing the tokens before the activity starts. The test forces
 * the QA-menu accessibility flag on through its LiveData, opens settings and waits for the loaded
 * state to enable the QA menu. It then finds the version row among the Compose semantics nodes and
 * clicks it. In the QA menu it checks that page one's list shows every feature the QaViewModel
 * holds, that page two binds the remote test value to its status line, and that back returns to
 * settings. Every wait goes through idleUntil, so any condition not met within 30 s fails the
 * test.
 */
package io.bratavo.voi.qa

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
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.account.SettingsState
import app.account.SettingsViewModel
import app.databinding.FormDetailBindingBase
import app.databinding.TabPagerBinding
import app.feature.config.OverriddenValue
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.settings.SettingsFragment
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * From the start: where the build allows the QA menu (its accessibility flag, RID-1350), the
 * settings' version row opens it; its first page lists the app's features, its second shows the QA
 * remote value, and back closes it.
 */
@RunWith(ManifestStartRunner::class)
class QaMenuTest {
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

    /**
     * Looked up from the application on each access, so it is the component the running app uses.
     */
    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    /**
     * Pumps the main looper every 20 ms until done() is true or 30 s of wall time pass, then
     * asserts done() once more, so a timeout fails at the step that waited and not at a later,
     * less clear one.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Walks the view tree depth-first and collects every semantics node of each Compose root, with
     * merging enabled (the true argument); views that are neither roots nor groups add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun versionRowOpensTheQaMenuWhichListsTheFeatures() {
        @Suppress("UNCHECKED_CAST")
        (component.qaMenuAccessibility.get().liveData as MutableLiveData<OverriddenValue<Boolean>?>).value = OverriddenValue(true)
        val signInToken = server.registerRider("+46700000411", "rider411@example.com")
        // The cast throws, failing the test at once, if sign-in did not succeed.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.sessionStore.get().requestProfileFetch()
        val activity = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.navController.navigate(R.id.settings_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[SettingsViewModel::class.java]
        // Any state other than Loaded with the QA menu enabled keeps the wait going.
        idleUntil { (settings.state.value as? SettingsState.Loaded)?.isQaMenuEnabled == true }

        // A clickable node is the version row if it or one of its direct children shows text
        // starting with settings_app_version; it is searched anew on each call because the tree
        // changes as it recomposes.
        fun versionRow() = nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(node) + node.children).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("settings_app_version") } }
        }
        idleUntil { versionRow() != null }
        // Calls the node's click action directly instead of dispatching a touch.
        versionRow()!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is QaFragment }

        val menu = host.childFragmentManager.primaryNavigationFragment as QaFragment
        idleUntil { menu.childFragmentManager.fragments.any { it is QaPage1Fragment && it.view != null } }
        val page = menu.childFragmentManager.fragments.first { it is QaPage1Fragment }.requireView()
        // Relies on the page's root being a ViewGroup whose first child is the features list.
        val list = (page as ViewGroup).getChildAt(0) as RecyclerView
        val features = ViewModelProvider(menu)[QaViewModel::class.java].state
        // Waits until the features include the QA-menu flag's own key, showing the list has been
        // filled.
        idleUntil { features.value?.features.orEmpty().any { it.key() == "RID-1350" } }
        // The adapter count must equal the view model's feature count, so the list shows every
        // feature.
        idleUntil { list.adapter?.itemCount == features.value?.features?.size }

        // The second page binds the QA remote value (the remote config's android_test) to its status line.
        component.sessionManager.get().androidTest.value = OverriddenValue("qa-remote-value")
        // Moving the pager to index 1 is what creates the second page, which the next wait depends
        // on.
        DataBindingUtil.getBinding<TabPagerBinding>(menu.requireView())!!.viewPager.currentItem = 1
        idleUntil { menu.childFragmentManager.fragments.any { it is QaPage2Fragment && it.view != null } }
        val second = DataBindingUtil.getBinding<FormDetailBindingBase>(menu.childFragmentManager.fragments.first { it is QaPage2Fragment }.requireView())!!
        idleUntil { second.statusText.text.toString() == "qa-remote-value" }

        // Back from the QA menu must land on settings, not leave the app.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
    }
}
