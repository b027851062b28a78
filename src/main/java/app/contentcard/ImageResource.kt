package app.contentcard

import androidx.annotation.DrawableRes
import java.io.Serializable

/** A content card's icon: a drawable of the app. */
data class ImageResource(
    @DrawableRes val drawableResource: Int,
) : Serializable
