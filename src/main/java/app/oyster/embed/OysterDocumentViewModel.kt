/*
 * A Hilt view model created through an assisted factory that supplies a document key. On
 * construction it removes that key's document from the shared holder and keeps it. Another lookup
 * with the same key then finds nothing, unless the document is put back.
 */
package app.oyster.embed

import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.oyster.OysterDocumentHolder

@HiltViewModel(assistedFactory = OysterDocumentViewModel.Factory::class)
internal class OysterDocumentViewModel @AssistedInject constructor(
  @Assisted documentKey: String,
  oysterDocumentHolder: OysterDocumentHolder,
) : ViewModel() {

  /** Taken out of the holder, so the holder no longer keeps it. */
  val document: ThemedColorHolder? = oysterDocumentHolder
    .documents
    .remove(documentKey)

  @AssistedFactory
  public fun interface Factory {
    // The key passed here is the one removed from the holder; an absent key leaves document null.
    public fun create(documentKey: String): OysterDocumentViewModel
  }
}
