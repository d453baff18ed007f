/*
 * Holds a lazy value whose initializer, MetricsTask(1, this, app), runs on first read.
 */
package app.data.api

import androidx.fragment.app.FragmentActivity

import app.metrics.MetricsTask

class LazyAppHolder(app: FragmentActivity) {

        // 延迟初始化，线程安全
         val lazyApp = lazy<Any>(MetricsTask(1,this,app))
}
