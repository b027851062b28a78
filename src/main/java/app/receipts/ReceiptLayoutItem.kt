/*
 * A single receipt entry in a list layout: an id, a type, a source, a profile type, an optional
 * icon, title, subtitle and price text runs, and a creation time. Equality and hashing cover every
 * field, so two items match only when all nine agree.
 */
package app.receipts

import app.layout.IconType
import app.layout.TextLayoutModel
import payment.ProfileType

class ReceiptLayoutItem(
  val id: String,
  val type: ItemModel,
  val source: String,
  val profileType: ProfileType,
  val icon: IconType?,
  val title: ArrayList<TextLayoutModel>,
  val subtitle: ArrayList<TextLayoutModel>,
  val price: ArrayList<TextLayoutModel>,
  val createdAt: Long,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReceiptLayoutItem) return false

    if (id != other.id) return false
    if (type != other.type) return false
    if (source != other.source) return false
    if (profileType != other.profileType) return false
    if (icon != other.icon) return false
    // The text fields are ArrayLists compared by their current elements, so the result follows the
    // list contents at the moment of the call.
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (price != other.price) return false
    if (createdAt != other.createdAt) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + source.hashCode()
    result = 31 * result + profileType.hashCode()
    result = 31 * result + (icon?.hashCode() ?: 0)
    result = 31 * result + title.hashCode()
    result = 31 * result + subtitle.hashCode()
    result = 31 * result + price.hashCode()
    // createdAt is a Long, and its hashCode folds the high and low 32 bits together, so values
    // differing only above bit 31 still change the hash.
    result = 31 * result + createdAt.hashCode()
    return result
  }

  override fun toString(): String {
    return "ReceiptLayoutItem(" +
        "id=${id}" +
        ", type=${type}" +
        ", source=${source}" +
        ", profileType=${profileType}" +
        ", icon=${icon}" +
        ", title=${title}" +
        ", subtitle=${subtitle}" +
        ", price=${price}" +
        ", createdAt=${createdAt}" +
        ")"
  }
}
