/*
 * Reacts to focus changes on a billing-form field. It first reports each change, tagged as the
 * country-code input, to an optional two-argument callback held by the form. Only when an EditText
 * gains focus while its text is empty or blank does it then run a fixed sequence of calls on the
 * form, followed by an optional no-argument callback. A focus loss, or focus on a field that
 * already holds text, stops after the report.
 */
package app.billing;

import text.StringUtils3;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import io.primer.android.components.domain.inputs.models.PrimerInputElementType;
import io.primer.android.ui.FieldFocuser;
import io.primer.android.ui.components.BillingAddressFormView;
import io.primer.android.ui.components.TextInputWidget;
import io.primer.android.utils.KeyboardUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BillingFocusListener implements View.OnFocusChangeListener {
    public final BillingAddressFormView formView;

    public BillingFocusListener(BillingAddressFormView formView) {
        this.formView = formView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        Function2 function2 = formView.g;
        // The callback is optional; when it is null the focus report is skipped, but the
        // empty-field handling below still runs.
        if (function2 != null) {
            function2.invoke(PrimerInputElementType.COUNTRY_CODE, z);
        }
        if (z && (view instanceof EditText)) {
            Editable text = ((EditText) view).getText();
            // A null text or whitespace-only text such as "  " enters the sequence; any other text
            // makes the method return with nothing more done.
            if (text == null || StringUtils3.isBlank(text)) {
                KeyboardUtilsKt.a(formView);
                FieldFocuser fieldFocuser = FieldFocuser.a;
                TextInputWidget textInputWidget = formView.b.b;
                fieldFocuser.getClass();
                FieldFocuser.a(textInputWidget);
                Function0<Unit> function0 = formView.e;
                if (function0 != null) {
                    function0.invoke();
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }
}
