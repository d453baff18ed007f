/*
 * Callback contract that reports either a loaded list or an error message.
 */
package ads;

import java.util.List;

public interface ListLoadCallback {
   void onSuccess(List items);

   void onError(String message);
}
