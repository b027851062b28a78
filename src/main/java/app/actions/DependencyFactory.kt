/*
 * Runs one of many small, unrelated actions chosen by caseIndex, always against a receiver that is
 * cast to the type that case expects. UI cases fire an event, navigate or write state, then return
 * Unit. Value cases return a number, a state value or a static helper's result. Dependency cases
 * resolve collaborators from registries and build a rule, repository, resume handler or
 * tokenization delegate. A registry entry is accepted as a Function0, which is called, or a Lazy,
 * whose value is read. Anything else throws, and pairing a receiver with the wrong caseIndex
 * throws ClassCastException.
 */
package app.actions

import android.content.Intent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextForegroundStyle
import app.action.ActionHandler
import app.confirmation.IntentConfirmationArgs
import app.connection.CaptureUi
import app.di.ProviderFactory
import app.providers.SharedContainerProvider
import app.ui.tooltip.FieldState
import app.ui.tooltip.MinimizeAnimationState
import com.braze.Braze
import com.braze.storage.p2_2
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.view.StripeActivity
import inquiry.steps.actions.ComposeActionLambda
import io.primer.android.banks.di.BankIssuerContainer
import io.primer.android.banks.implementation.configuration.domain.model.BankIssuerConfig
import io.primer.android.banks.implementation.configuration.domain.model.BankIssuerConfigParams
import io.primer.android.banks.implementation.tokenization.domain.model.BankIssuerPaymentInstrumentParams
import io.primer.android.banks.implementation.tokenization.presentation.BankIssuerTokenizationDelegate
import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.DISdkContextInitializer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.components.validation.rules.ValidSessionIntentRule
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseInteractor
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.domain.None
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.LocalVaultedPaymentMethodsDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.RemoteVaultedPaymentMethodDeleteDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.RemoteVaultedPaymentMethodsDataSource
import io.primer.android.vault.implementation.vaultedMethods.data.repository.VaultedPaymentMethodsDataRepository
import io.primer.android.vouchers.multibanco.di.MultibancoContainer
import io.primer.android.vouchers.multibanco.implementation.payment.resume.clientToken.data.MultibancoClientTokenParser
import io.primer.android.vouchers.multibanco.implementation.payment.resume.handler.MultibancoResumeHandler
import io.bratavo.voi.R
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.login.EmailTokenValidationFragment
import io.bratavo.voi.login.EmailTokenValidationViewModel
import io.bratavo.voi.onboarding.OnboardingTypes
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.profile.ProfileBottomBarFragment
import ui.callbacks.LambdaDispatcher

/**
 * receiver is the object the selected case acts on and caseIndex picks the case; every index
 * outside 0 through 28, negative ones included, falls to the else branch, which requires receiver
 * to be a BankIssuerContainer.
 */
