/*
 * Packs three unrelated two-argument callbacks into one Function2 class: arityId picks the branch,
 * and field1 and field2 hold captured values whose types each branch assumes by cast. Branch 0
 * applies a UI event to the form state, then stores the event and its validation map as a pending
 * component action. Branch 1 passes a card and bank account on to a. Any other id renders a
 * parking guide item.
 */
package app.uistate

import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.inquiry.components.UiEvent
import app.parking.guide.ParkingGuideItemInfo
import app.parking.guide.ParkingGuideScreens
import com.stripe.android.link.ui.wallet.a
import com.stripe.android.model.ConsumerPaymentDetails
import inquiry.steps.actions.ActionPayload
import kotlin.Unit
import kotlin.jvm.functions.Function2

class ComponentLambda private constructor(
    @JvmField val arityId: Int,
    @JvmField val field1: Any?,
    @JvmField val field2: Any?
)  : Function2<Any?, Any?, Any?> {

    constructor(modifier: Modifier.a_2, item: ParkingGuideItemInfo, flags: Int) : this(2, modifier, item)

    /**
     * Here the caller chooses the branch, with receiver stored as field1 and the parcelable as
     * field2.
     */
    constructor(receiver: Any?, parcelable: Parcelable, arityId: Int) : this(arityId, receiver, parcelable)

    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (arityId) {
            0 -> {
                val uiEvent = p1 as UiEvent
                @Suppress("UNCHECKED_CAST")
                val validations = p2 as Map<String, String>
                val stepPayload = field2 as ActionPayload.ActionPayloadItem
                val stateManager = field1 as AccountFormState

                stateManager.applyComponent(uiEvent, stepPayload, true)
                stateManager.updateState(
                    ActionPayload.ActionPayloadItem.copyWith(
                        stepPayload, null, null, null, null, null, null,
                        ActionPayload.PendingAction.ComponentAction(uiEvent, validations),
                        false, null, null, null, false, 0, null, 0, 261887
                    )
                )
                Unit
            }
            1 -> {
                val card = field1 as ConsumerPaymentDetails.Card
                val bank = field2 as ConsumerPaymentDetails.BankAccount
                a(card, bank, p1 as Composer, p2 as Int)
            }
            else -> {
                val composer = p1 as Composer
                val item = field2 as ParkingGuideItemInfo

                // el valor original no se usa
                ParkingGuideScreens.HowToParkItem(field1 as Modifier.a_2, item, composer,
                    C2.o_2.s(1))
                Unit
            }
        }
    }
}
