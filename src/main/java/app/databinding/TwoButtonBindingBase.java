package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

// @DC: Binding base holding two image buttons and a title.
public abstract class TwoButtonBindingBase extends Z2.f_2 {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView titleText;

    public TwoButtonBindingBase(@NonNull Z2.c_2 component, View root, @NonNull ImageButton backButton, @NonNull ImageButton closeButton, @NonNull TextView titleText) {
        super(root, 0, component);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }
}
