/*
 * Abstract binding for a quiz question view: a title, a subtitle, an icon and an action text above
 * a RecyclerView inside a NestedScrollView. Its variables are a question group, a listener view
 * model and two selection Integers. It observes no local fields. inflate() builds the binding
 * registered for item_safety_quiz_question_view through inflateInternal with the default binding
 * component.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.bratavo.voi.obneVel.ObneVelViewModel;

public abstract class ObneVelBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public final TextView actionView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView titleView;
    public ObneVelViewModel.QuestionGroup viewModel;
    public ObneVelViewModel listener;
    /**
     * These are boxed, so each stays null until set, which is distinct from an index of 0.
     */
    public Integer selectedIndex;
    public Integer selectedOption;

    public ObneVelBinding(DataBindingComponent bindingComponent, View view, TextView textView, TextView textView2, ImageView imageView, RecyclerView recyclerView2, NestedScrollView nestedScrollView, TextView textView3) {
        super(bindingComponent, view, 0);
        this.actionView = textView;
        this.subtitleView = textView2;
        this.iconView = imageView;
        this.recyclerView = recyclerView2;
        this.scrollView = nestedScrollView;
        this.titleView = textView3;
    }

    /**
     * With attachToRoot false the returned root is not added to root, and the caller must attach
     * it.
     */
    public static ObneVelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_safety_quiz_question_view, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
