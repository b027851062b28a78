/*
 * Runs one of twenty-nine actions, selected by kind from 0 to 28, each casting payload to the type
 * that action expects; any other kind treats payload as a Pair and returns a one-entry map.
 * Several kinds resolve a dependency from an SdkContainer by scanning its containers in order,
 * accepting a Function0 or Lazy registration, collecting each failure message, and throwing with
 * the joined chain if none succeeds. The resolved dependency is then wrapped in a rule, interactor
 * or delegate. The remaining kinds perform UI or connection side effects and return Unit, or
 * return a value taken from the payload. The caller must pair each kind with a payload of the
 * matching type, or the cast throws.
 */
package app.di.factory

import android.net.Uri
import androidx.compose.foundation.text.T0_2
import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.ui.geometry.Offset
import androidx.work.impl.WorkDatabase_Impl
import identity.verification.compose.BackStack
import camera.CameraFeature
import com.braze.images.DefaultBrazeImageLoader
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.cards.Card
import com.google.android.material.snackbar.Snackbar
import app.di.ProviderFactory
import app.dispatch3.ClickAction
import identityverification.DocumentViewModel
import features.FeatureType
import app.inquiry.ui2.InquiryStateManager
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.checkoutModules.domain.repository.CheckoutModuleRepository
import io.primer.android.components.PaymentInputTypesInteractor
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.otp.di.OtpContainer
import io.primer.android.paymentmethods.analytics.delegate.PaymentMethodSdkAnalyticsEventLoggingDelegate
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.domain.PaypalCreateBillingAgreementInteractor
import io.primer.android.paypal.implementation.tokenization.domain.repository.PaypalCreateBillingAgreementRepository
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.rules.ValidClientSessionCustomerIdRule
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import io.bratavo.voi.permission.RuntimePermissionsFragment
import io.bratavo.voi.obneVel.QuizEvent
import io.bratavo.voi.obneVel.ObneVelFragment
import java.io.IOException
import kotlinx.coroutines.launch
import protocol.FailureCode
import protocol.ProtocolConnection
import providers.ValueProvider
import score.ActivityScoreViewModelHolder
import state.ValueHolder

/**
 * Zero-argument callback whose action is selected by [kind] and applied to [payload].
 */
