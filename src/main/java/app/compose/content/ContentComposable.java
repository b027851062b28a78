/*
 * Compose lambda that keeps the arguments for a selection list and, each time it is invoked with a
 * composer, forwards them unchanged to SelectionListKt.SelectionList. It returns Unit.
 */
package app.compose.content;

import app.compose.util.ComposeUtils;

import kotlin.Unit;

public final class ContentComposable implements kotlin.jvm.functions.Function2 {
  public final java.util.ArrayList items;

  public final androidx.compose.ui.Modifier modifier;

  public final app.compose.content.EmbedResolver state;

  public final app.compose.lambdas.ItemStyle scope;

  public final long duration;

  public final kotlin.jvm.functions.Function3 itemContent;

  public final kotlin.jvm.functions.Function4 headerContent;

  public final kotlin.jvm.functions.Function1 onClick;

  public ContentComposable(java.util.ArrayList items, androidx.compose.ui.Modifier modifier, app.compose.content.EmbedResolver state, app.compose.lambdas.ItemStyle scope, long duration, kotlin.jvm.functions.Function3 itemContent, kotlin.jvm.functions.Function4 headerContent, kotlin.jvm.functions.Function1 onClick, int changed) {
    this.items = items;
    this.modifier = modifier;
    this.state = state;
    this.scope = scope;
    this.duration = duration;
    this.itemContent = itemContent;
    this.headerContent = headerContent;
    this.onClick = onClick;
  }

  @Override
  public java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
    ((java.lang.Integer) changedArg).intValue();
    java.util.ArrayList itemList = items;
    androidx.compose.ui.Modifier itemModifier = modifier;
    app.compose.content.EmbedResolver resolver = state;
    app.compose.lambdas.ItemStyle style = scope;
    long durationValue = duration;
    kotlin.jvm.functions.Function3 itemLambda = itemContent;
    kotlin.jvm.functions.Function4 headerLambda = headerContent;
    kotlin.jvm.functions.Function1 clickLambda = onClick;
    // The changed mask comes from a fixed constant passed through ComposeUtils.interleaveBits, not
    // from the changed argument received above.
    int changedFlags = ComposeUtils.interleaveBits(3073);
    SelectionListKt.SelectionList(itemList, itemModifier, resolver, style, durationValue, itemLambda, headerLambda, clickLambda, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
