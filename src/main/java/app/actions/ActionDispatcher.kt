/*
 * Routes one-argument callbacks to a set of small handlers. The integer given at construction
 * picks the handler, and the call's argument is paired with a value captured at construction. Each
 * handler casts both values to the types it expects, so the selector and the captured object must
 * match; a mismatch throws ClassCastException when invoked. The handlers update session and
 * capture state, wire LiveData, mark quiz options, tag map features, secure windows, drive the
 * email validation screen, resolve payment delegates and forward calls into other objects. The
 * companion holds no fields, so each handler acts only on its two inputs.
 */
package app.actions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.WindowManager
import android.widget.ImageView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.os.bundleOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import actionmode.ActionModeDisposeResult
import app.ui2.ActionModeHolder
import app.connection.ConnectionState
import app.login.LoginErrorMessages
import app.login.NavigateOnAnimationEndListener
import app.dorlenex.SwitchLambda
import app.state3.StateUpdateFunction
import app.state3.ValueUpdateAction
import app.ui.callbacks.OnItemSelectedCoroutine
import app.ui.callbacks.RidePrerequisitesViewModel
import app.ui.callbacks.RidePrerequisitesViewModel.PrerequisiteStep
import args.DestinationArgs
import captcha.PendingResult
import com.mapbox.geojson.FeatureCollection
import com.stripe.android.paymentsheet.ui.BillingDetailsFormState
import com.stripe.android.paymentsheet.ui.CardDetailsUIKt
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor
import com.stripe.android.uicore.elements.AutocompleteAddressController
import com.stripe.android.uicore.elements.AutocompleteAddressInteractor
import com.stripe.hcaptcha.HCaptchaException
import com.jalrador.sdk2.camera.CameraError
import database.ConnectionCallback
import database.ConnectionHandle
import dialogs.showDialog
import errors.ErrorDialogAction
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.payments.core.helpers.PaymentMethodPaymentDelegate
import io.primer.android.processor3ds.ui.Processor3dsWebViewActivity
import io.primer.android.threeds.presentation.ThreeDsViewModel.ThreeDsEventData.ChallengeRequiredData
import io.primer.android.threeds.ui.ThreeDsActivity
import io.primer.android.vault.di.VaultManagerContainer
import io.bratavo.voi.help.faq.FaqMenuFragment
import io.bratavo.voi.help.faq.FaqMenuViewModel
import io.bratavo.voi.login.EmailTokenValidationFragment
import io.bratavo.voi.login.EmailTokenValidationViewModel
import io.bratavo.voi.payment.ui.edit.SecureWindowEffects
import io.bratavo.voi.receipts.PaymentReceiptDetailFragment
import io.bratavo.voi.ride.rides2.RideDialog.RideLevelErrorDialog
import io.bratavo.voi.dorleNex.DorleNexViewModel
import io.bratavo.voi.dorleNex.DorleNexViewModel.FunctionObserver
import kotlinx.coroutines.launch
import navigation.findActivity
import quiz.QuizState.OptionState
import quiz.QuizState.QuizOption
import app.camera3.VehicleCodeScannerViewModel
import selfie.SelfieConfig
import session.SessionEvent
import workflow2.WorkflowContextAdapter
import support.SupportAction
import app.lambdas2.VehicleMapViewModel
import viewmodel.AssistedViewModel
import workflowaction.StateAction

/**
 * One class can stand in for many different lambdas: arity picks the handler branch in invoke
 * rather than counting arguments, and captured is the second operand every handler receives.
 */
