/*
 * Holds the views of the second QA form page as final references, plus a nullable QaViewModel that
 * subclasses fill through setViewModel. The generated subclass builds the view array and hands
 * each view to the constructor in one fixed order. The constructor only stores them. inflate goes
 * through ViewDataBinding.inflateInternal with the default component, so callers get a subclass
 * instance typed as this base. Passing 1 to the superclass reserves one observed local field for a
 * subclass to register.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import io.bratavo.voi.qa.QaViewModel;

// @DC: The FormDetailBindingBase class provides a data binding base for form fields.
public abstract class FormDetailBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    /**
     * Public and nullable with no dirty tracking here. A subclass's setViewModel is the path that
     * also requests a rebind; writing the field directly does not.
     */
    @Nullable
    public QaViewModel viewModel;

    // @DC: UI components that the binding class interacts with.
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final Button saveButton;
    /**
     * phoneInput, emailInput, addressInput and cityInput share the EditText type. Swapping two of
     * them in a constructor call still compiles and silently routes text to the wrong field.
     */
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final EditText cityInput;
    /**
     * Both spinners are plain Spinner references. Which one holds countries and which holds
     * regions rests only on the argument order in the constructor call.
     */
    @NonNull
    public final Spinner countrySpinner;
    @NonNull
    public final Spinner regionSpinner;
    @NonNull
    public final EditText postalCodeInput;
    /**
     * The long run of Button fields has the same hazard as the inputs: every one is a Button, so
     * the type checker cannot catch a misordered argument.
     */
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button backButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final Button helpButton;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final Button refreshButton;
    @NonNull
    public final Button moreButton;
    /**
     * SwitchCompat fields are spread across the argument list, with optionOneRadio,
     * optionTwoRadio, acceptButton and declineButton between them. Counting positions carefully
     * matters when a switch is added or removed.
     */
    @NonNull
    public final SwitchCompat optInSwitch;
    @NonNull
    public final SwitchCompat notifySwitch;
    @NonNull
    public final SwitchCompat locationSwitch;
    @NonNull
    public final SwitchCompat cameraSwitch;
    @NonNull
    public final SwitchCompat microphoneSwitch;
    @NonNull
    public final SwitchCompat pushSwitch;
    /**
     * The two radio buttons are held separately. No RadioGroup is kept here, so any mutual
     * exclusion has to come from the layout.
     */
    @NonNull
    public final RadioButton optionOneRadio;
    @NonNull
    public final RadioButton optionTwoRadio;
    @NonNull
    public final SwitchCompat termsSwitch;
    @NonNull
    public final Button acceptButton;
    @NonNull
    public final SwitchCompat marketingSwitch;
    @NonNull
    public final Button declineButton;
    /**
     * The only plain TextView in the class. It sits among switches, so it marks a fixed point when
     * checking argument order.
     */
    @NonNull
    public final TextView statusText;
    @NonNull
    public final SwitchCompat darkModeSwitch;
    @NonNull
    public final SwitchCompat autoPlaySwitch;
    /**
     * The last three EditTexts close the parameter list. Appending a new view after them keeps the
     * positions of all earlier arguments unchanged.
     */
    @NonNull
    public final EditText noteInput;
    @NonNull
    public final EditText tagInput;
    @NonNull
    public final EditText codeInput;

    /**
     * Takes thirty-six views after the component and root, each stored under the field of the same
     * name. The component is nullable here, while FormBindingBase requires it.
     */
    public FormDetailBindingBase(@Nullable DataBindingComponent component,
                                 @NonNull View root,
                                 @NonNull EditText nameInput,
                                 @NonNull Button saveButton,
                                 @NonNull EditText phoneInput,
                                 @NonNull EditText emailInput,
                                 @NonNull EditText addressInput,
                                 @NonNull EditText cityInput,
                                 @NonNull Spinner countrySpinner,
                                 @NonNull Spinner regionSpinner,
                                 @NonNull EditText postalCodeInput,
                                 @NonNull Button cancelButton,
                                 @NonNull Button confirmButton,
                                 @NonNull Button backButton,
                                 @NonNull Button nextButton,
                                 @NonNull Button skipButton,
                                 @NonNull Button helpButton,
                                 @NonNull Button retryButton,
                                 @NonNull Button refreshButton,
                                 @NonNull Button moreButton,
                                 @NonNull SwitchCompat optInSwitch,
                                 @NonNull SwitchCompat notifySwitch,
                                 @NonNull SwitchCompat locationSwitch,
                                 @NonNull SwitchCompat cameraSwitch,
                                 @NonNull SwitchCompat microphoneSwitch,
                                 @NonNull SwitchCompat pushSwitch,
                                 @NonNull RadioButton optionOneRadio,
                                 @NonNull RadioButton optionTwoRadio,
                                 @NonNull SwitchCompat termsSwitch,
                                 @NonNull Button acceptButton,
                                 @NonNull SwitchCompat marketingSwitch,
                                 @NonNull Button declineButton,
                                 @NonNull TextView statusText,
                                 @NonNull SwitchCompat darkModeSwitch,
                                 @NonNull SwitchCompat autoPlaySwitch,
                                 @NonNull EditText noteInput,
                                 @NonNull EditText tagInput,
                                 @NonNull EditText codeInput) {
        // Declares one observed local field, index 0, for a subclass to register a LiveData or
        // observable with.
        super(component, root, 1);
        this.nameInput = nameInput;
        this.saveButton = saveButton;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.countrySpinner = countrySpinner;
        this.regionSpinner = regionSpinner;
        this.postalCodeInput = postalCodeInput;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.helpButton = helpButton;
        this.retryButton = retryButton;
        this.refreshButton = refreshButton;
        this.moreButton = moreButton;
        this.optInSwitch = optInSwitch;
        this.notifySwitch = notifySwitch;
        this.locationSwitch = locationSwitch;
        this.cameraSwitch = cameraSwitch;
        this.microphoneSwitch = microphoneSwitch;
        this.pushSwitch = pushSwitch;
        this.optionOneRadio = optionOneRadio;
        this.optionTwoRadio = optionTwoRadio;
        this.termsSwitch = termsSwitch;
        this.acceptButton = acceptButton;
        this.marketingSwitch = marketingSwitch;
        this.declineButton = declineButton;
        this.statusText = statusText;
        this.darkModeSwitch = darkModeSwitch;
        this.autoPlaySwitch = autoPlaySwitch;
        this.noteInput = noteInput;
        this.tagInput = tagInput;
        this.codeInput = codeInput;
    }

    // @DC: Implemented by the generated binding to set the ViewModel.
    public abstract void setViewModel(@Nullable QaViewModel viewModel);

    /** Inflates fragment_qa_page2 through the app's data-binding mapper. */
    public static FormDetailBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, and follows LayoutInflater's rules for root
        // and attachToRoot. The returned binding is whatever the mapper builds for the layout,
        // returned unchanged and typed as this base.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_qa_page2, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
