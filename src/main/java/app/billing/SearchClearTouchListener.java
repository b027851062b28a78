/*
 * Clears a search field when a touch is released over its end compound drawable.
 */
package app.billing;

import android.view.MotionEvent;
import android.view.View;

import io.primer.android.ui.components.SearchViewWidget;

public final class SearchClearTouchListener implements View.OnTouchListener {
    public final SearchViewWidget searchView;

    public SearchClearTouchListener(SearchViewWidget searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int unused = SearchViewWidget.d;
        // Clears the text when the touch is released over the end drawable
        if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= searchView.getRight() - searchView.getCompoundDrawables()[2].getBounds().width()) {
            searchView.setText("");
            // False is returned even after clearing, so the field's own touch handling still
            // receives the event.
            return false;
        }
        return false;
    }
}
