/*
 * Packs many zero-argument actions into one Function0, with an integer kind choosing the branch
 * and a single untyped value cast to whatever receiver that branch expects. Several branches build
 * payment and 3DS objects by resolving their dependencies from containers. They first search the
 * child containers of an SDK container, in order, until one yields the dependency, then look in
 * the receiving container itself. The remaining branches run a UI side effect and return Unit, or
 * forward the value to a static helper. Nothing is cached between calls, so each invoke repeats
 * its resolution or action.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import androidx.compose.material3.internal.AnchoredDraggableState
import app.inquiry.binding.TextFieldOrAnimationBinding
import identityverification.ConsentSheetViewModel
import dialog.DismissableDialog
import geometry.Bounds
import io.primer.android.analytics.AnalyticsInitializer
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.PaymentMethodListFactory
import io.primer.android.components.PaymentMethodMapping
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.PaymentMethodDescriptorContainer
import io.primer.android.components.implementation.completion.DefaultCheckoutClientSessionActionsHandler
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.data.datasource.RemoteNolPaySecretDataSource
import io.primer.android.nolpay.implementation.common.data.repository.NolPayAppSecretDataRepository
import io.primer.android.payments.core.create.domain.handler.DefaultPaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.threeds.data.repository.NetceteraThreeDsServiceRepository
import io.primer.android.threeds.di.ThreeDsContainer
import io.bratavo.voi.R
import io.bratavo.voi.settings.SettingsFragment
import modifiers.ModifierNode
import modifiers.NodeUtils
import org.json.JSONObject
import obnevel.EventSource
import util.CollectionUtils

 /**
  * Both constructor fields are fixed, so one instance always performs the same action. The value
  * must be an instance of the type its kind's branch casts to, otherwise invoke fails with
  * ClassCastException.
  */
 class FactoryDispatcher(val value: Any, val kind: Int) : Function0<Any?> {
      /**
       * Any kind outside 0 to 28, negatives included, falls through to the else branch, which
       * treats value as an AnalyticsInitializer.
       */
      override fun invoke(): Any? = when (kind) {
            0 -> {
    val text = (value as ConfigHolder).text
    // The && short-circuits, so a null text yields false without calling the validator.
    text != null && ConfigHolder.validator.isValid(text)
}
            1 -> com.braze.ui.inappmessage.BrazeInAppMessageManager.O(value as Activity)
            2 ->  {
    // The cached configuration is resolved from the SDK's containers before the NolPay secret
    // source is looked up, so a failure here throws before the second lookup runs.
    val analyticsContainerResolver = (value as NolPayContainer).b.invoke()
    val sdkContainer = analyticsContainerResolver as SdkContainer
    val errors = LinkedHashSet<String?>()
    // Stays null until some container resolves the key, which is how the check after the loop
    // detects total failure.
    var threeDsContainer: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
    // Every registered container is tried in turn; failures are collected for the error message.
    for (sdkContainerItem in sdkContainer.a.values) {
        try {
            // Unlike the other lookups, this key uses the literal name CACHED_CONFIGURATION
            // instead of the class name, so the registration must use that same string.
            val registered = sdkContainerItem.a[DependencyContainer.Key(
                "CACHED_CONFIGURATION",
                BaseCacheDataSource::class
            )]
            // A Function0 entry is invoked on every resolution, while a Lazy entry yields its
            // value. Any other entry, including null for an absent key, is rejected below.
            threeDsContainer = if (registered is Function0<*>) {
                registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
            } else {
                // This exception is caught at the end of the try, so a container lacking the key
                // only adds its message and the search moves to the next container.
                if (registered !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                }
                registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
            }
            // The first container that resolves the key wins, and later ones are never consulted.
            break
        } catch (exception: Exception) {
            // A LinkedHashSet keeps first-seen order and drops repeated messages. If two
            // containers fail with the same text, it appears once in the chain.
            errors.add(exception.message)
        }
    }

    // For example, failures "A", then "B", then "A" give the chain "A -> B". With no child
    // containers at all the chain is empty, but the exception is still thrown.
    checkNotNull(threeDsContainer) { "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")}" }
    val nolPayContainer = value as NolPayContainer
    // This lookup is in the container itself and has no try/catch, so an unregistered entry throws
    // straight to the caller.
    val registered = nolPayContainer.a[DependencyContainer.Key(
        RemoteNolPaySecretDataSource::class.java.name,
        RemoteNolPaySecretDataSource::class
    )]
    val resultConfiguration1 = if (registered is Function0<*>) {
        registered.invoke() as RemoteNolPaySecretDataSource
    } else {
        if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${RemoteNolPaySecretDataSource::class} for a key ${RemoteNolPaySecretDataSource::class.java.name}")
        }
        registered.value as RemoteNolPaySecretDataSource
    }
    NolPayAppSecretDataRepository(
        threeDsContainer,
        resultConfiguration1
    )
}
3 -> { val b = (value as EventSource).uiState
             // The current quiz state is copied with only its status changed to QUIZ_ONGOING, and
             // every other field is carried over.
             b.updateState(null, (b.value as EventSource.QuizUiState).copy(status = EventSource.QuizStatus.QUIZ_ONGOING))
             Unit
            }
            4 -> {
    // Here the container's field is used directly instead of being invoked as in the other
    // branches. The same first-match search then resolves only a Context.
    val analyticsContainerResolver =value as ThreeDsContainer
    val sdkContainer = analyticsContainerResolver.b
    val errors = LinkedHashSet<String?>()
    var threeDsContainer: Context? = null
    for (sdkContainerItem in sdkContainer.a.values) {
        try {
            val registered = sdkContainerItem.a[DependencyContainer.Key(Context::class.java.name, Context::class)]
            threeDsContainer = if (registered is Function0<*>) {
                registered.invoke() as Context
            } else {
                if (registered !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${Context::class} for a key ${Context::class.java.name}")
                }
                registered.value as Context
            }
            break
        } catch (exception: Exception) {
            errors.add(exception.message)
        }
    }

    checkNotNull(threeDsContainer) { "Unable to resolve type ${Context::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")}" }
