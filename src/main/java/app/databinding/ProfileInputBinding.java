/*
 * Base binding for a layout with an EditText, a submit Button and two containers; applying an
 * EditUserNameViewModel is left to the subclass's setViewModel().
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.profile.EditUserNameViewModel;

public abstract class ProfileInputBinding extends ViewDataBinding {
    public static final int bindFlags;

    public EditUserNameViewModel mViewModel;

    public final EditText inputField;

    public final FrameLayout container;

    public final ConstraintLayout rootLayout;

    public final Button submitButton;

    static {
        bindFlags = 0;
    }

    /**
     * Views are stored by argument position, so callers must keep the declared order.
     */
    public ProfileInputBinding(DataBindingComponent bindingComponent, View root, EditText inputField, FrameLayout container, ConstraintLayout rootLayout, Button submitButton) {
        // One local field is reserved, so a subclass can observe one object under local field id
        // 0.
        super(bindingComponent, root, 1);
        this.inputField = inputField;
        this.container = container;
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
    }

    public abstract void setViewModel(EditUserNameViewModel viewModel);
}
