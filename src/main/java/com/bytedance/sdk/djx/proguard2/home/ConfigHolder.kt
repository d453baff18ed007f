package com.bytedance.sdk.djx.proguard2.home

import com.bytedance.sdk.djx.proguard2.report.EventBuilder
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * The home page's events: a page shown, the time spent on it, a story clicked and a story's time
 * on screen. Each names the page it comes from as "category".
 */
object ConfigHolder {

    fun reportShow(category: String) {
        EventBuilder.create("nov_page_show").putString("category", category).send()
    }

    /**
     * duration is sent as given; its unit is whatever the caller measured in.
     */
    fun reportStay(category: String, duration: Long) {
        EventBuilder.create("nov_page_stay").putString("category", category)
            .putLong("duration", duration).send()
    }

    fun reportClick(story: NovStory, category: String) {
        EventBuilder.create("nov_story_click").putString("category", category)
            .putInt("book_id", story.id).send()
    }

    /**
     * duration is endTime minus startTime, with no check that it is positive. From ExposureTracker
     * both values are elapsedRealtime milliseconds, so a span from 1,000 to 4,500 sends 3,500.
     */
    fun reportExposure(category: String, startTime: Long, endTime: Long, story: NovStory?) {
        // A view whose story is unknown is not reported.
        story ?: return
        EventBuilder.create("nov_story_show").putString("category", category)
            .putInt("book_id", story.id).putLong("duration", endTime - startTime).send()
    }
}
