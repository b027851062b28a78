/*
 * Builds objects or runs one-off actions on demand, each chosen by an integer kind fixed at
 * construction and applied to a single target object. invoke casts target to the type its kind
 * expects, then either returns a new or looked-up object or performs a side effect and returns
 * Unit. Several kinds assemble payment-SDK delegates from DependencyContainer maps keyed by class
 * name plus KClass, where an entry may be a Function0 factory or a Lazy. Some of those lookups
 * read one container and fail at once, while others scan every container of an SdkContainer, keep
 * the first success and report every failure message in the thrown error. Each call repeats its
 * work, apart from kind 12, which keeps a process-wide image cache in ImageCacheHolder, and kind
 * 22, which empties the holder it reads.
 */
package app.di.factory

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.core.os.bundleOf
import androidx.work.impl.WorkDatabase_Impl
import app.compose.layout.DispatchingLambda
import app.connection.CaptureUi
import app.platform.ClassPathEntry
import app.ui.callbacks.ActionDispatcher
import com.braze.Braze
import com.braze.BrazeFlushPushDeliveryReceiver
import com.braze.managers.h1_2
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.stripe.android.challenge.passive.PassiveChallengeActivity
import com.stripe.android.common.taptoadd.ui.DefaultTapToAddCollectingInteractor
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.NativeLinkArgs
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.e
import com.stripe.android.view.CardInputWidget
import identityverification.DocumentViewModel
import identityverification.RequiredCheck
import imagecache.ImageCacheConfig
import imageloader.ImageLoaderFactory
import imageutils.ImageCacheHolder
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.components.DefaultPaymentMethodManagerDelegate
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.implementation.core.presentation.PaymentMethodInitializer
import io.primer.android.components.implementation.core.presentation.PaymentMethodStarter
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.errors.domain.ErrorMapperRegistry
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.data.repository.NolPaySdkInitSdkInitConfigurationDataRepository
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.data.datasource.RemotePaypalCreateOrderDataSource
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.FetchVaultedPaymentMethodsInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.FindVaultedPaymentMethodInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.VaultedPaymentMethodsDeleteInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.VaultedPaymentMethodsExchangeInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.additionalData.VaultedPaymentMethodAdditionalDataValidatorRegistry
import io.primer.android.vault.implementation.vaultedMethods.domain.validation.resolvers.VaultManagerInitValidationRulesResolver
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.VaultManagerDelegate
import io.bratavo.voi.feedback.endride.OffboardingFragment
import io.bratavo.voi.obvador.FreeRideFragment
import kotlinx.coroutines.launch
import lazylist.LazyListHolder
import mathutil.lerp
import sdkprovider.SdkContainerProvider
import sizing.SizeRange
import units.Dimension
import workstore.WorkDatabaseDao

/**
 * Pairs an untyped target with a kind code. Each branch casts target to one fixed type, so a kind
 * paired with the wrong object throws ClassCastException on invoke, and a null target fails every
 * cast to a non-null type.
 */
