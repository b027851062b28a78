/*
 * Wraps the views of one document row layout so callers get typed references instead of repeated
 * id lookups. inflate builds the view tree from the row layout and passes its root to bind. bind
 * resolves four required children by id in a fixed order and stops at the first one it cannot
 * find, throwing a NullPointerException that names that id. Any instance that is returned
 * therefore holds a non-null reference for every child, and the root can be read through getRoot
 * or getRootLayout.
 */
package com.telrofen.welcome_sdk.binding;


import androidx.viewbinding.ViewBindings;
import com.telrofen.welcome_sdk.R;

/**
 * The constructor and bind are private, so inflate is the only way to obtain an instance from
 * outside the class.
 */
public final class AesDocsRvItemBinding implements androidx.viewbinding.ViewBinding {

    /** The rootView. */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /** The dividerBottom. */
    private com.telrofen.welcome_sdk.views.IncodeDividerView dividerBottom;

    /** The ivDocumentIcon. */
    private android.widget.ImageView ivDocumentIcon;

    /** The tvContractName. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView contractName;

    /** The tvViewDoc. */
    public final com.telrofen.welcome_sdk.views.IncodeTextView viewDocument;

    /**
     * Returns the same ConstraintLayout as getRootLayout, typed as a plain View to satisfy the
     * ViewBinding interface.
     */
    @Override
    public android.view.View getRoot() {
        return rootView;
    }

    private AesDocsRvItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                 com.telrofen.welcome_sdk.views.IncodeDividerView dividerBottom,
                                 android.widget.ImageView ivDocumentIcon,
                                 com.telrofen.welcome_sdk.views.IncodeTextView contractName,
                                 com.telrofen.welcome_sdk.views.IncodeTextView viewDocument) {
        this.rootView = rootView;
        this.dividerBottom = dividerBottom;
        this.ivDocumentIcon = ivDocumentIcon;
        this.contractName = contractName;
        this.viewDocument = viewDocument;
    }


    /**
     * attachToRoot is false, so parent supplies only layout parameters for the row's root; the
     * returned view is not added to parent and the caller must attach it. A null parent is
     * allowed, but the root's own layout attributes then get no parameters from a parent.
     */
    public static AesDocsRvItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
        android.view.View rootView = inflater.inflate(R.layout.onboard_sdk_aes_docs_rv_item, parent, false);
        return bind(rootView);
    }

    private static AesDocsRvItemBinding bind(android.view.View rootView) {
        // Each lookup keeps its id so that a missing view can be reported by resource name.
        int id;
        // Any failed lookup records its id and breaks out of this labeled block to the error path
        // below; reaching the return at its end means every lookup succeeded.
        missingId: {

            int id1 = R.id.dividerBottom;
            // findChildViewById walks the root's children and their subtrees but never matches the
            // root itself, and it returns null for every id if rootView is not a ViewGroup, so
            // dividerBottom would then be the id reported.
            com.telrofen.welcome_sdk.views.IncodeDividerView dividerBottom = (com.telrofen.welcome_sdk.views.IncodeDividerView) ViewBindings.findChildViewById(rootView, id1);
            if (dividerBottom == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.ivDocumentIcon;
            android.widget.ImageView ivDocumentIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id1);
            if (ivDocumentIcon == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvContractName;
            com.telrofen.welcome_sdk.views.IncodeTextView contractName = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (contractName == null) {
                id = id1;
                break missingId;
            }

            id1 = R.id.tvViewDoc;
            com.telrofen.welcome_sdk.views.IncodeTextView viewDocument = (com.telrofen.welcome_sdk.views.IncodeTextView) ViewBindings.findChildViewById(rootView, id1);
            if (viewDocument == null) {
                id = id1;
                break missingId;
            }

            // Assumes the layout's root element is a ConstraintLayout; any other root type passes
            // the lookups and then fails here with a ClassCastException.
            return new AesDocsRvItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, dividerBottom,  ivDocumentIcon, contractName, viewDocument);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message shows which layout entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    public androidx.constraintlayout.widget.ConstraintLayout getRootLayout() {
        return rootView;
    }
}
