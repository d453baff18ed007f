/*
 * Runs when a CountdownTagInfo floating window is created. It stores the view on the owner, clears
 * the reward label, sets a placeholder cover and starts a Glide load into it, then wires the
 * banner click. Finally it refreshes the owner if flagged, whether or not a view arrived.
 */
package app.countdown

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callback2.ClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.util.Preconditions
import com.kq.bjmfdj.R

internal class LoadImageCallback(private val owner: CountdownTagInfo) : (Boolean, String?, View?) -> Unit {
    override fun invoke(success: Boolean, error: String?, view: View?) {
        // Stored even when null, so a failed creation clears any earlier view.
        owner.floatView = view
        if (view != null) {
            val textView = view.findViewById<TextView>(R.id.earn_reward)
            val imageView = view.findViewById<ImageView>(R.id.reward_cover)
            textView.text = ""
            // The mipmap shows at once, and Glide replaces it when its asynchronous load finishes.
            imageView.setImageResource(R.mipmap.logo_night_new)
            val activity = owner.mActivity
            // Throws if the owner has no activity, before Glide is asked for a request manager.
            Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
            Glide.get(activity).requestManagerRetriever.get(activity).asDrawable().load(R.drawable.ic_file).into(imageView)
            view.findViewById<View>(R.id.countdown_banner).setOnClickListener(
                ClickListener(9, owner)
            )
        }
        if (owner.needsRefresh) {
            owner.refresh()
        }
    }
}
