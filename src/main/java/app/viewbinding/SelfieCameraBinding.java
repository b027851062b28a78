/*
 * View binding for a camera screen rooted in a ConstraintLayout. inflate() builds the layout with
 * no parent, then checks thirteen children by resource ID in order, keeping eleven of them along
 * with the root; the first missing one ends the checks with a NullPointerException naming it. Both
 * a Camera2PreviewView and a PreviewView must be present, and each gets its own field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.jalrador.sdk2.camera.camera2.Camera2PreviewView;
import com.jalrador.sdk2.inquiry.selfie.view.OldSelfieOverlayView;
import com.jalrador.sdk2.inquiry.shared.ui.Pi2NavigationBar;

public final class SelfieCameraBinding implements ViewBinding {
    public final Button button;
    /**
     * Paired with viewFinder; the binding exposes both preview widgets and leaves the choice
     * between them to callers.
     */
    public final Camera2PreviewView camera2PreviewView;
    /**
     * Held as a plain View, so callers needing a more specific type must cast it themselves.
     */
    public final View faceDetectionOverlay;
    public final TextView instructionText;
    public final TextView privacyLabelText;
    public final ConstraintLayout rootView;
    public final ProgressBar selfieUploadProgress;
    public final Pi2NavigationBar toolbar;
    public final PreviewView viewFinder;
    public final OldSelfieOverlayView viewFinderOverlay;
    public final TextView warningText;
    public final TextView warningTextIcon;

    /**
     * Stores each argument as given; inflate() passes the four TextViews in lookup order as
     * instructionText, privacyLabelText, warningText and warningTextIcon, so their order must stay
     * aligned with the lookups.
     */
    public SelfieCameraBinding(ConstraintLayout constraintLayout, Button button2, Camera2PreviewView camera2PreviewView2, View view, TextView textView, TextView textView2, ProgressBar progressBar, Pi2NavigationBar pi2NavigationBar, PreviewView previewView, OldSelfieOverlayView oldSelfieOverlayView, TextView textView3, TextView textView4) {
        this.rootView = constraintLayout;
        this.button = button2;
        this.camera2PreviewView = camera2PreviewView2;
        this.faceDetectionOverlay = view;
        this.instructionText = textView;
        this.privacyLabelText = textView2;
        this.selfieUploadProgress = progressBar;
        this.toolbar = pi2NavigationBar;
        this.viewFinder = previewView;
        this.viewFinderOverlay = oldSelfieOverlayView;
        this.warningText = textView3;
        this.warningTextIcon = textView4;
    }

    /**
     * Unlike the other inflate methods here, this one takes no parent and never attaches the
     * result, so the caller must add getRoot() to a hierarchy.
     */
    public static SelfieCameraBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, LayoutInflater builds no layout params from the root's layout
        // attributes, so the container that later adds the view decides them.
        View view = layoutInflater.inflate(2131558875, null, false);
        // i is set to each ID just before its lookup, keeping the ID of the current step for the
        // error message.
        int i = 2131362258;
        Button button2 = (Button) ViewBindings.findChildViewById(view, 2131362258);
        if (button2 != null) {
            i = 2131362278;
            Camera2PreviewView camera2PreviewView2 = (Camera2PreviewView) ViewBindings.findChildViewById(view, 2131362278);
            if (camera2PreviewView2 != null) {
                i = 2131362289;
                // Any View type is accepted here; it becomes faceDetectionOverlay.
                View findViewByIdRecursive = ViewBindings.findChildViewById(view, 2131362289);
                if (findViewByIdRecursive != null) {
                    i = 2131362561;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362561);
                    if (textView != null) {
                        i = 2131362977;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362977);
                        if (textView2 != null) {
                            i = 2131363104;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131363104);
                            if (progressBar != null) {
                                i = 2131363450;
                                Pi2NavigationBar pi2NavigationBar = (Pi2NavigationBar) ViewBindings.findChildViewById(view, 2131363450);
                                if (pi2NavigationBar != null) {
                                    i = 2131363720;
                                    // The Barrier and the FrameLayout checked after it must be
                                    // present but are only tested, not stored.
                                    if (((Barrier) ViewBindings.findChildViewById(view, 2131363720)) != null) {
                                        i = 2131363721;
                                        if (((FrameLayout) ViewBindings.findChildViewById(view, 2131363721)) != null) {
                                            i = 2131363725;
                                            PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, 2131363725);
                                            if (previewView != null) {
                                                i = 2131363988;
                                                OldSelfieOverlayView oldSelfieOverlayView = (OldSelfieOverlayView) ViewBindings.findChildViewById(view, 2131363988);
                                                if (oldSelfieOverlayView != null) {
                                                    i = 2131364195;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131364195);
                                                    if (textView3 != null) {
                                                        i = 2131364548;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131364548);
                                                        if (textView4 != null) {
                                                            // Reached only if all thirteen lookups succeed; the
                                                            // root is cast to ConstraintLayout, which the
                                                            // layout's root must be.
                                                            return new SelfieCameraBinding((ConstraintLayout) view, button2, camera2PreviewView2, findViewByIdRecursive, textView, textView2, progressBar, pi2NavigationBar, previewView, oldSelfieOverlayView, textView3, textView4);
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
        }
        // If, for example, the PreviewView lookup returns null, i still holds 2131363725,
        // getResourceName turns it into the message text, and the later lookups are never
        // attempted.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
