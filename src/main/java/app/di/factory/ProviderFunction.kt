/*
 * Runs one of many small factory or callback lambdas, picked by an integer code, on a single
 * captured object, so one Function0 class can stand in for many providers. Each branch casts the
 * captured object to the type it expects, then builds a dependency, calls a helper, or fires a
 * callback and returns Unit. Dependency-building branches often first get an SdkContainer from a
 * provider on the captured container, then resolve services through the two private helpers at the
 * end. resolveLocal reads one container's keyed registrations, and resolveFromSdk searches several
 * containers in order.
 */
package app.di.factory

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.work.impl.WorkDatabase_Impl

import com.braze.managers.BrazeGeofenceManager
import com.braze.models.IBrazeLocation
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.stripe.android.challenge.passive.warmer.activity.PassiveChallengeWarmerActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.FormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.shoppay.ShopPayArgs
import com.stripe.android.shoppay.di.ShopPayModule
import com.stripe.android.stripe3ds2.views.ChallengeFragment

import app.action.ActionHandler
import app.analytics.providers.PciUrlProvider
import app.compat.BundleBuilder
import app.data.manifest.ManifestRemoteDataSource
import app.di.ProviderFactory
import app.events.UiEvent
import app.orchestrator.OrchestratorContainer
import app.dorlenex.VehicleRideModesViewModel
import app.wiring.CallbackHolder
import app.verification.inquiry.InquiryEvent
import permissions.RationaleRenderModel

import io.primer.android.analytics.di.AnalyticsContainer
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.implementation.domain.handler.AvailablePaymentMethodsHandler
import io.primer.android.configuration.di.ConfigurationCoreContainer
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.displayMetadata.infrastructure.files.ImagesFileProvider
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.domain.NolPaySdkInitInteractor
import io.primer.android.nolpay.implementation.listCards.domain.NolPayGetLinkedCardsInteractor
import io.primer.android.nolpay.implementation.listCards.presentation.NolPayGetLinkedCardsDelegate
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalConfirmBillingAgreementDataSource
import io.primer.android.phoneMetadata.domain.PhoneMetadataInteractor
import io.primer.checkout.orchestrator.data.verification.ManifestSignatureVerifier
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutBottomBarFragment

import kotlin.Lazy
import kotlin.Pair
import kotlin.Unit

import okhttp3.OkHttpClient

/**
 * Runs one of several factory lambdas, chosen by [kind], on the [captured] object.
 */
