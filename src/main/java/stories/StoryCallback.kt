package stories

import ads.ListLoadCallback

/**
 * Receives the list one drama or novel request returns, or its error: the tree's ListLoadCallback.
 */
typealias StoryCallback = ListLoadCallback
