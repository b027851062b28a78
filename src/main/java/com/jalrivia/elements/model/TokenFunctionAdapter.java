/*
 * Wraps a Kotlin Function1 as a java.util.function.Function whose apply hands each argument and
 * the stored transform to TokenKt.applyTransform.
 */
package com.jalrivia.elements.model;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class TokenFunctionAdapter implements Function {
   public final Function1 transform;

   public TokenFunctionAdapter(Function1 transform) {
      this.transform = transform;
   }

   @Override
   public Object apply(Object p1) {
      return TokenKt.applyTransform(p1, transform);
   }
}
