/*
 * Binds an already inflated error screen. bind looks up the error image, the message text, the
 * centre guideline and the retry button under a root view. It either wraps them in a binding whose
 * getRoot returns that root, or throws naming the first view it could not find.
 */
package io.primer.android.databinding;

import app.telemetry.transport.TextFieldUtils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import io.primer.android.R;

import viewbinding.ViewBinding;

public final class PrimerErrorLoadingLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView errorImage;
    public final ConstraintLayout contentLayout;
    public final TextView errorMessage;
    public final Button retryButton;

    public PrimerErrorLoadingLayoutBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, TextView textView, Button button) {
        this.rootLayout = constraintLayout;
        this.errorImage = imageView;
        this.contentLayout = constraintLayout2;
        this.errorMessage = textView;
        this.retryButton = button;
    }

    /**
     * Lookups run in a fixed order and stop at the first miss. id is assigned before each lookup,
     * so if error_message is absent the exception names error_message, not error_image. The
     * guideline is only checked for presence and is not kept.
     */
    public static PrimerErrorLoadingLayoutBinding bind(View view) {
        int id = R.id.error_image;
        ImageView errorImage = (ImageView) TextFieldUtils.findViewByIdRecursive(id, view);
        if (errorImage != null) {
            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
            // It is passed as both the root and the content layout.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.error_message;
            TextView errorMessage = (TextView) TextFieldUtils.findViewByIdRecursive(id, view);
            if (errorMessage != null) {
                id = R.id.horizontal_center_guideline;
                if ((Guideline) TextFieldUtils.findViewByIdRecursive(id, view) != null) {
                    id = R.id.retry_button;
                    Button button = (Button) TextFieldUtils.findViewByIdRecursive(id, view);
                    if (button != null) {
                        return new PrimerErrorLoadingLayoutBinding(constraintLayout, errorImage, constraintLayout, errorMessage, button);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
