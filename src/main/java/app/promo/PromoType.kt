package app.promo

/**
 * Kind of promotion a PromoConfig sets up.
 */
enum class PromoType {
    /**
     * The only kind, so every PromoConfig sets up this one.
     */
    JC
}
