/*
 * Forwards a click to AddressLookupController.onTextInputClick with the layout, select box and
 * component captured at construction, ignoring the clicked view. It matches kind 0 of
 * MultiClickListener but with typed fields, so no casts happen at click time.
 */
package inquiry.steps.actions;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import components.InputComponent;
import app.inquiry.components.SelectBox;

public final class TextInputClickListener implements View.OnClickListener {
    public final AddressLookupController owner;
    public final TextInputLayout inputLayout;
    public final SelectBox selectBox;
    public final InputComponent component;

    public TextInputClickListener(AddressLookupController owner, TextInputLayout inputLayout,
                           SelectBox selectBox, InputComponent component) {
        this.owner = owner;
        this.inputLayout = inputLayout;
        this.selectBox = selectBox;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        AddressLookupController.onTextInputClick(owner, inputLayout, selectBox, component);
    }
}
