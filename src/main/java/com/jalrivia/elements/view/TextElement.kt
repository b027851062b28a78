package com.jalrivia.elements.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.jalrivia.elements.event.BlurEvent
import com.jalrivia.elements.event.ChangeEvent
import com.jalrivia.elements.event.FocusEvent

/**
 * A secure text input of the card elements SDK: it hosts one EditText (its first child) and reports
 * each edit as a [ChangeEvent], and focus changes as [FocusEvent] / [BlurEvent], to the listeners added.
 * A plain element is valid whatever its text and complete once it is not empty; card elements refine
 * that through [isValueValid] and [isValueComplete].
 */
open class TextElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val editText = EditText(context, attrs)
    private val changeListeners = mutableListOf<(ChangeEvent) -> Unit>()
    private val focusListeners = mutableListOf<(FocusEvent) -> Unit>()
    private val blurListeners = mutableListOf<(BlurEvent) -> Unit>()
    private var removeDefaultStyles = false

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.setOnFocusChangeListener { v, hasFocus -> handleFocusChange(this, v, hasFocus) }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val event = createChangeEvent(s?.toString().orEmpty())
                changeListeners.toList().forEach { it(event) }
            }
        })
    }

    protected open fun isValueValid(value: String): Boolean = true

    protected open fun isValueComplete(value: String): Boolean = value.isNotEmpty()

    protected open fun createChangeEvent(value: String): ChangeEvent {
        val valid = isValueValid(value)
        return ChangeEvent(isComplete = valid && isValueComplete(value), isEmpty = value.isEmpty(), isValid = valid)
    }

    fun addChangeEventListener(listener: (ChangeEvent) -> Unit) {
        changeListeners.add(listener)
    }

    fun addFocusEventListener(listener: (FocusEvent) -> Unit) {
        focusListeners.add(listener)
    }

    fun addBlurEventListener(listener: (BlurEvent) -> Unit) {
        blurListeners.add(listener)
    }

    fun setRemoveDefaultStyles(remove: Boolean) {
        removeDefaultStyles = remove
        if (remove) editText.background = null
    }

    fun setTextColor(color: Int) = editText.setTextColor(color)

    fun setHintTextColor(color: Int) = editText.setHintTextColor(color)

    fun setTextSize(size: Float) = editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

    fun setTypeface(typeface: Typeface?) {
        editText.typeface = typeface
    }

    companion object {
        /** Forwards a focus change of the element's EditText to the element's focus or blur listeners. */
        @JvmStatic
        fun handleFocusChange(element: TextElement, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                val event = FocusEvent()
                element.focusListeners.toList().forEach { it(event) }
            } else {
                val event = BlurEvent()
                element.blurListeners.toList().forEach { it(event) }
            }
        }
    }
}
