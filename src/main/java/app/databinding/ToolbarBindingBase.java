/*
 * Holds an app bar, a drawer layout, a toolbar and a nested two-button binding for the navigation
 * bar. The constructor stores them and declares one observed local field for a subclass.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A nested binding object, not a View. Its own buttons and title are reached through it.
     */
    @NonNull
    public final TwoButtonBindingBase navigationBinding;

    public ToolbarBindingBase(@NonNull DataBindingComponent component, View root, @NonNull AppBarLayout appBar, @NonNull DrawerLayout drawerLayout, @NonNull Toolbar toolbar, @NonNull TwoButtonBindingBase navigationBinding) {
        super(component, root, 1);
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.navigationBinding = navigationBinding;
    }
}
