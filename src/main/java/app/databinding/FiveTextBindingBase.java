/*
 * Declares five text views, their root ConstraintLayout and five nullable texts, plus abstract
 * setters for a concrete binding to implement. With zero local field slots nothing is observed, so
 * a text reaches its view only through a setter and a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public abstract class FiveTextBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView firstView;

  @NonNull
  public final TextView fourthView;

  @NonNull
  public final TextView fifthView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondView;

  @NonNull
  public final TextView thirdView;

  /**
   * Meant to be written through setFirstText; assigning the field directly sets no dirty bit.
   */
  @Nullable
  public CharSequence mFirstText;

  @Nullable
  public CharSequence mSecondText;

  @Nullable
  public CharSequence mThirdText;

  @Nullable
  public CharSequence mFourthText;

  @Nullable
  public CharSequence mFifthText;

  public FiveTextBindingBase(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final TextView firstView,
      final TextView secondView, final TextView thirdView, final TextView fourthView,
      final TextView fifthView, final ConstraintLayout rootLayout) {
    // Zero local field slots, so no observable is registered and no field change can be reported.
    super(bindingComponent, root, 0);
    this.firstView = firstView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
    this.rootLayout = rootLayout;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  public abstract void setFirstText(@Nullable final CharSequence firstText);

  public abstract void setSecondText(@Nullable final CharSequence secondText);

  public abstract void setThirdText(@Nullable final CharSequence thirdText);

  public abstract void setFourthText(@Nullable final CharSequence fourthText);

  public abstract void setFifthText(@Nullable final CharSequence fifthText);
}
