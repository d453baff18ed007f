/*
 * One query: whether the given Context supports what an implementation provides.
 */
package config

import android.content.Context

interface ConfigHolder {
    fun isSupported(context: Context): Boolean
}
