package app.remote

import ads.RewardCallback

internal class MainActivityCallback : RewardCallback {
    override fun accept(value: Any?) {
        // Only a true reward result reloads pages, and only when a main activity is present.
        if (value as Boolean) {
            if (ContentTypeStore.defaultManager.hasMainActivity) {
                ContentTypeStore.defaultManager.mainActivity.myFragment.reloadPages()
            }
        }
    }
}
