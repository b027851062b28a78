/*
 * Runnable that sets the given view to INVISIBLE (4), but only when the alpha it was built with is
 * exactly zero.
 */
package app.animation2;

import android.view.View;

public final class HideViewTask implements Runnable {
    public final float alpha;
    public final View view;

    public HideViewTask(View view, float alpha) {
        this.alpha = alpha;
        this.view = view;
    }

    @Override
    public final void run() {
        if (alpha == 0.0f) {
            view.setVisibility(4);
        }
    }
}
