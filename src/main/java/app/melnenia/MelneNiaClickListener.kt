/*
 * Handles clicks on the continue-watch screen, with action choosing what a click does. Codes 0 to
 * 6 show dialogs, toggle edit mode or select-all, hide the notice bar or open login; 7 deletes the
 * checked favorites of the current page; any other code clears history. Deletion reads checked
 * items from the fragment's edit adapter.
 */
package app.melnenia

import android.view.View
import androidx.fragment.app.Fragment
import app.ads.adapter.AdListenerAdapter
import applog.RequestContext
import app.evdetix.HistoryMode
import app.login2.LoginNavigator
import app.remote.LinkItem
import com.bytedance.sdk.nov.api.INovService
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovStory
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.ui.continue_watch.ContinuePageEditListAdapter
import com.kq.bjmfdj.ui.continue_watch.MelneNiaFragment
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.login.LoginActivity
import com.kq.bjmfdj.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import ads.AppConfig
import ads.AppServices
import ads.ContentType

class MelneNiaClickListener : View.OnClickListener {
	val fragment: MelneNiaFragment
	val action: Int

	constructor(fragment: MelneNiaFragment, action: Int) {
		this.action = action
		this.fragment = fragment
	}

	override fun onClick(view: View) {
		when (action) {
			0 -> {
				fragment.clearHistoryDialog?.show()
				return
			}
			1 -> {
				// The listener is cast to MainActivity; the tab bar is hidden in edit mode and
				// shown again by code 2.
				val h: MelneNiaListener? = fragment.listener
				if (h != null) {
					(h as MainActivity).setTabBarHidden(true)
				}
				fragment.setEditMode(true)
				return
			}
			2 -> {
				val h: MelneNiaListener? = fragment.listener
				if (h != null) {
					(h as MainActivity).setTabBarHidden(false)
				}
				fragment.setEditMode(false)
				return
			}
			3 -> {
				fragment.deleteDialog?.show()
				return
			}
			4 -> {
				fragment.allSelected = !fragment.allSelected
				fragment.updateSelectionState()
				return
			}
			5 -> {
				// binding must be non-null here.
				fragment.binding!!.noticeLayout.setVisibility(View.GONE)
				val app = GnApplication.instance
				return
			}
			6 -> {
				val navigator: LoginNavigator = LoginActivity.Companion
				navigator.navigateToLogin(fragment.requireActivity())
				return
			}
			7 -> {
				val current: Fragment? = fragment.getCurrentFragment()
				if (current != null) {
					val page: ContinuePageFragment = current as ContinuePageFragment
					// Only favorite pages act; DJ content goes to AppServices.deleteFavorites,
					// other content is cancelled one story at a time through NovSdk.
					if (page.mode == HistoryMode.Favorite) {
						if (page.getListAdapter().currentType == ContentType.DJ) {
							// Empty when the adapter or its items are null.
							val selected: MutableList<LinkItem> = ArrayList()
							val tmp: ContinuePageEditListAdapter? = fragment.adapter
							if (tmp != null) {
								val items: List<LinkItem>? = tmp.items
								if (items != null) {
									for (item: LinkItem in items) {
										if (item.checked) {
											selected.add(item)
										}
									}
								}
							}
							val services: AppServices = AppServices.instance
							val callback: RequestContext = RequestContext(7, selected, fragment, page)
							AppServices.deleteFavorites(selected, callback)
						} else {
							val selected: MutableList<LinkItem?> = ArrayList()
							val tmp: ContinuePageEditListAdapter? = fragment.adapter
							if (tmp != null) {
								val items: List<LinkItem>? = tmp.items
								if (items != null) {
									for (item: LinkItem in items) {
										if (item.checked) {
											selected.add(item)
										}
									}
								}
							}
							val services: AppServices = AppServices.instance
							val callback: RequestContext = RequestContext(7, selected, fragment, page)
							// With nothing checked, no request is made and callback is never
							// called.
							if (!selected.isEmpty()) {
								// total starts at the checked count and cancelled at 0; both are
								// shared with every per-story cancel callback.
								val cancelled: Ref.IntRef = Ref.IntRef()
								val total: Ref.IntRef = Ref.IntRef()
								total.element = selected.size
								for (item in selected) {
									val payload: Any? = item?.source
									if (payload == null) {
										// items without a story count as finished right away
										--total.element
										// With two checked items both lacking a source, total goes
										// 2, 1, 0 and onResult(0) fires on the second.
										if (total.element < 1) {
											callback.onResult(cancelled.element)
										}
									} else {
										val story: NovStory = payload as NovStory
										val config: AppConfig = AppConfig.lazyInstance
										val id: Int = story.getId()
										val cancelCallback: RequestContext = RequestContext(20, total, cancelled, callback)
										val service: INovService? = NovSdk.service()
										service?.storyFavoriteCancel(id, AdListenerAdapter(19, cancelCallback))
									}
								}
							}
						}
					}
				}
				return
			}
			else -> {
				// Any other code clears history only on a History page; the empty state shows at
				// once, before DeleteCallback receives the result.
				val current: Fragment? = fragment.getCurrentFragment()
				if (current != null) {
					val page: ContinuePageFragment = current as ContinuePageFragment
					if (page.mode == HistoryMode.History) {
						val services: AppServices = AppServices.instance
						val deleteCallback: DeleteCallback = DeleteCallback(page, fragment)
						AppServices.clearHistory(deleteCallback)
						page.showEmptyState(true)
					}
				}
				return
			}
		}
	}
}
