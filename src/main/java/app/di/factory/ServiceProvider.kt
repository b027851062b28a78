/*
 * Turns a stored target object and an integer kind code into one deferred action, run when the
 * instance is invoked. Some branches build objects such as a work DAO, a memory cache holder, and
 * payment interactors and delegates. Others run a side effect on a UI object and return Unit, and
 * the rest pass target to a static helper. The building branches resolve each dependency by a key
 * made of class name plus class. Some keys are read straight from a container's own map; shared
 * ones are searched across every container of an SdkContainer until one yields them, and the
 * collected failure messages are thrown only when none does.
 */
package app.di.factory

import actions.ActionDispatcher
import activityscore3.ActivityScoreViewModel
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.navigation.fragment.findNavController
import androidx.work.impl.WorkDatabase_Impl
import com.braze.managers.BrazeGeofenceManager
import com.braze.managers.d1_2
import com.braze.managers.d_2
import com.braze.managers.f_2
import com.braze.managers.h1_2
import com.braze.managers.j_2
import com.braze.managers.w_2
import com.braze.models.Banner
import com.stripe.android.common.taptoadd.ui.TapToAddNavigator
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor
import com.stripe.android.paymentsheet.ui.q
import app.common.CommonUtils
import compat.SystemServices
import eventhandler.EventHandler
import identityverification.DocumentViewModel
import imageutil.BitmapDefaults
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.clientSessionActions.di.ActionsContainer
import io.primer.android.clientSessionActions.domain.DefaultActionInteractor
import io.primer.android.clientSessionActions.domain.handlers.CheckoutClientSessionActionsHandler
import io.primer.android.clientSessionActions.domain.repository.ActionRepository
import io.primer.android.clientSessionActions.domain.validator.ActionUpdateFilter
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.implementation.core.presentation.DefaultPaymentMethodStarter
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.CoroutineScopeProvider
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.paymentmethods.core.composer.provider.PaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.composer.provider.VaultedPaymentMethodProviderFactoryRegistry
import io.primer.android.paymentmethods.core.composer.registry.PaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.composer.registry.VaultedPaymentMethodComposerRegistry
import io.primer.android.paymentmethods.core.ui.navigation.PaymentMethodNavigationFactoryRegistry
import io.primer.android.payments.core.helpers.PaymentMethodShowedHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.domain.PaypalOrderInfoInteractor
import io.primer.android.paypal.implementation.tokenization.domain.repository.PaypalInfoRepository
import io.primer.android.paypal.implementation.validation.resolvers.PaypalCheckoutOrderInfoValidationRulesResolver
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.presentation.delegate.VaultManagerComposerDelegate
import io.bratavo.voi.feedback.endride.OffboardingFragment
import io.bratavo.voi.impact.ImpactDashboardFragment
import io.bratavo.voi.impact.ImpactDashboardViewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import lazylist.LazyListHolder
import loader.LoaderConfig
import memorycache.BoundedMemoryCache
import memorycache.MemoryCache
import memorycache.MemoryCacheHolder
import memorycache.MemoryCacheStats
import memorycache.UnboundedMemoryCache
import app.providers.SharedContainerHelper
import sdkprovider.SdkContainerSupplier
import app.snackbar.SnackbarHelper
import uicontract.UiContract
import workdb.WorkDao

/**
 * Holds a target and a kind code, both fixed at construction, so every invoke reruns the same
 * branch. Building branches call a registered Function0 again on each invoke, while a Lazy entry
 * hands back the instance it already holds. The kind must match target's real type, otherwise the
 * cast in the chosen branch throws ClassCastException.
 */
