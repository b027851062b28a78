/*
 * Holds the LinearLayout row and the country name TextView of one country select item. getRoot
 * returns the row rather than the text view, so callers get the whole item.
 */
package io.primer.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PrimerItemCountrySelectBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView countryName;

    public PrimerItemCountrySelectBinding(LinearLayout linearLayout, TextView textView) {
        this.rootLayout = linearLayout;
        this.countryName = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
