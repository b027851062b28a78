/*
 * Runs one of 29 or more fixed actions on a stored target and returns that action's result, so one
 * object type can be handed around wherever a no-argument function returning Any? is expected. The
 * constructor fixes tag and target, and each call to invoke picks its branch from the tag and
 * casts the target to the type that branch needs. Several branches resolve payment SDK
 * dependencies: they look a key up in one container or search a series of containers, and then
 * construct an interactor, validator, handler or registry from the results. The other branches
 * either fire a UI or event action and return Unit, or forward to a single static or member call
 * and return its result.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.runtime.ComposerImpl
import androidx.lifecycle.viewModelScope
import app.action.AttachmentScreen
import com.braze.Braze
import com.braze.push.BrazeNotificationActionUtils
import com.braze.push.BrazePushReceiver
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.common.taptoadd.DefaultCreateCardPresentSetupIntentCallbackRetriever
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.payments.core.analytics.DefaultErrorReporterModule
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import app.connection.ActionHolder
import app.connection.CaptureUi
import events.EventSource
import handlers.TaggedHandler
import identityverification.ConsentSheetViewModel
import identityverification.PrivacyTextClickedCoroutine
import app.verification.inquiry.Listener
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.RawDataDelegate
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.PaymentMethodDescriptorContainer
import io.primer.android.components.implementation.completion.DefaultCheckoutErrorHandler
import io.primer.android.components.manager.raw.PrimerHeadlessUniversalCheckoutRawDataManager
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.paymentmethods.PaymentMethodCheckerRegistry
import io.primer.android.paymentmethods.PaymentMethodDescriptorFactoryRegistry
import io.primer.android.paymentmethods.PrimerRawData
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsValidationErrorLoggingDelegate
import io.primer.android.payments.core.helpers.PaymentDecisionResolver
import io.primer.android.payments.core.idempotency.IdempotencyKeyHolder
import io.primer.android.payments.core.resume.domain.DefaultResumePaymentInteractor
import io.primer.android.payments.core.resume.domain.respository.ResumePaymentsRepository
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.threeds.di.ThreeDsContainer
import io.primer.android.threeds.helpers.ThreeDsLibraryVersionValidator
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel
import io.bratavo.voi.settings.SettingsFragment
import kotlinx.coroutines.launch
import app.ui3.PackedValue

/**
 * Runs one of several actions on [target], selected by [tag].
 */
