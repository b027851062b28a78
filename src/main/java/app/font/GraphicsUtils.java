/*
 * Static wrappers: one nulls the bitmap decoder's preferred color space; the other subtracts a
 * path from the canvas clip.
 */
package app.font;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;

public final class GraphicsUtils {
   public static void clearColorSpace(BitmapFactory.Options options) {
      options.inPreferredColorSpace = null;
   }

   public static void clipPath(Canvas canvas, Path path) {
      canvas.clipOutPath(path);
   }
}
