/*
 * An androidx.lifecycle Observer whose onChanged ignores every value it receives, null included.
 */
package app.flow3;

import androidx.lifecycle.Observer;

public final class EmptyObserver implements Observer {
    @Override
    public final void onChanged(final Object o) {

    }
}
