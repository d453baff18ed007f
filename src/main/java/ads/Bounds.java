/*
 * Pair of integer limits where only the upper limit and a loaded flag can change after
 * construction.
 */
package ads;

public final class Bounds {
   public final int lower;
   public int upper;
   public boolean loaded;

   public Bounds(int lower, int upper) {
      this.lower = lower;
      this.upper = upper;
   }
}
