/*
 * Packs two callbacks that take two arguments into one class, with the branch chosen by a selector
 * that one of the two public constructors fixes. Selector 0 renders the Braintree card dialog from
 * the stored event and three callbacks, taking the Composer from the first argument. Selector 1
 * turns a captured selfie file name and an alignment flag into a manual capture record and
 * advances the selfie workflow's state.
 */
package app.payment.lambdas

import androidx.compose.runtime.Composer
import app.compose.changedFlags
import app.selfie.pose.PoseInfo
import app.selfie.SelfieWorkflow
import app.selfie.pose.Pose
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardDialog
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel

/**
 * The primary constructor is private, so the selector is always 0 or 1 and always matches the
 * value types that the public constructor stored.
 */
class ComposeLambda private constructor(val selector: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : (Any?, Any?) -> Any? {
    constructor(b: AddBraintreeCardViewModel.CardEvent, c: () -> Unit, d1: () -> Unit, e: () -> Unit, changed: Int) : this(0, b, c, d1, e)
    constructor(b: PoseInfo, c: Pose, d1: SelfieWorkflow, e: q_2.e_2) : this(1, b, c, d1, e)
    
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return when (selector) {
            0 -> {
                val composer = arg1 as Composer
                val event = first as AddBraintreeCardViewModel.CardEvent
                val onDismiss = second as () -> Unit
                val onSubmitClick = third as () -> Unit
                val onSubmitForm = fourth as () -> Unit
                // Always passes changedFlags(1) as the recomposition flags; the second invoke
                // argument is not used in this branch.
                AddBraintreeCardDialog(event, onDismiss, onSubmitClick, onSubmitForm, composer, changedFlags(1))
                Unit
            }
            else -> {
                val fileName = arg1 as String
                val isAligned = arg2 as Boolean
                val poseInfo = first as PoseInfo
                val pose = second as Pose
                val observer = third as SelfieWorkflow
                val result = fourth as q_2.e_2
                
                // Stamps the image with the current wall-clock time and the pose token, and marks
                // it as a manual capture.
                val image = h_2.b_2(
                    fileName,
                    h_2.a_2.MANUAL,
                    pose,
                    System.currentTimeMillis(),
                    poseInfo.token
                )
                
                val viewModel = observer.stateHolder
                // The next state is computed from the holder, the stored result, the new image and
                // the alignment flag, and is then written back to the same holder.
                viewModel.updateState(observer.nextState(viewModel, result, image, isAligned))
                Unit
            }
        }
    }
}
