/*
 * Runs one of several deferred actions, chosen by kind, against the receiver it was given: login
 * and profile-save steps, a vehicle-scan navigation, a window-extensions capability check, a
 * connection-status refresh, and the building of payment SDK objects. invoke casts receiver to the
 * type that kind expects, so a mismatched pair fails with ClassCastException. The SDK objects are
 * assembled from DependencyContainer entries through getRegistered, which reads one container, and
 * resolveFromAny, which tries each container of an SdkContainer in turn until one succeeds.
 */
package login

import util.CollectionUtils
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import app.connection.ConnectionState.ConnectedState
import app.coroutines.CoroutineLauncher
import io.primer.android.card.di.CardContainer
import io.primer.android.card.implementation.payment.resume.clientToken.data.CardNative3DSClientTokenParser
import io.primer.android.card.implementation.payment.resume.handler.CardResumeHandler
import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.ipay88.di.IPay88Container
import io.primer.android.ipay88.implementation.deeplink.data.repository.IPay88DeeplinkDataRepository
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.domain.KlarnaSessionInteractor
import io.primer.android.klarna.implementation.session.presentation.KlarnaSessionCreationDelegate
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.bratavo.voi.R
import io.bratavo.voi.profile.EditUserProfileFragment
import io.bratavo.voi.profile.EditUserProfileViewModel
import io.bratavo.voi.profile.SaveUserProfileContinuation
import io.bratavo.voi.ride.VehicleScanResolverFragment
import io.bratavo.voi.ride.VehicleScanResolverViewModel
import payment.PaymentMethod
import app.ui.lambdas.ConnectionStatus
import window.WindowLayoutComponentProvider

/**
 * receiver must match kind: LoginViewModel for 0, EditUserProfileFragment for 1,
 * WindowLayoutComponentProvider for 2, IPay88Container for 3, VehicleScanResolverFragment for 4,
 * CardContainer for 5, a_2 for 6, and KlarnaContainer for any other value, negatives included.
 */
