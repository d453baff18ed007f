/*
 * Holds the values 1 to 12, with helpers that turn such a value into a zero-based index or copy
 * the first entries.
 */
package enums;

public abstract class IntArrays {
   public static final int[] ENUM_VALUES;

   public static int toIndex(int value) {
      if (value == 0) {
         throw new NullPointerException();
      } else {
         return value - 1;
      }
   }

   public static int[] prefix(int count) {
      int[] result = new int[count];
      // A count above 12 makes arraycopy throw; prefix(3) returns {1, 2, 3}.
      System.arraycopy(ENUM_VALUES, 0, result, 0, count);
      return result;
   }

   static {
      int size = 12;
      ENUM_VALUES = new int[size];

      for(int index = 0; index < size; ++index) {
         ENUM_VALUES[index] = index + 1;
      }

   }
}
