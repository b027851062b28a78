package colors

/** The first and sixth graph keys under their numbered names, the bases of ThemeColors' tones. */
object GraphColors {
    val graphKeyOne = GraphKeysB.graphKeyA
    val graphKeySix = GraphKeysB.graphKeyF
}
