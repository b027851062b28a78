/*
 * Packs many small deferred actions into one Function0 whose behaviour is chosen by an integer
 * selector. invoke switches on that selector, casts the captured object to the type its branch
 * expects, and then either builds and returns an object or runs a side effect and returns Unit or
 * a Boolean. Several branches assemble objects from dependency containers through the two resolver
 * helpers at the bottom. resolveLocal reads a single container's registration map, while
 * resolveAny walks every container held by an SdkContainer until one of them resolves. If the
 * captured object does not match the selected branch, the cast at the start of that branch throws
 * ClassCastException before anything else runs.
 */
package app.dispatch2

import android.content.Context
import android.widget.EditText

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.braze.managers.g0_2
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity
import com.stripe.android.core.storage.SharedPreferencesStorage
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt
import com.stripe.android.paymentelement.embedded.manage.DefaultEmbeddedUpdateScreenInteractorFactory
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.uicore.elements.AddressElementKt
import com.stripe.android.uicore.elements.AddressInputMode
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView

import io.primer.android.PrimerSessionIntent
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.clientToken.core.token.data.model.ClientToken
import io.primer.android.clientToken.core.token.data.repository.ClientTokenDataRepository
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.clientToken.di.ClientTokenCoreContainer
import io.primer.android.components.PaymentMethodManagerDelegate
import io.primer.android.components.ach.PrimerHeadlessUniversalCheckoutAchManager
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.NetworkContainer
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.components.implementation.completion.DefaultPreparationStartHandler
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.data.network.helpers.MessageLog
import io.primer.android.core.data.network.helpers.MessagePropertiesHelper
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.validation.ValidationResult
import io.primer.android.core.domain.validation.ValidationRulesChain
import io.primer.android.core.utils.EventFlowProvider
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.domain.exception.UnsupportedPaymentMethodException
import io.primer.android.nolpay.NolPay
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.paymentCard.payment.resume.clientToken.data.NolPayClientTokenParser
import io.primer.android.nolpay.implementation.paymentCard.payment.resume.handler.NolPayResumeHandler
import io.primer.android.payments.core.create.data.datasource.CreatePaymentDataSource
import io.primer.android.payments.core.create.data.datasource.LocalPaymentDataSource
import io.primer.android.payments.core.create.data.repository.CreatePaymentDataRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.stripe.ach.api.component.StripeAchUserDetailsComponent
import io.primer.android.stripe.ach.di.`StripeAchUserDetailsComponentProvider$provideInstance$1`
import io.primer.android.stripe.ach.implementation.validation.resolvers.StripeInitValidationRulesResolver
import io.primer.android.ui.fragments.stripe.ach.StripeAchUserDetailsCollectionFragment
import io.bratavo.voi.help.HelpBottomBarFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.home.VehicleInfoFragment
import io.bratavo.voi.home.VehicleSelectionViewModel

import app.actions.CallbackDispatcher
import app.dispatch5.UpdateRequiredViewModel
import app.ui.lambdas2.ReceiverAction
import app.banner.BannerModel
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.capture2.StartPreviewContinuation
import app.login.deviceswitch.DeviceSwitchViewModel
import app.coroutines.CoroutineLauncher
import app.settings.SettingsNavigator

import okhttp3.OkHttpClient

