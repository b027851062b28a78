/*
 * Packs many unrelated single-argument callbacks into one Function1, whose constructor-fixed
 * caseId picks the branch that invoke runs. firstArg and secondArg carry each branch's captured
 * values, and p0 carries the argument of the call. Each branch casts these to the types it
 * expects, so a wrong pairing fails with ClassCastException only when invoked. Cases 0 to 13 cover
 * navigation options, focus and sheet reactions, forwarding to static helpers, layout-offset
 * tracking, document capture output, edit-user-name state handling, lazy list items, action
 * dispatch, lifecycle observation and a feature flag. A fallback launches a transition coroutine.
 */
package app.dispatch2

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.LayoutCoordinatesKt
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Y_2
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.findNavController
import app.actions.ActionComponent
import app.dialog.DialogHelper
import app.effects.EffectLambda
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.flow3.CombineScope
import app.helpers.AppUtils
import app.inquiry.DocumentPages
import app.inquiry.DocumentWorkflow
import app.list.ItemContent
import app.list.ItemContentType
import app.list.ItemKey
import app.list.ItemList
import app.navigation.ActionHelpers
import app.payments.RequestResult
import app.runner.ActionRunner
import app.snackbar.SnackbarHelper
import app.ui.lambdas2.SwitchLambda2
import vps.VpsViewModel
import app.vps.lifecycle.VpsLifecycleDisposable
import app.jalnetec.VpsLifecycleStopObserver
import com.google.android.gms.internal.measurement.c0_2
import com.google.android.material.snackbar.Snackbar
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.link.LinkControllerInteractor
import com.stripe.android.link.LinkLaunchMode
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentsheet.FormHelper
import io.bratavo.voi.profile.EditUserNameFragment
import io.bratavo.voi.profile.EditUserNameViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import java.util.UUID

