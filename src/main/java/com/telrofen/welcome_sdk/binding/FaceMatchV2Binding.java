/*
 * Inflates the second variant of the face match layout and gives callers typed references to its
 * named children, with one child wrapped in its own nested binding. inflate inflates the layout
 * with no parent and hands the root to bind, which looks up 31 children in a fixed order and casts
 * each one. The child under R.id.ivVerifiedByIncode is instead passed to LinearLayoutBinding.bind
 * and stored as that binding. Only when every lookup succeeds does bind call the private
 * constructor; otherwise control breaks out of a labeled block and a NullPointerException naming
 * the missing ID is thrown.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.telrofen.welcome_sdk.R;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.views.IncodeTextView;
/**
 * Compared with FaceMatchBinding, the top logo is bound under ivLogoTopV2, the single progress
 * text is split into a title and a subtitle, and a nested binding is added. All other fields and
 * their types match, so code written against one binding does not compile against the other
 * wherever it uses a differing field.
 */
public final class FaceMatchV2Binding implements androidx.viewbinding.ViewBinding {
    /**
     * The root, cast to ConstraintLayout only when bind constructs the instance. A root of another
     * class throws ClassCastException then, after all children were found.
     */
    private final ConstraintLayout rootView;

    /**
     * Never null on a built instance, like every child field, because the constructor is reached
     * only after each lookup in bind returned a view.
     */
    public final LinearLayout bottomContainer;

    public final IncodeTextView bottomHeader;

    public final RoundedCornersFixedWidthSquareImage bottomPhoto;

    public final ImageView bottomResultMark;

    public final IncodeTextView bottomUnknown;

    /**
     * A nested ConstraintLayout below the root, distinct from rootView.
     */
    public final ConstraintLayout containerMatchingImages;

    /**
     * A ConstraintLayout Group; visibility set on it is applied by that library to each view it
     * references.
     */
    public final Group containerUserAlreadyExists;

    /**
     * The guidelines are private and written only in the constructor, yet bind still requires each
     * one, so a layout without them cannot be inflated through this class.
     */
    private Guideline guidelineH93;

    private Guideline guidelineV25;

    private Guideline guidelineV50;

    private Guideline guidelineV75;

    /**
     * Bound under the ID ivLogoTopV2, not ivLogoTop, so a layout that carries only the older ID
     * fails bind at this lookup.
     */
    public final ImageView ivLogoTopV2;

    /**
     * Holds a LinearLayoutBinding built from the child view, not the view itself. It is private,
     * so callers cannot reach that nested binding or its views through this class.
     */
    private LinearLayoutBinding ivVerifiedByIncode;

    public final LinearLayout leftContainer;

    public final IncodeTextView leftHeader;

    public final RoundedCornersFixedWidthSquareImage leftPhoto;

    public final IncodeTextView leftUnknown;

    public final LinearLayout progressBarContainer;

    /**
     * progressTextSubtitle and progressTextTitle are separate required lookups. The subtitle is
     * checked first, following alphabetical ID order, so when both are missing the subtitle is the
     * one reported.
     */
    public final IncodeTextView progressTextSubtitle;

    public final IncodeTextView progressTextTitle;

    public final LinearLayout rightContainer;

    public final IncodeTextView rightHeader;

    public final RoundedCornersFixedWidthSquareImage rightPhoto;

    public final ImageView rightResultMark;

    public final IncodeTextView rightUnknown;

    public final IncodeTextView spoofWarning;

    /**
     * Bound independently of spoofWarning; bind checks only that both IDs exist below the root,
     * not how they are nested.
     */
    public final LinearLayout spoofWarningContainer;

    public final ImageView submitOnlyState;

    public final IncodeTextView topHeader;

    public final ImageView userAlreadyExistsBalloon;

    /**
     * Private, unlike the balloon image above. It is the last lookup in bind, so it is reported
     * only when every earlier view was present.
     */
    private IncodeTextView userAlreadyExistsText;

