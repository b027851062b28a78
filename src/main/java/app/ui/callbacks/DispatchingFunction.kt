/*
 * Routes one call to a behaviour chosen by kind: kinds 0 through 17 each have their own branch,
 * and every other value falls into the feature-flag branch. The constructor fixes kind, primary
 * and secondary, and invoke casts them, together with its input, to the types that branch expects,
 * so a mismatched pairing fails with ClassCastException only when invoked. Most branches act
 * through side effects on the objects they are given and return Unit. Kinds 4, 10, 11 and the
 * fallback return a computed value instead.
 */
package app.ui.callbacks

import actions.ActionParser
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.PlatformMagnifierFactory
import androidx.compose.foundation.i0_2
import androidx.compose.foundation.lazy.layout.d_2
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.Y_2
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import components.ComponentNode
import components.ComponentOutput
import concurrency.CoroutineLauncher
import database.DatabaseConnection
import details.DetailsViewModel
import details.HandleDetailsActionBlock
import dialogs.DialogHost
import directions.SuggestionType
import effects.ScreenEffect
import features.FeatureFlags
import features.FeatureSettingsProvider
import hosts.ContentHost
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination
import io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel
import java.util.UUID
import kotlin.jvm.internal.Ref
import livedata.CoroutineSource
import livedata.updateValue
import login.GoogleSignInResultCoroutine
import login.LoginViewModel
import login.SignInCancelledCoroutine
import identity.verification.compose.BackStack
import offers.AcceptProductOfferBlock
import offers.ProductOfferViewModel
import app.payment.PaymentOptionLayoutModel
import payment.PaymentOptionType
import renderers.ComponentRenderer
import routing.Route
import search.SearchItem
import selection.SizeChangedFunction
import selection.SourceCenterFunction
import app.login.SignInProvider
import storage.EntityDaoImpl
import storage.StoredEntity
import viewmodels.StoreRegistry

