/*
 * View binding for a ConstraintLayout-rooted form layout: inflate() builds the view tree, looks up
 * each required child by resource ID, and returns a binding exposing the found views as fields.
 * The lookups run in a fixed order and stop at the first missing view, whose ID is named in the
 * thrown exception. The constructor only stores what it is given, so it can also wrap views built
 * elsewhere.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.inquiry.shared.ui.PersonaMaterialButton;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

public final class RecyclerFormBinding implements ViewBinding {
    public final Guideline bottomGuideline;
    public final TextView bottomText;
    public final TextView button;
    public final RecyclerView cancelButton;
    public final Pi2NavigationBar fragmentToolbar;
    public final ConstraintLayout rootView;
    public final PersonaMaterialButton saveButton;
    public final Guideline topGuideline;
    public final PersonaMaterialButton webhookContainer;

    /**
     * Stores each view as given; inflate() passes the RecyclerView as cancelButton, the two
     * PersonaMaterialButtons in lookup order as saveButton and webhookContainer, and the two
     * TextViews as button and bottomText.
     */
    public RecyclerFormBinding(ConstraintLayout constraintLayout, TextView textView, Guideline guideline, Pi2NavigationBar pi2NavigationBar, RecyclerView recyclerView, PersonaMaterialButton personaMaterialButton, Guideline guideline2, TextView textView2, PersonaMaterialButton personaMaterialButton2) {
        this.rootView = constraintLayout;
        this.button = textView;
        this.bottomGuideline = guideline;
        this.fragmentToolbar = pi2NavigationBar;
        this.cancelButton = recyclerView;
        this.saveButton = personaMaterialButton;
        this.topGuideline = guideline2;
        this.bottomText = textView2;
        this.webhookContainer = personaMaterialButton2;
    }

    /**
     * Inflates against viewGroup without attaching, so viewGroup still supplies layout params;
     * when z is true the view is then added to viewGroup, which must be non-null in that case.
     */
    public static RecyclerFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(2131558884, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        // i holds the ID of the lookup in progress, set before each step, so the exception at the
        // end can name whichever child was missing.
        int i = 2131362164;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362164);
        if (textView != null) {
            i = 2131362736;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, 2131362736);
            if (guideline != null) {
                i = 2131362868;
                // This ConstraintLayout must be present but is not kept in the binding.
                if (((ConstraintLayout) ViewBindings.findChildViewById(view, 2131362868)) != null) {
                    i = 2131363450;
                    Pi2NavigationBar pi2NavigationBar = (Pi2NavigationBar) ViewBindings.findChildViewById(view, 2131363450);
                    if (pi2NavigationBar != null) {
                        i = 2131363832;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131363832);
                        if (recyclerView != null) {
                            i = 2131363854;
                            PersonaMaterialButton personaMaterialButton = (PersonaMaterialButton) ViewBindings.findChildViewById(view, 2131363854);
                            if (personaMaterialButton != null) {
                                i = 2131364072;
                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, 2131364072);
                                if (guideline2 != null) {
                                    i = 2131364195;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131364195);
                                    if (textView2 != null) {
                                        i = 2131364459;
                                        PersonaMaterialButton personaMaterialButton2 = (PersonaMaterialButton) ViewBindings.findChildViewById(view, 2131364459);
                                        if (personaMaterialButton2 != null) {
                                            // Reached only when all nine lookups return non-null;
                                            // the root is cast to ConstraintLayout, so the
                                            // layout's root must be one.
                                            return new RecyclerFormBinding((ConstraintLayout) view, textView, guideline, pi2NavigationBar, recyclerView, personaMaterialButton, guideline2, textView2, personaMaterialButton2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here; for example, if the Pi2NavigationBar lookup
        // fails, i still holds 2131363450 and getResourceName turns it into the resource's name
        // for the message, and no later lookup is tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
