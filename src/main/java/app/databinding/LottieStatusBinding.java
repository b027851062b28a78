/*
 * Declares the binding base for a layout with a LottieAnimationView and a TextView, plus a boxed
 * Boolean visibility variable mVisible, which may be null and which subclasses assign through the
 * abstract setVisible.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieStatusBinding extends ViewDataBinding {

    public Boolean mVisible;

    public final LottieAnimationView lottieView;

    public final TextView textView;

    public LottieStatusBinding(DataBindingComponent _bindingComponent, View _root,
            LottieAnimationView lottieView, TextView textView) {
        super(_bindingComponent, _root, 0);
        this.lottieView = lottieView;
        this.textView = textView;
    }

    public abstract void setVisible(Boolean visible);
}