/** Merged lambda whose behaviour is selected by [caseId]. */
class SwitchFunction2(
    @JvmField val caseId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Function1<Any?, Any?> {
    /**
     * Side-effect branches return Unit, while cases 3 to 6, 12, 13 and the fallback return the
     * value they build or receive.
     */
    override fun invoke(p0: Any?): Any? {
        val arg1 = firstArg
        val arg2 = secondArg
        // Any caseId other than 0 to 13, including negative values, reaches the else branch.
        when (caseId) {
            0 -> {
                val options = p0 as NavOptionsBuilder
                options.anim {
                    enter = 0
                    exit = 0
                }
                val hostDestination = arg1 as NavDestination
                // Only a NavGraph host can trigger popUpTo; for a plain destination the builder
                // gets only the animation change.
                if (hostDestination is NavGraph) {
                    val navController = arg2 as NavController
                    // Pop up to the start destination unless the current destination's parent is already in the hierarchy
                    if (hostDestination.hierarchy.none { it == navController.currentDestination?.parent }) {
                        // saveState keeps the state of the popped entries so it can be restored
                        // when that destination is selected again.
                        options.popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val it = p0 as FocusState
                // The flag is only ever raised here, never cleared: it becomes true when it.a() is
                // false and the text in firstArg is non-empty, and an empty string leaves it
                // unchanged.
                if (!it.a() && ((arg1 as MutableState<*>).value as String).length > 0) {
                    (arg2 as MutableState<Boolean>).value = true
                }
                return Unit
            }
            2 -> {
                // secondArg runs only when the sheet's e.m() equals Hidden; any other value does
                // nothing.
                if ((arg1 as SheetState).e.m() == SheetValue.Hidden) {
                    (arg2 as Function0<*>).invoke()
                }
                return Unit
            }
            3 -> {
                // Cases 3 to 6 only forward to static helpers, passing firstArg, then secondArg,
                // then p0, and return whatever the helper returns.
                val config = arg2 as GooglePayLauncher.Config
                val environment = p0 as GooglePayEnvironment
                return GooglePayLauncher.a(arg1 as ComponentActivity, config, environment)
            }
            4 -> {
                val mode = arg2 as LinkLaunchMode
                val state = p0 as LinkControllerInteractor.State
                return LinkControllerInteractor.l(arg1 as String, mode, state)
            }
            5 -> {
                val result = p0 as RequestResult
                return StripeApiRepository.k(arg1 as StripeApiRepository, arg2 as Set<*>, result)
            }
            6 -> {
                val it = p0 as String
                return DefaultEmbeddedContentHelper.j(arg1 as DefaultEmbeddedContentHelper, arg2 as FormHelper, it)
            }
            7 -> {
                val coordinates = p0 as LayoutCoordinates
                // Vertical offset stored in the low 32 bits of the packed position
                val y = java.lang.Float.intBitsToFloat((LayoutCoordinatesKt.c(coordinates) and 0xffffffffL).toInt()).toInt()
                val state = arg2 as MutableState<Int?>
                val value = state.value
                // With 120 stored, a new 120 is skipped; with null or 120 stored, a new 135 is
                // stored and firstArg is called with 135, so the callback fires only on a change.
                if (value == null || y != value) {
                    state.value = y
                    val lambda = arg1 as Function1<Int, *>
                    lambda(y)
                }
                return Unit
            }
            8 -> {
                val document = p0 as DocumentPages.Document
                val controller = arg1 as com.jalrador.sdk2.inquiry.document.step.a_2
                // The output goes out through the controller's own b field and is tagged with the
                // Review state's id and the captured document.
                val sink = controller.b
                val id = (arg2 as DocumentWorkflow.State.Review).id
                controller.e(sink, DocumentWorkflow.Output.DocumentCaptured(id, document))
                return Unit
            }
            9 -> {
                val template = p0 as EditUserNameViewModel.State
                // A pending notice takes priority: when it is set, error and update-result
                // handling are skipped for this state.
                val isNotice = template.pendingDialog == EditUserNameViewModel.Dialog.Notice
                val templateFragment = arg1 as EditUserNameFragment
                val viewModelLazy = templateFragment.viewModelLazy
                if (isNotice) {
                    DialogHelper.showDialog(
                        templateFragment,
                        templateFragment.getString(2132020472),
                        templateFragment.getString(2132020915)
                    )
                    // Clearing pendingDialog stops the same notice from showing again on the next
                    // emission; the write happens only when the copy differs, and a null state
                    // stays null.
                    val data = viewModelLazy.value.state
                    val updated = data.value?.copy(pendingDialog = null)
                    if (data.value != updated) {
                        data.value = updated
                    }
                } else {
                    val viewModel = arg2 as EditUserNameViewModel
                    val busy = template.busy
                    // Errors are reported only while not busy and only once per error state, since
                    // errorShown gates any repeat.
                    if (!AppUtils.isSet(busy) && !template.errorShown && EditUserNameViewModel.errorOf(template) != null) {
                        val error = EditUserNameViewModel.errorOf(template)
                        val provider = viewModel.errorResourceProvider
                        val string = provider.title(error, null)
                        val description = provider.message(EditUserNameViewModel.errorOf(template), null)
                        // With hideMessages false, the error goes to a dialog and errorShown is
                        // set. With it true, no dialog appears and errorShown stays false; instead
                        // the nav controller's e() is called and a Snackbar with duration 0, the
                        // long length, is shown.
                        if (!templateFragment.hideMessages) {
                            DialogHelper.showDialog(templateFragment, string, description)
                            val data = viewModelLazy.value.state
                            val updated = data.value?.copy(errorShown = true)
                            if (data.value != updated) {
                                data.value = updated
                            }
                        } else {
                            templateFragment.findNavController().e()
                            val view = templateFragment.requireView()
                            Snackbar.make(view, view.resources.getText(2132017703), 0).i()
                        }
                    } else if (!AppUtils.isSet(busy)) {
                        val result = template.updateResult
                        if ((if (result != null) ResultUtils.valueOrNull(result) else null) != null) {
                            if (!templateFragment.hideMessages) {
                                SnackbarHelper.showSnackbar(
                                    templateFragment,
                                    templateFragment.getString(2132018094),
                                    templateFragment.getString(2132020958)
                                )
                            }
                            templateFragment.findNavController().e()
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val scope = p0 as LazyListScope
                val listState = arg1 as ItemList.State
                val items = listState.items
                val keySelector = SwitchLambda2(7)
                // The count, the key and the content type all come from the same items list;
                // ItemContent also receives the callback and the whole list state.
                val size = items.size
                val key = ItemKey(keySelector, items)
                val contentType = ItemContentType(items)
                val callback = arg2 as Function1<*, *>
                scope.items(
                    size,
                    key,
                    contentType,
                    ComposableLambdaKt.composableLambdaInstance(2039820996, true, ItemContent(items, callback, listState))
                )
                return Unit
            }
            11 -> {
                val type = (arg1 as ActionComponent.Config).action.type
                val runner = arg2 as ActionRunner.Scope
                // Ordinals 0 and 2 share the navigation call, and 1 goes to ActionHelpers with
                // null; any other ordinal throws, so a new action type needs its own branch here.
                when (type.ordinal) {
                    0, 2 -> runner.host.navigator().navigate(c0_2.e(EffectLambda(18)))
                    1 -> ActionHelpers.handle(runner, null)
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            12 -> {
                val viewModel = arg2 as VpsViewModel
                val owner = arg1 as LifecycleOwner
                val vpsLifecycleStopObserver = VpsLifecycleStopObserver(viewModel, owner)
                // The observer is handed to the owner's lifecycle through a() before a disposable
                // holding the same owner and observer is returned.
                owner.lifecycle.a(vpsLifecycleStopObserver)
                return VpsLifecycleDisposable(owner, vpsLifecycleStopObserver)
            }
            13 -> {
                val jiraKey = p0 as String
                // Every call builds a new mutable feature that defaults to false and is keyed by
                // the string argument.
                val defaultValue = false
                val registry = arg1 as FeaturesRegistry
                val data = FeaturesRegistry.createMutableFeature(
                    defaultValue,
                    jiraKey,
                    "Show a toggle on scan screen that allows user to directly start ride upon successful scan"
                )
                val source = (arg2 as FeatureStore).source()
                // A fresh random UUID on each call gives every combiner its own id.
                val id = UUID.randomUUID().toString()
                val combiner = FeaturesRegistry.SourceCombiner(data, source, registry, id)
                // CombineScope with case 7 wraps the combiner, and the result goes with
                // FeatureCast to Y_2.b, whose return value is this case's result.
                return Y_2.b(CombineScope(7, null, combiner), FeaturesRegistry.FeatureCast)
            }
            else -> {
                val transition = arg2 as Transition<*>
                // UNDISPATCHED runs the block from Transition.d on the calling thread until its
                // first suspension, instead of queueing it on the scope's dispatcher.
                val block = Transition.d(transition, null)
                (arg1 as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = block as suspend CoroutineScope.() -> Unit
                )
                // The value returned comes from Transition.e(), not from the launched Job.
                return Transition.e()
            }
        }
    }
}
