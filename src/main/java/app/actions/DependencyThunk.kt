/*
 * Holds one captured object and an integer case, and on invoke() runs the piece of work chosen by
 * that case: a UI callback, a navigation step, a state update or the construction of a dependency.
 * Cases 8, 17, 18, 25 and 26 build objects by looking up registered entries in dependency
 * containers, either in the captured container's own map or by searching each container that its
 * SdkContainer holds. Each invoke() call re-runs its case, so factory entries are invoked again
 * and new objects are built every time. The result is typed as Any?, so callers must cast it to
 * what their case produces.
 */
package app.actions

import android.content.Context
import android.os.BatteryManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedDispatcher
import app.components.ComponentHost
import app.connection.CaptureUi
import app.connection.CaptureUiEvents
import app.dialogs.DialogRunnable
import app.dispatch2.ConfigHolder
import app.persona.PreferencesProvider
import subscription.navigation.SolvaRenDestination
import app.talvivia.viewmodel.LocationTrackingViewModel
import app.talvivia.viewmodel.TalviViaViewModel
import app.scoring.ScoringViewModel
import app.scoring.actions.ScoringAction
import app.screens.ScreenEnvironment
import app.systemui.SystemBarsControllerKey
import com.braze.events.internal.h_2
import com.braze.managers.g0_2
import com.braze.managers.w_2
import com.braze.models.FeatureFlag
import com.braze.models.n_2
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.stripe.android.PaymentConfiguration
import com.stripe.android.cards.DefaultCardAccountRangeStore
import com.stripe.android.link.LinkScreen
import com.stripe.android.polling.DefaultIntentStatusPoller
import com.jalrador.sdk2.camera.camera2.g_2
import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepFragment
import io.primer.android.analytics.infrastructure.datasource.BatteryLevelDataSource
import io.primer.android.components.currencyformat.domain.interactors.FetchCurrencyFormatDataInteractor
import io.primer.android.components.currencyformat.domain.repository.CurrencyFormatRepository
import io.primer.android.components.di.CurrencyFormatContainer
import io.primer.android.components.utils.ImageLoader
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.mock.di.MockContainer
import io.primer.android.configuration.mock.domain.MockConfigurationInteractor
import io.primer.android.configuration.mock.domain.repository.MockConfigurationRepository
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.payments.core.status.data.datasource.RemoteAsyncPaymentMethodStatusDataSource
import io.primer.android.payments.core.status.data.repository.AsyncPaymentMethodStatusDataRepository
import io.primer.android.payments.di.PaymentsContainer
import io.primer.android.phoneMetadata.data.datasource.RemotePhoneMetadataDataSource
import io.primer.android.phoneMetadata.data.repository.PhoneMetadataDataRepository
import io.primer.android.phoneMetadata.di.PhoneMetadataContainer
import io.primer.android.phoneNumber.di.PhoneNumberContainer
import io.primer.android.phoneNumber.implementation.configuration.data.repository.PhoneNumberConfigurationDataRepository
import io.primer.android.ui.BankSelectionAdapter
import io.primer.android.ui.fragments.bank.BaseBankSelectionFragment
import io.primer.android.ui.fragments.forms.QrCodeFragment
import io.primer.android.ui.fragments.forms.binding.BaseFormBinding
import io.primer.android.vouchers.retailOutlets.RetailOutlets
import io.bratavo.voi.talvivia.ui.LocationTrackingFragment
import io.bratavo.voi.settings.SettingsFragment
import kotlin.jvm.functions.Function0

