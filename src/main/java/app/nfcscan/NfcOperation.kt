/*
 * Lists NFC card operations, each with a raw string identifier and the number of passwords it
 * needs; only DlRead and MnDlCombinedRead need two.
 */
package app.nfcscan

enum class NfcOperation(
    val rawValue: String,
    val requiredPasswordCount: Int,
) {
    MnSignForAuth("mn_sign_for_auth", 1),
    MnSign("mn_sign", 1),
    MnReadWithVerNumberB("mn_read_with_ver_number_b", 1),
    MnRead("mn_read", 1),
    DlRead("dl_read", 2),
    MnDlRead("mn_dl_read", 1),
    MnDlCombinedRead("mn_dl_combined_read", 2),
    ResRead("res_read", 1);

    companion object {}
}
