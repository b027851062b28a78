/*
 * Implements a two-argument function object with one captured value, choosing its body by id and
 * casting both arguments and the capture to that branch's types. Id 0 builds a case expression
 * into a chain match scope. Ids 1 to 4 forward a Composer and change flags to content functions,
 * and id 5 forwards a payment selection. Id 6 returns the captured context as an Application, and
 * any other id pushes a device-switch confirmation screen. Each branch returns Unit or passes back
 * the result of the call it forwards to.
 */
package app.lambdas2

import C2.o_2
import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composer
import blocks.MarkerBlock
import caseblocks.MarkerCaseBlock
import chain.ChainRoot
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.link.ui.updatecard.UpdateCardScreenKt
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.ui.EditCardDetailsInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import login.DeviceSwitchNavArg
import deviceswitch.DeviceSwitchScreen
import deviceswitch.DeviceSwitchSource
import host.ContentHost
import karta.MarkerRef
import identity.verification.compose.NavKey
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stepblocks.MarkerStepBlock

// Two-argument lambda whose body is chosen by id; captured is its captured value.
class ComposeActionLambda(val captured: Any?, val id: Int) : (Any?, Any?) -> Any? {

    // The first argument is ignored; this form always builds the content-host lambda.
    constructor(ignored: Int, content: Function2<*, *, *>) : this(content, 1)

    /**
     * The parameter names do not reflect the argument types. Each branch casts them to what it
     * needs, and a mismatch throws ClassCastException.
     */
    override fun invoke(fieldWrappers: Any?, fieldWrapper: Any?): Any? {
        when (id) {
            0 -> {
                val result: ChainRoot.ExpressionResult = fieldWrappers as ChainRoot.MatchScope
                val paramRef = fieldWrapper as MarkerRef
                val marker = captured as String
                val input = result.arguments
                // A fresh case scope collects, in order, a MarkerBlock, the built step scope, a
                // MarkerCaseBlock and two vehicle cases for "scooter" and "ebike", all tied to
                // paramRef.
                val caseScope = ChainRoot.MatchScope("case")
                caseScope.addExpression(MarkerBlock(paramRef, 4))
                val stepBlock = MarkerStepBlock(4, paramRef, marker)
                val caseArguments = caseScope.arguments
                val stepScope: ChainRoot.ExpressionResult = ChainRoot.MatchScope("step")
                // The step block fills its own step scope, which is built and added before the
                // MarkerCaseBlock. The step therefore sits between the two marker blocks.
                stepBlock.invoke(stepScope)
                caseArguments.add(stepScope.build())
                caseScope.addExpression(MarkerCaseBlock(paramRef, 4))
                VehicleExpressions.addVehicleCase(caseScope, paramRef, "scooter", marker)
                VehicleExpressions.addVehicleCase(caseScope, paramRef, "ebike", marker)
                // Only the finished case scope is appended to the incoming scope's arguments, so
                // the caller sees one combined expression.
                input.add(caseScope.build())
                return Unit
            }

            1 -> {
                val composer = fieldWrappers as Composer
                // The change flags are cast only to check their type; the value passed to render
                // comes from o_2.s(1) instead.
                fieldWrapper as Int
                val changed = o_2.s(1)
                ContentHost.render(captured as Function2<*, *, *>, composer, changed)
                return Unit
            }

            2 -> {
                val composer = fieldWrappers as Composer
                val changed = fieldWrapper as Int
                val x = captured as CustomerSheetActivity
                // Ids 2 to 4 pass the composer and change flags through unchanged and return
                // whatever the static helper returns.
                return CustomerSheetActivity.u(x, composer, changed)
            }

            3 -> {
                val composer3 = fieldWrappers as Composer
                val changed3 = fieldWrapper as Int
                val x3 = captured as EditCardDetailsInteractor
                return UpdateCardScreenKt.a(x3, composer3, changed3)
            }

            4 -> {
                val composer4 = fieldWrappers as Composer
                val changedVal = fieldWrapper as Int
                val x4 = captured as EmbeddedSheetActivity
                return EmbeddedSheetActivity.E(x4, composer4, changedVal)
            }

            5 -> {
                val prop = fieldWrappers as PaymentSelection
                val newSelection = fieldWrapper as Boolean
                val baseSheetViewModel = captured as BaseSheetViewModel
                // The Boolean argument goes last, after the captured view model and the selection,
                // into the companion h helper, whose result is returned.
                return DefaultPaymentMethodVerticalLayoutInteractor.Companion.h(baseSheetViewModel, prop, newSelection)
            }

            6 -> {
                val value = fieldWrappers as Scope
                val parameters = fieldWrapper as ParametersHolder
                // The captured context must itself be an Application, or the cast throws
                // ClassCastException.
                return (captured as Context) as Application
            }

            else -> {
                val deviceSwitchSource = fieldWrappers as DeviceSwitchSource
                val token = fieldWrapper as String
                // The token and source are wrapped in a nav argument for a Confirmation screen,
                // which is pushed onto the captured NavKey.
                val screen = DeviceSwitchScreen.Confirmation(DeviceSwitchNavArg(token, deviceSwitchSource))
                (captured as NavKey).push(screen)
                return Unit
            }
        }
    }
}
