/*
 * View binding for a two-pane ConstraintLayout screen holding nested containers, a title and body
 * text, a navigation bar, a Lottie animation view, a Space and two guidelines. It has no inflate
 * method; the constructor stores each argument, and getRoot returns the outer layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

public final class TwoPaneBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ConstraintLayout mainContainer;

    public final TextView titleText;

    public final Space space;

    public final ConstraintLayout contentContainer;

    public final Guideline startGuideline;

    public final Pi2NavigationBar navigationBar;

    public final ThemeableLottieAnimationView animationView;

    public final Guideline endGuideline;

    public final TextView bodyText;

    /**
     * The three ConstraintLayout arguments go, in order, to rootView, mainContainer and
     * contentContainer, the two Guidelines to startGuideline and endGuideline, and the two
     * TextViews to titleText and bodyText, so argument order alone decides the mapping.
     */
    public TwoPaneBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView, Space space, ConstraintLayout constraintLayout3, Guideline guideline, Pi2NavigationBar pi2NavigationBar, ThemeableLottieAnimationView themeableLottieAnimationView, Guideline guideline2, TextView textView2) {
        this.rootView = constraintLayout;
        this.mainContainer = constraintLayout2;
        this.titleText = textView;
        this.space = space;
        this.contentContainer = constraintLayout3;
        this.startGuideline = guideline;
        this.navigationBar = pi2NavigationBar;
        this.animationView = themeableLottieAnimationView;
        this.endGuideline = guideline2;
        this.bodyText = textView2;
    }

    /**
     * Returns rootView, not mainContainer or contentContainer.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
