/*
 * Binds a layout whose root is a ScrollView and which holds a settings button, four plain line
 * views, two images and fourteen text views. The public inflate goes through inflateAndBind, which
 * inflates the layout with no parent and hands the root to bind. bind resolves twenty-one children
 * by id in a fixed order and returns an instance only when every one of them is found. Otherwise
 * it throws a NullPointerException that names the first id that is missing. The root serves both
 * as the binding root and as the scrollView field. Callers read openSettingsButton directly and
 * reach the tree through getRoot or getRootScrollView.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;

/**
 * Construction goes only through inflate, because bind, inflateAndBind and the constructor are all
 * private.
 */
public final class AudioPermissionsMandatoryBinding implements androidx.viewbinding.ViewBinding {

    /** The root layout. */
    private final android.widget.ScrollView rootView;

    /** The btnOpenSettings. */
    public final com.telrofen.welcome_sdk.views.IncodeButton openSettingsButton;

    /** The scrollView. */
    private android.widget.ScrollView scrollView;

    /** The horizontalLine1. */
    private android.view.View horizontalLine1;

    /** The horizontalLine2. */
    private android.view.View horizontalLine2;

    /** The horizontalLine3. */
    private android.view.View horizontalLine3;

    /** The horizontalLine4. */
    private android.view.View horizontalLine4;

    /** The imgSettings. */
    private android.widget.ImageView settingsImage;

    /** The imgSwitchToggle. */
    private android.widget.ImageView switchToggleImage;

    /** The tvDisclaimer. */
    private com.telrofen.welcome_sdk.views.IncodeTextView disclaimer;

    /** The tvInstructionsListItem1. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem1;

    /** The tvInstructionsListItem2. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem2;

    /** The tvInstructionsListItem3. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem3;

    /** The tvInstructionsListItem4. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem4;

    /** The tvInstructionsListItem5. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem5;

    /** The tvInstructionsListItemOrderNumber1. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber1;

    /** The tvInstructionsListItemOrderNumber2. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber2;

    /** The tvInstructionsListItemOrderNumber3. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber3;

    /** The tvInstructionsListItemOrderNumber4. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber4;

    /** The tvInstructionsListItemOrderNumber5. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber5;

    /** The tvInstructionsListTitle. */
    private com.telrofen.welcome_sdk.views.IncodeTextView instructionsListTitle;

    /** The tvSubtitle. */
    private com.telrofen.welcome_sdk.views.IncodeTextView subtitle;

    /** The tvTitle. */
    private com.telrofen.welcome_sdk.views.IncodeTextView title;

