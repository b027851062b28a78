// A stand-in for the map SDK's style image extension (not served; the code names it
// mapimages.ImageSources): a named image to add to the style.
package mapimages

import com.mapbox.maps.Image

object ImageSources {
    class ImageSource(val imageId: String, val image: Image)

    @JvmStatic
    fun createImageSource(imageId: String, image: Image) = ImageSource(imageId, image)
}
