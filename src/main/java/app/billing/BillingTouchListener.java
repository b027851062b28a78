/*
 * On a finger release over a billing-form view, runs the same fixed sequence as the focus
 * listener's empty-field branch, then the form's optional no-argument callback.
 */
package app.billing;

import android.view.MotionEvent;
import android.view.View;

import io.primer.android.ui.FieldFocuser;
import io.primer.android.ui.components.BillingAddressFormView;
import io.primer.android.ui.components.TextInputWidget;
import io.primer.android.utils.KeyboardUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BillingTouchListener implements View.OnTouchListener {
    public final BillingAddressFormView formView;

    public BillingTouchListener(BillingAddressFormView formView) {
        this.formView = formView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = BillingAddressFormView.h;
        // Action 1 is MotionEvent.ACTION_UP, so presses and moves do nothing; every event returns
        // true and is consumed, so the view's own touch handling does not see it.
        if (motionEvent.getAction() == 1) {
            KeyboardUtilsKt.a(formView);
            FieldFocuser fieldFocuser = FieldFocuser.a;
            TextInputWidget textInputWidget = formView.b.b;
            fieldFocuser.getClass();
            FieldFocuser.a(textInputWidget);
            Function0<Unit> function0 = formView.e;
            if (function0 != null) {
                function0.invoke();
                return true;
            }
            return true;
        }
        return true;
    }
}
