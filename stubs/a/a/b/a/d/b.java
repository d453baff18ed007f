// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.d;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** The app's unique id and where it came from: the Android ID, else one id made once and kept. */
public final class b {
    private static volatile b cached;

    /** The source: "android_id" or "uuid". */
    public final String a;
    public final String b;

    private b(String source, String id) {
        this.a = source;
        this.b = id;
    }

    public static b a(Context context) {
        if (cached == null) {
            synchronized (b.class) {
                if (cached == null) {
                    String androidId = null;
                    try {
                        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    } catch (Exception ignored) {
                    }
                    cached = androidId == null || androidId.isEmpty()
                            ? new b("uuid", UUID.randomUUID().toString())
                            : new b("android_id", androidId);
                }
            }
        }
        return cached;
    }
}
