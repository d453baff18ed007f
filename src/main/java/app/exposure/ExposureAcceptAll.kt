/*
 * Exposure filter that accepts every view exposure parameter unconditionally.
 */
package app.exposure

import com.bytedance.applog.exposure.ViewExposureParam

object ExposureAcceptAll : (ViewExposureParam) -> Boolean {
    override fun invoke(param: ViewExposureParam): Boolean {
        return true
    }
}
