/*
 * Runs one action chosen by caseIndex against target, casting target to the type that branch
 * needs, so a mismatched pair fails with ClassCastException when invoked. Both values are fixed at
 * construction, so every invoke repeats the same branch. Three branches resolve a type by scanning
 * every container of an SdkContainer and report the collected failure messages if none succeeds,
 * while another reads one container directly. The remaining branches call a single method, update
 * some state or compute a value, and return Unit where the action has no result.
 */
package app.actions3

import android.app.Activity
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.ui.unit.Density
import androidx.core.app.NotificationManagerCompat
import androidx.savedstate.SavedStateRegistryOwner
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.push.BrazePushReceiver
import com.braze.storage.EventDuplicationValidatorDataStoreProvider
import com.stripe.android.challenge.confirmation.IntentConfirmationChallengeActivity
import com.stripe.android.core.frauddetection.DefaultFraudDetectionDataStore
import com.stripe.android.paymentsheet.MandateHandler
import com.stripe.android.paymentsheet.addresselement.AutocompleteActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import app.platform.compat.ActivityOptionsHelper
import cu.LinkEmailDeeplinkViewModel
import app.di.ProviderFactory
import app.location2.EventBus
import identityverification.PersonaComposeViewModel
import identityverification.RequiredCheck
import io.primer.android.components.assets.validation.SdkInitializedRule
import io.primer.android.components.assets.validation.resolvers.AssetManagerInitValidationRulesResolver
import io.primer.android.components.di.AssetManagerContainer
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.databinding.FragmentIdealBankSelectionBinding
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.paymentmethods.core.configuration.domain.repository.PaymentMethodConfigurationRepository
import io.primer.android.phoneMetadata.domain.PhoneMetadataInteractor
import io.primer.android.phoneMetadata.domain.repository.PhoneMetadataRepository
import io.primer.android.ui.fragments.bank.IdealBankSelectionFragment
import io.primer.android.ui.fragments.bank.binding.BaseBankSelectionBinding
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.FindVaultedPaymentMethodInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.repository.VaultedPaymentMethodsRepository
import io.primer.android.vouchers.multibanco.di.MultibancoContainer
import io.primer.android.vouchers.multibanco.implementation.configuration.domain.DefaultMultibancoConfigurationInteractor
import io.primer.android.vouchers.multibanco.implementation.configuration.domain.model.MultibancoConfig
import io.primer.android.vouchers.multibanco.implementation.configuration.domain.model.MultibancoConfigParams
import io.bratavo.voi.obvador.FreeRideViewModel
import java.util.Objects
import kotlin.math.abs
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.linkaccount.LinkAccountState
import app.linkaccount.LinkAccountState.LinkMode
import ui.ConfigurationProvider
import ui.DismissableDialog

/**
 * Runs one of several small actions on [target], selected by [caseIndex].
 */