    /**
     * The arguments mirror the lookup order in bind, with the nested binding between ivLogoTopV2
     * and leftContainer. Many parameters share the IncodeTextView type, so swapping two of them in
     * a call would still compile but store the wrong view in each field; keep the call aligned
     * with the parameter names.
     */
    private FaceMatchV2Binding(ConstraintLayout rootView,
            LinearLayout bottomContainer, IncodeTextView bottomHeader,
            RoundedCornersFixedWidthSquareImage bottomPhoto,
            ImageView bottomResultMark, IncodeTextView bottomUnknown,
            ConstraintLayout containerMatchingImages,
            Group containerUserAlreadyExists, Guideline guidelineH93,
            Guideline guidelineV25, Guideline guidelineV50,
            Guideline guidelineV75, ImageView ivLogoTopV2,
            LinearLayoutBinding ivVerifiedByIncode, LinearLayout leftContainer,
            IncodeTextView leftHeader,
            RoundedCornersFixedWidthSquareImage leftPhoto,
            IncodeTextView leftUnknown, LinearLayout progressBarContainer,
            IncodeTextView progressTextSubtitle, IncodeTextView progressTextTitle,
            LinearLayout rightContainer, IncodeTextView rightHeader,
            RoundedCornersFixedWidthSquareImage rightPhoto,
            ImageView rightResultMark, IncodeTextView rightUnknown,
            IncodeTextView spoofWarning, LinearLayout spoofWarningContainer,
            ImageView submitOnlyState, IncodeTextView topHeader,
            ImageView userAlreadyExistsBalloon,
            IncodeTextView userAlreadyExistsText) {
        // Plain reference stores; null checks are left to bind, the only caller.
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.bottomHeader = bottomHeader;
        this.bottomPhoto = bottomPhoto;
        this.bottomResultMark = bottomResultMark;
        this.bottomUnknown = bottomUnknown;
        this.containerMatchingImages = containerMatchingImages;
        this.containerUserAlreadyExists = containerUserAlreadyExists;
        this.guidelineH93 = guidelineH93;
        this.guidelineV25 = guidelineV25;
        this.guidelineV50 = guidelineV50;
        this.guidelineV75 = guidelineV75;
        this.ivLogoTopV2 = ivLogoTopV2;
        // Stores the nested binding object, which bind built before the later lookups ran.
        this.ivVerifiedByIncode = ivVerifiedByIncode;
        this.leftContainer = leftContainer;
        this.leftHeader = leftHeader;
        this.leftPhoto = leftPhoto;
        this.leftUnknown = leftUnknown;
        this.progressBarContainer = progressBarContainer;
        this.progressTextSubtitle = progressTextSubtitle;
        this.progressTextTitle = progressTextTitle;
        this.rightContainer = rightContainer;
        this.rightHeader = rightHeader;
        this.rightPhoto = rightPhoto;
        this.rightResultMark = rightResultMark;
        this.rightUnknown = rightUnknown;
        this.spoofWarning = spoofWarning;
        this.spoofWarningContainer = spoofWarningContainer;
        this.submitOnlyState = submitOnlyState;
        this.topHeader = topHeader;
        this.userAlreadyExistsBalloon = userAlreadyExistsBalloon;
        this.userAlreadyExistsText = userAlreadyExistsText;
    }

    /**
     * Returns the root as ConstraintLayout; it is the same object getRoot returns.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Delegates to getRootLayout so both accessors return the one root; this is the view the
     * caller displays.
     */
    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The result has no parent; the caller must attach getRoot to a view hierarchy.
     */
    public static FaceMatchV2Binding inflate(LayoutInflater inflater) {
        return inflateRoot(inflater);
    }

