/*
 * Maps an integer case to one of sixteen branches acting on a single untyped target, so one
 * Function0 class can stand in for many different zero-argument lambdas. invoke casts target to
 * the type its case expects, so a mismatched target and caseIndex fails with ClassCastException
 * rather than giving a wrong result. Three branches resolve a dependency by walking containers of
 * registrations keyed by class name and class; they invoke factory entries or read lazy ones, then
 * return the result or wrap it. The remaining branches forward to static helpers, update
 * view-model state or return derived values.
 */
package com.jalrador.sdk2.inquiry.network.dto

import Bw.C_2
import android.content.Context
import android.os.Bundle
import app.codelabel.CodeLabelLambda
import app.connection.ActionHolder
import app.receipts2.PaymentReceiptsViewModel
import app.receipts2.ReceiptsState
import app.session.SessionHandler
import com.braze.push.BrazePushReceiver
import com.braze.requests.framework.queue.d_2
import com.braze.requests.n_2
import com.braze.storage.PushMaxDataStoreProvider
import com.braze.triggers.actions.c_2
import com.braze.triggers.events.b_2
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.klarna.di.KlarnaContainer
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsValidationErrorLoggingDelegate
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.qrcode.implementation.payment.resume.handler.QrCodeResumeHandler
import io.primer.android.sandboxProcessor.di.SandboxProcessorContainer
import io.primer.android.sandboxProcessor.implementation.configuration.domain.DefaultSandboxProcessorConfigurationInteractor
import io.primer.android.sandboxProcessor.implementation.configuration.domain.model.SandboxProcessorConfig
import io.primer.android.sandboxProcessor.implementation.configuration.domain.model.SandboxProcessorConfigParams
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.surcharge.domain.SurchargeInteractor
import io.bratavo.voi.onboarding.OnboardingTypes
import io.bratavo.voi.profile.ProfileViewModel
import kotlinx.coroutines.flow.update

