package story

import com.bytedance.sdk.nov.api.model.NovStory

/**
 * The novel the teenager and search lists found last.
 */
class StoryStore {
    var current: NovStory? = null

    fun setCurrentStory(story: NovStory) {
        current = story
    }

    companion object {
        /**
         * Created on the first getInstance call, and lazy is synchronized by default, so there is
         * one instance.
         */
        private val store by lazy { StoryStore() }

        @JvmStatic
        fun getInstance(): StoryStore = store
    }
}
