/*
 * Inflates the QR scanning screen layout and binds eleven child views, plus a second handle to the
 * root. The children are a camera preview container, close, help and retry buttons, status and
 * feedback text, two scan-window views, a vignette and a flashing border. inflate passes through
 * inflateLayout to bind, which checks each child in order and throws a NullPointerException naming
 * the first absent one. Most of the views are public final fields for the screen to drive. The
 * close button and the camera preview container are held privately but are still required.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.commons.ui.VignetteView;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class QrScanBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Private and not final, yet bind rejects a layout without it.
     */
    private ImageView btnClose;

    public final IncodeButton btnNeedHelp;

    public final IncodeButton btnTryAgain;

    /**
     * Bound from the resource id camera_preview, so a missing-view error for it names that id, not
     * cameraPreview.
     */
    private FrameLayout cameraPreview;

    public final IncodeTextView feedbackTopMessage;

    public final FrameLayout modalScreensContainer;

    /**
     * The same object as rootView: bind casts the root once and passes it for both, so rootLayout
     * and getRootLayout return one instance.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Plain View fields like this one and scanWindowOverlay pass bind for a widget of any class
     * under their ids.
     */
    public final View scanWindowBackground;

    public final View scanWindowOverlay;

    public final IncodeTextView tvStatus;

    public final VignetteView vignette;

    public final FlashingBorderView vignetteFlashingBorder;

    private QrScanBinding(ConstraintLayout rootView, ImageView btnClose,
            IncodeButton btnNeedHelp, IncodeButton btnTryAgain,
            FrameLayout cameraPreview, IncodeTextView feedbackTopMessage,
            FrameLayout modalScreensContainer, ConstraintLayout rootLayout,
            View scanWindowBackground, View scanWindowOverlay,
            IncodeTextView tvStatus, VignetteView vignette,
            FlashingBorderView vignetteFlashingBorder) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnNeedHelp = btnNeedHelp;
        this.btnTryAgain = btnTryAgain;
        this.cameraPreview = cameraPreview;
        this.feedbackTopMessage = feedbackTopMessage;
        this.modalScreensContainer = modalScreensContainer;
        this.rootLayout = rootLayout;
        this.scanWindowBackground = scanWindowBackground;
        this.scanWindowOverlay = scanWindowOverlay;
        this.tvStatus = tvStatus;
        this.vignette = vignette;
        this.vignetteFlashingBorder = vignetteFlashingBorder;
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Throws NullPointerException for a missing view or ClassCastException for a mistyped one, and
     * builds a new view tree on each call.
     */
    public static QrScanBinding inflate(LayoutInflater inflater) {
        return inflateLayout(inflater);
    }

    private static QrScanBinding inflateLayout(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, so the caller must
        // attach it before anything shows.
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_qr_scan, null, false));
    }

    private static QrScanBinding bind(View rootView) {
        // On the first missing view, breaks out with its id left in id.
        int id;
        missingId: {
            id = R.ViewIds.btnClose;
            // The cast runs before the null check. A null result passes, but a non-ImageView under
            // btnClose throws ClassCastException here.
            ImageView btnClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.ViewIds.btnNeedHelp;
            IncodeButton btnNeedHelp = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnNeedHelp == null) {
                break missingId;
            }

            id = R.ViewIds.btnTryAgain;
            IncodeButton btnTryAgain = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }

            id = R.ViewIds.camera_preview;
            FrameLayout cameraPreview = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.ViewIds.feedbackTopMessage;
            IncodeTextView feedbackTopMessage = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feedbackTopMessage == null) {
                break missingId;
            }

            id = R.ViewIds.modalScreensContainer;
            FrameLayout modalScreensContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (modalScreensContainer == null) {
                break missingId;
            }

            // Not a lookup and has no null check. The root is cast here, so a top view that is not
            // a ConstraintLayout throws ClassCastException after the first six lookups and before
            // the remaining five run.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.ViewIds.scanWindowBackground;
            View scanWindowBackground = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scanWindowBackground == null) {
                break missingId;
            }

            id = R.ViewIds.scanWindowOverlay;
            View scanWindowOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scanWindowOverlay == null) {
                break missingId;
            }

            id = R.ViewIds.tvStatus;
            IncodeTextView tvStatus = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.ViewIds.vignette;
            VignetteView vignette = (VignetteView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vignette == null) {
                break missingId;
            }

            id = R.ViewIds.vignetteFlashingBorder;
            FlashingBorderView vignetteFlashingBorder = (FlashingBorderView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vignetteFlashingBorder == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeeded. rootLayout fills both the rootView
            // and the rootLayout parameters.
            return new QrScanBinding(rootLayout, btnClose, btnNeedHelp, btnTryAgain, cameraPreview,
                    feedbackTopMessage, modalScreensContainer, rootLayout, scanWindowBackground,
                    scanWindowOverlay, tvStatus, vignette, vignetteFlashingBorder);
        }
        // Example: with tvStatus absent, the first eight lookups pass, id holds
        // R.ViewIds.tvStatus, vignette and vignetteFlashingBorder go unchecked, and
        // getResourceName supplies that id's name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
