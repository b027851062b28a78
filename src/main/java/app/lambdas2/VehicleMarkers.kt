/*
 * Builds map marker assets for vehicles: a walking-distance view annotation pinned to a map
 * feature, battery-ring bitmaps drawn over vehicle icons, bitmap-to-Image conversion for
 * annotation sources, and icon names derived from a VehicleMarker's state. vehicleIconName
 * resolves the special cases first and otherwise hands off to iconNameWithSuffixes. That method
 * joins the lowercase vehicle type, the battery bucket from percentSuffix and state suffixes into
 * one string. The object holds no mutable state, so its methods can be called in any order.
 */
package app.lambdas2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.mapbox.bindgen.DataRef
import com.mapbox.geojson.Feature
import com.mapbox.maps.AnnotatedFeature
import com.mapbox.maps.AnnotatedLayerFeature
import com.mapbox.maps.Image
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import compat.ColorCompat
import java.nio.ByteBuffer
import mapimages.ImageSources
import mapstyle.AnnotationSource
import app.map.vehicle.VehicleIconType
import app.map.vehicle.VehicleMarker
import app.map.vehicle.VehicleRole
import app.map.vehicle.VehicleType
import androidx.viewbinding.ViewBindings
import io.bratavo.voi.R

object VehicleMarkers {

	/**
	 * Pairs a threshold with a display label, listed from the highest threshold down.
	 */
	@JvmField
	val percentLabels = listOf(99 to "100+", 49 to "50+", 19 to "20+", 9 to "10+")

	/**
	 * Inflates R.layout.view_distance as an annotation tied to the feature's id in featureLayer,
	 * anchored at its bottom and shifted by OFFSET. It then writes the walking distance into it;
	 * with a null manager nothing is added.
	 */
	fun addWalkingDistanceAnnotation(viewAnnotationManager: ViewAnnotationManager?, vehicleFeature: Feature, featureLayer: String, OFFSET: Double) {

		val extenderView = viewAnnotationManager?.addViewAnnotation(
			R.layout.view_distance,

			viewAnnotationOptions {
				annotatedFeature(
					AnnotatedFeature.valueOf(AnnotatedLayerFeature.Builder().layerId(featureLayer).apply {
						featureId(vehicleFeature.id())
					}.build())
				)
				variableAnchors(listOf(ViewAnnotationAnchorConfig.Builder().apply {
					anchor(ViewAnnotationAnchor.BOTTOM)
					offsetY(OFFSET)
				}.build()))
				visible(true)
			}
		)

		extenderView?.apply {
			// Both child views are required; a missing one is reported by its resource name
			var missingId = R.id.walk_icon
			if (ViewBindings.findChildViewById<ImageView>(this, R.id.walk_icon) != null) {
				missingId = R.id.distance
				val distanceView = ViewBindings.findChildViewById<TextView>(this, R.id.distance)
				if (distanceView != null) {
					// The inflated root must be a ConstraintLayout
					this as ConstraintLayout
					// Shows " m" when the feature has no properties or no walking_distance entry.
					distanceView.text = vehicleFeature.properties()?.get("walking_distance")?.asString ?: " m"
					// Returning here is the only way past the exception below.
					return
				}
			}
			throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
		}
	}

	/**
	 * Maps a battery percentage to an icon suffix using ten-point buckets or four coarse ones. For
	 * example, 55 gives -60-percent with fineSteps and -75-percent without. Negative or over-100
	 * values fall through to -100-percent.
	 */
	fun percentSuffix(percent: Int, fineSteps: Boolean): String = if (fineSteps) {
		when (percent) {
			in 0..10 -> "-10-percent"
			in 11..20 -> "-20-percent"
			in 21..30 -> "-30-percent"
			in 31..40 -> "-40-percent"
			in 41..50 -> "-50-percent"
			in 51..60 -> "-60-percent"
			in 61..70 -> "-70-percent"
			in 71..80 -> "-80-percent"
			in 81..90 -> "-90-percent"
			else -> "-100-percent"
		}
	} else {
		when (percent) {
			in 0..18 -> "-10-percent"
			in 19..50 -> "-50-percent"
			in 51..89 -> "-75-percent"
			else -> "-100-percent"
		}
	}

