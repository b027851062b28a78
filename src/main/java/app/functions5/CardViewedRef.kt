/*
 * Runs one of thirteen numbered actions, or a fallback, picked by caseId against the target given
 * at construction. Cases 0, 1, 7, 10 and 11 and the fallback act on a fragment, view model or
 * listener and return Unit. Cases 2, 9 and 12 build a Google Pay configuration repository, a
 * payment flow interactor and a Stripe ACH session patch delegate from dependencies looked up by
 * key. The remaining cases return whatever a single call or drawable lookup gives. All but one of
 * those lookups walk a set of dependency containers, take the first that yields a value and
 * otherwise fail with every collected error message.
 */
package app.functions5

import analytics.CardViewedEvent
import android.content.Context
import app.util3.CollectionUtils
import app.connection.CaptureUi
import app.connection.PaymentEventListener
import com.braze.ui.BrazeWebViewClient
import com.braze.ui.actions.UriAction
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView
import compat.ContextDrawables
import app.primer.di.PrimerDependencyContainer
import jalvodor.PaymentFlowInteractor
import io.primer.android.clientSessionActions.domain.models.MultipleActionUpdateParams
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.domain.model.ClientSessionData
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import io.primer.android.configuration.domain.repository.ConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.googlepay.di.GooglePayContainer
import io.primer.android.googlepay.implementation.configuration.data.repository.GooglePayConfigurationDataRepository
import io.primer.android.stripe.ach.di.StripeContainer
import io.primer.android.stripe.ach.implementation.session.presentation.StripeAchClientSessionPatchDelegate
import io.primer.vallanix.domain.repository.VallaNixRepository
import io.bratavo.voi.onboarding.TwinRideWarningFragment
import io.bratavo.voi.onboarding.TwinRideWarningViewModel
import io.bratavo.voi.profile.SocialLinksFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.wallet.WalletViewModel
import java.util.LinkedHashSet
import kotlin.Lazy
import theme.ThemeAttributes

/**
 * Both fields are fixed at construction. The target must have the type that the chosen case casts
 * it to, or invoke throws ClassCastException. Case numbers 0 to 12 select the named branches, and
 * any other number, negative ones included, falls to the last branch.
 */
