/*
 * Exposes the fallback haptic type through a companion property that reads
 * HapticFeedbackTypes.fallback.
 */
package app.haptics

import app.annotations.TypeMarker

@TypeMarker
public class HapticTypes {
    public companion object {
        public val fallback: Int
            get() = HapticFeedbackTypes.fallback
    }
}
