/*
 * Packs many unrelated deferred actions into one () -> Any? value. opcode picks the branch, and
 * params is cast to the type that branch expects, so a mismatched pair fails with
 * ClassCastException only when invoke runs. Most branches run a side effect and return Unit. Cases
 * 3, 4, 5, 7 and 9 return whatever their called function returns. Cases 8 and 12 resolve
 * dependencies from dependency containers and return a newly built object. Any opcode not listed,
 * such as 13 or -1, falls to the else branch, which casts params to the workflow a_2 and reports
 * Cancelled.
 */
package app.controller

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import app.collections.BackStackOps
import app.selmevik.SelmeVikDataSource
import app.datasource.RemotePayDataSource
import app.events.ActionHandler
import app.functions.ArgumentLambda
import app.governmentid.GovernmentIdWorkflow
import app.primer.di.PrimerDependencyContainer
import app.snackbar.SnackbarHelper
import vallanix.DefaultVallaNixRepository
import com.braze.ui.BrazeWebViewClient
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.steps.SetPushNotificationSubscriptionStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import identity.verification.compose.BackStack
import io.primer.android.banks.BankIssuerPaymentMethod
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.session.presentation.GetClientSessionCustomerDetailsDelegate
import io.bratavo.voi.profile.SocialLinksFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.ride.group.GroupRidesFragment
import login.LoginDestination

/**
 * params is only cast inside invoke, so construction never checks that it matches opcode; a wrong
 * pairing surfaces later as a ClassCastException.
 */
