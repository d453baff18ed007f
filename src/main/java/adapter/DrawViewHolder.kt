package adapter

import android.content.Context
import android.view.View
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.kwad.sdk.api.KsDrawAd
import java.lang.ref.WeakReference

/**
 * A Kuaishou draw ad rendered for the mediation adapter: the ad, the context it renders in (held
 * weakly), the slot it was requested for, and its view once rendered.
 */
abstract class DrawViewHolder(
    @JvmField val drawAd: KsDrawAd?,
    @JvmField val contextRef: WeakReference<Context>,
    @JvmField val config: MediationAdSlotValueSet
) {
    /**
     * Null until the ad has rendered.
     */
    @JvmField
    var drawView: View? = null

    /**
     * Called once the ad has rendered, with the size it rendered at.
     */
    abstract fun notifyRenderSuccess(width: Int, height: Int)
}
