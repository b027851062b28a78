/*
 * Sealed hierarchy under h_2 with nine singleton subtypes and no state or behaviour of their own.
 */
package tx

sealed class c_2 : tx.h_2() {
    object a_2 : c_2()

    object b_2 : c_2()

    object c_3 : c_2()

    object d_2 : c_2()

    object e_2 : c_2()

    object f_2 : c_2()

    object g_2 : c_2()

    object h_2 : c_2()

    object i : c_2()
}