	/**
	 * Draws the base icon at its intrinsic size, then a progress arc, the center icon and an
	 * optional corner badge. percent must be non-null or the arc step throws.
	 */
	fun createProgressBitmap(context: Context, @DrawableRes iconRes: Int, @DrawableRes centerIcon: Int, @DrawableRes badgeRes: Int?, percent: Int?, ringColor: Int): Bitmap {
		val icon = ColorCompat.getDrawable(context, iconRes)!!
		// Drawables without an intrinsic size are drawn on a 96-pixel side.
		val iw = if (icon.intrinsicWidth > 0) icon.intrinsicWidth else 96
		val ih = if (icon.intrinsicHeight > 0) icon.intrinsicHeight else 96

		val out = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(out)
		val cx: Float; val cy: Float; val ringRadius: Float; val strokeWidth: Float; val innerHalf: Float

		// Taller-than-wide icons use a 54-unit-wide grid with the ring centered 27 units from the
		// top, while others use a 48-unit grid centered in the bitmap. For example, a 96-wide
		// square icon gives scale 2, ringRadius 34.5, strokeWidth 3 and innerHalf 40.
		if (ih > iw) {
			val scale = iw / 54f
			cx = iw / 2f; cy = 27f * scale; ringRadius = 20.681f * scale; strokeWidth = 1.90909f * scale; innerHalf = 24.182f * scale
		} else {
			val scale = iw / 48f
			cx = iw / 2f; cy = ih / 2f; ringRadius = 17.25f * scale; strokeWidth = 1.5f * scale; innerHalf = 20f * scale
		}

		icon.setBounds(0, 0, iw, ih)
		icon.draw(canvas)

		val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			color = ringColor
			this.strokeWidth = strokeWidth
			strokeCap = Paint.Cap.ROUND
		}
		// Starts at the top (-90°) and sweeps clockwise, so 25 percent draws a 90° arc. With
		// useCenter false, only the stroke is drawn.
		canvas.drawArc(RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius), -90f, percent!! / 100f * 360f, false, ring)

		val center = ColorCompat.getDrawable(context, centerIcon)!!
		// Centers a square of side 2 × innerHalf on the ring center, truncating the edges to whole
		// pixels.
		center.setBounds((cx - innerHalf).toInt(), (cy - innerHalf).toInt(), (cx + innerHalf).toInt(), (cy + innerHalf).toInt())
		center.draw(canvas)

		if (badgeRes != null) {
			val size = ringRadius * 0.4f
			// 0.707 places the badge on the ring at 45° toward the upper right, with a half-size
			// of 0.4 × ringRadius.
			val bx = cx + (ringRadius * 0.707f); val by = cy - (ringRadius * 0.707f)
			val badge = ColorCompat.getDrawable(context, badgeRes)!!
			badge.setBounds((bx - size).toInt(), (by - size).toInt(), (bx + size).toInt(), (by + size).toInt())
			badge.draw(canvas)
		}

		return out
	}

	fun AnnotationSource.AnnotationSourceBuilder.addImageToBuilder(id: String, bitmap: Bitmap) {
		images.add(ImageSources.createImageSource(id, bitmap.toImage()))
	}

	/**
	 * Copies the pixels into a direct buffer of byteCount bytes, kept in the bitmap's own pixel
	 * layout.
	 */
	fun Bitmap.toImage(): Image {
		val buffer = ByteBuffer.allocateDirect(byteCount)
		copyPixelsToBuffer(buffer)
		return Image(width, height, DataRef(buffer))
	}

	fun Context.drawableToBitmap(drawableResId: Int): Bitmap {
		val drawable = ColorCompat.getDrawable(this, drawableResId)
		// A missing drawable yields 0×0 dimensions, which Bitmap.createBitmap rejects by throwing.
		val bitmap = Bitmap.createBitmap(drawable?.intrinsicWidth ?: 0, drawable?.intrinsicHeight ?: 0, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		drawable?.setBounds(0, 0, canvas.width, canvas.height)
		drawable?.draw(canvas)
		return bitmap
	}

	/**
	 * An active BIKE at 45 percent (coarse), selected, off the car map, gives
	 * bike-50-percent-selected-light.
	 */
	private fun VehicleMarker.iconNameWithSuffixes(isActive: Boolean, isCarMap: Boolean, fineSteps: Boolean): String {
		val percentSuffix = percentSuffix(this.batteryPercentage, fineSteps)
		// -dark appears only in the inactive name; active names signal car-map style only by
		// omitting -light.
		val styleSuffix = if (isCarMap) "-dark" else ""
		val vehicleName = this.vehicleType.toString().lowercase()

		if (!isActive) return "$vehicleName-inactive$styleSuffix$percentSuffix"

		val selectedSuffix = if (this.isSelected) "-selected" else ""
		val giftSuffix = if (this.isRebalanced) "-gift" else ""
		// Helmet is suppressed for rebalanced vehicles, so -gift and -helmet never appear
		// together.
		val helmetSuffix = if (this.isHelmetLocked && !this.isRebalanced) "-helmet" else ""
		val skiHolderSuffix = if (this.hasSkiHolder && this.vehicleType == VehicleType.BIKE) "-ski-holder" else ""
		// Requiring no ski holder keeps -ski-holder and -child-seat from both appearing.
		val isInactiveBike = this.hasChildSeat && !this.hasSkiHolder && this.vehicleType == VehicleType.BIKE
		val childSeatIcon = if (isInactiveBike) "-child-seat" else ""
		val finalStyleSuffix = if (!isCarMap && (this.isSelected || this.isReserved)) "-light" else ""

		// A reserved name keeps only the type, the battery bucket and the light style, dropping
		// every other state suffix.
		return if (this.isReserved) {
			"$vehicleName$percentSuffix-reserved$finalStyleSuffix"
		} else {
			"$vehicleName$percentSuffix$selectedSuffix$giftSuffix$helmetSuffix$skiHolderSuffix$childSeatIcon$finalStyleSuffix"
		}
	}

	/**
	 * Checks HYRE first, then host or guest role, and otherwise composes the suffixed name. These
	 * special names ignore the battery level and, apart from HYRE selection, every other state.
	 */
	fun VehicleMarker.vehicleIconName(isActive: Boolean = true, isCarMap: Boolean = false, fineSteps: Boolean): String {
		// Inactive vehicles always use the generic inactive icon
		if (isActive) {
			if (this.vehicleType == VehicleType.HYRE) {
				return if (this.isSelected) {
					VehicleIconType.HYRE_CAR_SELECTED.value
				} else {
					VehicleIconType.HYRE_CAR.value
				}
			}
			if (this.dalriTecIndicator == VehicleRole.HOST) {
				val vehicleName = this.vehicleType.toString().lowercase()
				return "$vehicleName-host"
			} else if (this.dalriTecIndicator == VehicleRole.GUEST) {
				val vehicleName = this.vehicleType.toString().lowercase()
				return "$vehicleName-guest"
			}
		}
		return iconNameWithSuffixes(isActive, isCarMap, fineSteps)
	}
}
