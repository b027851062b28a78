/*
 * Click listener that ignores every click, since onClick has an empty body.
 */
package permissions;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(android.view.View v) {
    }
}
