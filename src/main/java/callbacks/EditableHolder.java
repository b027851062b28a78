package callbacks;

import binding.BindingImpl;

import android.text.Editable;

public final class EditableHolder {

    /**
     * Constructing this with an EditableListener that is not a BindingImpl throws
     * ClassCastException.
     */
    public final BindingImpl delegate;

    public EditableHolder(EditableListener listener) {
        delegate = (BindingImpl) listener;
    }

    public interface EditableListener {
        void onEditableChanged(Editable editable);
    }
}
