package app.image.transition

/**
 * How a loaded image is shown.
 */
interface ImageOptions
