/*
 * Declares an empty attribute resource-id holder class with no fields.
 */
package com.kq.bjmfdj;

public final class R$attr {}
