/*
 * Packs four unrelated two-argument callbacks into one class, where each constructor fixes its own
 * case from 1 to 4, so the fallback branch only ever runs case 4. Cases 1, 3 and 4 hand the
 * Composer argument on to a composable call. Case 2 reads a ZIP NTFS extra-field record from a
 * source into three shared Long refs, and it throws IOException on a repeated or wrongly sized
 * record.
 */
package app.activityscore.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.platform.PeekableSource
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.link.ui.wallet.l
import com.stripe.android.uicore.elements.OTPElement
import compose.RecomposeFlags
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import io.bratavo.voi.payment.ui.add.card.stripe.ShowStripeCardDialog
import java.io.IOException
import kotlin.jvm.internal.Ref
import transactionfare.TransactionFareSectionNew

class SwitchingLambda2 : (Any?, Any?) -> Any? {
    val caseIndex: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        second: PeekableSource,
        first: Ref.ObjectRef<Long?>,
        third: Ref.ObjectRef<Long?>,
        fourth: Ref.ObjectRef<Long?>
    ) {
        caseIndex = 2
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Here the OTP element is listed before the callback, so fourth precedes third in the argument
     * order.
     */
    constructor(first: Modifier, second: VerificationViewState, fourth: OTPElement, third: () -> Unit) {
        caseIndex = 3
        this.first = first
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    constructor(second: Modifier, first: String, third: ArrayList<*>, fourth: String?, changed: Int) {
        caseIndex = 4
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: AddStripeCardViewModel.DialogState,
        third: () -> Unit,
        fourth: () -> Unit,
        second: () -> Unit,
        changed: Int
    ) {
        caseIndex = 1
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            1 -> {
                val composer = p1 as Composer
                // Flags are derived from a fixed 1 here, while case 3 takes its changed value from
                // p2.
                ShowStripeCardDialog(
                    first as AddStripeCardViewModel.DialogState,
                    third as () -> Unit,
                    fourth as () -> Unit,
                    second as () -> Unit,
                    composer,
                    RecomposeFlags.updateChangedFlags(1)
                )
                return Unit
            }
            // A tag other than 1 is ignored, with nothing read and Unit returned.
            2 -> {
                val gId = p1 as Int
                val size = p2 as Long
                // NTFS extra field, tag 0x0001: exactly three 8-byte values
                if (gId == 1) {
                    val mc = first as Ref.ObjectRef<Long?>
                    // A non-null first ref means tag 1 was already seen, so the refs must start
                    // out null for the first record to be accepted.
                    if (mc.element != null) {
                        throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
                    }
                    // Twenty-four bytes is three little-endian longs of 8 bytes each, and any
                    // other size is rejected before anything is read.
                    if (size != 24L) {
                        throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
                    }
                    val bufferedSource = second as PeekableSource
                    // The values land in first, third and fourth in that order, matching the
                    // constructor's first, third and fourth Ref parameters.
                    mc.element = bufferedSource.readLongLe()
                    val ac = third as Ref.ObjectRef<Long?>
                    ac.element = bufferedSource.readLongLe()
                    val cr = fourth as Ref.ObjectRef<Long?>
                    cr.element = bufferedSource.readLongLe()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as Composer
                // In this case p2 carries the changed flags, unlike cases 1 and 4, which derive
                // theirs from fixed numbers.
                val changed = p2 as Int
                return l(
                    first as Modifier,
                    second as VerificationViewState,
                    fourth as OTPElement,
                    third as () -> Unit,
                    composer,
                    changed
                )
            }
            else -> {
                val composer = p1 as Composer
                // Flags are derived from a fixed 7 here rather than taken from the call's
                // arguments.
                TransactionFareSectionNew(
                    second as Modifier,
                    first as String,
                    third as ArrayList<*>,
                    fourth as String?,
                    composer,
                    RecomposeFlags.updateChangedFlags(7)
                )
                return Unit
            }
        }
    }

}
