package app.ui.status

/**
 * Container is the tag's fill color; content is its text color.
 */
public class TagColors(public val containerColor: Long, public val contentColor: Long)
