package encoder

/** Options of one encode; none are read yet. */
class EncodeOptions
