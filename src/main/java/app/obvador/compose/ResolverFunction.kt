/*
 * Packs many small actions into one zero-argument function object: the constructor stores a
 * receiver and an integer case, and each invoke casts the receiver to the type that case expects
 * and runs one action on it. Cases either forward the receiver to a method, return one of its
 * fields, build an object from dependencies looked up in keyed registries, or change view or
 * navigation state and return Unit. Several cases search an SdkContainer's child registries in
 * turn, keep the first instance found and gather failure messages for the error if none succeeds.
 * Any case outside 0 to 28 falls to the last branch.
 */
package app.obvador.compose

import util.CollectionUtils
import http.HttpRequestRecord
import config.ConfigurationProvider
import app.di.ProviderFactory
import dialogs.ProgressDialogController
import identityverification.PersonaComposeViewModel
import injection.PaymentConfigurationHolder
import workflow.StepAction
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.implementation.domain.PaymentMethodDescriptorsRepository
import io.primer.android.components.validation.rules.ValidPaymentMethodRule
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.paymentmethods.core.configuration.domain.PaymentMethodConfigurationInteractor
import io.primer.android.payments.core.tokenization.domain.TokenizationInteractor
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalOrderInfoDataSource
import io.primer.android.paypal.implementation.tokenization.data.repository.PaypalOrderInfoDataRepository
import io.primer.android.ui.fragments.SessionCompleteFragment
import io.primer.android.ui.fragments.base.BaseFragment
import io.primer.android.vouchers.multibanco.di.MultibancoContainer
import io.primer.android.vouchers.multibanco.implementation.configuration.domain.model.MultibancoConfig
import io.primer.android.vouchers.multibanco.implementation.configuration.domain.model.MultibancoConfigParams
import io.primer.android.vouchers.multibanco.implementation.tokenization.domain.model.MultibancoPaymentInstrumentParams
import io.primer.android.vouchers.multibanco.implementation.tokenization.presentation.MultibancoTokenizationDelegate
import io.bratavo.voi.R
import io.bratavo.voi.obvador.FreeRideViewModel
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.login.EmailTokenValidationFragment
import io.bratavo.voi.login.EmailTokenValidationViewModel
import io.bratavo.voi.login.emailinput.EmailInputFragment
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import android.app.Activity
import android.app.Application
import android.content.Context
import android.webkit.ConsoleMessage
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.managers.h0_2
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationStyleFactory
import com.braze.ui.inappmessage.views.`InAppMessageHtmlBaseView$messageWebView$6`
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel
import com.stripe.android.link.account.DefaultLinkStore
import com.stripe.android.paymentelement.confirmation.intent.DeferredIntentCallbackRetriever
import com.stripe.android.paymentelement.embedded.form.EmbeddedFormInteractorFactory
import com.stripe.android.payments.core.injection.PaymentConfigurationModule
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity
import com.stripe.android.uicore.elements.AutocompleteAddressController
import okhttp3.MediaType

/**
 * Shared zero-argument function; [caseId] selects which action runs against [target].
 */
