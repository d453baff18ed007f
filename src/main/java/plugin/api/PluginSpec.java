/*
 * Contract for a named plugin that, when available for a context, creates an OaidResult.
 */
package plugin.api;

import android.content.Context;

import app.callback.OaidResult;

public interface PluginSpec {
    OaidResult create(Context context);
    String getName();
    boolean isAvailable(Context context);
}
