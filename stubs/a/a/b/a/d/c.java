// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.b.a.d;

/** Where a click id came from; no source is read here, so there are none. */
public enum c {
}
