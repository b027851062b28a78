/*
 * Inflates a tips layout as this LinearLayout's child, then looks up four required children in a
 * fixed order and wraps them with the root in a binding. Construction throws NullPointerException
 * naming the first child not found, so the layout must contain all four.
 */
package com.jalrador.sdk2.inquiry.governmentid.captureTips

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.StaticCaptureTipsBinding
import views.ViewFinder

/**
 * Inflates the capture tips layout into this view and keeps its [StaticCaptureTipsBinding].
 */
internal class StaticCaptureTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: StaticCaptureTipsBinding

    init {
        // Inflated with attachToRoot false so the returned view is the layout root itself, which
        // is added explicitly and later cast to LinearLayout.
        val view = LayoutInflater.from(context).inflate(2131558864, this, false)
        addView(view)
        // Id of the child looked up last; reported if that child is missing.
        var missingId = 2131363030
        // The labelled run block returns the binding only when every lookup succeeds; any null
        // falls through to the throw below.
        binding = run bind@{
            val imageView = ViewFinder.findChildViewById(2131363030, view) as ImageView?
            if (imageView != null) {
                // Set before each lookup so a null result is reported by that child's id; for
                // example, a missing constraint layout reports this second id.
                missingId = 2131363032
                val constraintLayout = ViewFinder.findChildViewById(2131363032, view) as ConstraintLayout?
                if (constraintLayout != null) {
                    missingId = 2131364105
                    val firstTextView = ViewFinder.findChildViewById(2131364105, view) as TextView?
                    if (firstTextView != null) {
                        missingId = 2131364195
                        val secondTextView = ViewFinder.findChildViewById(2131364195, view) as TextView?
                        if (secondTextView != null) {
                            return@bind StaticCaptureTipsBinding(
                                view as LinearLayout,
                                imageView,
                                constraintLayout,
                                firstTextView,
                                secondTextView
                            )
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
