/*
 * Builds the branding logo view for a BrandingComponent, or returns null when showBranding is
 * false, and registers a render-context callback that sets the logo on that view again.
 */
package app.inquiry.components

import com.google.android.material.imageview.ShapeableImageView
import dimens.dpToPx

internal fun BrandingComponent.createBrandingImage(context: ComponentRenderContext): ShapeableImageView? {
    if (!showBranding) {
        return null
    }

    val brandingImageView = ShapeableImageView(context.context).apply {
        setImageResource(R.drawable.branding_logo)
        adjustViewBounds = true
        contentDescription = this@createBrandingImage.contentDescription

        // Extra top padding above the branding image
        setPadding(paddingLeft, 16.0.dpToPx.toInt(), paddingRight, paddingBottom)
    }
    // The lambda captures this exact view, so running it touches the returned instance.
    context.callbacks += {
        brandingImageView.setImageResource(R.drawable.branding_logo)
    }
    return brandingImageView
}
