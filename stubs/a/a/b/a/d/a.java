// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.d;

/** The cached open UDID (the Android ID). */
public final class a {
    public static volatile String a;

    private a() {
    }
}
