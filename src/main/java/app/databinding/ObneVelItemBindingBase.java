package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.Nullable;

import io.bratavo.voi.obneVel.ObneVelViewModel;
import io.bratavo.voi.obneVel.ObneVelViewModel.QuizQuestion;

// @DC: Abstract binding base for a safety quiz item.
public abstract class ObneVelItemBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    @Nullable
    public QuizQuestion quizItem;

    @Nullable
    public ObneVelViewModel quizViewModel;

    /**
     * The observer is taken as a plain Object, where the other bases take a DataBindingComponent. The arguments
     * are forwarded in the same order.
     */
    public ObneVelItemBindingBase(View root, int variantIndex, Object observer) {
        super(observer, root, variantIndex);
    }

    public static ObneVelItemBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_safety_quiz_question_option, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
