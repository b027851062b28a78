/*
 * Abstract binding whose only view is a ComposeView, kept in composeView for subclasses; it passes
 * 0 local fields, so it observes nothing itself.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

public abstract class ComposeBinding2 extends ViewDataBinding {
    public final ComposeView composeView;

    public ComposeBinding2(DataBindingComponent bindingComponent, View view, ComposeView composeView2) {
        super(bindingComponent, view, 0);
        this.composeView = composeView2;
    }
}