class ActionDispatcher(@JvmField val captured: Any?, @JvmField val arity: Int) : Function1<Any?, Any?> {
    /**
     * Selectors 0 to 23 map to named handlers, and any other value, negatives included, falls
     * through to runCallback, which needs captured to be a Function0. Handlers declared without a
     * result return Unit as the Function1 result.
     */
    override fun invoke(argument: Any?): Any? = when (arity) {
        0 -> onSessionUpdated(argument as SessionEvent, captured as WorkflowContextAdapter)
        1 -> onDisplayModeSelected(argument as DorleNexViewModel.State2, captured as DorleNexViewModel)
        2 -> handleStepActionClick(argument as PrerequisiteStep, captured as RidePrerequisitesViewModel)
        3 -> onOptionsResolved(argument as List<*>, captured as QuizOption)
        4 -> onCaptchaFailure(argument as HCaptchaException, captured as com.stripe.hcaptcha.a_2)
        5 -> onLinkClicked(argument as FaqMenuViewModel.Event, captured as FaqMenuFragment)
        6 -> onChallengeRequired(argument as ChallengeRequiredData, captured as ThreeDsActivity)
        7 -> onPositiveClickProxy(argument as Boolean, captured as RideLevelErrorDialog)
        8 -> onEffectStarted(argument as DisposableEffectScope, captured as ActionModeHolder)
        9 -> tagVisibility(argument as FeatureCollection, captured as VehicleMapViewModel)
        10 -> onScanSuccess(argument as String, captured as VehicleCodeScannerViewModel)
        11 -> applySecureFlag(argument as DisposableEffectScope, captured as Context)
        12 -> onValidationEvent(argument as EmailTokenValidationViewModel.Event, captured as EmailTokenValidationFragment)
        13 -> resolve(argument as String?, captured as VaultManagerContainer)
        14 -> onConnectionOpened(argument as ConnectionHandle, captured as ConnectionCallback)
        15 -> update(argument as ValueUpdateAction, captured as StateUpdateFunction)
        16 -> onBillingDetailsChanged(argument as BillingDetailsFormState, captured as EditCardDetailsInteractor)
        17 -> handleEvent(argument as AutocompleteAddressInteractor.Event, captured as AutocompleteAddressController)
        18 -> onSelfieStepAction(argument as StateAction.Updater, captured as SelfieConfig.Step)
        19 -> failure(argument as CameraError, captured as com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2)
        20 -> onError(argument as Throwable, captured as Processor3dsWebViewActivity)
        21 -> create(argument as AssistedViewModel.Factory, captured as DestinationArgs)
        22 -> onCaptureFinished(argument as StateAction.Updater, captured as ConnectionState.CapturedState)
        23 -> onOpenPdf(argument as Uri, captured as PaymentReceiptDetailFragment)
        else -> runCallback(argument as Boolean, captured as Function0<*>)
    }

