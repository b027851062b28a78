/*
 * Holds three captured values and a caseIndex and, when called with two arguments, runs the branch
 * that caseIndex selects. Most branches render a composable from the Composer argument with the
 * captured values, passing ComposeUtils.changedFlags(1) instead of the incoming Int. The branch
 * for case 3 instead records a selfie image and pushes the next state to a sink. Each constructor
 * stores its parameters in different fields, so the branch casts are correct only for the
 * constructor that matches the case.
 */
package app.dispatch5

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.util.ComposeUtils
import app.controller.SelfieStepStateManager
import app.payment.rows.ItemRowData
import app.payment.ui.ListComponents
import app.selfie.pose.PoseInfo
import app.ui.lambdas2.VehicleListView
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import app.login.emailtokenvalidation.EmailTokenValidationScreenKt
import app.login.emailtokenvalidation.EmailTokenValidationViewModel
import ride.UnlockInfoComposablesKt

class ComposeLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction: 0 from the first constructor, 5 from the
     * Function0/Function0/Function1 one, 3 from the PoseInfo one, and chosen by the caller in the
     * general one.
     */
    val caseIndex: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: UpdateRequiredViewModel, second: Function1<*, *>, third: Function0<*>, i: Int) {
        caseIndex = 0
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * This constructor swaps the last two: its second parameter is stored in third and its third
     * in second. Case 1, for example, reads ItemRowData from third, so it must be the
     * constructor's second argument.
     */
    constructor(first: Any?, second: Any?, third: Any?, i: Int, i1: Int) {
        caseIndex = i1
        this.first = first
        this.third = second
        this.second = third
    }

    /**
     * Parameters are moved between fields: first goes to third, third to first. The else branch
     * passes third, first, second in that order, so UnlockInfoContent gets the lambdas in the
     * order they were given to this constructor.
     */
    constructor(first: Function0<*>, third: Function0<*>, second: Function1<*, *>, i: Int) {
        caseIndex = 5
        this.third = first
        this.first = third
        this.second = second
    }

    constructor(first: PoseInfo, second: SelfieStepStateManager, third: q_2.m_2) {
        caseIndex = 3
        this.first = first
        this.second = second
        this.third = third
    }

    override operator fun invoke(firstArgument: Any?, secondArgument: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val composer = firstArgument as Composer
                // The incoming Int is cast but unused; the branch always passes
                // ComposeUtils.changedFlags(1).
                secondArgument as Int
                UpdateRequiredScreenKt.UpdateRequiredScreen(
                    first as UpdateRequiredViewModel,
                    second as Function1<*, *>,
                    third as Function0<*>,
                    composer,
                    ComposeUtils.changedFlags(1)
                )
                return Unit
            }
            1 -> {
                val composer = firstArgument as Composer
                secondArgument as Int
                ListComponents.ItemRow(
                    first as Modifier.a_2,
                    third as ItemRowData,
                    second as Function1<*, *>,
                    composer,
                    ComposeUtils.changedFlags(1)
                )
                return Unit
            }
            2 -> {
                val composer = firstArgument as Composer
                secondArgument as Int
                VehicleListView.VehicleList(
                    first as List<*>,
                    third as Function0<*>,
                    second as Modifier,
                    composer,
                    ComposeUtils.changedFlags(1)
                )
                return Unit
            }
            3 -> {
                val absolutePath = firstArgument as String
                val fromSelfie = secondArgument as Boolean
                val poseInfo = first as PoseInfo
                // The image record uses the captured pose and token, the MANUAL source and the
                // current wall-clock time in milliseconds.
                val image = h_2.b_2(
                    absolutePath,
                    h_2.a_2.MANUAL,
                    poseInfo.pose,
                    System.currentTimeMillis(),
                    poseInfo.token
                )
                val selfieStepStateManager = second as SelfieStepStateManager
                // The next state is computed from the sink, the captured q_2.m_2, the new image
                // and the fromSelfie flag before being sent, so the sink receives the result of
                // this call.
                val nextState = selfieStepStateManager.fromSelfie(
                    selfieStepStateManager.stateSink,
                    third as q_2.m_2,
                    image,
                    fromSelfie
                )
                selfieStepStateManager.stateSink.send(nextState)
                return Unit
            }
            4 -> {
                val composer = firstArgument as Composer
                secondArgument as Int
                EmailTokenValidationScreenKt.Content(
                    first as EmailTokenValidationViewModel,
                    third as Function0<*>,
                    second as Function0<*>,
                    composer,
                    ComposeUtils.changedFlags(1)
                )
                return Unit
            }
            else -> {
                val composer2 = firstArgument as Composer
                secondArgument as Int
                UnlockInfoComposablesKt.UnlockInfoContent(
                    third as Function0<*>,
                    first as Function0<*>,
                    second as Function1<*, *>,
                    composer2,
                    ComposeUtils.changedFlags(1)
                )
                return Unit
            }
        }
    }
}
