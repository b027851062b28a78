package core.holder

/**
 * Joins the parts of a request value that callers read from separate resources, in the order given.
 */
object StringAssembler {
    fun assemble(vararg parts: String): String = parts.joinToString(separator = "")
}
