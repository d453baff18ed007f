/*
 * Holds the integer resource ids of the black and white colors.
 */
package com.kq.bjmfdj;

public final class R$color {
  public static int black = 2131034155;
  
  public static int white = 2131035239;
}
