/*
 * Wraps a receiver object and an integer selector into a no-argument function. Invoking it casts
 * the receiver to the type that the selector expects, then either builds a value or runs a side
 * effect and returns Unit. The values it builds include interactors resolved from dependency
 * containers, a fragment, a bank-selection binding and a swipe target. Several branches look up a
 * dependency by key in a container's registration map, which may hold either a factory function or
 * a Lazy. The casts are unchecked, so a source of the wrong type for its kind throws
 * ClassCastException.
 */
package app.di

import android.app.Activity
import android.app.NotificationChannel
import androidx.compose.foundation.y0_2
import androidx.compose.ui.geometry.Rect
import collections.CollectionUtils
import com.braze.managers.l0_2
import com.braze.managers.w_2
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationFactory
import com.braze.push.BrazeNotificationUtils
import com.google.android.gms.tasks.Task
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModelFactory
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import app.compat.BundleBuilder
import dialogs.DialogViewModel
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.components.assets.displayMetadata.PaymentMethodsImplementationInteractor
import io.primer.android.components.assets.displayMetadata.repository.PaymentMethodImplementationRepository
import io.primer.android.components.di.AssetManagerContainer
import io.primer.android.components.di.DISdkContextInitializer
import io.primer.android.components.di.SharedContainer
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.databinding.FragmentDotpayBankSelectionBinding
import io.primer.android.nolpay.di.NolPayContainer
import io.primer.android.nolpay.implementation.common.domain.repository.NolPayCompletePaymentRepository
import io.primer.android.nolpay.implementation.paymentCard.completion.domain.NolPayCompletePaymentInteractor
import io.primer.android.ui.fragments.SessionCompleteFragment
import io.primer.android.ui.fragments.SessionCompleteViewType
import io.primer.android.ui.fragments.bank.DotPayBankSelectionFragment
import io.primer.android.ui.fragments.bank.binding.BaseBankSelectionBinding
import io.primer.android.vault.di.VaultManagerContainer
import io.primer.android.vault.implementation.vaultedMethods.domain.FetchVaultedPaymentMethodsInteractor
import io.primer.android.vault.implementation.vaultedMethods.domain.repository.VaultedPaymentMethodsRepository
import io.primer.android.viewmodel.ViewStatus
import io.bratavo.voi.obvador.FreeRideViewModel
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.login.linkemail.LinkEmailFragment
import listeners.ListenerHolder2
import identityverification.PersonaComposeViewModel
import app.camera3.VehicleCodeScannerViewModel
import screens.ScreenViewModel
import app.snackbar.SnackbarHelper
import swipe.SwipeableState

/**
 * Deferred action bound to [source]; [kind] selects which action runs on [invoke].
 */
