package callbacks;

import binding.BindingImpl;

public final class IndexDispatcher {

    public final BindingImpl delegate;
    public final int index;

    public IndexDispatcher(IndexCallback callback, int selectedIndex) {
        // The callback must also be a BindingImpl, or this cast throws. dispatch later casts it
        // back.
        delegate = (BindingImpl) callback;
        index = selectedIndex;
    }

    public final void dispatch() {
        ((IndexCallback) delegate).onIndexSelected(index);
    }

    public interface IndexCallback {
        void onIndexSelected(int index);
    }
}
