/*
 * Routes a two-argument callback to one of several handlers chosen by an integer kind. Each
 * handler casts the arguments and the stored target to the types it expects. One instance serves
 * one kind, and invoke is the only entry point. Each branch returns an updated state object, the
 * result of a forwarded helper call, or Unit. An argument of the wrong type fails at its cast with
 * an exception.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.compose.util.ComposeUtils
import app.feature.config.providerAsBoolean
import app.geo.ZoneInfo
import app.login.deviceswitch.ActivationSource
import app.compat.BundleBuilder
import com.stripe.android.link.theme.ColorKt
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.login.phonenumberverificationcode.PhoneNumberVerificationFragment
import io.bratavo.voi.receipts.PaymentReceiptsFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel

// Shared two-argument callback; kind selects which handler runs on target.
class CallbackDispatcher(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The passed kind is ignored: this constructor always builds a kind 2 dispatcher, so the
     * fragment is rendered through the kind 2 branch.
     */
    constructor(fragment: VoiMapComposeFragment, @Suppress("UNUSED_PARAMETER") kind: Int) : this(fragment as Any, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        val target = this.target
        // Kinds 0 to 9 have their own branches; any other value, negative or above 9, falls
        // through to the ride session branch at the end.
        when (kind) {
            0 -> {
                val state = first as HomeViewModel2.HomeScreenState
                val zoneInfo = second as ZoneInfo
                val viewModel = target as HomeViewModel2
                // The view model's variant is set to ZoneLoaded as a side effect before the new
                // state is built.
                viewModel.uiStateVariant.value = HomeViewModel2.HomeUiStateVariants.ZoneLoaded
                val curtainRef = viewModel.vehicleTypeStore.current()
                val allowed = zoneInfo.vehicleTypes
                // The current vehicle type comes from the store first, then the zone default, then
                // the first allowed type. If the first two are null and vehicleTypes is empty,
                // first() throws NoSuchElementException.
                val firstAllowed = curtainRef ?: zoneInfo.defaultVehicleType ?: allowed.first()
                // The selector needs more than one allowed type and the flag on. With one type it
                // stays hidden whatever the flag; with two types and the flag true it shows.
                val showVehicleTypeSelector = allowed.size > 1 && providerAsBoolean(viewModel.featureFlags.vehicleTypeSelectorFlag())
                val availableTypes = allowed.map { it }
                return state.copy(
                    freeFloating = zoneInfo.isFreeFloating,
                    zoneName = zoneInfo.zoneName,
                    showVehicleTypeSelector = showVehicleTypeSelector,
                    allowedVehicleTypes = availableTypes,
                    currentVehicleType = firstAllowed
                )
            }
            1 -> {
                val code = first as String
                // The Boolean is only type-checked; the branch just stores the code string in the
                // state.
                second as Boolean
                (target as MutableState<String>).value = code
                return Unit
            }
            2 -> {
                val composer = first as Composer
                second as Int
                // The incoming Int is checked but ignored; the flags passed to Content are always
                // derived from 1.
                val changedFlags = ComposeUtils.updateChangedFlags(1)
                (target as VoiMapComposeFragment).Content(composer, changedFlags)
                return Unit
            }
            // Kinds 3, 5, 6 and 7 forward the composer and Int unchanged to a static helper and
            // return its result. The target is cast to the type that helper takes.
            3 -> {
                val composer = first as Composer
                val intValue = second as Int
                return ColorKt.b(target as (Composer, Int) -> Unit, composer, intValue)
            }
            4 -> {
                val selection = first as PaymentSelection
                val booleanValue = second as Boolean
                return DefaultEmbeddedContentHelper.d(target as DefaultEmbeddedContentHelper, selection, booleanValue)
            }
            5 -> {
                val composer = first as Composer
                val intValue = second as Int
                return PaymentSheetActivity.v(target as PaymentSheetActivity, composer, intValue)
            }
            6 -> {
                val composer = first as Composer
                val intValue = second as Int
                return AutocompleteScreenKt.a(target as () -> Unit, composer, intValue)
            }
            7 -> {
                val composer = first as Composer
                val intValue = second as Int
                return BacsMandateConfirmationActivity.x(target as BacsMandateConfirmationActivity, composer, intValue)
            }
            8 -> {
                val source = first as ActivationSource
                val token = second as String
                val fragment = target as PhoneNumberVerificationFragment
                val navigationHelper = fragment.navigationHelper
                // The source and token go into the bundle under fixed keys, and navigation starts
                // from the fragment through its own navigationHelper.
                val bundle = BundleBuilder.of(Pair("device_activation_source", source), Pair("token", token))
                navigationHelper.navigate(fragment, 2131361985, bundle)
                return Unit
            }
            9 -> {
                val receiptId = first as String
                val source = second as String
                // This follows the same pattern as kind 8, with receipt id and source as the
                // bundle values.
                val bundle = BundleBuilder.of(Pair("receipt_id", receiptId), Pair("receipt_source", source))
                val fragment = target as PaymentReceiptsFragment
                val navigationHelper = fragment.navigationHelper
                navigationHelper.navigate(fragment, 2131361979, bundle)
                return Unit
            }
            else -> {
                val state = first as CurrentRideSessionViewModel.State
                // The Long is checked but unused; the branch clears the view model's loading flag
                // and returns the given state unchanged.
                second as Long
                (target as CurrentRideSessionViewModel).loadingState.set(false)
                return state
            }
        }
    }
}
