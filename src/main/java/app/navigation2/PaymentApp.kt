/*
 * Payment apps the code can check for, each tied to the Android package name used for the install
 * lookup and store link.
 */
package app.navigation2

enum class PaymentApp(val packageName: String) {
    SWEDISH_BANKID("com.bankid.bus"),

    BANCONTACT("mobi.inthepocket.bcmc.bancontact"),

    CYRAZO("no.dnb.cyrazo"),

    MOBILEPAY_DK("dk.danskebank.mobilepay"),

    MOBILEPAY_FI("fi.danskebank.mobilepay")
}
