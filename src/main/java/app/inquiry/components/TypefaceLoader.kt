/*
 * Resolves a font name to a Typeface, trying the fonts asset folder first and a font resource
 * second. Every outcome is stored in TypefaceCache under the name plus .ttf.
 */
package app.inquiry.components

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.font.TypefaceCache
import com.fullstory.FS
import util.ResourceKind
import util.ThemeAttributes

object TypefaceLoader {

    /**
     * Loads a typeface from the font assets or, failing that, from font resources. Results,
     * including misses, are kept in a global cache.
     */
    @JvmStatic
    fun loadTypeface(context: Context, fontName: String): Typeface? {
        val fontNameWithAssetsFileExtension = "$fontName.ttf"
        val typeface: Typeface? =
            if (TypefaceCache.typefaces.containsKey(fontNameWithAssetsFileExtension)) {
                TypefaceCache.typefaces[fontNameWithAssetsFileExtension]
            } else {
                // For the name Body, the key is Body.ttf, the asset path is fonts/Body.ttf, and
                // the resource lookup uses plain Body.
                val assetFonts = context.assets.list("fonts")
                if (assetFonts != null && fontNameWithAssetsFileExtension in assetFonts) {
                    // A load failure from either source becomes null, which is then cached like
                    // any other result.
                    try {
                        FS.typefaceCreateFromAsset(
                                context.assets,
                                "fonts/$fontNameWithAssetsFileExtension"
                            )
                    } catch (ex: Exception) {
                        null
                    }
                } else {
                    ThemeAttributes.resolveResourceId(context, fontName, ResourceKind.Font)
                        ?.let { resId ->
                            try {
                                ResourcesCompat.getFont(context, resId)
                            } catch (ex: Exception) {
                                null
                            }
                        }
                }
            }
        TypefaceCache.typefaces[fontNameWithAssetsFileExtension] = typeface
        return typeface
    }
}
