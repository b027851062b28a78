package io.bratavo.oyster

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The oyster document model: a server-driven screen part. A document has a background per theme and
 * a tree of nodes (containers, text, icons, images, pay buttons); nodes carry the effects a tap runs
 * (open a screen, show another document, open a URL, track an event, close). [decode] reads one from
 * its JSON value tree.
 */
class Gen {

    /** Where a decode stands: [depth] is how deep in nested documents the decoded value sits. */
    class DecodeContext(val depth: Int)

    /** The themes a document carries values for. */
    enum class Theme {
        LIGHT,
        DARK,
    }

    /** A colour given per theme; a theme without one resolves to [Color.Unspecified]. */
    class ThemedColor(private val colors: Map<Theme, Color>) {
        fun resolve(theme: Theme): Color = colors[theme] ?: Color.Unspecified
    }

    /** A value given per theme, e.g. an icon; a theme without one resolves to null. */
    class Themed<T>(private val values: Map<Theme, T>) {
        fun resolve(theme: Theme): T? = values[theme]
    }

    /** A document: its background colour per theme and its content ([sdui], none for a theming-only one). */
    class ThemeSpec(val statusIconResolver: ThemedColor, val sdui: EmbedNode? = null)

    /** The root of a document's content. */
    class EmbedNode(val root: FlowChild)

    /** A node of a document's content tree. */
    sealed interface FlowChild

    typealias Component = FlowChild

    /**
     * A container laying out [children] by [arrangement]; sized per axis by [horizontalSizing] /
     * [verticalSizing] ([width] / [height] when EXACT, weight [stretch] when STRETCH).
     */
    class BlockNode(
        val children: List<FlowChild>,
        val arrangement: Arrangement,
        val horizontalAlignment: HorizontalAlignment,
        val verticalAlignment: VerticalAlignment,
        val horizontalSizing: Sizing,
        val verticalSizing: Sizing,
        val width: Int,
        val height: Int,
        val stretch: Int,
        val horizontalSpacing: Int,
        val verticalSpacing: Int,
        val padding: Padding,
        val background: ThemedColor,
        val cornerRadius: Int,
        val effects: List<Effect>,
    ) : FlowChild

    /** Padding in dp on each side. */
    class Padding(val start: Int, val end: Int, val top: Int, val bottom: Int)

    /** A small rounded label of text [children] on [background]. */
    class ChipNode(val children: List<ContentNode>, val background: ThemedColor, val effects: List<Effect>) : FlowChild

    /** Wrapping text of styled spans; line height is the largest span's size times [fontScale]. */
    class ParagraphNode(val children: List<ContentNode>, val fontScale: Double, val alignment: HorizontalAlignment) : FlowChild {
        /** The spans that run effects when tapped. */
        val links: List<NumberNode> get() = children.filterIsInstance<NumberNode>().filter { it.effects.isNotEmpty() }
        val effects: List<Effect> get() = links.flatMap { it.effects }
    }

    /** One line of styled spans of [fontSize]. */
    class TextNode(val children: List<ContentNode>, val fontSize: Int, val fontScale: Double) : FlowChild {
        val links: List<NumberNode> get() = children.filterIsInstance<NumberNode>().filter { it.effects.isNotEmpty() }
        val effects: List<Effect> get() = links.flatMap { it.effects }
    }

    /** An icon of [size] tinted with [color]. */
    class StatusIconData(val resolver: Themed<IconKey>, val color: ThemedColor, val size: Dp) : FlowChild

    /** A picture of a given size. */
    class SizedImageData(val resolver: Themed<VehicleModel>, val width: Dp, val height: Dp) : FlowChild

    /** A vehicle picture of a given size. */
    class VehicleModelData(val resolver: Themed<VehicleModel>, val width: Dp, val height: Dp) : FlowChild

    /** A picture as wide as its place, keeping its own aspect ratio. */
    class ImageData(val resolver: Themed<VehicleModel>) : FlowChild

