package com.telrofen.welcome_sdk.ui.phone_number

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import phoneformat.AsYouTypeFormatter
import java.util.Locale

class MyPhoneNumberFormattingTextWatcher : TextWatcher {
    private val phoneUtil: PhoneNumberUtil
    private val formatter: AsYouTypeFormatter

    // Flag denotes we're processing a selfChange by TextWatcher callbacks.
    private var formatting = false

    // Set once the user edits separators; formatting stays off until the text is a single character again.
    private var deleting = false

    private var pendingReset = false

    /**
     * Construct a formatting text watcher for the specified country.
     * @param context the context
     * @param countryCode the ISO 3166-1 two-letter country code that indicates the country/region
     */
    constructor(context: Context, countryCode: String? = Locale.getDefault().country) {
        // Throws IllegalArgumentException for a null country code, before any formatter is built.
        requireNotNull(countryCode)
        phoneUtil = PhoneNumberUtil.createInstance(context)
        formatter = AsYouTypeFormatter(countryCode, phoneUtil)
    }

    private fun formatNextChar(nextChar: Char, withNewLine: Boolean): String {
        val result = if(withNewLine) formatter.inputDigit(nextChar, true) else formatter.inputDigit(nextChar, false)
        formatter.formatted = result
        // A null result from inputDigit throws NullPointerException here.
        return result!!
    }

    /**
     * Replays the non-separators into a cleared formatter, one step behind, so the last one at or
     * before the cursor is flagged; "12-3|4" flags 3. Returns null when there are none.
     */
    private fun formatInput(s: CharSequence, selection: Int): String? {
        val indexBeforeCursor = selection - 1
        formatter.clear()
        var char = '\u0000'
        var isNewLine = false
        s.forEachIndexed { index, c ->
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (char != '\u0000') {
                    formatNextChar(char, isNewLine)
                    isNewLine = false
                }
                char = c
            }
            if (index == indexBeforeCursor) {
                isNewLine = true
            }
        }
        return if (char != '\u0000') {
            formatNextChar(char, isNewLine)
        } else null
    }

    private fun hasSeparatorInRange(s: CharSequence, start: Int, count: Int): Boolean {
        val limit = start + count
        for (i in start until limit) {
            val c = s[i]
            if (!PhoneNumberUtils.isNonSeparator(c)) {
                return true
            }
        }
        return false
    }

    @Synchronized
    override fun afterTextChanged(s: Editable) {
        if (deleting) {
            deleting = s.length != 1
            return
        }

        if (formatting) {
            return
        }

        // The text watcher is in a consistent state and we need to format it
        val cursorPosition = Selection.getSelectionEnd(s)
        val formatted = formatInput(s, cursorPosition)
        formatted?.let {
            val formatter = formatter
            var selectionIndex = if (formatter.isCursorTracked) 0 else formatter.lastPosition
            if (formatter.isCursorTracked) {
                // Discount the non-separators and get the last raw cursor position.
                var i = 0
                // Walks formatted until positionCount raw characters match; with rawInput 12345,
                // formatted "(123) 45" and positionCount 4, the cursor lands at 7, after the 4.
                while (i < formatter.positionCount && selectionIndex < formatter.formatted.length) {
                    if (formatter.rawInput[i] == formatter.formatted[selectionIndex]) {
                        i++
                    }
                    selectionIndex++
                }
            }
            // Replacing s re-enters these callbacks, and this flag makes them return so the new
            // text is not formatted again.
            formatting = true
            s.replace(0, s.length, formatted, 0, formatted.length)
            // selectionIndex is an offset into formatted, so it is applied only if the text now
            // equals it exactly.
            if (formatted == s.toString()) {
                Selection.setSelection(s, selectionIndex)
            }
            formatting = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (formatting || deleting) {
            return
        }
        // Removing a separator turns formatting off until the text is one character long.
        if (count > 0 && hasSeparatorInRange(s, start, count)) {
            stopFormatting()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Stop formatting when the inserted text contains a separator.
        if (formatting || deleting) {
            return
        }

        if (count > 0 && hasSeparatorInRange(s, start, count)) {
            stopFormatting()
        }
    }

    private fun stopFormatting() {
        deleting = true
        formatter.clear()
    }

}
