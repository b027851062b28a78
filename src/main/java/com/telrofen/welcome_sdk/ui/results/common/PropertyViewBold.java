/*
 * Shows a result row with a name and a value text, and no index or status icon. A ResultsStatus
 * only sets the value's text colour. Null input to either setValue is ignored, and a null status
 * leaves the current colour in place.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.pair.Pair2;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.binding.OnboardSdkResultsPropertyViewBoldBinding;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

public class PropertyViewBold extends LinearLayout {
    private OnboardSdkResultsPropertyViewBoldBinding binding;
    private String value;
    /**
     * Stays null until a pair carrying a status arrives; while null, the value keeps the colour
     * set by the layout.
     */
    private ResultsStatus status = null;

    public PropertyViewBold(Context context) {
        this(context, null);
    }

    private void updateView() {
        // Without a status the colour is left alone; for example, setValue(String) after
        // setValue(pair) keeps the colour from that pair.
        if (this.status != null) {
            this.binding.valueText.setTextColor(compat.ColorCompat.getColor(getContext(), this.status.getColorResId()));
        }
        this.binding.valueText.setText(this.value);
    }

    public void setValue(Pair2<String, ResultsStatus> pair2) {
        // A null pair leaves the current text and colour as they are.
        if (pair2 == null) {
            return;
        }
        this.value = pair2.first;
        this.status = pair2.second;
        updateView();
    }

    public PropertyViewBold(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initFromAttributes(AttributeSet attributeSet) {
        this.binding = OnboardSdkResultsPropertyViewBoldBinding.bind(View.inflate(getContext(), R.layout.onboard_sdk_results_property_view_bold, this));
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.onboard_sdk_PropertyViewBold, 0, 0);
            // Reads only the name attribute, from this view's own styleable.
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.onboard_sdk_PropertyViewBold_onboard_sdk_name, 0);
            if (resourceId != 0) {
                this.binding.nameText.setText(resourceId);
            }
            obtainStyledAttributes.recycle();
        }
    }

    /**
     * Changes only the text: a null string is ignored, and the stored status, with its colour,
     * stays in place.
     */
    public void setValue(String str) {
        if (str == null) {
            return;
        }
        this.value = str;
        updateView();
    }

    public PropertyViewBold(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initFromAttributes(attributeSet);
    }

    public PropertyViewBold(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initFromAttributes(attributeSet);
    }
}
