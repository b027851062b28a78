// A stand-in for the map SDK's style-extension builder (not served; the code names it
// mapstyle.AnnotationSource): the images a style gets added when it loads.
package mapstyle

import mapimages.ImageSources

class AnnotationSource private constructor(val images: List<ImageSources.ImageSource>) {
    class AnnotationSourceBuilder {
        val images = ArrayList<ImageSources.ImageSource>()

        fun build() = AnnotationSource(images.toList())
    }
}
