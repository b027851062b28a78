/*
 * Packs several unrelated two-argument callbacks into one function class: kind selects the body,
 * and each branch casts target and both arguments to the types it expects. The bodies include
 * state reducers for the home screen and ride, composable content, a snapshot change observer and
 * a receipt share action. A kind paired with the wrong target or arguments fails with
 * ClassCastException at the first cast.
 */
package app.ui.lambdas2

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.layout.LayoutCoordinates
import app.compose.ContentHost
import app.compose.util.ComposeUtils
import app.timing.StateHolder
import app.ui.content.ContentLambda
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.receipts.PaymentReceiptsFragment
import io.bratavo.voi.ride.RideViewModel
import payment.PaymentMethodDetails
import payment.PaymentMethodUiHelper
import vehicles.VehicleType
import vehicles.VehiclesKeeper
import kotlin.Unit

internal class SwitchLambda(val target: Any, val kind: Int) : (Any?, Any?) -> Any? {

    // A map fragment always gets the map content kind, whatever kind is passed
    constructor(fragment: VoiMapComposeFragment, ignored: Int) : this(fragment as Any, 1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val e = p1 as HomeViewModel2.HomeScreenState
                val filter = p2 as VehiclesKeeper.Filter2
                val vm = target as HomeViewModel2
                // Vehicle type precedence is the model's current selection, then the first type of
                // a non-empty type filter, then the state's existing selection; for example, a
                // type filter with an empty set keeps e.selectedVehicleType.
                val v = vm.vehicleTypeSelection.current() ?: (if (filter is VehiclesKeeper.Filter2.FilterByVehicleType) { if (filter.types.isEmpty()) e.selectedVehicleType else filter.types.first() } else e.selectedVehicleType)
                // True only for a type filter that differs from the exact scooter-plus-e-bike set,
                // so that pair and every non-type filter give false.
                val b = filter is VehiclesKeeper.Filter2.FilterByVehicleType && filter != VehiclesKeeper.Filter2.FilterByVehicleType(listOf(VehicleType.SCOOTER, VehicleType.EBIKE).toSet())
                return HomeViewModel2.HomeScreenState.copy(e, false, null, null, null, null, null, null, false, false, b, null, null, null, null, null, null, null, null, null, null, false, false, false, false, null, null, false, false, null, false, null, v, false, -513, 11)
            }
            1 -> { val composer = p1 as Composer; p2 as Int; val v = ComposeUtils.updateChangedFlags(1); (target as VoiMapComposeFragment).bindOverlayText(composer, v); return kotlin.Unit }
            2 -> {
                val composer = p1 as Composer
                val v = p2 as Int
                // The branch depends on bit 0 of v and on whether the low two bits equal 2; for
                // example, v = 2 passes 0 and false, and a false result calls composer.O() instead
                // of the content.
                if (composer.w(v and 1, (v and 3) != 2)) {
                    b1.v_2.a(V0.h0_2.a.c(Av.J_2.s(composer, 6)), ComposableLambdaKt.b(-1654653485, ContentLambda(target as ComposableLambda, 3), composer), composer, 56)
                } else {
                    composer.O()
                }
                return kotlin.Unit
            }
            3 -> {
                val set = p1 as Set<*>
                val n = p2 as Snapshot
                val holder = target as StateHolder
                if (set is d1.e_2) {
                    // Walks the scatter set's metadata groups; each full slot holds an element
                    val scatterSet = set.a()
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    // Only metadata words 0 through size - 2 are scanned, so an array with fewer
                    // than two words skips the loop and returns without notifying.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // The mask test passes when at least one byte of the word has its top
                            // bit clear, which marks a full slot; words with no full slot are
                            // skipped whole.
                            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // This gives 8 slots for every group before lastIndex and 7 for
                                // the group at lastIndex: there, (0).inv() is -1, which shifts
                                // down to 1.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A low byte below 128 marks a full slot, whose element sits
                                    // at i * 8 + j; shifting by 8 after each slot brings the next
                                    // byte down.
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        // The holder is notified once, for the first element that
                                        // is not an o1.w_2 or for which q(4) holds, and scanning
                                        // stops there.
                                        if (element !is o1.w_2 || element.q(4)) {
                                            holder.onChanged(set)
                                            return kotlin.Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                // Only the shorter final group has count below 8, so finishing it
                                // ends the scan.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return kotlin.Unit
                }
                // Other set types go through the same test with any, which also stops at the first
                // match; an empty set never notifies.
                if (set.any { it !is o1.w_2 || it.q(4) }) {
                    holder.onChanged(set)
                }
                return kotlin.Unit
            }
            4 -> { val composer = p1 as Composer; val v = p2 as Int; return BacsMandateConfirmationActivity.U(target as BacsMandateConfirmationActivity, composer, v) }
            5 -> { val it = p1 as String; val it2 = p2 as LayoutCoordinates; return PaymentMethodEmbeddedLayoutUIKt.s(target as PaymentMethodVerticalLayoutInteractor, it, it2) }
            6 -> {
                val uri = p1 as Uri
                val onError = p2 as Function0<kotlin.Unit>
                val fragment = target as PaymentReceiptsFragment
                var fileName = "receipts.zip"
                // query returns null when the fragment has no context or the resolver gives no
                // cursor, and the default file name is kept.
                val c = fragment.context?.contentResolver?.query(uri, null, null, null, null)
                // use closes the cursor even if reading the name throws.
                c?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // A missing column gives -1 and an empty cursor fails moveToFirst, so both
                    // keep receipts.zip, as does a null name.
                    if (cursor.moveToFirst() && nameIndex != -1) {
                        fileName = cursor.getString(nameIndex) ?: "receipts.zip"
                    }
                }
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/zip"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TITLE, fileName)
                    // The read grant covers the stream URI, which is also placed in clipData so
                    // the receiving app can open it.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // With no context, clipData is set to null and only the extras carry the URI.
                    clipData = fragment.context?.let { ctx -> ClipData.newUri(ctx.contentResolver, fileName, uri) }
                }
                // Any exception from starting the chooser, such as no activity being available, is
                // reported through onError instead of propagating.
                try {
                    fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(2132018032)))
                } catch (e: Exception) {
                    onError.invoke()
                }
                return kotlin.Unit
            }
            7 -> {
                val state = p1 as RideViewModel.RideState
                val pm = p2 as PaymentMethodDetails?
                val cvc = pm?.let { PaymentMethodUiHelper.toDisplayModel(it, (target as RideViewModel).paymentContext, true) }
                return RideViewModel.RideState.copy(state, null, null, null, null, null, null, null, null, false, false, cvc, null, null, null, null, null, false, 0, null, false, false, false, null, false, null, false, null, false, false, 536869887)
            }
            else -> {
                val composer = p1 as Composer
                val v = p2 as Int
                // Same test as branch 2: content is emitted only when composer.w accepts bit 0 of
                // v and the low-two-bits check, and otherwise composer.O() is called.
                if (composer.w(v and 1, (3 and v) != 2)) {
                    (target as ContentHost).Content(composer, 0)
                } else {
                    composer.O()
                }
                return kotlin.Unit
            }
        }
    }
}
