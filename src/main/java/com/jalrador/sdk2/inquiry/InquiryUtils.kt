package com.jalrador.sdk2.inquiry

import androidx.fragment.app.Fragment
import java.lang.reflect.InvocationTargetException

/**
 * Converts a InquiryTemplateBuilder to an InlineInquiryBuilder object.
 *
 * The resulting [InlineInquiryBuilder] is helpful to further configure inline mode configurations.
 *
 * For example:
 * ```
 * val inlineInquiryFragment = InquiryTemplateBuilder("tmpl_aabbccddeeff")
 *           .onResponse { response -> /* handle inquiry response */ }
 *           .toInlineInquiryBuilder()
 *           .build()
 *           .createFragment()
 * ```
 */
@ExperimentalInlineApi
public fun InquiryTemplateBuilder.toInlineInquiryBuilder(): InlineInquiryBuilder =
  build().buildInlineInquiry()

/**
 * Converts a InquiryBuilder to an InlineInquiryBuilder object.
 *
 * The resulting [InlineInquiryBuilder] is helpful to further configure inline mode configurations.
 *
 * For example:
 * ```
 * val inlineInquiryFragment = InquiryBuilder()
 *           .onResponse { response -> /* handle inquiry response */ }
 *           .toInlineInquiryBuilder()
 *           .build()
 *           .createFragment()
 * ```
 */
@ExperimentalInlineApi
public fun InquiryBuilder.toInlineInquiryBuilder(): InlineInquiryBuilder = build().buildInlineInquiry()

/**
 * Returns an Android Fragment that displays the inquiry session.
 * If you are using the View Binding or Data Binding library, you can instead assign the Fragment to a container view like so
 * ```
 * supportFragmentManager.beginTransaction()
 *     .add(binding.inquiryContainer.id, fragment)
 *     .commit()
 * ```
 */
@ExperimentalInlineApi
@Throws(
  IllegalAccessException::class,
  InstantiationException::class,
  NoSuchMethodException::class,
  InvocationTargetException::class
)
public fun InlineInquiryBuilder.createFragment(): Fragment {
  // Builds the configuration, then asks it for the fragment; nothing here catches the exceptions,
  // so they reach the caller.
  return build().createFragment()
}
