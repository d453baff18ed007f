package com.kq.bjmfdj.utils

/**
 * An EventBus message; what is its code (MainActivity handles 3, 4, 6, 8, 9, 11 and 12).
 */
class MessageEvent(val what: Int)
