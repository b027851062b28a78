/*
 * Shows one result row: an index, a name, and a value whose text colour and status icon come from
 * a ResultsStatus. Each constructor ends in initFromAttributes, which inflates the row into this
 * layout and reads the optional index and name XML attributes. setValue stores the text and status
 * and redraws the value and icon.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.pair.Pair2;

import com.fullstory.FS;
import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.binding.OnboardSdkResultsPropertyViewBinding;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

import java.util.Locale;

public class PropertyView extends LinearLayout {
    private OnboardSdkResultsPropertyViewBinding binding;
    private String value;
    /**
     * updateView reads this without a null check, so it must be non-null before updateView runs.
     */
    private ResultsStatus status = null;

    public PropertyView(Context context) {
        this(context, null);
    }

    private void initFromAttributes(AttributeSet attributeSet) {
        // Inflating with this as the root attaches the row's views as children of this view before
        // the binding looks them up.
        this.binding = OnboardSdkResultsPropertyViewBinding.bind(View.inflate(getContext(), R.layout.onboard_sdk_results_property_view, this));
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.onboard_sdk_PropertyView, 0, 0);
            // When the index attribute is absent it defaults to 0, so the row shows "0".
            setIndex(obtainStyledAttributes.getInteger(R.styleable.onboard_sdk_PropertyView_onboard_sdk_index, 0));
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.onboard_sdk_PropertyView_onboard_sdk_name, 0);
            // A resource id of 0 means no name attribute was given, so the layout's own name text
            // is kept.
            if (resourceId != 0) {
                this.binding.nameText.setText(resourceId);
            }
            // The TypedArray goes back to the system here and must not be read afterwards.
            obtainStyledAttributes.recycle();
        }
    }

    private void updateView() {
        FS.Resources_setImageResource(this.binding.statusIcon, this.status.getIconResId());
        this.binding.valueText.setTextColor(compat.ColorCompat.getColor(getContext(), this.status.getColorResId()));
        this.binding.valueText.setText(this.value);
    }

    public void setIndex(int i) {
        // Locale.US keeps the digits ASCII whatever the device locale; for example 12 becomes
        // "12".
        this.binding.indexText.setText(String.format(Locale.US, "%d", Integer.valueOf(i)));
    }

    public void setName(int i) {
        this.binding.nameText.setText(i);
    }

    public PropertyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setName(String str) {
        this.binding.nameText.setText(str);
    }

    public void setValue(Pair2<String, ResultsStatus> pair2) {
        // The pair and its status must be non-null, because updateView reads the status's icon and
        // colour.
        this.value = pair2.first;
        this.status = pair2.second;
        updateView();
    }

    public PropertyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initFromAttributes(attributeSet);
    }

    public PropertyView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initFromAttributes(attributeSet);
    }
}
