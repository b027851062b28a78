/*
 * Wraps a Kotlin Function1 as a java.util.function.Function whose apply hands each argument and
 * the stored transform to TokenKt.applyInverseTransform.
 */
package com.jalrivia.elements.model;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class TokenFunctionInverseAdapter implements Function {
   public final Function1 transform;

   public TokenFunctionInverseAdapter(Function1 transform) {
      this.transform = transform;
   }

   @Override
   public Object apply(Object p1) {
      return TokenKt.applyInverseTransform(p1, transform);
   }
}