/**
 * Single function object whose behaviour is picked by [kind];
 * [primary] and [secondary] hold the values each branch works on.
 */
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        // kind is a read-only field, so one instance always takes the same branch on every call.
        when (kind) {
            0 -> {
                // A null input is ignored, and the branch still returns Unit without touching the
                // live data.
                val match = input as PersistedVoordContext?
                if (match != null) {
                    val activeVoord = primary as MediatorLiveData<*>
                    val voordContextLoader = secondary as PrerequisitesViewModel
                    // The update is built from the view model and the matched context; the live
                    // data itself is passed to updateValue rather than assigned directly.
                    activeVoord.updateValue(PrerequisitesUpdateFunction(0, voordContextLoader, match))
                }
                return Unit
            }
            1 -> {
                val option = input as PaymentOptionLayoutModel
                val backStack = primary as BackStack

                // Each listed provider pushes a destination onto the back stack; the two Adyen
                // options share one destination type and differ only by the string given to it.
                when (option.type) {

                    PaymentOptionType.PayPal -> {
                        backStack.add(ManagePaymentDestination.PayPal2)
                    }

                    PaymentOptionType.Braintree -> {
                        backStack.add(ManagePaymentDestination.BraintreeCard)
                    }

                    PaymentOptionType.Stripe -> {
                        backStack.add(ManagePaymentDestination.StripeCard)
                    }

                    PaymentOptionType.AdyenCyrazo -> {
                        backStack.add(ManagePaymentDestination.Adyen("cyrazo"))
                    }

                    PaymentOptionType.AdyenBancontact -> {
                        backStack.add(ManagePaymentDestination.Adyen("bancontact"))
                    }

                    PaymentOptionType.JalriVia -> {
                        backStack.add(ManagePaymentDestination.JalriViaCard)
                    }

                    PaymentOptionType.GooglePay -> {
                        backStack.add(ManagePaymentDestination.GooglePay2)
                    }

                    PaymentOptionType.Twint -> {
                        backStack.add(ManagePaymentDestination.Twint)
                    }

                    PaymentOptionType.Klarna -> {
                        backStack.add(ManagePaymentDestination.Klarna)
                    }

                    PaymentOptionType.Pelsanix -> {
                        backStack.add(ManagePaymentDestination.Pelsanix)
                    }

                    PaymentOptionType.Cyrazo -> {
                        backStack.add(ManagePaymentDestination.CyrazoRecurring)
                    }

                    PaymentOptionType.MobilePay -> {
                        backStack.add(ManagePaymentDestination.MobilePay)
                    }

                    PaymentOptionType.External -> {
                        // External options push nothing; they only publish their disclaimer, with
                        // null turned into an empty string so the state always holds a String.
                        val promotedValue = option.disclaimer ?: ""
                        (secondary as MutableState<String>).value = promotedValue
                    }

                }
                return Unit
            }
            2 -> {
                // Same shape as kind 13, but it shows the destination through a ContentHost
                // instead of a DialogHost.
                val style = ContentHost.Style.Standard
                (primary as ContentHost).show(secondary as Route.Destination, style)
                return Unit
            }
            3 -> {
                // The connection arrives as the input, while the DAO and the entity to insert are
                // fixed at construction.
                val connection = input as DatabaseConnection
                (primary as EntityDaoImpl).insertAdapter.insert(connection, secondary as StoredEntity)
                return Unit
            }
            4 -> {
                val block = input as () -> Any?
                val sourceCenter = SourceCenterFunction(0, block)
                // The input block is wrapped as the centre source, and the size callback gets the
                // density and mutable state from construction together with the constant 1.
                val sizeChanged = SizeChangedFunction(primary as Density, secondary as MutableState<*>, 1)
                return i0_2.b(Modifier, sourceCenter, sizeChanged, PlatformMagnifierFactory.getForCurrentPlatform())
            }
            5 -> {
                val effect = input as ScreenEffect
                val onEffect = secondary as Function1<ScreenEffect, Any?>
                // Only a RunAction whose parsed data is AcceptProductOffer is handled here, by
                // launching AcceptProductOfferBlock on the view model; every other effect is
                // forwarded unchanged to onEffect.
                if (effect is ScreenEffect.RunAction) {
                    val actionData = ActionParser.parse(effect)
                    if (actionData is ActionParser.ActionData.AcceptProductOffer) {
                        val viewModel = primary as ProductOfferViewModel
                        CoroutineLauncher.launch(viewModel, null, null, AcceptProductOfferBlock(viewModel, actionData, null), 3)
                    } else {
                        onEffect(effect)
                    }
                } else {
                    onEffect(effect)
                }
                return Unit
            }
            6 -> {
                val output = input as ComponentOutput
                // The callback comes from the Ready renderer state, and the node fixed at
                // construction is passed along with each output.
                val onOutput = (primary as ComponentRenderer.State.Ready).onOutput as Function2<ComponentNode, ComponentOutput, Any?>
                onOutput(secondary as ComponentNode, output)
                return Unit
            }
            7 -> {
                val state = primary as d_2.a_2
                val handle = state.a
                // The field is cleared after release so a later call finds null and skips the
                // release; the same order applies to owner.b below.
                handle?.release()
                state.a = null
                val owner = secondary as d_2
                val continuation = owner.b
                continuation?.c0(Unit)
                owner.b = null
                return Unit
            }
            8 -> {
                // The callback runs only when the sheet's current value is Hidden; for any other
                // value the call does nothing.
                if ((primary as SheetState).currentValue == SheetValue.Hidden) {
                    (secondary as () -> Any?)()
                }
                return Unit
            }
            9 -> {
                val output = primary as MediatorLiveData<Any?>
                val previousValue = output.value
                val firstTime = secondary as Ref.BooleanRef
                // Forwards input only when it differs from the mediator's current value, compared
                // with equals, except that the first call always forwards. Example: with the value
                // at null and firstTime false, a null input is dropped. A value of 5 followed by
                // input 5 is dropped, while a value of 5 followed by input 6 or null is forwarded.
                if (firstTime.element || previousValue == null && input != null || previousValue != null && previousValue != input) {
                    // Cleared before the assignment, so after the first forwarded value only real
                    // changes get through.
                    firstTime.element = false
                    output.value = input
                }
                return Unit
            }
            10 -> {
                val config = secondary as GooglePayLauncher.Config
                val environment = input as GooglePayEnvironment
                // The environment comes in as the input; the activity and launcher config are
                // fixed at construction.
                return GooglePayLauncher.d(primary as ComponentActivity, config, environment)
            }
            11 -> {
                val metadata = secondary as PaymentMethodMetadata
                val value = input as String
                // The input string is passed to the helper's g together with the payment method
                // metadata fixed at construction.
                return DefaultEmbeddedContentHelper.g(primary as DefaultEmbeddedContentHelper, metadata, value)
            }
            12 -> {
                val effect = input as ScreenEffect
                val runAction = effect as? ScreenEffect.RunAction
                // Non-RunAction effects get null here, so they fall through to the forwarding
                // callback just like RunActions that parse to anything other than OpenDetails.
                val actionData = if (runAction != null) ActionParser.parse(runAction) else null
                if (actionData is ActionParser.ActionData.OpenDetails) {
                    val viewModel = primary as DetailsViewModel
                    CoroutineLauncher.launch(viewModel, null, null, HandleDetailsActionBlock(viewModel, actionData, null), 3)
                } else {
                    (secondary as Function1<ScreenEffect, Any?>)(effect)
                }
                return Unit
            }
            13 -> {
                val style = DialogHost.Style.Standard
                (primary as DialogHost).show(secondary as Route.Destination, style)
                return Unit
            }
            14 -> {
                val suggestion = input as SearchItem.Suggestion
                // The flag is true only when the suggestion type fixed at construction is RECENT;
                // any other type passes false.
                val isRecent = (secondary as SuggestionType) == SuggestionType.RECENT
                (primary as Function2<SearchItem.Suggestion, Boolean, Any?>)(suggestion, isRecent)
                return Unit
            }
            15 -> {
                val result = input as ActivityResult
                val intent: Intent? = result.data
                // The token is read from the result's intent, which may be null, for example when
                // the activity returns no data.
                val token = (primary as SignInProvider).readResult(intent)
                val viewModel = secondary as LoginViewModel
                // While the login state reports isLoading, the result is dropped and no coroutine
                // starts. Otherwise a token starts the sign-in result coroutine, and a null token
                // starts the cancellation coroutine.
                if (!(viewModel.state.value as LoginViewModel.State).isLoading) {
                    if (token != null) {
                        CoroutineLauncher.launch(viewModel, null, null, GoogleSignInResultCoroutine(viewModel, token, null), 3)
                    } else {
                        CoroutineLauncher.launch(viewModel, null, null, SignInCancelledCoroutine(viewModel, null), 3)
                    }
                }
                return Unit
            }
            16 -> {
                val newValue = input as String
                (secondary as MutableState<String>).value = newValue
                (primary as Function1<String, Any?>)(newValue)
                return Unit
            }
            17 -> {
                // The registry lookup and removal happen only when the predicate returns true.
                if ((primary as () -> Boolean)()) {
                    // The input is the key; when the key is missing, remove yields null and
                    // nothing is cleared, so repeated calls with one key clear at most once.
                    val store = StoreRegistry.from(secondary as ViewModelStore).stores.remove(input) as ViewModelStore?
                    store?.clear()
                }
                return Unit
            }
            else -> {
                // Any kind outside 0 through 17 reaches this branch, which builds a flag named by
                // the input with default false and a fixed description.
                val jiraKey = input as String
                val flags = primary as FeatureFlags
                val data: MutableLiveData<*> = FeatureFlags.flag(
                    false,
                    jiraKey,
                    "Enables the work profile fake door test on the profile screen",
                )
                val settings = (secondary as FeatureSettingsProvider).flagsLiveData()
                // A fresh random UUID is generated on every call, so two invocations never share a
                // request id.
                val requestId = UUID.randomUUID().toString()
                // The flag live data, the settings live data, the flags object and the request id
                // go into a collector wrapped in a CoroutineSource, and the result is paired with
                // FeatureFlags.ValueMapper.
                return Y_2.b(CoroutineSource(7, null, FeatureFlags.FlagCollector(data, settings, flags, requestId)), FeatureFlags.ValueMapper)
            }
        }
    }
}
