/*
 * Abstract list-item binding whose four constructors fit four different layouts into the same five
 * fields. titleView and subtitleView are always TextViews, while primaryView, secondaryView and
 * tertiaryView are typed as View so they can hold buttons, images, a progress bar, a Group or a
 * container. Each constructor reserves one observable local field, and the ScopedViewModel
 * variable permission starts null.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.scope.ScopedViewModel;

public abstract class ListItemBinding2 extends ViewDataBinding {
    public final View primaryView;
    public final TextView titleView;
    public final View secondaryView;
    public final TextView subtitleView;
    public final View tertiaryView;
    public ScopedViewModel permission;

    /**
     * Image layout: the Button is primaryView, and the two ImageViews fill secondaryView and
     * tertiaryView.
     */
    public ListItemBinding2(DataBindingComponent bindingComponent, View view, Button button, TextView textView, ImageView imageView, TextView textView2, ImageView imageView2) {
        super(bindingComponent, view, 1);
        this.primaryView = button;
        this.titleView = textView;
        this.secondaryView = imageView;
        this.subtitleView = textView2;
        this.tertiaryView = imageView2;
    }

    /**
     * Progress layout: the ProgressBar is secondaryView and the second Button is tertiaryView, so
     * code must check a view's real type before casting it.
     */
    public ListItemBinding2(DataBindingComponent bindingComponent, View view, TextView textView, Button button, ProgressBar progressBar, Button button2, TextView textView2) {
        super(bindingComponent, view, 1);
        this.titleView = textView;
        this.primaryView = button;
        this.secondaryView = progressBar;
        this.tertiaryView = button2;
        this.subtitleView = textView2;
    }

    /**
     * Group layout: primaryView is a ConstraintLayout Group, which gathers other views for
     * visibility, and tertiaryView is a ConstraintLayout.
     */
    public ListItemBinding2(DataBindingComponent bindingComponent, View view, TextView textView, ImageView imageView, Group group, ConstraintLayout constraintLayout, TextView textView2) {
        super(bindingComponent, view, 1);
        this.titleView = textView;
        this.secondaryView = imageView;
        this.primaryView = group;
        this.tertiaryView = constraintLayout;
        this.subtitleView = textView2;
    }

    /**
     * Container layout: secondaryView and tertiaryView are layouts, and primaryView is the Button.
     */
    public ListItemBinding2(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, ConstraintLayout constraintLayout, FrameLayout frameLayout, Button button) {
        super(bindingComponent, view, 1);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.secondaryView = constraintLayout;
        this.tertiaryView = frameLayout;
        this.primaryView = button;
    }
}
