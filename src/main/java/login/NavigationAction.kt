/*
 * Implements a zero-argument function whose invoke dispatches on kind to one of ten actions, each
 * casting target to the type that action expects. Kinds 0, 2, 4 and 6 drive navigation or an AR
 * session from a fragment, 3 and 5 start loading work, 1 hands target to an external static call,
 * and 8 reports whether an activity is not changing configurations. Kind 7 and every value outside
 * 0–8 build payment objects by resolving dependencies from containers, where a registered entry is
 * either a function, invoked on each lookup, or a Lazy whose value is read. Side-effect kinds
 * return Unit; the rest return the built object, boolean or call result.
 */
package login

import action.ActionHandler
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.braze.triggers.actions.g_2
import app.connection.ContentLoader
import app.coroutines.CoroutineLauncher
import io.primer.android.clientToken.core.token.domain.repository.ClientTokenRepository
import io.primer.android.clientToken.core.validation.domain.repository.ValidateClientTokenRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.klarna.implementation.session.domain.KlarnaSessionInteractor
import io.primer.android.klarna.implementation.session.domain.repository.KlarnaSessionRepository
import io.primer.android.payments.core.helpers.CheckoutAdditionalInfoHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.payment.resume.clientToken.data.StripeAchPaymentMethodClientTokenParser
import io.primer.android.stripe.ach.implementation.payment.resume.handler.StripeAchVaultResumeDecisionHandler
import io.bratavo.voi.R
import io.bratavo.voi.feature.login.LoginHostFragment
import io.bratavo.voi.receipts.PaymentReceiptsFragment
import io.bratavo.voi.ride.ChildSeatSafetyConfirmationFragment
import io.bratavo.voi.vps.ui.VpsFragment
import io.bratavo.voi.web.WebViewFragment
import app.receipts2.LoadReceiptsCoroutine
import app.receipts2.PaymentReceiptsViewModel
import app.webview3.WebDestination

