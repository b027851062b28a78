/*
 * Renders one of three composables from two untyped slots and an int. Variant 0 renders a quota
 * summary, variant 1 renders review dialog content, and any other variant renders a vehicle type
 * icon. The four-argument constructor lets the caller pick the variant, while the other always
 * builds the icon variant. The int field carries flag bits for variants 0 and 1 but is passed to
 * the icon as an ordinary argument.
 */
package app.pass;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import welbeto.WelbeToConsumptionLayoutModel;

import receipts.DialogState;
import app.receipts2.ReviewScreenKt;

import io.bratavo.voi.ride.group.GroupRidesComposables;

import vehicles.VehicleType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchSheetLambda implements Function2 {
    // Selects which composable invoke() renders
    public final int variant;
    public final Object target;
    public final int number;
    public final Object argument;

    /**
     * Fixes the variant at 2, which reaches the default branch. The modifier becomes target and
     * the vehicle type becomes argument.
     */
    public SwitchSheetLambda(Modifier modifier, VehicleType vehicleType, int number, int i) {
        this.variant = 2;
        this.target = modifier;
        this.argument = vehicleType;
        this.number = number;
    }

    /**
     * Variant 0 expects Modifier.a_2 and WelbeToConsumptionLayoutModel. Variant 1 expects
     * DialogState and Function0.
     */
    public SwitchSheetLambda(Object target, int number, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
        this.number = number;
    }

    /**
     * Every branch calls a method on num, so a null second argument throws whatever the variant.
     * The Integer value itself is never used.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (variant) {
            case 0:
                num.getClass();
                // The stored number has bit 0 set before conversion, so 6 is converted as 7.
                int interleaveBits = ComposeUtils.interleaveBits(this.number | 1);
                PassContentKt.QuotaSummary((Modifier.a_2) this.target, (WelbeToConsumptionLayoutModel) this.argument, composer, interleaveBits);
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                int dialogBits = ComposeUtils.interleaveBits(this.number | 1);
                ReviewScreenKt.DialogContent((DialogState) this.target, (Function0) this.argument, composer, dialogBits);
                return Unit.INSTANCE;
            // Here target is cast to Modifier rather than Modifier.a_2. The number goes to the
            // icon unchanged, and the flags are the constant 1.
            default:
                num.getClass();
                int iconBits = ComposeUtils.interleaveBits(1);
                VehicleType vehicleType = (VehicleType) this.argument;
                int number = this.number;
                GroupRidesComposables.VehicleTypeIcon((Modifier) this.target, vehicleType, number, composer, iconBits);
                return Unit.INSTANCE;
        }
    }
}
