/*
 * Packs many unrelated one-argument callbacks into a single function type. The constructor's
 * classId picks a branch, captured supplies the object that branch works on, and arg is the value
 * passed in when the callback fires. Branches share no state. Each branch casts both values to the
 * types it expects, so an instance only works when it was built with a matching classId and
 * captured object and is then invoked with the right argument type. Branches that act only for
 * effect return Unit, and the others return a computed value.
 */
package app.dorlenex

import android.os.Looper
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.e_2
import androidx.compose.foundation.layout.InsetsConsumingModifierNode
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material3.k4_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.a_2
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.room.u_2
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import app.action.ActionHandler
import app.actionbuilder.ActionBuilder
import app.common.CommonHelper
import app.compose.DisposeResult
import app.helpers.AppUtils
import app.image.ImageResult
import app.io.IoErrorTracker
import app.lambdas2.VehicleMapViewModel
import app.lambdas2.VehicleMarkers
import app.map.vehicle.MapStyle
import app.map.vehicle.VehicleMarkersByType
import app.semantics.SemanticsHelper
import app.sheet.SheetEvent
import app.ui2.ActionModeHolder
import app.util.DeferredRunnable
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.link.ui.signup.e
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.FormHelper
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.view.CardMultilineWidget
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment
import countrypicker.CountryPickerViewModel
import countrypicker.countryName
import inquiry.steps.actions.ActionPayload
import io.primer.android.paymentMethods.core.ui.descriptors.PaymentMethodDropInDescriptor
import io.primer.android.ui.extensions.c
import io.primer.android.ui.fragments.CheckoutSheetFragment
import io.primer.android.ui.fragments.PaymentMethodLoadingFragment
import io.bratavo.voi.R
import io.bratavo.voi.onboarding.ParkingPhotoIssueFragment
import io.bratavo.voi.onboarding.ParkingPhotoViewModel
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.ride.VehicleBoundViewModel
import io.bratavo.voi.dorleNex.DorleNexFragment
import io.bratavo.voi.dorleNex.DorleNexViewModel
import kotlin.NoWhenBranchMatchedException

/** Runs one of several callbacks, chosen by [classId], on the [captured] object. */
class DorleNexLambda(val captured: Any?, val classId: Int) : (Any?) -> Any? {

