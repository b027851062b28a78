/*
 * For each LifecycleOwner it receives, hands that owner's Lifecycle a new observer built from the
 * held AutoClearedValue. A null owner, or an owner whose getLifecycle returns null, is skipped
 * without any effect.
 */
package ui.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import io.primer.android.ui.utils.AutoClearedValue;
import io.primer.android.ui.utils.AutoClearedValue$1$viewLifecycleOwnerObserver$1$1;

public final class LifecycleOwnerObserver implements Observer<LifecycleOwner> {
    public final AutoClearedValue autoClearedValue;

    public LifecycleOwnerObserver(AutoClearedValue autoClearedValue) {
        this.autoClearedValue = autoClearedValue;
    }

    @Override
    public final void onChanged(LifecycleOwner lifecycleOwner) {
        Lifecycle lifecycle;
        if (lifecycleOwner == null || (lifecycle = lifecycleOwner.getLifecycle()) == null) {
            return;
        }
        // A fresh observer is created and passed to the lifecycle's a method on every non-null
        // change, so each owner emitted gets its own.
        lifecycle.a(new AutoClearedValue$1$viewLifecycleOwnerObserver$1$1(autoClearedValue));
    }
}
