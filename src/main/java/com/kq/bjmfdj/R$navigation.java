/*
 * Declares an empty navigation resource-id holder class with no fields.
 */
package com.kq.bjmfdj;

public final class R$navigation {}
