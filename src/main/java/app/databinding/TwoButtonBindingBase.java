/*
 * Holds two image buttons and a title TextView for a simple navigation bar. It declares no
 * observed fields, so subclasses such as ThreeButtonBinding have nothing to rebind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

// @DC: Binding base holding two image buttons and a title.
public abstract class TwoButtonBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView titleText;

    public TwoButtonBindingBase(@NonNull DataBindingComponent component, View root, @NonNull ImageButton backButton, @NonNull ImageButton closeButton, @NonNull TextView titleText) {
        // 0 observed local fields; nothing in this base can trigger a rebind.
        super(component, root, 0);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }
}