    private static FaceMatchV2Binding inflateRoot(LayoutInflater inflater) {
        // A null parent with attachToRoot false leaves the XML root's layout_ attributes
        // unresolved and returns a detached root for bind to search.
        View root = inflater.inflate(R.layout.onboard_sdk_activity_face_match_v2, null, false);
        // Nothing catches exceptions here, so any exception from bind, including one from the
        // nested LinearLayoutBinding.bind, reaches the caller of inflate.
        return bind(root);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    private static FaceMatchV2Binding bind(View rootView) {
        // Set before each lookup, so after a failed check it still holds the ID of the missing
        // view for the name lookup after the block.
        int id;
        // Labeled block: each failed check is followed by break missingId, which leaves the block
        // at once, so the throw after it runs with id set to the failing lookup.
        missingId: {
            // Lookups follow alphabetical ID order and stop at the first null; if both leftHeader
            // and rightHeader are absent, id is R.id.leftHeader when the search stops, so only
            // that name appears in the message.
            id = R.id.bottomContainer;
            // findChildViewById searches below the root only. The cast runs before the null check,
            // so a view of another class under this ID throws ClassCastException here rather than
            // being reported as missing.
            LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer != null) {

                id = R.id.bottomHeader;
                IncodeTextView bottomHeader = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                if (bottomHeader != null) {
                    id = R.id.bottomPhoto;
                    RoundedCornersFixedWidthSquareImage bottomPhoto =
                            (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(rootView, id);
                    if (bottomPhoto != null) {
                        id = R.id.bottomResultMark;
                        ImageView bottomResultMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (bottomResultMark != null) {
                            id = R.id.bottomUnknown;
                            IncodeTextView bottomUnknown = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                            if (bottomUnknown != null) {
                                id = R.id.containerMatchingImages;
                                ConstraintLayout containerMatchingImages =
                                        (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (containerMatchingImages != null) {
                                    id = R.id.containerUserAlreadyExists;
                                    Group containerUserAlreadyExists = (Group) ViewBindings.findChildViewById(rootView, id);
                                    if (containerUserAlreadyExists != null) {
                                        id = R.id.guidelineH93;
                                        Guideline guidelineH93 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                        if (guidelineH93 != null) {
                                            id = R.id.guidelineV25;
                                            Guideline guidelineV25 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (guidelineV25 != null) {
                                                id = R.id.guidelineV50;
                                                Guideline guidelineV50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                if (guidelineV50 != null) {
                                                    id = R.id.guidelineV75;
                                                    Guideline guidelineV75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                    if (guidelineV75 != null) {
                                                        id = R.id.ivLogoTopV2;
                                                        ImageView ivLogoTopV2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivLogoTopV2 != null) {
                                                            id = R.id.ivVerifiedByIncode;
                                                            // Fetched as a plain View with no cast, since its
                                                            // only use is to be passed to
                                                            // LinearLayoutBinding.bind.
                                                            View ivVerifiedByIncode = ViewBindings.findChildViewById(rootView, id);
                                                            if (ivVerifiedByIncode != null) {
                                                                // Runs before leftContainer and every later lookup,
                                                                // so if this nested bind throws, views missing
                                                                // further down are never reported.
                                                                LinearLayoutBinding binding_ivVerifiedByIncode = LinearLayoutBinding.bind(ivVerifiedByIncode);
                                                                id = R.id.leftContainer;
                                                                LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (leftContainer != null) {
                                                                    id = R.id.leftHeader;
                                                                    IncodeTextView leftHeader = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (leftHeader != null) {
                                                                        id = R.id.leftPhoto;
                                                                        RoundedCornersFixedWidthSquareImage leftPhoto =
                                                                                (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(rootView, id);
                                                                        if (leftPhoto != null) {
                                                                            id = R.id.leftUnknown;
                                                                            IncodeTextView leftUnknown = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (leftUnknown != null) {
                                                                                id = R.id.progressBarContainer;
                                                                                LinearLayout progressBarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (progressBarContainer != null) {
                                                                                    // The subtitle lookup comes before the title, in
                                                                                    // line with the alphabetical order of the IDs.
                                                                                    id = R.id.progressTextSubtitle;
                                                                                    IncodeTextView progressTextSubtitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (progressTextSubtitle != null) {
                                                                                        id = R.id.progressTextTitle;
                                                                                        IncodeTextView progressTextTitle = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (progressTextTitle != null) {
                                                                                            id = R.id.rightContainer;
                                                                                            LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (rightContainer != null) {
                                                                                                id = R.id.rightHeader;
                                                                                                IncodeTextView rightHeader = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rightHeader != null) {
                                                                                                    id = R.id.rightPhoto;
                                                                                                    RoundedCornersFixedWidthSquareImage rightPhoto =
                                                                                                            (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (rightPhoto != null) {
                                                                                                        id = R.id.rightResultMark;
                                                                                                        ImageView rightResultMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (rightResultMark != null) {
                                                                                                            id = R.id.rightUnknown;
                                                                                                            IncodeTextView rightUnknown = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (rightUnknown != null) {
                                                                                                                id = R.id.spoofWarning;
                                                                                                                IncodeTextView spoofWarning = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (spoofWarning != null) {
                                                                                                                    id = R.id.spoofWarningContainer;
                                                                                                                    LinearLayout spoofWarningContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (spoofWarningContainer != null) {
                                                                                                                        id = R.id.submitOnlyState;
                                                                                                                        ImageView submitOnlyState = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (submitOnlyState != null) {
                                                                                                                            id = R.id.topHeader;
                                                                                                                            IncodeTextView topHeader = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (topHeader != null) {
                                                                                                                                id = R.id.userAlreadyExistsBalloon;
                                                                                                                                ImageView userAlreadyExistsBalloon =
                                                                                                                                        (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (userAlreadyExistsBalloon != null) {
                                                                                                                                    id = R.id.userAlreadyExistsText;
                                                                                                                                    // The last of the 31 lookups; reaching this check
                                                                                                                                    // means every earlier view and the nested binding
                                                                                                                                    // exist.
                                                                                                                                    IncodeTextView userAlreadyExistsText =
                                                                                                                                            (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (userAlreadyExistsText != null) {
                                                                                                                                        // Reached only with every child non-null. The root
                                                                                                                                        // cast happens here, after all lookups, so a wrong
                                                                                                                                        // root class is detected last.
                                                                                                                                        return new FaceMatchV2Binding((ConstraintLayout) rootView,
                                                                                                                                                bottomContainer, bottomHeader,
                                                                                                                                                bottomPhoto, bottomResultMark, bottomUnknown,
                                                                                                                                                containerMatchingImages, containerUserAlreadyExists,
                                                                                                                                                guidelineH93, guidelineV25, guidelineV50, guidelineV75,
                                                                                                                                                ivLogoTopV2, binding_ivVerifiedByIncode, leftContainer,
                                                                                                                                                leftHeader, leftPhoto, leftUnknown,
                                                                                                                                                progressBarContainer, progressTextSubtitle, progressTextTitle,
                                                                                                                                                rightContainer, rightHeader, rightPhoto, rightResultMark,
                                                                                                                                                rightUnknown, spoofWarning, spoofWarningContainer, submitOnlyState,
                                                                                                                                                topHeader, userAlreadyExistsBalloon, userAlreadyExistsText);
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
                                                                // Reached when a check nested inside the
                                                                // ivVerifiedByIncode block failed. It jumps past the
                                                                // remaining breaks straight to the name lookup, with
                                                                // id still set to the failed ID.
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // The outermost break, reached only when bottomContainer itself was not found; id is
            // R.id.bottomContainer at this point.
            break missingId;
        }
        // Converts the integer ID to its full resource name of the form package:id/entry, using
        // the root's resources, so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, for example one ending in
        // id/ivLogoTopV2 when the logo is the first absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