class DependencyProvider(
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Nothing is cached between calls, so every invoke repeats the lookup. A Function0
     * registration is invoked again each time, while a Lazy registration yields its held value.
     * The result type depends on kind: Unit, Boolean, Int, a built object, an Iterator or a Map.
     */
    override fun invoke(): Any? =
        when (kind) {
            28 -> {
                (payload as Snackbar).b(3)
                // The value returned by b(3) is discarded, so this kind always yields Unit.
                Unit
            }
            // Kind 27 reads only the PaypalContainer's own registrations and does not scan an
            // SdkContainer. A missing key therefore throws at once, with no dependency chain in
            // the message.
            27 -> {
                val name = PaypalCreateBillingAgreementRepository::class.java.name
                // The key pairs the class's JVM name with its KClass, so both parts must match the
                // key used at registration.
                val registration =
                    (payload as PaypalContainer).a[
                        DependencyContainer.Key(name, PaypalCreateBillingAgreementRepository::class),
                    ]
                val repository =
                    if (registration is Function0<*>) {
                        registration.invoke() as PaypalCreateBillingAgreementRepository
                    } else {
                        // A missing key yields null, which is neither Function0 nor Lazy, so it
                        // also reaches this throw.
                        if (registration !is Lazy<*>) {
                            throw IllegalStateException(
                                "Unregistered type ${PaypalCreateBillingAgreementRepository::class} for a key $name",
                            )
                        }
                        registration.value as PaypalCreateBillingAgreementRepository
                    }
                PaypalCreateBillingAgreementInteractor(repository)
            }
            // A null payload gives false without building a ValueProvider. Otherwise the provider
            // built with 16 must return a Boolean, or the cast fails.
            26 -> {
                val textState = payload as T0_2?
                if (textState != null) ValueProvider(textState, 16).invoke() as Boolean else false
            }
            25 -> {
                val fragment = payload as RuntimePermissionsFragment
                fragment.navigationHelper.popBackWithResult(fragment, 2131363907)
                // The result of popBackWithResult is dropped and the branch returns Unit.
                Unit
            }
            24 -> {
                // The payload's b must produce an SdkContainer. Its containers are then tried one
                // by one until one of them yields a ConfigurationRepository.
                val container = (payload as VaultManagerContainer).b.invoke() as SdkContainer
                val name = ConfigurationRepository::class.java.name
                // A LinkedHashSet keeps failures in scan order and drops repeated messages. For
                // example, three containers that all fail with the same "Unregistered type" text
                // add one entry, not three. A null message is kept and later joins as "null".
                val errors = LinkedHashSet<String?>()
                var repository: ConfigurationRepository? = null
                // The first container that resolves wins, and later containers are never
                // consulted. Registration order in the map therefore decides which instance is
                // used.
                for (dependencyContainer in container.a.values) {
                    val resolved: ConfigurationRepository? =
                        try {
                            val registration =
                                dependencyContainer.a[DependencyContainer.Key(name, ConfigurationRepository::class)]
                            if (registration is Function0<*>) {
                                registration.invoke() as ConfigurationRepository
                            } else {
                                if (registration !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${ConfigurationRepository::class} for a key $name",
                                    )
                                }
                                registration.value as ConfigurationRepository
                            }
                        } catch (e: Exception) {
                            errors.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                // Reached only when every container failed or there were none. With zero
                // containers the chain after the colon is empty.
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> "),
                    )
                }
                ValidClientSessionCustomerIdRule(repository)
            }
            // The payload is returned unchanged. A null or mistyped payload fails the cast.
            23 -> payload as DebtPaymentsViewModel
            22 -> Card.f(payload as Card)
            21 -> com.braze.managers.r.b(payload as Throwable)
            20 -> BrazeGeofenceManager.b(payload as BrazeGeofenceManager)
            // The holder's value must currently be an Offset, or the cast throws.
            19 -> (payload as ValueHolder).value as Offset
            18 -> (payload as SelectionController).d.b()
            17 -> DefaultBrazeImageLoader.g(payload as Uri)
            16 -> {
                // Kind 16 hides the photo modal and passes false for
                // sessionScopeStateChangeRequest.
                InquiryStateManager.setShouldShowPhotoModal(
                    payload as InquiryStateManager,
                    showModal = false,
                    sessionScopeStateChangeRequest = false,
                )
                Unit
            }
            15 -> {
                val documentViewModel = payload as DocumentViewModel
                // The load runs in a coroutine launched on the view model, so invoke returns Unit
                // without waiting for load to finish.
                documentViewModel.launch { documentViewModel.load() }
                Unit
            }
            14 -> com.braze.dispatch.f_2.c(payload as com.braze.dispatch.f_2)
            13 -> (payload as ProviderFactory).invoke() as SdkContainer
            // Kind 12 resolves two dependencies in sequence with the same scan as kind 24. If the
            // repository cannot be found, the exception is thrown before the LogReporter is looked
            // up.
            12 -> {
                val componentsContainer = payload as ComponentsContainer

                // The payload's b is invoked here and again for the reporter lookup, so it runs
                // twice per call.
                val container = componentsContainer.b.invoke() as SdkContainer
                val name = CheckoutModuleRepository::class.java.name
                val errors = LinkedHashSet<String?>()
                var repository: CheckoutModuleRepository? = null
                for (dependencyContainer in container.a.values) {
                    val resolved: CheckoutModuleRepository? =
                        try {
                            val registration =
                                dependencyContainer.a[DependencyContainer.Key(name, CheckoutModuleRepository::class)]
                            if (registration is Function0<*>) {
                                registration.invoke() as CheckoutModuleRepository
                            } else {
                                if (registration !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${CheckoutModuleRepository::class} for a key $name",
                                    )
                                }
                                registration.value as CheckoutModuleRepository
                            }
                        } catch (e: Exception) {
                            errors.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${CheckoutModuleRepository::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> "),
                    )
                }

                // The reporter lookup uses its own error set, so its failure message lists only
                // LogReporter failures and none from the repository scan.
                val reporterContainer = componentsContainer.b.invoke() as SdkContainer
                val reporterName = LogReporter::class.java.name
                val reporterErrors = LinkedHashSet<String?>()
                var reporter: LogReporter? = null
                for (dependencyContainer in reporterContainer.a.values) {
                    val resolved: LogReporter? =
                        try {
                            val registration =
                                dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                            if (registration is Function0<*>) {
                                registration.invoke() as LogReporter
                            } else {
                                if (registration !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${LogReporter::class} for a key $reporterName",
                                    )
                                }
                                registration.value as LogReporter
                            }
                        } catch (e: Exception) {
                            reporterErrors.add(e.message)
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
                            reporterErrors.toList().joinToString(" -> "),
                    )
                }
                // The interactor receives both resolved dependencies only after each scan has
                // succeeded.
                PaymentInputTypesInteractor(repository, reporter)
            }
            // Kind 11 writes one frame on the connection's writer.
            11 -> {
                val connection = payload as ProtocolConnection
                try {
                    connection.writer.writeFrame(2, 0, false)
                } catch (e: IOException) {
                    val failureCode = FailureCode.PROTOCOL_ERROR
                    connection.close(failureCode, failureCode, e)
                }
                Unit
            }
            // The payload is invoked with false. The Function1 cast is not checked at runtime, so
            // a callback expecting another parameter type fails only inside the call.
            10 -> {
                (payload as Function1<Boolean, *>).invoke(false)
                Unit
            }
            // Kind 9 resolves an AnalyticsInteractor exactly as kind 3 does, but from an
            // OtpContainer. It differs from kind 3 only in tagging the delegate "RAW_DATA".
            9 -> {
                val container = (payload as OtpContainer).b.invoke() as SdkContainer
                val name = AnalyticsInteractor::class.java.name
                val errors = LinkedHashSet<String?>()
                var interactor: AnalyticsInteractor? = null
                for (dependencyContainer in container.a.values) {
                    val resolved: AnalyticsInteractor? =
                        try {
                            val registration =
                                dependencyContainer.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]
                            if (registration is Function0<*>) {
                                registration.invoke() as AnalyticsInteractor
                            } else {
                                // Any registration that is neither Function0 nor Lazy, including a
                                // missing key, is turned into a message here and recorded in
                                // errors.
                                if (registration !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${AnalyticsInteractor::class} for a key $name",
                                    )
                                }
                                registration.value as AnalyticsInteractor
                            }
                        } catch (e: Exception) {
                            errors.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        interactor = resolved
                        break
                    }
                }
                // Thrown when no container supplies an AnalyticsInteractor. The message lists each
                // distinct failure joined by " -> ".
                if (interactor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> "),
                    )
                }
                PaymentMethodSdkAnalyticsEventLoggingDelegate("RAW_DATA", interactor)
            }
            8 -> {
                (payload as com.jalrador.sdk2.inquiry.integration.fragment.a_2)
                    .d(com.jalrador.sdk2.inquiry.integration.fragment.a_2.b_2.a_3.a)
                // Whatever d returns is discarded.
                Unit
            }
            7 -> {
                (payload as ActivityScoreViewModelHolder).popDestination()
                Unit
            }
            6 -> {
                (payload as ObneVelFragment).viewModel.quizEvent.value = QuizEvent.Answer.None
                Unit
            }
            // Kind 5 maps each feature type to a fixed index: DYNAMIC_RANGE gives 0, FPS_RANGE 1,
            // VIDEO_STABILIZATION 2 and IMAGE_FORMAT 3. The when has no else, so a new FeatureType
            // constant must be added here before this compiles.
            5 ->
                when ((payload as CameraFeature).featureType()) {
                    FeatureType.DYNAMIC_RANGE -> 0
                    FeatureType.FPS_RANGE -> 1
                    FeatureType.VIDEO_STABILIZATION -> 2
                    FeatureType.IMAGE_FORMAT -> 3
                }
            4 -> {
                val backStack = payload as BackStack
                // The last entry is removed only while more than one remains, so the bottom entry
                // always stays. A stack of size 3 drops to 2, and a stack of size 1 is left
                // unchanged.
                if (backStack.entries.size > 1) {
                    backStack.removeLast()
                }
                Unit
            }
            // Kind 3 uses the same container scan as kind 9, starting from a NolPayContainer. The
            // delegate is tagged "NOL_PAY".
            3 -> {
                val container = (payload as NolPayContainer).b.invoke() as SdkContainer
                val name = AnalyticsInteractor::class.java.name
                val errors = LinkedHashSet<String?>()
                var interactor: AnalyticsInteractor? = null
                for (dependencyContainer in container.a.values) {
                    val resolved: AnalyticsInteractor? =
                        try {
                            val registration =
                                dependencyContainer.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]
                            if (registration is Function0<*>) {
                                registration.invoke() as AnalyticsInteractor
                            } else {
                                if (registration !is Lazy<*>) {
                                    throw IllegalStateException(
                                        "Unregistered type ${AnalyticsInteractor::class} for a key $name",
                                    )
                                }
                                registration.value as AnalyticsInteractor
                            }
                        } catch (e: Exception) {
                            errors.add(e.message)
                            null
                        }
                    if (resolved != null) {
                        interactor = resolved
                        break
                    }
                }
                // Reached when every container failed or there were none; the joined messages show
                // the order in which containers were tried.
                if (interactor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                            errors.toList().joinToString(" -> "),
                    )
                }
                PaymentMethodSdkAnalyticsEventLoggingDelegate("NOL_PAY", interactor)
            }
            2 -> {
                (payload as ClickAction).invoke()
                Unit
            }
            1 -> {
                // Each call returns a new iterator positioned at the start of the payload.
                val iterator = (payload as Iterable<Any?>).iterator()
                iterator
            }
            0 -> {
                val workDatabase_Impl = payload as WorkDatabase_Impl
                // The value from H4.n_2 is returned as is.
                H4.n_2(workDatabase_Impl)
            }
            else -> mapOf(payload as Pair<*, *>)
        }
}
