/*
 * Holds the views of a form layout as final references, plus two public nullable slots for a
 * FeatureOverride and a QaViewModel. The constructor only stores views the caller has already
 * located; it reads nothing and changes no view. The class has no setters, no inflate helper and
 * no binding logic, so whatever fills the two slots must assign them directly.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.feature.config.FeatureOverride;
import io.bratavo.voi.qa.QaViewModel;

// @DC: Abstract data binding base for a form UI.
public abstract class FormBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    /**
     * A plain public field with no setter and no dirty bit, so assigning it schedules no rebind.
     */
    @Nullable
    public FeatureOverride dataSource;

    @Nullable
    public QaViewModel viewModel;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout overlayFrame;

    public FormBindingBase(@NonNull DataBindingComponent component, View root,
                           @NonNull LinearLayout contentLayout,
                           @NonNull EditText inputField,
                           @NonNull CheckBox checkBox,
                           @NonNull TextView titleText,
                           @NonNull LinearLayout footerLayout,
                           @NonNull Button actionButton,
                           @NonNull TextView subtitleText,
                           @NonNull FrameLayout overlayFrame) {
        // The third argument is the count of observed local fields; 0 means this binding registers
        // no LiveData or observable that could request a rebind.
        super(component, root, 0);
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.overlayFrame = overlayFrame;
    }
}
