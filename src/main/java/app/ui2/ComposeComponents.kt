/*
 * Builds the composable pieces of a text context menu. PopupMenu keeps one item builder per set of
 * menu data, actions and context, and hands it to ContextMenuItems. Layout shows a focusable Popup
 * placed by a provider built from the positioner source and anchor, and routes dismissal to the
 * menu actions. Scaffold wraps content in MenuLayout with the default style and the alternate
 * render lambda. TintedIcon resolves a theme attribute to a drawable and paints it at icon size.
 * Each remember call is keyed, so builders, providers and filters are rebuilt only when their
 * inputs change.
 */
package app.ui2

import app.actions.MultiActionLambda
import android.os.Build
import androidx.annotation.AttrRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import callbacks.DismissLambda
import kotlin.jvm.internal.FunctionReferenceImpl
import menuitems.ContextMenuDefaults
import app.text.ContextMenuItems
import menuitems.MenuPositioner
import menulayout.DefaultMenuStyle
import menulayout.MenuLayout
import menulayout.MenuPopupContent
import menulayout.PositionerSource
import positioning.ContextMenuLayoutPosition
import textmenu.MenuActions
import textmenu.TextContextMenuData
import textmenu.TextContextMenuItem

object ComposeComponents {
	/**
	 * Focusable, so the popup can take focus and key events; every Layout call shares this one
	 * instance.
	 */
	@JvmField
	val popupProperties = PopupProperties(focusable = true)

	@JvmStatic
	@Composable
	fun PopupMenu(menuActions: MenuActions, data: TextContextMenuData) {
		// Below API level 28 no context is read, and the builder receives null instead.
		val context = if (Build.VERSION.SDK_INT >= 28) LocalContext.current else null
		// The builder is rebuilt only when data, actions or context change, so recompositions
		// otherwise reuse the same instance.
		val onBuild = remember(data, menuActions, context) { MultiActionLambda(data, context, menuActions, 1) }
		ContextMenuItems(builder = onBuild)
	}

	@JvmStatic
	@Composable
	fun TintedIcon(color: Color, @AttrRes id: Int) {
		val context = LocalContext.current
		// Resolves the drawable referenced by the theme attribute; -1 when it is not set.
		val resId = remember(id, context) {
			context.obtainStyledAttributes(intArrayOf(id)).getResourceId(0, -1)
		}.takeIf { it != -1 } ?: return
		// Reached only when the attribute resolved to a drawable; otherwise the composable returns
		// without drawing anything.
		val painter = painterResource(resId)
		// Color.Unspecified gives a null filter, so the drawable keeps its own colors; any other
		// color tints it.
		val colorFilter = remember(color) { if (color == Color.Unspecified) null else ColorFilter.tint(color) }
		Box(
			Modifier.size(ContextMenuDefaults.iconSize)
				.paint(painter, contentScale = ContentScale.c, colorFilter = colorFilter),
		)
	}

	@JvmStatic
	@Composable
	fun Layout(menuActions: MenuActions, positionerSource: PositionerSource, anchor: () -> LayoutCoordinates?) {
		// Keyed on positionerSource only, so passing a new anchor lambda by itself does not
		// rebuild the provider.
		val positionProvider = remember(positionerSource) {
			PositionProvider(MenuPositioner(ContextMenuLayoutPosition(2, positionerSource, anchor)))
		}
		// The dismiss callback is rebuilt only when menuActions changes.
		val onDismiss = remember(menuActions) { DismissLambda(menuActions, 11) }
		Popup(
			popupPositionProvider = positionProvider,
			onDismissRequest = onDismiss,
			properties = popupProperties,
			content = { MenuPopupContent(positionerSource, menuActions) },
		)
	}

	@JvmStatic
	@Composable
	fun Scaffold(modifier: Modifier, content: @Composable () -> Unit) {
		MenuLayout(modifier, DefaultMenuStyle, ComposableLambdas.renderContentAlt, content)
	}

	/**
	 * A function reference bound to a receiver; invoking it casts that receiver to
	 * PositionerSource and returns its current value. Any other receiver type throws
	 * ClassCastException.
	 */
	class ReceiverFunction(
		arity: Int,
		receiver: Any?,
		owner: Class<*>,
		name: String,
		signature: String,
		flags: Int,
	) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
		override fun invoke(): Any? {
			return (receiver as PositionerSource).currentValue()
		}
	}

	// Draws the item's icon tinted with the given color.
	@JvmStatic
	fun colorContent(item: TextContextMenuItem): @Composable (Color) -> Unit = { color ->
		TintedIcon(color, item.leadingIcon)
	}
}
