package enums

/** The constants of an enum class as an immutable list, in declaration order. */
class EnumEntries2<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), RandomAccess {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): E = entries[index]
}