// The Context found by the first successful container is the only constructor argument.
NetceteraThreeDsServiceRepository(
    threeDsContainer
)
}
5 -> com.braze.BrazeUser.r(value as com.braze.enums.Gender)
// Repeat mode 1 is ValueAnimator's RESTART and count -1 is INFINITE, so the Lottie animation loops
// from its start without end. Both are set before playAnimation so the first run already loops.
6 -> { val imageView = (value as TextFieldOrAnimationBinding).second as com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
(imageView).setRepeatMode(1)
(imageView as com.airbnb.lottie.LottieAnimationView).setRepeatCount(-1)
(imageView).playAnimation()
Unit
}
            7 -> {
    val settingsFragment = value as SettingsFragment
    // The navigation passes no arguments bundle, and the fragment itself is the navigation source.
    settingsFragment.navigationHelper.navigateToFragment(settingsFragment, R.id.action_settingFragment_to_settingsAppLicenseFragment, null)
    Unit
}
8 ->  {
    // The analytics repository comes from the SDK containers with the collected-error check. The
    // error handler then comes from this container alone, and its failures are not caught.
    val analyticsContainerResolver = (value as ComponentsContainer).b.invoke()
    val sdkContainer = analyticsContainerResolver as SdkContainer
    val errors = LinkedHashSet<String?>()
    var analyticsInitializer: AnalyticsRepository? = null
    for (sdkContainerItem in sdkContainer.a.values) {
        try {
            val registered = sdkContainerItem.a[DependencyContainer.Key(
                AnalyticsRepository::class.java.name,
                AnalyticsRepository::class
            )]
            analyticsInitializer = if (registered is Function0<*>) {
                registered.invoke() as AnalyticsRepository
            } else {
                if (registered !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${AnalyticsRepository::class} for a key ${AnalyticsRepository::class.java.name}")
                }
                registered.value as AnalyticsRepository
            }
            break
        } catch (exception: Exception) {
            errors.add(exception.message)
        }
    }

    checkNotNull(analyticsInitializer) { "Unable to resolve type ${AnalyticsRepository::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")}" }
    // This is the same container as above, recast to read its own registrations.
    val componentsContainer = value as ComponentsContainer
    val registered = componentsContainer.a[DependencyContainer.Key(
        CheckoutErrorHandler::class.java.name,
        CheckoutErrorHandler::class
    )]
    val resultConfiguration1 = if (registered is Function0<*>) {
        registered.invoke() as CheckoutErrorHandler
    } else {
        if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${CheckoutErrorHandler::class} for a key ${CheckoutErrorHandler::class.java.name}")
        }
        registered.value as CheckoutErrorHandler
    }
    DefaultCheckoutClientSessionActionsHandler(
        analyticsInitializer,
        resultConfiguration1
    )
}
9 ->  {
    // The order is reversed from the other builders: the mapping is taken from this container
    // first, so a missing mapping throws before any LogReporter search.
    val componentsContainer = value as PaymentMethodDescriptorContainer
    val registered = componentsContainer.a[DependencyContainer.Key(
        PaymentMethodMapping::class.java.name,
        PaymentMethodMapping::class
    )]
    val resultConfiguration = if (registered is Function0<*>) {
        registered.invoke() as PaymentMethodMapping
    } else {
        if (registered !is Lazy<*>) {
            throw IllegalStateException("Unregistered type ${PaymentMethodMapping::class} for a key ${PaymentMethodMapping::class.java.name}")
        }
        registered.value as PaymentMethodMapping
    }
    val analyticsContainerResolver = (value as PaymentMethodDescriptorContainer).b
    val sdkContainer = analyticsContainerResolver.a
    val errors = LinkedHashSet<String?>()
    var resultConfiguration1: LogReporter? = null
    for (sdkContainerItem in sdkContainer.values) {
        try {
            val registeredReporter = sdkContainerItem.a[DependencyContainer.Key(
                LogReporter::class.java.name,
                LogReporter::class
            )]
            // The entry is read into a separate name so it does not shadow the mapping entry
            // resolved above.
            resultConfiguration1 = if (registeredReporter is Function0<*>) {
                registeredReporter.invoke() as LogReporter
            } else {
                if (registeredReporter !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${LogReporter::class} for a key ${LogReporter::class.java.name}")
                }
                registeredReporter.value as LogReporter
            }
            break
        } catch (exception: Exception) {
            errors.add(exception.message)
        }
    }

    checkNotNull(resultConfiguration1) { "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")}" }
