/*
 * A one-argument callback whose kind decides how the result is read: kind 0 takes a Boolean and
 * builds a ComponentUpdateLambda, any other kind takes a Bitmap and builds a BitmapResultLambda.
 * Either lambda is passed to c0_2.e and its return value is returned.
 */
package inquiry.steps.actions;

import android.graphics.Bitmap;

import compose.BitmapResultLambda;
import app.inquiry.components.Component;

import com.google.android.gms.internal.measurement.c0_2;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final int kind;
    public final ActionPayload.ActionPayloadItem item;
    public final Component component;

    public ResultCallback(ActionPayload.ActionPayloadItem payloadItem,
                   Component target, int kind) {
        this.kind = kind;
        this.item = payloadItem;
        this.component = target;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0: {
                // Unboxing makes a null result throw NullPointerException; a non-Boolean throws
                // ClassCastException.
                boolean value = (Boolean) result;
                ActionPayload.ActionPayloadItem capturedItem = this.item;
                Component capturedTarget = this.component;
                ComponentUpdateLambda lambda = new ComponentUpdateLambda(capturedTarget, capturedItem, value);
                return c0_2.e(lambda);
            }
            default: {
                Bitmap bitmap = (Bitmap) result;
                ActionPayload.ActionPayloadItem capturedItem = this.item;
                Component capturedTarget = this.component;
                // Argument order differs from the kind 0 lambda: the item comes before the target
                // here.
                BitmapResultLambda lambda = new BitmapResultLambda(capturedItem, capturedTarget, bitmap);
                return c0_2.e(lambda);
            }
        }
    }
}
