// Stand-in for the Klarna SDK's component type (declared nowhere in the tree): what a sign-in event comes from.
package com.selviren.mobile.sdk.api.component

interface KlarnaComponent