class TaggedInvoker(
    val target: Any?,
    val tag: Int,
) : (() -> Any?) {
    /**
     * The target is cast again inside each branch on every call, so a target of the wrong type
     * builds without complaint and only fails with ClassCastException when invoke runs. Branches
     * that run only for their side effect return Unit. The rest return the object they built or
     * the value of the call they forward to.
     */
    override fun invoke(): Any? =
        when (tag) {
            // Tag 0 sends the ActionTrigger event to the listener. Nothing else is done with the
            // listener here.
            0 -> {
                (target as Listener).onEvent(CaptureUi.Events.ActionTrigger)
                Unit
            }

            // Tag 1 runs the holder's action, and Unit is returned whatever that action produces.
            1 -> {
                (target as ActionHolder.Holder).action()
                Unit
            }

            // Tag 2 creates a new TaggedHandler with argument 0 on every call, so no handler
            // instance is shared between invocations.
            2 -> {
                (target as EventSource.EventPayload).publisher.c().d(c0_2.e(TaggedHandler(0)))
                Unit
            }

            // Tag 3 searches every container of the SDK container for an AnalyticsInteractor and
            // wraps the first one found in a validation-error logging delegate.
            3 -> {
                // The cast sits outside the try block, so a provider result that is not an
                // SdkContainer escapes as ClassCastException instead of being recorded in the
                // chain.
                val sdkContainer = (target as NolPayContainer).b.invoke() as SdkContainer
                val name = AnalyticsInteractor::class.java.name
                // The LinkedHashSet keeps failure messages in the order they were first seen and
                // drops repeats. For example, if three containers all lack the key, each one
                // throws the same "Unregistered type" text, and the set holds that text only once.
                val dependencyChain = LinkedHashSet<String?>()
                var interactor: AnalyticsInteractor? = null
                // The search stops at the first container that yields a value, so which instance
                // is found depends on the iteration order of these values.
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: AnalyticsInteractor? =
                        try {
                            // A missing key gives a null entry. Null fails both the Function0
                            // check and the Lazy check, so it ends in the "Unregistered type"
                            // throw.
                            val entry = dependencyContainer.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]
                            // A Function0 entry is called again on every lookup, so its factory
                            // decides whether the same instance is returned each time. A Lazy
                            // entry returns its cached value.
                            if (entry is Function0<*>) {
                                entry.invoke() as AnalyticsInteractor
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${AnalyticsInteractor::class} for a key $name",
                                    )
                                }
                                entry.value as AnalyticsInteractor
                            }
                        } catch (e: Exception) {
                            // The catch also traps cast failures and anything the factory itself
                            // throws. A null message is stored as null and later printed as
                            // "null".
                            dependencyChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        interactor = resolved
                        break
                    }
                }
                // When no container yields a value, the recorded messages are reversed, so the
                // newest comes first. Given messages A then B, the final text ends with "B -> A".
                if (interactor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                            dependencyChain.reversed().joinToString(" -> "),
                    )
                }
                // Tag 3 returns the new delegate and not Unit.
                SdkAnalyticsValidationErrorLoggingDelegate(interactor)
            }

            // Tag 4 uses b directly as the container holder with no invoke call, and otherwise
            // follows the same first-match search for a ConfigurationRepository.
            4 -> {
                val sdkContainer = (target as ThreeDsContainer).b
                val name = ConfigurationRepository::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var repository: ConfigurationRepository? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: ConfigurationRepository? =
                        try {
                            val entry = dependencyContainer.a[DependencyContainer.Key(name, ConfigurationRepository::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as ConfigurationRepository
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${ConfigurationRepository::class} for a key $name",
                                    )
                                }
                                entry.value as ConfigurationRepository
                            }
                        } catch (e: Exception) {
                            dependencyChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
                            dependencyChain.reversed().joinToString(" -> "),
                    )
                }
                // The validator is built from whichever repository the first successful container
                // supplied.
                ThreeDsLibraryVersionValidator(repository)
            }

            // Tag 5 passes the throwable on and returns the call's result unchanged.
            5 -> Braze.v(target as Throwable)
            // Tag 6 navigates from the settings fragment using the sign-in action id and no
            // argument bundle.
            6 -> {
                (target as SettingsFragment).let { fragment ->
                    fragment.navigationHelper.navigateToFragment(fragment, R.id.action_open_sign_in, null)
                }
                Unit
            }

            // Tag 7 requires an ArrayList. A list of any element type passes the cast because
            // element types are not checked at run time.
            7 -> com.braze.communication.f_2.a(target as ArrayList<*>)
            // Tag 8 resolves three dependencies in a fixed order: repository, config and then
            // idempotency key holder. A failure in any search throws before the later searches
            // start, so a missing repository is reported even when config is also absent.
            8 -> {
                val container = target as ComponentsContainer
                val analyticsContainer = container.b.invoke() as SdkContainer
                val repositoryName = AnalyticsRepository::class.java.name
                val repositoryChain = LinkedHashSet<String?>()
                var repository: AnalyticsRepository? = null
                for (dependencyContainer in analyticsContainer.a.values) {
                    val resolved: AnalyticsRepository? =
                        try {
                            val entry = dependencyContainer.a[DependencyContainer.Key(repositoryName, AnalyticsRepository::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as AnalyticsRepository
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${AnalyticsRepository::class} for a key $repositoryName",
                                    )
                                }
                                entry.value as AnalyticsRepository
                            }
                        } catch (e: Exception) {
                            repositoryChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsRepository::class.java.name} with dependency chain: " +
                            repositoryChain.reversed().joinToString(" -> "),
                    )
                }
                // The same provider is invoked again for each of the next two searches, and this
                // code makes no assumption that it returns the same container every time.
                val sdkProvider = container.b
                val configContainer = sdkProvider.invoke() as SdkContainer
                val configName = PrimerConfig::class.java.name
                val configChain = LinkedHashSet<String?>()
                var config: PrimerConfig? = null
                for (dependencyContainer in configContainer.a.values) {
                    val resolved: PrimerConfig? =
                        try {
                            val entry = dependencyContainer.a[DependencyContainer.Key(configName, PrimerConfig::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as PrimerConfig
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${PrimerConfig::class} for a key $configName",
                                    )
                                }
                                entry.value as PrimerConfig
                            }
                        } catch (e: Exception) {
                            configChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        config = resolved
                        break
                    }
                }
                if (config == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                            configChain.reversed().joinToString(" -> "),
                    )
                }
                val holderContainer = sdkProvider.invoke() as SdkContainer
                val holderName = IdempotencyKeyHolder::class.java.name
                val holderChain = LinkedHashSet<String?>()
                var holder: IdempotencyKeyHolder? = null
                for (dependencyContainer in holderContainer.a.values) {
                    val resolved: IdempotencyKeyHolder? =
                        try {
                            val entry = dependencyContainer.a[DependencyContainer.Key(holderName, IdempotencyKeyHolder::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as IdempotencyKeyHolder
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${IdempotencyKeyHolder::class} for a key $holderName",
                                    )
                                }
                                entry.value as IdempotencyKeyHolder
                            }
                        } catch (e: Exception) {
                            holderChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        holder = resolved
                        break
                    }
                }
                if (holder == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${IdempotencyKeyHolder::class.java.name} with dependency chain: " +
                            holderChain.reversed().joinToString(" -> "),
                    )
                }
                // The checkout error handler takes the three dependencies in the order they were
                // resolved.
                DefaultCheckoutErrorHandler(repository, config, holder)
            }

            // Tag 9 looks the key up in the target container itself and has no surrounding try, so
            // a missing or wrongly typed entry throws straight to the caller with no dependency
            // chain.
            9 -> {
                val name = PaymentMethodCheckerRegistry::class.java.name
                val entry =
                    (target as PaymentMethodDescriptorContainer).a[
                        DependencyContainer.Key(name, PaymentMethodCheckerRegistry::class),
                    ]
                val registry =
                    if (entry is Function0<*>) {
                        entry.invoke() as PaymentMethodCheckerRegistry
                    } else {
                        if (entry !is Lazy<*>) {
                            throw IllegalStateException(
                                "Unregistered type ${PaymentMethodCheckerRegistry::class} for a key $name",
                            )
                        }
                        entry.value as PaymentMethodCheckerRegistry
                    }
                // The checker registry is the only dependency the descriptor factory registry
                // receives here.
                PaymentMethodDescriptorFactoryRegistry(registry)
            }

            // Tag 10 runs the privacy-text coroutine in the view model's scope, so the work is
            // cancelled if the view model is cleared.
            10 -> {
                val viewModel = target as ConsentSheetViewModel
                // launch returns at once, so Unit comes back before the coroutine has done
                // anything.
                viewModel.viewModelScope.launch(block = PrivacyTextClickedCoroutine(viewModel, null))
                Unit
            }

            // Tag 11 takes its container from the manager's a() call and searches it the same way
            // as the other SDK lookups.
            11 -> {
                val manager = target as PrimerHeadlessUniversalCheckoutRawDataManager
                val sdkContainer = manager.a()
                val name = RawDataDelegate::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                // Generic arguments are erased at run time, so the casts below accept any
                // RawDataDelegate whatever its data type actually is.
                var delegate: RawDataDelegate<PrimerRawData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: RawDataDelegate<PrimerRawData>? =
                        try {
                            val entry = dependencyContainer.a[DependencyContainer.Key(name, RawDataDelegate::class)]
                            if (entry is Function0<*>) {
                                @Suppress("UNCHECKED_CAST")
                                entry.invoke() as RawDataDelegate<PrimerRawData>
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${RawDataDelegate::class} for a key $name",
                                    )
                                }
                                @Suppress("UNCHECKED_CAST")
                                entry.value as RawDataDelegate<PrimerRawData>
                            }
                        } catch (e: Exception) {
                            dependencyChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        delegate = resolved
                        break
                    }
                }
                if (delegate == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${RawDataDelegate::class.java.name} with dependency chain: " +
                            dependencyChain.reversed().joinToString(" -> "),
                    )
                }
                // Tag 11 returns the resolved delegate itself and does not wrap it.
                delegate
            }

            // True unless both packed halves hold the unspecified (NaN) marker.
            12 -> ((target as PackedValue).rawValue() and 0x7fffffff7fffffffL) != 9205357640488583168L
            // Tag 13 always calls i first and calls x only when v returns true.
            13 -> {
                (target as androidx.compose.foundation.text.selection.k).let {
                    it.i()
                    if (it.v()) {
                        it.x()
                    }
                }
                Unit
            }

            // Tag 14 starts 3DS only when the current state has a pending entry, passing its
            // client secret and Stripe account. If there is no pending entry, nothing happens.
            14 -> {
                (target as ThreeDSPaymentViewModel).run {
                    currentState().pending?.let { start3ds(it.clientSecret, it.stripeAccount) }
                }
                Unit
            }

            // Tag 15 makes two direct lookups in the payments container and then one SDK-wide
            // search. A direct lookup that fails throws before the search runs.
            15 -> {
                val container = target as PaymentsContainer
                val repositoryName = ResumePaymentsRepository::class.java.name
                val repositoryEntry =
                    container.a[DependencyContainer.Key(repositoryName, ResumePaymentsRepository::class)]
                val repository =
                    if (repositoryEntry is Function0<*>) {
                        repositoryEntry.invoke() as ResumePaymentsRepository
                    } else {
                        if (repositoryEntry !is Lazy<*>) {
                            throw IllegalStateException(
                                "Unregistered type ${ResumePaymentsRepository::class} for a key $repositoryName",
                            )
                        }
                        repositoryEntry.value as ResumePaymentsRepository
                    }
                val resolverName = PaymentDecisionResolver::class.java.name
                val resolverEntry =
                    container.a[DependencyContainer.Key(resolverName, PaymentDecisionResolver::class)]
                val resolver =
                    if (resolverEntry is Function0<*>) {
                        resolverEntry.invoke() as PaymentDecisionResolver
                    } else {
                        if (resolverEntry !is Lazy<*>) {
                            throw IllegalStateException(
                                "Unregistered type ${PaymentDecisionResolver::class} for a key $resolverName",
                            )
                        }
                        resolverEntry.value as PaymentDecisionResolver
                    }
                // The log reporter is searched for across the SDK containers because the two
                // entries above come from the payments container alone.
                val sdkContainer = container.b.invoke() as SdkContainer
                val reporterName = LogReporter::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var reporter: LogReporter? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: LogReporter? =
                        try {
                            val entry = dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                            if (entry is Function0<*>) {
                                entry.invoke() as LogReporter
                            } else {
                                if (entry !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${LogReporter::class} for a key $reporterName",
                                    )
                                }
                                entry.value as LogReporter
                            }
                        } catch (e: Exception) {
                            dependencyChain.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        reporter = resolved
                        break
                    }
                }
                if (reporter == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: " +
                            dependencyChain.reversed().joinToString(" -> "),
                    )
                }
                // The resume interactor gets the repository, the resolver and the reporter in that
                // order.
                DefaultResumePaymentInteractor(repository, resolver, reporter)
            }

            // Tags 16 to 27 each forward to a single call and return its result unchanged, with no
            // checks of their own.
            16 -> AnchoredDraggableState.b(target as AnchoredDraggableState)
            17 -> {
                (target as androidx.compose.foundation.h0_2).K1()
                Unit
            }

            // Tag 18 calls y on the pager state and returns whatever it gives.
            18 -> (target as PagerState).y()
            19 -> (target as ComposerImpl).f0()
            // Tag 20 passes the retriever to its own static helper.
            20 -> DefaultCreateCardPresentSetupIntentCallbackRetriever.a(target as DefaultCreateCardPresentSetupIntentCallbackRetriever)
            21 -> GooglePayLauncherActivity.t(target as GooglePayLauncherActivity)
            // Tag 22 needs a Context, and the companion call receives it unchanged.
            22 -> DefaultErrorReporterModule.Companion.a(target as Context)
            23 -> SavedPaymentMethodTabLayoutUIKt.x(target as Function1<Any?, Any?>)
            24 -> ChallengeActivity.z(target as ChallengeActivity)
            25 -> StripeBottomSheetState.b(target as StripeBottomSheetState)
            // Tag 26 hands the notification bundle to the Braze action helper and returns its
            // result.
            26 -> BrazeNotificationActionUtils.h(target as Bundle)
            27 -> BrazePushReceiver.Companion.u(target as Intent)
            // Tag 28 calls the invoke of the target's b member and discards the result.
            28 -> {
                (target as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2.a_3.g_2).b.invoke()
                Unit
            }

            else -> {
                (target as AttachmentScreen.AttachmentPicker).launcher.launch(arrayOf("image/*", "application/pdf"), null)
                // Every tag not matched above, including negative values and values above 28,
                // reaches this branch. It launches the attachment picker restricted to image and
                // PDF types and returns Unit.
                Unit
            }
        }
}