class ServiceProvider2(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Kinds 0 through 28 each have their own branch. Any other value, negative ones included,
        // falls to the else branch and treats target as a CardInputWidget.
        return when (kind) {
            // Returns a new WorkDatabaseDao on every call, so two invokes give two distinct
            // wrappers around the same database.
            0 -> WorkDatabaseDao(target as WorkDatabase_Impl)
            // Kinds 1 and 2 send the same ActionTrigger event to two different target types. Both
            // return Unit, so the caller gets nothing back from invoke.
            1 -> {
                (target as DispatchingLambda).invoke(CaptureUi.Events.ActionTrigger)
                Unit
            }
            2 -> {
                (target as ActionDispatcher).invoke(CaptureUi.Events.ActionTrigger)
                Unit
            }
            // Sets the view model active on every call. A repeated invoke passes true again rather
            // than toggling.
            3 -> {
                (target as OffboardingFragment).viewModel.setActive(true)
                Unit
            }
            // Resolves the cached configuration source from the SDK container, then wraps it in a
            // new repository. The search fails only after every registered container has been
            // tried.
            4 -> {
                // The result of b.invoke() must be an SdkContainer. Any other type fails here,
                // before any lookup.
                val sdkContainer = (target as NolPayContainer).b.invoke() as SdkContainer
                // A LinkedHashSet keeps failure messages in the order they were met and drops
                // repeats. For example, containers failing with "A", "A" and "B" give the chain "A
                // -> B".
                val errors = LinkedHashSet<String?>()
                var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                // First SDK container that provides the cached configuration wins
                for (dependencyContainer in sdkContainer.a.values) {
                    // A container without the key yields a null entry, which reaches the else
                    // branch. That error and a failed cast are both caught, so the loop moves on
                    // to the next container instead of aborting.
                    source = try {
                        val entry = dependencyContainer.a[
                            DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class),
                        ]
                        // A Function0 entry runs its factory on each resolution. A Lazy entry
                        // hands back its one stored value.
                        when (entry) {
                            is Function0<*> -> entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            is Lazy<*> -> entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                            else -> error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                        }
                    } catch (exception: Exception) {
                        errors.add(exception.message)
                        null
                    }
                    if (source != null) break
                }
                // Also reached when a.values is empty, in which case nothing follows "dependency
                // chain: " in the message.
                if (source == null) {
                    error(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}",
                    )
                }
                // The null check above lets source pass here as non-null.
                NolPaySdkInitSdkInitConfigurationDataRepository(source)
            }
            // Returns the target itself after checking that it is a List. No copy is made.
            5 -> target as List<*>
            // Returns Unit after asking the fragment's navigation helper to navigate, passing the
            // fragment as origin.
            6 -> {
                val f = target as FreeRideFragment
                // Navigates from this fragment with "io.bratavo.payment_add_only" set to true in
                // the arguments.
                f.navigationHelper.navigateToFragment(
                    f, 2131361888,
                    bundleOf(Pair("io.bratavo.payment_add_only", true)),
                )
                Unit
            }
            // The value reached through c.a must be an Application, or the cast fails before the
            // integrity manager is created.
            7 -> IntegrityManagerFactory.createStandard((target as com.stripe.attestation.a_2).c.a as Application)
            // Kinds 8 and 9 hand the target to one static call and return whatever that call
            // returns.
            8 -> Braze.I(target as Braze)
            9 -> BrazeFlushPushDeliveryReceiver.a(target as Intent)
            // Unlike kind 4, these lookups read only this container, and their errors are not
            // caught. The initializer is resolved before the starter, so a missing initializer
            // fails before the starter's factory runs.
            10 -> {
                val container = target as ComponentsContainer
                val initializerName = PaymentMethodInitializer::class.java.name
                // A registration must match both the fully qualified class name and the KClass to
                // be found.
                val initializerEntry = container.a[DependencyContainer.Key(initializerName, PaymentMethodInitializer::class)]
                val initializer = when (initializerEntry) {
                    is Function0<*> -> initializerEntry.invoke() as PaymentMethodInitializer
                    is Lazy<*> -> initializerEntry.value as PaymentMethodInitializer
                    else -> error("Unregistered type ${PaymentMethodInitializer::class} for a key $initializerName")
                }
                val starterName = PaymentMethodStarter::class.java.name
                val starterEntry = container.a[DependencyContainer.Key(starterName, PaymentMethodStarter::class)]
                val starter = when (starterEntry) {
                    is Function0<*> -> starterEntry.invoke() as PaymentMethodStarter
                    is Lazy<*> -> starterEntry.value as PaymentMethodStarter
                    else -> error("Unregistered type ${PaymentMethodStarter::class} for a key $starterName")
                }
                DefaultPaymentMethodManagerDelegate(initializer, starter)
            }
            // Returns whatever the provider produces, cast to SdkContainer.
            11 -> (target as SdkContainerProvider).invoke() as SdkContainer
            // Creates the shared image cache on first use and returns the same instance
            // afterwards.
            12 -> {
                val holder = target as ImageLoaderFactory.AppContextHolder
                val context = holder.context
                // Locking on ImageCacheHolder means two threads that both find no cache cannot
                // each build and store one. The second thread sees the first one's instance.
                synchronized(ImageCacheHolder) {
                    var cache = ImageCacheHolder.instance
                    if (cache == null) {
                        val builder = ImageCacheConfig.Builder()
                        // A null cacheDir throws before anything is stored, so the next call tries
                        // again from scratch.
                        val cacheDir = context.cacheDir ?: error("cacheDir == null")
                        // The mkdirs result is ignored. A directory that already exists is fine,
                        // because only the image_cache path under it is handed on.
                        cacheDir.mkdirs()
                        builder.directory = ClassPathEntry.create(cacheDir.resolve("image_cache"))
                        cache = builder.build()
                        // The cache is stored before the lock is released, so every later call on
                        // any thread returns this instance.
                        ImageCacheHolder.instance = cache
                    }
                    cache
                }
            }
            // Acts only when the current result is a PaymentSheetResultState. Each condition reads
            // currentState() again rather than reusing one snapshot.
            13 -> {
                val vm = target as DocumentViewModel
                if (vm.currentState().result is DocumentViewModel.DocumentState.PaymentSheetResultState) {
                    val pendingChecks = vm.currentState().verification?.pendingChecks
                    // A pending face check without given consent only records that the call to
                    // action was clicked. Every other case, including a null verification, starts
                    // a token fetch instead.
                    if (pendingChecks != null && pendingChecks.contains(RequiredCheck.FACE_CHECK) &&
                        vm.currentState().consent != DocumentViewModel.ConsentState.GIVEN
                    ) {
                        // Re-reads the state and retries until compareAndSet succeeds against the
                        // value just read. A concurrent update is never overwritten with stale
                        // fields, and only consent changes.
                        do {
                            val flow = vm.stateFlow
                            val value = flow.value
                        } while (!flow.compareAndSet(value, value.copy(consent = DocumentViewModel.ConsentState.NOT_GIVEN_CLICKED_CTA)))
                    } else {
                        // The previous job reference is passed to b(null) before being replaced.
                        // The new job runs fetchSdkToken with the view model as its
                        // CoroutineScope.
                        vm.sdkTokenJob?.b(null)
                        vm.sdkTokenJob = vm.launch { vm.fetchSdkToken() }
                    }
                }
                Unit
            }
            // Kinds 14 to 16 forward the target to a single call and return its result.
            14 -> (target as SelectionController).d.e()
            15 -> com.braze.managers.g_2.b(target as com.braze.managers.d_2)
            16 -> h1_2.a(target as com.braze.events.internal.t_2)
            // Builds a VaultManagerDelegate from eight dependencies. Four come straight from this
            // container and throw uncaught if missing. The other four are found by scanning every
            // SDK container, where the first success wins and failures are collected into the
            // error message.
            17 -> {
                val container = target as VaultManagerContainer
                val resolverName = VaultManagerInitValidationRulesResolver::class.java.name
                val resolverEntry = container.a[DependencyContainer.Key(resolverName, VaultManagerInitValidationRulesResolver::class)]
                val resolver = when (resolverEntry) {
                    is Function0<*> -> resolverEntry.invoke() as VaultManagerInitValidationRulesResolver
                    is Lazy<*> -> resolverEntry.value as VaultManagerInitValidationRulesResolver
                    else -> error("Unregistered type ${VaultManagerInitValidationRulesResolver::class} for a key $resolverName")
                }
                val fetchName = FetchVaultedPaymentMethodsInteractor::class.java.name
                val fetchEntry = container.a[DependencyContainer.Key(fetchName, FetchVaultedPaymentMethodsInteractor::class)]
                val fetchInteractor = when (fetchEntry) {
                    is Function0<*> -> fetchEntry.invoke() as FetchVaultedPaymentMethodsInteractor
                    is Lazy<*> -> fetchEntry.value as FetchVaultedPaymentMethodsInteractor
                    else -> error("Unregistered type ${FetchVaultedPaymentMethodsInteractor::class} for a key $fetchName")
                }
                // The provider is kept and invoked again before each of the four scans, so each
                // scan uses whatever SdkContainer that call returns.
                val sdkProvider = container.b

                // Same scan as kind 4: missing keys and bad casts are recorded, and the next
                // container is tried.
                val deleteContainers = (sdkProvider.invoke() as SdkContainer).a.values
                val deleteName = VaultedPaymentMethodsDeleteInteractor::class.java.name
                val deleteErrors = LinkedHashSet<String?>()
                var deleteInteractor: VaultedPaymentMethodsDeleteInteractor? = null
                for (dependencyContainer in deleteContainers) {
                    deleteInteractor = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(deleteName, VaultedPaymentMethodsDeleteInteractor::class)]
                        when (entry) {
                            is Function0<*> -> entry.invoke() as VaultedPaymentMethodsDeleteInteractor
                            is Lazy<*> -> entry.value as VaultedPaymentMethodsDeleteInteractor
                            else -> error("Unregistered type ${VaultedPaymentMethodsDeleteInteractor::class} for a key $deleteName")
                        }
                    } catch (exception: Exception) {
                        deleteErrors.add(exception.message)
                        null
                    }
                    if (deleteInteractor != null) break
                }
                // Fails here only after every container failed, listing their distinct messages
                // joined by " -> ".
                if (deleteInteractor == null) {
                    error(
                        "Unable to resolve type ${VaultedPaymentMethodsDeleteInteractor::class.java.name} with dependency chain: ${deleteErrors.toList().joinToString(" -> ")}",
                    )
                }

                // Exchange and find come from this container only, like the resolver and fetch
                // lookups above.
                val exchangeName = VaultedPaymentMethodsExchangeInteractor::class.java.name
                val exchangeEntry = container.a[DependencyContainer.Key(exchangeName, VaultedPaymentMethodsExchangeInteractor::class)]
                val exchangeInteractor = when (exchangeEntry) {
                    is Function0<*> -> exchangeEntry.invoke() as VaultedPaymentMethodsExchangeInteractor
                    is Lazy<*> -> exchangeEntry.value as VaultedPaymentMethodsExchangeInteractor
                    else -> error("Unregistered type ${VaultedPaymentMethodsExchangeInteractor::class} for a key $exchangeName")
                }
                val findName = FindVaultedPaymentMethodInteractor::class.java.name
                val findEntry = container.a[DependencyContainer.Key(findName, FindVaultedPaymentMethodInteractor::class)]
                val findInteractor = when (findEntry) {
                    is Function0<*> -> findEntry.invoke() as FindVaultedPaymentMethodInteractor
                    is Lazy<*> -> findEntry.value as FindVaultedPaymentMethodInteractor
                    else -> error("Unregistered type ${FindVaultedPaymentMethodInteractor::class} for a key $findName")
                }

                // The analytics, error-mapper and validator scans below follow the same
                // first-success rule, each with its own set of messages.
                val analyticsContainers = (sdkProvider.invoke() as SdkContainer).a.values
                val analyticsName = AnalyticsInteractor::class.java.name
                val analyticsErrors = LinkedHashSet<String?>()
                var analyticsInteractor: AnalyticsInteractor? = null
                for (dependencyContainer in analyticsContainers) {
                    analyticsInteractor = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(analyticsName, AnalyticsInteractor::class)]
                        when (entry) {
                            is Function0<*> -> entry.invoke() as AnalyticsInteractor
                            is Lazy<*> -> entry.value as AnalyticsInteractor
                            else -> error("Unregistered type ${AnalyticsInteractor::class} for a key $analyticsName")
                        }
                    } catch (exception: Exception) {
                        analyticsErrors.add(exception.message)
                        null
                    }
                    if (analyticsInteractor != null) break
                }
                if (analyticsInteractor == null) {
                    error(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${analyticsErrors.toList().joinToString(" -> ")}",
                    )
                }

                val errorMapperContainers = (sdkProvider.invoke() as SdkContainer).a.values
                val errorMapperName = ErrorMapperRegistry::class.java.name
                val errorMapperErrors = LinkedHashSet<String?>()
                var errorMapperRegistry: ErrorMapperRegistry? = null
                for (dependencyContainer in errorMapperContainers) {
                    errorMapperRegistry = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(errorMapperName, ErrorMapperRegistry::class)]
                        when (entry) {
                            is Function0<*> -> entry.invoke() as ErrorMapperRegistry
                            is Lazy<*> -> entry.value as ErrorMapperRegistry
                            else -> error("Unregistered type ${ErrorMapperRegistry::class} for a key $errorMapperName")
                        }
                    } catch (exception: Exception) {
                        errorMapperErrors.add(exception.message)
                        null
                    }
                    if (errorMapperRegistry != null) break
                }
                if (errorMapperRegistry == null) {
                    error(
                        "Unable to resolve type ${ErrorMapperRegistry::class.java.name} with dependency chain: ${errorMapperErrors.toList().joinToString(" -> ")}",
                    )
                }

                val validatorContainers = (sdkProvider.invoke() as SdkContainer).a.values
                val validatorName = VaultedPaymentMethodAdditionalDataValidatorRegistry::class.java.name
                val validatorErrors = LinkedHashSet<String?>()
                var validatorRegistry: VaultedPaymentMethodAdditionalDataValidatorRegistry? = null
                for (dependencyContainer in validatorContainers) {
                    validatorRegistry = try {
                        val entry = dependencyContainer.a[
                            DependencyContainer.Key(validatorName, VaultedPaymentMethodAdditionalDataValidatorRegistry::class),
                        ]
                        when (entry) {
                            is Function0<*> -> entry.invoke() as VaultedPaymentMethodAdditionalDataValidatorRegistry
                            is Lazy<*> -> entry.value as VaultedPaymentMethodAdditionalDataValidatorRegistry
                            else -> error("Unregistered type ${VaultedPaymentMethodAdditionalDataValidatorRegistry::class} for a key $validatorName")
                        }
                    } catch (exception: Exception) {
                        validatorErrors.add(exception.message)
                        null
                    }
                    if (validatorRegistry != null) break
                }
                if (validatorRegistry == null) {
                    error(
                        "Unable to resolve type ${VaultedPaymentMethodAdditionalDataValidatorRegistry::class.java.name} with dependency chain: ${validatorErrors.toList().joinToString(" -> ")}",
                    )
                }

                // The arguments are passed positionally, so their order must match the
                // constructor's parameter order.
                VaultManagerDelegate(
                    resolver, fetchInteractor, deleteInteractor, exchangeInteractor, findInteractor,
                    analyticsInteractor, errorMapperRegistry, validatorRegistry,
                )
            }
            // Passes the SizeRange bounds and the provider's fraction to lerp and wraps the result
            // in a Dimension. Only the fraction comes from the target, so every provider shares
            // the same bounds.
            18 -> Dimension(lerp(SizeRange.minSize, SizeRange.maxSize, (target as SizeRange.SizeProvider).fraction()))
            // Returns null when c is null, and also when the bundle is still empty after c(this).
            // Otherwise it returns the filled bundle.
            19 -> (target as androidx.compose.runtime.saveable.p_2).c?.let { controller ->
                bundleOf().apply { controller.c(this) }.takeIf { !it.isEmpty }
            }
            // Clears b on the target and returns Unit. Calling it again has the same effect.
            20 -> {
                (target as androidx.lifecycle.g_2).b = null
                Unit
            }
            // Finds a PrimerHttpClient by scanning the PayPal container's SDK containers, then
            // builds the create-order data source around it.
            21 -> {
                val sdkContainer = (target as PaypalContainer).b.invoke() as SdkContainer
                val name = PrimerHttpClient::class.java.name
                val errors = LinkedHashSet<String?>()
                var client: PrimerHttpClient? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: PrimerHttpClient? = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(name, PrimerHttpClient::class)]
                        when (entry) {
                            is Function0<*> -> entry.invoke() as PrimerHttpClient
                            is Lazy<*> -> entry.value as PrimerHttpClient
                            else -> error("Unregistered type ${PrimerHttpClient::class} for a key $name")
                        }
                    } catch (exception: Exception) {
                        errors.add(exception.message)
                        null
                    }
                    // The result sits in a local and is copied into client only on success. A
                    // failing container therefore never leaves client holding anything.
                    if (resolved != null) {
                        client = resolved
                        break
                    }
                }
                if (client == null) {
                    error(
                        "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}",
                    )
                }
                RemotePaypalCreateOrderDataSource(client)
            }
            // Calls each stored factory in list order and joins their lists into one. For example,
            // factories returning [a, b] and [c] give [a, b, c].
            22 -> {
                val holder = target as LazyListHolder
                val factories = holder.factories
                val out = ArrayList<Any?>()
                val size = factories.size
                for (index in 0 until size) {
                    // Each factory must be a Function0 that returns a List. Anything else throws
                    // ClassCastException partway through, with the lists gathered so far
                    // discarded.
                    out.addAll((factories[index] as Function0<*>).invoke() as List<*>)
                }
                // Emptying the list means a second invoke returns an empty list instead of running
                // the factories again. If a factory throws, this line is not reached and the
                // factories stay in place.
                holder.factories = emptyList()
                out
            }
            // Kinds 23 to 28 each cast the target and return the result of one static or companion
            // call.
            23 -> PassiveChallengeActivity.s(target as PassiveChallengeActivity)
            24 -> DefaultTapToAddCollectingInteractor.Factory.a(target as DefaultTapToAddCollectingInteractor.Factory)
            25 -> TapToAddNavigator.Screen.Confirmation.d(target as TapToAddNavigator.Screen.Confirmation)
            26 -> LinkActivityViewModel.Companion.a(target as NativeLinkArgs)
            27 -> PaymentLauncherFactory.d(target as Context)
            // The type arguments of Function1 are erased, so this cast checks only that target is
            // some Function1. A wrong parameter type surfaces later, inside the call.
            28 -> e(target as Function1<Any?, Unit>)
            else -> CardInputWidget.a(target as CardInputWidget)
        }
    }
}
