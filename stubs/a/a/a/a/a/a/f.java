// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.a.a.a.a;

/** The SDK's settings object; the app takes the defaults. */
public class f {
}
