/*
 * Packs a case number with an untyped receiver and argument so that one Function0 object can stand
 * for many small deferred calls. The constructors store the values without checking them. invoke
 * then casts both values to the types its case needs and calls out. A receiver or argument of the
 * wrong type is only noticed when invoke runs, as a ClassCastException.
 */
package app.actions6

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import launcher.CoroutineLauncher
import com.braze.events.d_2
import com.braze.storage.DataStoreProvider
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.uicore.text.m
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import home.nav.HomeNav
import keys.KeyList
import lists.ListActions
import holders.ListHolder
import app.compose.screens.ScrollToNextPage
import handlers.ActionHandler
import io.primer.android.components.componentWithRedirect.PrimerHeadlessUniversalCheckoutComponentWithRedirectManager
import io.primer.android.components.manager.formWithRedirect.component.PrimerHeadlessRedirectComponent
import io.primer.android.components.manager.redirect.component.WebRedirectComponent
import io.primer.android.components.manager.redirect.di.`WebRedirectComponentProvider$provideInstance$1`
import kotlinx.coroutines.CoroutineScope
import app.controller.SelfieStepStateManager
import app.controller.SelfieFlowUtils
import login.LoginViewModel

// Runs one of several deferred actions, chosen by caseIndex, on the stored receiver and argument.
class ActionRunner(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : Function0<Any?> {
    /**
     * Takes the argument first and reorders it into the primary constructor. Callers of this form
     * always pass a String argument.
     */
    constructor(argument: String, caseIndex: Int, receiver: Any?
    ) : this(caseIndex, receiver, argument)

    /**
     * Needed because cases 3, 7 and else cast to function types, whose parameter types cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // Case 0 takes the manager's `a` as the ViewModel owner. The provider builds a factory
            // from the argument string, and get returns the owner's existing WebRedirectComponent
            // or a new one before start runs.
            val owner = (receiver as PrimerHeadlessUniversalCheckoutComponentWithRedirectManager).a
            (ViewModelProvider(owner, `WebRedirectComponentProvider$provideInstance$1`(argument as String))
                .get(WebRedirectComponent::class) as PrimerHeadlessRedirectComponent).start()
            // Side-effect cases yield Unit. Cases 2, 5, 6, 7 and 9 return whatever the callee
            // returns.
            Unit
        }
        1 -> {
            (receiver as KeyList).remove(argument as HomeNav.HomeNavKey)
            Unit
        }
        2 -> d_2.a(receiver as Class<*>, argument as d_2)
        3 -> {
            ListActions.run(receiver as ListHolder, argument as () -> Unit)
            Unit
        }
        4 -> {
            // Case 4 wraps the pager state in a block and launches it in the receiver's scope, so
            // invoke returns before the scroll happens.
            val scrollBlock = ScrollToNextPage(argument as PagerState, null)
            CoroutineLauncher.launch(receiver as CoroutineScope, null, null, scrollBlock, 3)
            Unit
        }
        5 -> com.braze.models.outgoing.event.a_2.r(argument as String, receiver as String)
        6 -> PlacesClientProxy.Companion.a(receiver as Context, argument as String)
        7 -> m(receiver as (Any?) -> Unit, argument as AnnotatedString)
        8 -> {
            val p = (argument as u_2).p
            // Only the argument's p field is passed on, not the whole argument.
            E_2.d(receiver as ActionHandler.Callback, p)
            Unit
        }
        9 -> DataStoreProvider.Companion.a(argument as String, receiver as kotlinx.coroutines.internal.d_2)
        10 -> {
            val manager = receiver as SelfieStepStateManager
            val context = manager.context
            val step = argument as u_2.b_2
            // Completion is read before update runs, so update is given the step's status as it
            // was beforehand.
            val completed = manager.isCompleted(step)
            SelfieFlowUtils.update(context, manager.session, step, completed)
            Unit
        }
        else -> {
            // Any caseIndex outside 0 to 10, including negative ones, lands here. The callback is
            // called with false and the result's value.
            val value = (argument as LoginViewModel.Result).value
            (receiver as (Boolean, Any?) -> Any?).invoke(false, value)
            Unit
        }
    }
}
