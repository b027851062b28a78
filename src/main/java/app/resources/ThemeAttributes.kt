package app.resources

import android.annotation.SuppressLint
import android.content.Context

/** Resolves resources the server names (e.g. a step's background image) to the app's resource ids. */
object ThemeAttributes {
    /** The id of the [kind] resource called [name] in the app's package, null when there is none. */
    @SuppressLint("DiscouragedApi")
    @JvmStatic
    fun resolveId(context: Context, name: String, kind: ResourceKind): Int? =
        context.resources.getIdentifier(name, kind.typeName, context.packageName).takeIf { it != 0 }
}