class ResolverFunction(@JvmField val target: Any?, @JvmField val caseId: Int) : () -> Any? {
    /**
     * Needed for the generic casts in cases 17 and 28, which cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The receiver must match the type the chosen case casts to; a null or mismatched target
        // makes that cast throw before any work is done.
        when (caseId) {
            0 -> {
                // Returns whatever dismissError returns on the view model.
                return with(target as FreeRideViewModel) { dismissError() }
            }

            1 -> {
                // Cases 1, 2, 9, 11, 12 and 19 to 27 only cast the receiver, pass it to one static
                // helper and return that helper's result.
                return `InAppMessageHtmlBaseView$messageWebView$6`.e(target as ConsoleMessage)
            }

            2 -> {
                return BrazeActivityLifecycleCallbackListener.d(target as Activity)
            }

            3 -> {
                // Returns the result of showMapPreferences on the home fragment.
                return with(target as HomeFragment) { showMapPreferences() }
            }

            4 -> {
                // The search below runs over the map values of this SdkContainer, in that map's
                // iteration order.
                val container = (target as ComponentsContainer).b.invoke() as SdkContainer
                // The lookup key pairs the class's JVM name with its KClass.
                val name = PaymentMethodDescriptorsRepository::class.java.name
                // A LinkedHashSet keeps failure messages in first-seen order and drops repeats, so
                // each distinct error appears once in the final message.
                val errors = LinkedHashSet<String?>()
                var repository: PaymentMethodDescriptorsRepository? = null
                // Take the first dependency container that can provide the type
                for (dependencyContainer in container.a.values) {
                    // A failure in one child registry, whether a failed check, a bad cast or an
                    // error from a factory, is recorded and the loop moves on rather than
                    // aborting.
                    val candidate = try {
                        // A Function0 entry is called on every lookup, while a Lazy entry gives
                        // its stored value; a missing key yields null and fails the check below.
                        when (val entry = dependencyContainer.a[DependencyContainer.Key(name, PaymentMethodDescriptorsRepository::class)]) {
                            is Function0<*> -> entry.invoke() as PaymentMethodDescriptorsRepository
                            else -> {
                                // Reaching this with null or an unexpected entry type throws
                                // "Unregistered type", which the catch records.
                                check(entry is Lazy<*>) {
                                    "Unregistered type ${PaymentMethodDescriptorsRepository::class} for a key $name"
                                }
                                entry.value as PaymentMethodDescriptorsRepository
                            }
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    // The first child that yields an instance wins, so later registries are never
                    // consulted.
                    if (candidate != null) {
                        repository = candidate
                        break
                    }
                }
                // With two failing children whose messages are "x" and "y", the message ends
                // "dependency chain: x -> y"; with no children the chain part is empty.
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PaymentMethodDescriptorsRepository::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")
                    )
                }
                // The resolved repository is handed to a new ValidPaymentMethodRule, which is the
                // case's result.
                return ValidPaymentMethodRule(repository)
            }

            5 -> {
                val dependencyContainerProviderFactory = (target) as ProviderFactory
                // Case 5 runs the factory and casts its result to SdkContainer, so a result of any
                // other type throws.
                return dependencyContainerProviderFactory.invoke() as SdkContainer
            }

            6 -> {
                val sharedContainer = target as SharedContainer
                // Returns the shared container's c field as is.
                return sharedContainer.c
            }

            7 -> {
                val fragment: BaseFragment = target as SessionCompleteFragment
                // The value is cast to a nullable descriptor, so null passes but a non-null value
                // of another type throws.
                val descriptor = fragment.T().I0.value as PaymentMethodDropInDescriptor?
                if (descriptor != null) {
                    // Text from the descriptor wins; only a null descriptor or null text falls
                    // through.
                    val text = descriptor.a()
                    if (text != null) {
                        return text
                    }
                }
                // The fallback may itself be null, so callers must accept a null result.
                return fragment.T().F()?.d
            }

            8 -> {
                with(target as PersonaComposeViewModel) {
                    // Back is triggered only on the Main screen; on any other screen nothing
                    // changes, and Unit is returned either way.
                    if (currentState().screen is PersonaComposeViewModel.Screen.Main) {
                        backClicked()
                    }
                }
                return Unit
            }

            9 -> {
                return com.braze.events.a_2.a(target as com.braze.triggers.actions.a_2)
            }

            10 -> {
                with(target as SolvaRenFragment) {
                    // Navigates from this fragment to the period selection destination with no
                    // arguments.
                    navigationHelper.navigateToFragment(this, R.id.periodSelectionFragment, null)
                }
                return Unit
            }

            11 -> {
                return h0_2.b(target as com.braze.models.k)
            }

            12 -> {
                return com.braze.managers.j_2.a(target as com.braze.managers.d_2)
            }

            13 -> {
                with(target as ConfigurationProvider) {
                    // Pairs the current configuration with the feature events value read at the
                    // same call.
                    return currentConfiguration() to featureEvents.value
                }
            }

            14 -> {
                with(target as HttpRequestRecord) {
                    // The header is looked up under the exact key "Content-Type"; when it is
                    // absent the result is null and MediaType is never parsed.
                    return headers["Content-Type"]?.let { MediaType.Companion.b(it) }
                }
            }

            15 -> {
                with(target as EmailTokenValidationFragment) {
                    // Writes StartView straight into the view model's state, resetting the screen
                    // to its start.
                    viewModel.viewState.value = EmailTokenValidationViewModel.ViewState.StartView
                }
                return Unit
            }

            16 -> {
                with(target as EmailInputFragment) {
                    // Navigates from the email input fragment to the destination with this
                    // resource ID, with no arguments.
                    navigationHelper.navigateToFragment(this, 2131361882, null)
                }
                return Unit
            }

            17 -> {
                val name = RemotePaypalOrderInfoDataSource::class.java.name
                val container = target as PaypalContainer
                // The order-info source comes only from the PayPal container's own registry, with
                // no fallback, so a missing entry throws at once.
                val orderInfoDataSource = when (val entry = container.a[DependencyContainer.Key(name, RemotePaypalOrderInfoDataSource::class)]) {
                    is Function0<*> -> entry.invoke() as RemotePaypalOrderInfoDataSource
                    else -> {
                        check(entry is Lazy<*>) {
                            "Unregistered type ${RemotePaypalOrderInfoDataSource::class} for a key $name"
                        }
                        entry.value as RemotePaypalOrderInfoDataSource
                    }
                }
                // The cached configuration is then searched for across the SdkContainer's
                // children, in the same first-match way as case 4.
                val sdkContainer = container.b.invoke() as SdkContainer
                val errors = LinkedHashSet<String?>()
                var configurationSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val candidate = try {
                        // This key uses the fixed name "CACHED_CONFIGURATION" instead of a class
                        // name, so it matches only a registration made under that name.
                        when (val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]) {
                            is Function0<*> -> entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> {
                                check(entry is Lazy<*>) {
                                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                                }
                                entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            }
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (candidate != null) {
                        configurationSource = candidate
                        break
                    }
                }
                // The error lists every distinct child failure joined with " -> ", as in case 4.
                if (configurationSource == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> ")
                    )
                }
                // Both dependencies must resolve before the repository is built; the order-info
                // source is resolved first.
                return PaypalOrderInfoDataRepository(orderInfoDataSource, configurationSource)
            }

            18 -> {
                with(target as ProgressDialogController) {
                    // Returns whatever dismissProgressDialog returns.
                    return dismissProgressDialog()
                }
            }

            19 -> {
                return TapToAddNavigator.Screen.CardAdded.e(target as TapToAddNavigator.Screen.CardAdded)
            }

            20 -> {
                return GooglePayPaymentMethodLauncherViewModel.Factory.a(target as Application)
            }

            21 -> {
                return DefaultLinkStore.a(target as Context)
            }

            22 -> {
                return DeferredIntentCallbackRetriever.b(target as DeferredIntentCallbackRetriever)
            }

            23 -> {
                return EmbeddedFormInteractorFactory.a(target as EmbeddedFormInteractorFactory)
            }

            24 -> {
                return PaymentConfigurationModule.b(target as PaymentConfigurationHolder)
            }

            25 -> {
                return AutocompleteActivity.y(target as AutocompleteActivity)
            }

            26 -> {
                return AutocompleteAddressController.f(target as AutocompleteAddressController)
            }

            27 -> {
                return BrazeNotificationStyleFactory.Companion.r(target as BrazeNotificationPayload.ConversationMessage)
            }

            28 -> {
                val container = target as MultibancoContainer
                // The same name, container.c, keys both lookups; the KClass in each key is what
                // tells the two entries apart.
                val configKey = container.c
                val registry = container.a
                // Both interactors come straight from this container's registry with no fallback
                // search, so a missing entry throws.
                val configInteractor = when (val entry = registry[DependencyContainer.Key(configKey, PaymentMethodConfigurationInteractor::class)]) {
                    is Function0<*> -> entry.invoke() as PaymentMethodConfigurationInteractor<MultibancoConfig, MultibancoConfigParams>
                    else -> {
                        check(entry is Lazy<*>) {
                            "Unregistered type ${PaymentMethodConfigurationInteractor::class} for a key $configKey"
                        }
                        entry.value as PaymentMethodConfigurationInteractor<MultibancoConfig, MultibancoConfigParams>
                    }
                }
                val tokenizationKey = container.c
                val tokenizationInteractor = when (val entry = registry[DependencyContainer.Key(tokenizationKey, TokenizationInteractor::class)]) {
                    is Function0<*> -> entry.invoke() as TokenizationInteractor<MultibancoPaymentInstrumentParams>
                    else -> {
                        check(entry is Lazy<*>) {
                            "Unregistered type ${TokenizationInteractor::class} for a key $tokenizationKey"
                        }
                        entry.value as TokenizationInteractor<MultibancoPaymentInstrumentParams>
                    }
                }
                // The configuration interactor is resolved before the tokenization one, and both
                // are passed to the new delegate.
                return MultibancoTokenizationDelegate(configInteractor, tokenizationInteractor)
            }

            else -> {
                // Every caseId not matched above, negative ones included, lands here and needs a
                // receiver of this step type.
                val step = target as com.jalrador.sdk2.inquiry.document.step.a_2
                // Passes the step's own b field and a Back navigation action to its e method, then
                // returns Unit.
                step.e(step.b, StepAction.Navigation.Back)
                return Unit
            }
        }
    }
}