// Deferred callback or factory; caseIndex selects what invoke() does with the captured object.
class DependencyThunk(@JvmField val capture: Any, @JvmField val caseIndex: Int) : () -> kotlin.Any? {
    /**
     * Each branch first casts capture to the type its case expects, so a wrong pairing of object
     * and caseIndex fails with ClassCastException before any work is done. Callback branches
     * return Unit explicitly so every call yields a value.
     */
    override fun invoke(): kotlin.Any? {
        return when (caseIndex) {
            0 -> {
                val captured = capture as CaptureUi
                // Sends the Trigger action to the captured handler; the handler's own result is
                // discarded and Unit is returned instead.
                captured.invoke(CaptureUiEvents.Action.Trigger)
                Unit
            }
            1 -> {
                val captured = capture as ConfigHolder
                // A null pattern means no header filter and returns null; otherwise a new
                // case-insensitive Regex is compiled on every call, and an invalid pattern throws
                // from the Regex constructor.
                val pattern = captured.allowedHeadersPattern.value
                if (pattern != null) Regex(pattern, RegexOption.IGNORE_CASE) else null
            }
            // Cases like this one pass the capture to a static helper and return the helper's
            // result unchanged.
            2 -> DefaultInAppMessageViewWrapper.b(capture as DefaultInAppMessageViewWrapper)
            3 -> NolPayContainer.l(capture as NolPayContainer)
            4 -> {
                val captured = capture as ScoringViewModel
                captured.onAction(ScoringAction.Dismiss)
                Unit
            }
            5 -> {
                val captured = capture as LocationTrackingFragment
                (captured.viewModelDelegate.value as LocationTrackingViewModel).stopTracking()
                captured.navigationHelper.navigateTo(captured, 2131363326)
                Unit
            }
            6 -> {
                val captured = capture as TalviViaViewModel
                val storage = captured.talviViaStorage
                // The storage flag is written before the in-memory state, and only when no
                // decision was recorded yet, so repeated calls leave both untouched.
                if (!storage.hasDecidedContactsPermission()) {
                    storage.markContactsPermissionDecided()

                    var current: kotlin.Any?
                    do {
                        val state = captured.state
                        current = state.value
                    } while (!state.compareAndSet(current, (current as TalviViaViewModel.TalviViaState).copy(contactsPermissionDecided = true)))
                }
                Unit
            }
            7 -> {
                val captured = capture as SettingsFragment
                captured.navigationHelper.navigate(captured, 2131362002, null)
                Unit
            }
            8 -> {
                val name = CurrencyFormatRepository::class.java.name
                val container = capture as CurrencyFormatContainer
                // Entries are keyed by class name plus class. A Function0 entry is a factory
                // invoked on each lookup, a Lazy entry is created once and shared, and any other
                // value, including null for a missing key, throws "Unregistered type".
                val registered = container.a[DependencyContainer.Key(name, CurrencyFormatRepository::class)]
                val repository = if (registered is Function0<*>) {
                    registered.invoke() as CurrencyFormatRepository
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${CurrencyFormatRepository::class} for a key $name")
                    }
                    registered.value as CurrencyFormatRepository
                }
                // The repository comes only from this container's own map, while the reporter is
                // searched across every container held by the SdkContainer that b supplies.
                val sdkContainer = container.b.invoke() as SdkContainer
                val reporterName = LogReporter::class.java.name
                val errors = LinkedHashSet<String?>()
                var reporter: LogReporter? = null
                // Asks every registered container in turn until one provides the dependency.
                for (dependencyContainer in sdkContainer.a.values) {
                    reporter = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as LogReporter
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${LogReporter::class} for a key $reporterName")
                            }
                            entry.value as LogReporter
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (reporter != null) break
                }
                if (reporter == null) {
                    // Reached only if no container yielded a reporter; the recorded messages are
                    // joined with " -> ". With an empty container map no message is recorded and
                    // the chain part of the text is empty.
                    throw IllegalStateException("Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}")
                }
                FetchCurrencyFormatDataInteractor(repository, reporter)
            }
            9 -> {
                val captured = capture as BaseBankSelectionFragment
                // Z must hold a Lazy, and reading its value creates the ImageLoader on first
                // access; the adapter gets the fragment itself, that loader and the result of U().
                BankSelectionAdapter(captured, (captured.Z as Lazy<*>).value as ImageLoader, captured.U())
            }
            10 -> {
                // A null cacheDir throws rather than returning null. mkdirs() runs on every call
                // and its boolean result is ignored, so the directory is returned whether or not
                // it was just created.
                val cacheDir = (capture as Context).cacheDir
                    ?: throw IllegalStateException("cacheDir == null")
                cacheDir.mkdirs()
                cacheDir
            }
            11 -> {
                val captured = capture as g_2
                "Marking camera choice as bad: ${captured.i.a().get(captured.o)}"
            }
            12 -> {
                val binding = (capture as QrCodeFragment).a0()
                BaseFormBinding(binding.tvTitleComplete, binding.tvDescription)
            }
            13 -> {
                // The cast is unchecked, so a list of another element type is accepted; the
                // destination is appended at the end of the caller's list, which is mutated in
                // place.
                val captured = capture as MutableList<kotlin.Any>
                captured.add(SolvaRenDestination.TermsAndConditions)
                Unit
            }
            14 -> g0_2.a(capture as h_2)
            15 -> w_2.c(capture as n_2)
            16 -> FeatureFlag.d(capture as FeatureFlag)
            17 -> {
                val name = MockConfigurationRepository::class.java.name
                // Same single-container lookup as for the currency repository, with the interactor
                // wrapping the resolved repository.
                val registered = (capture as MockContainer).a[DependencyContainer.Key(name, MockConfigurationRepository::class)]
                val repository = if (registered is Function0<*>) {
                    registered.invoke() as MockConfigurationRepository
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${MockConfigurationRepository::class} for a key $name")
                    }
                    registered.value as MockConfigurationRepository
                }
                MockConfigurationInteractor(repository)
            }
            18 -> {
                val name = RemoteAsyncPaymentMethodStatusDataSource::class.java.name
                // Resolves the remote data source from the payments container's own map and wraps
                // it in a repository; a factory entry gives each repository its own source.
                val registered = (capture as PaymentsContainer).a[DependencyContainer.Key(name, RemoteAsyncPaymentMethodStatusDataSource::class)]
                val source = if (registered is Function0<*>) {
                    registered.invoke() as RemoteAsyncPaymentMethodStatusDataSource
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${RemoteAsyncPaymentMethodStatusDataSource::class} for a key $name")
                    }
                    registered.value as RemoteAsyncPaymentMethodStatusDataSource
                }
                AsyncPaymentMethodStatusDataRepository(source)
            }
            19 -> ComponentHost.Handle(capture as ComponentHost)
            20 -> {
                val captured = capture as ComponentDialog
                // The dispatcher gets a DialogRunnable built with case 3 around the dialog as its
                // fallback action.
                OnBackPressedDispatcher(DialogRunnable(captured, 3))
            }
            21 -> {
                val captured = capture as UiStepFragment
                val pair = Pair(SystemBarsControllerKey, captured.systemUiController)
                // The environment holds a single entry, mapping the system-bars key to this
                // fragment's controller.
                ScreenEnvironment(mapOf(pair))
            }
            22 -> DefaultCardAccountRangeStore.a(capture as DefaultCardAccountRangeStore)
            23 -> LinkScreen.a(capture as LinkScreen)
            24 -> DefaultIntentStatusPoller.a(capture as PaymentConfiguration)
            25 -> {
                val captured = capture as PhoneMetadataContainer
                // The configuration cache is registered under the fixed name
                // "CACHED_CONFIGURATION" rather than a class name and is searched across the SDK's
                // containers; the remote source that follows is taken only from this container's
                // map.
                val sdkContainer = captured.b.invoke()
                val errors = LinkedHashSet<String?>()
                var cacheSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    cacheSource = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (cacheSource != null) break
                }
                if (cacheSource == null) {
                    // If the cache cannot be resolved, the error is thrown before the remote
                    // source is looked up, so a missing remote source is never reported in that
                    // case.
                    throw IllegalStateException("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}")
                }
                val name = RemotePhoneMetadataDataSource::class.java.name
                val registered = captured.a[DependencyContainer.Key(name, RemotePhoneMetadataDataSource::class)]
                val remoteSource = if (registered is Function0<*>) {
                    registered.invoke() as RemotePhoneMetadataDataSource
                } else {
                    if (registered !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${RemotePhoneMetadataDataSource::class} for a key $name")
                    }
                    registered.value as RemotePhoneMetadataDataSource
                }
                PhoneMetadataDataRepository(cacheSource, remoteSource)
            }
            26 -> {
                val captured = capture as PhoneNumberContainer
                // b is invoked here and again for the settings search, and each result is searched
                // on its own, so the two searches may cover different container sets if b does not
                // return the same object.
                val sdkContainer = captured.b.invoke() as SdkContainer
                val errors = LinkedHashSet<String?>()
                var cacheSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    cacheSource = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION")
                            }
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        errors.add(e.message)
                        null
                    }
                    if (cacheSource != null) break
                }
                if (cacheSource == null) {
                    throw IllegalStateException("Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${errors.toList().joinToString(" -> ")}")
                }
                val settingsContainer = captured.b.invoke() as SdkContainer
                val name = PrimerSettings::class.java.name
                // A separate error set keeps cache-lookup messages out of the settings error text.
                val settingsErrors = LinkedHashSet<String?>()
                var settings: PrimerSettings? = null
                for (dependencyContainer in settingsContainer.a.values) {
                    settings = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(name, PrimerSettings::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as PrimerSettings
                        } else {
                            if (entry !is Lazy<*>) {
                                throw IllegalStateException("Unregistered type ${PrimerSettings::class} for a key $name")
                            }
                            entry.value as PrimerSettings
                        }
                    } catch (e: Exception) {
                        settingsErrors.add(e.message)
                        null
                    }
                    if (settings != null) break
                }
                if (settings == null) {
                    throw IllegalStateException("Unable to resolve type ${PrimerSettings::class.java.name} with dependency chain: ${settingsErrors.toList().joinToString(" -> ")}")
                }
                // Both dependencies must resolve; either failure throws before the repository is
                // built.
                PhoneNumberConfigurationDataRepository(cacheSource, settings)
            }
            27 -> {
                val captured = capture as PreferencesProvider
                // Mode 0 is Context.MODE_PRIVATE; the preferences are opened from the provider's
                // context under a fixed file name.
                captured.context.getSharedPreferences("com.jalrador.sdk2.prefs", 0)
            }
            28 -> {
                val captured = capture as BatteryLevelDataSource
                // "batterymanager" is the value of Context.BATTERY_SERVICE; if the service is
                // unavailable, getSystemService returns null and the non-null cast throws.
                captured.a.getSystemService("batterymanager") as BatteryManager
            }
            else -> {
                // Every other caseIndex, including negative ones, ends here; the cast result is
                // unused, so it only checks the capture's type before the shared default helper is
                // called.
                capture as RetailOutlets
                DISdkComponent.DefaultImpls.a()
            }
        }
    }
}
