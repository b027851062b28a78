/*
 * Resolves activity_main's views once in bind and keeps them in final fields. The root itself is
 * the drawer, the app bar is found by numeric id, the toolbar by its tag, and the header inside
 * the toolbar by its own tag. Each lookup goes through required, so a missing view fails at bind
 * time with its name instead of surfacing later as a null field.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of activity_main (MainActivity's content): the drawer at the root, the app bar,
 * the toolbar (tag binding_1) holding the actionbar include as its header.
 */
public final class MainActivityBinding implements ViewBinding {

    public final DrawerLayout drawerLayout;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final Header header;

    private MainActivityBinding(DrawerLayout drawerLayout, AppBarLayout appBarLayout, Toolbar toolbar, Header header) {
        this.drawerLayout = drawerLayout;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.header = header;
    }

    @Override
    public DrawerLayout getRoot() {
        return this.drawerLayout;
    }

    /** Binds an inflated activity_main; throws NullPointerException naming the first view missing. */
    public static MainActivityBinding bind(View root) {
        // Cast, so a root that is not a DrawerLayout throws ClassCastException.
        DrawerLayout drawerLayout = (DrawerLayout) root;
        AppBarLayout appBarLayout = required(root.findViewById(0x7f0a0126), "appBarLayout");
        Toolbar toolbar = required(root.findViewWithTag("binding_1"), "toolbar");
        // Searched only within the toolbar's subtree, which is why the toolbar has to be resolved
        // first.
        View headerRoot = required(toolbar.findViewWithTag("layout/actionbar_0"), "header");
        // The header's button is looked up by R.id.main_body inside the header's root, not in the
        // whole layout.
        ImageButton actionButton = required(headerRoot.findViewById(io.bratavo.voi.R.id.main_body), "header.actionButton");
        return new MainActivityBinding(drawerLayout, appBarLayout, toolbar, new Header(headerRoot, actionButton));
    }

    private static <T extends View> T required(View view, String name) {
        if (view == null) {
            throw new NullPointerException("Missing required view: " + name);
        }
        // Unchecked: a view of the wrong type is not caught here but throws ClassCastException
        // where the caller assigns the result.
        @SuppressWarnings("unchecked") T found = (T) view;
        return found;
    }

    /** The actionbar include: its first button navigates up. */
    public static final class Header implements ViewBinding {
        public final View root;
        public final ImageButton actionButton;

        Header(View root, ImageButton actionButton) {
            this.root = root;
            this.actionButton = actionButton;
        }

        @Override
        public View getRoot() {
            return this.root;
        }
    }
}
