/*
 * Serial descriptor whose element data is copied once from a ClassSerialDescriptorBuilder into
 * arrays that share one element index. For each index, f holds the name, g the descriptor, h the
 * annotations and i_3 the optional flag, while j maps a name back to its index. The
 * SerialDescriptor getters read these arrays directly, so an index outside the builder's lists
 * throws. Equality and hashing rest on the serial name and type parameters, and equality also
 * compares each element's descriptor by serial name and kind.
 */
package tx

import Av.G_2
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import vx.m_2
import vx.r0_2

/**
 * Element count comes from c as passed in, not from the number of names in the builder.
 */
class d_2(
        serialName: String,
        kind: h_2,
        val c: Int,
        typeParameters: List<SerialDescriptor>,
        builder: ClassSerialDescriptorBuilder
) : SerialDescriptor, m_2 {

    val a: String = serialName
    val b: h_2 = kind
    val d: List<Annotation> = builder.b
    /**
     * Backs a(), which returns the element names as a set, so repeated names appear once.
     */
    val e: HashSet<String>
    val f: Array<String>
    val g: Array<SerialDescriptor>
    val h: Array<List<Annotation>>
    val i_3: BooleanArray
    val j: Map<String, Int>
    val k: Array<SerialDescriptor>

    init {
        val names = builder.c


        e = names.toHashSet()
        f = names.toTypedArray()

        // Element descriptors, converted by r0_2.b, in builder order so that g[i] pairs with f[i].
        g = r0_2.b(builder.e)
        h = builder.f.toTypedArray()
        i_3 = builder.g.toBooleanArray()

        // Element name -> element index
        j = f.withIndex().map { (index, element) -> element to index }.toMap()

        k = r0_2.b(typeParameters)
    }

    // Hash of the serial name and type parameters, computed once
    val l: Lazy<Int> = lazy {
        // Only the name and type parameters go into the hash, so two instances that equals accepts
        // always hash alike; instances that differ only in their elements may still collide.
        31 * a.hashCode() + k.contentHashCode()
    }

    override fun a(): Set<String> = e

    override val serialName: String get() = a


    override val kind: h_2 get() = b

    /**
     * Fixed to false: this descriptor never reports itself as nullable or inline.
     */
    override val isNullable: Boolean get() = false

    // -3 marks an unknown element name
    override fun getElementIndex(name: String): Int = j[name] ?: -3

    override val elementsCount: Int get() = c

    override fun getElementName(index: Int): String = f[index]

    override fun getElementAnnotations(index: Int): List<Annotation> = h[index]

    override val annotations: List<Annotation> get() = d

    override fun getElementDescriptor(index: Int): SerialDescriptor = g[index]

    override val isInline: Boolean get() = false

    override fun isElementOptional(index: Int): Boolean = i_3[index]

    override fun hashCode(): Int = l.value

    /**
     * Elements are compared one level deep, by serial name and kind only, so their annotations,
     * optional flags and nested element structure do not affect equality.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is d_2 -> false
        a != other.serialName -> false
        !k.contentEquals(other.k) -> false
        other.elementsCount != c -> false
        else -> (0 until c).none { index ->
            g[index].serialName != other.getElementDescriptor(index).serialName ||
                    g[index].kind != other.getElementDescriptor(index).kind
        }
    }

    override fun toString(): String = G_2.q(this)
}
