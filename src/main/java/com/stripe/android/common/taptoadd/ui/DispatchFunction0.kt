/*
 * Packs twenty-one separate deferred actions into one function object that keeps a captured value
 * and an integer selector from construction. Each call to invoke picks a branch by the selector,
 * and most branches cast the value to the type they expect. Three branches resolve a dependency
 * from keyed registries, where an entry is either a factory that is called again on every lookup
 * or a Lazy read through its value. Two of these search several containers in order and collect
 * the failure messages. The other branches delegate, cancel work, update state, navigate or build
 * a view binding, and return Unit when they produce nothing.
 */
package com.stripe.android.common.taptoadd.ui

import analytics.AnalyticsEvent
import android.view.View
import binding.BindingFactory
import app.connection.CaptureUi
import com.braze.models.response.d_2
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.requests.w_2
import com.braze.storage.BannersDataStoreProvider
import com.braze.support.BrazeImageUtils
import com.braze.triggers.managers.f_2
import com.braze.ui.actions.UriAction
import com.google.firebase.messaging.x_2
import com.stripe.android.link.LinkActivityViewModel
import com.stripe.android.link.NativeLinkArgs
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
import com.jalrador.sdk2.inquiry.selfie.selfieStep.SelfieStepFragment
import com.jalrador.sdk2.inquiry.selfie.u_2
import databinding.MainViewBinding
import environment.ViewEnvironment
import ride.AttemptIncrementReducer
import ride.CatchTheHelmetViewModel
import io.primer.android.analytics.domain.AnalyticsInteractor
import io.primer.android.core.data.datasource.PrimerApiVersion
import io.primer.android.core.data.network.PrimerHttpClient
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.di.CheckoutConfigContainer
import io.primer.android.paymentMethods.core.PrimerHeadlessSdkInitInteractor
import io.primer.android.paymentMethods.core.domain.repository.PrimerHeadlessRepository
import io.primer.android.paymentmethods.analytics.delegate.SdkAnalyticsValidationErrorLoggingDelegate
import io.primer.android.stripe.ach.di.StripeContainer
import io.bratavo.voi.MainActivity
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.talvivia.data.SseServiceProtocolImpl
import app.primer.di.PrimerDependencyContainer
import reducer.Reducers
import app.selmevik.SelmeVikDataSource
import app.statusbar.StatusBarAppearanceHolder

/**
 * Runs one of several captured actions, chosen by [a], against the captured value [b].
 */
class l_2(@JvmField val b: Any?, @JvmField val a: Int) : () -> Any? {

