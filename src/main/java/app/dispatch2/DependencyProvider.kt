/*
 * Runs deferred work through a single Function0. Each DependencyProvider pairs a target with an
 * integer kind, and invoke casts the target to the type that kind expects. Depending on the kind,
 * it then builds an SDK object, posts a UI action, toggles some state or reads a value. Several
 * kinds assemble objects by resolving their collaborators in one of two ways. resolveRegistered
 * reads one registry map. resolveFromAny tries every container of an SdkContainer in turn and
 * fails only after all of them do. Nothing is cached between calls beyond the two constructor
 * fields, so each invoke repeats its lookups.
 */
package app.dispatch2

import android.animation.ValueAnimator
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.actions.ActionHandler
import app.binding.BindingLayout
import app.click.BottomSheetController
import app.config.ConfigurationProvider
import app.connection.ContentLoader
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.ui.bridge.CallbackRunnable
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.stripe.android.attestation.AttestationActivity
import com.stripe.android.customersheet.CustomerSheet
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator.Pi2DotsTabIndicator
import identityverification.ConsentSheetViewModel
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.DefaultPaymentMethodMapping
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.PaymentMethodDescriptorContainer
import io.primer.android.components.implementation.completion.DefaultCheckoutAdditionalInfoHandler
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.paymentCard.completion.data.datasource.RemoteNolPayCompletePaymentDataSource
import io.primer.android.payment.NewFragmentBehaviour
import io.primer.android.payments.core.create.domain.DefaultCreatePaymentInteractor
import io.primer.android.payments.core.create.domain.repository.CreatePaymentRepository
import io.primer.android.payments.core.create.domain.repository.PaymentResultRepository
import io.primer.android.payments.core.helpers.PaymentDecisionResolver
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.threeds.data.datasource.Remote3DSAuthDataSource
import io.primer.android.threeds.data.repository.ThreeDsDataRepository
import io.primer.android.threeds.di.ThreeDsContainer
import io.primer.android.ui.fragments.CardFormFragment
import io.bratavo.voi.settings.SettingsFragment
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import obnevel.EventSource

// Looks up a dependency registered directly in the given registry.
private inline fun <reified T : Any> resolveRegistered(
    registry: Map<DependencyContainer.Key, Any?>,
    name: String,
): T = when (val registered = registry[DependencyContainer.Key(name, T::class)]) {
    is Function0<*> -> registered.invoke() as T
    is Lazy<*> -> registered.value as T
    else -> throw IllegalStateException("Unregistered type ${T::class} for a key $name")
}

// Searches every container of the SDK for the dependency, collecting the failures on the way.
private inline fun <reified T : Any> resolveFromAny(sdkContainer: SdkContainer, name: String): T {
    // A LinkedHashSet keeps failure messages in first-seen order and drops repeats, so two
    // containers failing with the same message add it to the chain only once.
    val errors = LinkedHashSet<String?>()
    // Containers are tried in the iteration order of the values collection. The first one that
    // yields the type wins, so a key registered in two containers resolves to whichever is
    // iterated first.
    for (container in sdkContainer.a.values) {
        try {
            // Any exception here is recorded rather than ending the search. That includes a
            // missing key, a failed cast to T, or an exception thrown by a registered factory.
            return resolveRegistered<T>(container.a, name)
        } catch (e: Exception) {
            errors.add(e.message)
        }
    }
    // Messages are joined in reverse with arrows, so failures m1 then m2 read "m2 -> m1". With no
    // containers at all, the chain is empty and the message ends right after the colon.
    throw IllegalStateException(
        "Unable to resolve type ${T::class.java.name} with dependency chain: ${errors.reversed().joinToString(" -> ")}"
    )
}

