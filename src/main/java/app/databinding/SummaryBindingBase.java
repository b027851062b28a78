/*
 * Declares four text views with their root ConstraintLayout and the four nullable texts for them,
 * with abstract setters implemented by the concrete summary binding. No field is observed, so the
 * setters are the only path that schedules a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public abstract class SummaryBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView firstView;

  @NonNull
  public final TextView fourthView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondView;

  @NonNull
  public final TextView thirdView;

  /**
   * Public so the concrete binding can read it in executeBindings; writing it directly schedules
   * no rebind.
   */
  @Nullable
  public CharSequence mFirstText;

  @Nullable
  public CharSequence mSecondText;

  @Nullable
  public CharSequence mThirdText;

  @Nullable
  public CharSequence mFourthText;

  public SummaryBindingBase(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final TextView firstView, final TextView secondView,
      final TextView thirdView, final TextView fourthView, final ConstraintLayout rootLayout) {
    // Zero local field slots, matching a binding whose onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.firstView = firstView;
    this.fourthView = fourthView;
    this.rootLayout = rootLayout;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  public abstract void setFirstText(@Nullable final CharSequence firstText);

  public abstract void setSecondText(@Nullable final CharSequence secondText);

  public abstract void setThirdText(@Nullable final CharSequence thirdText);

  public abstract void setFourthText(@Nullable final CharSequence fourthText);
}