    /**
     * Returns the ScrollView root typed as a View, which satisfies the ViewBinding interface.
     * getRootScrollView returns the same object with its concrete type.
     */
    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    /**
     * Only bind calls this constructor, and it passes non-null references for every parameter.
     * rootView and scrollView receive the same object.
     */
    private AudioPermissionsMandatoryBinding(android.widget.ScrollView rootView,
                                             com.telrofen.welcome_sdk.views.IncodeButton openSettingsButton,

                                             android.widget.ScrollView scrollView,
                                             android.view.View horizontalLine1,
                                             android.view.View horizontalLine2,
                                             android.view.View horizontalLine3,
                                             android.view.View horizontalLine4,
                                             android.widget.ImageView settingsImage,
                                             android.widget.ImageView switchToggleImage,
                                             com.telrofen.welcome_sdk.views.IncodeTextView disclaimer,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem1,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem2,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem3,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem4,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem5,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber1,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber2,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber3,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber4,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber5,
                                             com.telrofen.welcome_sdk.views.IncodeTextView instructionsListTitle,
                                             com.telrofen.welcome_sdk.views.IncodeTextView subtitle,
                                             com.telrofen.welcome_sdk.views.IncodeTextView title) {
        this.rootView = rootView;
        this.openSettingsButton = openSettingsButton;

        // scrollView is not a separate child: it is the root that bind cast, so it is identical to
        // rootView.
        this.scrollView = scrollView;
        this.horizontalLine1 = horizontalLine1;
        this.horizontalLine2 = horizontalLine2;
        this.horizontalLine3 = horizontalLine3;
        this.horizontalLine4 = horizontalLine4;
        this.settingsImage = settingsImage;
        this.switchToggleImage = switchToggleImage;
        this.disclaimer = disclaimer;
        // The five list items and the five order numbers are stored as separate fields rather than
        // arrays, so each keeps its own parameter position in the constructor.
        this.instructionsListItem1 = instructionsListItem1;
        this.instructionsListItem2 = instructionsListItem2;
        this.instructionsListItem3 = instructionsListItem3;
        this.instructionsListItem4 = instructionsListItem4;
        this.instructionsListItem5 = instructionsListItem5;
        this.instructionsOrderNumber1 = instructionsOrderNumber1;
        this.instructionsOrderNumber2 = instructionsOrderNumber2;
        this.instructionsOrderNumber3 = instructionsOrderNumber3;
        this.instructionsOrderNumber4 = instructionsOrderNumber4;
        this.instructionsOrderNumber5 = instructionsOrderNumber5;
        this.instructionsListTitle = instructionsListTitle;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Takes no parent argument, unlike the row binding, so the returned tree is always detached
     * and the caller decides where to attach it.
     */
    private static AudioPermissionsMandatoryBinding inflateAndBind(android.view.LayoutInflater inflater) {
        // With a null parent, the layout attributes on the ScrollView root are not converted into
        // layout parameters. They take effect only when the caller adds the root to a container
        // with its own parameters, for example through setContentView.
        android.view.View rootView = inflater.inflate(R.layout.onboard_sdk_audio_permissions_mandatory, null, false);
        return bind(rootView);
    }

    /**
     * Precondition: rootView must be a ScrollView whose subtree contains all twenty-one ids. A
     * root that is not a ViewGroup makes every lookup return null, so btnOpenSettings is then
     * reported as missing.
     */
    private static AudioPermissionsMandatoryBinding bind(android.view.View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by resource name.
        int id;
        // Each failed check stores its id and breaks out of this block. Reaching the final return
        // proves every lookup found a view.
        missingId:
        {

            // Lookup order fixes which id is reported. If both btnOpenSettings and tvTitle are
            // absent, only btnOpenSettings appears in the exception message.
            int id1 = R.id.btnOpenSettings;
            com.telrofen.welcome_sdk.views.IncodeButton openSettingsButton = (com.telrofen.welcome_sdk.views.IncodeButton) ViewBindings.findChildViewById(rootView, id1);
            if (openSettingsButton == null) {
                id = id1;
                break missingId;
            }

            // The root is reused rather than looked up, so no null check is needed. The cast runs
            // after the button lookup, so a non-ScrollView root that contains btnOpenSettings
            // fails here with a ClassCastException.
            android.widget.ScrollView scrollView = (android.widget.ScrollView) rootView;

            // The horizontal lines are kept as plain View with no cast, so any widget type at
            // these ids is accepted. Only a missing id aborts the binding.
            id1 = R.id.horizontalLine1;
            android.view.View horizontalLine1 = ViewBindings.findChildViewById(rootView, id1);
            if (horizontalLine1 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.horizontalLine2;
            android.view.View horizontalLine2 = ViewBindings.findChildViewById(rootView, id1);
            if (horizontalLine2 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.horizontalLine3;
            android.view.View horizontalLine3 = ViewBindings.findChildViewById(rootView, id1);
            if (horizontalLine3 == null) {
                id = id1;
                break missingId;
            }

            // All four lines are required: a layout with three lines passes the first three checks
            // and stops at horizontalLine4.
            id1 = R.id.horizontalLine4;
            android.view.View horizontalLine4 = ViewBindings.findChildViewById(rootView, id1);
            if (horizontalLine4 == null) {
                id = id1;
                break missingId;
            }

            // The ImageView cast means a view of another type at this id fails with a
            // ClassCastException, not with the missing-view exception.
            id1 = R.id.imgSettings;
            android.widget.ImageView settingsImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id1);
            if (settingsImage == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.imgSwitchToggle;
            android.widget.ImageView switchToggleImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id1);
            if (switchToggleImage == null) {
                id = id1;
                break missingId;
            }

            // The disclaimer is checked before the instruction list, so it is reported first when
            // both are missing.
            id1 = R.id.tvDisclaimer;
            com.telrofen.welcome_sdk.views.IncodeTextView disclaimer = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (disclaimer == null) {
                id = id1;
                break missingId;
            }

            // The five list items are checked one after another, and all are required. A layout
            // with four items stops at tvInstructionsListItem5.
            id1 = R.id.tvInstructionsListItem1;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem1 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsListItem1 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItem2;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem2 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsListItem2 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItem3;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem3 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsListItem3 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItem4;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem4 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsListItem4 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItem5;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsListItem5 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsListItem5 == null) {
                id = id1;
                break missingId;
            }

            // The order numbers are checked only after all five items. Example: if
            // tvInstructionsListItem3 and tvInstructionsListItemOrderNumber1 are both absent, only
            // the item id is reported.
            id1 = R.id.tvInstructionsListItemOrderNumber1;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber1 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsOrderNumber1 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItemOrderNumber2;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber2 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsOrderNumber2 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItemOrderNumber3;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber3 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsOrderNumber3 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItemOrderNumber4;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber4 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsOrderNumber4 == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvInstructionsListItemOrderNumber5;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsOrderNumber5 = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsOrderNumber5 == null) {
                id = id1;
                break missingId;
            }

            // The list title is checked after the numbered entries. Lookup order here is
            // independent of where the views sit in the layout.
            id1 = R.id.tvInstructionsListTitle;
            com.telrofen.welcome_sdk.views.IncodeTextView instructionsListTitle = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (instructionsListTitle == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvSubtitle;
            com.telrofen.welcome_sdk.views.IncodeTextView subtitle = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (subtitle == null) {
                id = id1;
                break missingId;
            }

            // This is the last required lookup. Once tvTitle is found, control falls through to
            // the constructor call.
            id1 = R.id.tvTitle;
            com.telrofen.welcome_sdk.views.IncodeTextView title = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (title == null) {
                id = id1;
                break missingId;
            }

            // The arguments follow constructor order exactly. Many parameters share the same text
            // view type, so a swapped pair such as item2 and item3 compiles but binds the wrong
            // views. The root reaches the constructor twice, as rootView and as scrollView.
            return new AudioPermissionsMandatoryBinding((android.widget.ScrollView) rootView, openSettingsButton,  scrollView, horizontalLine1, horizontalLine2, horizontalLine3, horizontalLine4, settingsImage, switchToggleImage, disclaimer, instructionsListItem1, instructionsListItem2, instructionsListItem3, instructionsListItem4, instructionsListItem5, instructionsOrderNumber1, instructionsOrderNumber2, instructionsOrderNumber3, instructionsOrderNumber4, instructionsOrderNumber5, instructionsListTitle, subtitle, title);
        }
        // Reached only by a break, with id holding the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Public entry point: it forwards to inflateAndBind and exposes no way to pass a parent.
     */
    public static AudioPermissionsMandatoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater);
    }
    /**
     * Returns the root with its concrete ScrollView type for callers that need scrolling methods.
     */
    public android.widget.ScrollView getRootScrollView() {
        return rootView;
    }
}
