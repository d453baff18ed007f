package lookup;

import android.util.SparseArray;

/** The names of the binding variable ids; the app's layouts bind none, so only "_all" (0) is there. */
public class BrIdLookup {

  /**
   * Initial capacity 1 fits the single entry put below.
   */
  public static final SparseArray<String> keys = new SparseArray<String>(1);

  static {
    keys.put(0, "_all");
  }
}
