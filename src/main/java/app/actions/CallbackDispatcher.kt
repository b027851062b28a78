/*
 * Maps an integer kind to one of 29 numbered actions plus a fallback, run against an untyped
 * target, so that one Function0 object can be handed to any code that expects a no-argument
 * callback. Some branches navigate or change UI state and return Unit. Some forward the target to
 * a static helper and return its value. Others build repositories, interactors or resolvers out of
 * dependency containers. Those building branches share one lookup rule: some dependencies must be
 * registered in the given container itself, while others are searched for across every container
 * of an SDK container, first match winning. The class holds no state beyond target and kind, so
 * every invoke starts fresh.
 */
package app.actions

import activityscore3.ActivityScoreViewModel
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.material3.SliderState
import androidx.compose.material3.Y1_2
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.camera2.CameraProperties
import app.connection.ComponentStyles
import app.connection.ConnectionSection
import app.connection.ConnectionState
import app.di.ProviderFactory
import app.providers.SharedContainerProvider
import app.scoring.ScoreCategory
import app.verification.inquiry.GovernmentIdRenderHelpers
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.ui.inappmessage.views.`InAppMessageHtmlBaseView$messageWebView$6`
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.ui.l as updatePaymentMethodUi
import com.stripe.android.paymentsheet.verticalmode.l as paymentMethodEmbeddedLayoutUi
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import io.primer.android.clientSessionActions.data.datasource.RemoteActionDataSource
import io.primer.android.clientSessionActions.data.repository.ActionDataRepository
import io.primer.android.clientSessionActions.di.ActionsContainer
import io.primer.android.components.assets.validation.SdkInitializedRule
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.SharedContainer
import io.primer.android.components.validation.resolvers.PaymentMethodManagerInitValidationRulesResolver
import io.primer.android.components.validation.rules.ValidPaymentMethodManagerRule
import io.primer.android.components.validation.rules.ValidPaymentMethodRule
import io.primer.android.configuration.data.datasource.ConfigurationCache
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.configuration.data.model.ConfigurationDataResponse
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.core.utils.BaseDataProvider
import io.primer.android.nolpay.implementation.paymentCard.payment.resume.handler.NolPayResumeHandler
import io.primer.android.payments.core.tokenization.data.datasource.BaseRemoteTokenizationDataSource
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.tokenization.data.mapper.PaypalTokenizationParamsMapper
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalPaymentInstrumentDataRequest
import io.primer.android.paypal.implementation.tokenization.data.repository.PaypalTokenizationDataRepository
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.VaultedPaymentMethodsDeleteInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.repository.VaultedPaymentMethodsRepository
import io.bratavo.voi.R
import io.bratavo.voi.history.ParkingAssessmentFragment
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.dorleNex.VehicleRideModesFragment
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import payment.PaymentConfigurationHolder
import workflow2.WorkflowContextAdapter

