/*
 * Sealed hierarchy under h_2 with exactly two singleton subtypes, a_2 and b_3.
 */
package tx

sealed class b_2 : h_2() {
    object a_2 : b_2()

    object b_3 : b_2()
}