PaymentMethodListFactory(
    resultConfiguration,
    resultConfiguration1
)
}
            10 -> { val viewModel = value as ConsentSheetViewModel
                    // Closing happens only from the expanded state, and any other state leaves the
                    // sheet untouched.
                    if (viewModel.currentState().uiState is ConsentSheetViewModel.ConsentUiState.ExpandedSheetState) {viewModel.closeSheet()}
                    Unit
                    }
            11 -> {
    val node = value as ModifierNode
    // A detached node yields Bounds.empty instead of computing bounds.
    if (node.isAttached) NodeUtils.boundsOf(node) else Bounds.empty
}
            // v() is called only when y is true, and the branch returns the negation of both
            // holding.
            12 -> { val scrollState = value as androidx.compose.foundation.text.selection.k; !(scrollState.y && scrollState.v()) }
13 -> com.braze.managers.r.c(value as com.braze.models.k)
            14 -> com.braze.managers.v0_2.a(value as ArrayList<Nothing>)
            // The branch returns true after the dismiss call, whatever the dialog's prior state.
            15 -> { (value as DismissableDialog).dismiss()
                true
            }
           16 -> {
    // Only PrimerConfig is needed, so there is no second lookup in this container.
    val componentsContainer = (value as PaymentsContainer).b.invoke()
    val sdkContainer = componentsContainer as SdkContainer
    val errors = LinkedHashSet<String?>()
    var resultConfiguration: PrimerConfig? = null
    for (sdkContainerItem in sdkContainer.a.values) {
        try {
            val registered = sdkContainerItem.a[DependencyContainer.Key(
                PrimerConfig::class.java.name,
                PrimerConfig::class
            )]
            resultConfiguration = if (registered is Function0<*>) {
                registered.invoke() as PrimerConfig
            } else {
                if (registered !is Lazy<*>) {
                    throw IllegalStateException("Unregistered type ${PrimerConfig::class} for a key ${PrimerConfig::class.java.name}")
                }
                registered.value as PrimerConfig
            }
            break
        } catch (exception: Exception) {
            errors.add(exception.message)
        }
    }

    // The message lists every distinct failure reason from the containers tried, in the order they
    // occurred.
    checkNotNull(resultConfiguration) { "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: ${CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")}" }
DefaultPaymentMethodTokenHandler(
    resultConfiguration
)
}
            17 -> (value as AnchoredDraggableState<*>).k()
            18 -> androidx.compose.foundation.h0_2.H1(value as androidx.compose.foundation.h0_2)
            19 -> { val animator = value as androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator<*>
                // The helper runs only when j is non-null, and the branch returns Unit either way.
                animator.j?.let { androidx.compose.ui.node.o_2.a(it) }
                Unit
            }
            // The branch only performs a cast and returns Unit, so a value of another type fails
            // here.
            20 -> {value as androidx.room.j_2
                Unit
            }
            21 -> (value as androidx.compose.runtime.ComposerImpl).f0()
            22 -> com.braze.models.response.m_2.k(value as JSONObject)
            23 -> com.stripe.android.attestation.AttestationViewModel.c(value as com.stripe.android.attestation.AttestationArgs)
            24 -> com.stripe.android.common.taptoadd.DefaultTapToAddConnectionManager.a(value as com.stripe.android.common.taptoadd.TapToAddIsSimulatedProvider)
            25 -> com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator.Screen.Form.a(value as com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator.Screen.Form)
            26 -> com.stripe.android.paymentsheet.DefaultPrefsRepository.a(value as com.stripe.android.paymentsheet.DefaultPrefsRepository)
            27 -> com.stripe.android.stripe3ds2.views.ChallengeActivity.w(value as com.stripe.android.stripe3ds2.views.ChallengeActivity)
            28 -> com.braze.push.BrazePushReceiver.Companion.n(value as android.content.Intent)
            else -> (value as AnalyticsInitializer).a()
        }
    }
