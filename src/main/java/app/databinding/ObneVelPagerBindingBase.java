/*
 * Holds the views of the safety quiz pager screen, among them a ViewPager2 and its navigation
 * buttons, plus a nullable ObneVelViewModel. The constructor only stores views found by the
 * generated subclass. setQuizViewModel is left to that subclass. inflate builds the layout through
 * ViewDataBinding.inflateInternal with the default component.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import io.bratavo.voi.obneVel.ObneVelViewModel;

// @DC: Abstract binding base for the safety quiz pager screen.
public abstract class ObneVelPagerBindingBase extends ViewDataBinding {

    public static final int defaultVariant = 0;

    @Nullable
    public ObneVelViewModel quizViewModel;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button previousButton;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ViewPager2 quizPager;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout bottomBar;

    public ObneVelPagerBindingBase(DataBindingComponent component, View view, Button nextButton, Button previousButton, LinearLayout indicatorLayout, FrameLayout contentFrame, ViewPager2 quizPager, ImageButton closeButton, LinearLayout bottomBar) {
        // One observed local field is reserved, so the subclass can watch one LiveData or
        // observable at index 0.
        super(component, view, 1);
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.indicatorLayout = indicatorLayout;
        this.contentFrame = contentFrame;
        this.quizPager = quizPager;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
    }

    /**
     * Abstract so that the subclass can both store the model and mark its own dirty bits before
     * requesting a rebind.
     */
    public abstract void setQuizViewModel(@Nullable ObneVelViewModel obneVelViewModel);

    public static ObneVelPagerBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component; root and attachToRoot follow LayoutInflater's rules.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_safety_quiz, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
