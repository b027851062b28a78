/*
 * Holds a loading-indicator button and a text view as one value.
 */
package app.inquiry.components

import android.widget.TextView
import com.jalrador.sdk2.inquiry.shared.ui.ButtonWithLoadingIndicator

internal class ButtonViews(val button: ButtonWithLoadingIndicator, val textView: TextView)
