/*
 * One click listener class serving two unrelated targets, chosen by kind: kind 0 forwards to
 * AddressLookupController.onTextInputClick, and any other kind forwards to
 * DocumentAdapter.DocumentViewHolder.a together with the clicked view.
 */
package inquiry.steps.actions;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.ixsafen.android.sdk.capture.document.DocumentPages;
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentAdapter;
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentDisplayItem;

import components.InputComponent;
import app.inquiry.components.SelectBox;

import kotlin.jvm.functions.Function3;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;
    public final Object value;
    public final Object extra;

    /**
     * The four Object slots are cast per kind at click time: for kind 0 they must be controller,
     * TextInputLayout, SelectBox and InputComponent; otherwise Function3, DocumentDisplayItem,
     * String and DocumentPages. A mismatch throws ClassCastException on click, not here.
     */
    public MultiClickListener(Object target, Object item, Object selectBox,
                       Object componentView, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.value = selectBox;
        this.extra = componentView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AddressLookupController.onTextInputClick((AddressLookupController) target,
                        (TextInputLayout) item,
                        (SelectBox) value,
                        (InputComponent) extra);
                return;
            default:
                DocumentAdapter.DocumentViewHolder.a(
                        (Function3) target,
                        (DocumentDisplayItem) item,
                        (String) value,
                        (DocumentPages) extra,
                        view);
        }
    }
}