class DependencyResolverThunk(@JvmField val receiver: Any?, @JvmField val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Kinds 0, 1, 4 and 6 return Unit; kind 2 returns a Boolean; kinds 3, 5 and the fallback
     * return a newly built object.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val vm = receiver as LoginViewModel
            val method = PaymentMethod.Card
            val uiState = vm._uiState
            // With consent already given, the phone-number sign-in coroutine starts; otherwise
            // only a consent dialog for Card is put into the state, so sign-in does not start
            // here.
            if (vm.userSettings.hasGivenConsent()) {
                CoroutineLauncher.launch(vm, null, null, PhoneNumberSignInContinuation(vm, null), 3)
            } else {
                // Retry until the update is applied to the latest state.
                do {
                    val value = uiState.value
                } while (!uiState.compareAndSet(value,
                        (value as LoginViewModel.LoginUiState).copy(
                            dialog = LoginViewModel.UserConsentDialog(method))))
            }
            Unit
        }
        1 -> {
            val vm = (receiver as EditUserProfileFragment).viewModel.value as EditUserProfileViewModel
            // A null state throws instead of quietly dropping the save request.
            val state = vm.uiState.value
                ?: throw IllegalStateException("State cannot be null")
            // Skipping the launch while isSaving is true means repeated taps during a save start
            // no second SaveUserProfileContinuation.
            if (!state.isSaving) {
                CoroutineLauncher.launch(vm, null, null, SaveUserProfileContinuation(vm, null), 3)
            }
            Unit
        }
        3 -> IPay88DeeplinkDataRepository(
            (receiver as IPay88Container).b.invoke()
                .resolveFromAny<BaseDataProvider<String>>("APPLICATION_ID_PROVIDER"))
        2 -> {
            val provider = receiver as WindowLayoutComponentProvider
            // getMethod throws NoSuchMethodException if the class lacks a public
            // getSupportedWindowFeatures, and loadClass throws ClassNotFoundException if
            // provider.loader cannot find the class; neither is caught here.
            val method = provider.windowLayoutComponentClass().getMethod("getSupportedWindowFeatures")
            if (java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                val clz = provider.loader.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                val returnType = method.getReturnType()
                // True only when the method is public and its return type is exactly the class
                // loaded through provider.loader; a class with the same name from another loader
                // compares unequal.
                returnType == clz
            } else false
        }
        4 -> {
            val vrf = receiver as VehicleScanResolverFragment
            vrf.navigationHelper.navigateToFragment(vrf, R.id.singleRideFlowFragment, null)
            (vrf.viewModel.value as VehicleScanResolverViewModel).uiState.value = null
            Unit
        }
        5 -> {
            val c = receiver as CardContainer
            // The token parser is read from this container alone, while the other four
            // dependencies may come from any container of the SDK.
            CardResumeHandler(
                c.getRegistered<CardNative3DSClientTokenParser>(CardNative3DSClientTokenParser::class.java.name),
                c.b.a().resolveFromAny<ValidateClientTokenRepository>(ValidateClientTokenRepository::class.java.name),
                c.b.a().resolveFromAny<ClientTokenRepository>(ClientTokenRepository::class.java.name),
                c.b.a().resolveFromAny<CheckoutAdditionalInfoHandler>(CheckoutAdditionalInfoHandler::class.java.name),
                c.b.a().resolveFromAny<TokenizedPaymentMethodRepository>(TokenizedPaymentMethodRepository::class.java.name))
        }
        6 -> {
            val persona = receiver as a_2
            // Only a ConnectedState is replaced, by a copy whose connectionStatus is Connected or
            // Disconnected according to the Boolean from persona.s.c(); any other state is left as
            // it is.
            when (val state = persona.b.a()) {
                is ConnectedState -> {
                    val isConnected = persona.s.c()
                    persona.b(state.copy(
                        connectionStatus = if (isConnected) ConnectionStatus.Connected else ConnectionStatus.Disconnected))
                }
            }
            Unit
        }
        else -> {
            val c = receiver as KlarnaContainer
            // Both interactors have the class BaseSuspendInteractor in their key, so only the
            // names ACTION_INTERACTOR_IGNORE_ERRORS and CONFIGURATION_INTERACTOR tell them apart.
            KlarnaSessionCreationDelegate(
                c.b.invoke().resolveFromAny<BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>>(
                    "ACTION_INTERACTOR_IGNORE_ERRORS"),
                c.getRegistered<KlarnaSessionInteractor>(KlarnaSessionInteractor::class.java.name),
                c.b.invoke().resolveFromAny<PrimerSettings>(PrimerSettings::class.java.name),
                c.b.invoke().resolveFromAny<BaseSuspendInteractor<Configuration, ConfigurationParams>>(
                    "CONFIGURATION_INTERACTOR"))
        }
    }

    // Returns the factory or lazy value registered in this container under (name, T).
    private inline fun <reified T : Any> DependencyContainer.getRegistered(name: String): T =
        when (val registered = a[DependencyContainer.Key(name, T::class)]) {
            is Function0<*> -> registered.invoke() as T
            is Lazy<*> -> registered.value as T
            else -> throw IllegalStateException("Unregistered type ${T::class} for a key $name")
        }

    // Tries every container of the SDK in turn and reports all lookup failures if none resolves.
    private inline fun <reified T : Any> SdkContainer.resolveFromAny(name: String): T {
        // LinkedHashSet keeps failure messages in container order and drops repeats, so two
        // containers failing with the same message add it to the chain once.
        val errors = LinkedHashSet<String?>()
        var resolved: T? = null
        // Containers are tried in the iteration order of a.values and the first success wins; for
        // example, if the first throws "Unregistered type ... for a key K" and the second holds K,
        // the second's value is returned and the collected error is discarded.
        for (container in a.values) {
            resolved = try {
                container.getRegistered<T>(name)
            } catch (e: Exception) {
                errors.add(e.message)
                null
            }
            if (resolved != null) break
        }
        // This throws when every container failed or there were none; with no containers, no
        // messages follow the colon.
        return resolved ?: throw IllegalStateException(
            "Unable to resolve type ${T::class.java.name} with dependency chain: " +
                CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> "))
    }
}
