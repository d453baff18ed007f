/*
 * Builds a three-slot lookup table that maps ordinal 0 to 3, 1 to 2 and 2 to 1, reversing their
 * order.
 */
package enums;

public abstract class EnumMapping {
   public static final int[] SWITCH_MAP;

   static {
      SWITCH_MAP = new int[IntArrays.prefix(3).length];

      try {
         SWITCH_MAP[2] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         SWITCH_MAP[1] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         SWITCH_MAP[0] = 3;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
