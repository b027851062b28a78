/*
 * A single function object whose behavior is chosen by actionId. Both target and value are cast to
 * the types the chosen branch expects, so a mismatch fails with ClassCastException.
 */
package app.ui.idverification

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import actions.ActionHandler
import android.os.Bundle
import app.inquiry.components.ConfigSource
import app.lambdas.CallbackDispatcher
import io.bratavo.voi.R
import io.bratavo.voi.ride.group.GroupRidesFragment

class RideActionHandler(val target: Any?, val actionId: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (actionId) {
            0 -> {
                // Sends an action built from the option to the render context's action sink.
                val option = value as ConfigSource
                (target as StatefulWorkflow<*, *, *, *>.RenderContext).actionSink.send(action("", CallbackDispatcher(option, 15)))
            }
            else -> {
                // Any actionId other than 0 navigates the group-rides fragment to
                // groupRidesFragment, passing the request id and a flag that hides the back
                // button.
                val requestId = value as String
                val groupRidesFragment = target as GroupRidesFragment
                val navigationHelper = groupRidesFragment.navigationHelper
                val bundle = Bundle()
                bundle.putBoolean("hide_back_action_button", true)
                bundle.putString("request_id", requestId)
                navigationHelper.navigate(groupRidesFragment, R.id.groupRidesFragment, bundle)
            }
        }
    }
}