internal class DeferredAction(
    private val params: Any?,
    private val opcode: Int,
) : () -> Any? {

    /**
     * The suppression covers the generic casts in cases 8 and 12; because type arguments are
     * erased, those casts check only the raw class at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (opcode) {
            0 -> {
                val manager = params as SelfieStepStateManager
                manager.i(u_2.c_2.b_2)
                Unit
            }
            1 -> {
                val backStack = params as BackStack
                BackStackOps.clearStack(backStack)
                backStack.push(LoginDestination.DeviceSwitchingBlockedScreen)
                Unit
            }
            2 -> {
                val fragment = params as SocialLinksFragment
                SnackbarHelper.showSnackbar(fragment, null, fragment.getString(2132020473), null, null, 29)
                Unit
            }
            3 -> SnapshotStateObserver.a(params as SnapshotStateObserver)
            4 -> {
                params as BankIssuerPaymentMethod
                DISdkComponent.DefaultImpls.a()
            }
            5 -> BrazeWebViewClient.g(params as Uri)
            6 -> {
                val payload = params as ActionHandler.EventPayload
                payload.owner.dispatcher().dispatch(c0_2.e(ArgumentLambda(18)))
                Unit
            }
            7 -> UriAction.e(params as UriAction)
            8 -> {
                val container = params as PrimerDependencyContainer

                // Search every registered container of the SDK for the cached configuration.
                val sdkContainer = container.b()
                // A LinkedHashSet keeps each failure message in the order the containers were
                // tried and drops repeats, so the final error lists each distinct reason once.
                val chain = LinkedHashSet<String?>()
                var cacheDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                // Containers are tried in the map's iteration order. The variable is reassigned on
                // every pass and the loop stops at the first non-null result, so later containers
                // are never consulted once one succeeds.
                for (dependencyContainer in sdkContainer.a.values) {
                    cacheDataSource = try {
                        // A registration may be a Function0 factory, which is invoked here, or a
                        // Lazy, whose value is read. Anything else throws and is recorded,
                        // including a null result for a key that is not registered.
                        val registered = dependencyContainer.a[
                            DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class),
                        ]
                        if (registered is Function0<*>) {
                            // A ClassCastException from a registration of the wrong raw type is
                            // also an Exception, so it is caught and added to chain instead of
                            // escaping.
                            registered.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (registered !is Lazy<*>) {
                                throw IllegalStateException(
                                    "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION",
                                )
                            }
                            registered.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        chain.add(e.message)
                        null
                    }
                    if (cacheDataSource != null) break
                }
                // Example: with two containers, where the first lacks the key and the second's
                // factory throws with message "x", the thrown message ends with the "Unregistered
                // type … for a key CACHED_CONFIGURATION" text, then " -> ", then "x".
                if (cacheDataSource == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            chain.toList().joinToString(" -> "),
                    )
                }

                // Unlike the two searches, the remote-pay and SelmeVik data sources are looked up
                // only in container.a. A failure there is not caught, so its IllegalStateException
                // or ClassCastException leaves invoke directly.
                val registeredTypes = container.a

                val remotePayName = RemotePayDataSource::class.java.name
                // The key string for this registration is the class's fully qualified Java name,
                // not a fixed constant like the searched keys.
                val remotePay = registeredTypes[DependencyContainer.Key(remotePayName, RemotePayDataSource::class)]
                val remotePayDataSource = if (remotePay is Function0<*>) {
                    remotePay.invoke() as RemotePayDataSource
                } else {
                    if (remotePay !is Lazy<*>) {
                        throw IllegalStateException(
                            "Unregistered type ${RemotePayDataSource::class} for a key $remotePayName",
                        )
                    }
                    remotePay.value as RemotePayDataSource
                }

                val selmeVikName = SelmeVikDataSource::class.java.name
                val selmeVik = registeredTypes[
                    DependencyContainer.Key(selmeVikName, SelmeVikDataSource::class),
                ]
                val selmeVikDataSource = if (selmeVik is Function0<*>) {
                    selmeVik.invoke() as SelmeVikDataSource
                } else {
                    if (selmeVik !is Lazy<*>) {
                        throw IllegalStateException(
                            "Unregistered type ${SelmeVikDataSource::class} for a key $selmeVikName",
                        )
                    }
                    selmeVik.value as SelmeVikDataSource
                }

                // Search every registered container of the SDK for the application id provider.
                val providerSdkContainer = container.b()
                val providerChain = LinkedHashSet<String?>()
                var applicationIdProvider: BaseDataProvider<String>? = null
                for (dependencyContainer in providerSdkContainer.a.values) {
                    applicationIdProvider = try {
                        val registered = dependencyContainer.a[
                            DependencyContainer.Key("APPLICATION_ID_PROVIDER", BaseDataProvider::class),
                        ]
                        if (registered is Function0<*>) {
                            registered.invoke() as BaseDataProvider<String>
                        } else {
                            if (registered !is Lazy<*>) {
                                throw IllegalStateException(
                                    "Unregistered type ${BaseDataProvider::class} for a key APPLICATION_ID_PROVIDER",
                                )
                            }
                            registered.value as BaseDataProvider<String>
                        }
                    } catch (e: Exception) {
                        providerChain.add(e.message)
                        null
                    }
                    if (applicationIdProvider != null) break
                }
                // All four dependencies must resolve before the repository is built; any failure
                // aborts with an exception and no repository is returned.
                if (applicationIdProvider == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: " +
                            providerChain.toList().joinToString(" -> "),
                    )
                }

                // The arguments are passed in resolution order: cached configuration, remote pay,
                // SelmeVik, then the application id provider.
                DefaultVallaNixRepository(
                    cacheDataSource,
                    remotePayDataSource,
                    selmeVikDataSource,
                    applicationIdProvider,
                )
            }
            9 -> SetPushNotificationSubscriptionStep.a(params as StepData)
            10 -> {
                val fragment = params as CurrentRideSessionComposeFragment
                val vm = fragment.getViewModel()
                // Compare-and-set loop: if another writer changes uiState between the read and the
                // write, compareAndSet fails and the copy is rebuilt from the new value. Only
                // dialogState is replaced, and concurrent changes to other fields are kept. When
                // dialogState is already None, the equal copy still satisfies compareAndSet and
                // the loop ends after one pass.
                do {
                    val current = vm.uiState.value
                    val next = current.copy(dialogState = CurrentRideSessionViewModel.DialogState.None)
                } while (!vm.uiState.compareAndSet(current, next))
                Unit
            }
            11 -> {
                val fragment = params as GroupRidesFragment
                fragment.getNavigationHelper().navigateToFragment(fragment, 2131361899, null)
                Unit
            }
            12 -> {
                val container = params as StripeContainer

                // Search every registered container of the SDK for the configuration interactor.
                val sdkContainer = container.b()
                // The same search as in case 8 runs over this container's container.b() for
                // CONFIGURATION_INTERACTOR. The first container that yields an interactor wins,
                // and each failure message is joined with " -> " in the thrown error.
                val chain = LinkedHashSet<String?>()
                var interactor: BaseSuspendInteractor<Configuration, ConfigurationParams>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    interactor = try {
                        val registered = dependencyContainer.a[
                            DependencyContainer.Key("CONFIGURATION_INTERACTOR", BaseSuspendInteractor::class),
                        ]
                        if (registered is Function0<*>) {
                            registered.invoke() as BaseSuspendInteractor<Configuration, ConfigurationParams>
                        } else {
                            if (registered !is Lazy<*>) {
                                throw IllegalStateException(
                                    "Unregistered type ${BaseSuspendInteractor::class} for a key CONFIGURATION_INTERACTOR",
                                )
                            }
                            registered.value as BaseSuspendInteractor<Configuration, ConfigurationParams>
                        }
                    } catch (e: Exception) {
                        chain.add(e.message)
                        null
                    }
                    if (interactor != null) break
                }
                if (interactor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: " +
                            chain.toList().joinToString(" -> "),
                    )
                }
                // The resolved interactor is the only input to the returned delegate.
                GetClientSessionCustomerDetailsDelegate(interactor)
            }
            else -> {
                (params as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2)
                    .a(GovernmentIdWorkflow.Output.Cancelled)
                Unit
            }
        }
    }
}
