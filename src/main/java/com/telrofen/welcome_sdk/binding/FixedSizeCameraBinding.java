/*
 * Inflates the fixed size camera layout, whose root is a FrameLayout, and checks that it holds a
 * close button, a preview container and a document overlay before returning a binding; if one is
 * missing, bind throws a NullPointerException naming it.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrofen.welcome_sdk.R;
public final class FixedSizeCameraBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    private ImageView btnClose;

    private FrameLayout cameraPreview;

    private ImageView ivDocumentOverlay;

    /**
     * After construction this refers to the same FrameLayout as rootView, because bind passes the
     * cast root for both.
     */
    private FrameLayout rootFrame;

    private FixedSizeCameraBinding(FrameLayout rootView, ImageView btnClose,
            FrameLayout cameraPreview, ImageView ivDocumentOverlay, FrameLayout rootFrame) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.cameraPreview = cameraPreview;
        this.ivDocumentOverlay = ivDocumentOverlay;
        this.rootFrame = rootFrame;
    }

    public final FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    public static FixedSizeCameraBinding inflate(LayoutInflater inflater) {
        return inflateRoot(inflater);
    }

    private static FixedSizeCameraBinding inflateRoot(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.onboard_sdk_activity_fixed_size_camera, null, false);
        return bind(root);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    private static FixedSizeCameraBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null) {
                // Looked up by the ID camera_preview, which differs from the field name
                // cameraPreview, so searching the layout for the field name will not find this
                // view.
                id = R.id.camera_preview;
                FrameLayout cameraPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (cameraPreview != null) {
                    id = R.id.ivDocumentOverlay;
                    ImageView ivDocumentOverlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivDocumentOverlay != null) {
                        // The root is cast only after all three children exist, so a root of
                        // another class throws ClassCastException here.
                        FrameLayout rootFrame = (FrameLayout) rootView;
                        return new FixedSizeCameraBinding(rootFrame, btnClose, cameraPreview,
                                ivDocumentOverlay, rootFrame);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
