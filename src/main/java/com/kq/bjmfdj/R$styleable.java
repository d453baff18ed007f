/*
 * Groups attribute resource ids into arrays for four custom views' styleable attributes; each view
 * reads its styled values by index into its array.
 */
package com.kq.bjmfdj;

public final class R$styleable {
  public static final int[] MSRelativeLayout = new int[] { 2130904249 };
  
  public static final int[] SwitchMultiButton = new int[] { 2130903590, 2130903728, 2130904000, 2130904200 };
  
  public static final int[] SwitchButton = new int[] { 2130903040, 2130903041, 2130903042, 2130903046, 2130903047 };
  
  public static final int[] CircleImage = new int[] { 2130903179, 2130903181, 2130903398, 2130904550, 2130904551 };
}