    companion object {
        /**
         * Only a Connected state is replaced, and any other state, null included, is left as it
         * was. The copy keeps every other field of the current state and swaps in the event's
         * sessionId.
         */
        private fun onSessionUpdated(e: SessionEvent, ctx: WorkflowContextAdapter) {
            val current = ctx.state as? ConnectionState.Connected ?: return
            ctx.state = current.copy(sessionId = e.sessionId)
        }

        /**
         * Each call builds a fresh mediator. It subscribes to its added source only while it has
         * active observers, as MediatorLiveData does, so emissions from dorleNexSource reach
         * SwitchLambda only during that time.
         */
        private fun onDisplayModeSelected(state: DorleNexViewModel.State2, viewModel: DorleNexViewModel): MediatorLiveData<Any?> {
            val mediator = MediatorLiveData<Any?>()
            // Seeded with the given state so observers get a value before dorleNexSource emits.
            mediator.setValue(state)
            mediator.addSource(viewModel.dorleNexSource.asLiveData(), FunctionObserver(SwitchLambda(mediator, 0)))
            return mediator
        }

        /**
         * A click launches work only when the step's current action state reports actionable, and
         * other clicks are dropped. The coroutine runs in viewModelScope, so it is cancelled when
         * the view model is cleared.
         */
        private fun handleStepActionClick(step: PrerequisiteStep, viewModel: RidePrerequisitesViewModel) {
            if (step.actionState.value.isActionable()) {
                viewModel.viewModelScope.launch(block = OnItemSelectedCoroutine(step, viewModel, null))
            }
        }

        /**
         * Builds a new list in which the option whose id equals the clicked option's id is marked
         * HIGHLIGHTED_WRONG and every other option is reset to DEFAULT. For example, ids a, b, c
         * with b clicked give DEFAULT, HIGHLIGHTED_WRONG, DEFAULT. Matching is by id, so several
         * entries sharing that id would all be highlighted. An element that is not a QuizOption
         * throws ClassCastException.
         */
        private fun onOptionsResolved(options: List<*>, clicked: QuizOption): List<QuizOption> =
            options.map { o ->
                val option = o as QuizOption
                QuizOption.withState(
                    option,
                    if (option.id == clicked.id) OptionState.HIGHLIGHTED_WRONG else OptionState.DEFAULT,
                )
            }

        /**
         * The exception is stored before dispatching so that whatever dispatch delivers already
         * carries the error. Swapping the two steps would dispatch before the error is set.
         */
        private fun onCaptchaFailure(
            e: HCaptchaException,
            guardedState: PendingResult,
        ) {
            guardedState.error = e
            guardedState.dispatch()
        }

        /**
         * Only NavigateToFaqTopic is acted on, and other events are ignored. The topic travels to
         * the destination resource under the bundle key "topic".
         */
        private fun onLinkClicked(event: FaqMenuViewModel.Event, fragment: FaqMenuFragment) {
            when (event) {
                is FaqMenuViewModel.Event.NavigateToFaqTopic ->
                    fragment.navigationHelper.navigate(
                        fragment,
                        2131362818,
                        bundleOf("topic" to event.topic),
                    )
            }
        }

        /**
         * The challenge action is built up front from the view model, the activity and both fields
         * of the event data. It runs only when the check below passes; otherwise it is discarded
         * without effect.
         */
        private fun onChallengeRequired(eventData: ChallengeRequiredData, activity: ThreeDsActivity) {
            val viewModel = activity.V()
            val performChallengeAction = io.primer.android.threeds.presentation.a_2(
                viewModel,
                activity,
                eventData.a,
                eventData.b,
            )
            // The challenge only starts when the view model's D flag is not set
            if (!viewModel.D) {
                performChallengeAction.invoke()
            }
        }

        private fun onPositiveClickProxy(p0: Boolean, rideLevelErrorDialog: RideLevelErrorDialog) {
            rideLevelErrorDialog.onPositiveClick.invoke()
        }

        /**
         * Starts the holder's tracker when the effect enters composition. The returned result is
         * bound to the same holder and is what the Compose runtime disposes when the effect
         * leaves.
         */
        private fun onEffectStarted(scope: DisposableEffectScope, holder: ActionModeHolder): ActionModeDisposeResult {
            holder.tracker.start()
            return ActionModeDisposeResult(holder)
        }

        /**
         * Mutates each feature in place by adding a visibility_tag string property, then returns
         * the same collection. A collection whose features list is null comes back untouched.
         */
        private fun tagVisibility(featureCollection: FeatureCollection, viewModel: VehicleMapViewModel): FeatureCollection {
            featureCollection.features()?.forEach { feature ->
                feature.addStringProperty(
                    "visibility_tag",
                    try {
                        // Missing properties, rules or vehicle_types give an empty type list
                        // rather than an error. A rules value that is not an object, or a list
                        // element that is not a string primitive, throws inside the try and turns
                        // the tag into "all".
                        val rules = feature.properties()?.getAsJsonObject("rules")
                        val vehicleTypes = rules?.getAsJsonArray("vehicle_types")?.map { it.asString }
                            ?: emptyList()
                        val isNrz = feature.getStringProperty("area_type") == "no-riding"
                        // Type names must match one of the listed spellings exactly, so other
                        // casings such as "Ebike" count as neither type.
                        val hasEbike = vehicleTypes.any { it == "EBIKE" || it == "ebike" || it == "e-bike" }
                        val hasScooter = vehicleTypes.any { it == "SCOOTER" || it == "scooter" }

                        when {
                            // No-riding areas are tested first, so their tags win over the plain
                            // ones. For example, a no-riding area with [scooter] gives
                            // nrz_scooter, and a normal area with [EBIKE] gives ebike_only. A
                            // no-riding area listing neither type falls through to "all", as does
                            // a normal area listing neither.
                            isNrz && hasEbike && hasScooter -> "nrz_both"
                            isNrz && hasEbike -> "nrz_ebike"
                            isNrz && hasScooter -> "nrz_scooter"
                            hasEbike && hasScooter && !isNrz -> "all"
                            hasEbike && !hasScooter && !isNrz -> "ebike_only"
                            !hasEbike && hasScooter && !isNrz -> "scooter_only"
                            else -> "all"
                        }
                    } catch (e: Exception) {
                        "all"
                    }
                )
            }
            return featureCollection
        }

        private fun onScanSuccess(code: String, viewModel: VehicleCodeScannerViewModel) {
            viewModel.onCodeScanned(code, false)
        }

        /**
         * FLAG_SECURE on the hosting activity's window keeps its content out of screenshots and
         * non-secure displays. The returned result holds that window for when the effect is
         * disposed. When the context has no activity, nothing changes and an empty result is
         * returned.
         */
        private fun applySecureFlag(scope: DisposableEffectScope, primaryContext: Context): DisposableEffectResult {
            val window = findActivity(primaryContext)?.window
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                return SecureWindowEffects.SecureFlagDisposableEffectResult(window)
            }
            return SecureWindowEffects.EmptyDisposableEffectResult()
        }

