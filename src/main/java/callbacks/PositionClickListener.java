/*
 * Click listener that forwards each click to the callback's onItemClick with the position fixed at
 * construction; the clicked View is ignored.
 */
package callbacks;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final ClickCallback target;

    public final int position;

    public PositionClickListener(ClickCallback callback, int itemPosition) {
        target = callback;
        position = itemPosition;
    }

    @Override
    public final void onClick(View view) {
        target.onItemClick(position);
    }

    public interface ClickCallback {
        void onItemClick(int position);
    }
}
