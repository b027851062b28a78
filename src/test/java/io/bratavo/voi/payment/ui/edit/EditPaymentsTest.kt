package io.bratavo.voi.payment.ui.edit

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import io.bratavo.voi.R
import org.robolectric.Robolectric
import app.backend.apicall.BackendErrorResourceProvider
import app.backend.apicall.DefaultApiEventFactory
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.payment3.PaymentManagerImpl
import app.resources.ResourceProvider
import app.user.UserSettings
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel.Dialog2
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel.ViewState
import io.bratavo.voi.stubserver.StubPayments
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.ResolverUiHost
import ride.RideSnapshot

/**
 * J33: the payment methods screen lists the rider's methods from the backend, makes another one
 * the default, refuses to delete a business method and deletes a personal one after confirmation
 * given on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditPaymentsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rig = BackendTestRig()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    private var hasDefault = false
    private val settings = object : UserSettings by unused<UserSettings>() {
        override fun hasDefaultPaymentMethod() = hasDefault
        override fun setHasDefaultPaymentMethod(hasDefaultPaymentMethod: Boolean) { hasDefault = hasDefaultPaymentMethod }
    }
    private val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        override fun getState() = MutableLiveData<app.geo.ZoneInfo>()
    }
    private val resources = object : ResourceProvider by unused<ResourceProvider>() {
        override fun getString(resId: Int) = app.getString(resId)
        override fun getFormattedString(resId: Int, vararg formatArgs: Any) = app.getString(resId, *formatArgs)
    }
    private val rideState = object : ResolverUiHost by unused<ResolverUiHost>() {
        override fun currentState() = RideSnapshot()
    }

    @After
    fun close() = rig.close()

    private fun awaitContent(viewModel: EditPaymentsViewModel, until: (ViewState.Content) -> Boolean): ViewState.Content {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = viewModel.uiStateFlow.replayCache.lastOrNull()
            if (state is ViewState.Content && !state.isOperationInProgress && until(state)) return state
            Thread.sleep(10)
        }
        error("no such content: ${viewModel.uiStateFlow.replayCache.lastOrNull()}")
    }

    /** Taps the first clickable node, in any window (dialogs have their own), whose [label] is [text]. */
    private fun tap(text: String, label: (SemanticsNode) -> String?) {
        shadowOf(Looper.getMainLooper()).idle()
        WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { label(it) == text && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listsSetsDefaultAndDeletesPaymentMethods() {
        rig.signIn("+46700000033")
        val riderId = rig.server.riderIdOf("+46700000033")!!
        val personal = rig.server.payments.profilesOf(riderId).first()
        personal.methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        personal.methods += StubPayments.Method("paypal-1", "PayPal", "rider@example.com", "braintree", default = false)
        rig.server.payments.profilesOf(riderId) += StubPayments.Profile("company-1", "business").apply {
            methods += StubPayments.Method("business-1", "business", "Acme", "voiforbusiness", default = false)
        }

        val events = DefaultApiEventFactory()
        val payments = PaymentManagerImpl(
            settings, rig.backend, events, unused<EventTracker>(), geo, unused<FeatureRegistry>(),
            CoroutineScope(SupervisorJob() + Dispatchers.Main),
        )
        val viewModel = EditPaymentsViewModel(
            true, payments, resources, unused<BackendErrorResourceProvider>(), rideState, events, Dispatchers.Main, unused<EventTracker>(),
        )

        val listed = awaitContent(viewModel) { true }
        assertEquals(listOf("card-1" to true, "paypal-1" to false), listed.personalPayments.map { it.paymentMethodId to it.isDefault })
        assertEquals(listOf("business-1"), listed.businessPayments.map { it.paymentMethodId })
        assertTrue(hasDefault)

        viewModel.onSetDefaultPaymentMethodClick(listed.personalPayments[1])
        val changed = awaitContent(viewModel) { content -> content.personalPayments.any { it.paymentMethodId == "paypal-1" && it.isDefault } }
        assertEquals(listOf(false, true), changed.personalPayments.map { it.isDefault })

        viewModel.onDeletePaymentMethodClick(changed.businessPayments.single())
        assertEquals(Dialog2.UnableToDelete, (viewModel.uiStateFlow.replayCache.last() as ViewState.Content).dialog)
        viewModel.dismissDialog()

        // The card is deleted from the screen: its row's delete button, then the confirmation dialog.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { EditPaymentsScreen(viewModel, {}, {}) }
        tap("delete") { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        assertEquals(Dialog2.DeleteConfirmation(changed.personalPayments.first()), (viewModel.uiStateFlow.replayCache.last() as ViewState.Content).dialog)
        tap(app.getString(R.string.delete_confirm)) { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
        val deleted = awaitContent(viewModel) { content -> content.personalPayments.none { it.paymentMethodId == "card-1" } }
        assertEquals(listOf("paypal-1"), deleted.personalPayments.map { it.paymentMethodId })
        assertEquals(listOf("paypal-1"), personal.methods.map { it.id })
    }
}
