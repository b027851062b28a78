/*
 * Inflates the onboard_sdk_activity_review_photo layout and holds typed references to its eight
 * child views and the ConstraintLayout root. inflate calls inflateUnattached, which inflates
 * without a parent and passes the result to bind. bind resolves the children by id in a fixed
 * order and constructs the binding only when all are present; otherwise it throws, naming the
 * first missing id. The two Guidelines and title are stored privately with no accessor, yet bind
 * still requires them.
 */
package com.telrofen.welcome_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.views.IncodeButton;
import com.telrofen.welcome_sdk.views.IncodeTextView;

public final class ReviewPhotoBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IncodeButton btnContinue;

    @NonNull
    public final IncodeButton btnScanAgain;

    /**
     * A Guideline only positions other views in a ConstraintLayout, but this one must still be
     * present or bind throws.
     */
    @NonNull
    private Guideline buttonsGuideline;

    @NonNull
    private Guideline guideline2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    private IncodeTextView title;

    @NonNull
    public final IncodeTextView tvHint1;

    @NonNull
    public final IncodeTextView tvHint2;

    /**
     * Only bind calls it, after every lookup has succeeded, so none of its nine arguments is null.
     */
    private ReviewPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull IncodeButton btnContinue, @NonNull IncodeButton btnScanAgain, @NonNull Guideline buttonsGuideline, @NonNull Guideline guideline2, @NonNull ImageView imageView, @NonNull IncodeTextView title, @NonNull IncodeTextView tvHint1, @NonNull IncodeTextView tvHint2) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnScanAgain = btnScanAgain;
        this.buttonsGuideline = buttonsGuideline;
        this.guideline2 = guideline2;
        this.imageView = imageView;
        this.title = title;
        this.tvHint1 = tvHint1;
        this.tvHint2 = tvHint2;
    }

    /**
     * Inflating with a null parent keeps the root detached; whoever calls inflate must attach
     * getRoot() to the screen.
     */
    @NonNull
    private static ReviewPhotoBinding inflateUnattached(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.onboard_sdk_activity_review_photo, null, false));
    }

    @NonNull
    public static ReviewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateUnattached(inflater);
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return getRootLayout();
    }

    @NonNull
    private static ReviewPhotoBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one is reported by name.
        int id;
        // Any lookup that returns null breaks out of this block; id then still names the view that
        // failed, which the code after the block reports.
        missingId: {
            id = R.id.btnContinue;
            IncodeButton btnContinue = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.btnScanAgain;
            IncodeButton btnScanAgain = (IncodeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnScanAgain == null) {
                break missingId;
            }

            id = R.id.buttonsGuideline;
            Guideline buttonsGuideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonsGuideline == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            // findChildViewById checks only descendants of rootView, so an id placed on the root
            // itself would not be found here.
            id = R.id.imageView;
            ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            IncodeTextView title = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvHint1;
            IncodeTextView tvHint1 = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvHint1 == null) {
                break missingId;
            }

            id = R.id.tvHint2;
            IncodeTextView tvHint2 = (IncodeTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvHint2 == null) {
                break missingId;
            }

            // The root is cast, not looked up; a root of another type throws ClassCastException
            // here instead of the missing-view error.
            return new ReviewPhotoBinding((ConstraintLayout) rootView, btnContinue, btnScanAgain,
                    buttonsGuideline, guideline2, imageView, title, tvHint1, tvHint2);
        }
        // Example: without tvHint2, every earlier lookup passes, id holds R.id.tvHint2, and the
        // message ends in that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
