package app.contentcard

/** What the rider did with a content card; each is logged back to the card's provider. */
enum class ContentCardEvent { SHOWN, CLICK, CLOSE }
