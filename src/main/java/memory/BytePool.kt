package memory

/** The pool the stream encoder borrows its buffers from: Glide's array pool. */
typealias BytePool = com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
