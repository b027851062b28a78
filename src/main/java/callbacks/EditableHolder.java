package callbacks;

import androidx.databinding.ViewDataBinding;

import android.text.Editable;

public final class EditableHolder {

    /**
     * Constructing this with an EditableListener that is not a ViewDataBinding throws
     * ClassCastException.
     */
    public final ViewDataBinding delegate;

    public EditableHolder(EditableListener listener) {
        delegate = (ViewDataBinding) listener;
    }

    public interface EditableListener {
        void onEditableChanged(Editable editable);
    }
}
