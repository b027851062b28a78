/*
 * Declares one method that builds a CompactItemUpdate from a ContextMenuDefaults input and one of
 * its entries.
 */
package app.hook;

import model.CompactItemUpdate;
import model.ContextMenuDefaults;

public interface Creator {
    CompactItemUpdate create(ContextMenuDefaults input, ContextMenuDefaults.Entry entry);
}
