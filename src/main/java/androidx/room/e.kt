package androidx.room

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image url into an image view, with the load tied to the view that holds it.
 */
class e(private val imageView: ImageView, private val rootView: View, private val url: String) : Runnable {
    override fun run() {
        // Tied to rootView, so the load stops when that view's owner is destroyed.
        Glide.with(rootView).load(url).into(imageView)
    }
}
