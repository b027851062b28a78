/*
 * Serves five unrelated two-argument callbacks through one Function2 chosen by mode, with a single
 * captured object whose type depends on the mode. Mode 0 calls TopicPickerKt.TopicButtons. Mode 1
 * compares two Selectables by their boxes, mapped through a captured container. Modes 2 and 3
 * forward to Stripe payment-sheet helpers, and any other mode forwards to PhoneNumberController.f.
 */
package app.compose;

import app.compose.util.ComposeUtils;

import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.LayoutCoordinates;

import app.sort.Comparables;

import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.uicore.elements.PhoneNumberController;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchingLambda
        implements Function2
{
    public final int mode;
    public final Object captured;

    public SwitchingLambda(Object captured, int mode)
    {
        this.mode = mode;
        this.captured = captured;
    }

    /**
     * Always yields mode 0, the TopicButtons branch, whatever int is passed.
     */
    public SwitchingLambda(Function1 callback, int indexMode)
    {
        this.mode = 0;
        this.captured = callback;
    }

    @Override
    public Object invoke(Object arg1, Object arg2)
    {
        switch (this.mode) {
            case 0:
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        // Passes a constant interleaveBits(1) rather than a captured flag value.
        int i = ComposeUtils.interleaveBits(1);
        TopicPickerKt.TopicButtons((Function1) this.captured, composer, i);
        return Unit.INSTANCE;
            case 1:
        // Orders selectables by row; selectables sharing a row without overlapping horizontally are ordered by x
        Selectable first = (Selectable) arg1;
        Selectable second = (Selectable) arg2;
        LayoutCoordinates coordinates = first.getLayoutCoordinates();
        LayoutCoordinates otherCoordinates = second.getLayoutCoordinates();
        LayoutCoordinates container = (LayoutCoordinates) this.captured;
        // Starts at 0, so a null second selectable's box sits at the origin. The first box's
        // topLeft is set in both branches below.
        long otherTopLeft = 0L;
        long topLeft;
        long bottomRight;
        if (coordinates != null) {
            // Points are packed longs, with the x float's bits in the high 32 bits and the y
            // float's bits in the low 32 bits. The end point adds the high and low ints of
            // coordinates.b() to x and y. For example, topLeft (10,20) with b() of (30,40) gives
            // bottomRight (40,60).
            topLeft = container.C(coordinates, 0L);
            float endX = Float.intBitsToFloat((int) (topLeft >> 32)) + (int) (coordinates.b() >> 32);
            float endY = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL))
                    + (int) (coordinates.b() & 0xFFFFFFFFL);
            long endXBits = Float.floatToRawIntBits(endX);
            // Repacks the end point the same way. The y bits are masked to 32 bits so that sign
            // extension of a negative bit pattern does not overwrite x.
            bottomRight = Float.floatToRawIntBits(endY) & 0xFFFFFFFFL | endXBits << 32;
        } else {
            topLeft = 0L;
            // A null coordinate gives a zero-size box at the origin, so it compares as top 0 and
            // left 0.
            bottomRight = 0L;
        }
        long otherBottomRight;
        if (otherCoordinates != null) {
            otherTopLeft = container.C(otherCoordinates, 0L);
            float endX = Float.intBitsToFloat((int) (otherTopLeft >> 32)) + (int) (otherCoordinates.b() >> 32);
            float endY = Float.intBitsToFloat((int) (otherTopLeft & 0xFFFFFFFFL))
                    + (int) (otherCoordinates.b() & 0xFFFFFFFFL);
            long endXBits = Float.floatToRawIntBits(endX);
            otherBottomRight = Float.floatToRawIntBits(endY) & 0xFFFFFFFFL | endXBits << 32;
        } else {
            otherBottomRight = 0L;
        }
            // Unpacks both boxes into edges and sizes for the overlap test.
            float bottom = Float.intBitsToFloat((int) (bottomRight & 0xFFFFFFFFL));
            float top = Float.intBitsToFloat((int) (topLeft & 0xFFFFFFFFL));
            float height = bottom - top;
            float right = Float.intBitsToFloat((int) (bottomRight >> 32));
            float left = Float.intBitsToFloat((int) (topLeft >> 32));
            float width = right - left;
            float otherBottom = Float.intBitsToFloat((int) (otherBottomRight & 0xFFFFFFFFL));
            float otherTop = Float.intBitsToFloat((int) (otherTopLeft & 0xFFFFFFFFL));
            float otherHeight = otherBottom - otherTop;
            float otherRight = Float.intBitsToFloat((int) (otherBottomRight >> 32));
            float otherLeft = Float.intBitsToFloat((int) (otherTopLeft >> 32));
            float otherWidth = otherRight - otherLeft;

            float maxTop = Math.max(top, otherTop);
            // Overlaps are clamped at 0, so ranges that do not meet count as no overlap instead of
            // a negative length.
            float overlapY = Math.max(0.0F, Math.min(bottom, otherBottom) - maxTop);
            float maxLeft = Math.max(left, otherLeft);
            float overlapX = Math.max(0.0F, Math.min(right, otherRight) - maxLeft);

            // Two boxes count as one row when the vertical overlap covers at least half of either
            // box's height. They count as horizontally apart only when the horizontal overlap is
            // under half of both widths. For example, y 0–10 and 2–12 overlap by 8, which is at
            // least 5, so they share a row. Then x 0–20 and 50–70 overlap by 0, so they are apart,
            // and left 0 against 50 decides.
            boolean isOverlappedOnY = overlapY >= height * 0.5F || overlapY >= otherHeight * 0.5F;
            boolean isApartOnX = overlapX < width * 0.5F && overlapX < otherWidth * 0.5F;

            if (isOverlappedOnY && isApartOnX) {
                return Comparables.compareNullable(left, otherLeft);
            } else {
                // Every other case, including boxes in one row that overlap a lot on x, orders by
                // the top edge.
                return Comparables.compareNullable(top, otherTop);
            }

            case 2:
        // Here the captured object is a BaseSheetViewModel, and the callee's result is returned
        // directly.
        return DefaultPaymentMethodVerticalLayoutInteractor.Companion.e(
                (BaseSheetViewModel) this.captured,
                (List) arg1,
                (List) arg2
        );
            case 3:
        return PaymentMethodVerticalLayoutUIKt.e(
                (PaymentMethodVerticalLayoutInteractor) this.captured,
                (String) arg1,
                (LayoutCoordinates) arg2
        );
        }
        // Reached for any mode outside 0 to 3, with the captured object cast to
        // PhoneNumberController.
        return PhoneNumberController.f(
                (PhoneNumberController) this.captured,
                (String) arg1,
                (Integer) arg2
        );
    }
}
