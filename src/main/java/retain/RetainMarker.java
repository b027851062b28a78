package retain;

/**
 * Read by MainActivityComponent while it builds the view model key map, so that this class is
 * initialized (and kept) along with the keys; level carries no meaning of its own.
 */
public final class RetainMarker {
    public static int level;

    private RetainMarker() {
    }
}
