/*
 * Dispatches on kind to many unrelated callbacks, each casting target and the argument to the
 * types its branch expects, so a mismatched pair fails with ClassCastException. The branches cover
 * popping end-ride feedback tags, key lookups, event mapping, a preference query, Braze user
 * updates, map fill-layer styling, login navigation, bottom sheet wiring, forwarding to payment
 * helpers, document upload review and group ride results. The class keeps no state of its own; any
 * state lives in target, such as the BooleanRef that one branch shares across calls.
 */
package app.lambdas

import actions.ActionItem
import actions.NeutralButtonAction
import actions.PositiveButtonAction
import alerts.AlertDialogs
import analytics.BrazeUserSync
import analytics.FeedbackTagEvent
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.text.S_2
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.node.TraversableNode
import animation.AnimationSpecs
import behaviors.BottomSheetSetup
import bindings.BottomSheetViews
import bundles.Bundles
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType
import com.braze.ui.actions.brazeactions.steps.SetEmailSubscriptionStep
import com.google.android.gms.internal.measurement.c0_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.stripe.android.common.spms.CvcFormHelper
import com.stripe.android.common.taptoadd.ui.DefaultTapToAddConfirmationInteractor
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.view.CardInputWidget
import com.jalrador.sdk2.inquiry.document.network.e_2
import com.jalrador.sdk2.inquiry.document.step.a_2
import controls.ControlFlags
import controls.ControlsModel
import destinations.Destination
import document.DocumentFile
import document.DocumentWorkflow
import expressions.StyleExpression
import factories.Screens
import flows.FlowController
import foundation.IndexedFactory
import foundation.ScrollableAncestorNode
import geometry.PackedOffset
import geometry.PackedSize
import handlers.SheetEventHandler
import io.bratavo.voi.R
import io.bratavo.voi.feedback.endride.EndRideFeedbackViewModel
import io.bratavo.voi.impact.ImpactViewModel
import io.bratavo.voi.login.LoginResolutionFragment
import io.bratavo.voi.login.LoginResolutionViewModel.Action
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.ride.group.GroupRidesViewModel
import io.bratavo.voi.web.WebViewFragment
import layers.FillLayerBuilder
import messages.MessageDialogs
import navigation.SheetResult
import results.ActionResult
import routing.EventMapper
import routing.IgnoredEntry
import routing.MappedEvent
import routing.TypeHandler
import sheets.BottomSheetComponent
import sheets.BottomSheetRenderer
import sheets.ConsumeClickListener
import sheets.HideSheetClickListener
import sheets.SheetAttachListener
import sqlite.DatabaseConnection
import state.IntValueHolder
import storage.KeyRegistry
import styling.StyleFunction
import themes.ThemeColors
import ui.FragmentHelpers
import web.WebPage
import workflow.StepHost
import zones.ZoneLayers
import kotlin.jvm.internal.Ref

/**
 * Runs one of several small callbacks, selected by [kind], against [target].
 */
