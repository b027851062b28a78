/*
 * Holds the button, the container frame and the device-switch confirmation view model shared with
 * its concrete binding, and reserves one observable field slot.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.DeviceSwitchConfirmationViewModel;

public abstract class ButtonBindingBase extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout container;

  @Nullable
  public DeviceSwitchConfirmationViewModel mViewModel;

  public ButtonBindingBase(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final Button button,
      final FrameLayout container) {
    // The 1 is the local field count: the single slot the subclass fills with the state LiveData
    // through updateLiveDataRegistration(0, ...).
    super(bindingComponent, root, 1);
    this.button = button;
    this.container = container;
  }
}
