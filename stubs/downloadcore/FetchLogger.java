// Stand-in for Fetch2's logger (com.tonyodev.fetch2core.Logger), which no registry serves: writes to the
// Android log under the tag "fetch2".
package downloadcore;

import android.util.Log;

public class FetchLogger {
    public void debug(String message) {
        Log.d("fetch2", message);
    }

    public void error(String message, Throwable throwable) {
        Log.e("fetch2", message, throwable);
    }
}
