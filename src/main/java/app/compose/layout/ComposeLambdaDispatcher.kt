/*
 * Selects one of nine two-argument bodies by kind, casts target and both arguments to the types
 * that body needs, and returns the body's result. Some bodies reduce home screen states into
 * copies, some call composables with a Composer and change flags, and others forward to helpers or
 * store a pointer offset. The secondary constructor fixes the kind at 4, so an instance built from
 * a fragment always binds map layers.
 */
package app.compose.layout

import android.view.textclassifier.TextClassification
import androidx.compose.runtime.Composer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.LayoutDirection
import app.compose.util.ComposeUtils
import app.feature.config.BooleanValuesKt
import app.geo.ZoneInfo
import util.CollectionUtils
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext
import com.stripe.android.uicore.elements.PhoneNumberElement
import com.stripe.android.uicore.elements.PhoneNumberFormatter
import com.stripe.android.uicore.forms.FormFieldEntry
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.RideSessionKeeper

/**
 * Two-argument function whose body is chosen by [kind]; [target] is the captured value.
 */
public class ComposeLambdaDispatcher(
    target: Any?,
    kind: Int,
) : Function2<Any?, Any?, Any?> {

    @JvmField
    public val kind: Int = kind

    @JvmField
    public val target: Any? = target

    /** Always selects body 4; the second argument is ignored. */
    public constructor(fragment: VoiMapComposeFragment, unused: Int) : this(fragment, 4)

    /**
     * Kinds 0 to 7 have their own bodies; every other kind runs the else body, which hands a form
     * entry and formatter to PhoneNumberElement.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = this.target
        when (this.kind) {
            0 -> {
                val size = p1 as Int
                p2 as LayoutDirection
                return (target as androidx.compose.ui.c_2.b_2).a(0, size)
            }
            1 -> {
                val state = p1 as HomeViewModel2.HomeScreenState
                val isOnline = p2 as Boolean
                // refresh runs only when the state was not following and the new value is true. A
                // state whose flag is anything but false skips it, yet the copy always records
                // isOnline.
                if (state.isFollowingUserLocation == false && isOnline) {
                    (target as RideSessionKeeper).refresh()
                }
                return state.copy(isFollowingUserLocation = isOnline)
            }
            2 -> {
                val state = p1 as HomeViewModel3.State2
                val zoneInfo = p2 as ZoneInfo
                val viewModel = target as HomeViewModel3
                // Fallback order is the type already chosen, then the zone's default type, then
                // the first of the zone's vehicle types.
                val selectedType = viewModel.vehicleSelection.selectedVehicleType() ?: zoneInfo.defaultVehicleType
                ?: CollectionUtils.first(zoneInfo.vehicleTypes)
                // The filter shows only with more than one vehicle type and the feature flag on;
                // with a single type, && stops early and the flag is never read.
                val showVehicleFilter = zoneInfo.vehicleTypes.size > 1 &&
                    BooleanValuesKt.isEnabled(viewModel.featureConfig.vehicleFilterFlag())
                val filterOptions = CollectionUtils.toList(zoneInfo.vehicleTypes)
                return state.copy(
                    isVehicleTypeSelectionEnabled = zoneInfo.vehicleTypeSelectionEnabled,
                    isVehicleTypeHintShown = zoneInfo.vehicleTypeHintShown,
                    isVehicleFilterVisible = showVehicleFilter,
                    vehicleFilterToggleOptions = filterOptions,
                    selectedVehicleFilterOption = selectedType
                )
            }
            3 -> {
                val classification = target as TextClassification
                val composer = p1 as Composer
                p2 as Int
                // The label is read inside a replace group with a fixed key. A null label becomes
                // the text "null", because toString is called on the nullable value.
                composer.startReplaceGroup(950061013)
                val rawLabel: CharSequence? = classification.label
                val label = rawLabel.toString()
                composer.S()
                return label
            }
            4 -> {
                val composer = p1 as Composer
                p2 as Int
                // p2 is ignored, and the flags passed to bindMapLayers are always computed from 1.
                val changed = ComposeUtils.updateChangedFlags(1)
                (target as VoiMapComposeFragment).bindMapLayers(composer, changed)
                return Unit
            }
            5 -> {
                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                // a() is called on the change before the offset's packed value is stored in the
                // target's field a.
                change.a()
                (target as kotlin.jvm.internal.M_2).a = offset.packedValue
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return PaymentOptionsActivity.y(target as PaymentOptionsActivity, composer, changed)
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                @Suppress("UNCHECKED_CAST")
                return AutocompleteAppearanceContext.Link.a(
                    target as Function2<Composer, Int, Unit>,
                    composer,
                    changed
                )
            }
            else -> {
                val entry = p1 as FormFieldEntry
                val formatter = p2 as PhoneNumberFormatter
                return PhoneNumberElement.b(target as PhoneNumberElement, entry, formatter)
            }
        }
    }
}
