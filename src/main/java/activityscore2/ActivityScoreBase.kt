/*
 * Abstract base combining lookups for the Ty field and query interfaces, settings edits on a
 * Jg.d_2 host, and a template for running one bound statement. Settings are never mutated in
 * place: V is copied into a builder, edited, and the rebuilt value is stored back. Subclasses
 * supply the query, the binding, byte processing and typeface handling, which bindAndExecute and
 * isSuccess call into. The companion builds an El.d_2 renderer from ordered plugins and
 * density-scaled spacing, and packs an alpha value into colors.
 */
package activityscore2

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet

import org.threeten.bp.temporal.UnsupportedTemporalTypeException

abstract class ActivityScoreBase() : Kg.c_2, Ty.h_2, Ty.e_2 {
    // The argument only selects this constructor; it carries no state.
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    /**
     * Throws ClassCastException unless the object is also a Jg.d_2. The block edits a builder
     * copied from V, and only the rebuilt result is written back.
     */
    override fun B(block: (Kg.b_2.a_2) -> Unit) {
        val plugin = this as Jg.d_2
        val builder = plugin.V.a()
        block(builder)
        plugin.V = builder.a()
    }

    /**
     * Gets the field's Ty.m_2 from h0 and passes it A(field) and the field. For an unsupported
     * Ty.a_2 field, h0 throws before A is used.
     */
    override fun D(field: Ty.i): Int = h0(field).a(A(field), field)

    /**
     * Sets e to true, but only rebuilds V when e is not already true.
     */
    override fun L() {
        val plugin = this as Jg.d_2
        val settings = plugin.V
        if (!settings.e) {
            val builder = settings.a()
            builder.e = true
            plugin.V = builder.a()
        }
    }

    /**
     * Fields that are not Ty.a_2 answer for themselves through c(this). A Ty.a_2 field must pass
     * Y, or UnsupportedTemporalTypeException is thrown.
     */
    override fun h0(field: Ty.i): Ty.m_2 =
        if (field !is Ty.a_2) {
            field.c(this)
        } else {
            when (!Y(field)) {
                true -> throw UnsupportedTemporalTypeException(
                    "Unsupported field: $field",
                )

                else -> field.f()
            }
        }

    /**
     * The three listed Ty.j_2 queries return null here. Every other query evaluates itself against
     * this object.
     */
    override fun l(query: Ty.k): Any? = when (query) {
        Ty.j_2.a,
        Ty.j_2.b,
        Ty.j_2.c,
        -> null
        else -> query.a(this)
    }

    /**
     * Returns the first type argument of the runtime class's direct superclass. If that superclass
     * is declared without type arguments, it throws IllegalArgumentException.
     */
    open fun resolveTypeArgument(): Type {
        val genericSuperClass = javaClass.genericSuperclass
        return when (genericSuperClass is ParameterizedType) {
            true -> (genericSuperClass as ParameterizedType).actualTypeArguments[0]
            else -> throw IllegalArgumentException(
                Bt.o_2.m(
                    "%s isn't parameterized",
                    genericSuperClass,
                ),
            )
        }
    }

    open fun getAlternateLabel(): String? = null

    open fun bindAndExecute(
        connection: d4.a_2,
        value: Any?,
    ) {
        // A null value skips the work. Otherwise the statement is compiled, bound and run once,
        // and use closes it even if binding or U1 throws.
        if (value == null) return
        val statement = connection.X1(getQuery())
        statement.use {
            bindStatement(statement, value)
            statement.U1()
        }
    }

    /**
     * Returns true only when processBytes returns exactly 0.
     */
    open fun isSuccess(
        result: Int,
        resId: Int,
        bytes: ByteArray?,
    ): Boolean = processBytes(result, resId, bytes) == 0

    open fun getAlternateName(): String? = null

    abstract fun applyTypeface(
        value: Typeface,
        resolved: Boolean,
    )

    abstract fun processBytes(
        first: Int,
        lower: Int,
        bytes: ByteArray?,
    ): Int

