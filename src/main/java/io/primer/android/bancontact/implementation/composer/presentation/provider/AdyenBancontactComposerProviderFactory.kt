/*
 * Builds the Bancontact card payment component by resolving six collaborators from the SDK
 * container and passing them to its constructor. Each collaborator is found by walking the SDK
 * container's nested containers in iteration order, keeping the first instance, and gathering
 * per-container failure messages for the error text. The lookups run in a fixed order, and the
 * first one that finds nothing in any container throws, so later collaborators are left
 * unresolved. Some keys use a class name, one uses a fixed string, and the rest use the payment
 * method type passed to create.
 */
package io.primer.android.bancontact.implementation.composer.presentation.provider

import Bw.C_2
import io.primer.android.PrimerSessionIntent
import io.primer.android.bancontact.PrimerBancontactCardData
import io.primer.android.bancontact.implementation.composer.AdyenBancontactComponent
import io.primer.android.bancontact.implementation.metadata.domain.BancontactCardDataMetadataRetriever
import io.primer.android.bancontact.implementation.payment.delegate.AdyenBancontactPaymentDelegate
import io.primer.android.bancontact.implementation.tokenization.presentation.AdyenBancontactTokenizationDelegate
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.BaseFlowInteractor
import io.primer.android.payments.core.status.domain.model.AsyncStatus
import io.primer.android.payments.core.status.domain.model.AsyncStatusParams
import io.primer.android.paymentmethods.PaymentInputDataValidator
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paymentmethods.core.composer.PaymentMethodComposer
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodComposerProvider
import io.primer.android.payments.core.helpers.PaymentMethodPaymentDelegate

/**
 * Implements the composer provider factory; every call to create repeats all six lookups and
 * returns a new component.
 */
class AdyenBancontactComposerProviderFactory : PaymentMethodComposerProvider.Factory {

