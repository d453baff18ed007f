// Stand-in for the attribution (conversion) SDK's obfuscated classes a.a.*, which no registry serves: it
// keeps the launch parameters, ids and events the app hands it in memory; nothing is reported to a server.

package a.a.a.a.b

import a.a.a.a.a.a.f

/** What the parameter provider is built with: the settings and whether it is enabled. */
class c(@JvmField val settings: f, @JvmField val enabled: Boolean)
