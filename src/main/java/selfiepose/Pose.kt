package selfiepose

/** The way the face is turned in a selfie. */
enum class Pose {
    Center,
    Left,
    Right,
}
