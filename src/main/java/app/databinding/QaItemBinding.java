/*
 * Abstract binding for one row of three text views that carries two variables, an
 * UnderlyingFeature and a QaViewModel, for a subclass to bind.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import app.feature.config.UnderlyingFeature;

public abstract class QaItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Both variables are plain public fields, and this class declares no setter for either.
     */
    public UnderlyingFeature answerModel;
    public io.bratavo.voi.qa.QaViewModel viewModel;
    public final TextView questionText;
    public final TextView answerText;
    public final TextView statusText;

    static {
        DEFAULT_VALUE = 0;
    }

    public QaItemBinding(DataBindingComponent bindingComponent, View root, TextView questionText, TextView answerText, TextView statusText) {
        // The 0 reserves no observable-field slots.
        super(bindingComponent, root, 0);
        this.questionText = questionText;
        this.answerText = answerText;
        this.statusText = statusText;
    }

    /** Inflates item_feature through the app's data-binding mapper. */
    public static QaItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The result is cast to this type, so the binding for item_feature must extend it.
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_feature, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
