package vouchers

/** The claim BackendApi.claimVoucher sends; no caller in the tree builds one, so it names no fields yet. */
class VoucherClaim
