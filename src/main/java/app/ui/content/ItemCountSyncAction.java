/*
 * Invokes onAdd once for each item by which the list outnumbers the source's entries, then returns
 * Unit.
 */
package app.ui.content;

import java.util.ArrayList;

import backstack.KeyedItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemCountSyncAction implements Function0 {
    public final ArrayList items;
    public final KeyedItem source;
    public final Function0 onAdd;

    public ItemCountSyncAction(ArrayList items, KeyedItem source, Function0 onAdd) {
        this.items = items;
        this.source = source;
        this.onAdd = onAdd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KeyedItem keyedItem = this.source;
        // Invoke once for every item beyond the source's entries.
        int size = this.items.size() - keyedItem.entries().size();
        // With 5 items and 3 entries the loop runs twice; if the entries outnumber the items, size
        // is negative and onAdd is never called.
        for (int i = 0; i < size; i++) {
            this.onAdd.invoke();
        }
        return Unit.INSTANCE;
    }
}
