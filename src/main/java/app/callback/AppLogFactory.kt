package app.callback

import android.content.Context
import applog.LogInstance
import com.bytedance.applog.InitConfig

/** Builds an analytics instance for a configuration. */
object AppLogFactory {
    /** A new instance on the context's application with the configuration; name is the caller's label for it. */
    fun create(config: InitConfig, context: Context, name: String): LogInstance = LogInstance(context.applicationContext, config)
}