// Runs one of several bundled lambdas, selected by caseIndex.
class ResolvingFunction(val target: Any?, val caseIndex: Int) : Function0<Any?> {
    /**
     * Any caseIndex outside 0 to 14, negatives included, falls to the last branch and so needs
     * that branch's target type.
     */
    override operator fun invoke(): Any? = when (caseIndex) {
        // Branches 0, 1, 2, 4, 5 and 12 only cast the target, pass it to a static helper and
        // return whatever that helper returns.
        0 -> {
            NextStep.GovernmentId.LocalizationOverride.computeLazyValue(target as NextStep.GovernmentId.LocalizationOverride)
        }
        1 -> {
            BrazePushReceiver.r(target as Bundle)
        }
        2 -> {
            d_2.a(target as n_2)
        }
        3 -> {
            val sdkContainer = DISdkComponent.DefaultImpls.a()
            val name = ConfigurationRepository::class.java.name
            // Tries every registered container; failures are collected for the error message.
            val dependencyChain = LinkedHashSet<String?>()
            var repository: ConfigurationRepository? = null
            // Stops at the first container that yields a repository and never tries the ones after
            // it, so the iteration order of this map decides which registration is used.
            for (dependencyContainer in sdkContainer.a.values) {
                val resolved: ConfigurationRepository? = try {
                    val registration = dependencyContainer.a[DependencyContainer.Key(name, ConfigurationRepository::class)]
                    // A Function0 registration is a factory that runs on every resolution and may
                    // build a new instance each time. A Lazy registration returns the value it
                    // computed once.
                    if (registration is Function0<*>) {
                        // If the factory returns null, the cast to a non-null type throws, and the
                        // catch records that like any other failure.
                        registration.invoke() as ConfigurationRepository
                    } else {
                        // A key with no entry reads as null, which is neither type, so missing and
                        // wrongly typed registrations both fail here.
                        if (registration !is Lazy<*>) {
                            error("Unregistered type ${ConfigurationRepository::class} for a key $name")
                        }
                        registration.value as ConfigurationRepository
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
            // Reached only after every container has failed; the message joins the recorded
            // failures with arrows in the order they were tried.
            if (repository == null) {
                error("Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: ${C_2.M(dependencyChain).joinToString(" -> ")}")
            }
            SurchargeInteractor(repository)
        }
        4 -> {
            PushMaxDataStoreProvider.c(target as java.util.LinkedHashMap<*, *>)
        }
        5 -> {
            c_2.d(target as b_2)
        }
        // Returns 0 both when the flow is null and when its page list is null, so an absent flow
        // looks the same as an empty one.
        6 -> {
            (target as OnboardingTypes.OnboardingFlow?)?.pages?.size ?: 0
        }
        7 -> {
            val viewModel = target as ProfileViewModel
            val state = viewModel._state
            // Any non-null current state is replaced by a sign-out navigation request, and an
            // analytics event is sent first; a null state stays null.
            val newState = if (state.value != null) {
                viewModel.adjust.trackEvent("mtqqip")
                ProfileViewModel.State(ProfileViewModel.NavigationRequest.SignOut)
            } else {
                null
            }
            // The value is written only when it differs. The tracking call above still runs on
            // every call with a non-null state, even when that state already equals the sign-out
            // request.
            if (state.value != newState) {
                state.value = newState
            }
            Unit
        }
        8 -> {
            val paymentMethodType = (target as QrCodeResumeHandler).e.paymentMethod.c
            // Always returns a one-element list: type "CARD" gives ["CARD_REDIRECTION"], and a
            // null type gives ["_REDIRECTION"].
            listOf(paymentMethodType ?: "").map { type ->
                "${type}_REDIRECTION"
            }
        }
        // Runs the action's callback on the calling thread and returns Unit whatever the callback
        // returns.
        9 -> {
            (target as ActionHolder.Action).callback.invoke()
            Unit
        }
        10 -> {
            val container = target as SandboxProcessorContainer
            // Unlike the other lookups, this one reads a single container under the name that
            // container holds and catches nothing, so a missing registration throws straight out
            // of invoke.
            val name = container.c
            val registration = container.a[DependencyContainer.Key(name, PaymentMethodConfigurationRepository::class)]
            val repository = if (registration is Function0<*>) {
                registration.invoke() as PaymentMethodConfigurationRepository<SandboxProcessorConfig, SandboxProcessorConfigParams>
            } else {
                if (registration !is Lazy<*>) {
                    error("Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $name")
                }
                registration.value as PaymentMethodConfigurationRepository<SandboxProcessorConfig, SandboxProcessorConfigParams>
            }
            DefaultSandboxProcessorConfigurationInteractor(repository)
        }
        11 -> {
            val uiState = (target as PaymentReceiptsViewModel).uiState
            // The outer check skips the update when the UI is not showing content. Inside update
            // the state is checked again, because it can change between the two reads and update
            // may rerun the lambda.
            val content = uiState.value as? ReceiptsState.Content
            if (content != null) {
                uiState.update { current ->
                    val latest = current as? ReceiptsState.Content ?: return@update current
                    val wasMultiSelectActive = latest.isMultiSelectActive
                    // Toggles multi-select. Turning it off clears both selections, and turning it
                    // on keeps them: active with ids {1, 2} becomes inactive with an empty set.
                    latest.copy(isMultiSelectActive = !wasMultiSelectActive,
                            selectedReceiptIds = if (wasMultiSelectActive) emptySet() else latest.selectedReceiptIds,
                            fullySelectedSections = if (wasMultiSelectActive) emptySet() else latest.fullySelectedSections)
                }
            }
            Unit
        }
        12 -> {
            SessionHandler.clear(target as SessionHandler)
        }
        13 -> {
            // Same container walk as the repository lookup, but for Context, and it starts from
            // the container that the target's factory returns. The cast throws if that factory
            // returns another type.
            val sdkContainer = (target as StripeContainer).b.invoke() as SdkContainer
            val name = Context::class.java.name
            val dependencyChain = LinkedHashSet<String?>()
            var context: Context? = null
            for (dependencyContainer in sdkContainer.a.values) {
                val resolved: Context? = try {
                    val registration = dependencyContainer.a[DependencyContainer.Key(name, Context::class)]
                    if (registration is Function0<*>) {
                        registration.invoke() as Context
                    } else {
                        if (registration !is Lazy<*>) {
                            error("Unregistered type ${Context::class} for a key $name")
                        }
                        registration.value as Context
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (resolved != null) {
                    context = resolved
                    break
                }
            }
            if (context == null) {
                error("Unable to resolve type ${Context::class.java.name} with dependency chain: ${C_2.M(dependencyChain).joinToString(" -> ")}")
            }
            // Returns the resolved Context itself rather than wrapping it.
            context
        }
        14 -> {
            (target as CodeLabelLambda).enabled = false
            Unit
        }
        else -> {
            // Third container walk, this time for AnalyticsInteractor; the result is wrapped in a
            // validation-error logging delegate.
            val sdkContainer = (target as KlarnaContainer).b.invoke() as SdkContainer
            val name = AnalyticsInteractor::class.java.name
            val dependencyChain = LinkedHashSet<String?>()
            var interactor: AnalyticsInteractor? = null
            for (dependencyContainer in sdkContainer.a.values) {
                val resolved: AnalyticsInteractor? = try {
                    val registration = dependencyContainer.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]
                    if (registration is Function0<*>) {
                        registration.invoke() as AnalyticsInteractor
                    } else {
                        if (registration !is Lazy<*>) {
                            error("Unregistered type ${AnalyticsInteractor::class} for a key $name")
                        }
                        registration.value as AnalyticsInteractor
                    }
                } catch (e: Exception) {
                    dependencyChain.add(e.message)
                    null
                }
                if (resolved != null) {
                    interactor = resolved
                    break
                }
            }
            if (interactor == null) {
                error("Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${C_2.M(dependencyChain).joinToString(" -> ")}")
            }
            SdkAnalyticsValidationErrorLoggingDelegate(interactor)
        }
    }
}
