/*
 * View binding for a spotlight camera screen rooted in a ConstraintLayout, holding twenty-seven
 * child views plus the root. It has no inflate method: the constructor stores each argument in its
 * field, and getRoot returns the root. Many field names differ from the stored widget's type, so
 * the declared type is the reliable guide to what each field can do.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;
import com.jalrador.sdk2.inquiry.selfie.view.SelfieOverlayView;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;
import com.jalrador.sdk2.inquiry.shared.ui.SpotlightView;

public final class SpotlightBinding implements ViewBinding {
    /**
     * A TextView, despite the name.
     */
    public final TextView backdrop;
    /**
     * Holds the CircularProgressIndicator; the linear ProgressBar is spotlightMaskLoadingView.
     */
    public final CircularProgressIndicator body;
    public final Space body0;
    public final ImageView body1;
    /**
     * The Camera2PreviewView; viewFinder holds the separate PreviewView, so the layout carries two
     * preview widgets.
     */
    public final Camera2PreviewView bodyLayout;
    public final View cameraBackground;
    public final TextView cameraView;
    public final TextView captureLoadingIndicator;
    public final View continueButton;
    /**
     * A Guideline; the second Guideline is viewFinderOverlayGuideline.
     */
    public final Guideline continueButtonBarrier;
    public final FrameLayout crossButton;
    public final ConstraintLayout rootView;
    /**
     * A TextView, while the two Space widgets are body0 and viewFinderTimeSpace.
     */
    public final TextView space2;
    public final TextView spotlightActionText;
    public final ProgressBar spotlightMaskLoadingView;
    public final Pi2NavigationBar spotlightToolbar;
    public final ImageView template;
    public final PreviewView viewFinder;
    public final TextView viewFinderLabel;
    public final TextView viewFinderMask;
    public final View viewFinderOverlay;
    /**
     * The SelfieOverlayView, while viewFinderOverlay below is a plain View and
     * viewFinderOverlay2SelfieOverlayView holds the SpotlightView.
     */
    public final SelfieOverlayView viewFinderOverlay2;
    public final SpotlightView viewFinderOverlay2SelfieOverlayView;
    public final Guideline viewFinderOverlayGuideline;
    public final TextView viewFinderTime;
    public final ImageView viewFinderTimeBubble;
    public final Space viewFinderTimeSpace;
    public final TextView warningText;

    /**
     * Parameters map one-to-one onto fields in argument order; several share a type, such as the
     * nine TextViews, three ImageViews and three plain Views, so position alone decides which
     * field each lands in and swapped arguments compile without error.
     */
    public SpotlightBinding(ConstraintLayout constraintLayout, TextView textView, CircularProgressIndicator circularProgressIndicator, Space space, ImageView imageView, Camera2PreviewView camera2PreviewView, View view, TextView textView2, TextView textView3, View view2, Guideline guideline, FrameLayout frameLayout, TextView textView4, TextView textView5, ProgressBar progressBar, Pi2NavigationBar pi2NavigationBar, ImageView imageView2, PreviewView previewView, TextView textView6, TextView textView7, View view3, SelfieOverlayView selfieOverlayView, SpotlightView spotlightView, Guideline guideline2, TextView textView8, ImageView imageView3, Space space2, TextView textView9) {
        this.rootView = constraintLayout;
        this.backdrop = textView;
        this.body = circularProgressIndicator;
        this.body0 = space;
        this.body1 = imageView;
        this.bodyLayout = camera2PreviewView;
        this.cameraBackground = view;
        this.cameraView = textView2;
        this.captureLoadingIndicator = textView3;
        this.continueButton = view2;
        this.continueButtonBarrier = guideline;
        this.crossButton = frameLayout;
        this.space2 = textView4;
        this.spotlightActionText = textView5;
        this.spotlightMaskLoadingView = progressBar;
        this.spotlightToolbar = pi2NavigationBar;
        this.template = imageView2;
        this.viewFinder = previewView;
        this.viewFinderLabel = textView6;
        this.viewFinderMask = textView7;
        this.viewFinderOverlay = view3;
        this.viewFinderOverlay2 = selfieOverlayView;
        this.viewFinderOverlay2SelfieOverlayView = spotlightView;
        this.viewFinderOverlayGuideline = guideline2;
        this.viewFinderTime = textView8;
        this.viewFinderTimeBubble = imageView3;
        this.viewFinderTimeSpace = space2;
        this.warningText = textView9;
    }

    /**
     * Returns the ConstraintLayout passed first to the constructor.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