    /**
     * Returns the chosen branch's result, or Unit for the branches that only cause side effects. A
     * null or wrongly typed b makes that branch's cast throw. Any selector other than 0 to 19,
     * negatives included, runs the last branch.
     */
    override fun invoke(): Any? {
        when (a) {
            // Selectors 0 to 4 only cast b, pass it to another function and return that function's
            // result unchanged.
            0 -> return TapToAddNavigator.Screen.Confirmation.e(b as TapToAddNavigator.Screen.Confirmation)
            1 -> return LinkActivityViewModel.Companion.b(b as NativeLinkArgs)
            2 -> return FormActivity.z(b as FormActivity)
            3 -> return BrazeFirebaseMessagingService.Companion.i(b as x_2)
            4 -> return w_2.a(b as d_2)
            5 -> {
                (b as u_2.d_2.b_2).n.invoke()
                return Unit
            }
            6 -> {
                (b as SseServiceProtocolImpl).activeCall?.cancel()
                // The safe call makes this a no-op when no call is active, and the branch returns
                // Unit either way.
                return Unit
            }
            7 -> {
                // Resolve the repository directly from the checkout configuration container.
                val name = PrimerHeadlessRepository::class.java.name
                val registry = (b as CheckoutConfigContainer).a
                // A null entry matches neither check below, so it falls through to the exception,
                // as does an entry of any other type.
                val entry = registry[DependencyContainer.Key(name, PrimerHeadlessRepository::class)]
                val repository: PrimerHeadlessRepository
                // A Function0 entry is called on every lookup, so this branch runs the factory
                // each time it is invoked. A Lazy entry is read through value, which Kotlin's Lazy
                // computes only once.
                if (entry is Function0<*>) {
                    repository = entry.invoke() as PrimerHeadlessRepository
                } else {
                    if (entry !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${PrimerHeadlessRepository::class} for a key $name")
                    }
                    repository = entry.value as PrimerHeadlessRepository
                }
                // Only this one container is consulted, unlike selectors 14 and 17, so a missing
                // registration throws at once instead of after a search.
                return PrimerHeadlessSdkInitInteractor(repository)
            }
            8 -> return BannersDataStoreProvider.Companion.a(b)
            9 -> return BrazeImageUtils.m(b as Exception)
            10 -> {
                val key = StatusBarAppearanceHolder.instance
                val systemUiController = (b as SelfieStepFragment).systemUiController
                // The one-entry map exposes the fragment's systemUiController under the holder's
                // shared instance key.
                val map = mapOf(key to systemUiController)
                return ViewEnvironment(map)
            }
            11 -> {
                val fragment = b as ProfileBottomBarFragment
                fragment.navigationHelper().navigate(fragment, 2131361892, null)
                return Unit
            }
            12 -> return f_2.d(b as ArrayList<*>)
            13 -> return UriAction.k(b as UriAction)
            14 -> {
                val dependencyContainer = b as PrimerDependencyContainer

                // Look up the HTTP client in every registered container; the first match wins.
                val sdkContainer = dependencyContainer.sdkContainer.invoke() as SdkContainer
                val name = PrimerHttpClient::class.java.name
                // A LinkedHashSet keeps messages in the order the containers were tried and drops
                // repeats. For example, three containers failing with messages A, A and B join to
                // "A -> B".
                val dependencyChain = LinkedHashSet<String?>()
                var client: PrimerHttpClient? = null
                for (container in sdkContainer.a.values) {
                    // Any exception from one container, including a failed cast or an unregistered
                    // key, is recorded and turned into null. The loop then moves on to the next
                    // container instead of failing.
                    client = try {
                        val entry = container.a[DependencyContainer.Key(name, PrimerHttpClient::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as PrimerHttpClient
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${PrimerHttpClient::class} for a key $name")
                            }
                            entry.value as PrimerHttpClient
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    // Stops at the first container that resolves, so the factories of later
                    // containers are never invoked.
                    if (client != null) {
                        break
                    }
                }
                // Reached when every container failed or there were none. With no containers the
                // chain is empty and the message ends right after "dependency chain: ".
                if (client == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PrimerHttpClient::class.java.name} with dependency chain: " +
                            dependencyChain.toList().joinToString(" -> "),
                    )
                }

                // Same lookup for the API version provider.
                val sdkContainer1 = dependencyContainer.sdkContainer.invoke() as SdkContainer
                val name1 = BaseDataProvider::class.java.name
                val dependencyChain1 = LinkedHashSet<String?>()
                var provider: BaseDataProvider<PrimerApiVersion>? = null
                for (container in sdkContainer1.a.values) {
                    provider = try {
                        val entry = container.a[DependencyContainer.Key(name1, BaseDataProvider::class)]
                        if (entry is Function0<*>) {
                            // Generic type arguments are erased at runtime, so this cast checks
                            // only BaseDataProvider and not PrimerApiVersion.
                            entry.invoke() as BaseDataProvider<PrimerApiVersion>
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${BaseDataProvider::class} for a key $name1")
                            }
                            entry.value as BaseDataProvider<PrimerApiVersion>
                        }
                    } catch (e: Exception) {
                        dependencyChain1.add(e.message)
                        null
                    }
                    if (provider != null) {
                        break
                    }
                }
                if (provider == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: " +
                            dependencyChain1.toList().joinToString(" -> "),
                    )
                }
                // The bound reference passes the provide function itself, not its result, so
                // provide runs only when the data source calls it.
                return SelmeVikDataSource(client, provider::provide)
            }
            15 -> {
                val viewModel = b as CatchTheHelmetViewModel
                // Cancels any running hints job first, which is a no-op when the job is null, and
                // then applies AttemptIncrementReducer(true) to attemptState through
                // Reducers.reduce.
                viewModel.fetchCatchTheHintsJob?.cancel(null)
                Reducers.reduce(viewModel.attemptState, AttemptIncrementReducer(true))
                return Unit
            }
            16 -> {
                val viewModel = (b as CurrentRideSessionComposeFragment).viewModel()
                // Hide the dialog with a compare-and-set loop.
                while (true) {
                    val stateFlow = viewModel.dialogStateFlow
                    // compareAndSet fails if another writer replaced the value after this read,
                    // and the loop then retries with the fresh value, so a concurrent update is
                    // never overwritten by a stale copy. Copy changes only dialogState and carries
                    // every other field over.
                    val current = stateFlow.value
                    val state = current as CurrentRideSessionViewModel.DialogStateHolder
                    val updated = state.copy(dialogState = CurrentRideSessionViewModel.DialogState.Hidden)
                    if (stateFlow.compareAndSet(current, updated)) {
                        break
                    }
                }
                // Runs only after the hidden state has been stored.
                viewModel.updateRideState(showLoading = false)
                return Unit
            }
            17 -> {
                // Look up the analytics interactor in every registered container; the first match wins.
                val sdkContainer = (b as StripeContainer).b.invoke() as SdkContainer
                val name = AnalyticsInteractor::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var interactor: AnalyticsInteractor? = null
                for (container in sdkContainer.a.values) {
                    // interactor1 holds the result of one iteration, and interactor is assigned
                    // only on success, so interactor stays null as long as every container tried
                    // has failed.
                    val interactor1: AnalyticsInteractor? = try {
                        val entry = container.a[DependencyContainer.Key(name, AnalyticsInteractor::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as AnalyticsInteractor
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${AnalyticsInteractor::class} for a key $name")
                            }
                            entry.value as AnalyticsInteractor
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    if (interactor1 != null) {
                        interactor = interactor1
                        break
                    }
                }
                // Same failure path as selector 14: it is reached when no container resolved, and
                // the collected messages are joined in the order they were tried.
                if (interactor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsInteractor::class.java.name} with dependency chain: " +
                            dependencyChain.toList().joinToString(" -> "),
                    )
                }
                return SdkAnalyticsValidationErrorLoggingDelegate(interactor)
            }
            18 -> {
                // findViewById returns null when no view has this id in the activity, and
                // assigning that to the non-null View throws. The view must therefore exist before
                // this branch runs.
                val view: View = (b as MainActivity).findViewById(2131362682)
                // The generic bind result is cast to MainViewBinding, so a binding of another type
                // throws here.
                return BindingFactory.bind(view) as MainViewBinding
            }
            19 -> {
                (b as a_2).a(CaptureUi.CaptureUiEvents.ActionTrigger)
                return Unit
            }
            else -> {
                // Every selector outside 0 to 19 lands here. It tracks an event, calls cleanup and
                // then triggers a refresh, in that order.
                val viewModel = b as RidesViewModel
                viewModel.analyticsTracker.track(AnalyticsEvent())
                viewModel.cleanup()
                viewModel.refreshTrigger.trigger()
                return Unit
            }
        }
    }
}