class SwitchingFunction1(
  val target: Any,
  val kind: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    // kind selects the branch, and any value outside 0 to 23 falls into the final else branch.
    when (kind) {
      0 -> {
        val d = p1 as EndRideFeedbackViewModel.State
        // Pops one collected tag per call. For example, tags [A with sub-options, B] sends A's key
        // and returns [B]. The next call returns [] with no event if B has no sub-options. A call
        // on an empty list clears collectedRideRate instead.
        if (d.collectedTags.isNotEmpty()) {
          val yc = d.collectedTags
          val tags = yc.first()
          if (tags.subOptions.isNotEmpty()) {
            val vm = target as EndRideFeedbackViewModel
            // Only a popped tag that has sub-options produces a tag event.
            vm.tagEvents.send(FeedbackTagEvent(tags.key))
          }
          return d.copy(collectedTags = yc.drop(1))
        }
        return d.copy(collectedRideRate = null)
      }
      1 -> {
        val choice = p1 as String
        val f = target as KeyRegistry
        // Returns true when choice is not yet a registered key, so a duplicate yields false.
        return !f.keys().contains(choice)
      }
      2 -> {
        // A null event throws here because of the non-null assertion.
        val event = p1!!
        val j = target as EventMapper
        // Lookup uses the event's runtime class, so a subclass does not match a handler registered
        // under its parent class.
        val defined = j.handlersByType[event::class] as? TypeHandler
        val ignored = j.ignoredEvents[event] as? IgnoredEntry
        // A type handler wins over an ignored entry. An ignored event maps with a null transform,
        // null extras and a null tag. Anything else goes to the mapper's fallback.
        return when {
          defined != null -> MappedEvent(event, defined.transform(event), defined.extras, defined.tag)
          ignored != null -> MappedEvent(event, null, null, null)
          else -> j.fallback(event)
        }
      }
      3 -> {
        val key = target as String
        val db = p1 as DatabaseConnection
        // Returns the stored long for key, or null when no row matches or the column is NULL. use
        // closes the statement even if binding or stepping throws.
        return db.prepare("SELECT long_value FROM Preference where `key`=?").use { stmt ->
          stmt.bindText(1, key)
          if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0) else null
        }
      }
      4 -> {
        val braze = p1 as BrazeUser
        // Copies the language of the sync's locale source onto the Braze user.
        braze.setLanguage((target as BrazeUserSync).localeSource.language())
        return Unit
      }
      5 -> {
        val windowInsets = p1 as PackedSize
        // Masking with 4294967295L keeps only the low 32 bits of the packed value, and those bits
        // are then stored as an Int.
        val nowPx = windowInsets.packedValue() and 4294967295L
        val spring: SpringSpec<PackedOffset> = AnimationSpecs.springSpec
        val f = target as IntValueHolder
        f.setValue(nowPx.toInt())
        return Unit
      }
      6 -> {
        val interactionSource = p1 as FillLayerBuilder
        // Defaults are applied first so that the fill colour and filter set below override them.
        interactionSource.applyDefaults()
        val vm = target as ZoneLayers
        // Builds a match on area_type whose cases are added by StyleFunction on this builder, with
        // fully transparent rgba as the fallback colour.
        val andWrap2 =
          StyleExpression.Builder("match").apply {
            get("area_type")
            StyleFunction(vm, 6).invoke(this)
            rgba(0.0, 0.0, 0.0, 0.0)
          }.build()
        interactionSource.fillColor(andWrap2)
        // Both conditions sit under all, so a feature needs to pass the zone filter and the map
        // zoom must be above 1.
        val allWrap3 =
          StyleExpression
            .Builder("all")
            .apply {
              ZoneLayers.addZoneFilter(this, null)
              arguments.add(
                StyleExpression.Builder(">").apply {
                  zoom()
                  literal(1L)
                }.build(),
              )
            }.build()
        interactionSource.filter(allWrap3)
        return Unit
      }
      7 -> {
        val sheetValue = p1 as SheetResult
        // Only a confirmed sheet result sends a close event; any other result does nothing.
        if (sheetValue == SheetResult.Confirmed) {
          val vm = target as ImpactViewModel
          vm.closeEvents.send(Unit)
        }
        return Unit
      }
      8 -> {
        val action = p1 as Action
        // Each Action maps to exactly one navigation or dialog, and an unmatched action throws
        // NoWhenBranchMatchedException.
        val isPrivacy = action == Action.OpenPrivacyPolicy
        val fragment = target as LoginResolutionFragment
        when {
          isPrivacy -> {
            fragment
              .navigator()
              .navigate(
                fragment,
                R.id.private_style_sheet,
                WebViewFragment.createArguments(WebPage.PRIVACY_POLICY_V2),
              )
          }
          action == Action.OpenTermsAndConditions -> {
            fragment
              .navigator()
              .navigate(
                fragment,
                2131361965,
                WebViewFragment.createArguments(WebPage.TERMS_AND_CONDITIONS),
              )
          }
          // Starts the Google sign-in intent with request code 101, so the result comes back to
          // the fragment's activity result callback with that code.
          action == Action.SignInWithGoogle ->
            fragment.startActivityForResult(
              fragment.googleSignIn.signInIntent,
              101,
            )
          action is Action.OpenMergeLastRide -> {
            fragment.navigator().navigate(fragment, R.id.merge_last_ride, null)
          }
          action == Action.OpenMergeRideConfirmation -> {
            fragment.navigator().navigate(fragment, R.id.merge_ride_confirmation, null)
          }
          action == Action.OpenResetPassword -> {
            fragment.navigator().navigate(fragment, R.id.reset_password_fragment, null)
          }
          // The activation source and token are passed as bundle arguments to the activation
          // screen.
          action is Action.OpenDeviceActivation -> {
            fragment
              .navigator()
              .navigate(
                fragment,
                R.id.deviceActivationFragment,
                Bundles.of(
                  Pair("device_activation_source", action.source),
                  Pair("token", action.token),
                ),
              )
          }
          action is Action.ShowAlert -> {
            AlertDialogs.show(
              fragment,
              action.title,
              action.message,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              4194300,
            )
          }
          action is Action.ShowMessage -> {
            MessageDialogs.show(
              fragment,
              action.title,
              action.message,
              null,
              null,
              28,
            )
          }
          // The masked phone, masked email and sign-in token are forwarded as arguments to the
          // two-factor screen.
          action is Action.OpenTwoFactor -> {
            fragment
              .navigator()
              .navigate(
                fragment,
                R.id.enbaleTwoFaFragment,
                Bundles.of(
                  Pair("maskedPhone", action.maskedPhone),
                  Pair("maskedEmail", action.maskedEmail),
                  Pair("signInToken", action.signInToken),
                ),
              )
          }
          action is Action.SignInWithKlarna -> {
            val klarna = fragment.klarnaLogin
            // The Klarna sign-in reports failure and success back to the fragment's view model
            // through the two method references.
            klarna.signIn(
              fragment.requireActivity(),
              action.idToken,
              action.language,
              fragment.viewModel()::onKlarnaSignInFailed,
              fragment.viewModel()::onKlarnaSignInResult,
            )
          }
          // The error dialog offers an OK button and a log-in-again button, and both actions carry
          // the same action error.
          action is Action.ShowLoginError -> {
            FragmentHelpers.showDialog(
              fragment,
              fragment.getString(R.string.error_error),
              fragment.getString(R.string.errorFragment_errorMessage),
              fragment.getString(R.string.buttonText_ok),
              NeutralButtonAction(
                4,
                fragment,
                action.error,
              ),
              fragment.getString(R.string.buttonText_logInAgain),
              PositiveButtonAction(
                4,
                fragment,
                action.error,
              ),
              null,
              1284,
            )
          }
          else -> throw NoWhenBranchMatchedException()
        }
        return Unit
      }
      9 -> {
        val subComponent = p1 as BottomSheetViews
        val subMode = target as BottomSheetComponent
        // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet view is a
        // child of a CoordinatorLayout and has a BottomSheetBehavior attached.
        val bottomSheet = BottomSheetBehavior.from(subComponent.sheet)
        BottomSheetSetup.attach(
          bottomSheet,
          SheetEventHandler(subMode, 19),
          subComponent.sheet,
          null,
          subComponent.scrim,
        )
        val root = subComponent.root
        // The attach listener receives the same behavior instance that was used for the setup
        // above.
        root.addOnAttachStateChangeListener(SheetAttachListener(bottomSheet))
        // Consuming clicks on the sheet keeps them from reaching the scrim, while a click on the
        // scrim itself hides the sheet.
        subComponent.sheet.setOnClickListener(ConsumeClickListener())
        subComponent.scrim.setOnClickListener(HideSheetClickListener(bottomSheet, 0))
        // Step style colour wins; otherwise fall back to the theme attribute.
        val bg =
          subMode.stepStyle?.backgroundColorValue
            ?: ThemeColors.resolve(root.context, 2130968923)
        root.setTag(R.id.sub_style_background_color, bg)
        // Returns a renderer bound to the same component and the same views.
        return BottomSheetRenderer(subMode, subComponent)
      }
      10 -> {
        val node = p1 as TraversableNode
        val f = target as Ref.BooleanRef
        // Because of short-circuiting, the node is cast and checked only while the shared flag is
        // still false. Once any visited node is an enabled scrollable ancestor, the flag stays
        // true for later calls.
        val cur = f.element || (node as ScrollableAncestorNode).enabled
        f.element = cur
        // Traversal continues until an enabled scrollable container has been found.
        return !cur
      }
      11 -> {
        val scope = p1 as DisposableEffectScope
        val manager = target as TextFieldSelectionManager
        return S_2(manager)
      }
      12 -> {
        // Forwards the item to the stored function, discards its result and returns Unit.
        val kFunction = target as (ActionItem) -> Any?
        val item = p1 as ActionItem
        kFunction.invoke(item)
        return Unit
      }
      13 -> {
        val helperState = p1 as CvcFormHelper.State
        val interactor = target as DefaultTapToAddConfirmationInteractor
        // Branches 13 to 17 only pass target and the argument to a static helper on the target's
        // class and return its result.
        return DefaultTapToAddConfirmationInteractor.a(interactor, helperState)
      }
      14 -> {
        val state = p1 as DefaultFlowController.State
        val controller = target as DefaultFlowController
        return DefaultFlowController.b(controller, state)
      }
      15 -> {
        val time = p1 as Unit
        val challenge = target as ChallengeFragment
        return ChallengeFragment.U(challenge, time)
      }
      16 -> {
        val num = p1 as String
        val ctrl = target as DefaultCardNumberController
        return DefaultCardNumberController.i(ctrl, num)
      }
      17 -> {
        val brand = p1 as CardBrand
        val widget = target as CardInputWidget
        return CardInputWidget.c(widget, brand)
      }
      18 -> {
        val changes = p1 as Pair<Boolean, Boolean>
        val onlyInfo = changes.first
        val onlyPlayback = changes.second
        val behavior = target as ControlsModel
        // Info and volume both depend on the pair's first value, and actions on its second. For
        // example, (true, false) with every control flag true shows info and volume and hides
        // actions.
        val showInfo =
          onlyInfo && FragmentHelpers.isTrue(behavior.flags?.infoVisible)
        val showActions =
          onlyPlayback && FragmentHelpers.isTrue(behavior.flags?.actionsVisible)
        val showVolume =
          onlyInfo && FragmentHelpers.isTrue(behavior.flags?.volumeVisible)
        return ControlFlags(8, showInfo, showVolume, showActions)
      }
      19 -> {
        val response = p1 as e_2.b_2
        val callback: StepHost = target as a_2
        // Only a Review state is changed; any other state returns Unit and leaves the store
        // untouched.
        val stepState = callback.stateStore.current()
        val errorState = stepState as? DocumentWorkflow.State.Review
        if (errorState == null) return Unit
        when (response) {
          is e_2.b_2.b_3 -> {
            // The new phase wraps the previous phase as Completed.
            val completed = DocumentWorkflow.State.Phase.Completed(errorState.phase)
            val d =
              DocumentWorkflow.State.Review.copyWith(
                errorState,
                response.a + errorState.files.filterIsInstance<DocumentFile.Uploaded>(),
                null,
                completed,
                null,
                false,
                214,
              )
            callback.stateStore.update(d)
          }
          is e_2.b_2.a_2 -> {
            // The other response variant leaves the state as it is and emits an error output
            // carrying the response value.
            callback.emit(DocumentWorkflow.Output.Error(response.a))
          }
        }
        return Unit
      }
      20 -> {
        val uploadResponse = p1 as Screens.Factory
        val ctx = target as Destination.Arguments
        // Creates the screen from the factory, using the destination arguments.
        return uploadResponse.create(ctx)
      }
      21 -> {
        val observer = target as SnapshotStateObserver
        val id = p1
        // The call runs inside a synchronized block on a field of the observer. The non-null
        // assertion throws NullPointerException if the other field is null.
        synchronized(observer.g) {
          val set = observer.i
          set!!.i(id)
          return Unit
        }
      }
      22 -> {
        val response = p1 as ActionResult.Success
        val authState = target as FlowController.Callbacks
        // On success, the flow controller's router navigates to the destination built from
        // IndexedFactory(20).
        val router = authState.controller.router()
        router.navigate(c0_2.e(IndexedFactory(20)))
        return Unit
      }
      23 -> {
        val subText = target as NotificationSubscriptionType
        val braze = p1 as BrazeUser
        // Passes the subscription type and the user to the Braze email subscription step and
        // returns its result.
        return SetEmailSubscriptionStep.a(subText, braze)
      }
      else -> {
        val share = p1 as Boolean
        // A true value stores false under game_is_completed for this fragment and cancels the view
        // model's pending job if it is still active. A false value does nothing.
        if (share) {
          val fragment = target as GroupRidesFragment
          fragment.resultStore().putResult(fragment, "game_is_completed", false)
          val queue = (fragment.viewModelLazy.value as GroupRidesViewModel).pendingJob
          if (queue.isActive()) queue.cancel(null)
        }
        return Unit
      }
    }
  }
}
