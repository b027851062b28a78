/*
 * Binds the views of the onboard_sdk_activity_selfie_circle_camera_v1 layout into one object of
 * typed references, so callers reach each child through a field instead of searching by id.
 * inflate forwards to inflateLayout, which inflates the layout without a parent and hands the tree
 * to bind. bind looks up each child in a fixed order and stops at the first required one that is
 * missing; otherwise it passes every reference to the private constructor. Two lookups, the
 * detecting outline and the progress bar, accept null, so those fields may be empty. The root
 * ConstraintLayout is stored twice, as rootLayout and rootContainer, and getRoot returns it.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

/**
 * Every field, public or private, is assigned only in the constructor, so one instance stays tied
 * to the single tree that bind received.
 */
public final class SelfieCircleCameraBinding implements ViewBinding {
    /**
     * Root of the inflated tree. bind passes the same cast root for this slot and for
     * rootContainer, so the two fields hold one object.
     */
    private final ConstraintLayout rootLayout;

    private LinearLayout bgSpoofWarning;

    public final LinearLayout bottomContainer;

    public final IncodeButton btnShutter;

    public final IncodeButton btnTryAgain;

    /**
     * Holds the same ConstraintLayout as rootLayout, not a separate child container. bind never
     * looks it up by id.
     */
    private ConstraintLayout rootContainer;

    private View cameraLidBackground;

    public final IncodeTextView cameraLidText;

    private FrameLayout cameraPreview;

    public final ImageView circleMainAnchor;

    public final OverlayWithHoleImageView circularCameraOverlay;

    public final ConstraintLayout errorFeedbackView;

    public final ConstraintLayout errorFeedbackViewContent;

    public final ImageView baseGrayCircleCameraOutline;

    /**
     * May be null: bind stores whatever the ivDetectingCameraOutline lookup returns without
     * testing it. Code reading this field must cope with a layout that lacks that view.
     */
    private ImageView detectingCameraOutline;

    public final ImageView failCameraOutline;

    public final ImageView getReadyCameraOutline;

    public final ImageView grayCircleCameraOutline;

    public final ImageView logoTop;

    public final ImageView ovalFaceFrame;

    public final ImageView ovalFaceFrameDarkOverlay;

    public final ImageView selfieLogoTop;

    public final ImageView successCameraOutline;

    public final ImageView titleIcon;

    public final IncodeTextView manualCaptureInstructions;

    public final Guideline onboardGuideline;

    /**
     * Public but possibly null, because bind skips the null test for the progressBar id. Callers
     * should check it before use, for example before changing its visibility.
     */
    public final ProgressBar progressBar;

    public final IncodeLottieAnimationView tutorialAnimationView;

    public final IncodeTextView attemptsRemainingText;

    public final IncodeTextView customText;

    public final IncodeTextView feedbackText;

    public final IncodeTextView scanFailedHint;

    public final IncodeTextView scanFailedTitle;

    private IncodeTextView spoofWarningText;

    public final IncodeTextView topMessageText;

    /**
     * Stores references by position, so the argument order in bind must match this parameter list
     * exactly. Twelve parameters are ImageViews and nine are IncodeTextViews, so swapping two of
     * the same type would still compile but wire the wrong view to a field.
     */
    private SelfieCircleCameraBinding(ConstraintLayout paramConstraintLayout, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, IncodeButton paramIncodeButton1, IncodeButton paramIncodeButton2, ConstraintLayout paramConstraintLayout1, View paramView, IncodeTextView paramIncodeTextView1, FrameLayout paramFrameLayout, ImageView paramImageView1, OverlayWithHoleImageView paramOverlayWithHoleImageView, ConstraintLayout paramConstraintLayout2, ConstraintLayout paramConstraintLayout3, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, ImageView paramImageView5, ImageView paramImageView6, ImageView paramImageView7, ImageView paramImageView8, ImageView paramImageView9, ImageView paramImageView10, ImageView paramImageView11, ImageView paramImageView12, IncodeTextView paramIncodeTextView2, Guideline paramGuideline, ProgressBar paramProgressBar, IncodeLottieAnimationView paramIncodeLottieAnimationView, IncodeTextView paramIncodeTextView3, IncodeTextView paramIncodeTextView4, IncodeTextView paramIncodeTextView5, IncodeTextView paramIncodeTextView6, IncodeTextView paramIncodeTextView7, IncodeTextView paramIncodeTextView8, IncodeTextView paramIncodeTextView9) {
        this.rootLayout = paramConstraintLayout;
        this.bgSpoofWarning = paramLinearLayout1;
        this.bottomContainer = paramLinearLayout2;
        this.btnShutter = paramIncodeButton1;
        this.btnTryAgain = paramIncodeButton2;
        this.rootContainer = paramConstraintLayout1;
        this.cameraLidBackground = paramView;
        this.cameraLidText = paramIncodeTextView1;
        this.cameraPreview = paramFrameLayout;
        this.circleMainAnchor = paramImageView1;
        this.circularCameraOverlay = paramOverlayWithHoleImageView;
        this.errorFeedbackView = paramConstraintLayout2;
        this.errorFeedbackViewContent = paramConstraintLayout3;
        this.baseGrayCircleCameraOutline = paramImageView2;
        this.detectingCameraOutline = paramImageView3;
        this.failCameraOutline = paramImageView4;
        this.getReadyCameraOutline = paramImageView5;
        this.grayCircleCameraOutline = paramImageView6;
        this.logoTop = paramImageView7;
        this.ovalFaceFrame = paramImageView8;
        this.ovalFaceFrameDarkOverlay = paramImageView9;
        this.selfieLogoTop = paramImageView10;
        this.successCameraOutline = paramImageView11;
        this.titleIcon = paramImageView12;
        this.manualCaptureInstructions = paramIncodeTextView2;
        this.onboardGuideline = paramGuideline;
        this.progressBar = paramProgressBar;
        this.tutorialAnimationView = paramIncodeLottieAnimationView;
        this.attemptsRemainingText = paramIncodeTextView3;
        this.customText = paramIncodeTextView4;
        this.feedbackText = paramIncodeTextView5;
        this.scanFailedHint = paramIncodeTextView6;
        this.scanFailedTitle = paramIncodeTextView7;
        this.spoofWarningText = paramIncodeTextView8;
        this.topMessageText = paramIncodeTextView9;
    }

