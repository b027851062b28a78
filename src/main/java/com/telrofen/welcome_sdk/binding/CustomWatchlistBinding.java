/*
 * Inflates the onboard_sdk_activity_custom_watchlist layout and looks up its icon and title views
 * by id. It returns them together with the ConstraintLayout root in one holder, or throws if
 * either view is absent. inflate hands off to inflateLayout, which creates the root without a
 * parent and passes it to bind.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class CustomWatchlistBinding implements ViewBinding {
    private CustomWatchlistBinding(ConstraintLayout rootLayout,ImageView ivIcon,IncodeTextView tvTitle) {
        this.rootLayout=rootLayout;
        this.ivIcon=ivIcon;
        this.tvTitle=tvTitle;
    }
    private static CustomWatchlistBinding inflateLayout(LayoutInflater inflater
    ) {
        final View rootView=inflater.inflate(R.layout.onboard_sdk_activity_custom_watchlist,null,false);
        return bind(rootView);
    }
    public final ConstraintLayout getRootLayout(){
        return rootLayout;
    }
    @Override
    public final View getRoot(){
        return getRootLayout();
    }
    public static CustomWatchlistBinding inflate(LayoutInflater inflater
    ) {
        return inflateLayout(inflater);
    }
    private static CustomWatchlistBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break carries the id of the first missing view.
        // ivIcon is checked before tvTitle, so if both are missing only ivIcon is reported.
        missingId:{
            id=R.ViewIds.ivIcon;
            ImageView ivIcon=(ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon==null){
                break missingId;
            }
            id=R.ViewIds.tvTitle;
            IncodeTextView tvTitle=(IncodeTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle==null){
                break missingId;
            }
            // Fails with ClassCastException if the layout's root element is not a
            // ConstraintLayout.
            return new CustomWatchlistBinding((ConstraintLayout) rootView,ivIcon,tvTitle
            );
        }
        final String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    private final ConstraintLayout rootLayout;
    public final ImageView ivIcon;
    public final IncodeTextView tvTitle;
}