    abstract fun onValueChanged(scale: Int)

    abstract fun getQuery(): String

    abstract fun bindStatement(
        fillWithRatio: d4.b_2,
        querySize: Any,
    )

    companion object {
        @JvmField
        @Volatile
        var instance: qh.a_2.a? = null

        @JvmStatic
        fun createRenderer(ctx: Context): El.d_2 {
            val plugins = ArrayList<El.e_2>(3)
            val bufferType = TextView.BufferType.SPANNABLE
            plugins.add(Fl.p_2())
            plugins.add(Fl.p_2())
            if (plugins.isEmpty()) {
                throw IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them")
            }
            // Orders the plugins, putting every Fl.p_2 in front.
            val ordered = ArrayList<El.e_2>(plugins.size)
            val visiting = HashSet<El.e_2>(3)
            for (plugin in plugins) {
                // contains compares with equals, so a plugin equal to one already placed is
                // skipped.
                if (!ordered.contains(plugin)) {
                    if (visiting.contains(plugin)) {
                        throw IllegalStateException("Cyclic dependency chain found: $visiting")
                    }
                    visiting.add(plugin)
                    visiting.remove(plugin)
                    if (!ordered.contains(plugin)) {
                        if (Fl.p_2::class.java.isAssignableFrom(plugin.javaClass)) {
                            // Each Fl.p_2 is inserted at index 0, so a later one lands ahead of an
                            // earlier one. Other plugins follow in list order.
                            ordered.add(0, plugin)
                            continue
                        }
                        ordered.add(plugin)
                    }
                }
            }
            val parserBuilder = aj.b_2.a_2()
            val density = ctx.resources.displayMetrics.density
            val styleBuilder = Fl.r.a_2()
            // Converts dp to px with rounding. At density 2.0, 8 dp gives 16.5, which truncates to
            // 16; 24 dp gives 48, 4 dp gives 8 and 1 dp gives 2.
            styleBuilder.d = (8 * density + 0.5f).toInt()
            styleBuilder.a = (24 * density + 0.5f).toInt()
            val fourDp = (4 * density + 0.5f).toInt()
            styleBuilder.b = fourDp
            val oneDp = (1 * density + 0.5f).toInt()
            styleBuilder.c = oneDp
            styleBuilder.e = oneDp
            styleBuilder.f = fourDp
            val configBuilder = El.c_2.a_2()
            val visitorBuilder = El.i.a_2()
            val spanBuilder = El.f_2.a_2()
            // Plugins register visitors and spans in the final order, so the Fl.p_2 entries at the
            // front register first.
            for (plugin in ordered) {
                plugin.d(visitorBuilder)
                plugin.a(spanBuilder)
            }
            val style = Fl.r(styleBuilder)
            val spans = El.f_2(Collections.unmodifiableMap(spanBuilder.a))
            configBuilder.a = style
            configBuilder.g = spans
            // Any of b to f still null is given a default before the configuration is built.
            if (configBuilder.b == null) {
                configBuilder.b = bx.z_2()
            }
            if (configBuilder.c == null) {
                configBuilder.c = u8.a_2(8)
            }
            if (configBuilder.d == null) {
                configBuilder.d = El.b_2()
            }
            if (configBuilder.e == null) {
                configBuilder.e = Jl.a_2.a_3()
            }
            if (configBuilder.f == null) {
                configBuilder.f = B3.b_2()
            }
            val configuration = El.c_2(configBuilder)
            val visitor = El.h_2(visitorBuilder, configuration)
            return El.d_2(aj.b_2(parserBuilder), visitor, Collections.unmodifiableList(ordered))
        }

        // Keeps the color's low 24 RGB bits and puts alpha's low 8 bits on top. For example,
        // 0xFF336699 with alpha 128 gives 0x80336699.
        @JvmStatic
        fun withAlpha(
            color: Int,
            alpha: Int,
        ): Int = color and 16777215 or (alpha shl 24)
    }
}