        /**
         * Verified plays an animation whose end leads on through the listener. ValidationFailed
         * and GenericError show dialogs, and Completed navigates straight to the destination
         * resource.
         */
        private fun onValidationEvent(event: EmailTokenValidationViewModel.Event, fragment: EmailTokenValidationFragment) {
            when (event) {
                EmailTokenValidationViewModel.Event.Verified -> {
                    val view: ImageView = fragment.binding.verifiedImage
                    // Only end values are given, so each animator starts from the view's current
                    // alpha or scale and moves to alpha 1 and scale 1.2.
                    val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 1.0f)
                    val growX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f)
                    val growY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f)
                    val appear = AnimatorSet()
                    appear.setDuration(200L)
                    appear.play(fadeIn).with(growX).with(growY)
                    val shrinkX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f)
                    val shrinkY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f)
                    val settle = AnimatorSet()
                    settle.setDuration(200L)
                    settle.play(shrinkX).with(shrinkY)
                    // Holds the verified state on screen before moving on
                    val hold = ValueAnimator.ofFloat(0.0f, 1.0f)
                    hold.setDuration(1000L)
                    hold.addListener(NavigateOnAnimationEndListener(fragment))
                    val sequence = AnimatorSet()
                    // Every Builder call is relative to the played animator, so settle and hold
                    // both start when appear ends and then run together rather than one after
                    // another. The hold animator therefore ends 200 + 1000 = 1200 ms after start,
                    // which is when its listener's end callback runs.
                    sequence.play(appear).before(settle).before(hold)
                    sequence.start()
                }
                is EmailTokenValidationViewModel.Event.ValidationFailed -> {
                    // The title and message come from the event's messages, and the button labels
                    // from string resources. The positive action is bound to those messages and
                    // the negative one to the fragment.
                    val messages: LoginErrorMessages = event.messages
                    val title = messages.title
                    val positiveText = fragment.getString(2132021126)
                    val negativeText = fragment.getString(2132017455)
                    val positiveAction = ErrorDialogAction(messages, 10)
                    val negativeAction = FragmentCallbacks(fragment, 10)
                    showDialog(
                        fragment, title, messages.message, null, positiveText, positiveAction,
                        null, null, null, null, null, null, negativeText, negativeAction,
                    )
                }
                is EmailTokenValidationViewModel.Event.GenericError ->
                    showDialog(
                        fragment, fragment.getString(2132020472), fragment.getString(2132022118), null,
                        fragment.getString(2132019021), SupportAction(fragment, 15),
                        null, null, null, null, null, null, null, null,
                    )
                EmailTokenValidationViewModel.Event.Completed ->
                    fragment.navigationHelper.navigate(fragment, 2131361885, null)
            }
        }

        /**
         * The named dependency is tried first, and DEFAULT_COMPOSER is used when the name is null
         * or its lookup throws. Failures of the named lookup are swallowed, but a failing fallback
         * propagates its exception. For example, a name registered in no container yields the
         * DEFAULT_COMPOSER delegate.
         */
        private fun resolve(
            dependencyName: String?,
            vaultManagerContainer: VaultManagerContainer,
        ): PaymentMethodPaymentDelegate {
            if (dependencyName != null) {
                val delegate = runCatching { resolveDelegate(vaultManagerContainer, dependencyName) }.getOrNull()
                if (delegate != null) {
                    return delegate
                }
            }
            return resolveDelegate(vaultManagerContainer, "DEFAULT_COMPOSER")
        }

        // Looks the delegate up in every registered dependency container and collects the failures on the way
        private fun resolveDelegate(
            vaultManagerContainer: VaultManagerContainer,
            key: String,
        ): PaymentMethodPaymentDelegate {
            val sdkContainer = vaultManagerContainer.b.invoke() as SdkContainer
            val failures = LinkedHashSet<String?>()
            // Containers are tried in the map's iteration order, and the first one that yields a
            // delegate wins, so later containers are not consulted.
            for (dependencyContainer in sdkContainer.a.values) {
                val delegate = try {
                    // A Function0 entry is invoked anew on every lookup, while a Lazy entry
                    // returns its cached value. A missing key, any other entry type or a failed
                    // cast is recorded as a failure and the loop moves to the next container.
                    when (val entry = dependencyContainer.a[DependencyContainer.Key(key, PaymentMethodPaymentDelegate::class)]) {
                        is Function0<*> -> entry.invoke() as PaymentMethodPaymentDelegate
                        is Lazy<*> -> entry.value as PaymentMethodPaymentDelegate
                        else -> throw IllegalStateException(
                            "Unregistered type ${PaymentMethodPaymentDelegate::class} for a key $key"
                        )
                    }
                } catch (e: Exception) {
                    // A LinkedHashSet records identical messages from several containers once, in
                    // first-seen order.
                    failures.add(e.message)
                    null
                }
                if (delegate != null) {
                    return delegate
                }
            }
            // Reached only when no container produced a delegate, including when there are none,
            // in which case the chain text is empty. Failures are listed newest first: containers
            // A then B failing with m1 and m2 give "m2 -> m1".
            throw IllegalStateException(
                "Unable to resolve type ${PaymentMethodPaymentDelegate::class.java.name} with dependency chain: " +
                    failures.reversed().joinToString(" -> ")
            )
        }

        private fun onConnectionOpened(it: ConnectionHandle, callback: ConnectionCallback) {
            callback.invoke(androidx.room.b_2(it))
        }

        private fun update(action: ValueUpdateAction, updateFunction: StateUpdateFunction): Any? =
            StateUpdateFunction.update(updateFunction, action)

        private fun onBillingDetailsChanged(
            previousBillingDetailsState: BillingDetailsFormState,
            editInteractor: EditCardDetailsInteractor,
        ): Any? = CardDetailsUIKt.d(editInteractor, previousBillingDetailsState)

        private fun handleEvent(
            it: AutocompleteAddressInteractor.Event,
            autocompleteAddressController: AutocompleteAddressController,
        ): Any? = AutocompleteAddressController.g(autocompleteAddressController, it)

        private fun onSelfieStepAction(updater: StateAction.Updater, step: SelfieConfig.Step) {
            updater.state = com.jalrador.sdk2.inquiry.selfie.q_2.i(
                false,
                false,
                com.jalrador.sdk2.inquiry.selfie.E_2.a(updater, false),
                step,
            )
        }

        private fun failure(captureError: CameraError, callbacks: com.jalrador.sdk2.inquiry.selfie.u_2.d_2.a_2) {
            callbacks.o.invoke(captureError)
        }

        /**
         * Throwable is Serializable, so the error goes into the Serializable extra under ERROR,
         * and the result code 1234 is what the caller receives. setResult must precede finish for
         * the result to reach the caller.
         */
        private fun onError(error: Throwable, activity: Processor3dsWebViewActivity) {
            val errorIntent = Intent()
            errorIntent.putExtra("ERROR", error)
            activity.setResult(1234, errorIntent)
            activity.finish()
        }

        private fun create(factory: AssistedViewModel.Factory, args: DestinationArgs) =
            factory.create(args)

        /**
         * Only the loading flag is cleared, and the copy carries every other captured field over.
         */
        private fun onCaptureFinished(updater: StateAction.Updater, current: ConnectionState.CapturedState) {
            updater.state = current.copy(isLoading = false)
        }

        /**
         * The URI is offered through a chooser with the PDF MIME type.
         * FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read a content URI it could not
         * otherwise access.
         */
        private fun onOpenPdf(intent: Uri, context: PaymentReceiptDetailFragment) {
            Intent("android.intent.action.VIEW").apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setDataAndType(intent, "application/pdf")
            }.let { chooser ->
                context.startActivity(
                    Intent.createChooser(chooser, null),
                )
            }
        }

        private fun runCallback(args: Boolean, o: Function0<*>) {
            o.invoke()
        }
    }
}
