/*
 * Lets callers use one set of view fields whichever of two layout bindings built the screen. Each
 * constructor copies the views of one binding into the same fields, so code can read actionButton,
 * for example, without knowing the layout. The mapping follows role rather than name: in the
 * circle layout, btnTryAgain fills actionButton and feedbackText fills titleText. Instance fields
 * are final and set once in a constructor, except rootLayout, which is read through getLayout.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.binding.SelfieCameraLayoutBinding;
import com.telrofen.welcome_sdk.binding.SelfieCircleCameraBinding;
import com.telrofen.welcome_sdk.commons.ui.IncodeLottieAnimationView;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

// Views shared by both selfie camera layouts; views a layout lacks are null.
final class SelfieViews {
    private static int sStateSeed = 1;
    private static int sStateIndex;
    public final View contentView;
    public final IncodeButton actionButton;
    public final ImageView arrowImage;
    public final ImageView borderImage;
    public final OverlayWithHoleImageView overlayImage;
    public final ImageView checkIcon;
    public final LinearLayout leftLayout;
    public final IncodeLottieAnimationView animationView;
    public final ViewGroup container;

    public final ImageView frameImage;
    public final ImageView faceImage;
    public final ImageView guideImage;
    public final Guideline guideline;
    public final ImageView flashIcon;
    public final ImageView maskImage;
    public final ImageView cornerImage;
    public final ImageView topIcon;
    public final LinearLayout rightLayout;

    public final ConstraintLayout bottomPanel;
    public final ConstraintLayout topPanel;

    public final ImageView statusIcon;

    public final IncodeTextView hintText;
    public final IncodeTextView timerText;
    public final IncodeTextView counterText;
    public final IncodeTextView footerText;
    public final IncodeTextView infoText;
    public final IncodeTextView titleText;
    public final IncodeTextView errorText;
    public final IncodeTextView subtitleText;

    public final ProgressBar progressBar;
    public final ImageView previewImage;
    /**
     * Root of whichever binding was passed to the constructor; getLayout returns it.
     */
    private ConstraintLayout rootLayout;

    public ConstraintLayout getLayout() {
        int next = sStateSeed + 97;
        sStateIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this.rootLayout;
    }

    /**
     * Maps a SelfieCameraLayoutBinding. leftLayout and rightLayout read the roots of nested
     * bindings, so those nested bindings must be present or this constructor throws
     * NullPointerException.
     */
    public SelfieViews(SelfieCameraLayoutBinding layoutBinding) {
        ConstraintLayout d = layoutBinding.getRootLayout();
        this.rootLayout = d;

        this.previewImage = layoutBinding.previewImage;
        this.actionButton = layoutBinding.actionButton;
        this.titleText = layoutBinding.titleText;
        this.contentView = layoutBinding.contentView;
        this.progressBar = layoutBinding.progressBar;
        this.guideImage = layoutBinding.guideImage;
        this.frameImage = layoutBinding.frameImage;
        this.topIcon = layoutBinding.topIcon;
        this.faceImage = layoutBinding.faceImage;
        this.guideline = layoutBinding.guideline;
        this.subtitleText = layoutBinding.subtitleText;
        this.leftLayout = layoutBinding.leftLayoutBinding.getRoot();
        this.rightLayout = layoutBinding.rightLayoutBinding.getRoot();
        this.cornerImage = layoutBinding.cornerImage;
        this.borderImage = layoutBinding.borderImage;
        this.timerText = layoutBinding.timerText;
        this.infoText = layoutBinding.infoText;
        this.errorText = layoutBinding.errorText;
        this.maskImage = layoutBinding.maskImage;
        this.arrowImage = layoutBinding.arrowImage;
        this.hintText = layoutBinding.hintText;
        // This binding offers no footer view, so footerText is null and callers must check it
        // before use.
        this.footerText = null;
        this.counterText = layoutBinding.counterText;
        this.animationView = layoutBinding.animationView;
        this.flashIcon = layoutBinding.flashIcon;
        this.checkIcon = layoutBinding.checkIcon;
        this.statusIcon = layoutBinding.statusIcon;
        this.overlayImage = layoutBinding.overlayImage;
        this.container = layoutBinding.container;
        this.bottomPanel = layoutBinding.bottomPanel;
        this.topPanel = layoutBinding.topPanel;
    }

    /**
     * Maps a SelfieCircleCameraBinding. Here the field names describe roles and not the views:
     * attemptsRemainingText fills subtitleText, scanFailedTitle fills timerText and scanFailedHint
     * fills errorText.
     */
    public SelfieViews(SelfieCircleCameraBinding selfieCircleCameraBinding) {
        ConstraintLayout d = selfieCircleCameraBinding.getRootLayout();
        this.rootLayout = d;

        // In this layout previewImage refers to circleMainAnchor and contentView to the shutter
        // button.
        this.previewImage = selfieCircleCameraBinding.circleMainAnchor;
        this.actionButton = selfieCircleCameraBinding.btnTryAgain;
        this.titleText = selfieCircleCameraBinding.feedbackText;
        this.contentView = selfieCircleCameraBinding.btnShutter;
        this.progressBar = selfieCircleCameraBinding.progressBar;
        this.guideImage = selfieCircleCameraBinding.ovalFaceFrame;
        this.frameImage = selfieCircleCameraBinding.getReadyCameraOutline;
        this.topIcon = selfieCircleCameraBinding.grayCircleCameraOutline;
        this.faceImage = selfieCircleCameraBinding.baseGrayCircleCameraOutline;
        this.guideline = selfieCircleCameraBinding.onboardGuideline;
        this.subtitleText = selfieCircleCameraBinding.attemptsRemainingText;
        // The circle binding has no side layouts or mask image, so leftLayout, rightLayout and
        // maskImage are null here; footerText is set here but null in the other constructor.
        this.leftLayout = null;
        this.rightLayout = null;
        this.cornerImage = selfieCircleCameraBinding.logoTop;
        this.borderImage = selfieCircleCameraBinding.selfieLogoTop;
        this.timerText = selfieCircleCameraBinding.scanFailedTitle;
        this.infoText = selfieCircleCameraBinding.manualCaptureInstructions;
        this.errorText = selfieCircleCameraBinding.scanFailedHint;
        this.maskImage = null;
        this.arrowImage = selfieCircleCameraBinding.titleIcon;
        this.hintText = selfieCircleCameraBinding.customText;
        this.footerText = selfieCircleCameraBinding.topMessageText;
        this.counterText = selfieCircleCameraBinding.cameraLidText;
        this.animationView = selfieCircleCameraBinding.tutorialAnimationView;
        // flashIcon holds the oval frame's dark overlay in this layout, while checkIcon and
        // statusIcon hold the fail and success camera outlines.
        this.flashIcon = selfieCircleCameraBinding.ovalFaceFrameDarkOverlay;
        this.checkIcon = selfieCircleCameraBinding.failCameraOutline;
        this.statusIcon = selfieCircleCameraBinding.successCameraOutline;
        this.overlayImage = selfieCircleCameraBinding.circularCameraOverlay;
        this.container = selfieCircleCameraBinding.bottomContainer;
        // bottomPanel and topPanel take the error feedback view and its content for this layout.
        this.bottomPanel = selfieCircleCameraBinding.errorFeedbackView;
        this.topPanel = selfieCircleCameraBinding.errorFeedbackViewContent;
    }
}
