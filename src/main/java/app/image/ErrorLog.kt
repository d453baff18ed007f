package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture from its address into an image view. */
object ErrorLog {
    @JvmStatic
    fun loadInto(view: ImageView, url: String) {
        // Glide.with(view) follows the view's lifecycle; a new load into the view cancels the
        // previous one.
        Glide.with(view).load(url).into(view)
    }
}
