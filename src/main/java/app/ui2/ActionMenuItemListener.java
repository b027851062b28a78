/*
 * Forwards a native menu item click to a text context menu item's onClick, identifying the clicked
 * entry by the payload's id.
 */
package app.ui2;

import textmenu.TextContextMenuItem;

import android.view.MenuItem;

public final class ActionMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final TextContextMenuItem host;
    public final ContextMenuSpec.Item payload;

    public ActionMenuItemListener(TextContextMenuItem host, ContextMenuSpec.Item payload) {
        this.host = host;
        this.payload = payload;
    }

    /**
     * Returns true so the click counts as handled.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.host.onClick.invoke(this.payload.id);
        return true;
    }
}
