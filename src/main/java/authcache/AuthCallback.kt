package authcache

/**
 * The mark an H5 Alipay authorization leaves in CacheRegistry under the UUID its page is given.
 */
class AuthCallback
