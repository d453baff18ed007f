/*
 * Declares an empty style resource-id holder class with no fields.
 */
package com.kq.bjmfdj;

public final class R$style {}
