// Stand-in for the Klarna SDK's sign-in token (declared nowhere in the tree): the tokens a sign-in gives.
package com.selviren.mobile.sdk.api.signin.model

class KlarnaSignInToken(val idToken: String?, val refreshToken: String?)