// One callback class shared by several screens; kind selects the action run on target.
class NavigationAction(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * A target of the wrong type for its kind throws on the cast, and so does a null target
     * everywhere except kind 8, which casts to a nullable Activity.
     */
    override fun invoke(): Any? {
        // The when is the entire body, so each branch's last expression becomes the return value.
        return when (kind) {
            0 -> {
                val fragment = target as LoginHostFragment
                val navigationHelper = fragment.navigationHelper
                // The web destination is packed into the arguments before navigating, so the
                // target fragment receives it with the navigation call.
                val arguments = WebViewFragment.createArguments(WebDestination.TERMS_AND_CONDITIONS)
                // Opens the terms and conditions page in the web view
                navigationHelper.navigateToFragment(fragment, 2131361958, arguments)
                Unit
            }
            // Kind 1 returns whatever this static call returns, so its result type depends
            // entirely on that call.
            1 -> com.braze.triggers.managers.h_2.b(target as g_2)
            2 -> {
                val fragment = target as VpsFragment
                val sessionHelper = fragment.arCoreSessionHelper
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so this kind must only run while it is.
                val activity: FragmentActivity = fragment.requireActivity()
                sessionHelper.startSession(activity, false)
                Unit
            }
            3 -> {
                // The loader's result is discarded; kind 3 always yields Unit.
                ContentLoader.load(target as ActionHandler.EventPayload)
                Unit
            }
            4 -> {
                val fragment = target as PaymentReceiptsFragment
                // Pops back relative to the payment receipts destination id; what result is
                // delivered is decided inside popBackWithResult.
                fragment.navigationHelper.popBackWithResult(fragment, R.id.payment_receipts_dest)
                Unit
            }
            5 -> {
                val viewModel = target as PaymentReceiptsViewModel
                // A new LoadReceiptsCoroutine is created on every invoke and launched against the
                // view model, with the remaining arguments passed to the launcher as given.
                CoroutineLauncher.launch(viewModel, null, null, LoadReceiptsCoroutine(viewModel, null, null, null), 3)
                Unit
            }
            6 -> {
                val fragment = target as ChildSeatSafetyConfirmationFragment
                fragment.navigationHelper.navigate(fragment, R.id.home)
                Unit
            }
            7 -> {
                // The parser is looked up only in the Stripe container itself, keyed by class name
                // plus class, so a missing registration throws at once with no fallback to other
                // containers.
                val parserName = StripeAchPaymentMethodClientTokenParser::class.java.name
                val container = target as StripeContainer
                val parser = when (val entry = container.a[DependencyContainer.Key(parserName, StripeAchPaymentMethodClientTokenParser::class)]) {
                    is Function0<*> -> entry.invoke() as StripeAchPaymentMethodClientTokenParser
                    is Lazy<*> -> entry.value as StripeAchPaymentMethodClientTokenParser
                    else -> throw IllegalStateException("Unregistered type ${StripeAchPaymentMethodClientTokenParser::class} for a key $parserName")
                }
                // b is called as a function and its result cast to SdkContainer afresh before each
                // of the four lookup loops below.
                val sdkProvider = container.b

                // Each remaining dependency is looked up in every SDK container in turn;
                // failures are collected to describe the dependency chain on error.
                val tokenizedName = TokenizedPaymentMethodRepository::class.java.name
                // LinkedHashSet keeps failure messages in the order containers were tried and
                // drops repeats, so the same error from several containers appears once in the
                // chain.
                val tokenizedErrors = LinkedHashSet<String?>()
                var tokenizedRepository: TokenizedPaymentMethodRepository? = null
                // Containers are tried in the iteration order of the SDK container's map a; the
                // first one holding the key wins.
                for (dependencyContainer in (sdkProvider.invoke() as SdkContainer).a.values) {
                    try {
                        // An entry that is neither a function nor a Lazy, including a missing one,
                        // throws here and is caught below so the next container is tried.
                        tokenizedRepository = when (val entry = dependencyContainer.a[DependencyContainer.Key(tokenizedName, TokenizedPaymentMethodRepository::class)]) {
                            is Function0<*> -> entry.invoke() as TokenizedPaymentMethodRepository
                            is Lazy<*> -> entry.value as TokenizedPaymentMethodRepository
                            else -> throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $tokenizedName")
                        }
                        // Stopping at the first success means later containers are never queried
                        // or their factories run.
                        break
                    } catch (e: Exception) {
                        // Any Exception, including one thrown by a factory or Lazy initializer, is
                        // recorded instead of rethrown; the message itself may be null.
                        tokenizedErrors.add(e.message)
                    }
                }
                // Reached only when every container failed or none existed; with failures "A" then
                // "B" the message ends "A -> B", and with no containers the chain is empty.
                if (tokenizedRepository == null) {
                    throw IllegalStateException("Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${tokenizedErrors.toList().joinToString(" -> ")}")
                }

                // Same lookup pattern, with its own error set so the message lists only this
                // type's failures.
                val validateName = ValidateClientTokenRepository::class.java.name
                val validateErrors = LinkedHashSet<String?>()
                var validateClientTokenRepository: ValidateClientTokenRepository? = null
                for (dependencyContainer in (sdkProvider.invoke() as SdkContainer).a.values) {
                    try {
                        validateClientTokenRepository = when (val entry = dependencyContainer.a[DependencyContainer.Key(validateName, ValidateClientTokenRepository::class)]) {
                            is Function0<*> -> entry.invoke() as ValidateClientTokenRepository
                            is Lazy<*> -> entry.value as ValidateClientTokenRepository
                            else -> throw IllegalStateException("Unregistered type ${ValidateClientTokenRepository::class} for a key $validateName")
                        }
                        break
                    } catch (e: Exception) {
                        validateErrors.add(e.message)
                    }
                }
                if (validateClientTokenRepository == null) {
                    throw IllegalStateException("Unable to resolve type ${ValidateClientTokenRepository::class.java.name} with dependency chain: ${validateErrors.toList().joinToString(" -> ")}")
                }

                // Same lookup again; each loop re-fetches the SDK container instead of reusing the
                // earlier one.
                val clientTokenName = ClientTokenRepository::class.java.name
                val clientTokenErrors = LinkedHashSet<String?>()
                var clientTokenRepository: ClientTokenRepository? = null
                for (dependencyContainer in (sdkProvider.invoke() as SdkContainer).a.values) {
                    try {
                        clientTokenRepository = when (val entry = dependencyContainer.a[DependencyContainer.Key(clientTokenName, ClientTokenRepository::class)]) {
                            is Function0<*> -> entry.invoke() as ClientTokenRepository
                            is Lazy<*> -> entry.value as ClientTokenRepository
                            else -> throw IllegalStateException("Unregistered type ${ClientTokenRepository::class} for a key $clientTokenName")
                        }
                        break
                    } catch (e: Exception) {
                        clientTokenErrors.add(e.message)
                    }
                }
                if (clientTokenRepository == null) {
                    throw IllegalStateException("Unable to resolve type ${ClientTokenRepository::class.java.name} with dependency chain: ${clientTokenErrors.toList().joinToString(" -> ")}")
                }

                // Last of the four cross-container lookups, resolved in the same first-match
                // order.
                val additionalInfoName = CheckoutAdditionalInfoHandler::class.java.name
                val additionalInfoErrors = LinkedHashSet<String?>()
                var additionalInfoHandler: CheckoutAdditionalInfoHandler? = null
                for (dependencyContainer in (sdkProvider.invoke() as SdkContainer).a.values) {
                    try {
                        additionalInfoHandler = when (val entry = dependencyContainer.a[DependencyContainer.Key(additionalInfoName, CheckoutAdditionalInfoHandler::class)]) {
                            is Function0<*> -> entry.invoke() as CheckoutAdditionalInfoHandler
                            is Lazy<*> -> entry.value as CheckoutAdditionalInfoHandler
                            else -> throw IllegalStateException("Unregistered type ${CheckoutAdditionalInfoHandler::class} for a key $additionalInfoName")
                        }
                        break
                    } catch (e: Exception) {
                        additionalInfoErrors.add(e.message)
                    }
                }
                if (additionalInfoHandler == null) {
                    throw IllegalStateException("Unable to resolve type ${CheckoutAdditionalInfoHandler::class.java.name} with dependency chain: ${additionalInfoErrors.toList().joinToString(" -> ")}")
                }

                // All five dependencies are non-null past the checks above; a new handler is built
                // on each invoke and returned as kind 7's result.
                StripeAchVaultResumeDecisionHandler(
                    parser,
                    tokenizedRepository,
                    validateClientTokenRepository,
                    clientTokenRepository,
                    additionalInfoHandler
                )
            }
            8 -> {
                // A null activity yields true; the result is false only for a non-null activity
                // that is mid configuration change, such as during rotation.
                val activity = target as Activity?
                !(activity != null && activity.isChangingConfigurations)
            }
            else -> {
                // Every kind outside 0–8 lands here, so any unrecognised kind casts target to
                // KlarnaContainer.
                val repositoryName = KlarnaSessionRepository::class.java.name
                // Resolved directly from the Klarna container with no fallback; an unregistered
                // repository throws IllegalStateException.
                val repository = when (val entry = (target as KlarnaContainer).a[DependencyContainer.Key(repositoryName, KlarnaSessionRepository::class)]) {
                    is Function0<*> -> entry.invoke() as KlarnaSessionRepository
                    is Lazy<*> -> entry.value as KlarnaSessionRepository
                    else -> throw IllegalStateException("Unregistered type ${KlarnaSessionRepository::class} for a key $repositoryName")
                }
                // A fresh interactor wraps the resolved repository on every invoke.
                KlarnaSessionInteractor(repository)
            }
        }
    }
}
