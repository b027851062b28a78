/*
 * Defers one of eight conversions of a stored string until invoked, with the branch chosen by a
 * fixed integer kind. Each branch passes the same string to a different factory or helper and
 * returns its result untyped.
 */
package ui

import navigation.NavDeepLink

import com.braze.BrazeUser
import com.braze.images.DefaultBrazeImageLoader
import com.braze.models.inappmessage.InAppMessageHtmlBase
import com.braze.push.BrazeFirebaseMessagingService
import com.braze.push.BrazeNotificationUtils
import com.braze.storage.a2_2

class AccountFormState(
  private val value : String,
  private val kind : Int
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind){

      // Kind 0 builds a navigation deep link from the string alone, with both other arguments
      // null.
      0 -> {
        val source = value
        val deepLink = NavDeepLink(source,null,null)
        return deepLink
      }

      1 -> {
        return BrazeUser.h(value)
      }

      2 -> {
        return BrazeUser.B(value)
      }

      3 -> {
        return DefaultBrazeImageLoader.m(value)
      }

      4 -> {
        return InAppMessageHtmlBase.o(value)
      }

      5 -> {
        return BrazeFirebaseMessagingService.Companion.m(value)
      }

      6 -> {
        return BrazeNotificationUtils.J(value)
      }

      else -> {
        return a2_2.f(value)
      }
    }
  }
}
