/*
 * Holds the integer view id used for the title view.
 */
package com.kq.bjmfdj;

public final class R$id {
  public static int title = 2131232768;
}
