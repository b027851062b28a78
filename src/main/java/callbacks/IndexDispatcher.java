package callbacks;

import androidx.databinding.ViewDataBinding;

public final class IndexDispatcher {

    public final ViewDataBinding delegate;
    public final int index;

    public IndexDispatcher(IndexCallback callback, int selectedIndex) {
        // The callback must also be a ViewDataBinding, or this cast throws. dispatch later casts it
        // back.
        delegate = (ViewDataBinding) callback;
        index = selectedIndex;
    }

    public final void dispatch() {
        ((IndexCallback) delegate).onIndexSelected(index);
    }

    public interface IndexCallback {
        void onIndexSelected(int index);
    }
}