class ServiceProvider(val target: Any?, val kind: Int) : () -> Any?
{
    /**
     * Returns the branch result as Any?, so callers cast it to whatever their kind produces. Any
     * kind not matched below, including negative values and anything above 28, reaches the else
     * branch and is treated as an UpdatePaymentMethodInteractor.
     */
    override fun invoke(): Any? =
        when (kind)
        {
            // Constructs a new WorkDao around the database on every invoke rather than reusing
            // one.
            0 -> WorkDao(target as WorkDatabase_Impl)
            // Sends the Triggered event to the handler and discards whatever the handler returns.
            1 -> run {
                (target as EventHandler).invoke(UiContract.Event.Triggered)
                // Returns Unit explicitly so callers of side-effect kinds always get the same
                // value back.
                Unit
            }

            // Passes false to the fragment view model's update and returns Unit, ignoring any
            // result of update.
            2 -> {
                (target as OffboardingFragment).viewModel.update(false)
                Unit
            }

            // Returns an iterator over target through the shared utility; target must be an object
            // array, because a primitive array such as IntArray fails this cast.
            3 -> CommonUtils.arrayIterator(target as Array<Any?>)
            4 -> run {
                // Captures the anchors and the value from n() together in one Pair, both read from
                // the same state object at the same moment.
                val state = target as AnchoredDraggableState<*>
                Pair(
                    state.anchors,
                    state.n()
                )
            }

            // Builds a DefaultActionInteractor from five dependencies. The action repository and
            // the update filter come only from the actions container's own map. The configuration
            // repository, error resolver and actions handler are searched across the SDK
            // containers. The sixth constructor argument is the literal true.
            5 -> run {
                val actionsContainer = target as ActionsContainer

                val repositoryName = ActionRepository::class.java.name
                // A missing key gives null, which falls to the else branch and throws at once;
                // this direct lookup has no fallback to other containers.
                val repositoryEntry = actionsContainer.a[DependencyContainer.Key(repositoryName, ActionRepository::class)]
                // A Function0 entry is a factory that runs on every resolution, while a Lazy entry
                // returns the same value after its first access. Any other entry type throws.
                val actionRepository = when (repositoryEntry)
                {
                    is Function0<*> -> repositoryEntry() as ActionRepository
                    is Lazy<*> -> repositoryEntry.value as ActionRepository
                    else -> throw IllegalStateException("Unregistered type ${ActionRepository::class} for a key $repositoryName")
                }

                // The provider held in b is invoked again before each search below and its result
                // cast to SdkContainer. Each search therefore works on whatever containers it
                // returns at that moment.
                val sdkContainerProvider = actionsContainer.b
                val name = ConfigurationRepository::class.java.name
                var dependency: ConfigurationRepository? = null
                // A LinkedHashSet keeps failure messages in the order the containers failed and
                // drops repeats. Two containers failing with the same message therefore show up
                // once in the thrown chain.
                val errors: MutableSet<String?> = LinkedHashSet()

                // Containers are tried in the order the map's values iterate. The first one that
                // yields the type decides the result.
                val containers = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers)
                {
                    // Any Exception from one container is caught so the next container can be
                    // tried. This covers the unregistered-key throw below, a failing factory, and
                    // a failed cast.
                    try
                    {
                        val key = DependencyContainer.Key(name, ConfigurationRepository::class)
                        val entry = container.a[key]
                        dependency = when (entry)
                        {
                            is Function0<*> -> entry() as ConfigurationRepository
                            is Lazy<*> -> entry.value as ConfigurationRepository
                            else -> throw IllegalStateException("Unregistered type ${ConfigurationRepository::class} for a key $name")
                        }
                    } catch (e: Exception)
                    {
                        // A null message is kept as a null element and prints as null when the
                        // chain is joined.
                        errors.add(e.message)
                    }

                    // Stops at the first container that resolved the dependency. Later containers
                    // are not consulted even if they register the same key.
                    if (dependency != null)
                    {
                        break
                    }
                }
                // Example: with three containers where the first two lack the key and the third
                // has it, no exception is thrown and the two messages are discarded. If the
                // SdkContainer holds no containers, the loop never runs and the exception carries
                // an empty chain.
                val configurationRepository = dependency ?: throw IllegalStateException(
                    "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}"
                )

                val filterName = ActionUpdateFilter::class.java.name
                // Like the repository, the filter must be registered in the actions container's
                // own map. Only the three searched types may live in the shared SDK containers.
                val filterEntry = actionsContainer.a[DependencyContainer.Key(filterName, ActionUpdateFilter::class)]
                val actionUpdateFilter = when (filterEntry)
                {
                    is Function0<*> -> filterEntry() as ActionUpdateFilter
                    is Lazy<*> -> filterEntry.value as ActionUpdateFilter
                    else -> throw IllegalStateException("Unregistered type ${ActionUpdateFilter::class} for a key $filterName")
                }

                // Repeats the container search for the error resolver, with its own result
                // variable and failure set so an earlier search's messages are not mixed in.
                val name_c2 = BaseErrorResolver::class.java.name
                var dependency_c2: BaseErrorResolver? = null
                val errors_c2: MutableSet<String?> = LinkedHashSet()

                val containers_c2 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c2)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c2, BaseErrorResolver::class)
                        val entry_c2 = container.a[key]
                        dependency_c2 = when (entry_c2)
                        {
                            is Function0<*> -> entry_c2() as BaseErrorResolver
                            is Lazy<*> -> entry_c2.value as BaseErrorResolver
                            else -> throw IllegalStateException("Unregistered type ${BaseErrorResolver::class} for a key $name_c2")
                        }
                    } catch (e: Exception)
                    {
                        errors_c2.add(e.message)
                    }

                    if (dependency_c2 != null)
                    {
                        break
                    }
                }
                val errorResolver = dependency_c2 ?: throw IllegalStateException(
                    "Unable to resolve type ${BaseErrorResolver::class.java.name} with dependency chain: ${errors_c2.toList().joinToString(" -> ")}"
                )

                // Searches the SDK containers for the checkout actions handler in the same
                // first-match way.
                val name_c3 = CheckoutClientSessionActionsHandler::class.java.name
                var dependency_c3: CheckoutClientSessionActionsHandler? = null
                val errors_c3: MutableSet<String?> = LinkedHashSet()

                val containers_c3 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c3)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c3, CheckoutClientSessionActionsHandler::class)
                        val entry_c3 = container.a[key]
                        dependency_c3 = when (entry_c3)
                        {
                            is Function0<*> -> entry_c3() as CheckoutClientSessionActionsHandler
                            is Lazy<*> -> entry_c3.value as CheckoutClientSessionActionsHandler
                            else -> throw IllegalStateException("Unregistered type ${CheckoutClientSessionActionsHandler::class} for a key $name_c3")
                        }
                    } catch (e: Exception)
                    {
                        errors_c3.add(e.message)
                    }

                    if (dependency_c3 != null)
                    {
                        break
                    }
                }
                val actionsHandler = dependency_c3 ?: throw IllegalStateException(
                    "Unable to resolve type ${CheckoutClientSessionActionsHandler::class.java.name} with dependency chain: ${errors_c3.toList().joinToString(" -> ")}"
                )

                // Construction happens only after all five dependencies are resolved, so any one
                // that cannot be resolved aborts the branch before an interactor exists.
                DefaultActionInteractor(
                    actionRepository,
                    configurationRepository,
                    actionUpdateFilter,
                    errorResolver,
                    actionsHandler,
                    true
                )
            }

            // Shows a snackbar on the host fragment with two strings read from resource ids and
            // the trailing argument 28, then calls e() on the fragment's NavController. getString
            // throws IllegalStateException when the fragment is not attached to a context, so this
            // kind must run while the host is attached.
            6 -> run {
                val host = target as ManagePaymentMethodsHostFragment
                val title = host.getString(2132018094)
                val message = host.getString(2132020718)
                SnackbarHelper.showSnackbar(
                    host,
                    title,
                    message,
                    null,
                    null,
                    28
                )
                // Runs after the snackbar call returns. findNavController throws
                // IllegalStateException when the fragment is not hosted in navigation.
                host.findNavController().e()
                Unit
            }

            7 -> run {
                (target as ActivityScoreViewModel).refresh()
                Unit
            }

            // Builds a DefaultPaymentMethodStarter from six dependencies. Unlike kind 5, every one
            // of them is found by searching the SDK containers supplied through b, and nothing is
            // read from the components container's own map.
            8 -> run {
                val componentsContainer = target as ComponentsContainer
                val sdkContainerProvider = componentsContainer.b

                // First search: the analytics interactor. A failing container only adds its
                // message to the set; the exception is thrown after every container has been
                // tried.
                val name = AnalyticsInteractor::class.java.name
                var dependency: AnalyticsInteractor? = null
                val errors: MutableSet<String?> = LinkedHashSet()

                val containers = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name, AnalyticsInteractor::class)
                        val entry = container.a[key]
                        dependency = when (entry)
                        {
                            is Function0<*> -> entry() as AnalyticsInteractor
                            is Lazy<*> -> entry.value as AnalyticsInteractor
                            else -> throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $name")
                        }
                    } catch (e: Exception)
                    {
                        errors.add(e.message)
                    }

                    if (dependency != null)
                    {
                        break
                    }
                }
                val analyticsInteractor = dependency ?: throw IllegalStateException(
                    "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}"
                )

                // Searches for the composer registry, invoking the provider again to get the
                // current containers.
                val name_c2 = PaymentMethodComposerRegistry::class.java.name
                var dependency_c2: PaymentMethodComposerRegistry? = null
                val errors_c2: MutableSet<String?> = LinkedHashSet()

                val containers_c2 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c2)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c2, PaymentMethodComposerRegistry::class)
                        val entry_c2 = container.a[key]
                        dependency_c2 = when (entry_c2)
                        {
                            is Function0<*> -> entry_c2() as PaymentMethodComposerRegistry
                            is Lazy<*> -> entry_c2.value as PaymentMethodComposerRegistry
                            else -> throw IllegalStateException("Unregistered type ${PaymentMethodComposerRegistry::class} for a key $name_c2")
                        }
                    } catch (e: Exception)
                    {
                        errors_c2.add(e.message)
                    }

                    if (dependency_c2 != null)
                    {
                        break
                    }
                }
                val paymentMethodComposerRegistry = dependency_c2 ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodComposerRegistry::class.java.name} with dependency chain: ${errors_c2.toList().joinToString(" -> ")}"
                )

                // Searches for the provider factory registry in the same first-match order.
                val name_c3 = PaymentMethodProviderFactoryRegistry::class.java.name
                var dependency_c3: PaymentMethodProviderFactoryRegistry? = null
                val errors_c3: MutableSet<String?> = LinkedHashSet()

                val containers_c3 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c3)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c3, PaymentMethodProviderFactoryRegistry::class)
                        val entry_c3 = container.a[key]
                        dependency_c3 = when (entry_c3)
                        {
                            is Function0<*> -> entry_c3() as PaymentMethodProviderFactoryRegistry
                            is Lazy<*> -> entry_c3.value as PaymentMethodProviderFactoryRegistry
                            else -> throw IllegalStateException("Unregistered type ${PaymentMethodProviderFactoryRegistry::class} for a key $name_c3")
                        }
                    } catch (e: Exception)
                    {
                        errors_c3.add(e.message)
                    }

                    if (dependency_c3 != null)
                    {
                        break
                    }
                }
                val paymentMethodProviderFactoryRegistry = dependency_c3 ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodProviderFactoryRegistry::class.java.name} with dependency chain: ${errors_c3.toList().joinToString(" -> ")}"
                )

                // Searches for the navigation factory registry. Kind 21 resolves the same type
                // with an identical search.
                val name_c4 = PaymentMethodNavigationFactoryRegistry::class.java.name
                var dependency_c4: PaymentMethodNavigationFactoryRegistry? = null
                val errors_c4: MutableSet<String?> = LinkedHashSet()

                val containers_c4 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c4)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c4, PaymentMethodNavigationFactoryRegistry::class)
                        val entry_c4 = container.a[key]
                        dependency_c4 = when (entry_c4)
                        {
                            is Function0<*> -> entry_c4() as PaymentMethodNavigationFactoryRegistry
                            is Lazy<*> -> entry_c4.value as PaymentMethodNavigationFactoryRegistry
                            else -> throw IllegalStateException("Unregistered type ${PaymentMethodNavigationFactoryRegistry::class} for a key $name_c4")
                        }
                    } catch (e: Exception)
                    {
                        errors_c4.add(e.message)
                    }

                    if (dependency_c4 != null)
                    {
                        break
                    }
                }
                val paymentMethodNavigationFactoryRegistry = dependency_c4 ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodNavigationFactoryRegistry::class.java.name} with dependency chain: ${errors_c4.toList().joinToString(" -> ")}"
                )

                // Searches for the handler that is passed in as the fifth constructor argument.
                val name_c5 = PaymentMethodShowedHandler::class.java.name
                var dependency_c5: PaymentMethodShowedHandler? = null
                val errors_c5: MutableSet<String?> = LinkedHashSet()

                val containers_c5 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c5)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c5, PaymentMethodShowedHandler::class)
                        val entry_c5 = container.a[key]
                        dependency_c5 = when (entry_c5)
                        {
                            is Function0<*> -> entry_c5() as PaymentMethodShowedHandler
                            is Lazy<*> -> entry_c5.value as PaymentMethodShowedHandler
                            else -> throw IllegalStateException("Unregistered type ${PaymentMethodShowedHandler::class} for a key $name_c5")
                        }
                    } catch (e: Exception)
                    {
                        errors_c5.add(e.message)
                    }

                    if (dependency_c5 != null)
                    {
                        break
                    }
                }
                val paymentMethodShowedHandler = dependency_c5 ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodShowedHandler::class.java.name} with dependency chain: ${errors_c5.toList().joinToString(" -> ")}"
                )

                // Searches for the tokenized payment method repository, the last of the six.
                val name_c6 = TokenizedPaymentMethodRepository::class.java.name
                var dependency_c6: TokenizedPaymentMethodRepository? = null
                val errors_c6: MutableSet<String?> = LinkedHashSet()

                val containers_c6 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c6)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c6, TokenizedPaymentMethodRepository::class)
                        val entry_c6 = container.a[key]
                        dependency_c6 = when (entry_c6)
                        {
                            is Function0<*> -> entry_c6() as TokenizedPaymentMethodRepository
                            is Lazy<*> -> entry_c6.value as TokenizedPaymentMethodRepository
                            else -> throw IllegalStateException("Unregistered type ${TokenizedPaymentMethodRepository::class} for a key $name_c6")
                        }
                    } catch (e: Exception)
                    {
                        errors_c6.add(e.message)
                    }

                    if (dependency_c6 != null)
                    {
                        break
                    }
                }
                val tokenizedPaymentMethodRepository = dependency_c6 ?: throw IllegalStateException(
                    "Unable to resolve type ${TokenizedPaymentMethodRepository::class.java.name} with dependency chain: ${errors_c6.toList().joinToString(" -> ")}"
                )

                // Arguments follow the constructor's parameter order exactly, and all six must
                // resolve before this line is reached.
                DefaultPaymentMethodStarter(
                    analyticsInteractor,
                    paymentMethodComposerRegistry,
                    paymentMethodProviderFactoryRegistry,
                    paymentMethodNavigationFactoryRegistry,
                    paymentMethodShowedHandler,
                    tokenizedPaymentMethodRepository
                )
            }

            // Invokes the supplier and casts its result to SdkContainer, so a null or differently
            // typed result throws here.
            9 -> (target as SdkContainerSupplier).invoke() as SdkContainer
            // Wraps the shared container in a new helper object on each invoke.
            10 -> SharedContainerHelper(target as SharedContainer)
            // Sizes an in-memory cache from the device's per-app memory class: 20 percent of it,
            // or 15 percent on a low-RAM device, converted from megabytes to bytes. The cache and
            // its stats are then returned together in a holder.
            11 -> {
                val context = (target as LoaderConfig.Builder).context
                val bitmapConfig = BitmapDefaults.defaultConfig
                // Stays at 0.20 whenever the ActivityManager lookup throws, including when the
                // service comes back null and the non-null assertion fails.
                var cachePercent = 0.20
                try
                {
                    val am = SystemServices.getSystemService(context, ActivityManager::class.java)!!
                    // Low-RAM devices get a smaller share so the cache claims less of an already
                    // small heap.
                    if (am.isLowRamDevice)
                    {
                        cachePercent = 0.15
                    }
                } catch (e: Exception)
                {
                    // Keep the default percentage
                }
                val stats = MemoryCacheStats()
                // A non-positive percent gives size 0, which selects the unbounded cache. Example:
                // a memory class of 256 at 0.20 gives 0.20 * 256 * 1024 * 1024 = 53687091.2, and
                // toInt truncates this to 53687091 bytes. A low-RAM device reporting 128 at 0.15
                // gives 20132659 bytes.
                val size = if (cachePercent > 0.0)
                {
                    val sizingBitmapConfig = BitmapDefaults.defaultConfig
                    // Memory class in megabytes that is used when the real value cannot be read.
                    var memoryClass = 256
                    try
                    {
                        val am = SystemServices.getSystemService(context, ActivityManager::class.java)!!
                        // Apps that set the large-heap flag in their manifest are sized from
                        // largeMemoryClass instead of memoryClass.
                        val isLargeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                        memoryClass = if (isLargeHeap)
                        {
                            am.largeMemoryClass
                        } else
                        {
                            am.memoryClass
                        }
                    } catch (e: Exception)
                    {
                        // Keep the default memory class
                    }
                    (cachePercent * memoryClass * 1024.0 * 1024.0).toInt()
                } else
                {
                    0
                }
                // Any positive size gives a bounded cache, and zero falls back to an unbounded
                // one. The same stats object goes to the cache and to the holder, so both see the
                // same counts.
                val cache: MemoryCache = if (size > 0)
                {
                    // The computed byte size is passed unchanged as the bound, together with the
                    // shared stats.
                    BoundedMemoryCache(size, stats)
                } else
                {
                    UnboundedMemoryCache(stats)
                }
                // Returns the holder that pairs the chosen cache with the stats it records into.
                MemoryCacheHolder(cache, stats)
            }

            12 -> run {
                val documentViewModel = target as DocumentViewModel
                // Reads the state once, so the check and the decision use the same snapshot.
                val state = documentViewModel.state.value
                // Finishes only when the state is a PaymentSheetResultState. Any other state,
                // including null, leaves the flow running and still returns Unit.
                if (state is DocumentViewModel.DocumentState.PaymentSheetResultState)
                {
                    documentViewModel.finish()
                }
                Unit
            }

            // Resets the dashboard's pending effect to ImpactEffectNone by writing the view
            // model's effect value directly.
            13 -> run {
                (target as ImpactDashboardFragment).viewModel.effect.value =
                    ImpactDashboardViewModel.ImpactEffect.ImpactEffectNone
                Unit
            }

            // Calls b() on the controller's d member and returns its result unchanged.
            14 -> (target as SelectionController).d.b()
            // Kinds 15 through 19 each cast target to the type shown, pass it as the only argument
            // to a static helper, and return that helper's result unchanged.
            15 -> BrazeGeofenceManager.r(target as BrazeGeofenceManager)
            16 -> f_2.b(target as d_2)
            17 -> h1_2.a(target as d1_2)
            18 -> j_2.b(target as Banner)
            19 -> w_2.b(target as w_2)
            // Reads the function out of the ObjectRef at invoke time, not at construction, so
            // assigning element before invoking changes what runs. A null element fails the cast
            // and throws.
            20 -> run {
                ((target as Ref.ObjectRef<*>).element as Function0<*>).invoke()
                Unit
            }

            // Builds a VaultManagerComposerDelegate. Five of its dependencies are searched across
            // the SDK containers supplied through b, and one is created directly.
            21 -> run {
                val vaultContainer = target as VaultManagerContainer
                val sdkContainerProvider = vaultContainer.b

                // Searches for the navigation factory registry with the same first-match search
                // that kind 8 uses.
                val name = PaymentMethodNavigationFactoryRegistry::class.java.name
                var dependency: PaymentMethodNavigationFactoryRegistry? = null
                val errors: MutableSet<String?> = LinkedHashSet()

                val containers = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name, PaymentMethodNavigationFactoryRegistry::class)
                        val entry = container.a[key]
                        dependency = when (entry)
                        {
                            is Function0<*> -> entry() as PaymentMethodNavigationFactoryRegistry
                            is Lazy<*> -> entry.value as PaymentMethodNavigationFactoryRegistry
                            else -> throw IllegalStateException("Unregistered type ${PaymentMethodNavigationFactoryRegistry::class} for a key $name")
                        }
                    } catch (e: Exception)
                    {
                        errors.add(e.message)
                    }

                    if (dependency != null)
                    {
                        break
                    }
                }
                val paymentMethodNavigationFactoryRegistry = dependency ?: throw IllegalStateException(
                    "Unable to resolve type ${PaymentMethodNavigationFactoryRegistry::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}"
                )

                // Searches for the vaulted composer registry.
                val name_c2 = VaultedPaymentMethodComposerRegistry::class.java.name
                var dependency_c2: VaultedPaymentMethodComposerRegistry? = null
                val errors_c2: MutableSet<String?> = LinkedHashSet()

                val containers_c2 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c2)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c2, VaultedPaymentMethodComposerRegistry::class)
                        val entry_c2 = container.a[key]
                        dependency_c2 = when (entry_c2)
                        {
                            is Function0<*> -> entry_c2() as VaultedPaymentMethodComposerRegistry
                            is Lazy<*> -> entry_c2.value as VaultedPaymentMethodComposerRegistry
                            else -> throw IllegalStateException("Unregistered type ${VaultedPaymentMethodComposerRegistry::class} for a key $name_c2")
                        }
                    } catch (e: Exception)
                    {
                        errors_c2.add(e.message)
                    }

                    if (dependency_c2 != null)
                    {
                        break
                    }
                }
                val vaultedPaymentMethodComposerRegistry = dependency_c2 ?: throw IllegalStateException(
                    "Unable to resolve type ${VaultedPaymentMethodComposerRegistry::class.java.name} with dependency chain: ${errors_c2.toList().joinToString(" -> ")}"
                )

                // Searches for the vaulted provider factory registry.
                val name_c3 = VaultedPaymentMethodProviderFactoryRegistry::class.java.name
                var dependency_c3: VaultedPaymentMethodProviderFactoryRegistry? = null
                val errors_c3: MutableSet<String?> = LinkedHashSet()

                val containers_c3 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c3)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c3, VaultedPaymentMethodProviderFactoryRegistry::class)
                        val entry_c3 = container.a[key]
                        dependency_c3 = when (entry_c3)
                        {
                            is Function0<*> -> entry_c3() as VaultedPaymentMethodProviderFactoryRegistry
                            is Lazy<*> -> entry_c3.value as VaultedPaymentMethodProviderFactoryRegistry
                            else -> throw IllegalStateException("Unregistered type ${VaultedPaymentMethodProviderFactoryRegistry::class} for a key $name_c3")
                        }
                    } catch (e: Exception)
                    {
                        errors_c3.add(e.message)
                    }

                    if (dependency_c3 != null)
                    {
                        break
                    }
                }
                val vaultedPaymentMethodProviderFactoryRegistry = dependency_c3 ?: throw IllegalStateException(
                    "Unable to resolve type ${VaultedPaymentMethodProviderFactoryRegistry::class.java.name} with dependency chain: ${errors_c3.toList().joinToString(" -> ")}"
                )

                // The Context is also resolved through the container search, so it must be
                // registered under Context's own class name; an entry keyed by a subclass name is
                // not found.
                val name_c4 = Context::class.java.name
                var dependency_c4: Context? = null
                val errors_c4: MutableSet<String?> = LinkedHashSet()

                val containers_c4 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c4)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c4, Context::class)
                        val entry_c4 = container.a[key]
                        dependency_c4 = when (entry_c4)
                        {
                            is Function0<*> -> entry_c4() as Context
                            is Lazy<*> -> entry_c4.value as Context
                            else -> throw IllegalStateException("Unregistered type ${Context::class} for a key $name_c4")
                        }
                    } catch (e: Exception)
                    {
                        errors_c4.add(e.message)
                    }

                    if (dependency_c4 != null)
                    {
                        break
                    }
                }
                val context = dependency_c4 ?: throw IllegalStateException(
                    "Unable to resolve type ${Context::class.java.name} with dependency chain: ${errors_c4.toList().joinToString(" -> ")}"
                )

                // Created directly, not looked up, and bound to this vault container with the
                // literal code 13.
                val actionDispatcher = ActionDispatcher(vaultContainer, 13)

                // Searches for the coroutine scope provider, the last dependency the delegate
                // needs.
                val name_c5 = CoroutineScopeProvider::class.java.name
                var dependency_c5: CoroutineScopeProvider? = null
                val errors_c5: MutableSet<String?> = LinkedHashSet()

                val containers_c5 = (sdkContainerProvider.invoke() as SdkContainer).a.values
                for (container in containers_c5)
                {
                    try
                    {
                        val key = DependencyContainer.Key(name_c5, CoroutineScopeProvider::class)
                        val entry_c5 = container.a[key]
                        dependency_c5 = when (entry_c5)
                        {
                            is Function0<*> -> entry_c5() as CoroutineScopeProvider
                            is Lazy<*> -> entry_c5.value as CoroutineScopeProvider
                            else -> throw IllegalStateException("Unregistered type ${CoroutineScopeProvider::class} for a key $name_c5")
                        }
                    } catch (e: Exception)
                    {
                        errors_c5.add(e.message)
                    }

                    if (dependency_c5 != null)
                    {
                        break
                    }
                }
                val coroutineScopeProvider = dependency_c5 ?: throw IllegalStateException(
                    "Unable to resolve type ${CoroutineScopeProvider::class.java.name} with dependency chain: ${errors_c5.toList().joinToString(" -> ")}"
                )

                // Arguments follow the constructor order, and the directly created dispatcher sits
                // between the context and the scope provider.
                VaultManagerComposerDelegate(
                    paymentMethodNavigationFactoryRegistry,
                    vaultedPaymentMethodComposerRegistry,
                    vaultedPaymentMethodProviderFactoryRegistry,
                    context,
                    actionDispatcher,
                    coroutineScopeProvider
                )
            }

            // Calls a() on the selection registrar and returns its result.
            22 -> (target as SelectionRegistrar).a()
            // Builds the PayPal order info interactor from two dependencies read only from the
            // PayPal container's own map. There is no search across containers, so a missing
            // registration throws at once.
            23 -> run {
                val paypalContainer = target as PaypalContainer

                val name = PaypalInfoRepository::class.java.name
                val entry = paypalContainer.a[DependencyContainer.Key(name, PaypalInfoRepository::class)]
                val paypalInfoRepository = when (entry)
                {
                    is Function0<*> -> entry() as PaypalInfoRepository
                    is Lazy<*> -> entry.value as PaypalInfoRepository
                    else -> throw IllegalStateException("Unregistered type ${PaypalInfoRepository::class} for a key $name")
                }

                // Resolves the validation rules resolver with the same direct lookup as the
                // repository above.
                val name_c2 = PaypalCheckoutOrderInfoValidationRulesResolver::class.java.name
                val entry_c2 = paypalContainer.a[DependencyContainer.Key(name_c2, PaypalCheckoutOrderInfoValidationRulesResolver::class)]
                val paypalCheckoutOrderInfoValidationRulesResolver = when (entry_c2)
                {
                    is Function0<*> -> entry_c2() as PaypalCheckoutOrderInfoValidationRulesResolver
                    is Lazy<*> -> entry_c2.value as PaypalCheckoutOrderInfoValidationRulesResolver
                    else -> throw IllegalStateException("Unregistered type ${PaypalCheckoutOrderInfoValidationRulesResolver::class} for a key $name_c2")
                }

                // Constructs the interactor from the repository and the rules resolver, in that
                // order.
                PaypalOrderInfoInteractor(
                    paypalInfoRepository,
                    paypalCheckoutOrderInfoValidationRulesResolver
                )
            }

            // Flattens the lists from every pending provider into one new ArrayList, then clears
            // the providers so a later invoke returns an empty list instead of running them again.
            // Example: providers yielding [a, b] and [c] give [a, b, c].
            24 -> run {
                val holder = target as LazyListHolder<Any?>
                val providers = holder.providers
                val list = ArrayList<Any?>()
                // The count is taken once before the loop, and each provider must return a List or
                // the cast throws.
                val size = providers.size
                // Collect the results of all pending providers, then drop them
                for (index in 0 until size)
                {
                    list.addAll((providers[index] as Function0<*>).invoke() as List<Any?>)
                }
                // Providers are cleared only after all of them have run. If one throws, the list
                // is left intact and a later invoke runs every provider again.
                holder.providers = emptyList()
                list
            }

            // Kinds 25 through 28 each pass the cast target to a static member of its type and
            // return that result.
            25 -> TapToAddNavigator.Screen.Confirmation.j(target as TapToAddNavigator.Screen.Confirmation)
            26 -> EmbeddedSheetActivity.v(target as EmbeddedSheetActivity)
            // Passes target as a Context to the launcher factory helper. Any Context subclass
            // passes this cast.
            27 -> PaymentLauncherFactory.b(target as Context)
            28 -> PaymentOptionsActivity.t(target as PaymentOptionsActivity)
            else -> q(target as UpdatePaymentMethodInteractor)
        }
}