    /**
     * The paymentMethodType argument becomes the key name for the payment delegate, validator and
     * analytics delegate lookups, so it must match the name those were stored under.
     */
    override fun create(
        paymentMethodType: String,
        sessionIntent: PrimerSessionIntent
    ): PaymentMethodComposer {
        // Each dependency is looked up in every registered container; failures are collected into the chain.
        val tokenizationContainer = getSdkContainer()
        val tokenizationDelegateName = AdyenBancontactTokenizationDelegate::class.java.name
        // Failure messages kept in insertion order; the set drops repeats, so several containers
        // failing with the same message contribute one entry.
        val tokenizationDelegateChain = LinkedHashSet<String?>()
        var payContainerDelegate: AdyenBancontactTokenizationDelegate? = null
        for (dependencyContainer in tokenizationContainer.containers.values) {
            payContainerDelegate =
                try {
                    // An absent key yields null and lands in the else branch, and a wrong stored
                    // type fails the cast. Both throw and are caught, so the next container is
                    // tried.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(
                                    tokenizationDelegateName,
                                    AdyenBancontactTokenizationDelegate::class
                                )
                            ]
                    ) {
                        is Function0<*> -> dependency.invoke() as AdyenBancontactTokenizationDelegate
                        is Lazy<*> -> dependency.value as AdyenBancontactTokenizationDelegate
                        else -> throw IllegalStateException(
                            "Unregistered type ${AdyenBancontactTokenizationDelegate::class} " +
                                "for a key $tokenizationDelegateName"
                        )
                    }
                } catch (ex: Exception) {
                    // Only the message is kept; the exception itself and its stack trace are
                    // dropped.
                    tokenizationDelegateChain.add(ex.message)
                    null
                }
            // Breaks on the first hit, so a delegate found in an earlier container shadows any in
            // later ones.
            if (payContainerDelegate != null) break
        }
        // Also reached when there are no nested containers, with an empty chain in the message.
        if (payContainerDelegate == null) {
            throw IllegalStateException(
                "Unable to resolve type ${AdyenBancontactTokenizationDelegate::class.java.name} " +
                    "with dependency chain: " +
                    C_2.W(C_2.M(tokenizationDelegateChain), " -> ", null, null, 0, null, null, 62)
            )
        }

        // The polling interactor is keyed by a fixed name rather than a class name, so it is found
        // only under exactly that string paired with the flow-interactor class.
        val pollingContainer = getSdkContainer()
        val pollingInteractorChain = LinkedHashSet<String?>()
        var pollingInteractor: BaseFlowInteractor<AsyncStatus, AsyncStatusParams>? = null
        for (dependencyContainer in pollingContainer.containers.values) {
            pollingInteractor =
                try {
                    // The cast checks only the erased flow-interactor class at runtime; its status
                    // and params type arguments are not verified here.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key("POLLING_INTERACTOR", BaseFlowInteractor::class)
                            ]
                    ) {
                        is Function0<*> ->
                            dependency.invoke() as BaseFlowInteractor<AsyncStatus, AsyncStatusParams>
                        is Lazy<*> -> dependency.value as BaseFlowInteractor<AsyncStatus, AsyncStatusParams>
                        else -> throw IllegalStateException(
                            "Unregistered type ${BaseFlowInteractor::class} for a key POLLING_INTERACTOR"
                        )
                    }
                } catch (ex: Exception) {
                    pollingInteractorChain.add(ex.message)
                    null
                }
            if (pollingInteractor != null) break
        }
        if (pollingInteractor == null) {
            // This error names only the flow-interactor class, not the fixed key, though the chain
            // messages from the else branch do include the key.
            throw IllegalStateException(
                "Unable to resolve type ${BaseFlowInteractor::class.java.name} with dependency chain: " +
                    C_2.W(C_2.M(pollingInteractorChain), " -> ", null, null, 0, null, null, 62)
            )
        }

        // Each block fetches the SDK container anew through getSdkContainer instead of reusing the
        // one from the previous lookup.
        val paymentDelegateContainer = getSdkContainer()
        val paymentDelegateChain = LinkedHashSet<String?>()
        var paymentDelegate: PaymentMethodPaymentDelegate? = null
        for (dependencyContainer in paymentDelegateContainer.containers.values) {
            paymentDelegate =
                try {
                    // The key pairs the caller's payment method type with the generic payment
                    // delegate class; with ADYEN_BANCONTACT_CARD, that is the same string
                    // AdyenBancontactContainer holds.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(paymentMethodType, PaymentMethodPaymentDelegate::class)
                            ]
                    ) {
                        is Function0<*> -> dependency.invoke() as PaymentMethodPaymentDelegate
                        is Lazy<*> -> dependency.value as PaymentMethodPaymentDelegate
                        else -> throw IllegalStateException(
                            "Unregistered type ${PaymentMethodPaymentDelegate::class} for a key $paymentMethodType"
                        )
                    }
                } catch (ex: Exception) {
                    paymentDelegateChain.add(ex.message)
                    null
                }
            if (paymentDelegate != null) break
        }
        if (paymentDelegate == null) {
            throw IllegalStateException(
                "Unable to resolve type ${PaymentMethodPaymentDelegate::class.java.name} with dependency chain: " +
                    C_2.W(C_2.M(paymentDelegateChain), " -> ", null, null, 0, null, null, 62)
            )
        }
        // This narrowing cast sits outside any try block. A resolved delegate of another
        // implementation throws a ClassCastException straight out of create, instead of being
        // recorded in the chain or letting the next container be tried.
        val adyenBancontactPaymentDelegate = paymentDelegate as AdyenBancontactPaymentDelegate

        val validatorContainer = getSdkContainer()
        val inputDataValidatorChain = LinkedHashSet<String?>()
        var inputDataValidator: PaymentInputDataValidator<PrimerBancontactCardData>? = null
        for (dependencyContainer in validatorContainer.containers.values) {
            inputDataValidator =
                try {
                    // Only the erased validator class is checked at runtime, so a validator for
                    // another input data type would not fail at this cast.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(paymentMethodType, PaymentInputDataValidator::class)
                            ]
                    ) {
                        is Function0<*> ->
                            dependency.invoke() as PaymentInputDataValidator<PrimerBancontactCardData>
                        is Lazy<*> -> dependency.value as PaymentInputDataValidator<PrimerBancontactCardData>
                        else -> throw IllegalStateException(
                            "Unregistered type ${PaymentInputDataValidator::class} for a key $paymentMethodType"
                        )
                    }
                } catch (ex: Exception) {
                    inputDataValidatorChain.add(ex.message)
                    null
                }
            if (inputDataValidator != null) break
        }
        if (inputDataValidator == null) {
            throw IllegalStateException(
                "Unable to resolve type ${PaymentInputDataValidator::class.java.name} with dependency chain: " +
                    C_2.W(C_2.M(inputDataValidatorChain), " -> ", null, null, 0, null, null, 62)
            )
        }

        val retrieverContainer = getSdkContainer()
        // Looked up by its own class name, like the tokenization delegate, so this lookup does not
        // depend on paymentMethodType.
        val retrieverName = BancontactCardDataMetadataRetriever::class.java.name
        val retrieverChain = LinkedHashSet<String?>()
        var bancontactCardDataMetadataRetriever: BancontactCardDataMetadataRetriever? = null
        for (dependencyContainer in retrieverContainer.containers.values) {
            bancontactCardDataMetadataRetriever =
                try {
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(retrieverName, BancontactCardDataMetadataRetriever::class)
                            ]
                    ) {
                        is Function0<*> -> dependency.invoke() as BancontactCardDataMetadataRetriever
                        is Lazy<*> -> dependency.value as BancontactCardDataMetadataRetriever
                        else -> throw IllegalStateException(
                            "Unregistered type ${BancontactCardDataMetadataRetriever::class} for a key $retrieverName"
                        )
                    }
                } catch (ex: Exception) {
                    retrieverChain.add(ex.message)
                    null
                }
            if (bancontactCardDataMetadataRetriever != null) break
        }
        if (bancontactCardDataMetadataRetriever == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BancontactCardDataMetadataRetriever::class.java.name} " +
                    "with dependency chain: " +
                    C_2.W(C_2.M(retrieverChain), " -> ", null, null, 0, null, null, 62)
            )
        }

        val analyticsContainer = getSdkContainer()
        val analyticsDelegateChain = LinkedHashSet<String?>()
        var analyticsDelegate: PaymentMethodSdkAnalyticsEventLoggingDelegate? = null
        for (dependencyContainer in analyticsContainer.containers.values) {
            analyticsDelegate =
                try {
                    // Keyed by the payment method type together with the analytics delegate class,
                    // so this lookup shares a key name with the payment delegate and validator
                    // lookups but uses a different class.
                    when (
                        val dependency =
                            dependencyContainer.dependencies[
                                DependencyContainer.Key(
                                    paymentMethodType,
                                    PaymentMethodSdkAnalyticsEventLoggingDelegate::class
                                )
                            ]
                    ) {
                        is Function0<*> -> dependency.invoke() as PaymentMethodSdkAnalyticsEventLoggingDelegate
                        is Lazy<*> -> dependency.value as PaymentMethodSdkAnalyticsEventLoggingDelegate
                        else -> throw IllegalStateException(
                            "Unregistered type ${PaymentMethodSdkAnalyticsEventLoggingDelegate::class} " +
                                "for a key $paymentMethodType"
                        )
                    }
                } catch (ex: Exception) {
                    analyticsDelegateChain.add(ex.message)
                    null
                }
            if (analyticsDelegate != null) break
        }
        if (analyticsDelegate == null) {
            throw IllegalStateException(
                "Unable to resolve type ${PaymentMethodSdkAnalyticsEventLoggingDelegate::class.java.name} " +
                    "with dependency chain: " +
                    C_2.W(C_2.M(analyticsDelegateChain), " -> ", null, null, 0, null, null, 62)
            )
        }

        // Reached only when all six lookups succeeded; the constructor receives them in resolution
        // order, with the payment delegate already narrowed to the Adyen type.
        return AdyenBancontactComponent(
            payContainerDelegate,
            pollingInteractor,
            adyenBancontactPaymentDelegate,
            inputDataValidator,
            bancontactCardDataMetadataRetriever,
            analyticsDelegate
        )
    }
}
