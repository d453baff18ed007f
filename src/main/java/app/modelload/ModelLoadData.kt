package app.modelload

/** One model load of Glide's loaders: its source key and fetcher. */
typealias ModelLoadData = com.bumptech.glide.load.model.ModelLoader.LoadData<*>