class DependencyFactory(
    val receiver: Any?,
    val caseIndex: Int,
) : () -> Any? {

    /**
     * Binds a bare Set to case 24, so invoke hands that set to p2_2.a and returns its result.
     */
    constructor(set: Set<*>) : this(set, 24)

    /**
     * Generic casts such as BaseCacheDataSource<ConfigurationData, ConfigurationData> are erased
     * at runtime, so wrong type arguments pass the cast here and only fail later where the value
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? { when (caseIndex) {
        // Case 0 sends the single ActionTrigger event through the receiver dispatcher and returns
        // Unit.
        0 -> { val event = CaptureUi.CaptureUiEvents.ActionTrigger
        (receiver as LambdaDispatcher).invoke(event); return Unit }
        // The fragment passes itself to its own navigation helper with the payment_manual_billing
        // id, so the pop is performed on behalf of this fragment.
        1 -> { val fragment = (receiver as ManagePaymentMethodsHostFragment); fragment.navigationHelper.popBackWithResult(fragment, R.id.payment_manual_billing); return Unit }
        // Returns whatever Braze.w1 produces for the intent unchanged.
        2 -> { return Braze.w1(receiver as Intent) }
        3 -> { HomeFragment.showVehiclesFilter(receiver as HomeFragment); return Unit }
        // The state's value must be a Number, and any numeric kind is widened or narrowed to
        // Float; for example an Int 3 gives 3.0f, and a null or non-numeric value fails the cast.
        4 -> { return ((receiver as State<*>).value as Number).toFloat() }
        // When the onboarding status is enabled the flow finishes; otherwise it moves to
        // Step.OTHER, so exactly one of the two calls runs.
        5 -> { val onboarding = receiver as OnboardingTypes; if (onboarding.status.enabled) onboarding.finish()
        else onboarding.navigate(OnboardingTypes.Step.OTHER); return Unit }
        // The lookup key pairs the mapper's fully qualified class name with its KClass, so both
        // parts must match the registration.
        6 -> { val mapperName = PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class.java.name
        val registry = (receiver as ComponentsContainer).a
        val registered = registry.get(DependencyContainer.Key(mapperName, PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class))
        // A Function0 entry is invoked on every lookup, which may build a new mapper each time,
        // while a Lazy entry yields its cached value; a missing entry (null) lands in the throw.
        val mapper = if (registered is Function0<*>) (registered.invoke() as PrimerHeadlessUniversalCheckoutPaymentMethodMapper)
        else if (registered is Lazy<*>) (registered.value as PrimerHeadlessUniversalCheckoutPaymentMethodMapper)
        else throw IllegalStateException("Unregistered type " + PrimerHeadlessUniversalCheckoutPaymentMethodMapper::class + " for a key " + mapperName)
        // Case 6 returns a fresh ValidSessionIntentRule around the resolved mapper.
        return ValidSessionIntentRule(mapper) }
        7 -> { val initializer = DISdkContextInitializer
        // The receiver is invoked as a provider, and its result must be an SdkContainer or the
        // cast throws.
        val container = (receiver as ProviderFactory).invoke()
        return (container as SdkContainer) }
        8 -> { val container = (receiver as SharedContainer)
        // Case 8 wraps the shared container in a new provider on every call.
        return SharedContainerProvider(container) }
        9 -> { return com.braze.managers.r.d(receiver as com.braze.managers.r) }
        // Writing Cancelled into the effects state is the whole action, and the case returns Unit.
        10 -> { (receiver as EmailTokenValidationFragment).viewModel.effects.value = EmailTokenValidationViewModel.Effect.Cancelled
        return Unit }
        // Case 11 takes three data sources from the vault container's own registry and then
        // searches the SDK containers for the cached configuration; any failure stops the case
        // before the repository is built.
        11 -> { val remoteName = RemoteVaultedPaymentMethodsDataSource::class.java.name
        val container = (receiver as VaultManagerContainer)
        val registry = container.a
        val remoteRegistered = registry.get(DependencyContainer.Key(remoteName, RemoteVaultedPaymentMethodsDataSource::class))
        val remoteDataSource = if (remoteRegistered is Function0<*>) (remoteRegistered.invoke() as RemoteVaultedPaymentMethodsDataSource)
        else if (remoteRegistered is Lazy<*>) (remoteRegistered.value as RemoteVaultedPaymentMethodsDataSource)
        else throw IllegalStateException("Unregistered type " + RemoteVaultedPaymentMethodsDataSource::class + " for a key " + remoteName)
        val localName = LocalVaultedPaymentMethodsDataSource::class.java.name
        val localRegistry = container.a
        val localRegistered = localRegistry.get(DependencyContainer.Key(localName, LocalVaultedPaymentMethodsDataSource::class))
        val localDataSource = if (localRegistered is Function0<*>) (localRegistered.invoke() as LocalVaultedPaymentMethodsDataSource)
        else if (localRegistered is Lazy<*>) (localRegistered.value as LocalVaultedPaymentMethodsDataSource)
        else throw IllegalStateException("Unregistered type " + LocalVaultedPaymentMethodsDataSource::class + " for a key " + localName)
        val deleteName = RemoteVaultedPaymentMethodDeleteDataSource::class.java.name
        // The delete data source is looked up in the same registry, container.a, as the two
        // sources before it.
        val deleteRegistered = localRegistry.get(DependencyContainer.Key(deleteName, RemoteVaultedPaymentMethodDeleteDataSource::class))
        val remoteDeleteDataSource = if (deleteRegistered is Function0<*>) (deleteRegistered.invoke() as RemoteVaultedPaymentMethodDeleteDataSource)
        else if (deleteRegistered is Lazy<*>) (deleteRegistered.value as RemoteVaultedPaymentMethodDeleteDataSource)
        else throw IllegalStateException("Unregistered type " + RemoteVaultedPaymentMethodDeleteDataSource::class + " for a key " + deleteName)
        // container.b is invoked to obtain the SdkContainer whose map of child containers is
        // searched.
        val sdkContainer = (container.b.invoke() as SdkContainer)
        // The LinkedHashSet keeps failure messages in the order first seen and drops repeats; two
        // children failing with the same message add only one entry.
        val dependencyErrorChain = LinkedHashSet<String?>()
        val iterator = sdkContainer.a.values.iterator()
        var cachedConfiguration: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        // Search every SDK container until one provides the cached configuration
        while (iterator.hasNext()) { val next = iterator.next()
        try { val containerRegistry = next.a
        // This key uses the fixed name CACHED_CONFIGURATION instead of a class name, so
        // registrations must use that exact string.
        val registered = containerRegistry.get(DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class))
        cachedConfiguration = if (registered is Function0<*>) (registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
        else if (registered is Lazy<*>) (registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>)
        else throw IllegalStateException("Unregistered type " + BaseCacheDataSource::class + " for a key CACHED_CONFIGURATION") }
        catch (t: Exception) { dependencyErrorChain.add(t.message); cachedConfiguration = null }
        // The first child that yields a value wins, so iteration order of the map decides
        // precedence when several children register it.
        if (cachedConfiguration != null) break }
        // With no children, or all failing, this throws; the message joins recorded messages with
        // " -> ", for example "msgA -> msgB", and an empty map leaves the chain text empty.
        val configurationCache = cachedConfiguration ?: throw IllegalStateException("Unable to resolve type " + BaseCacheDataSource::class.java.name + " with dependency chain: " + dependencyErrorChain.toList().joinToString(" -> "))
        // Argument order is remote source, local source, remote delete source, then configuration
        // cache.
        return VaultedPaymentMethodsDataRepository(remoteDataSource, localDataSource, remoteDeleteDataSource, configurationCache) }
        12 -> { return ScrollState.f(receiver as ScrollState) }
        13 -> { val state = (receiver as MutableState<*>)
        // A cast to a function type checks only the runtime function shape, so a lambda with the
        // wrong receiver type is caught only when the content invokes it.
        val content = (state.value as LazyGridScope.() -> Unit)
        // A new LazyGridIntervalContent is built from the current state value on each call.
        return LazyGridIntervalContent(content) }
        14 -> { val args = receiver as IntentConfirmationArgs
        return IntentConfirmationModule.c(args) }
        15 -> { return PaymentLauncherConfirmationActivity.u(receiver as PaymentLauncherConfirmationActivity) }
        16 -> { return SavedPaymentMethodMutator.c(receiver as SavedPaymentMethodMutator) }
        17 -> { return CvcRecollectionActivity.t(receiver as CvcRecollectionActivity) }
        18 -> { return PollingActivity.y(receiver as PollingActivity) }
        19 -> { return ChallengeFragment.o(receiver as ChallengeFragment) }
        20 -> { return StripeActivity.t(receiver as StripeActivity) }
        // Case 21 returns the receiver itself after checking its type.
        21 -> { return (receiver as TextForegroundStyle) }
        // The receiver lambda is always called with false here.
        22 -> { (receiver as ComposeActionLambda).invoke(false); return Unit }
        // Case 23 takes the token parser from the Multibanco container's registry and three
        // repositories or handlers from the SDK containers.
        23 -> { val parserName = MultibancoClientTokenParser::class.java.name
        val container = (receiver as MultibancoContainer)
        val registry = container.a
        val parserRegistered = registry.get(DependencyContainer.Key(parserName, MultibancoClientTokenParser::class))
        val multibancoClientTokenParser = if (parserRegistered is Function0<*>) (parserRegistered.invoke() as MultibancoClientTokenParser)
        else if (parserRegistered is Lazy<*>) (parserRegistered.value as MultibancoClientTokenParser)
        else throw IllegalStateException("Unregistered type " + MultibancoClientTokenParser::class + " for a key " + parserName)
        // The provider is kept so each later search can invoke it again.
        val sdkContainerProvider = container.b
        val sdkContainer = (sdkContainerProvider.invoke() as SdkContainer)
        val validateName = ValidateClientTokenRepository::class.java.name
        val validateErrorChain = LinkedHashSet<String?>()
        val validateIterator = sdkContainer.a.values.iterator()
        var validateFound: ValidateClientTokenRepository? = null
        while (validateIterator.hasNext()) { val next = validateIterator.next()
        try { val containerRegistry = next.a
        val registered = containerRegistry.get(DependencyContainer.Key(validateName, ValidateClientTokenRepository::class))
        validateFound = if (registered is Function0<*>) (registered.invoke() as ValidateClientTokenRepository)
        else if (registered is Lazy<*>) (registered.value as ValidateClientTokenRepository)
        else throw IllegalStateException("Unregistered type " + ValidateClientTokenRepository::class + " for a key " + validateName) }
        catch (t: Exception) { validateErrorChain.add(t.message); validateFound = null }
        if (validateFound != null) break }
        // Resolution fails here only if no child container supplies a
        // ValidateClientTokenRepository.
        val validateClientTokenRepository = validateFound ?: throw IllegalStateException("Unable to resolve type " + validateName + " with dependency chain: " + validateErrorChain.toList().joinToString(" -> "))
        // Each search invokes the provider afresh, so it sees whatever SdkContainer the provider
        // returns at that moment.
        val sdkContainer2 = (sdkContainerProvider.invoke() as SdkContainer)
        val tokenName = ClientTokenRepository::class.java.name
        val dependencyErrorChain = LinkedHashSet<String?>()
        val tokenIterator = sdkContainer2.a.values.iterator()
        var tokenFound: ClientTokenRepository? = null
        while (tokenIterator.hasNext()) { val next = tokenIterator.next()
        try { val containerRegistry = next.a
        val registered = containerRegistry.get(DependencyContainer.Key(tokenName, ClientTokenRepository::class))
        tokenFound = if (registered is Function0<*>) (registered.invoke() as ClientTokenRepository)
        else if (registered is Lazy<*>) (registered.value as ClientTokenRepository)
        else throw IllegalStateException("Unregistered type " + ClientTokenRepository::class + " for a key " + tokenName) }
        catch (t: Exception) { dependencyErrorChain.add(t.message); tokenFound = null }
        if (tokenFound != null) break }
        // Each search keeps its own error set, so a failure message names only the attempts for
        // that one type.
        val clientTokenRepository = tokenFound ?: throw IllegalStateException("Unable to resolve type " + tokenName + " with dependency chain: " + dependencyErrorChain.toList().joinToString(" -> "))
        val sdkContainer3 = (sdkContainerProvider.invoke() as SdkContainer)
        val handlerName = CheckoutAdditionalInfoHandler::class.java.name
        val dependencyErrorChain2 = LinkedHashSet<String?>()
        val handlerIterator = sdkContainer3.a.values.iterator()
        var handlerFound: CheckoutAdditionalInfoHandler? = null
        while (handlerIterator.hasNext()) { val next = handlerIterator.next()
        try { val containerRegistry = next.a
        val registered = containerRegistry.get(DependencyContainer.Key(handlerName, CheckoutAdditionalInfoHandler::class))
        handlerFound = if (registered is Function0<*>) (registered.invoke() as CheckoutAdditionalInfoHandler)
        else if (registered is Lazy<*>) (registered.value as CheckoutAdditionalInfoHandler)
        else throw IllegalStateException("Unregistered type " + CheckoutAdditionalInfoHandler::class + " for a key " + handlerName) }
        catch (t: Exception) { dependencyErrorChain2.add(t.message); handlerFound = null }
        if (handlerFound != null) break }
        // The handler search follows the same first-match rule as the two repository searches
        // above.
        val checkoutAdditionalInfoHandler = handlerFound ?: throw IllegalStateException("Unable to resolve type " + handlerName + " with dependency chain: " + dependencyErrorChain2.toList().joinToString(" -> "))
        // Argument order is parser, validate-token repository, client-token repository, then the
        // additional-info handler.
        return MultibancoResumeHandler(multibancoClientTokenParser, validateClientTokenRepository, clientTokenRepository, checkoutAdditionalInfoHandler) }
        // Case 24 is the one the Set constructor selects.
        24 -> { return p2_2.a(receiver as Set<*>) }
        25 -> { val step = (receiver as com.jalrador.sdk2.inquiry.document.step.a_2)
        step.e(step.b, ActionHandler.SelfieStepState.Idle); return Unit }
        26 -> { val animationState = (receiver as MinimizeAnimationState)
        // The animation state's value must be a FieldState; it is returned as-is, and any other
        // value throws ClassCastException.
        return (animationState.state.value as FieldState) }
        27 -> { val fragment = (receiver as ProfileBottomBarFragment)
        val navigationHelper = fragment.navigationHelper
        // Navigates within the main_nav_host container and passes null as the third argument.
        navigationHelper.navigateToFragment(fragment, R.id.main_nav_host, null); return Unit }
        28 -> { return com.braze.triggers.managers.b_2.b(receiver as com.braze.triggers.actions.a_2) }
        else -> { val source = receiver as BankIssuerContainer
        // In this branch, source.c is the key name for three lookups, and only the class part of
        // each key tells them apart.
        val issuerKey = source.c
        val registry = source.a
        // The configuration interactor comes from the bank issuer container's own registry, not
        // from the SDK containers.
        val key = DependencyContainer.Key(issuerKey, PaymentMethodConfigurationInteractor::class)
        val factoryFunction = registry.get(key)
        val paymentMethodConfigInteractor = if (factoryFunction is Function0<*>) (factoryFunction.invoke() as PaymentMethodConfigurationInteractor<BankIssuerConfig, BankIssuerConfigParams>)
        else if (factoryFunction is Lazy<*>) (factoryFunction.value as PaymentMethodConfigurationInteractor<BankIssuerConfig, BankIssuerConfigParams>)
        else throw IllegalStateException("Unregistered type " + PaymentMethodConfigurationInteractor::class + " for a key " + issuerKey)
        val sdcProvider = source.b
        // Settings are searched across the SDK's child containers with the same first-success loop
        // as the other searches.
        val sdc = (sdcProvider.invoke() as SdkContainer)
        val settingsName = PrimerSettings::class.java.name
        val errChain = LinkedHashSet<String?>()
        val itr = sdc.a.values.iterator()
        var result: PrimerSettings? = null
        while (itr.hasNext()) {
        val next = itr.next()
        try { val containerRegistry = next.a
        val settingsKey = DependencyContainer.Key(settingsName, PrimerSettings::class)
        val registered = containerRegistry.get(settingsKey)
        // The nested form matches the other lookups: call a Function0, read a Lazy, otherwise
        // throw.
        result = if (registered is Function0<*>) {
            (registered.invoke() as PrimerSettings)
        } else {
            if (registered is Lazy<*>) (registered.value as PrimerSettings)
            else throw IllegalStateException("Unregistered type " + PrimerSettings::class + " for a key " + settingsName)
        } }
        catch (e: Exception) {
          // The message of a failed settings lookup is kept for the final error, and the search
          // continues.
          errChain.add(e.message)
          result = null
        }
        if (result != null) break
        }
        // The settings lookup fails only when no child container produces PrimerSettings.
        val settings = result ?: throw IllegalStateException("Unable to resolve type " + settingsName + " with dependency chain: " + errChain.toList().joinToString(" -> "))
        // tokenizationKey reads the same source.c again, so it equals issuerKey.
        val tokenizationKey = source.c
        val tokenizationRegistered = registry.get(DependencyContainer.Key(tokenizationKey, TokenizationInteractor::class))
        val tokInteractor = if (tokenizationRegistered is Function0<*>) (tokenizationRegistered.invoke() as TokenizationInteractor<BankIssuerPaymentInstrumentParams>)
        else if (tokenizationRegistered is Lazy<*>) (tokenizationRegistered.value as TokenizationInteractor<BankIssuerPaymentInstrumentParams>)
        else throw IllegalStateException("Unregistered type " + TokenizationInteractor::class + " for a key " + tokenizationKey)
        // The provider is invoked again, so this search sees the container map as it stands now.
        val sdc2 = (sdcProvider.invoke() as SdkContainer)
        val actionErrChain = LinkedHashSet<String?>()
        val actionIterator = sdc2.a.values.iterator()
        var actionFound: BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>? = null
        while (actionIterator.hasNext()) {
        val next = actionIterator.next()
        try { val containerRegistry = next.a
        // The action interactor is keyed by the fixed string ACTION_INTERACTOR_IGNORE_ERRORS,
        // paired with BaseSuspendInteractor.
        val actionKey = DependencyContainer.Key("ACTION_INTERACTOR_IGNORE_ERRORS", BaseSuspendInteractor::class)
        val registered = containerRegistry.get(actionKey)
        actionFound = if (registered is Function0<*>) {
            (registered.invoke() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>)
        } else {
            if (registered is Lazy<*>) (registered.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>)
            else throw IllegalStateException("Unregistered type " + BaseSuspendInteractor::class + " for a key ACTION_INTERACTOR_IGNORE_ERRORS")
        } }
        catch (e2: Exception) {
          actionErrChain.add(e2.message)
          actionFound = null
        }
        if (actionFound != null) break
        }
        // The throw names BaseSuspendInteractor's class name along with the collected chain of
        // messages.
        val actionInteractorIgnoreErrors =
          actionFound ?: throw IllegalStateException("Unable to resolve type " + BaseSuspendInteractor::class.java.name + " with dependency chain: " + actionErrChain.toList().joinToString(" -> "))
        // The base interactor is read from the container's own registry under the same key name as
        // tokenization.
        val baseRegistered = registry.get(DependencyContainer.Key(tokenizationKey, BaseInteractor::class))
        val baseInteractor = if (baseRegistered is Function0<*>) (baseRegistered.invoke() as BaseInteractor<String, None>)
        else if (baseRegistered is Lazy<*>) (baseRegistered.value as BaseInteractor<String, None>)
        else throw IllegalStateException("Unregistered type " + BaseInteractor::class + " for a key " + tokenizationKey)
        // The delegate gets the config interactor, tokenization interactor, settings, action
        // interactor and base interactor, in that order.
        return BankIssuerTokenizationDelegate(paymentMethodConfigInteractor, tokInteractor, settings, actionInteractorIgnoreErrors, baseInteractor)
        }
    }
    }
}
