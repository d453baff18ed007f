package ads

/**
 * The two kinds of content the app shows: short dramas and novels.
 */
enum class ContentType {
    /**
     * Adding or reordering entries shifts their ordinals and the order of values().
     */
    DJ,
    Story
}