class ProviderFactory(val source: Any, val kind: Int) : Function0<Any?> {
  /**
   * Kinds 0 to 28 each have their own branch, and every other value, negatives included, falls to
   * the last branch and casts the source to NotificationChannel.
   */
  override fun invoke(): Any? =
      when (kind) {
        0 -> {
          // The lookup key pairs the Java class name with the KClass, and both must match the key
          // used at registration.
          val name = NolPayCompletePaymentRepository::class.java.name
          val registrations = (source as NolPayContainer).a
          // A Function0 entry is called on each resolution, a Lazy entry yields its held value,
          // and a missing key (null) or any other entry type throws IllegalStateException.
          val repository =
              when (val entry = registrations[DependencyContainer.Key(name, NolPayCompletePaymentRepository::class)]) {
                is Function0<*> -> entry.invoke() as NolPayCompletePaymentRepository
                is Lazy<*> -> entry.value as NolPayCompletePaymentRepository
                else -> throw IllegalStateException(
                    "Unregistered type ${NolPayCompletePaymentRepository::class} for a key $name")
              }
          NolPayCompletePaymentInteractor(repository)
        }
        1 -> {
          (source as FreeRideViewModel).onClose()
          Unit
        }
        2 -> {
          (source as DialogViewModel).dismiss()
          Unit
        }
        // Returns the source unchanged, only cast to Rect.
        3 -> source as Rect
        4 -> {
          // The bundle carries a single boolean flag set to true for the navigation destination.
          val bundle = BundleBuilder.bundleOf(Pair("io.bratavo.payment_add_only", true))
          val fragment = source as HomeFragment
          fragment.navigate(fragment, 2131361915, bundle)
          Unit
        }
        5 -> {
          (source as ScreenViewModel).state.value = ScreenViewModel.State.Ready(false)
          Unit
        }
        6 -> {
          val name = PaymentMethodImplementationRepository::class.java.name
          val container = source as AssetManagerContainer
          val implementationRepository =
              when (val entry = container.a[DependencyContainer.Key(name, PaymentMethodImplementationRepository::class)]) {
                is Function0<*> -> entry.invoke() as PaymentMethodImplementationRepository
                is Lazy<*> -> entry.value as PaymentMethodImplementationRepository
                else -> throw IllegalStateException(
                    "Unregistered type ${PaymentMethodImplementationRepository::class} for a key $name")
              }
          // The SDK container is fetched only after the implementation repository resolved, so a
          // failure in the first lookup throws before any analytics search.
          val sdkContainer = container.b.invoke()
          val analyticsName = AnalyticsRepository::class.java.name
          // The LinkedHashSet keeps failure messages in encounter order and drops repeats, so the
          // failures "x", "x", "y" from three containers are reported as "x -> y".
          val dependencyChain = LinkedHashSet<String?>()
          var analyticsRepository: AnalyticsRepository? = null
          // The first registered container that can provide the type wins
          for (dependencyContainer in sdkContainer.a.values) {
            // Each container's failure is caught and recorded so the search moves on to the next
            // container instead of aborting.
            val candidate: AnalyticsRepository? =
                try {
                  when (val entry = dependencyContainer.a[DependencyContainer.Key(analyticsName, AnalyticsRepository::class)]) {
                    is Function0<*> -> entry.invoke() as AnalyticsRepository
                    is Lazy<*> -> entry.value as AnalyticsRepository
                    else -> throw IllegalStateException(
                        "Unregistered type ${AnalyticsRepository::class} for a key $analyticsName")
                  }
                } catch (e: Exception) {
                  dependencyChain.add(e.message)
                  null
                }
            if (candidate != null) {
              analyticsRepository = candidate
              break
            }
          }
          // The search reaches here with null when every container failed or the map was empty,
          // and with an empty map the chain part of the message is empty.
          if (analyticsRepository == null) {
            throw IllegalStateException(
                "Unable to resolve type ${AnalyticsRepository::class.java.name} with dependency chain: " +
                    CollectionUtils.joinToString(CollectionUtils.toList(dependencyChain), " -> "))
          }
          PaymentMethodsImplementationInteractor(implementationRepository, analyticsRepository)
        }
        // requireNotNull turns a null lookup result into an IllegalArgumentException rather than
        // returning null.
        7 -> requireNotNull(io.primer.android.core.di.a(DISdkContextInitializer.a(), source as SdkContainer))
        8 -> (source as SharedContainer).b
        9 -> SessionCompleteFragment.Companion.a(
            SessionCompleteViewType.Success((source as ViewStatus.ShowSuccess).a))
        10 -> {
          val fragment = source as DotPayBankSelectionFragment
          // Reads the view binding through the fragment's delegate, using the first entry of the
          // property array as the property.
          val binding = fragment.H0.getValue(fragment, DotPayBankSelectionFragment.J0[0])
              as FragmentDotpayBankSelectionBinding
          // The binding's views are passed positionally, so this argument order must match the
          // constructor's parameter order.
          BaseBankSelectionBinding(
              binding.e, binding.h, binding.g, binding.d, binding.f, binding.i, binding.b, binding.c)
        }
        11 -> {
          val viewModel = source as PersonaComposeViewModel
          // Closes only when the screen is Completed, and any other screen leaves the view model
          // untouched.
          if (viewModel.getState().screen is PersonaComposeViewModel.Screen.Completed) {
            viewModel.close()
          }
          Unit
        }
        12 -> {
          (source as VehicleCodeScannerViewModel).setActive(false)
          Unit
        }
        13 -> com.braze.managers.b_2.a(source as Exception)
        14 -> com.braze.managers.j_2.a(source as com.braze.managers.j_2)
        15 -> l0_2.a(source as Task<*>)
        16 -> w_2.e(source as w_2)
        17 -> {
          // Target value: the pending one, else the anchor closest to the offset in the drag direction
          val state = source as SwipeableState
          // A pending target, when set, wins over any offset-based choice.
          var value: Any? = state.pendingTarget.value
          if (value == null) {
            val offset = state.offset.floatValue()
            val currentState = state.currentValue
            // A NaN offset skips the anchor search and yields the current value.
            if (!offset.isNaN()) {
              val current = currentState.value
              val anchors = state.anchors()
              val currentPosition = anchors.positionOf(current)
              value = current
              // With the current anchor at 0 and offset 40, the search runs with the flag true
              // because 0 < 40, and if no anchor is found the current value is kept.
              if (currentPosition != offset && !currentPosition.isNaN()) {
                value = anchors.closestAnchor(offset, currentPosition < offset) ?: current
              }
            } else {
              value = currentState.value
            }
          }
          value
        }
        18 -> {
          // Follows the same first-container-wins search as kind 6, but with no preceding direct
          // lookup.
          val sdkContainer = (source as VaultManagerContainer).b.invoke()
          val name = VaultedPaymentMethodsRepository::class.java.name
          // Distinct failure messages are kept in order for the error text thrown when no
          // container provides the repository.
          val dependencyChain = LinkedHashSet<String?>()
          var repository: VaultedPaymentMethodsRepository? = null
          // The first registered container that can provide the type wins
          for (dependencyContainer in sdkContainer.a.values) {
            val candidate: VaultedPaymentMethodsRepository? =
                try {
                  when (val entry = dependencyContainer.a[DependencyContainer.Key(name, VaultedPaymentMethodsRepository::class)]) {
                    is Function0<*> -> entry.invoke() as VaultedPaymentMethodsRepository
                    is Lazy<*> -> entry.value as VaultedPaymentMethodsRepository
                    else -> throw IllegalStateException(
                        "Unregistered type ${VaultedPaymentMethodsRepository::class} for a key $name")
                  }
                } catch (e: Exception) {
                  // A container that cannot provide the type adds its message and yields null, so
                  // the loop tries the next container.
                  dependencyChain.add(e.message)
                  null
                }
            if (candidate != null) {
              repository = candidate
              break
            }
          }
          // Reached with null when every container failed or none were registered.
          if (repository == null) {
            throw IllegalStateException(
                "Unable to resolve type ${VaultedPaymentMethodsRepository::class.java.name} with dependency chain: " +
                    CollectionUtils.joinToString(CollectionUtils.toList(dependencyChain), " -> "))
          }
          FetchVaultedPaymentMethodsInteractor(repository)
        }
        19 -> {
          val holder = source as ListenerHolder2
          // With no subscribers, the job is passed null through b and the reference cleared, so a
          // later subscriber triggers a fresh start.
          if (holder.owner.subscribers.isEmpty()) {
            holder.job?.b(null)
            holder.job = null
          } else {
            val job = holder.job
            // A job is started only when none exists or the existing one's a() returns false, so a
            // call with subscribers leaves a job for which a() is true in place.
            if (job == null || !job.a()) {
              holder.job = holder.startJob()
            }
          }
          Unit
        }
        // Converts the integer result of k() to Float.
        20 -> (source as y0_2).a.k().toFloat()
        21 -> {
          (source as androidx.compose.foundation.text.w0_2).onCancel()
          Unit
        }
        22 -> {
          val fragment = source as LinkEmailFragment
          // The snackbar is shown before navigating, using two string resources from the fragment.
          SnackbarHelper.show(fragment, fragment.getString(2132022305), fragment.getString(2132021998))
          fragment.navigationHelper.navigate(fragment, 2131361950, null)
          Unit
        }
        // The kinds from here on delegate directly to a single static call on the cast source and
        // return its result.
        23 -> GooglePayPaymentMethodLauncherActivity.s(source as GooglePayPaymentMethodLauncherActivity)
        24 -> Stripe3ds2TransactionViewModelFactory.a(source as Stripe3ds2TransactionContract.Args)
        25 -> com.stripe.android.paymentsheet.b(source as Activity)
        26 -> com.stripe.android.paymentsheet.b(source as PaymentSheetViewModel)
        27 -> ChallengeActivity.C(source as ChallengeActivity)
        28 -> BrazeNotificationFactory.Companion.a(source as BrazeNotificationPayload)
        else -> BrazeNotificationUtils.g0(source as NotificationChannel)
      }
}
