package app.storage

/** A named store of files kept for an owner, inside its parent store when there is one. */
class FileStore(@JvmField val owner: Any, @JvmField val name: String, @JvmField val parent: FileStore?)
