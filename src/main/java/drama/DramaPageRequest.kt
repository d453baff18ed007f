package drama

import java.security.MessageDigest

/**
 * A pooled holder of one message digest.
 */
class DramaPageRequest(val messageDigest: MessageDigest)
