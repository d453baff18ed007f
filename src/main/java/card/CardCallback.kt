package card

/**
 * A card ad shown (with its data) or hidden: the loaders of app.ads2 tell it as onShow/onClose.
 */
typealias CardCallback = app.ads2.CardCallback
