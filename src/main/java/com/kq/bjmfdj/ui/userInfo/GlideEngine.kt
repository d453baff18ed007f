/*
 * Routes PictureSelector's image loading through Glide: each overload ends in the three-argument
 * loadImage, which loads the url into the given ImageView with Glide's defaults, so folder covers,
 * grid cells and previews all load the same way.
 */
package com.kq.bjmfdj.ui.userInfo

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** How PictureSelector shows the album's pictures: through Glide, which the app loads its images with. */
object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * The long-image view and the completion callback are ignored here; the picture goes into
     * imageView like any other, and callback is never called.
     */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) = loadImage(context, url, imageView)

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
}
