/*
 * Casts a stored target to the type its integer kind calls for, then runs one action or builds one
 * value. Action-only kinds return Unit, and the others return the built or fetched value. If the
 * target does not match its kind, the cast throws ClassCastException. Several kinds resolve
 * dependencies the same way: they scan each dependency container's registry in turn, take the
 * first instance found, and collect every failure message. If all fail, they throw one error that
 * chains those messages. resolveEntry does the lookup in a single registry.
 */
package app.dispatch3

import app.di.factory.WorkEnqueuer
import app.di.factory.WorkScope

import app.analytics.providers.AnalyticsProviderDataProvider
import app.callbacks3.DispatchTask
import app.click.BottomSheetController
import app.collections.ListHolder
import app.compose.ComposeNodeRef
import app.connection.ActionHolder
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.rx.DisposedObserver
import identity.verification.compose.BackStack
import identityverification.CheckType
import identityverification.ConsentSheetViewModel
import identityverification.ConsentSheetViewModel.ConsentStatus
import identityverification.ConsentSheetViewModel.Screen.ConsentPrompt
import identityverification.FetchSdkTokenCoroutine2
import subscription.navigation.SolvaRenDestination

import android.net.Uri

import androidx.activity.ComponentActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.ui.node.o_2
import androidx.lifecycle.viewModelScope

import com.airbnb.lottie.LottieDrawable
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazePushReceiver
import com.braze.storage.s2_2
import com.braze.support.BrazeImageUtils
import com.google.common.util.concurrent.ListenableFuture
import com.stripe.android.customersheet.CustomerSheet
import com.stripe.android.link.ui.wallet.j
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.verticalmode.h
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import com.jalrador.sdk2.inquiry.internal.InquiryFragment
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView

import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.di.CountriesDataStorageContainer
import io.primer.android.domain.helper.CountriesRepository
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsErrorLoggingDelegate
import io.primer.android.payments.core.helpers.PaymentDecisionResolver
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.ui.fragments.country.SelectCountryViewModelFactory
import io.reactivex.rxjava3.disposables.Disposable
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel
import io.bratavo.voi.payment.ui.add.card.braintree.BeginAddingPaymentCardCoroutine

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The kind picks one branch of invoke, and the target is held as Any so that each branch can cast
 * it to the type it needs. Every kind from 0 to 28 has its own branch, and any other number falls
 * through to the last branch, which expects a Uri.
 */