// Runs one of several captured callbacks, chosen by kind.
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Each call builds its result anew and caches nothing, so kinds that construct objects return
     * a new instance every time, and factory entries in containers are invoked again. The cast of
     * target in each branch is not checked against kind beforehand, so a target of the wrong class
     * for its kind fails with ClassCastException instead of falling through to another branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val renderer = target as WorkflowContextAdapter
                // Any state other than ResultState, including null, turns this branch into a no-op
                // that returns Unit; only a result state is converted into content.
                val resultState = renderer.state as? ConnectionState.ResultState
                val result: Any?
                if (resultState == null) {
                    result = Unit
                } else {
                    // Preselection example: one section with one style sets both values; one
                    // section with two styles sets only sectionTitle; zero or three sections leave
                    // both null, so Content gets no preselection.
                    val sections = resultState.sections
                    var sectionTitle: String? = null
                    var selectedStyleName: String? = null
                    // A single section with a single style is preselected
                    if (sections.size == 1) {
                        // single() cannot throw here because the size was just checked to be 1;
                        // the cast assumes every element of sections is a ConnectionSection.
                        val matchSection = sections.single() as ConnectionSection
                        if (matchSection.styles.size == 1) {
                            selectedStyleName = (matchSection.styles.single() as ComponentStyles).styleName
                        }
                        // Set whenever there is exactly one section, even when that section's
                        // style count is not 1.
                        sectionTitle = matchSection.title
                    }
                    // Computed before updateState runs, so anything it reads from the renderer
                    // still sees the result state.
                    val renderState = GovernmentIdRenderHelpers.resolveRenderState(renderer, true)
                    // A freshly constructed CameraProperties is used on every call; no camera
                    // settings are copied from the result state.
                    val cameraProperties = CameraProperties()
                    val images = resultState.images
                    val stepConfigBuilder = resultState.stepConfigBuilder
                    val imageRequests = resultState.imageRequests
                    val steps = resultState.steps
                    val currentStep = resultState.currentStep
                    val title = resultState.title
                    // Every field passes straight through from the result state except render
                    // state, camera properties and the two preselection values. Arguments are
                    // positional, so their order must match the Content constructor.
                    renderer.updateState(
                        ConnectionState.Content(
                            stepConfigBuilder,
                            imageRequests,
                            steps,
                            currentStep,
                            renderState,
                            title,
                            images,
                            cameraProperties,
                            sections,
                            sectionTitle,
                            selectedStyleName
                        )
                    )
                    result = Unit
                }
                return result
            }
            1 -> {
                val fragment = target as VehicleRideModesFragment
                // Pops this screen and reports a result under the ride-mode selection key.
                fragment.factory.popBackWithValue(fragment, R.id.vehicleRideModesFragment, "returned_from", R.id.ride_modes_select_ride_mode_request_key)
                return Unit
            }
            2 -> {
                return AnchoredDraggableState.a(target as AnchoredDraggableState<*>)
            }
            3 -> {
                // Builds an ActionDataRepository from four dependencies. The two configuration
                // caches and the client token provider are searched for across SDK containers,
                // while the remote action source must be registered in this container itself.
                val container = target as ActionsContainer

                // Cached configuration, searched in every SDK container
                val configurationSdkContainer = container.b.invoke() as SdkContainer
                // Collects one failure message per container that could not supply the source. As
                // a LinkedHashSet it keeps first-seen order and drops repeats, so three containers
                // failing with the same message give a chain of one entry.
                val configurationChain = LinkedHashSet<String?>()
                var cachedConfigurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                // Containers are tried in the iteration order of these values; the first one that
                // yields a source wins and later ones are never asked.
                for (dependencyContainer in configurationSdkContainer.a.values) {
                    cachedConfigurationDataSource = try {
                        // The key pairs a fixed name with the base class, so a source registered
                        // under another name or class is not found. A Function0 entry is called on
                        // each lookup, while a Lazy entry gives its stored value.
                        val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            // A missing key yields null, which fails this check. The
                            // IllegalStateException, like a ClassCastException from the casts, is
                            // caught below and its message recorded, so the search moves on to the
                            // next container.
                            check(entry is Lazy<*>) { "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION" }
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        configurationChain.add(e.message)
                        null
                    }
                    // Stops at the first success; without this break a later container's failure
                    // would overwrite the found source with null.
                    if (cachedConfigurationDataSource != null) break
                }
                // Null here means every container failed or there were none; with no containers
                // the chain in the message is empty.
                if (cachedConfigurationDataSource == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${configurationChain.toList().joinToString(" -> ")}"
                    )
                }

                // Remote data source from this container
                val remoteActionName = RemoteActionDataSource::class.java.name
                // Looked up only in this container, with no fallback: if it is absent, the check
                // below throws straight out of invoke and no dependency chain is reported.
                val remoteActionEntry = container.a[DependencyContainer.Key(remoteActionName, RemoteActionDataSource::class)]
                val remoteActionDataSource = if (remoteActionEntry is Function0<*>) {
                    remoteActionEntry.invoke() as RemoteActionDataSource
                } else {
                    check(remoteActionEntry is Lazy<*>) { "Unregistered type ${RemoteActionDataSource::class} for a key $remoteActionName" }
                    remoteActionEntry.value as RemoteActionDataSource
                }

                // Global cached configuration, searched in every SDK container
                val globalSdkContainer = container.b.invoke() as SdkContainer
                // A separate chain from the first search, so failure messages from that search do
                // not appear in this error.
                val globalConfigurationChain = LinkedHashSet<String?>()
                var globalCachedConfigurationDataSource: BaseCacheDataSource<Pair<ConfigurationCache, ConfigurationDataResponse>?, Pair<ConfigurationCache, ConfigurationDataResponse>>? = null
                for (dependencyContainer in globalSdkContainer.a.values) {
                    globalCachedConfigurationDataSource = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("GLOBAL_CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<Pair<ConfigurationCache, ConfigurationDataResponse>?, Pair<ConfigurationCache, ConfigurationDataResponse>>
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${BaseCacheDataSource::class} for a key GLOBAL_CACHED_CONFIGURATION" }
                            entry.value as BaseCacheDataSource<Pair<ConfigurationCache, ConfigurationDataResponse>?, Pair<ConfigurationCache, ConfigurationDataResponse>>
                        }
                    } catch (e: Exception) {
                        globalConfigurationChain.add(e.message)
                        null
                    }
                    if (globalCachedConfigurationDataSource != null) break
                }
                if (globalCachedConfigurationDataSource == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${globalConfigurationChain.toList().joinToString(" -> ")}"
                    )
                }

                // Client token provider, searched in every SDK container
                val tokenSdkContainer = container.b.invoke() as SdkContainer
                // Same search again for the token provider, with its own chain; only the key name
                // and base class differ.
                val tokenChain = LinkedHashSet<String?>()
                var clientTokenProvider: BaseDataProvider<String>? = null
                for (dependencyContainer in tokenSdkContainer.a.values) {
                    clientTokenProvider = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("CLIENT_TOKEN_PROVIDER", BaseDataProvider::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseDataProvider<String>
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${BaseDataProvider::class} for a key CLIENT_TOKEN_PROVIDER" }
                            entry.value as BaseDataProvider<String>
                        }
                    } catch (e: Exception) {
                        tokenChain.add(e.message)
                        null
                    }
                    if (clientTokenProvider != null) break
                }
                if (clientTokenProvider == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseDataProvider::class.java.name} with dependency chain: ${tokenChain.toList().joinToString(" -> ")}"
                    )
                }

                // All four dependencies are non-null at this point, since each search throws if it
                // finds nothing and the local lookup throws if absent.
                return ActionDataRepository(
                    cachedConfigurationDataSource,
                    remoteActionDataSource,
                    globalCachedConfigurationDataSource,
                    clientTokenProvider
                )
            }
            4 -> {
                val fragment = target as ManagePaymentMethodsHostFragment
                val navController = fragment.findNavController()
                // The only argument handed to the destination sets BUNDLE_KEY_HIDE_MESSAGES to
                // true.
                val bundle = Bundle()
                bundle.putBoolean("BUNDLE_KEY_HIDE_MESSAGES", true)
                // No NavOptions object is passed; the resource id names the destination or action
                // to navigate to.
                navController.navigate(2131361966, bundle, null)
                return Unit
            }
            5 -> {
                // The payment method type read through the handler may be null.
                val paymentMethodType = (target as NolPayResumeHandler).e.paymentMethod.c
                // Always returns a one-element list. A type of "ABC" gives ["ABC_REDIRECTION"],
                // and a null type gives ["_REDIRECTION"].
                return listOf(paymentMethodType ?: "").map { it + "_REDIRECTION" }
            }
            6 -> {
                (target as ActivityScoreViewModel).navigateTo(ScoreCategory.ImprovingScorePhoto)
                return Unit
            }
            7 -> {
                return `InAppMessageHtmlBaseView$messageWebView$6`.c(target as WebView.HitTestResult)
            }
            8 -> {
                // A null target passes this nullable cast and is then skipped by the MutableList
                // check; the branch returns Unit either way.
                val list = target as List<*>?
                if (list is MutableList<*>) {
                    Bw.x_2.A(list)
                }
                return Unit
            }
            9 -> {
                val fragment = target as ParkingAssessmentFragment
                fragment.navigationHelper.popBackTo(fragment, 2131363567)
                return Unit
            }
            10 -> {
                return Braze.p(target as Class<*>)
            }
            11 -> {
                return BrazeActivityLifecycleCallbackListener.f(target as Activity)
            }
            12 -> {
                // The image view is handled as a plain View here; only its layout params are
                // changed.
                val view: View = target as ShapeableImageView
                // Throws ClassCastException unless the view's parent supplied
                // ConstraintLayout.LayoutParams.
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.E = 1.0f
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so both dimensions size to the
                // content.
                layoutParams.width = -2
                layoutParams.height = -2
                // Assigning layoutParams back, rather than only mutating the object, makes the
                // view request a new layout with the changed values.
                view.layoutParams = layoutParams
                return Unit
            }
            13 -> {
                // Resolves three validation rules from this container only. A missing rule fails
                // its check with an IllegalStateException that leaves invoke uncaught.
                val context = target as ComponentsContainer

                val sdkInitializedRuleName = SdkInitializedRule::class.java.name
                val sdkInitializedRuleEntry = context.a[DependencyContainer.Key(sdkInitializedRuleName, SdkInitializedRule::class)]
                val sdkInitializedRule = if (sdkInitializedRuleEntry is Function0<*>) {
                    sdkInitializedRuleEntry.invoke() as SdkInitializedRule
                } else {
                    check(sdkInitializedRuleEntry is Lazy<*>) { "Unregistered type ${SdkInitializedRule::class} for a key $sdkInitializedRuleName" }
                    sdkInitializedRuleEntry.value as SdkInitializedRule
                }

                val validPaymentMethodRuleName = ValidPaymentMethodRule::class.java.name
                val validPaymentMethodRuleEntry = context.a[DependencyContainer.Key(validPaymentMethodRuleName, ValidPaymentMethodRule::class)]
                val validPaymentMethodRule = if (validPaymentMethodRuleEntry is Function0<*>) {
                    validPaymentMethodRuleEntry.invoke() as ValidPaymentMethodRule
                } else {
                    check(validPaymentMethodRuleEntry is Lazy<*>) { "Unregistered type ${ValidPaymentMethodRule::class} for a key $validPaymentMethodRuleName" }
                    validPaymentMethodRuleEntry.value as ValidPaymentMethodRule
                }

                val validManagerRuleName = ValidPaymentMethodManagerRule::class.java.name
                val validManagerRuleEntry = context.a[DependencyContainer.Key(validManagerRuleName, ValidPaymentMethodManagerRule::class)]
                val validPaymentMethodManagerRule = if (validManagerRuleEntry is Function0<*>) {
                    validManagerRuleEntry.invoke() as ValidPaymentMethodManagerRule
                } else {
                    check(validManagerRuleEntry is Lazy<*>) { "Unregistered type ${ValidPaymentMethodManagerRule::class} for a key $validManagerRuleName" }
                    validManagerRuleEntry.value as ValidPaymentMethodManagerRule
                }

                // The constructor takes the manager rule second and the payment method rule third,
                // the reverse of the order they are resolved above; keep these positions if either
                // one changes.
                return PaymentMethodManagerInitValidationRulesResolver(
                    sdkInitializedRule,
                    validPaymentMethodManagerRule,
                    validPaymentMethodRule
                )
            }
            14 -> {
                // The factory's result is cast, so a factory that returns anything other than an
                // SdkContainer fails with ClassCastException.
                return (target as ProviderFactory).invoke() as SdkContainer
            }
            15 -> {
                // A new provider wraps the shared container on every call; callers do not get a
                // shared instance.
                return SharedContainerProvider(target as SharedContainer)
            }
            16 -> {
                (target as BottomSheetBehavior<*>).s(3)
                return Unit
            }
            17 -> {
                val fragment = target as SolvaRenFragment
                fragment.navigationHelper.navigateToFragment(fragment, R.id.solvaRenFragment, null)
                return Unit
            }
            18 -> {
                return com.braze.managers.j_2.b(target as com.braze.managers.d_2)
            }
            19 -> {
                return com.braze.managers.r.a(target as com.braze.managers.r)
            }
            20 -> {
                // Combines a repository that must be registered in this container with a log
                // reporter found by searching every SDK container.
                val container = target as VaultManagerContainer

                val repositoryName = VaultedPaymentMethodsRepository::class.java.name
                val repositoryEntry = container.a[DependencyContainer.Key(repositoryName, VaultedPaymentMethodsRepository::class)]
                val repository = if (repositoryEntry is Function0<*>) {
                    repositoryEntry.invoke() as VaultedPaymentMethodsRepository
                } else {
                    check(repositoryEntry is Lazy<*>) { "Unregistered type ${VaultedPaymentMethodsRepository::class} for a key $repositoryName" }
                    repositoryEntry.value as VaultedPaymentMethodsRepository
                }

                // Log reporter, searched in every SDK container
                val sdkContainer = container.b.invoke() as SdkContainer
                // Unlike the configuration keys, this lookup uses the class name itself as the key
                // name.
                val reporterName = LogReporter::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var logReporter: LogReporter? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    logReporter = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key(reporterName, LogReporter::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as LogReporter
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${LogReporter::class} for a key $reporterName" }
                            entry.value as LogReporter
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    if (logReporter != null) break
                }
                // Null only when every SDK container failed or none exist; the error lists the
                // collected failure messages joined by " -> ".
                if (logReporter == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${LogReporter::class.java.name} with dependency chain: ${dependencyChain.toList().joinToString(" -> ")}"
                    )
                }

                return VaultedPaymentMethodsDeleteInteractor(repository, logReporter)
            }
            21 -> {
                (target as Y1_2).f.invoke()
                return Unit
            }
            22 -> {
                return SliderState.b(target as SliderState)
            }
            23 -> {
                val container = target as PaypalContainer

                // The remote source is keyed by the name held in c rather than by a class name,
                // paired with the base tokenization class.
                val remoteKey = container.c
                val remoteEntry = container.a[DependencyContainer.Key(remoteKey, BaseRemoteTokenizationDataSource::class)]
                val remoteDataSource = if (remoteEntry is Function0<*>) {
                    remoteEntry.invoke() as BaseRemoteTokenizationDataSource<PaypalPaymentInstrumentDataRequest>
                } else {
                    check(remoteEntry is Lazy<*>) { "Unregistered type ${BaseRemoteTokenizationDataSource::class} for a key $remoteKey" }
                    remoteEntry.value as BaseRemoteTokenizationDataSource<PaypalPaymentInstrumentDataRequest>
                }

                // Cached configuration, searched in every SDK container
                val sdkContainer = container.b.invoke() as SdkContainer
                // Its own chain, so the message on failure lists only failures from this
                // configuration search.
                val dependencyChain = LinkedHashSet<String?>()
                var cachedConfigurationDataSource: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    cachedConfigurationDataSource = try {
                        val entry = dependencyContainer.a[DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)]
                        if (entry is Function0<*>) {
                            entry.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        } else {
                            check(entry is Lazy<*>) { "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION" }
                            entry.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    if (cachedConfigurationDataSource != null) break
                }
                if (cachedConfigurationDataSource == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: ${dependencyChain.toList().joinToString(" -> ")}"
                    )
                }

                // The mapper, like the remote source, has no fallback: it must be registered in
                // this container.
                val mapperName = PaypalTokenizationParamsMapper::class.java.name
                val mapperEntry = container.a[DependencyContainer.Key(mapperName, PaypalTokenizationParamsMapper::class)]
                val paramsMapper = if (mapperEntry is Function0<*>) {
                    mapperEntry.invoke() as PaypalTokenizationParamsMapper
                } else {
                    check(mapperEntry is Lazy<*>) { "Unregistered type ${PaypalTokenizationParamsMapper::class} for a key $mapperName" }
                    mapperEntry.value as PaypalTokenizationParamsMapper
                }

                // Only the cached configuration source may come from another container; the remote
                // source and the mapper are local to this one.
                return PaypalTokenizationDataRepository(
                    remoteDataSource,
                    cachedConfigurationDataSource,
                    paramsMapper
                )
            }
            24 -> {
                // This branch and the next four pass the target to a static helper and return its
                // result unchanged.
                return IntentConfirmationModule.a(target as PaymentConfigurationHolder)
            }
            25 -> {
                return PaymentLauncherConfirmationActivity.v(target as PaymentLauncherConfirmationActivity)
            }
            26 -> {
                return CvcRecollectionActivity.w(target as CvcRecollectionActivity)
            }
            27 -> {
                return PollingActivity.t(target as PollingActivity)
            }
            28 -> {
                return updatePaymentMethodUi(target as MutableState<*>)
            }
            else -> {
                // The else branch catches every kind outside 0 to 28, negatives included, and
                // treats target as a PaymentMethodVerticalLayoutInteractor.
                return paymentMethodEmbeddedLayoutUi(target as PaymentMethodVerticalLayoutInteractor)
            }
        }
    }
}
