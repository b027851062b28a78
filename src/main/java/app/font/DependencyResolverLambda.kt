/*
 * Runs one of many small deferred actions, chosen by the integer kind fixed at construction and
 * applied to the stored target. Each call casts target to the type its kind expects, so a target
 * of the wrong type throws ClassCastException. Several kinds build objects by looking up a
 * DependencyContainer.Key in a container's map. A Function0 entry is called on each lookup and a
 * Lazy entry yields its value. When no container yields the object, the call throws with the
 * collected failure messages. The other kinds pass the target to a static helper, update state on
 * it, or return a value read from it.
 */
package app.font

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import app.camera3.VehicleCodeScannerViewModel
import app.controller.SelfieStepStateManager
import app.dependencies.DependencyHolder
import app.di.ProviderFactory
import app.inquiry.components.ComponentRenderContext
import app.login.LoginErrorMessages
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.managers.h0_2
import com.braze.models.FeatureFlag
import com.braze.storage.FeatureFlagsDataStoreProvider
import com.braze.support.WebContentUtils
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.uicore.elements.AutocompleteAddressController
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.StripeActivity
import com.jalrador.sdk2.inquiry.shared.ui.SpotlightView
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.implementation.domain.PaymentMethodDescriptorsRepository
import io.primer.android.components.implementation.domain.mapper.PrimerHeadlessUniversalCheckoutPaymentMethodMapper
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseFlowInteractor
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.payments.core.status.domain.model.AsyncStatus
import io.primer.android.payments.core.status.domain.model.AsyncStatusParams
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.configuration.domain.DefaultPaypalConfigurationInteractor
import io.primer.android.paypal.implementation.configuration.domain.model.PaypalConfig
import io.primer.android.paypal.implementation.configuration.domain.model.PaypalConfigParams
import io.primer.android.processor3ds.di.Processor3dsContainer
import io.primer.android.processor3ds.presentation.Processor3DSViewModelFactory
import io.primer.android.ui.fragments.SessionCompleteFragment
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.data.datasource.VaultedPaymentMethodExchangeDataSourceRegistry
import io.primer.android.vault.implementation.vaultedMethods.data.mapping.VaultedPaymentMethodAdditionalDataMapperRegistry
import io.primer.android.vault.implementation.vaultedMethods.data.repository.VaultedPaymentMethodExchangeDataRepository
import io.primer.paymentMethodCoreUi.core.ui.mock.PaymentMethodMockActivity
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import kotlin.jvm.internal.Ref

/**
 * Deferred action selected by [kind] and applied to [target].
 */
class DependencyResolverLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : () -> Any? {

