/*
 * Shows the prerequisites view model, bound to hand-inflated layouts, going from a missing payment
 * method to a complete one. A stub backend with one zone backs the class, and the rider signs in
 * with no payment method. After MainActivity starts and a location is posted, the view model comes
 * from the home fragment. The test checks that it lists exactly one incomplete ADD_PAYMENT_METHOD
 * step and that clicking its row emits OpenAddPaymentMethod. It then adds a card on the stub and
 * presses the screen's primary button until the step is complete. Unlike the other tests,
 * idleUntil here asserts its condition, so a timeout fails at the wait itself.
 */
package io.bratavo.voi.ridePrerequisites

import android.app.Application
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.databinding.PrerequisiteItemBinding
import app.databinding.RideBindingBase
import app.result.Result2
import app.ui.callbacks.PrerequisiteType
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import java.time.Duration
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * In the started app: the prerequisites screen's view model (from the app's view model
 * factory, over the app's checker) lists the rider's missing payment method; its row opens the
 * payment step, and the screen's check button finds it done once a card is added.
 */
@RunWith(ManifestStartRunner::class)
class PrerequisitesScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // Only a zone is needed, because this test never binds a vehicle.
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Asserting at the end makes a 30-second timeout fail right here, at the wait that timed
        // out.
        assertTrue(done())
    }

    @Test
    fun missingPaymentMethodIsListedUntilOneIsAdded() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val phone = "+46700000231"
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // The tokens are stored before the activity is built, so the app starts with this rider
        // signed in.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // Posting the location into the provider's LiveData is followed by a wait for the geo-data
        // state, which the prerequisites depend on being resolved.
        idleUntil { component.geoData.get().getState().value != null }
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

        // Taking the view model with the home fragment as its owner yields that fragment's own
        // instance, from the fragment's default factory.
        val viewModel = ViewModelProvider(home)[PrerequisitesViewModel::class.java]
        // The screen binding is never attached to a window; the lifecycle owner is what lets its
        // LiveData expressions update.
        val screen = RideBindingBase.inflate(activity.layoutInflater, null, false).apply { lifecycleOwner = activity; setViewModel(viewModel); executePendingBindings() }
        idleUntil { viewModel.stateLiveData.value?.steps != null }
        // single() requires exactly one step, so any other missing prerequisite fails the test.
        val step = viewModel.stateLiveData.value!!.steps!!.single()
        assertEquals(PrerequisiteType.ADD_PAYMENT_METHOD, step.item.key)
        assertTrue(step.item.value.isIncomplete)

        // The row is bound by hand, with the view model and the step set as generated binding
        // variables and applied at once, because nothing attaches it.
        val row = DataBindingUtil.inflate<PrerequisiteItemBinding>(activity.layoutInflater, R.layout.item_ride_prerequisite, null, false)
        row.setVariable(21, viewModel)
        row.setVariable(4, step)
        row.executePendingBindings()
        assertEquals(activity.getString(R.string.prerequisiteAddPaymentMethodTitle), row.titleText.text.toString())
        // The click reaches the view model through the row's binding, and the resulting effect can
        // be read from events at once.
        row.root.performClick()
        assertEquals(PrerequisitesViewModel.Effect.OpenAddPaymentMethod, viewModel.events.value)

        // The card is added only on the stub, and the view model sees it only after a new check.
        server.payments.profilesOf(server.riderIdOf(phone)!!).first().methods +=
            StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        screen.executePendingBindings()
        // The primary button runs the check again; the wait below polls until the single step
        // reports isIncomplete == false.
        screen.primaryButton.performClick()
        idleUntil { viewModel.stateLiveData.value?.steps?.single()?.item?.value?.isIncomplete == false }
    }
}
