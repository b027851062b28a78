/*
 * Base binding for the payment screen: an icon, a message, a progress bar, a close icon, a content
 * ConstraintLayout and an included ErrorBlockBinding, all driven by the ThreeDSPaymentViewModel in
 * paymentModel.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel;

public abstract class ThreeDSPaymentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final ConstraintLayout contentLayout;
    public final ImageView closeIcon;
    public final ErrorBlockBinding errorBlock;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final ImageView iconView;
    public ThreeDSPaymentViewModel paymentModel;

    public ThreeDSPaymentBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, ConstraintLayout constraintLayout, ImageView imageView2, ErrorBlockBinding errorBlockBinding, ProgressBar progressBar2, TextView textView) {
        // Two local fields; ThreeDSPaymentFragmentBinding routes id 0 to the error block and id 1
        // to the state LiveData.
        super(bindingComponent, view, 2);
        this.iconView = imageView;
        this.contentLayout = constraintLayout;
        this.closeIcon = imageView2;
        this.errorBlock = errorBlockBinding;
        this.progressBar = progressBar2;
        this.messageView = textView;
    }

    /**
     * ThreeDSPaymentFragmentBinding implements this by storing the model, setting dirty bit 4 and
     * requesting a rebind.
     */
    public abstract void setPaymentModel(ThreeDSPaymentViewModel threeDSPaymentViewModel);

    /** Inflates fragment_three_ds_payment through the app's data-binding mapper. */
    public static ThreeDSPaymentBinding inflate(android.view.LayoutInflater inflater) {
        // The binding is inflated with a null root and attachToRoot false, so the caller must
        // attach the returned root view itself.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_three_ds_payment, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