    /**
     * Side-effect kinds return Unit and the rest return the built object or value read. Any kind
     * outside 0 to 28 falls to the else branch, which treats target as a SelfieStepStateManager.
     * The suppression covers the unchecked generic casts of factory results.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? =
        when (kind) {
            0 -> {
                val view = target as SpotlightView
                // Only a direct parent that is a View is searched for the id held in view.b.
                // Otherwise the target view is left unset, and a failed findViewById passes null
                // on.
                val parent = view.parent
                if (parent is View) {
                    view.setTargetView(parent.findViewById<View>(view.b))
                }
                Unit
            }
            1 -> {
                (target as ComponentRenderContext).runCallbacks()
                Unit
            }
            2 -> BrazeActivityLifecycleCallbackListener.j(target as Activity)
            3 -> {
                // Invoking b yields the SdkContainer whose map a holds the containers searched, in
                // that map's iteration order.
                val sdkContainer = (target as ComponentsContainer).b.invoke() as SdkContainer
                val name = PaymentMethodDescriptorsRepository::class.java.name
                // A LinkedHashSet keeps first-seen order and drops repeated messages. It is
                // reversed for the error, so failures "A" then "B" print as "B -> A".
                val dependencyChain = LinkedHashSet<String?>()
                var repository: PaymentMethodDescriptorsRepository? = null
                // Tries every registered container and records why each one failed.
                for (container in sdkContainer.a.values) {
                    repository = try {
                        // A missing key gives null, which reaches the else branch and throws; the
                        // catch below turns that into a recorded message and a move to the next
                        // container.
                        when (val factory = container.a[DependencyContainer.Key(name, PaymentMethodDescriptorsRepository::class)]) {
                            is Function0<*> -> factory.invoke() as PaymentMethodDescriptorsRepository
                            is Lazy<*> -> factory.value as PaymentMethodDescriptorsRepository
                            else -> error("Unregistered type ${PaymentMethodDescriptorsRepository::class} for a key $name")
                        }
                    } catch (e: Exception) {
                        // A null exception message is stored too, at most once.
                        dependencyChain.add(e.message)
                        null
                    }
                    // The search stops at the first container that yields a repository, so later
                    // containers are never asked.
                    if (repository != null) break
                }
                if (repository == null) {
                    // error throws IllegalStateException, so past this point repository is known
                    // to be non-null.
                    error("Unable to resolve type ${PaymentMethodDescriptorsRepository::class.java.name} with dependency chain: ${dependencyChain.reversed().joinToString(" -> ")}")
                }
                PrimerHeadlessUniversalCheckoutPaymentMethodMapper(repository)
            }
            // The provider's result must be an SdkContainer or the cast throws.
            4 -> (target as ProviderFactory).invoke() as SdkContainer
            5 -> (target as SharedContainer).c.a
            // A non-String a0 value throws on the cast; the result is true only for an exact
            // match.
            6 -> ((target as SessionCompleteFragment).a0.value as String) == "STRIPE_ACH"
            7 -> {
                val fragment = target as VoiMapComposeFragment
                // The tag is "controllerScope_" plus this fragment's tag, so a null tag searches
                // for "controllerScope_null". With no match it falls back to the host activity,
                // and requireActivity throws if the fragment isn't attached.
                fragment.parentFragmentManager.findFragmentByTag("controllerScope_" + fragment.tag)
                    ?: fragment.requireActivity()
            }
            8 -> {
                val viewModel = target as VehicleCodeScannerViewModel
                // Compare-and-set loop: copy the current state with the flag set and retry if
                // another writer changed the state in between, so their changes to other fields
                // aren't overwritten.
                do {
                    val stateFlow = viewModel.state
                    val value = stateFlow.value
                } while (!stateFlow.compareAndSet(value, value.copy(isCameraPermissionGranted = true)))
                Unit
            }
            9 -> h0_2.a(target as LinkedHashSet<*>)
            10 -> {
                (target as LoginErrorMessages).errorMapper.reset()
                Unit
            }
            // Returns target unchanged, making this kind a constant supplier.
            11 -> target
            12 -> {
                val container = target as VaultManagerContainer
                // Only the cached configuration source is searched across every container, under
                // the fixed string key "CACHED_CONFIGURATION" rather than a class name.
                val sdkContainer = container.b.invoke() as SdkContainer
                val dependencyChain = LinkedHashSet<String?>()
                var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    source = try {
                        when (val factory = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]) {
                            is Function0<*> -> factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is Lazy<*> -> factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    if (source != null) break
                }
                if (source == null) {
                    error("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${dependencyChain.reversed().joinToString(" -> ")}")
                }
                val name = VaultedPaymentMethodExchangeDataSourceRegistry::class.java.name
                // Unlike the source, both registries come only from this container's own map. A
                // missing entry throws at once, with no chain of messages.
                val registry = when (val factory = container.a[DependencyContainer.Key(name, VaultedPaymentMethodExchangeDataSourceRegistry::class)]) {
                    is Function0<*> -> factory.invoke() as VaultedPaymentMethodExchangeDataSourceRegistry
                    is Lazy<*> -> factory.value as VaultedPaymentMethodExchangeDataSourceRegistry
                    else -> error("Unregistered type ${VaultedPaymentMethodExchangeDataSourceRegistry::class} for a key $name")
                }
                val mapperName = VaultedPaymentMethodAdditionalDataMapperRegistry::class.java.name
                val mapperRegistry = when (val factory = container.a[DependencyContainer.Key(mapperName, VaultedPaymentMethodAdditionalDataMapperRegistry::class)]) {
                    is Function0<*> -> factory.invoke() as VaultedPaymentMethodAdditionalDataMapperRegistry
                    is Lazy<*> -> factory.value as VaultedPaymentMethodAdditionalDataMapperRegistry
                    else -> error("Unregistered type ${VaultedPaymentMethodAdditionalDataMapperRegistry::class} for a key $mapperName")
                }
                // The repository is built from the source and both registries found above.
                VaultedPaymentMethodExchangeDataRepository(source, registry, mapperRegistry)
            }
            // This kind and kinds 15 to 22, 24 and 26 only cast target for a static helper and
            // return whatever that helper returns.
            13 -> ScrollState.h(target as ScrollState)
            14 -> {
                val container = target as PaypalContainer
                // The configuration repository's key is the string in container.c, not a class
                // name.
                val key = container.c
                val repository = when (val factory = container.a[DependencyContainer.Key(key, PaymentMethodConfigurationRepository::class)]) {
                    is Function0<*> -> factory.invoke() as PaymentMethodConfigurationRepository<PaypalConfig, PaypalConfigParams>
                    is Lazy<*> -> factory.value as PaymentMethodConfigurationRepository<PaypalConfig, PaypalConfigParams>
                    else -> error("Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $key")
                }
                DefaultPaypalConfigurationInteractor(repository)
            }
            15 -> TapToAddNavigator.Screen.CardAdded.l(target as TapToAddNavigator.Screen.CardAdded)
            16 -> EmbeddedSheetActivity.F(target as EmbeddedSheetActivity)
            17 -> InputAddressScreenKt.f(target as InputAddressViewModel)
            18 -> UpdatePaymentMethodUIKt.e(target as MutableState<*>)
            19 -> ChallengeFragment.Y(target as ChallengeFragment)
            20 -> AutocompleteAddressController.i(target as AutocompleteAddressController)
            21 -> CardNumberEditText.e(target as Context)
            22 -> StripeActivity.u(target as StripeActivity)
            23 -> {
                val fragment = target as PhotoCaptureFragment
                // Passes the fragment itself, a fixed numeric id, the "photo_taken" value and
                // false to the navigation helper.
                fragment.navigationHelper.setResult(fragment, 2131363614, "photo_taken", false)
                Unit
            }
            24 -> FeatureFlagsDataStoreProvider.Companion.b(target as FeatureFlag)
            25 -> {
                val container = target as Processor3dsContainer
                // Here b is used directly as the SdkContainer, whereas kinds 3 and 12 invoke b to
                // obtain it.
                val sdkContainer = container.b
                // Each lookup keeps its own chain, so the error for one type lists only that
                // type's failures.
                val pollingChain = LinkedHashSet<String?>()
                var pollingInteractor: BaseFlowInteractor<AsyncStatus, AsyncStatusParams>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    pollingInteractor = try {
                        when (val factory = dependencyContainer.a[DependencyContainer.Key("POLLING_INTERACTOR", BaseFlowInteractor::class)]) {
                            is Function0<*> -> factory.invoke() as BaseFlowInteractor<AsyncStatus, AsyncStatusParams>
                            is Lazy<*> -> factory.value as BaseFlowInteractor<AsyncStatus, AsyncStatusParams>
                            else -> error("Unregistered type ${BaseFlowInteractor::class} for a key POLLING_INTERACTOR")
                        }
                    } catch (e: Exception) {
                        pollingChain.add(e.message)
                        null
                    }
                    if (pollingInteractor != null) break
                }
                if (pollingInteractor == null) {
                    error("Unable to resolve type ${BaseFlowInteractor::class.java.name} with dependency chain: ${pollingChain.reversed().joinToString(" -> ")}")
                }
                val name = AnalyticsInteractor::class.java.name
                val analyticsChain = LinkedHashSet<String?>()
                var analyticsInteractor: AnalyticsInteractor? = null
                // Searches the same containers again, independently of the polling search.
                for (dependencyContainer in container.b.a.values) {
                    analyticsInteractor = try {
                        when (val factory = dependencyContainer.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]) {
                            is Function0<*> -> factory.invoke() as AnalyticsInteractor
                            is Lazy<*> -> factory.value as AnalyticsInteractor
                            else -> error("Unregistered type ${AnalyticsInteractor::class} for a key $name")
                        }
                    } catch (e: Exception) {
                        analyticsChain.add(e.message)
                        null
                    }
                    if (analyticsInteractor != null) break
                }
                if (analyticsInteractor == null) {
                    error("Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${analyticsChain.reversed().joinToString(" -> ")}")
                }
                // Both interactors are non-null here because each failed search throws first.
                Processor3DSViewModelFactory(pollingInteractor, analyticsInteractor)
            }
            26 -> WebContentUtils.b(target as Ref.ObjectRef<*>)
            // Gives an empty string when the intent has no extras or no such key.
            27 -> (target as PaymentMethodMockActivity).intent.extras?.getString("PAYMENT_METHOD_TYPE") ?: ""
            // Reading the Lazy value computes the instance on first access; later reads return
            // that same instance.
            28 -> (target as DependencyHolder).component.lazyInstance.value
            else -> {
                val manager = target as SelfieStepStateManager
                // Passes the manager's own current step and state back into updateState.
                manager.updateState(manager.currentStep, manager.currentState)
                Unit
            }
        }

}