/** Runs one of several deferred providers, chosen by [selector], against the [captured] object. */
class ProviderThunk(
    val captured: Any?,
    val selector: Int,
) : Function0<Any?> {
    /**
     * Each listed selector maps to exactly one branch; an unlisted value such as 29 or -1 falls
     * through to the settings back handler instead of throwing.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> navControllerFactory()
        1 -> paymentDependenciesComponent()
        2 -> nolPayResumeHandler()
        3 -> updateRequiredViewModel()
        4 -> clientTokenDataRepository()
        5 -> homeFragment()
        6 -> editText()
        7 -> textFieldOrAnimationBinding()
        8 -> vehicleSelectionViewModel()
        9 -> bannerModel()
        10 -> nextUserCard()
        11 -> defaultPreparationStartHandler()
        12 -> primerHttpClient()
        13 -> camera2Manager()
        14 -> nopTextFieldMeasurePolicy()
        15 -> productExtended()
        16 -> giftCardSelection()
        17 -> stripeAchComponent()
        18 -> deviceSwitchViewModel()
        19 -> createPaymentDataRepository()
        20 -> pagerState()
        21 -> tryInsertTextAtCursor()
        22 -> idCamera2Manager()
        23 -> className()
        24 -> paymentResultCallbackTrampoline()
        25 -> lazyThemeProvider()
        26 -> bankAccountLauncherProvider()
        27 -> customerSheetLauncher()
        28 -> isComplete()
        else -> settingsBackHandler()
    }

    private fun navControllerFactory(): Any {
        val entry = captured as androidx.navigation.d_2
        return androidx.navigation.i(entry.a, entry.b.s)
    }

    private fun paymentDependenciesComponent(): Any? {
        // The cast only checks that the captured object is a NolPay; the value itself is not used,
        // and the result comes from the default SDK component lookup.
        captured as NolPay
        return DISdkComponent.DefaultImpls.a()
    }

    private fun nolPayResumeHandler(): Any {
        val container = captured as NolPayContainer
        // The token parser must be registered in the captured container itself, while the other
        // four dependencies are searched across all SDK containers, invoking the provider again
        // for each lookup.
        val clientTokenParser = container.resolveLocal<NolPayClientTokenParser>()
        val sdkContainerProvider = container.b
        val validateTokenRepository =
            (sdkContainerProvider.invoke() as SdkContainer).resolveAny<ValidateClientTokenRepository>()
        val clientTokenRepository =
            (sdkContainerProvider.invoke() as SdkContainer).resolveAny<ClientTokenRepository>()
        val paymentMethodRepository =
            (sdkContainerProvider.invoke() as SdkContainer).resolveAny<TokenizedPaymentMethodRepository>()
        val checkoutAdditionalInfoHandler =
            (sdkContainerProvider.invoke() as SdkContainer).resolveAny<CheckoutAdditionalInfoHandler>()
        // Arguments follow constructor order, which puts the additional-info handler before the
        // payment method repository, unlike the resolution order above.
        return NolPayResumeHandler(
            clientTokenParser,
            validateTokenRepository,
            clientTokenRepository,
            checkoutAdditionalInfoHandler,
            paymentMethodRepository,
        )
    }

    private fun updateRequiredViewModel(): Any {
        val vm = captured as UpdateRequiredViewModel
        // Only forwards the click; Unit is returned so the thunk still yields a value.
        vm.onUpdateClicked()
        return Unit
    }

    private fun clientTokenDataRepository(): Any {
        val container = captured as ClientTokenCoreContainer
        // The cache data source is registered under this named key rather than the default
        // class-name key, so a different string makes resolveLocal throw.
        return ClientTokenDataRepository(
            container.resolveLocal<BaseCacheDataSource<ClientToken, String>>("CACHE_CLIENT_TOKEN_DATA_SOURCE"),
        )
    }

    private fun homeFragment(): Any {
        val sheet = captured as HelpBottomBarFragment
        // Falls back to the sheet itself when no home fragment is found, so this branch never
        // returns null.
        return HomeScreenUtils.findHomeFragment(sheet) ?: sheet
    }

    private fun editText(): Any {
        val editText = captured as EditText
        editText.requestFocus()
        // Places the cursor after the last character once focused; for example, a field holding
        // "abc" gets selection index 3.
        editText.setSelection(editText.length())
        return Unit
    }

    private fun textFieldOrAnimationBinding(): Any {
        val binding = captured as TextFieldOrAnimationBinding
        (binding.animationView as ThemeableLottieAnimationView).setRepeatMode(LottieDrawable.RESTART)
        val view: LottieAnimationView = binding.animationView as ThemeableLottieAnimationView
        view.setRepeatCount(LottieDrawable.INFINITE)
        view.playAnimation()
        return Unit
    }

    private fun vehicleSelectionViewModel(): Any {
        val fragment = captured as VehicleInfoFragment
        // Reading the lazy value creates the view model on first access, and later calls get the
        // same instance held by the lazy.
        return fragment.viewModelLazy.value as VehicleSelectionViewModel
    }

    private fun bannerModel(): Any {
        (captured as BannerModel?)?.onBannerClick?.invoke()
        return Unit
    }

    private fun nextUserCard(): Any? {
        val provider = captured as com.braze.communication.dust.i
        return com.braze.communication.dust.i.b(provider)
    }

    private fun defaultPreparationStartHandler(): Any {
        val components = captured as ComponentsContainer
        return DefaultPreparationStartHandler(
            (components.b.invoke() as SdkContainer).resolveAny<AnalyticsRepository>(),
        )
    }

    private fun primerHttpClient(): Any {
        val container = captured as NetworkContainer
        // The HTTP client must be registered in this network container itself, while the two event
        // flow providers are looked up by name across all containers.
        val okHttpClient = container.resolveLocal<OkHttpClient>()
        val sdkContainerProvider = container.b
        val messageLogProvider = (sdkContainerProvider.invoke() as SdkContainer)
            .resolveAny<EventFlowProvider<MessageLog>>("MESSAGE_LOG_PROVIDER")
        val messagePropertiesProvider = (sdkContainerProvider.invoke() as SdkContainer)
            .resolveAny<EventFlowProvider<MessagePropertiesHelper>>("MESSAGE_PROPERTIES_PROVIDER")
        return PrimerHttpClient(okHttpClient, messageLogProvider, messagePropertiesProvider)
    }

    private fun camera2Manager(): Any {
        val manager = captured as Camera2Manager
        // Preview start is launched only when the manager's B flag is set; otherwise nothing
        // happens and Unit is returned.
        if (manager.B) {
            val outputSurface = manager.o
            CoroutineLauncher.launch(outputSurface, null, null, StartPreviewContinuation(manager, null), 3)
        }
        return Unit
    }

    private fun nopTextFieldMeasurePolicy(): Any {
        val modifier = captured as TextFieldSelectionManager
        return !modifier.C
    }

    private fun productExtended(): Any? =
        g0_2.b(captured as com.braze.models.dust.g_2)

    private fun giftCardSelection(): Any? =
        com.braze.managers.k0_2.a(captured as ArrayList<*>)

    private fun stripeAchComponent(): Any {
        val fragment = captured as StripeAchUserDetailsCollectionFragment
        val manager = PrimerHeadlessUniversalCheckoutAchManager(fragment.requireActivity())
        // Any failure in the steps below, including a validation failure thrown deliberately, is
        // rethrown wrapped in UnsupportedPaymentMethodException with the method name, so callers
        // see one exception type with the cause attached.
        return try {
            val validationRulesResolver =
                (manager.d as Lazy<*>).value as StripeInitValidationRulesResolver
            val rulesChain = ValidationRulesChain()
            // Both resolver rules are added in order, a then b, and each is later applied to the
            // same settings value.
            rulesChain.a(validationRulesResolver.a)
            rulesChain.a(validationRulesResolver.b)
            // map is eager, so every rule is evaluated before anything is thrown; if the settings
            // value fails both rules, the first rule's error is the one raised.
            rulesChain.b
                .map { rule ->
                    rule.a(((manager.b as Lazy<*>).value as PrimerSettings).c.e)
                }
                .filterIsInstance<ValidationResult.Failure>()
                .forEach { invalidRule -> throw invalidRule.a }

            val category = PrimerPaymentMethodManagerCategory.STRIPE_ACH
            val delegate = (manager.c as Lazy<*>).value as PaymentMethodManagerDelegate
            // The delegate is set up only after validation passes: it is first given the method
            // name and category, then initialised with the SDK-wide Context for a checkout
            // session.
            delegate.a("STRIPE_ACH", category)
            delegate.b(
                DISdkComponent.DefaultImpls.a().resolveAny<Context>(),
                "STRIPE_ACH",
                PrimerSessionIntent.CHECKOUT,
                category,
                CallbackDispatcher(5),
            )

            // Because the component comes from a ViewModelProvider on manager.a, repeated calls
            // against the same owner return the stored instance instead of creating a new one.
            ViewModelProvider(manager.a, `StripeAchUserDetailsComponentProvider$provideInstance$1`())
                .get(StripeAchUserDetailsComponent::class)
        } catch (throwable: Throwable) {
            throw UnsupportedPaymentMethodException(
                "STRIPE_ACH",
                throwable,
            )
        }
    }

    private fun deviceSwitchViewModel(): Any {
        val viewModel = captured as DeviceSwitchViewModel
        ReceiverAction(viewModel, 2).invoke()
        return Unit
    }

    private fun createPaymentDataRepository(): Any {
        val payments = captured as PaymentsContainer
        // The payment data source comes from this container, while the local payment source and
        // the cached configuration, found under its named key, may come from any SDK container.
        val paymentDataSource = payments.resolveLocal<CreatePaymentDataSource>()
        val sdkContainerProvider = payments.b
        return CreatePaymentDataRepository(
            paymentDataSource,
            (sdkContainerProvider.invoke() as SdkContainer).resolveAny<LocalPaymentDataSource>(),
            (sdkContainerProvider.invoke() as SdkContainer)
                .resolveAny<BaseCacheDataSource<ConfigurationData, ConfigurationData>>("CACHED_CONFIGURATION"),
        )
    }

    private fun pagerState(): Any? {
        val state = captured as PagerState
        return PagerState.h(state)
    }

    private fun tryInsertTextAtCursor(): Any {
        val inputSession = captured as androidx.compose.foundation.text.input.internal.i
        val currentTextSetter = inputSession.e.l()
        val text = inputSession.k.d()
        currentTextSetter.invoke(androidx.compose.ui.text.input.a_2(text))
        // Reports true regardless of what the setter did with the text.
        return true
    }

    private fun idCamera2Manager(): Any? {
        val activity = captured as ValidationActivity
        // This branch and the ones below it do nothing beyond the cast; each hands the captured
        // instance to a helper on another class and returns that helper's result unchanged.
        return ValidationActivity.p0(activity)
    }

    private fun className(): Any? {
        val settingsKey = captured as SharedPreferencesStorage
        return SharedPreferencesStorage.a(settingsKey)
    }

    private fun paymentResultCallbackTrampoline(): Any? {
        // Generic parameter types are erased, so this cast only verifies that the object is a
        // one-argument function.
        val onResult = captured as Function1<*, *>
        return CustomerSheetScreenKt.h(onResult)
    }

    private fun lazyThemeProvider(): Any? {
        val factory = captured as DefaultEmbeddedUpdateScreenInteractorFactory
        return DefaultEmbeddedUpdateScreenInteractorFactory.b(factory)
    }

    private fun bankAccountLauncherProvider(): Any? {
        val activity = captured as CollectBankAccountActivity
        return CollectBankAccountActivity.s(activity)
    }

    private fun customerSheetLauncher(): Any? {
        val viewModel = captured as BaseSheetViewModel
        return BaseSheetViewModel.f(viewModel)
    }

    private fun isComplete(): Any? {
        val addressInputMode = captured as AddressInputMode
        return AddressElementKt.a(addressInputMode)
    }

    private fun settingsBackHandler(): Any {
        val navigator = captured as SettingsNavigator
        // Sends a Back event and returns Unit; this branch also runs for every selector not listed
        // above.
        navigator.events.send(SettingsNavigator.Event.Back)
        return Unit
    }
}

/** Looks a dependency up in this container only; registrations are either factories or lazies. */
private inline fun <reified T : Any> DependencyContainer.resolveLocal(name: String = T::class.java.name): T {
    // The key pairs the name with the class, so the same class under two names, or two classes
    // under one name, are separate entries; the name defaults to the class's JVM name.
    val registration = a[DependencyContainer.Key(name, T::class)]
    // A factory registration builds a fresh instance on each lookup, and a lazy one returns the
    // same value after the first. Anything else, including a missing key that yields null, throws
    // IllegalStateException through error().
    return when (registration) {
        is Function0<*> -> registration.invoke() as T
        is Lazy<*> -> registration.value as T
        else -> error("Unregistered type ${T::class} for a key $name")
    }
}

/** Looks a dependency up in every registered container, collecting the failures for the error message. */
private inline fun <reified T : Any> SdkContainer.resolveAny(name: String = T::class.java.name): T {
    // A LinkedHashSet keeps failure messages in container order and drops duplicates, so three
    // containers reporting the same missing-key message produce one entry.
    val errors = LinkedHashSet<String?>()
    // Containers are tried in the iteration order of the map's values, and the first one that
    // resolves wins; later containers are not consulted.
    for (container in a.values) {
        val resolved: T? = try {
            container.resolveLocal<T>(name)
        } catch (e: Exception) {
            errors.add(e.message)
            null
        }
        if (resolved != null) {
            return resolved
        }
    }
    // Reached when every container failed or there were none. With no containers the chain text is
    // empty, and null messages are dropped before the rest are joined with arrows.
    error(
        "Unable to resolve type ${T::class.java.name} with dependency chain: " +
            errors.filterNotNull().joinToString(" -> "),
    )
}
