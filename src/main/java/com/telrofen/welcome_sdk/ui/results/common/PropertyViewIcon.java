/*
 * Shows a result row with an index, a name and a status icon, and no value text. setValue keeps
 * only the pair's status and redraws the icon from it. Constructors inflate the row and read index
 * and name from the same styleable attributes as PropertyView.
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
import com.telrofen.welcome_sdk.binding.OnboardSdkResultsPropertyViewIconBinding;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

public class PropertyViewIcon extends LinearLayout {
    private OnboardSdkResultsPropertyViewIconBinding binding;
    private ResultsStatus status;

    public PropertyViewIcon(Context context) {
        this(context, null);
    }

    private void initFromAttributes(AttributeSet attributeSet) {
        this.binding = OnboardSdkResultsPropertyViewIconBinding.bind(View.inflate(getContext(), R.layout.onboard_sdk_results_property_view_icon, this));
        if (attributeSet != null) {
            // Uses PropertyView's styleable, so index and name are set in XML the same way for
            // both views.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.onboard_sdk_PropertyView, 0, 0);
            setIndex(obtainStyledAttributes.getInteger(R.styleable.onboard_sdk_PropertyView_onboard_sdk_index, 0));
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.onboard_sdk_PropertyView_onboard_sdk_name, 0);
            if (resourceId != 0) {
                this.binding.nameText.setText(resourceId);
            }
            obtainStyledAttributes.recycle();
        }
    }

    private void updateIcon() {
        // status must be non-null here; it is set by setValue, the only caller.
        FS.Resources_setImageResource(this.binding.statusIcon, this.status.getIconResId());
    }

    public void setIndex(int i) {
        // Concatenation always yields ASCII digits; for example 7 becomes "7".
        this.binding.indexText.setText("" + i);
    }

    public void setName(int i) {
        this.binding.nameText.setText(i);
    }

    public PropertyViewIcon(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PropertyViewIcon(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initFromAttributes(attributeSet);
    }

    public void setName(String str) {
        this.binding.nameText.setText(str);
    }

    public void setValue(Pair2<String, ResultsStatus> pair2) {
        // The pair's text is ignored; the pair and its status must be non-null, since updateIcon
        // reads the icon id.
        this.status = pair2.second;
        updateIcon();
    }

    public PropertyViewIcon(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initFromAttributes(attributeSet);
    }
}
