package common

/**
 * The theater pages' category ids by page key (the "content" argument of TheaterPageFragment),
 * filled by whoever builds the theater tabs.
 */
object TheaterCategories {
    /**
     * A LinkedHashMap keeps the pages in the order their keys were added.
     */
    val categoryIds = LinkedHashMap<String, String>()

    /** The key of the one page that loads its categories unpaged; null until a tab sets it. */
    var unpagedKey: String? = null
}