    /** A platform pay button (Apple Pay) running [effects]; [flowChild] shows where the host has no such button. */
    class DataRow(val height: Int, val effects: List<Effect>, val flowChild: FlowChild?) : FlowChild

    /** A Google Pay button running [effects]; [flowChild] shows where the host has no such button. */
    class ScoreRow(val height: Int, val effects: List<Effect>, val flowChild: FlowChild?) : FlowChild

    /** A piece of inline text. */
    sealed interface ContentNode

    /** A text span with its style; tapping it runs [effects] (a link when there are any). */
    class NumberNode(
        val text: String,
        val fontSize: Int,
        val weight: FontWeightLevel,
        val italic: Boolean,
        val underline: Boolean,
        val strike: Boolean,
        val color: ThemedColor,
        val effects: List<Effect>,
    ) : ContentNode {
        val links: List<Effect> get() = effects
    }

    enum class FontWeightLevel { W100, W200, W300, W400, W500, W600, W700, W800, W900 }

    /** What a tap on a node asks the host to do. */
    sealed interface Effect

    class OpenScreen(val destination: String) : Effect
    class ShowSheet(val sheet: ThemedColorHolder, val presentation: PresentationKind) : Effect
    class ShowEmbed(val embed: ThemeSpec?, val presentation: PresentationKind) : Effect
    class OpenUrlData(val url: String, val header: ThemeSpec?, val footer: ThemeSpec?, val presentation: PresentationKind) : Effect
    data object CloseEffect : Effect
    data object DismissEffect : Effect
    class OpenLinkData(val url: String) : Effect
    class Tracking(val event: String, val properties: Map<String, Any?>?) : Effect

    /** An action the host carries out itself, named by [uri] (e.g. .../actions/set-payg-pricing-preference?selected_option=...). */
    class ActionEffect(val uri: String) : Effect

    /** The icon assets a document can name; IconAssetParser maps the wire names to these. */
    enum class IconKey {
        STOPWATCH_PADLOCK,
        FILLED_CIRCLE_BUSINESS,
        FILLED_DISCOUNT,
        MENU_DOTS,
        ARROW_RIGHT,
        ARROW_SWOOP,
        ARROW_UP,
        BATTERY25,
        BATTERY50,
        BATTERY75,
        ARROW_DOWN,
        ARROW_LEFT,
        CHEVRON_RIGHT,
        LOCKED,
        CHEVRON_LARGE_DOWN,
        CHEVRON_LARGE_LEFT,
        WALLET,
        ALERT_ERROR,
        CLOCK_WITH_COINS,
        BATTERY100,
        UNLOCKED,
        DISTANCE_PRICE,
        CALENDAR,
        ALERT_QUESTION,
        BIKE,
        PLUS,
        CHECK,
        CROSS,
        FILLED_CIRCLE_RESERVATION,
        FILLED_VALID,
        QR_CODE,
        ALERT_WARNING,
        CHEVRON_UP,
        CHEVRON_LARGE_RIGHT,
        CHEVRON_DOWN,
        CHEVRON_LEFT,
        ARROW_RETURN,
        FILLED_CIRCLE_PERCENTAGE,
        CHEVRON_LARGE_UP,
        STOPWATCH,
        BRIEFCASE,
        FILLED_ACTIVE,
        ALERT_INFO,
        SCOOTER,
        FILLED_CIRCLE_PAUSE,
    }

    /** The vehicle pictures a document can name ([resourceId]: the drawable); RasterImageAssetParser maps the wire names to these. */
    enum class VehicleModel(val resourceId: Int) {
        EBIKE_E4(2131232583),
        EBIKE_E4_X(2131232584),
        EBIKE_EL_1(2131232585),
        SCOOTER_V4(2131232586),
        SCOOTER_V5(2131232587),
        SCOOTER_V8(2131232588),
        SCOOTER_V9(2131232589),
    }

    /** How a container lays out its children. */
    enum class Arrangement {
        ROW,
        ROW_WRAP,
        COLUMN,
        STACK,
    }

