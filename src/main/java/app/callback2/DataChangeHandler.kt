/*
 * Applies values delivered to a bottom-sheet dialog fragment; the index fixed at construction
 * decides whether the value is a Boolean follow state or an ApiDJInfo record. Either way, the
 * fragment's fields are updated, its views are refreshed, and Unit is returned.
 */
package app.callback2

import android.util.Log
import app.crash.util.AppUtils
import com.kq.bjmfdj.data.ApiDJInfo
import com.kq.bjmfdj.gnsdk.dialog.MyBottomSheetDialogFragment

class DataChangeHandler(
    @JvmField val dialogFragment: MyBottomSheetDialogFragment,
    @JvmField val index: Int
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        return when (index) {
            0 -> {
                // Any value that is not a Boolean, including null, throws ClassCastException here.
                val status: Boolean = value as Boolean
                dialogFragment.isFollowed = status
                Log.i("zwt", "mDJFavorStatus --> mIsSave =" + status)
                dialogFragment.updateFollowButton()
                Unit
            }
            else -> {
                val info = value as ApiDJInfo
                dialogFragment.info = info
                // binding and describeFragment are force-unwrapped, so this path needs the
                // fragment's view to exist or it throws NullPointerException.
                val binding = dialogFragment.binding!!
                binding.tvTitle.text = info.title
                binding.tvCategory.text = info.category_name
                val rootView = binding.root
                val imageView = binding.ivCover
                val coverImage = info.cover_image
                // An empty cover_image skips the posted image work, but the title, category and
                // description are still updated.
                if (coverImage.isNotEmpty()) {
                    AppUtils.getInstance().post(
                        androidx.room.e(
                            imageView, rootView, coverImage
                        )
                    )
                }
                dialogFragment.describeFragment!!.updateText(info.desc)
                Unit
            }
        }
    }
}
