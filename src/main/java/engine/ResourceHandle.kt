package engine

/** A loaded image resource of any type, as the transcoders pass it. */
typealias ResourceHandle = com.bumptech.glide.load.engine.Resource<*>