// Runs one of several deferred actions, chosen by [kind], on [target].
class DependencyProvider(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function0<Any?> {

    /**
     * The repository and decision resolver must be in this container's own registry and throw if
     * absent. The log reporter may come from any container of the SdkContainer obtained by
     * invoking b.
     */
    private fun createPaymentInteractor(): DefaultCreatePaymentInteractor {
        val paymentsContainer = target as PaymentsContainer
        val createPaymentRepository = resolveRegistered<CreatePaymentRepository>(
            paymentsContainer.a, CreatePaymentRepository::class.java.name
        )
        val paymentDecisionResolver = resolveRegistered<PaymentDecisionResolver>(
            paymentsContainer.a, PaymentDecisionResolver::class.java.name
        )
        val logReporter = resolveFromAny<LogReporter>(
            paymentsContainer.b.invoke() as SdkContainer, LogReporter::class.java.name
        )
        return DefaultCreatePaymentInteractor(createPaymentRepository, paymentDecisionResolver, logReporter)
    }

    /**
     * Each branch casts target to the type it needs, so pairing a kind with a target of another
     * type throws ClassCastException. Any kind not listed, including negative values, falls to the
     * last branch. Action-only branches return Unit so that the when still yields a value.
     */
    override fun invoke(): Any? = when (kind) {
        // Returns null when pattern is null. Otherwise it returns a case-insensitive Regex, so
        // "abc" also matches "ABC".
        0 -> (target as ConfigHolder).pattern?.toRegex(RegexOption.IGNORE_CASE)
        1 -> BrazeInAppMessageManager.W(target as IInAppMessage)
        2 -> {
            ContentLoader.load(target as ActionHandler.EventPayload, null)
            Unit
        }
        3 -> {
            // The HTTP client is searched for across every container of the SdkContainer obtained
            // by invoking b, not only in this container.
            val sdkContainer = (target as NolPayContainer).b.invoke() as SdkContainer
            RemoteNolPayCompletePaymentDataSource(
                resolveFromAny<PrimerHttpClient>(sdkContainer, PrimerHttpClient::class.java.name)
            )
        }
        4 -> {
            val viewModel = target as EventSource
            // onCloseClicked runs in a coroutine on the view model's scope. invoke returns before
            // that work finishes, and the work is cancelled if the scope is cleared first.
            viewModel.viewModelScope.launch { viewModel.onCloseClicked() }
            Unit
        }
        5 -> {
            val indicator = target as Pi2DotsTabIndicator
            // post queues the callback on the view's UI thread, so it runs later rather than
            // during invoke.
            indicator.post(CallbackRunnable(indicator, 0))
            Unit
        }
        6 -> {
            val container = target as ThreeDsContainer
            val authDataSource = resolveRegistered<Remote3DSAuthDataSource>(
                container.a, Remote3DSAuthDataSource::class.java.name
            )
            // This lookup uses the string key CACHED_CONFIGURATION rather than a class name. The
            // key pairs that name with the BaseCacheDataSource class only, so the generic type
            // arguments play no part in the match. Here b is passed directly instead of being
            // invoked.
            val configurationCache = resolveFromAny<BaseCacheDataSource<ConfigurationData, ConfigurationData>>(
                container.b, "CACHED_CONFIGURATION"
            )
            ThreeDsDataRepository(authDataSource, configurationCache)
        }
        7 -> {
            val binding = target as TextFieldOrAnimationBinding<*>
            (binding.second as ThemeableLottieAnimationView).run {
                setRepeatMode(1)
                // INFINITE keeps the animation looping until it is stopped elsewhere.
                repeatCount = ValueAnimator.INFINITE
                playAnimation()
            }
            Unit
        }
        8 -> with(target as SettingsFragment) {
            navigationHelper.navigateToFragment(this, 2131362001, null)
            Unit
        }
        9 -> with(target as BottomSheetController) {
            // Passing true attaches the inflated views to contentView, and the binding becomes the
            // result of invoke.
            BindingLayout.inflate(LayoutInflater.from(contentView.context), contentView, true)
        }
        10 -> {
            val container = target as ComponentsContainer
            // Each of the three lookups invokes b again and searches from the first container, so
            // one call may scan the containers up to three times.
            val analyticsRepository = resolveFromAny<AnalyticsRepository>(
                container.b.invoke() as SdkContainer, AnalyticsRepository::class.java.name
            )
            val config = resolveFromAny<PrimerConfig>(
                container.b.invoke() as SdkContainer, PrimerConfig::class.java.name
            )
            val paymentResultRepository = resolveFromAny<PaymentResultRepository>(
                container.b.invoke() as SdkContainer, PaymentResultRepository::class.java.name
            )
            DefaultCheckoutAdditionalInfoHandler(analyticsRepository, config, paymentResultRepository)
        }
        11 -> {
            val container = target as PaymentMethodDescriptorContainer
            val settings = resolveFromAny<PrimerSettings>(container.b, PrimerSettings::class.java.name)
            val configurationCache = resolveFromAny<BaseCacheDataSource<ConfigurationData, ConfigurationData>>(
                container.b, "CACHED_CONFIGURATION"
            )
            // The cache is passed first and the settings second, the reverse of the order in which
            // they were resolved.
            DefaultPaymentMethodMapping(configurationCache, settings)
        }
        12 -> {
            val viewModel = (target as CardFormFragment).T()
            // postValue may be called off the main thread and delivers the value on it later. If
            // several values are posted before delivery, observers see only the last one.
            viewModel.L0.postValue(NewFragmentBehaviour(null, true, { }))
            Unit
        }
        13 -> {
            (target as ConsentSheetViewModel).stateFlow.update { state ->
                state.copy(consentStatus = when (state.consentStatus) {
                    // Both not-given states become GIVEN, and GIVEN becomes NOT_GIVEN. Toggling
                    // twice from NOT_GIVEN_CLICKED_CTA therefore ends at NOT_GIVEN, not the
                    // starting state. update reruns this lambda if another writer changes the flow
                    // concurrently.
                    ConsentSheetViewModel.ConsentStatus.NOT_GIVEN,
                    ConsentSheetViewModel.ConsentStatus.NOT_GIVEN_CLICKED_CTA -> ConsentSheetViewModel.ConsentStatus.GIVEN
                    ConsentSheetViewModel.ConsentStatus.GIVEN -> ConsentSheetViewModel.ConsentStatus.NOT_GIVEN
                })
            }
            Unit
        }
        14 -> with(target as Camera2Manager) {
            val currentValue = D.value as? Camera2Manager.c_2.d_2
            // The value changes only from false to true. A value of another type, a null, or one
            // whose a is already true leaves D unchanged, so repeated calls write at most once.
            if (currentValue != null && !currentValue.a) {
                D.value = Camera2Manager.c_2.d_2(true)
            }
            Unit
        }
        // When q returns null, the companion's constant is returned instead.
        15 -> (target as androidx.compose.foundation.text.selection.k).q() ?: Offset.Companion.c
        16 -> com.braze.managers.j_2.a(target as ArrayList<*>)
        17 -> com.braze.managers.r.b(target as com.braze.models.k)
        18 -> with(target as ConfigurationProvider) {
            // If state holds null or a non-Boolean value, this cast throws instead of returning.
            state.value as Boolean
        }
        // A missing key and a stored null both yield false.
        19 -> with(target as SavedStateHandle) {
            (get<Boolean>("IS_FROM_PASS_SUBSCRIPTION") ?: false)
        }
        20 -> createPaymentInteractor()
        21 -> ComponentActivity.d(target as ComponentActivity)
        22 -> (target as androidx.compose.foundation.h0_2).p
        23 -> {
            target as androidx.room.j_2
            Unit
        }
        // These branches pass the target to a static helper on its own class and return whatever
        // that helper returns.
        24 -> AttestationActivity.s(target as AttestationActivity)
        25 -> CustomerSheet.Companion.c(target as Fragment)
        26 -> GooglePayLauncherActivity.u(target as GooglePayLauncherActivity)
        27 -> EmbeddedNavigator.Screen.Form.b(target as EmbeddedNavigator.Screen.Form)
        28 -> ChallengeActivity.x(target as ChallengeActivity)
        else -> com.braze.requests.e_2.a(
                target as com.braze.requests.util.d_2)
    }
}
