/*
 * Declares an empty menu resource-id holder class with no fields.
 */
package com.kq.bjmfdj;

public final class R$menu {}