class ProviderFunction(val captured: Any?, val kind: Int) : Function0<Any?> {
    /**
     * If captured is not of the type the branch expects, the cast throws. Any kind not matched by
     * 0 to 28, negatives included, falls to the final else branch.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> androidx.work.impl.model.b_2(captured as WorkDatabase_Impl)
            // Side-effect branches return Unit explicitly so that invoke still has a value to
            // return.
            1 -> {
                (captured as ActionHandler).handle(UiEvent.Screen.Requested)
                Unit
            }
            2 -> {
                val viewModel = captured as VehicleRideModesViewModel
                // Retry until the state update is applied atomically.
                while (true) {
                    // The flow is reread on every pass. compareAndSet succeeds only if the value
                    // still equals this snapshot. For example, if state A is read and another
                    // writer then sets B, setting A to its copy fails, and the next pass copies B,
                    // so the other writer's change is kept.
                    val stateFlow = viewModel.uiStateFlow
                    val currentState = stateFlow.value
                    // copy keeps every other field of the current state and changes only
                    // hasGenericError.
                    if (stateFlow.compareAndSet(currentState, currentState.copy(hasGenericError = false))) break
                }
                Unit
            }
            3 -> FormArguments.a(captured as FormArguments)
            4 -> BrazeInAppMessageManager.b0(captured as Activity)
            5 -> {
                // All three interactors come from this container's own registrations. If any of
                // them is unregistered, resolveLocal throws before the delegate is built.
                val container = captured as NolPayContainer
                NolPayGetLinkedCardsDelegate(
                    container.resolveLocal<NolPayGetLinkedCardsInteractor>(),
                    container.resolveLocal<PhoneMetadataInteractor>(),
                    container.resolveLocal<NolPaySdkInitInteractor>(),
                )
            }
            6 -> {
                (captured as CallbackHolder).callback.invoke()
                Unit
            }
            7 -> {
                val orchestratorContainer = captured as OrchestratorContainer
                // The provider is invoked on each call, and its result is cast to SdkContainer.
                val container = orchestratorContainer.sdkContainerProvider.invoke() as SdkContainer
                // The HTTP client is searched for across the SDK's containers. The signature
                // verifier is taken only from the orchestrator container's own registrations.
                val client: OkHttpClient = container.resolveFromSdk()
                ManifestRemoteDataSource(client, orchestratorContainer.resolveLocal<ManifestSignatureVerifier>())
            }
            8 -> {
                val container = (captured as ComponentsContainer).b.invoke() as SdkContainer
                AvailablePaymentMethodsHandler(container.resolveFromSdk<AnalyticsRepository>())
            }
            // This branch returns the SDK container itself rather than a service resolved from it.
            9 -> (captured as ProviderFactory).invoke() as SdkContainer
            10 -> BrazeGeofenceManager.t(captured as BrazeGeofenceManager)
            11 -> {
                val container = (captured as ConfigurationCoreContainer).b.invoke() as SdkContainer
                val context: Context = container.resolveFromSdk()
                ImagesFileProvider(context)
            }
            12 -> com.braze.models.outgoing.event.a_2.b(captured as IBrazeLocation)
            13 -> {
                (captured as RationaleRenderModel).onSecondaryClick.invoke()
                Unit
            }
            14 -> (captured as androidx.compose.foundation.lazy.layout.j0_2).b.e()
            15 -> {
                (captured as androidx.compose.foundation.text.input.internal.i).j.g(true)
                // Unlike the other side-effect branches, this one returns true rather than Unit.
                true
            }
            16 -> {
                val container = (captured as PaypalContainer).b.invoke() as SdkContainer
                val client: PrimerHttpClient = container.resolveFromSdk()
                RemotePaypalConfirmBillingAgreementDataSource(client)
            }
            17 -> {
                // The bundle carries one string entry whose value is "faq".
                val bundle = BundleBuilder.of(Pair("io.bratavo.voi_pass_initial_screen", "faq"))
                val fragment = captured as SolvaRenListLayoutBottomBarFragment
                // The same fragment is passed as both of the first two arguments.
                SolvaRenListLayoutBottomBarFragment.navigate(fragment, fragment, bundle)
                Unit
            }
            18 -> PassiveChallengeWarmerActivity.s(captured as PassiveChallengeWarmerActivity)
            19 -> PaymentLauncherViewModel.Factory.a(captured as PaymentLauncherContract.Args)
            20 -> USBankAccountFormArguments.Companion.a(captured as BaseSheetViewModel)
            21 -> PrimaryButtonNewKt.i(captured as Context)
            22 -> ShopPayModule.Companion.a(captured as ShopPayArgs)
            23 -> ChallengeFragment.W(captured as ChallengeFragment)
            24 -> BrazeNotificationUtils.m0(captured as Intent)
            25 -> {
                (captured as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.f_2).g.invoke()
                Unit
            }
            26 -> com.braze.requests.framework.b_2.a(captured as com.braze.requests.framework.h_2)
            27 -> PciUrlProvider(captured as AnalyticsContainer)
            28 -> {
                // The container comes from DISdkComponent.DefaultImpls.a(), not from captured, so
                // this branch ignores captured.
                val container: SdkContainer = DISdkComponent.DefaultImpls.a()
                val config: PrimerConfig = container.resolveFromSdk()
                config.a.d.e
            }
            else -> {
                // Reached for every kind outside 0 to 28.
                val step = captured as com.jalrador.sdk2.inquiry.document.step.a_2
                step.e(step.b, InquiryEvent.Step.Advance)
                Unit
            }
        }
}

/**
 * Looks up a registration of [T] in this container; it may be stored as a factory or as a lazy value.
 */
private inline fun <reified T : Any> DependencyContainer.resolveLocal(name: String = T::class.java.name): T {
    // The key pairs a name with the class. The default name is the Java class name, and a custom
    // name lets one type have several registrations.
    val entry = a[DependencyContainer.Key(name, T::class)]
    // A Function0 entry is invoked on each lookup, while a Lazy entry yields its initialized
    // value. An absent key gives null and ends in the error branch.
    return when (entry) {
        is Function0<*> -> entry.invoke() as T
        is Lazy<*> -> entry.value as T
        else -> error("Unregistered type ${T::class} for a key $name")
    }
}

/**
 * Tries every registered container in turn and returns the first one that provides [T].
 */
private inline fun <reified T : Any> SdkContainer.resolveFromSdk(): T {
    val name = T::class.java.name
    // LinkedHashSet keeps failure messages in the order the containers were tried and drops
    // repeats, so the final error lists each distinct message once. Messages can be null.
    val failures = LinkedHashSet<String?>()
    var resolved: T? = null
    // The iteration order of the containers sets precedence: the first container that provides T
    // wins, and later ones are not consulted.
    for (container in a.values) {
        val candidate: T? = try {
            container.resolveLocal<T>(name)
        } catch (e: Exception) {
            failures.add(e.message)
            null
        }
        if (candidate != null) {
            resolved = candidate
            break
        }
    }
    // Example with two containers: if the first lacks T and the second has it, one message is
    // recorded and the second container's value is returned. If none provides T, the messages are
    // joined with " -> ". With no containers, the chain in the message is empty.
    return resolved
        ?: error("Unable to resolve type ${T::class.java.name} with dependency chain: ${failures.toList().joinToString(" -> ")}")
}
