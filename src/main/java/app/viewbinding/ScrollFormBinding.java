/*
 * View binding for a layout rooted in a ScrollView: inflate() creates the view tree, checks twelve
 * child views by resource ID in a fixed order, and builds a binding holding ten of them plus the
 * root. The first missing child stops the checks and is reported by resource name in a
 * NullPointerException. The constructor only stores what it is given, so it can also wrap views
 * built elsewhere.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.PersonaMaterialButton;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView;

public final class ScrollFormBinding implements ViewBinding {
    public final ConstraintLayout constraintBodyContainer;
    public final Guideline endGuideline;
    public final TextView footerText;
    public final PersonaMaterialButton mainActionButton;
    public final ImageView persona1mdBranding;
    public final ScrollView rootView;
    public final Pi2NavigationBar screenToolbar;
    /**
     * Declared as a TextView, so only TextView calls are available on it.
     */
    public final TextView secondaryActionButton;
    public final ThemeableLottieAnimationView selfieTutorialAnimation;
    public final Guideline startGuideline;
    public final TextView titleText;

    /**
     * Arguments are stored unchanged; inflate() passes the three TextViews in lookup order as
     * titleText, footerText and secondaryActionButton, the first kept Guideline as startGuideline
     * and the second as endGuideline.
     */
    public ScrollFormBinding(ScrollView scrollView, Guideline guideline, ImageView imageView, ThemeableLottieAnimationView themeableLottieAnimationView, Pi2NavigationBar pi2NavigationBar, ConstraintLayout constraintLayout, PersonaMaterialButton personaMaterialButton, Guideline guideline2, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = scrollView;
        this.startGuideline = guideline;
        this.persona1mdBranding = imageView;
        this.selfieTutorialAnimation = themeableLottieAnimationView;
        this.screenToolbar = pi2NavigationBar;
        this.constraintBodyContainer = constraintLayout;
        this.mainActionButton = personaMaterialButton;
        this.endGuideline = guideline2;
        this.titleText = textView;
        this.footerText = textView2;
        this.secondaryActionButton = textView3;
    }

    /**
     * Inflates against viewGroup without attaching, so viewGroup supplies layout params; if z is
     * true the view is then added to viewGroup, which must be non-null in that case, and binding
     * then requires every listed child to be present.
     */
    public static ScrollFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(2131558883, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        // i always holds the ID of the lookup in progress, so the exception can name the child
        // that was missing.
        int i = 2131362180;
        // This Guideline and the ConstraintLayout checked next must exist but are not kept in the
        // binding.
        if (((Guideline) ViewBindings.findChildViewById(view, 2131362180)) != null) {
            i = 2131362551;
            if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362551)) != null) {
                i = 2131362736;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131362736);
                if (guideline != null) {
                    i = 2131363072;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363072);
                    if (imageView != null) {
                        i = 2131363117;
                        ThemeableLottieAnimationView themeableLottieAnimationView = (ThemeableLottieAnimationView) ViewBindings.findChildViewById(view, 2131363117);
                        if (themeableLottieAnimationView != null) {
                            i = 2131363450;
                            Pi2NavigationBar pi2NavigationBar = (Pi2NavigationBar) ViewBindings.findChildViewById(view, 2131363450);
                            if (pi2NavigationBar != null) {
                                i = 2131363463;
                                // A second ConstraintLayout, unlike the one checked earlier, is
                                // kept as constraintBodyContainer.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131363463);
                                if (constraintLayout != null) {
                                    i = 2131364070;
                                    PersonaMaterialButton personaMaterialButton = (PersonaMaterialButton) ViewBindings.findChildViewById(view, 2131364070);
                                    if (personaMaterialButton != null) {
                                        i = 2131364072;
                                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, 2131364072);
                                        if (guideline2 != null) {
                                            i = 2131364183;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364183);
                                            if (textView != null) {
                                                i = 2131364184;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131364184);
                                                if (textView2 != null) {
                                                    i = 2131364185;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131364185);
                                                    if (textView3 != null) {
                                                        // Reached only after all twelve lookups return
                                                        // non-null; the root is cast to ScrollView, so a
                                                        // layout with any other root type throws
                                                        // ClassCastException here.
                                                        return new ScrollFormBinding((ScrollView) view, guideline, imageView, themeableLottieAnimationView, pi2NavigationBar, constraintLayout, personaMaterialButton, guideline2, textView, textView2, textView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // All failed lookups end here with i unchanged from the failing step; for example, if the
        // second TextView lookup fails, i holds 2131364184 and the message carries that ID's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
