/*
 * Bundles many unrelated zero-argument actions into one function object: the integer kind picks a
 * branch, and target is cast to whatever type that branch needs. Some branches only perform a side
 * effect and return Unit, such as closing a Koin root scope, navigating, opening the store
 * listing, starting a looping animation or disposing a held resource. Others build and return a
 * value, such as an OkHttp cache, a payment method view factory or a warning string. Three
 * branches resolve a dependency by walking SDK containers in order and keeping the first
 * registration that succeeds, and they collect every failure message along the way. No state is
 * kept between calls beyond the two constructor values.
 */
package app.factory

import app.action.ActionHolder
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.text.AnnotatedString
import app.inquiry.binding.TextFieldOrAnimationBinding
import collections.CollectionUtils
import com.airbnb.lottie.LottieAnimationView
import com.braze.BrazeUser
import com.braze.communication.dust.i
import com.braze.enums.NotificationSubscriptionType
import com.braze.managers.g0_2
import com.braze.models.k
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.support.UriUtils
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import disposable.Disposable2
import app.rx.disposables.DisposedSignal
import errors.ThrowableUtils
import instance.ScopedInstanceFactory
import io.primer.android.CheckoutSheetActivity
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.di.ComponentsContainer
import io.primer.android.components.di.NetworkContainer
import io.primer.android.components.implementation.completion.DefaultPendingResumeHandler
import io.primer.android.components.ui.views.PrimerPaymentMethodViewFactory
import io.primer.android.core.di.DISdkComponent
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.di.CheckoutConfigContainer
import io.primer.android.paymentMethods.core.ui.assets.AssetsManager
import io.primer.android.paypal.di.PaypalContainer
import io.primer.android.paypal.implementation.validation.resolvers.PaypalValidBillingAgreementTokenRule
import io.primer.android.paypal.implementation.validation.resolvers.PaypalVaultValidationRulesResolver
import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment
import io.bratavo.voi.R
import io.bratavo.voi.b2b.B2BPaymentRegistrationFragment
import io.bratavo.voi.forceUpdate.UpdateRequiredFragment
import io.bratavo.voi.home.HomeScreenUtils
import io.bratavo.voi.login.DeviceSwitchConfirmationFragment
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref.ObjectRef
import locator.AccountFormState
import locator.ServiceLocator
import model.FormModel
import okhttp3.Cache
import org.koin.core.scope.Scope
import app.state3.BottomInsetState
import text.TextUtils2

/**
 * Pairs a target with a branch selector. Each invoke re-runs the chosen branch, so one instance
 * can be called repeatedly with the same target. A target of the wrong type fails with a
 * ClassCastException as soon as the branch casts it.
 */
