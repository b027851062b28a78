package photoupload

/** The encoding of an image the app compresses and uploads. */
enum class ImageFormat {
    JPG,
    PNG,
    WEBP,
}
