/*
 * Holds a zone's URL, title, subtitle and tagline, a Boolean open state, three display flags and
 * five callbacks. It passes them to ZoneComposables.zoneHeader when invoked with a Composer and an
 * Integer. The arguments go in constructor order, which differs from the order the fields are
 * declared: subtitle follows title, and showDirections follows isOpen. The outgoing flags are
 * fixed rather than taken from the constructor.
 */
package app.ride.ui;

import androidx.compose.runtime.Composer;

import app.compose.util.ComposeUtils;

import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ZoneInfoContent implements Function2 {
    public final URL url;
    public final String title;
    public final String tagline;
    /**
     * Boxed, so it can be null as well as true or false; it is handed to zoneHeader as is, without
     * unboxing.
     */
    public final Boolean isOpen;
    public final boolean isMapVisible;
    public final boolean isFavorite;
    public final Function0 onDirectionsClick;
    public final Function1 onSearch;
    public final Function0 onInfoClick;
    public final Function0 onRefresh;
    public final Function0 onClose;
    public final String subtitle;
    public final boolean showDirections;

     /**
      * fl is not stored, and none of the references are null-checked.
      */
     public ZoneInfoContent(URL url, String title, String subtitle, String tagline, Boolean isOpen, boolean showDirections, boolean isMapVisible, boolean isFavorite, Function0 onDirectionsClick, Function1 onSearch, Function0 onInfoClick, Function0 onRefresh, Function0 onClose, int fl) {
        this.url = url;
        this.title = title;
        this.subtitle = subtitle;
        this.tagline = tagline;
        this.isOpen = isOpen;
        this.showDirections = showDirections;
        this.isMapVisible = isMapVisible;
        this.isFavorite = isFavorite;
        this.onDirectionsClick = onDirectionsClick;
        this.onSearch = onSearch;
        this.onInfoClick = onInfoClick;
        this.onRefresh = onRefresh;
        this.onClose = onClose;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Boolean isOpen;
        final Function0 onRefresh;
        final Function0 onClose;
        Composer composer = (Composer)p1;
        p2 = (Integer)p2;
        ((Number)p2).intValue();
        // Always interleaveBits(1), so every invocation sends the same flag value regardless of
        // p2.
        int changedFlagsPadded = ComposeUtils.interleaveBits(1);
        isOpen = this.isOpen;
        onRefresh = this.onRefresh;
        onClose = this.onClose;
        ZoneComposables.zoneHeader(this.url, this.title, this.subtitle, this.tagline, isOpen, this.showDirections, this.isMapVisible, this.isFavorite, this.onDirectionsClick, this.onSearch, this.onInfoClick, onRefresh, onClose, (Composer)composer, changedFlagsPadded);
        return Unit.INSTANCE;
    }
}
