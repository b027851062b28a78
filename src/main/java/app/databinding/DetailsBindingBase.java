/*
 * Declares the eight views of a details layout, which are seven text views and the root
 * ConstraintLayout, along with the seven nullable texts bound to them. Its abstract setters are
 * implemented by the concrete binding. It observes no fields, so updates reach the views only
 * through the setters and a rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;


public abstract class DetailsBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView primaryView;

  @NonNull
  public final TextView quaternaryView;

  @NonNull
  public final TextView quinaryView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView secondaryView;

  @NonNull
  public final TextView tertiaryView;

  @NonNull
  public final TextView valueView;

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

  /**
   * Shown in valueView rather than in a view named after it.
   */
  @Nullable
  public CharSequence mSixthText;

  /**
   * Shown in captionView.
   */
  @Nullable
  public CharSequence mSeventhText;

  public DetailsBindingBase(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final TextView valueView,
      final TextView captionView, final ConstraintLayout rootLayout, final TextView primaryView,
      final TextView secondaryView, final TextView tertiaryView, final TextView quaternaryView,
      final TextView quinaryView) {
    // Zero local field slots: none of the texts is observed, so assigning a public text field
    // directly, without its setter, schedules no rebind.
    super(bindingComponent, root, 0);
    this.valueView = valueView;
    this.captionView = captionView;
    this.rootLayout = rootLayout;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.quaternaryView = quaternaryView;
    this.quinaryView = quinaryView;
  }

  /**
   * The implementation alongside this class stores the value, sets one dirty bit, notifies the
   * property and requests a rebind.
   */
  public abstract void setFirstText(@Nullable final CharSequence firstText);

  public abstract void setSecondText(@Nullable final CharSequence secondText);

  public abstract void setThirdText(@Nullable final CharSequence thirdText);

  public abstract void setFourthText(@Nullable final CharSequence fourthText);

  public abstract void setFifthText(@Nullable final CharSequence fifthText);

  public abstract void setSixthText(@Nullable final CharSequence sixthText);

  public abstract void setSeventhText(@Nullable final CharSequence seventhText);
}