    /**
     * The casts are unchecked, so a mismatched classId, captured object or argument throws when
     * the callback is invoked, not when it is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The when is the whole result: branch 1 yields false, side-effect branches yield Unit,
        // and the rest yield the value of their last expression.
        return when (classId) {
            0 -> {
                // Only Close is handled; any other UiEvent throws NoWhenBranchMatchedException
                // instead of being ignored.
                if ((arg as DorleNexViewModel.UiEvent) != DorleNexViewModel.UiEvent.Close) {
                    throw NoWhenBranchMatchedException()
                }
                val fragment = captured as DorleNexFragment
                // The returned_from value is the vehicleBoundFragment id, which is one of the two
                // ids that branch 22 acts on.
                fragment.navigationHelper.popBackWithValue(fragment, R.id.dorleNexFragment, "returned_from", R.id.vehicleBoundFragment)
                Unit
            }
            1 -> {
                // arg must be the same node type as captured; any other TraversableNode makes this
                // cast throw.
                val node = arg as TraversableNode
                (captured as InsetsConsumingModifierNode).a = (node as InsetsConsumingModifierNode).b
                false
            }
            // Only ever sets the flag to true, never clears it, and ignores arg.
            2 -> {
                (captured as IoErrorTracker).hasErrors = true
                Unit
            }
            3 -> {
                val workSpecId = captured as String
                val connection = arg as SQLiteConnection
                // SQLite evaluates SET expressions against the row as it was before the update, so
                // the CASE sees the old state: stop_reason becomes 1 if that state was 1 and -256
                // otherwise, while state becomes 5.
                val statement = connection.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?")
                try {
                    // The id binds to the single placeholder, index 1, so it is never spliced into
                    // the SQL text.
                    statement.bindText(1, workSpecId)
                    statement.step()
                    // As the last value in the try block, this count is the branch's result; it is
                    // 0 when no row has that id.
                    ConnectionUtils.changedRowCount(connection)
                } finally {
                    // The statement is closed even when binding or stepping throws.
                    statement.close()
                }
            }
            4 -> {
                val fragment = captured as PaymentMethodLoadingFragment
                // as? yields null when there is no parent or the parent is another type, and the
                // safe call then skips c().
                val checkoutSheetFragment = fragment.parentFragment as? CheckoutSheetFragment
                checkoutSheetFragment?.c()
                // A null descriptor, or one whose h() is null, leaves Y untouched.
                val descriptor = fragment.T().I0.value as PaymentMethodDropInDescriptor?
                if (descriptor != null && descriptor.h() != null) {
                    val viewModel = fragment.T()
                    viewModel.Y?.a()
                    // Nulling Y after calling a() means a later invocation finds nothing to call.
                    viewModel.Y = null
                }
                Unit
            }
            5 -> {
                val block = arg as () -> Unit
                val holder = captured as ActionModeHolder
                // On the handler's own thread the block runs synchronously; from any other thread
                // it is posted to that handler and runs later.
                if (holder.contentView.handler?.looper == Looper.myLooper()) {
                    block.invoke()
                } else {
                    // With no handler, the post is skipped; if the calling thread also has no
                    // Looper, the comparison above is null == null and the block runs inline
                    // instead.
                    holder.contentView.handler?.post(DeferredRunnable(block, 2))
                }
                Unit
            }
            6 -> {
                // Only the pair's first element is used.
                val markersByType = (arg as Pair<*, *>).first as VehicleMarkersByType
                val viewModel = captured as VehicleMapViewModel
                // Both flags are read once, so every feature in this call gets its icon from the
                // same settings.
                val isEmptyStyle = viewModel.filterModeLive.value is MapStyle.EmptyMapStyle
                val showLabels = viewModel.showLabels
                val features = markersByType.markers.map { vehicleMarker ->
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("vehicle_icon", VehicleMarkers.iconName(vehicleMarker, isEmptyStyle, showLabels, 2))
                    // Each marker becomes a point feature keyed by vehicleId, with vehicle_icon as
                    // its one property; an empty marker list gives an empty collection.
                    Feature.fromGeometry(AppUtils.toPoint(vehicleMarker.location), jsonObject, vehicleMarker.vehicleId)
                }
                FeatureCollection.fromFeatures(features)
            }
            7 -> {
                val receiver = arg as SemanticsPropertyReceiver
                val countriesListItem = captured as CountryPickerViewModel.CountriesListItem
                SemanticsHelper.applySelected(countriesListItem.isSelected, receiver)
                receiver.countryName = countriesListItem.countryInfo.countryName
                Unit
            }
            8 -> {
                val action = arg as ActionBuilder.ActionScope
                // The scope's state is replaced by a copy of the captured item whose error is
                // null.
                action.state = (captured as ActionPayload.Item).copy(error = null)
                Unit
            }
            // Branches 9 to 18 (except 12) and branch 23 return the result of the named call;
            // branches 9, 13 and 23 ignore arg.
            9 -> DisposeResult(captured as k4_2, 2)
            10 -> LazyListState.g(captured as LazyListState, arg as Float)
            11 -> LegacyTextFieldState.b(captured as LegacyTextFieldState, arg as a_2)
            // The target is non-null, so a null arg throws at the cast.
            12 -> {
                (captured as u_2).e = arg as SupportSQLiteDatabase
                Unit
            }
            13 -> (captured as CommonHelper).execute()
            14 -> CustomerSheetActivity.w(captured as CustomerSheetActivity, arg as SheetEvent)
            15 -> e(captured as MutableState<Boolean>, arg as FocusState)
            16 -> DefaultPaymentMethodVerticalLayoutInteractor.Companion.c(captured as FormHelper, arg as String)
            17 -> ChallengeActivity.y(captured as ChallengeActivity, arg as ChallengeResult)
            18 -> CardMultilineWidget.f(captured as CardMultilineWidget, arg as CardBrand)
            19 -> {
                val action = arg as ActionBuilder.ActionScope
                action.setOutput(
                    ActionHandler.DocumentStepOutput.Result(
                        (captured as com.jalrador.sdk2.inquiry.document.network.e_2.b_2.a_2).a
                    )
                )
                Unit
            }
            20 -> {
                val event = arg as ParkingPhotoViewModel.Event
                val fragment = captured as ParkingPhotoIssueFragment
                // Dismiss pops back to issuesListPage, OpenFullScreenPhoto opens
                // fullScreenPhotoPage with the url under image_uri, and any other event throws.
                if (event == ParkingPhotoViewModel.Event.Dismiss) {
                    fragment.navigationHelper.popBackTo(fragment, R.id.issuesListPage)
                } else {
                    if (event !is ParkingPhotoViewModel.Event.OpenFullScreenPhoto) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        R.id.fullScreenPhotoPage,
                        bundleOf("image_uri" to event.url)
                    )
                }
                Unit
            }
            // Returns captured unchanged and ignores arg; a null or non-ImageResult captured
            // throws.
            21 -> captured as ImageResult
            22 -> {
                val destinationId = arg as Int
                val fragment = captured as VehicleBoundComposeFragment
                // The result is cleared before the id check, so it is already gone before either
                // action below starts.
                fragment.navigationHelper.clearReturnResult(fragment)
                if (destinationId != R.id.dorleNexFragment) {
                    // dorleNexFragment starts the ride, and vehicleBoundFragment refetches the
                    // ride-mode config. Any other id only clears the result.
                    if (destinationId == R.id.vehicleBoundFragment) {
                        val viewModel = fragment.viewModel
                        val scrollingMediator = viewModel.scrollingMediator
                        // Any active scroll is cancelled before the refetch, and an inactive
                        // mediator is left as it is.
                        if (scrollingMediator.isActive()) {
                            scrollingMediator.cancel(null)
                        }
                        // A missing UiState or receipt passes null as the vehicle id.
                        val uiState = viewModel.stateLiveData.value as VehicleBoundViewModel.UiState?
                        viewModel.fetchDorleNexConfig(uiState?.bookedSuccessfullyReceipt?.vehicleId)
                    }
                } else {
                    fragment.viewModel.onStartRideClicked()
                }
                Unit
            }
            23 -> e_2.d(captured as Transition<*>)
            else -> {
                // Every classId outside 0 to 23, including negative ones, lands here.
                val handle = arg as SavedStateHandle
                val fragment = captured as GovernmentIdStepFragment
                fragment.viewModelFactory.a(handle, (fragment.a0.value as GovernmentIdStepFragment.c_2).a)
            }
        }
    }
}
