package com.kq.bjmfdj.utils

/**
 * EventBus event; what says what happened (5 local data cleared, 6 login expired, 11 a request
 * queued for retry, 12 server trouble, ...). MainActivity switches on it.
 */
class MessageEvent(val what: Int)
