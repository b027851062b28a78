package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

/**
 * Base exposing only a ComposeView. It declares no variables.
 */
public abstract class ComposeBinding2 extends Z2.f_2 {
    public final ComposeView composeView;

    public ComposeBinding2(Z2.c_2 bindingComponent, View view, ComposeView composeView2) {
        super(view, 0, bindingComponent);
        this.composeView = composeView2;
    }
}
