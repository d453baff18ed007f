/*
 * Forwards a click to one of fourteen handlers chosen by the kind fixed at construction, so one
 * listener class serves many adapters and dialogs. Each instance carries a target and a payload,
 * and the branch for its kind casts both to the types it expects, so a kind paired with objects of
 * other types throws ClassCastException only when the click happens. Any kind above 12, or below
 * 0, falls through to the sign-in reward branch.
 */
package app.callback2

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.callback3.CallbackRouter
import app.dialog2.GoldBonusExchangeDialog
import app.dialog2.SignInDialog
import app.dialog2.TreasureBoxDialog
import app.dialog2.VerifyCodeDialog
import app.remote.GoldTaskHelper
import app.remote.LinkItem
import app.remote.ViewModelHolder
import app.welfare.DailyAwardItem
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.bytedance.sdk.nov.core.reader.impl.widget.NovReaderLayout
import com.google.android.material.snackbar.Snackbar
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.Award
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldBonusCardPer
import com.kq.bjmfdj.gnsdk.dialog.SelectWorksItemAdapter
import com.kq.bjmfdj.ui.search.SearchHistoryAdapter
import com.kq.bjmfdj.ui.search.card.CardItemListAdapter
import com.kq.bjmfdj.ui.teenager.TeenagerListAdapter
import com.kq.bjmfdj.ui.welfare.DailyBiAdapter
import com.kq.bjmfdj.ui.welfare.XsjmAdapter
import com.luck.picture.lib.adapter.PictureAlbumDirectoryAdapter
import com.luck.picture.lib.entity.LocalMediaFolder
import com.yalantis.ucrop.PictureMultiCuttingActivity
import com.yalantis.ucrop.PicturePhotoGalleryAdapter
import com.yalantis.ucrop.model.CutInfo
import kotlin.jvm.internal.Ref

class DispatchClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holderType = SelectWorksItemAdapter.SearchHolder.viewType
                val adapter = target as SelectWorksItemAdapter
                val status = payload as DJXEpisodeStatus
                adapter.onClickItemCallback(status)
            }
            1 -> {
                val holderType = DailyBiAdapter.SearchHolder.viewType
                val adapter = target as DailyBiAdapter
                val item = payload as DailyAwardItem
                // onItemClick is nullable, so while no callback is set on the adapter the click
                // does nothing.
                adapter.onItemClick?.invoke(item)
            }
            2 -> {
                val holderType = XsjmAdapter.XsjmHolder.viewType
                val adapter = target as XsjmAdapter
                val holder = payload as XsjmAdapter.XsjmHolder
                // The dispatcher receives the holder's contentView, not the view that was clicked,
                // so a shared dispatcher can tell rows apart by that view.
                adapter.clickDispatcher?.onClick(holder.contentView)
            }
            3 -> NovReaderLayout.w(
                target as com.bytedance.sdk.djx.proguard2.t.b,
                payload as NovReaderLayout,
                view
            )
            // The payload's listener runs first, while the snackbar is still shown; the snackbar
            // is dismissed only after that call returns.
            4 -> {
                (payload as View.OnClickListener).onClick(view)
                (target as Snackbar).dismiss()
            }

            5 -> {
                val holderType = SearchHistoryAdapter.SearchHolder.viewType
                val adapter = target as SearchHistoryAdapter
                val item = payload as String
                adapter.itemClickCallback(item)
            }
            6 -> {
                val holderType = CardItemListAdapter.MenuItemViewHolder.viewType
                val adapter = target as CardItemListAdapter
                val item = payload as LinkItem
                adapter.onClickItemCallback.invoke(item)
            }
            7 -> {
                // When h is unset the click is dropped before any list is read.
                val cutter = (target as PicturePhotoGalleryAdapter).h ?: return
                val adapterPosition = (payload as PicturePhotoGalleryAdapter.ViewHolder).adapterPosition
                val cuttingActivity = cutter.b as PictureMultiCuttingActivity
                val info: CutInfo = cuttingActivity.v[adapterPosition]
                // video items are not selectable for cutting
                if (info.j?.startsWith("video") == true || cuttingActivity.b0 == adapterPosition) return
                // The size check keeps the c0 lookup inside v; when c0 is past the end, the reset
                // and notify are skipped, but the new position is still stored below.
                if (cuttingActivity.v.size > cuttingActivity.c0) {
                    cuttingActivity.v[cuttingActivity.c0].i = false
                    cuttingActivity.t.notifyItemChanged(cuttingActivity.b0)
                }
                // Both b0 and c0 take the same clicked position before l() runs.
                cuttingActivity.b0 = adapterPosition
                cuttingActivity.c0 = adapterPosition
                cuttingActivity.l()
            }
            8 -> {
                val adapter = target as PictureAlbumDirectoryAdapter
                // The position passed to the private method is indexOf(item) in folderData: -1
                // when the folder is not in that list, and the first match when it appears twice.
                // The method is looked up by name on every click, so a renamed or re-typed method
                // makes getDeclaredMethod throw NoSuchMethodException.
                val item = payload as LocalMediaFolder
                // The album list's own folder click (a private lambda of the library's adapter):
                // marks the folder and shows its media in the selector's grid.
                PictureAlbumDirectoryAdapter::class.java.getDeclaredMethod(
                    "lambda\$onBindViewHolder\$0", LocalMediaFolder::class.java, Int::class.javaPrimitiveType, View::class.java
                ).apply { isAccessible = true }.invoke(adapter, item, adapter.folderData.indexOf(item), view)
            }
            9 -> {
                val adapter = target as TeenagerListAdapter
                val item = payload as LinkItem
                adapter.onClickItemCallback(item)
            }
            10 -> {
                val dialog = target as GoldBonusExchangeDialog
                val per = payload as GoldBonusCardPer
                // The card id is passed as a string; when binding is null no card is selected, yet
                // the dialog is still dismissed.
                dialog.binding?.onCardSelected(per.id.toString())
                dialog.dismiss()
            }
            11 -> {
                val dialog = target as VerifyCodeDialog
                // Each click flips agreed, and the icon follows the new value, so the image and
                // the flag stay in step.
                val isAgreed = !dialog.agreed
                dialog.agreed = isAgreed
                (payload as ImageView).setImageResource(
                    if (isAgreed) 2131624143 else 2131624142
                )
            }
            12 -> {
                val dialog = payload as TreasureBoxDialog
                (target as FrameLayout).setVisibility(View.GONE)
                // Both the target frame and the dialog's ad_container are set to GONE.
                dialog.findViewById<View>(R.id.ad_container).setVisibility(View.GONE)
            }
            else -> {
                // The ObjectRef is read at click time, so the branch sees whatever Award was last
                // stored in it after this listener was built.
                val ref = target as Ref.ObjectRef<*>
                val signIn = payload as SignInDialog
                val element = ref.element as Award?
                if (element != null && element.is_ad) {
                    // The ad path needs both goldTask and its base_ad_id; if either is null the
                    // click does nothing.
                    val goldTask = signIn.goldTask
                    if (goldTask?.base_ad_id != null) {
                        Log.i("adlog", "loadRewardBaseAd it.base_ad_id=${goldTask.base_ad_id}")
                        signIn.adPresenter.loadRewardVideo(
                            signIn.mFragment.requireActivity(),
                            goldTask.base_ad_id!!,
                            goldTask,
                            0,
                            0
                        )
                    }
                } else {
                    // A null Award or one that is not an ad runs the gold task by its base_id, and
                    // the result goes to a CallbackRouter of kind 14 bound to this dialog; with no
                    // goldTask nothing happens.
                    signIn.goldTask?.let { goldTask1 ->
                        val viewModel: GnThePostViewModel = ViewModelHolder.viewModel
                        GoldTaskHelper.runWithCallback(goldTask1.base_id, viewModel, CallbackRouter(14, signIn))
                    }
                }
            }
        }
    }
}
