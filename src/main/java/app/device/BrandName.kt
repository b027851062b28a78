/*
 * Returns Build.BRAND with a lowercase first character title-cased using the US locale.
 */
package app.device

import android.os.Build
import java.util.Locale

object BrandName : () -> String {
    override fun invoke(): String {
        return Build.BRAND.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString()
        }
   }
}
