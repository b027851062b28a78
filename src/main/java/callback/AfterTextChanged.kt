package callback

import android.text.Editable
import androidx.databinding.adapters.TextViewBindingAdapter

/** Data binding's text callback (a generated class): each edit is handed to the binding. Written from its callers. */
class AfterTextChanged(private val listener: Listener) : TextViewBindingAdapter.AfterTextChanged {
    interface Listener {
        fun _internalCallbackAfterTextChanged(editable: Editable)
    }

    override fun afterTextChanged(editable: Editable) = listener._internalCallbackAfterTextChanged(editable)
}