class CardViewedRef(
    val target: Any?,
    val caseId: Int,
) : Function0<Any?> {
    /**
     * Nothing is cached between calls, so every invoke repeats its lookups and constructions. With
     * a factory entry, that can mean new dependency instances each time.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val fragment = target as TwinRideWarningFragment
                val viewState = fragment.viewModel.value
                val state = viewState.state
                // state.value is read twice: once for the analytics event and again before
                // dismissal. A null on either read aborts with IllegalStateException, and a null
                // on the first read means nothing is tracked or dismissed.
                val currentState = state.value ?: throw IllegalStateException("State is not initialized")
                viewState.analytics.track(CardViewedEvent(currentState.notification.content.id))
                val latestState = state.value ?: throw IllegalStateException("State is not initialized")
                val notification = latestState.notification
                viewState.notificationManager.dismiss(notification)
                // The Dismissed event is published only after tracking and the dismiss call have
                // both run, so anything reacting to it sees the notification already handed to the
                // manager.
                viewState.events.value = TwinRideWarningViewModel.Event2.Dismissed
                Unit
            }
            1 -> {
                val fragment = target as SocialLinksFragment
                // Fragment.getString resolves the resource against the fragment's current context,
                // so the fragment must be attached when this case runs.
                val url = fragment.getString(2132021426)
                fragment.openUrl(url)
                Unit
            }
            2 -> {
                val module = target as GooglePayContainer
                val sdkContainer = module.b.invoke() as SdkContainer
                // Take the first registered container that resolves the dependency, collecting failures.
                val sourceErrors = LinkedHashSet<String?>()
                // Stays null until some container yields a value. The loop breaks at the first
                // success, so later containers are never consulted, even if they register the same
                // key.
                var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved = try {
                        // A key that is not registered gives null from the map lookup. Null is
                        // neither Function0 nor Lazy, so it reaches the error call below and
                        // becomes a recorded message rather than an immediate failure.
                        val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                        // A Function0 entry is invoked on every resolution and may produce a new
                        // object each time, while a Lazy entry hands back the value it holds.
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (entry !is Lazy<*>) {
                                error("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        // The LinkedHashSet keeps first-seen order and drops repeats. If two
                        // containers both lack the key, the final message lists one "Unregistered
                        // type ... for a key CACHED_CONFIGURATION" instead of two joined by " ->
                        // ".
                        sourceErrors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        source = resolved
                        break
                    }
                }
                // Reached only when no container succeeded. With no containers at all, the message
                // ends right after "dependency chain: " with nothing joined.
                if (source == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(sourceErrors), " -> "),
                    )
                }
                // Settings go through the same first-success walk. Here the key label is the
                // class's fully qualified name, not a fixed string like the one used for the
                // cached configuration.
                val settingsContainer = module.b.invoke() as SdkContainer
                val settingsName = PrimerSettings::class.java.name
                val settingsErrors = LinkedHashSet<String?>()
                var settings: PrimerSettings? = null
                for (dependencyContainer in settingsContainer.a.values) {
                    val resolved = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(settingsName, PrimerSettings::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as PrimerSettings
                        } else {
                            if (entry !is Lazy<*>) {
                                error("Unregistered type ${PrimerSettings::class} for a key $settingsName")
                            }
                            entry.value as PrimerSettings
                        }
                    } catch (e: Exception) {
                        settingsErrors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        settings = resolved
                        break
                    }
                }
                if (settings == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(settingsErrors), " -> "),
                    )
                }
                // The cached configuration source comes first and the settings second. The two
                // null checks above guarantee both are present.
                GooglePayConfigurationDataRepository(
                    source,
                    settings,
                )
            }
            3 -> {
                com.braze.triggers.managers.b_2.c(target as com.braze.triggers.actions.a_2)
            }
            4 -> {
                com.braze.triggers.managers.f_2.e(target as com.braze.triggers.actions.h_2)
            }
            5 -> {
                OldSelfieOverlayView.p
                val context = target as Context
                // When the theme attribute resolves, its result is used as the drawable reference.
                // Otherwise the fixed drawable resource is used, so a theme without the attribute
                // still gets a drawable.
                val attribute = ThemeAttributes.resolveAttribute(context, 2130970040)
                if (attribute != null) {
                    ContextDrawables.getDrawable(context, attribute)
                } else {
                    ContextDrawables.getDrawable(context, 2131232543)
                }
            }
            6 -> {
                val client = target as BrazeWebViewClient
                BrazeWebViewClient.e(client)
            }
            7 -> {
                val viewModel = target as WalletViewModel
                viewModel.onBackPressed()
                Unit
            }
            8 -> {
                val action = target as UriAction
                UriAction.c(action)
            }
            9 -> {
                val container = target as PrimerDependencyContainer
                val name = VallaNixRepository::class.java.name
                // Resolved from this container's own registrations.
                val entry = container.a[DependencyContainer.Key(name, VallaNixRepository::class)]
                val vallaNixRepository = if (entry is Function0<*>) {
                    entry.invoke() as VallaNixRepository
                } else {
                    if (entry !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${VallaNixRepository::class} for a key $name")
                    }
                    entry.value as VallaNixRepository
                }
                // The configuration repository is resolved second, so if this walk fails, the
                // payment repository above has already been resolved, and invoked if its entry is
                // a factory.
                val sdkContainer = container.b.invoke() as SdkContainer
                val repositoryName = ConfigurationRepository::class.java.name
                val errors = LinkedHashSet<String?>()
                var repository: ConfigurationRepository? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved = try {
                        val repositoryEntry = dependencyContainer.a[DependencyContainer.Key(repositoryName, ConfigurationRepository::class)]
                        if (repositoryEntry is Function0<*>) {
                            repositoryEntry.invoke() as ConfigurationRepository
                        } else {
                            if (repositoryEntry !is Lazy<*>) {
                                error("Unregistered type ${ConfigurationRepository::class} for a key $repositoryName")
                            }
                            repositoryEntry.value as ConfigurationRepository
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
                        "Unable to resolve type ${ConfigurationRepository::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(errors), " -> "),
                    )
                }
                // The payment repository from this container comes first and the configuration
                // repository from the walk second.
                PaymentFlowInteractor(
                    vallaNixRepository,
                    repository,
                )
            }
            10 -> {
                val event = CaptureUi.CaptureUiEvents.ActionTrigger
                val actionTrigger = target as PaymentEventListener
                actionTrigger.dispatch(event)
                Unit
            }
            11 -> {
                val fragment = target as CurrentRideSessionComposeFragment
                fragment.errorVisible.setValue(null)
                Unit
            }
            12 -> {
                // Both interactors are BaseSuspendInteractor and differ only by their string
                // labels, CONFIGURATION_INTERACTOR and ACTION_INTERACTOR_IGNORE_ERRORS. The
                // generic arguments in the casts are erased at runtime, so only the raw type is
                // checked here.
                val container = target as StripeContainer
                val sdkContainer = container.b.invoke() as SdkContainer
                val configurationErrors = LinkedHashSet<String?>()
                var configurationInteractor: BaseSuspendInteractor<Configuration, ConfigurationParams>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("CONFIGURATION_INTERACTOR", BaseSuspendInteractor::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseSuspendInteractor<Configuration, ConfigurationParams>
                        } else {
                            if (entry !is Lazy<*>) {
                                error("Unregistered type ${BaseSuspendInteractor::class} for a key CONFIGURATION_INTERACTOR")
                            }
                            entry.value as BaseSuspendInteractor<Configuration, ConfigurationParams>
                        }
                    } catch (e: Exception) {
                        configurationErrors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        configurationInteractor = resolved
                        break
                    }
                }
                // If this first walk fails, the action interactor is never looked up, so the error
                // message names only the configuration interactor's failures.
                if (configurationInteractor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(configurationErrors), " -> "),
                    )
                }
                val actionContainer = container.b.invoke() as SdkContainer
                val actionErrors = LinkedHashSet<String?>()
                var actionInteractor: BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>? = null
                for (dependencyContainer in actionContainer.a.values) {
                    val resolved = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("ACTION_INTERACTOR_IGNORE_ERRORS", BaseSuspendInteractor::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                        } else {
                            if (entry !is Lazy<*>) {
                                error("Unregistered type ${BaseSuspendInteractor::class} for a key ACTION_INTERACTOR_IGNORE_ERRORS")
                            }
                            entry.value as BaseSuspendInteractor<ClientSessionData, MultipleActionUpdateParams>
                        }
                    } catch (e: Exception) {
                        actionErrors.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        actionInteractor = resolved
                        break
                    }
                }
                if (actionInteractor == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseSuspendInteractor::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(actionErrors), " -> "),
                    )
                }
                // The configuration interactor comes first and the action interactor second.
                StripeAchClientSessionPatchDelegate(
                    configurationInteractor,
                    actionInteractor,
                )
            }
            else -> {
                // Every case number not matched above arrives here. A target that is not of this
                // type throws ClassCastException.
                val scope = target as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2
                scope.e()
                Unit
            }
        }
    }
}
