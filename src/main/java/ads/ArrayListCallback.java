/*
 * Callback contract that hands a caller an untyped list of results in one call.
 */
package ads;

import java.util.ArrayList;

public interface ArrayListCallback {
   void onResult(ArrayList items);
}