    /** Where a child sits across a container's width. */
    enum class HorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT,
    }

    /** Where a child sits across a container's height. */
    enum class VerticalAlignment {
        TOP,
        MIDDLE,
        BOTTOM,
    }

    /** How a node is sized along one axis: as small as its content, filling the space, or an exact size. */
    enum class Sizing {
        SHRINK,
        STRETCH,
        EXACT,
    }

    /** How a screen a document opens is presented. */
    enum class PresentationKind {
        PUSH,
        FULL_SHEET,
        FLEX_SHEET,
        DIALOG,
    }

    /** A document value that does not fit its field; [path] names the field. */
    class ParseException(message: String, val path: String) : Exception("$message at $path")

    companion object {

        private val icons = IconAssetParserImpl(Gen())
        private val rasterImages = RasterImageAssetParserImpl(Gen())

        /**
         * Decodes a document given as a JSON value tree (maps, lists, strings, numbers) at [path].
         * Its "background" is one colour for every theme or an object with a colour per theme
         * ("light", "dark"); a document without one has no background colour. Its "content" is the
         * root node ([parseNode]); a document without one draws nothing.
         */
        fun decode(value: Any?, path: String, context: DecodeContext): ThemeSpec {
            if (value !is Map<*, *>) throw ParseException("invalid value for document", path)
            val colors = parseThemedColor(value["background"], "$path.background")
            val content = value["content"]?.let { EmbedNode(parseNode(it, "$path.content", context)) }
            return ThemeSpec(colors, content)
        }

        /** A colour written "#RRGGBB" or "#AARRGGBB"; anything else throws [ParseException] naming [path]. */
        fun parseColor(value: Any?, path: String): Color {
            val hex = (value as? String)?.takeIf { it.startsWith("#") && (it.length == 7 || it.length == 9) }?.substring(1)
            val argb = hex?.toLongOrNull(16) ?: throw ParseException("invalid value for color", path)
            return Color(if (hex.length == 6) argb or 0xFF000000L else argb)
        }

        /** One colour for every theme, a colour per theme ("light", "dark"), or none when absent. */
        private fun parseThemedColor(value: Any?, path: String): ThemedColor = ThemedColor(parseThemed(value, path, ::parseColor))

        /** One value for every theme or an object with a value per theme; a value [parse] maps to null is left out. */
        private fun <T : Any> parseThemed(value: Any?, path: String, parse: (Any?, String) -> T?): Map<Theme, T> = when (value) {
            null -> emptyMap()
            is Map<*, *> -> Theme.entries.mapNotNull { theme ->
                val key = theme.name.lowercase()
                value[key]?.let { parse(it, "$path.$key") }?.let { theme to it }
            }.toMap()
            else -> parse(value, path)?.let { parsed -> Theme.entries.associateWith { parsed } } ?: emptyMap()
        }

        /**
         * A node: an object whose "type" names its kind ("block", "chip", "paragraph", "text", "icon",
         * "image", "vehicle", "apple_pay_button", "google_pay_button"); another type throws
         * [ParseException].
         */
        fun parseNode(value: Any?, path: String, context: DecodeContext): FlowChild {
            val node = value as? Map<*, *> ?: throw ParseException("invalid value for node", path)
            val effects = parseEffects(node["effects"], "$path.effects", context)
            return when (node["type"]) {
                "block" -> {
                    val (horizontalSizing, width) = parseSizing(node["width"], "$path.width")
                    val (verticalSizing, height) = parseSizing(node["height"], "$path.height")
                    BlockNode(
                        children = parseList(node["children"], "$path.children") { item, itemPath -> parseNode(item, itemPath, context) },
                        arrangement = parseEnum(node["arrangement"], "$path.arrangement", Arrangement.COLUMN),
                        horizontalAlignment = parseEnum(node["horizontal_alignment"], "$path.horizontal_alignment", HorizontalAlignment.LEFT),
                        verticalAlignment = parseEnum(node["vertical_alignment"], "$path.vertical_alignment", VerticalAlignment.TOP),
                        horizontalSizing = horizontalSizing,
                        verticalSizing = verticalSizing,
                        width = width,
                        height = height,
                        stretch = parseInt(node["stretch"], "$path.stretch", 1),
                        horizontalSpacing = parseInt(node["horizontal_spacing"], "$path.horizontal_spacing", 0),
                        verticalSpacing = parseInt(node["vertical_spacing"], "$path.vertical_spacing", 0),
                        padding = parsePadding(node["padding"], "$path.padding"),
                        background = parseThemedColor(node["background"], "$path.background"),
                        cornerRadius = parseInt(node["corner_radius"], "$path.corner_radius", 0),
                        effects = effects,
                    )
                }
                "chip" -> ChipNode(parseSpans(node["spans"], "$path.spans", context), parseThemedColor(node["background"], "$path.background"), effects)
                "paragraph" -> ParagraphNode(
                    parseSpans(node["spans"], "$path.spans", context),
                    parseDouble(node["line_height"], "$path.line_height", 1.0),
                    parseEnum(node["alignment"], "$path.alignment", HorizontalAlignment.LEFT),
                )
                "text" -> TextNode(
                    parseSpans(node["spans"], "$path.spans", context),
                    parseInt(node["font_size"], "$path.font_size", 14),
                    parseDouble(node["line_height"], "$path.line_height", 1.0),
                )
                "icon" -> StatusIconData(
                    Themed(parseThemed(node["asset"], "$path.asset", icons)),
                    parseThemedColor(node["color"], "$path.color"),
                    parseInt(node["size"], "$path.size", 24).dp,
                )
                "image" -> {
                    val images = Themed(parseThemed(node["asset"], "$path.asset", rasterImages))
                    if (node["width"] == null && node["height"] == null) ImageData(images)
                    else SizedImageData(images, parseInt(node["width"], "$path.width", 0).dp, parseInt(node["height"], "$path.height", 0).dp)
                }
                "vehicle" -> VehicleModelData(
                    Themed(parseThemed(node["model"], "$path.model", rasterImages)),
                    parseInt(node["width"], "$path.width", 0).dp,
                    parseInt(node["height"], "$path.height", 0).dp,
                )
                "apple_pay_button" -> DataRow(
                    parseInt(node["height"], "$path.height", 0),
                    effects,
                    node["fallback"]?.let { parseNode(it, "$path.fallback", context) },
                )
                "google_pay_button" -> ScoreRow(
                    parseInt(node["height"], "$path.height", 0),
                    effects,
                    node["fallback"]?.let { parseNode(it, "$path.fallback", context) },
                )
                else -> throw ParseException("invalid value for node type", "$path.type")
            }
        }

        /** A text span: "text" and its style ("font_size", "weight" 100-900, "italic", "underline", "strike", "color", "effects"). */
        private fun parseSpans(value: Any?, path: String, context: DecodeContext): List<ContentNode> =
            parseList(value, path) { item, itemPath ->
                val span = item as? Map<*, *> ?: throw ParseException("invalid value for span", itemPath)
                NumberNode(
                    text = span["text"] as? String ?: throw ParseException("invalid value for text", "$itemPath.text"),
                    fontSize = parseInt(span["font_size"], "$itemPath.font_size", 14),
                    weight = parseInt(span["weight"], "$itemPath.weight", 400).let { weight ->
                        FontWeightLevel.entries.firstOrNull { it.name == "W$weight" } ?: throw ParseException("invalid value for weight", "$itemPath.weight")
                    },
                    italic = span["italic"] == true,
                    underline = span["underline"] == true,
                    strike = span["strike"] == true,
                    color = parseThemedColor(span["color"], "$itemPath.color"),
                    effects = parseEffects(span["effects"], "$itemPath.effects", context),
                )
            }

        /**
         * Effects, each an object whose "type" names it: "open_screen" (destination), "show_sheet"
         * (document, presentation), "show_embed" (optional document, presentation), "open_url" (url,
         * optional header and footer documents, presentation), "close", "dismiss", "open_link" (url),
         * "track" (event, properties), "action" (uri). Shown documents are decoded one level deeper.
         */
        private fun parseEffects(value: Any?, path: String, context: DecodeContext): List<Effect> =
            parseList(value, path) { item, itemPath ->
                val effect = item as? Map<*, *> ?: throw ParseException("invalid value for effect", itemPath)
                val nested = DecodeContext(context.depth + 1)
                fun document(key: String) = effect[key]?.let { decode(it, "$itemPath.$key", nested) }
                fun presentation() = parseEnum(effect["presentation"], "$itemPath.presentation", PresentationKind.PUSH)
                fun url() = effect["url"] as? String ?: throw ParseException("invalid value for url", "$itemPath.url")
                when (effect["type"]) {
                    "open_screen" -> OpenScreen(effect["destination"] as? String ?: throw ParseException("invalid value for destination", "$itemPath.destination"))
                    "show_sheet" -> ShowSheet(
                        ThemedColorHolder(document("document") ?: throw ParseException("invalid value for document", "$itemPath.document")),
                        presentation(),
                    )
                    "show_embed" -> ShowEmbed(document("document"), presentation())
                    "open_url" -> OpenUrlData(url(), document("header"), document("footer"), presentation())
                    "close" -> CloseEffect
                    "dismiss" -> DismissEffect
                    "open_link" -> OpenLinkData(url())
                    "track" -> Tracking(
                        effect["event"] as? String ?: throw ParseException("invalid value for event", "$itemPath.event"),
                        (effect["properties"] as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value },
                    )
                    "action" -> ActionEffect(effect["uri"] as? String ?: throw ParseException("invalid value for uri", "$itemPath.uri"))
                    else -> throw ParseException("invalid value for effect type", "$itemPath.type")
                }
            }

        /** "shrink", "stretch" or a size in dp (EXACT); absent is SHRINK. */
        private fun parseSizing(value: Any?, path: String): Pair<Sizing, Int> = when (value) {
            null, "shrink" -> Sizing.SHRINK to 0
            "stretch" -> Sizing.STRETCH to 0
            is Number -> Sizing.EXACT to value.toInt()
            else -> throw ParseException("invalid value for sizing", path)
        }

        /** One number for every side or an object with "start", "end", "top", "bottom". */
        private fun parsePadding(value: Any?, path: String): Padding = when (value) {
            is Map<*, *> -> Padding(
                parseInt(value["start"], "$path.start", 0),
                parseInt(value["end"], "$path.end", 0),
                parseInt(value["top"], "$path.top", 0),
                parseInt(value["bottom"], "$path.bottom", 0),
            )
            else -> parseInt(value, path, 0).let { Padding(it, it, it, it) }
        }

        /** An enum constant written in lower case ("row_wrap"); absent gives [default]. */
        private inline fun <reified E : Enum<E>> parseEnum(value: Any?, path: String, default: E): E = when (value) {
            null -> default
            else -> enumValues<E>().firstOrNull { it.name.lowercase() == value } ?: throw ParseException("invalid value for ${E::class.simpleName}", path)
        }

        private fun parseInt(value: Any?, path: String, default: Int): Int = when (value) {
            null -> default
            is Number -> value.toInt()
            else -> throw ParseException("invalid value for int", path)
        }

        private fun parseDouble(value: Any?, path: String, default: Double): Double = when (value) {
            null -> default
            is Number -> value.toDouble()
            else -> throw ParseException("invalid value for double", path)
        }

        /** A list whose items [parse] reads, each at "[path][index]"; absent is empty. */
        private fun <T> parseList(value: Any?, path: String, parse: (Any?, String) -> T): List<T> = when (value) {
            null -> emptyList()
            is List<*> -> value.mapIndexed { index, item -> parse(item, "$path[$index]") }
            else -> throw ParseException("invalid value for list", path)
        }
    }
}
