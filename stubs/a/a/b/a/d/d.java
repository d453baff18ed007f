// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.d;

import android.content.Context;

/** The ad click that led to the install: none is read here, so every field is null. */
public final class d {
    /** The click id. */
    public String b;
    /** The click id's nature. */
    public String c;
    /** The channel. */
    public String d;
    /** Where the click id came from. */
    public c e;

    public static d a(Context context) {
        return new d();
    }
}
