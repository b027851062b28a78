/*
 * Function2 that dispatches on kind across nine branches over one captured target. Kind 0 computes
 * a packed offset from target's a, kind 2 converts two RectF values and hands them to target, and
 * kind 3 ignores its arguments and returns target. The remaining kinds run composable screens and
 * return either Unit.a or the result of a static screen function.
 */
package app.compose.layout;

import app.functions5.ParkingGuideOnboardingViewModel;
import app.functions5.ParkingGuideScreenKt;

import app.talvivia.viewmodel.LocationTrackingViewModel;

import app.compose.wrappers.TalviViaScreenKt;

import android.graphics.RectF;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.unit.LayoutDirection;

import com.stripe.android.customersheet.CustomerSheetActivity;
import com.stripe.android.link.theme.ThemeKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.LinkButtonPreviewData;

import io.bratavo.voi.accidentReporting.AccidentReportScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VariantLambda implements Function2 {

    public final int kind;
    public final Object target;

    public VariantLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * changed is not stored. This constructor differs from the other only in parameter order.
     */
    public VariantLambda(int changed, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                // The high 32 bits of first's d() value are read as the width. If target.a(0,
                // width, direction) returns 12, packed is 12L << 32, so the low half, y, is 0.
                int width = (int) (((g2.h_2) first).d() >> 32);
                // Aligned x in the high 32 bits, y = 0 in the low 32 bits.
                long packed = (long) ((androidx.compose.ui.c_2.a_2) target).a(0, width, (LayoutDirection) second) << 32 | 0 & 0xffffffffL;
                return new g2.g_2(packed);
            }
            case 1: {
                Composer composer = (Composer) first;

                ((Integer) second).getClass();
                TalviViaScreenKt.RouteMap((LocationTrackingViewModel.LocationTrackingState) target, composer, C2.o_2.s(1));
                return Unit.a;
            }
            case 2: {
                // Ef.a_2.S is applied to each RectF, and target's a receives both results; its
                // return value is returned as it is.
                Rect rect = Ef.a_2.S((RectF) first);
                Rect otherRect = Ef.a_2.S((RectF) second);
                return ((U1.B_2) target).a(rect, otherRect);
            }
            case 3:
                // Both arguments are ignored, and the same target object is returned on every
                // call.
                return (FiniteAnimationSpec) target;
            case 4: {

                Composer composer = (Composer) first;

                int changed = (Integer) second;
                // Kinds 4 to 6 forward the raw Integer and return the callee's result. Kinds 1 and
                // 7 and the default ignore it and return Unit.a.
                return CustomerSheetActivity.z((CustomerSheetActivity) target, composer, changed);
            }
            case 5: {

                Composer composer = (Composer) first;

                int changed = (Integer) second;

                return ThemeKt.d((Function2<? super Composer, ? super Integer, Unit>) target, composer, changed);
            }
            case 6: {

                Composer composer = (Composer) first;

                int changed = (Integer) second;

                return LinkButtonKt.p((LinkButtonPreviewData) target, composer, changed);
            }
            case 7: {

                Composer composer = (Composer) first;

                ((Integer) second).getClass();
                ParkingGuideScreenKt.ParkingGuideScreen((ParkingGuideOnboardingViewModel) target, composer, C2.o_2.s(1));
                return Unit.a;
            }
            // The default covers kind 8 and every other unmatched value; target must be a
            // Function0.
            default: {
                Composer composer = (Composer) first;

                ((Integer) second).getClass();
                AccidentReportScreens.StartReportingContent((Function0<Unit>) target, composer, C2.o_2.s(1));
                return Unit.a;
            }
        }
    }
}