class SwitchFunction(
    val target: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Any kind not matched by 0 through 28, including negative values, falls to the last branch.
     * Branches that only act return Unit, so every branch yields an Any? result.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val scope = target as Scope
                val koin = scope.b
                koin.logger.debug(
                    "|- (-) Scope - id:'_root_'"
                )
                val callbacks = scope.d
                // Callbacks run in list order. Clearing the list afterwards leaves it empty, so a
                // repeated invoke finds none of them to run again.
                for (callback in callbacks) {
                    callback.onClose()
                }
                callbacks.clear()
                scope.f = true
                scope.e?.get()?.clear()
                scope.e = null
                val scopeRegistry = koin.scopeRegistry
                // The registry values are copied into an array before filtering, so the check
                // below looks at the instances registered at this moment.
                val factories = scopeRegistry.koin.instanceRegistry.instances.values.toTypedArray()
                val scopedFactories = factories.filterIsInstance<ScopedInstanceFactory>()
                val iterator = scopedFactories.iterator()
                if (iterator.hasNext()) {
                    // Any scoped instance factory left at this point ends in a NullPointerException.
                    iterator.next().definition.callbacks.onClose
                    throw NullPointerException()
                }
                // This line is reached only when the filtered list is empty, so "_root_" stays
                // registered whenever the exception above is thrown.
                scopeRegistry.scopes.remove("_root_")
                Unit
            }
            1 -> {
                val stackOnBackPressedProvider = target as androidx.navigation.d_2
                // Enabled only when g is true and b() returns more than 1. For example, b()
                // returning 1 disables it whatever g is, while b() returning 2 with g true enables
                // it.
                stackOnBackPressedProvider.f.isEnabled = stackOnBackPressedProvider.g && stackOnBackPressedProvider.b() > 1
                Unit
            }
            2 -> {
                val fragment = target as RidePrerequisitesCheckFragment
                val navigationHelper = fragment.getNavigationHelper()
                navigationHelper.navigateToFragment(fragment, R.id.locationBlockedConfirmationDialogFragment, null)
                Unit
            }
            // The form state is built from a snapshot of the locator taken at call time, then cast
            // to FormModel.State.
            3 -> AccountFormState.create((target as ServiceLocator).snapshot()) as FormModel.State
            4 -> {
                val updateRequiredFragment = target as UpdateRequiredFragment
                val appPackageName = updateRequiredFragment.requireContext().packageName
                // The market URI is tried first. If no installed activity handles it,
                // startActivity throws ActivityNotFoundException, and the web listing for the same
                // package name is opened instead.
                try {
                    updateRequiredFragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "market://details?id=$appPackageName",
                            ),
                        ),
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // This fallback call is not wrapped in a try, so if nothing handles the web
                    // URL either, the exception propagates to the caller of invoke.
                    updateRequiredFragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=$appPackageName",
                            ),
                        ),
                    )
                }
                Unit
            }
            5 -> {
                val viewModel = target as AddStripeCardViewModel
                // Only a card still in the Editing state triggers Close. In any other state the
                // call changes nothing and returns Unit.
                if (viewModel.cardState.value is AddStripeCardViewModel.CardState.Editing) {
                    viewModel.navigationEvent.value = AddStripeCardViewModel.NavigationEvent.Close
                }
                Unit
            }
            6 -> UriUtils.b(target as ObjectRef<*>)
            7 -> {
                val fragment = target as B2BPaymentRegistrationFragment
                // Returns the home fragment when one is found and otherwise the registration
                // fragment itself, so the result is never null.
                HomeScreenUtils.findHomeFragment(fragment) ?: fragment
            }
            8 -> {
                val type = target as NotificationSubscriptionType
                BrazeUser.C(type)
            }
            9 -> {
                val binding = target as TextFieldOrAnimationBinding
                (binding.animationView as ThemeableLottieAnimationView).repeatMode = ValueAnimator.RESTART
                val lottieView: LottieAnimationView = binding.animationView as ThemeableLottieAnimationView
                lottieView.repeatCount = ValueAnimator.INFINITE
                lottieView.playAnimation()
                Unit
            }
            // Inverts the progress value: a progress of 0.25 yields 0.75, and a progress of 1
            // yields 0.
            10 -> 1f - (target as BottomInsetState).progress()
            11 -> i.d(target as i)
            12 -> {
                val container = (target as ComponentsContainer).b.invoke() as SdkContainer
                val name = AnalyticsRepository::class.java.name
                val errorMessages = LinkedHashSet<String?>()
                var repository: AnalyticsRepository? = null
                // Containers are tried in the iteration order of the map values, and the loop
                // stops at the first one that yields a repository.
                for (dependencyContainer in container.a.values) {
                    val resolved: AnalyticsRepository? = try {
                        // A registration stored as a Function0 is called anew on each resolution,
                        // while a Lazy hands back its single cached value. Anything else,
                        // including null, raises the Unregistered type error, which the catch
                        // below records.
                        val registration = dependencyContainer.a[DependencyContainer.Key(name, AnalyticsRepository::class)]
                        if (registration is Function0<*>) {
                            registration.invoke() as AnalyticsRepository
                        } else {
                            if (registration !is Lazy<*>) {
                                error("Unregistered type ${AnalyticsRepository::class} for a key $name")
                            }
                            registration.value as AnalyticsRepository
                        }
                    } catch (e: Exception) {
                        // A failure in one container is recorded and the loop moves on. The
                        // LinkedHashSet keeps first-seen order and drops repeats, so two
                        // containers failing with the same text add only one entry.
                        errorMessages.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        repository = resolved
                        break
                    }
                }
                if (repository == null) {
                    // Reached when every container failed or the map had none. The recorded
                    // messages are joined with " -> ", so failures A then B read "A -> B", and
                    // with no containers the chain is empty.
                    throw IllegalStateException(
                        "Unable to resolve type ${AnalyticsRepository::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(errorMessages), " -> ", null, null, 0, null, null, 62)
                    )
                }
                DefaultPendingResumeHandler(repository)
            }
            13 -> {
                val container = (target as NetworkContainer).b.invoke() as SdkContainer
                val name = Context::class.java.name
                val errorMessages = LinkedHashSet<String?>()
                var context: Context? = null
                // Uses the same first-match resolution and error chain as the analytics branch,
                // here for an Android Context.
                for (dependencyContainer in container.a.values) {
                    val resolved: Context? = try {
                        val registration = dependencyContainer.a[DependencyContainer.Key(name, Context::class)]
                        if (registration is Function0<*>) {
                            registration.invoke() as Context
                        } else {
                            if (registration !is Lazy<*>) {
                                error("Unregistered type ${Context::class} for a key $name")
                            }
                            registration.value as Context
                        }
                    } catch (e: Exception) {
                        errorMessages.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        context = resolved
                        break
                    }
                }
                if (context == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${Context::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(errorMessages), " -> ", null, null, 0, null, null, 62)
                    )
                }
                // The cache lives in a primer_sdk_cache subdirectory of the context's cache
                // directory and is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
                val cacheDir = context.cacheDir
                Cache(File(cacheDir, "primer_sdk_cache"), 5L * 1024 * 1024)
            }
            14 -> {
                // Builds the warning from the exception's simple class name followed by its stack
                // trace string, which is passed through TextUtils2.truncate with 4000 as its first
                // argument.
                val e = target as RuntimeException
                "stopVideo warning - audio failed to record due to ${e::class.simpleName}: ${TextUtils2.truncate(4000, ThrowableUtils.stackTraceString(e))}"
            }
            15 -> {
                val primerToolbar = (target as KlarnaPaymentCategorySelectionFragment).V()
                // Returns the toolbar's back button, or null when V() gives no toolbar.
                if (primerToolbar != null) {
                    primerToolbar.getBackButton()
                } else {
                    null
                }
            }
            16 -> g0_2.b(target as Int?)
            17 -> {
                val fragment = target as DeviceSwitchConfirmationFragment
                // The fragment itself is passed as the navigation origin, with no arguments
                // bundle.
                fragment.navigationHelper.navigateToFragment(fragment, R.id.enterVerificationCodeFragment, null)
                Unit
            }
            18 -> {
                (target as ThreeDSPaymentFragment).viewModel.dismiss()
                Unit
            }
            19 -> ComponentActivity.j(target as ComponentActivity)
            // Returns the target unchanged; the cast only checks that it is an AnnotatedString.
            20 -> (target as AnnotatedString)
            21 -> {
                val name = PaypalValidBillingAgreementTokenRule::class.java.name
                val registration = (target as PaypalContainer).a[DependencyContainer.Key(name, PaypalValidBillingAgreementTokenRule::class)]
                // The rule is resolved only so that a missing registration fails here.
                if (registration is Function0<*>) {
                    registration.invoke() as PaypalValidBillingAgreementTokenRule
                } else {
                    if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${PaypalValidBillingAgreementTokenRule::class} for a key $name")
                    }
                    registration.value as PaypalValidBillingAgreementTokenRule
                }
                PaypalVaultValidationRulesResolver()
            }
            22 -> CollectBankAccountActivity.u(target as CollectBankAccountActivity)
            23 -> AddressElementActivity.s(target as AddressElementActivity)
            24 -> DefaultPaymentMethodVerticalLayoutInteractor.a(target as DefaultPaymentMethodVerticalLayoutInteractor)
            25 -> BrazeNotificationUtils.B(target as Intent)
            // Runs the holder's action, discards whatever it returns and yields Unit.
            26 -> {
                (target as ActionHolder).action.invoke()
                Unit
            }
            27 -> {
                val checkoutConfigContainer = target as CheckoutConfigContainer
                CheckoutSheetActivity.P0
                // PrimerConfig is resolved across the SDK-wide containers with the same
                // first-match loop and error chain as the branches above.
                val sdkContainer = DISdkComponent.DefaultImpls.a()
                val name = PrimerConfig::class.java.name
                val errorMessages = LinkedHashSet<String?>()
                var config: PrimerConfig? = null
                for (dependencyContainer in sdkContainer.a.values) {
                    val resolved: PrimerConfig? = try {
                        val registration = dependencyContainer.a[DependencyContainer.Key(name, PrimerConfig::class)]
                        if (registration is Function0<*>) {
                            registration.invoke() as PrimerConfig
                        } else {
                            if (registration !is Lazy<*>) {
                                error("Unregistered type ${PrimerConfig::class} for a key $name")
                            }
                            registration.value as PrimerConfig
                        }
                    } catch (e: Exception) {
                        errorMessages.add(e.message)
                        null
                    }
                    if (resolved != null) {
                        config = resolved
                        break
                    }
                }
                if (config == null) {
                    throw IllegalStateException(
                        "Unable to resolve type ${PrimerConfig::class.java.name} with dependency chain: " +
                            CollectionUtils.joinToString(CollectionUtils.toList(errorMessages), " -> ", null, null, 0, null, null, 62)
                    )
                }
                val assetsManagerName = AssetsManager::class.java.name
                // AssetsManager, by contrast, is looked up only in the checkout config container,
                // with no fallback to other containers, so a missing or unexpected registration
                // throws at once.
                val registration = checkoutConfigContainer.a[DependencyContainer.Key(assetsManagerName, AssetsManager::class)]
                val assetsManager = if (registration is Function0<*>) {
                    registration.invoke() as AssetsManager
                } else {
                    if (registration !is Lazy<*>) {
                        throw IllegalStateException("Unregistered type ${AssetsManager::class} for a key $assetsManagerName")
                    }
                    registration.value as AssetsManager
                }
                // Both dependencies are resolved before construction, so a failure in either one
                // ends the branch without creating the factory.
                PrimerPaymentMethodViewFactory(
                    config,
                    assetsManager,
                )
            }
            28 -> {
                // getAndSet swaps in the disposed marker atomically, so when several threads call
                // this, only one of them receives the previous value to dispose. A null previous
                // value is skipped by the safe call.
                val disposedSignal = DisposedSignal.INSTANCE
                ((target as AtomicReference<Any?>).getAndSet(disposedSignal) as Disposable2?)?.dispose()
                Unit
            }
            else -> com.braze.storage.j_2.c(target as k)
        }
    }
}
