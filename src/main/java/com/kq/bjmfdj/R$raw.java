/*
 * Declares an empty raw resource-id holder class with no fields.
 */
package com.kq.bjmfdj;

public final class R$raw {}
