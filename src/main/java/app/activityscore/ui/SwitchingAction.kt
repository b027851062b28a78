/*
 * Packs several unrelated no-argument callbacks into one class: an integer case picks which branch
 * invoke runs, and three untyped slots hold that branch's inputs. Construction only stores the
 * values and the casts happen in invoke, so a slot of the wrong type fails with ClassCastException
 * when the action runs, not when it is built. Cases 0, 1 and the fallback return Unit, while cases
 * 2 and 3 return whatever their delegate returns.
 */
package app.activityscore.ui

import android.content.Context
import android.net.Uri
import androidx.compose.material3.SheetState
import androidx.compose.material3.t2_2
import androidx.compose.material3.u2_2
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import com.stripe.android.link.ui.p
import com.stripe.android.paymentelement.WalletButtonsViewClickHandler
import com.stripe.android.paymentsheet.ui.WalletButtonsContent
import com.stripe.android.paymentsheet.ui.WalletButtonsInteractor
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import events.ActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.UriLauncher

class SwitchingAction : () -> Any? {
    val caseIndex: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(primary: SheetState, secondary: () -> Unit, tertiary: CoroutineScope) {
        // The typed constructor always selects case 1, the sheet-state branch.
        caseIndex = 1
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * In this generic constructor secondary comes before primary in the parameter list, and any
     * caseIndex outside 0 to 3 reaches the fallback branch.
     */
    constructor(
        secondary: Any?,
        primary: Any?,
        tertiary: Any?,
        caseIndex: Int
    ) {
        this.caseIndex = caseIndex
        this.secondary = secondary
        this.primary = primary
        this.tertiary = tertiary
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                (this.secondary as () -> Unit)()
                // The secondary callback runs before any link is opened, and a null clickAction or
                // a null uri skips opening altogether.
                val hasLightList = (this.primary as ContentCard).clickAction
                        as ContentCardAction.Deeplink?
                hasLightList?.uri?.let { UriLauncher.open(Uri.parse(it), this.tertiary as Context, null) }
                return Unit
            }
            1 -> {
                val eagerUnion = this.primary as SheetState
                val currentValue = eagerUnion.e.m()
                // Ordinal 1 calls secondary directly, ordinal 2 launches t2_2, and every other
                // ordinal launches u2_2 in the tertiary scope, with neither launch awaited before
                // Unit is returned.
                when (currentValue.ordinal) {
                    1 -> (this.secondary as () -> Unit)()
                    2 -> (this.tertiary as CoroutineScope).launch(
                        block = t2_2(eagerUnion, null) as suspend CoroutineScope.() -> Unit
                    )
                    else -> (this.tertiary as CoroutineScope).launch(
                        block = u2_2(eagerUnion, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }
            2 -> {
                return p(
                    this.secondary as CoroutineScope,
                    this.primary as (Any?) -> Unit,
                    this.tertiary as (Any?) -> Unit
                )
            }
            3 -> {
                return WalletButtonsContent.a(
                    this.secondary as WalletButtonsContent,
                    this.primary as WalletButtonsInteractor.WalletButton.Link,
                    this.tertiary as WalletButtonsViewClickHandler
                )
            }
            else -> {
                val flow = this.secondary as u_2
                val context = flow.a
                // The same mode value is passed both to h and to E_2.e, together with the flow's a
                // field and the stored payload.
                val mode = this.tertiary as u_2.b_2
                val config = flow.h(mode)
                E_2.e(
                    context,
                    this.primary as ActionHandler.EventPayload,
                    mode,
                    config
                )
                return Unit
            }
        }
    }

}