    /**
     * With a null parent, attachToRoot has no effect and the root's layout_ attributes yield no
     * LayoutParams until the caller adds the view to a container. The tree then goes straight to
     * bind, which may throw.
     */
    private static SelfieCircleCameraBinding inflateLayout(LayoutInflater paramLayoutInflater) {
        return bind(paramLayoutInflater.inflate(R.layout.onboard_sdk_activity_selfie_circle_camera_v1, null, false));
    }

    /**
     * Typed accessor for the root. It returns the ConstraintLayout directly, so callers need no
     * cast.
     */
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Meets the ViewBinding contract by delegating to getRootLayout, so both methods return the
     * same root instance.
     */
    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The only public way to create an instance, since the constructor and bind are private. A
     * missing required child surfaces here as a NullPointerException naming that view's resource.
     */
    public static SelfieCircleCameraBinding inflate(LayoutInflater paramLayoutInflater) {
        return inflateLayout(paramLayoutInflater);
    }

    /**
     * Walks the lookups in a fixed order through nested null checks. The first required view that
     * is absent drops control out of every enclosing block to the throw at the end. Only a full
     * pass reaches the return, with every reference collected.
     */
    private static SelfieCircleCameraBinding bind(View paramView) {
        // i always holds the id of the most recent lookup, which is how the failure path knows
        // which view was missing.
        int i = R.id.bgSpoofWarning;
        // The cast assumes the layout declares this id with a compatible view class. A mismatch
        // throws ClassCastException rather than the missing-view error.
        LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
        if (linearLayout1 != null) {
            i = R.id.bottomContainer;
            LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
            if (linearLayout2 != null) {
                i = R.id.btnShutter;
                IncodeButton incodeButton1 = (IncodeButton)ViewBindings.findChildViewById(paramView, i);
                if (incodeButton1 != null) {
                    i = R.id.btnTryAgain;
                    IncodeButton incodeButton2 = (IncodeButton)ViewBindings.findChildViewById(paramView, i);
                    if (incodeButton2 != null) {
                        // The root is cast here, in the middle of the chain. A root that is not a
                        // ConstraintLayout therefore throws ClassCastException before any later
                        // lookup runs, even if some of those children are also missing.
                        ConstraintLayout constraintLayout1 = (ConstraintLayout)paramView;
                        i = R.id.camera_lid_background;
                        // Kept as a plain View with no cast, so any view class declared under
                        // camera_lid_background is accepted.
                        View view = ViewBindings.findChildViewById(paramView, i);
                        if (view != null) {
                            i = R.id.camera_lid_text;
                            IncodeTextView incodeTextView1 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                            if (incodeTextView1 != null) {
                                i = R.id.camera_preview;
                                FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(paramView, i);
                                if (frameLayout != null) {
                                    i = R.id.circleMainAnchor;
                                    ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                    if (imageView1 != null) {
                                        i = R.id.circularCameraOverlay;
                                        OverlayWithHoleImageView overlayWithHoleImageView = (OverlayWithHoleImageView)ViewBindings.findChildViewById(paramView, i);
                                        if (overlayWithHoleImageView != null) {
                                            i = R.id.errorFeedbackView;
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(paramView, i);
                                            if (constraintLayout2 != null) {
                                                i = R.id.errorFeedbackViewContent;
                                                ConstraintLayout constraintLayout3 = (ConstraintLayout)ViewBindings.findChildViewById(paramView, i);
                                                if (constraintLayout3 != null) {
                                                    i = R.id.ivBaseGrayCircleCameraOutline;
                                                    ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                    if (imageView2 != null) {
                                                        // optional view, not null-checked
                                                        i = R.id.ivDetectingCameraOutline;
                                                        ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                        // Null checks resume here. For example, if
                                                        // ivDetectingCameraOutline is absent, imageView3
                                                        // stays null and binding continues. If
                                                        // ivFailCameraOutline is absent, i keeps
                                                        // R.id.ivFailCameraOutline and the method throws
                                                        // with that resource name.
                                                        i = R.id.ivFailCameraOutline;
                                                        ImageView imageView4 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                        if (imageView4 != null) {
                                                            i = R.id.ivGetReadyCameraOutline;
                                                            ImageView imageView5 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                            if (imageView5 != null) {
                                                                i = R.id.ivGrayCircleCameraOutline;
                                                                ImageView imageView6 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                if (imageView6 != null) {
                                                                    i = R.id.ivLogoTop;
                                                                    ImageView imageView7 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                    if (imageView7 != null) {
                                                                        i = R.id.ivOvalFaceFrame;
                                                                        ImageView imageView8 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                        if (imageView8 != null) {
                                                                            i = R.id.ivOvalFaceFrameDarkOverlay;
                                                                            ImageView imageView9 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                            if (imageView9 != null) {
                                                                                i = R.id.ivSelfieLogoTop;
                                                                                ImageView imageView10 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                                if (imageView10 != null) {
                                                                                    i = R.id.ivSuccessCameraOutline;
                                                                                    ImageView imageView11 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                                    if (imageView11 != null) {
                                                                                        i = R.id.ivTitleIcon;
                                                                                        ImageView imageView12 = (ImageView)ViewBindings.findChildViewById(paramView, i);
                                                                                        if (imageView12 != null) {
                                                                                            i = R.id.manualCaptureInstructions;
                                                                                            IncodeTextView incodeTextView2 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                            if (incodeTextView2 != null) {
                                                                                                i = R.id.onboard_sdk_guideline;
                                                                                                Guideline guideline = (Guideline)ViewBindings.findChildViewById(paramView, i);
                                                                                                if (guideline != null) {
                                                                                                    // optional view, not null-checked
                                                                                                    i = R.id.progressBar;
                                                                                                    ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(paramView, i);
                                                                                                    // The progressBar result is never tested, so i moves
                                                                                                    // straight on to this id. A layout without the
                                                                                                    // progress bar leaves the field null and never
                                                                                                    // raises the exception; only tutorialAnimationView
                                                                                                    // and the ids after it can end the chain from here.
                                                                                                    i = R.id.tutorialAnimationView;
                                                                                                    IncodeLottieAnimationView incodeLottieAnimationView = (IncodeLottieAnimationView)ViewBindings.findChildViewById(paramView, i);
                                                                                                    if (incodeLottieAnimationView != null) {
                                                                                                        i = R.id.tvAttemptsRemaining;
                                                                                                        IncodeTextView incodeTextView3 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                        if (incodeTextView3 != null) {
                                                                                                            i = R.id.tvCustom;
                                                                                                            IncodeTextView incodeTextView4 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                            if (incodeTextView4 != null) {
                                                                                                                i = R.id.tvFeedback;
                                                                                                                IncodeTextView incodeTextView5 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                if (incodeTextView5 != null) {
                                                                                                                    i = R.id.tvScanFailedHint;
                                                                                                                    IncodeTextView incodeTextView6 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                    if (incodeTextView6 != null) {
                                                                                                                        i = R.id.tvScanFailedTitle;
                                                                                                                        IncodeTextView incodeTextView7 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                        if (incodeTextView7 != null) {
                                                                                                                            i = R.id.txtSpoofWarning;
                                                                                                                            IncodeTextView incodeTextView8 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                            if (incodeTextView8 != null) {
                                                                                                                                i = R.id.txtTopMessage;
                                                                                                                                IncodeTextView incodeTextView9 = (IncodeTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                // Last required lookup. When it succeeds, the
                                                                                                                                // constructor receives the root twice, first as
                                                                                                                                // rootLayout and again in the rootContainer slot,
                                                                                                                                // followed by each child in declaration order.
                                                                                                                                if (incodeTextView9 != null)
                                                                                                                                    return new SelfieCircleCameraBinding(constraintLayout1, linearLayout1, linearLayout2, incodeButton1, incodeButton2, constraintLayout1, view, incodeTextView1, frameLayout, imageView1, overlayWithHoleImageView, constraintLayout2, constraintLayout3, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, incodeTextView2, guideline, progressBar, incodeLottieAnimationView, incodeTextView3, incodeTextView4, incodeTextView5, incodeTextView6, incodeTextView7, incodeTextView8, incodeTextView9);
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
                    }
                }
            }
        }
        // Reached only after a failed required lookup, with i still naming that view.
        // getResourceName returns the full package:type/entry form, for example
        // package:id/tvFeedback when the feedback text is missing.
        String str = paramView.getResources().getResourceName(i);
        // The exception is unchecked, so inflate declares nothing and it propagates to inflate's
        // caller. No partially filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