class ConfirmEmailViewModel(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : () -> Any? {
    /**
     * The selected branch is the return value: values 0 to 28 each have their own branch, and any
     * other value, negatives included, reaches the final else.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> (target as Density).h1(125)
            1 -> {
                // The result of b.invoke() must be an SdkContainer, otherwise the cast throws
                // before any lookup starts.
                val sdkContainer = (target as NolPayContainer).b.invoke() as SdkContainer

                // Look the type up in each registered container, collecting why each one failed
                val name = PhoneMetadataRepository::class.java.name
                // Failure messages are kept in encounter order with duplicates dropped. With two
                // containers that both lack the key, each produces the same Unregistered message,
                // so the chain holds it once.
                val dependencyChain = LinkedHashSet<String?>()
                var repository: PhoneMetadataRepository? = null
                // Containers are tried in the iteration order of a, and the first one that yields
                // an instance wins.
                for (container in sdkContainer.a.values) {
                    // A Function0 registration is called on every lookup, while a Lazy one yields
                    // its stored value. A missing key gives null and falls to the else throw. Any
                    // Exception in here, including a failed cast, is caught and becomes a null
                    // result.
                    val resolved: PhoneMetadataRepository? = try {
                        when (val registered =
                            container.a[DependencyContainer.Key(name, PhoneMetadataRepository::class)]) {
                            is Function0<*> -> registered.invoke() as PhoneMetadataRepository
                            is Lazy<*> -> registered.value as PhoneMetadataRepository
                            else -> throw IllegalStateException(
                                "Unregistered type ${PhoneMetadataRepository::class} for a key $name"
                            )
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    // resolved is null only when the try failed, since the non-null casts reject a
                    // null registration value.
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                // Also reached when sdkContainer.a is empty, in which case the chain is empty.
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PhoneMetadataRepository::class.java.name} with dependency chain: " +
                            Bw.C_2.M(dependencyChain).joinToString(" -> ")
                    )
                }
                // The resolved repository is wrapped in a new PhoneMetadataInteractor on each
                // call.
                PhoneMetadataInteractor(repository)
            }
            2 -> {
                (target as FreeRideViewModel).dismissError()
                // Branches that only act return Unit, so invoke always has a value.
                Unit
            }
            3 -> {
                // Calls C() on each element of e in order; an empty e does nothing.
                for (listener in (target as com.stripe.hcaptcha.a_2).e) {
                    listener.C()
                }
                Unit
            }
            4 -> BrazeActivityLifecycleCallbackListener.b(target as Activity)
            5 -> {
                // Same multi-container lookup as branch 1, this time for SdkInitializedRule, with
                // the same failure rules.
                val sdkContainer = (target as AssetManagerContainer).b.invoke() as SdkContainer

                // Look the type up in each registered container, collecting why each one failed
                val name = SdkInitializedRule::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var sdkInitializedRule: SdkInitializedRule? = null
                for (container in sdkContainer.a.values) {
                    val resolved: SdkInitializedRule? = try {
                        when (val registered =
                            container.a[DependencyContainer.Key(name, SdkInitializedRule::class)]) {
                            is Function0<*> -> registered.invoke() as SdkInitializedRule
                            is Lazy<*> -> registered.value as SdkInitializedRule
                            else -> throw IllegalStateException(
                                "Unregistered type ${SdkInitializedRule::class} for a key $name"
                            )
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        sdkInitializedRule = resolved
                        break
                    }
                }
                if (sdkInitializedRule == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${SdkInitializedRule::class.java.name} with dependency chain: " +
                            Bw.C_2.M(dependencyChain).joinToString(" -> ")
                    )
                }

                // On success the rule is wrapped in a new AssetManagerInitValidationRulesResolver.
                AssetManagerInitValidationRulesResolver(sdkInitializedRule)
            }
            // Only casts the factory's result; a value that is not an SdkContainer throws here.
            6 -> {
                (target as ProviderFactory).invoke() as SdkContainer
            }
            // Reads the fragment's binding through the H0 delegate with J0[0] as the property,
            // then copies eight of its fields into a BaseBankSelectionBinding.
            7 -> (target as IdealBankSelectionFragment).run {
                with(
                    IdealBankSelectionFragment.J0[0].let {
                        H0.getValue(
                            this,
                            it
                        )
                    } as FragmentIdealBankSelectionBinding
                ) {
                    // Arguments go in the order e, h, g, d, f, i, b, c, which must match the
                    // BaseBankSelectionBinding parameters position by position.
                    BaseBankSelectionBinding(
                        e,
                        h,
                        g,
                        d,
                        f,
                        i,
                        b,
                        c
                    )
                }
            }

            8 -> (target as PersonaComposeViewModel).run {
                // Outside the Ready step nothing happens and Unit is returned; every path of this
                // branch returns Unit.
                if (currentState().step !is PersonaComposeViewModel.Step.Ready) return@run
                val challenges = currentState().challenges
                val pendingChecks = challenges?.pendingChecks
                // If challenges or pendingChecks is null, the fetch path runs. For example,
                // pendingChecks holding FACE_CHECK with consent not GIVEN only updates the state,
                // while the same checks with consent GIVEN start a fetch.
                if (challenges != null && pendingChecks != null
                    && pendingChecks.contains(RequiredCheck.FACE_CHECK)
                    && currentState().consentCTAClick != PersonaComposeViewModel.ConsentStatus.GIVEN
                ) {
                    // Face check pending without consent: only record the CTA click
                    stateFlow.update {
                        it.copy(
                            consentCTAClick = PersonaComposeViewModel.ConsentStatus.NOT_GIVEN_CLICKED_CTA
                        )
                    }
                } else {
                    // Cancelling the previous job first means a repeated call replaces the running
                    // fetch instead of adding another, and fetchJob then refers to the new one.
                    fetchJob?.cancel()
                    fetchJob = launch { fetchSdkToken() }
                }
            }

            9 -> (target as RemoteAction).run {
                // From API 34 the intent is sent with options built by
                // ActivityOptionsHelper.withBackgroundActivityStartMode; earlier versions send
                // with no options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        actionIntent.send(
                            ActivityOptionsHelper.withBackgroundActivityStartMode(ActivityOptions.makeBasic())
                                .toBundle()
                        )
                    } catch (e: PendingIntent.CanceledException) {
                        // A cancelled intent is ignored
                        Objects.toString(actionIntent)
                        e.toString()
                    }
                } else {
                    // On this path a PendingIntent.CanceledException is not caught and propagates
                    // out of invoke.
                    actionIntent.send()
                }
                Unit
            }

            10 -> com.braze.events.d_2.b(target as Class<*>)

            11 -> com.braze.managers.w_2.e(target as com.braze.models.n_2)
            12 -> (target as ConfigurationProvider).run {
                // Fraction of the way from the start value to the end value, snapped to 0 and 1 at the edges
                val start = mapping().map(startValue.value)
                // A negative range still works: start 100, end 0 and position 75 give (75 - 100) /
                // -100 = 0.25.
                val range = mapping().map(endValue.value) - start
                val absRange = abs(range)
                if (!absRange.isNaN() && absRange > 1e-6f) {
                    // currentPosition() is compared against the mapped values without passing
                    // through mapping().
                    val fraction = (currentPosition() - start) / range
                    if (fraction < 1e-6f) {
                        0f
                    } else if (fraction > 0.999999f) {
                        1f
                    } else {
                        // A NaN position fails both comparisons and is returned as NaN.
                        fraction
                    }
                } else {
                    // A zero, tiny or NaN range yields 1.
                    1f
                }
            }

            13 -> {
                (target as DismissableDialog).dismiss()
                Unit
            }
            14 -> {
                (target as SavedStateRegistryOwner).run {
                    lifecycle.a(androidx.savedstate.a_2(this))
                }
                Unit
            }

            15 -> {
                val sdkContainer = (target as VaultManagerContainer).b.invoke() as SdkContainer

                // Look the type up in each registered container, collecting why each one failed
                val name = VaultedPaymentMethodsRepository::class.java.name
                val dependencyChain = LinkedHashSet<String?>()
                var repository: VaultedPaymentMethodsRepository? = null
                for (container in sdkContainer.a.values) {
                    val resolved: VaultedPaymentMethodsRepository? = try {
                        when (val registered =
                            container.a[DependencyContainer.Key(name, VaultedPaymentMethodsRepository::class)]) {
                            is Function0<*> -> registered.invoke() as VaultedPaymentMethodsRepository
                            is Lazy<*> -> registered.value as VaultedPaymentMethodsRepository
                            else -> throw IllegalStateException(
                                "Unregistered type ${VaultedPaymentMethodsRepository::class} for a key $name"
                            )
                        }
                    } catch (e: Exception) {
                        dependencyChain.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                if (repository == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${VaultedPaymentMethodsRepository::class.java.name} with dependency chain: " +
                            Bw.C_2.M(dependencyChain).joinToString(" -> ")
                    )
                }
                FindVaultedPaymentMethodInteractor(repository)
            }

            16 -> (target as EventBus).run {
                // Resets controller, clears flag and sets cloudSyncRequired to false, then calls
                // reload(), so reload runs only after all three.
                controller.reset()
                flag.set(false)
                _uiState.update { it.copy(cloudSyncRequired = false) }
                reload()
                Unit
            }

            17 -> (target as androidx.compose.foundation.y0_2).run { a.e.l().toFloat() }

            18 -> LegacyTextInputMethodRequest.b(target as LegacyTextInputMethodRequest)

            19 -> with((target as LinkAccountState).mode) {
                // Yields the email in Email2 mode and the phone in Phone2 mode.
                when (this) {
                    is LinkMode.Email2 -> email
                    is LinkMode.Phone2 -> phone
                }
            }

            20 -> IntentConfirmationChallengeActivity.x(target as IntentConfirmationChallengeActivity)

            21 -> DefaultFraudDetectionDataStore.a(target as Context)

            22 -> MandateHandler.Companion.b(target as BaseSheetViewModel)

            23 -> AutocompleteActivity.w(target as AutocompleteActivity)

            24 -> ChallengeActivity.D(target as ChallengeActivity)

            25 -> (target as LinkEmailDeeplinkViewModel).run {
                // A missing or null signInToken entry throws IllegalArgumentException instead of
                // returning null.
                savedStateHandle.get<String>("signInToken")
                    ?: throw IllegalArgumentException("Developer, forgot to pass signInToken?")
            }

            26 -> BrazePushReceiver.Companion.d(target as NotificationManagerCompat)

            27 -> {
                val container = target as MultibancoContainer
                // Unlike the scanning branches, this reads only this container, keyed by its own
                // c, and any failure propagates at once with no chain.
                val name = container.c
                val registered =
                    container.a[DependencyContainer.Key(name, PaymentMethodConfigurationRepository::class)]
                // Generic arguments are erased, so these casts check only the raw
                // PaymentMethodConfigurationRepository type.
                val repository = when (registered) {
                    is Function0<*> ->
                        registered.invoke() as PaymentMethodConfigurationRepository<MultibancoConfig, MultibancoConfigParams>
                    is Lazy<*> ->
                        registered.value as PaymentMethodConfigurationRepository<MultibancoConfig, MultibancoConfigParams>
                    else -> throw IllegalStateException(
                        "Unregistered type ${PaymentMethodConfigurationRepository::class} for a key $name"
                    )
                }
                DefaultMultibancoConfigurationInteractor(repository)
            }

            28 -> {
                (target as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2.a_3.g_2).b.invoke()
                Unit
            }
            else -> EventDuplicationValidatorDataStoreProvider.Companion.c(target as d3.e_2)
        }
    }
}
