/*
 * Refers to a template by integer resource id; `@Parcelize` generates its parceling code.
 */
package com.jalrador.sdk2.inquiry

import kotlinx.parcelize.Parcelize

@Parcelize
@ExperimentalInquiryTemplate
public class LocalStaticInquiryTemplate(
  public val resourceId: Int
) : StaticInquiryTemplate
