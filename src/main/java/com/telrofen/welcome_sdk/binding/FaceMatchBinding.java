/*
 * Inflates the face match screen layout and hands callers one object holding a typed reference to
 * each of its named child views. A caller goes through inflate, which inflates the layout with no
 * parent and passes the root to bind. bind looks up 29 children by ID in a fixed order and casts
 * each to its declared class, and only when every lookup succeeds does it call the private
 * constructor. If any child is absent, no instance is built and a NullPointerException naming that
 * ID is thrown instead, so any object a caller holds has every field non-null.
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
 * Exposes the root and most child views as public final fields, so callers read views directly.
 * final stops the reference from being reassigned but not changes to the view itself, such as its
 * text, image or visibility. getRoot and getRootLayout return the same object, typed as View for
 * the ViewBinding contract and as ConstraintLayout respectively.
 */
public final class FaceMatchBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated layout's root, typed as ConstraintLayout because bind casts the root to that
     * class when it builds the instance; a root of any other class makes that cast throw
     * ClassCastException, so no instance exists.
     */
    private final ConstraintLayout rootView;

    /**
     * Like every child field, this is never null on a built instance, because bind reaches the
     * constructor only after each of its lookups has returned a view.
     */
    public final LinearLayout bottomContainer;

    public final IncodeTextView bottomHeader;

    /**
     * Typed as the custom RoundedCornersFixedWidthSquareImage class, so bind casts to it. If the
     * layout declares this ID on another view class, bind throws ClassCastException rather than
     * the missing-view exception. The same holds for leftPhoto and rightPhoto.
     */
    public final RoundedCornersFixedWidthSquareImage bottomPhoto;

    public final ImageView bottomResultMark;

    public final IncodeTextView bottomUnknown;

    /**
     * A ConstraintLayout found below the root. It is a separate object from rootView, which is the
     * outer layout, so constraints set on one do not apply to the other.
     */
    public final ConstraintLayout containerMatchingImages;

    /**
     * A ConstraintLayout Group draws nothing itself. In that library, visibility or elevation set
     * on a Group is applied to every view it references, so hiding this one hides those views
     * together.
     */
    public final Group containerUserAlreadyExists;

    /**
     * The four Guideline fields are private and are written only in the constructor, so code
     * outside this class cannot reach them through the binding. bind still requires each of them,
     * so removing one from the layout makes inflation fail.
     */
    private Guideline guidelineH93;

    private Guideline guidelineV25;

    private Guideline guidelineV50;

    private Guideline guidelineV75;

    /**
     * Like the other view fields, this is a reference to the view inside the inflated tree, not a
     * copy, so changes made through it show once the root is displayed.
     */
    public final ImageView ivLogoTop;

    public final LinearLayout leftContainer;

    public final IncodeTextView leftHeader;

    public final RoundedCornersFixedWidthSquareImage leftPhoto;

    public final IncodeTextView leftUnknown;

    /**
     * Looked up on its own, separately from progressText, so each ID must be present in the layout
     * independently; bind does not check that one contains the other.
     */
    public final LinearLayout progressBarContainer;

    public final IncodeTextView progressText;

    public final LinearLayout rightContainer;

    public final IncodeTextView rightHeader;

    public final RoundedCornersFixedWidthSquareImage rightPhoto;

    public final ImageView rightResultMark;

    public final IncodeTextView rightUnknown;

    /**
     * spoofWarning and spoofWarningContainer are bound independently, as a text view and a
     * LinearLayout. bind checks only that both IDs exist somewhere below the root, not that one
     * sits inside the other.
     */
    public final IncodeTextView spoofWarning;

    public final LinearLayout spoofWarningContainer;

    public final ImageView submitOnlyState;

    public final IncodeTextView topHeader;

    public final ImageView userAlreadyExistsBalloon;

    /**
     * Private like the guidelines, so callers cannot reach this text view through the binding,
     * while the balloon image above is public. bind still requires it, and because it is the last
     * lookup, its ID is the one reported when it alone is missing.
     */
    private IncodeTextView userAlreadyExistsText;

    /**
     * Private, so instances come only from bind, which passes every argument non-null. The
     * parameters follow the order of the lookups in bind. Adding a view means adding a parameter,
     * a field, an assignment and a lookup together.
     */
    private FaceMatchBinding(ConstraintLayout rootView,
            LinearLayout bottomContainer, IncodeTextView bottomHeader,
            RoundedCornersFixedWidthSquareImage bottomPhoto,
            ImageView bottomResultMark, IncodeTextView bottomUnknown,
            ConstraintLayout containerMatchingImages,
            Group containerUserAlreadyExists, Guideline guidelineH93,
            Guideline guidelineV25, Guideline guidelineV50,
            Guideline guidelineV75, ImageView ivLogoTop,
            LinearLayout leftContainer, IncodeTextView leftHeader,
            RoundedCornersFixedWidthSquareImage leftPhoto,
            IncodeTextView leftUnknown, LinearLayout progressBarContainer,
            IncodeTextView progressText, LinearLayout rightContainer,
            IncodeTextView rightHeader,
            RoundedCornersFixedWidthSquareImage rightPhoto,
            ImageView rightResultMark, IncodeTextView rightUnknown,
            IncodeTextView spoofWarning, LinearLayout spoofWarningContainer,
            ImageView submitOnlyState, IncodeTextView topHeader,
            ImageView userAlreadyExistsBalloon,
            IncodeTextView userAlreadyExistsText) {
        // These assignments only store references and check nothing for null; that check is left
        // to bind, the only caller.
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
        this.ivLogoTop = ivLogoTop;
        this.leftContainer = leftContainer;
        this.leftHeader = leftHeader;
        this.leftPhoto = leftPhoto;
        this.leftUnknown = leftUnknown;
        this.progressBarContainer = progressBarContainer;
        this.progressText = progressText;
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
     * Returns the stored root as a ConstraintLayout for callers that need that class without
     * casting. It is the same object getRoot returns.
     */
    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Meets the ViewBinding interface by delegating to getRootLayout, so both accessors return the
     * one root. This is the view a caller hands to setContentView or adds to a parent.
     */
    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * The public entry point takes only an inflater, so the result is never attached to a parent;
     * the caller must add getRoot to a view hierarchy itself.
     */
    public static FaceMatchBinding inflate(LayoutInflater inflater) {
        return inflateRoot(inflater);
    }

    private static FaceMatchBinding inflateRoot(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout_ attributes on the XML root have
        // no parent to be resolved against and are not applied. The returned root is detached and
        // goes straight to bind.
        View root = inflater.inflate(R.layout.onboard_sdk_activity_face_match, null, false);
        // bind either returns a fully populated binding or throws. Nothing here catches the
        // exception, so it reaches the caller of inflate unchanged.
        return bind(root);
    }

    // Looks up every required child view; throws naming the first one that is missing.
    private static FaceMatchBinding bind(View rootView) {
        // Holds the ID of the lookup being tried. It is set before each lookup, so when a check
        // fails it still names the missing view for the code after the block to report.
        int id;
        // Labeled block: every failed null check falls out of its nested ifs to the end of this
        // block. The only ways out are the return inside and falling through to the throw below.
        missingId: {
            // Lookups run in a fixed order, alphabetical by ID name, and the first null ends the
            // search. For example, if leftPhoto and rightPhoto are both absent, id holds
            // R.id.leftPhoto when its check fails, so only leftPhoto is reported.
            id = R.id.bottomContainer;
            // findChildViewById searches only below the root, so the root's own ID would not
            // match. The cast runs before the null check; casting null is allowed, but a view of
            // another class carrying this ID throws ClassCastException here.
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
                                    // The Group is looked up like any view, so the layout must
                                    // declare it with this ID even though it renders nothing.
                                    Group containerUserAlreadyExists = (Group) ViewBindings.findChildViewById(rootView, id);
                                    if (containerUserAlreadyExists != null) {
                                        // Guidelines are required like any other view, so a layout
                                        // without them fails here even though only this class can
                                        // read them.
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
                                                        id = R.id.ivLogoTop;
                                                        ImageView ivLogoTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivLogoTop != null) {
                                                            id = R.id.leftContainer;
                                                            LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (leftContainer != null) {
                                                                id = R.id.leftHeader;
                                                                IncodeTextView leftHeader = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (leftHeader != null) {
                                                                    id = R.id.leftPhoto;
                                                                    // Same custom image type as bottomPhoto. The three
                                                                    // photo lookups are independent, so finding one says
                                                                    // nothing about the others.
                                                                    RoundedCornersFixedWidthSquareImage leftPhoto =
                                                                            (RoundedCornersFixedWidthSquareImage) ViewBindings.findChildViewById(rootView, id);
                                                                    if (leftPhoto != null) {
                                                                        id = R.id.leftUnknown;
                                                                        IncodeTextView leftUnknown = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (leftUnknown != null) {
                                                                            id = R.id.progressBarContainer;
                                                                            LinearLayout progressBarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (progressBarContainer != null) {
                                                                                id = R.id.progressText;
                                                                                IncodeTextView progressText = (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (progressText != null) {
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
                                                                                                                            // The final lookup. Reaching its null check means
                                                                                                                            // all 28 earlier views were found.
                                                                                                                            id = R.id.userAlreadyExistsText;
                                                                                                                            IncodeTextView userAlreadyExistsText =
                                                                                                                                    (IncodeTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (userAlreadyExistsText != null) {
                                                                                                                                // Reached only with all 29 children non-null. The
                                                                                                                                // root is cast to ConstraintLayout here, after the
                                                                                                                                // lookups, so a root of the wrong class fails only
                                                                                                                                // once every child has been found.
                                                                                                                                return new FaceMatchBinding((ConstraintLayout) rootView,
                                                                                                                                        bottomContainer, bottomHeader, bottomPhoto,
                                                                                                                                        bottomResultMark, bottomUnknown,
                                                                                                                                        containerMatchingImages, containerUserAlreadyExists,
                                                                                                                                        guidelineH93, guidelineV25, guidelineV50, guidelineV75,
                                                                                                                                        ivLogoTop, leftContainer, leftHeader, leftPhoto,
                                                                                                                                        leftUnknown, progressBarContainer, progressText,
                                                                                                                                        rightContainer, rightHeader, rightPhoto, rightResultMark,
                                                                                                                                        rightUnknown, spoofWarning, spoofWarningContainer,
                                                                                                                                        submitOnlyState, topHeader, userAlreadyExistsBalloon,
                                                                                                                                        userAlreadyExistsText);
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
        // Runs only when a lookup returned null. getResourceName turns the integer ID into its
        // full name of the form package:id/entry, so the message names the view rather than a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if bottomHeader is the first absent view, the message is the fixed prefix
        // followed by a name ending in id/bottomHeader. Callers of inflate receive this exception
        // as is.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
