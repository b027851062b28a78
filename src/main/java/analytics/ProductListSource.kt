package analytics

/** The screen from which the rider reached the product (pass, wallet) list. */
enum class ProductListSource {
    MENU,
    HOME,
    WALLET,
    VOI_PASS,
    VOI_AVAILABLE_PRODUCTS,
    VOI_PASS_LIST,
    FREE_RIDE,
    EDIT_PAYMENTS,
    DEEP_LINK,
    SCOOTER_PAIRED_CARD,
    OFFBOARDING,
    MAP_BANNER,
    DELETE_ACCOUNT,
    RECEIPTS,
}