class SwitchFunction0(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Each branch returns directly, so the kind is evaluated once and only one branch runs per
     * call.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as ActionHolder).action()
                return Unit
            }
            1 -> {
                // The result of b() must be an SdkContainer, and its map values are scanned as
                // dependency containers, each holding a registry.
                val sdkContainer = (target as NolPayContainer).b() as SdkContainer
                val dependencyType = AnalyticsInteractor::class.java.name
                var resolved: AnalyticsInteractor? = null
                // Using a set collapses duplicate messages. For example, if two containers both
                // fail with the same unregistered-key text, that text appears once in the final
                // chain. A null message is kept and prints as null.
                val errors = mutableSetOf<String?>()
                // The containers are tried in the map's iteration order, and the first one that
                // yields an instance wins.
                for (dependencyContainer in sdkContainer.a.values) {
                    resolved =
                        try {
                            // Any exception from resolveEntry, such as the unregistered-key error
                            // or a failed cast, is turned into a recorded message and a null, so
                            // the scan moves on to the next container.
                            resolveEntry<AnalyticsInteractor>(dependencyContainer.a, dependencyType)
                        } catch (e: Exception) {
                            errors += e.message
                            null
                        }
                    
                    if (resolved != null) {
                        break
                    }
                }
                
                // If no container resolved the type, this throws IllegalStateException. For
                // example, failures "A" then "B" give the message "...dependency chain: A -> B".
                @Suppress("MaxLineLength")
                resolved ?: error(
                    "Unable to resolve" +
                        " type ${AnalyticsInteractor::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}",
                )
                return SdkAnalyticsErrorLoggingDelegate(resolved)
            }
            2 -> {
                // The coroutine block is built with this same view model and a null second
                // argument, and launch starts it.
                val it = target as AddBraintreeCardViewModel
                it.launch(block = BeginAddingPaymentCardCoroutine(it, null))
                return Unit
            }
            3 -> {
                val richNotificationReminderHandler = target as WorkScope
                // The DispatchTask with tag 1 runs inside a database transaction. Because
                // runInTransaction returns first, WorkEnqueuer.enqueue only starts after that
                // transaction's work has finished.
                val database = richNotificationReminderHandler.workDatabase
                database.runInTransaction(DispatchTask(1, database, richNotificationReminderHandler))
                WorkEnqueuer.enqueue(
                    richNotificationReminderHandler.configuration,
                    richNotificationReminderHandler.workDatabase,
                    richNotificationReminderHandler.schedulers,
                )
                return Unit
            }
            4 -> return com.jalrador.sdk2.inquiry.internal.a_2((target as InquiryFragment).arguments)
            5 -> {
                // The second element of the binding is cast on each access. Repeat mode and count
                // are set before playAnimation, so the animation restarts from the beginning and
                // loops without end.
                val annotation = target as TextFieldOrAnimationBinding
                (annotation.second as ThemeableLottieAnimationView).repeatMode = LottieDrawable.RESTART
                (annotation.second as ThemeableLottieAnimationView).repeatCount = LottieDrawable.INFINITE
                (annotation.second as ThemeableLottieAnimationView).playAnimation()
                return Unit
            }
            // No work is done here: the target itself is returned as the value.
            6 -> return target as VehicleSelectionViewModel
            7 -> {
                val controller = target as BottomSheetController
                // The controller is hidden first and then its onDismissed callback is invoked, so
                // the callback runs after the visibility change.
                controller.setVisible(false)
                controller.onDismissed.invoke()
                return Unit
            }
            8 -> {
                // If the stack holds one entry or none, this does nothing.
                val it = target as BackStack
                // Don't pop the root entry
                if (it.stack.size > 1) it.pop()
                return Unit
            }
            9 -> return com.braze.dispatch.g_2.a(target as s2_2)
            // get blocks the calling thread until the future completes, and it rethrows the
            // future's failure wrapped in an ExecutionException.
            10 -> return (target as ListenableFuture<*>).get() as ProcessCameraProvider
            11 -> {
                val handler = target as ConsentSheetViewModel
                // Only the ConsentPrompt screen reacts to this call, and any other screen ignores
                // it.
                when (handler.currentState().screen) {
                    is ConsentPrompt -> {
                        // With a FaceCheck pending and consent not given, record that the CTA was clicked without consent
                        val ixsafenData = handler.currentState().verification
                        // pendingChecks may be null. The comparison with true below treats a null
                        // list as not containing FACE_CHECK.
                        val checks = ixsafenData?.pendingChecks
                        // For example, with FACE_CHECK pending and consent in any state other than
                        // GIVEN, only the consent status changes. With no FACE_CHECK, or with
                        // consent GIVEN, a token fetch starts instead.
                        if (ixsafenData != null && checks?.contains(CheckType.FACE_CHECK) == true && handler.currentState().consentStatus != ConsentStatus.GIVEN) {
                            // update applies the copy atomically on the state flow, and all fields
                            // except consentStatus keep their values.
                            handler.stateFlow.update { it.copy(consentStatus = ConsentStatus.NOT_GIVEN_CLICKED_CTA) }
                        } else {
                            // The previous token job is cancelled before the new one is stored, so
                            // tokenJob only refers to the latest fetch.
                            handler.tokenJob?.cancel()
                            handler.tokenJob =
                                handler.viewModelScope.launch(block = FetchSdkTokenCoroutine2(handler, null))
                        }
                    }
                    else -> Unit
                }
                return Unit
            }
            12 -> {
                val destinations = target as ListHolder
                // The fromAllSolvaRenProductsScreen flag is always false for a destination added
                // here.
                val element = SolvaRenDestination.AvailableProducts(fromAllSolvaRenProductsScreen = false)
                // The new destination is appended each time, so repeated calls add repeated
                // entries.
                destinations.add(element)
                return Unit
            }
            13 -> {
                (target as TextFieldSelectionManager).g?.invoke()
                return Unit
            }
            14 -> {
                val clearAndSetSemantics = target as ComposeNodeRef
                o_2.a(clearAndSetSemantics)
                return Unit
            }
            15 -> {
                // Two dependencies are resolved from this one container, and both must succeed
                // before PaymentDecisionResolver is built.
                val paymentsContainer = target as PaymentsContainer
                val repositorySdkContainer = paymentsContainer.b() as SdkContainer
                val repositoryType = TokenizedPaymentMethodRepository::class.java.name
                var repository: TokenizedPaymentMethodRepository? = null
                // This scan keeps its own error set, so a failure message from the repository scan
                // never appears in the reporter's error.
                val repositoryErrors = mutableSetOf<String?>()
                for (dependencyContainer in repositorySdkContainer.a.values) {
                    repository =
                        try {
                            resolveEntry<TokenizedPaymentMethodRepository>(dependencyContainer.a, repositoryType)
                        } catch (e: Exception) {
                            repositoryErrors += e.message
                            null
                        }

                    if (repository != null) {
                        break
                    }
                }

                @Suppress("MaxLineLength")
                repository ?: error(
                    "Unable to resolve" +
                        " type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${repositoryErrors.toList().joinToString(" -> ")}",
                )

                // b() is called again for the second scan. The reporter search starts from the
                // first dependency container again, independent of where the repository was found.
                val reporterSdkContainer = paymentsContainer.b() as SdkContainer
                val reporterType = LogReporter::class.java.name
                var reporter: LogReporter? = null
                val reporterErrors = mutableSetOf<String?>()
                for (dependencyContainer in reporterSdkContainer.a.values) {
                    reporter =
                        try {
                            resolveEntry<LogReporter>(dependencyContainer.a, reporterType)
                        } catch (e: Exception) {
                            reporterErrors += e.message
                            null
                        }

                    if (reporter != null) {
                        break
                    }
                }

                @Suppress("MaxLineLength")
                reporter ?: error(
                    "Unable to resolve" +
                        " type ${LogReporter::class.java.name} with dependency chain: ${reporterErrors.toList().joinToString(" -> ")}",
                )
                // The resolver receives the repository and reporter found above. A failure in
                // either scan throws before this line.
                return PaymentDecisionResolver(repository, reporter)
            }
            16 -> return AnchoredDraggableState.d(target as AnchoredDraggableState<*>)
            // The result is true only when c() is strictly greater than zero, so a value of 0f
            // gives false.
            17 -> return (target as TextFieldScrollerPosition).c() > 0f
            18 -> {
                return com.braze.models.response.g_2.b(target as com.braze.models.response.g_2)
            }
            19 -> {
                val activity = target as ComponentActivity
                // let only hands the activity to CustomerSheet.d, and its result is returned
                // unchanged.
                return activity.let { CustomerSheet.d(it) }
            }
            20 -> {
                return j(target as Function1<String, Unit>)
            }
            21 -> {
                return BacsMandateConfirmationActivity.A(target as BacsMandateConfirmationActivity)
            }
            22 -> {
                return h(target as PaymentMethodVerticalLayoutInteractor)
            }
            23 -> {
                return StripeBottomSheetState.a(target as StripeBottomSheetState)
            }
            24 -> {
                return BrazePushReceiver.w(target as BrazeNotificationPayload)
            }
            25 -> {
                return com.braze.requests.framework.f_2.b(target as com.braze.models.response.a_2)
            }
            26 -> {
                // A new AnalyticsProviderDataProvider is built around the container on every call.
                return AnalyticsProviderDataProvider((target as AnalyticsContainer))
            }
            27 -> {
                val app = target as CountriesDataStorageContainer
                val dependencyType = CountriesRepository::class.java.name
                // The countries repository is resolved from this container's own registry without
                // the fallback scan, so a missing key throws at once.
                val countriesRepository = resolveEntry<CountriesRepository>(app.a, dependencyType)
                // The analytics interactor, unlike the repository, is searched across every
                // dependency container of the SDK container from app.b.a().
                val sdkContainer = app.b.a()
                val interactorType = AnalyticsInteractor::class.java.name
                var analyticsInteractor: AnalyticsInteractor? = null
                val errors = mutableSetOf<String?>()
                for (dependencyContainer in sdkContainer.a.values) {
                    analyticsInteractor =
                        try {
                            resolveEntry<AnalyticsInteractor>(dependencyContainer.a, interactorType)
                        } catch (e: Exception) {
                            errors += e.message
                            null
                        }

                    if (analyticsInteractor != null) {
                        break
                    }
                }

                @Suppress("MaxLineLength")
                analyticsInteractor ?: error(
                    "Unable to resolve" +
                        " type ${AnalyticsInteractor::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}",
                )
                // The factory only gets built once both dependencies exist, the repository from
                // the direct lookup and the interactor from the scan.
                return SelectCountryViewModelFactory(countriesRepository, analyticsInteractor)
            }
            28 -> {
                val observer = DisposedObserver
                // getAndSet swaps in DisposedObserver and returns the previous value in one atomic
                // step. When two threads race, each previous value goes to only one of them.
                val old = (target as AtomicReference<Disposable?>).getAndSet(observer)
                // If the reference held null, there is nothing to dispose.
                if (old != null) {
                    old.dispose()
                }
                return Unit
            }
            else -> return BrazeImageUtils.i(target as Uri)
        }
    }

    // Returns the value registered for the type under the given key, either from a factory or a lazy holder.
    private inline fun <reified T : Any> resolveEntry(
        registry: Map<DependencyContainer.Key, Any?>,
        name: String,
    ): T {
        // The key pairs the type name with T::class, so an entry is only found when both match how
        // it was registered.
        val entry = registry[DependencyContainer.Key(name, T::class)]
        // A Function0 entry is a factory that is invoked again on every lookup, while a Lazy entry
        // has its value read instead.
        return if (entry is Function0<*>) {
            entry.invoke() as T
        } else {
            // A missing key yields null, which is neither a Function0 nor a Lazy and so ends here.
            // For example, an absent CountriesRepository key throws "Unregistered type ... for a
            // key ...".
            if (entry !is Lazy<*>) {
                error("Unregistered type ${T::class} for a key $name")
            }
            // After the check above, entry is smart-cast to Lazy, and its value is then cast
            // unchecked to T.
            entry.value as T
        }
    }
}
