/*
 * Puts several single-method callback interfaces from different libraries into one class, so one
 * instance can be passed wherever any of them is expected. Most methods forward to a library
 * routine, write a log line, or do nothing. The kind given at construction is read only by the
 * interpolator, and the two reflective methods call private library lambdas that take no instance,
 * so their invoke receives null.
 */
package app.drama

import android.content.Context
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import app.callback.ResultCallback
import com.tonyodev.fetch2.DownloadError
import com.bytedance.sdk.djx.IDJXDramaDetailDelegate
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.proguard2.aj.e
import com.bytedance.sdk.djx.setting.ILoadSettingCallback
import com.bytedance.sdk.djx.setting.SettingsHelper
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.lzf.easyfloat.interfaces.OnInvokeView

class CallbackFactory(@JvmField val kind: Int) :
    e<Throwable>,
    Interpolator,
    ILoadSettingCallback,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    ResultCallback<DownloadError>,
    OnInvokeView,
    IDJXDramaDetailDelegate {

    override fun accept(error: Throwable) {
        com.bytedance.sdk.djx.proguard2.g.a_2.b(error)
    }

    override fun apply(size: CornerSize): CornerSize {
        // The layout's own corner clamp (a private lambda of the library).
        return MaskableFrameLayout::class.java.getDeclaredMethod("lambda\$setShapeAppearanceModel\$0", CornerSize::class.java)
            .apply { isAccessible = true }.invoke(null, size) as CornerSize
    }

    override fun call(result: DownloadError) {
        // When result.error is null, the message is logged as "null" rather than throwing.
        Log.i("zwt", "zwt  fileDownload name=" + result.name + "  ,error = " + result.error?.message)
    }

    override fun countLength(editable: Editable?): Int {
        // The layout's default counter (a private lambda of the library).
        return TextInputLayout::class.java.getDeclaredMethod("lambda\$new\$0", Editable::class.java)
            .apply { isAccessible = true }.invoke(null, editable) as Int
    }

    override fun getInterpolation(input: Float): Float {
        // A kind outside 0 to 6 falls back to 0; for example, kind 9 uses the same interpolator as
        // kind 0, and null is passed as the string argument.
        return Transition.getInterpolator(if (kind in 0..6) kind else 0, null).getInterpolation(input)
    }

    /**
     * Does nothing with the view it is given.
     */
    override fun invoke(view: View?) {
    }

    override fun loadSettingCfg() {
        SettingsHelper.a()
    }

    override fun onEnter(context: Context?, drama: DJXDrama?, index: Int) {
        // Nothing happens for a null drama; for a non-null drama, a null context makes the !!
        // throw NullPointerException.
        if (drama != null) {
            com.bumptech.glide.c.E(context!!, drama.id)
        }
    }
}
