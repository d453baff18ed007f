package lookup;

import com.kq.bjmfdj.R;

import java.util.HashMap;

/** The root tags of the app's data-bound layouts, mapped to their layout ids. */
public class LayoutIdLookup {

  /**
   * Capacity 2 fits the two entries; a further data-bound layout needs its own put.
   */
  public static final HashMap<String, Integer> keys = new HashMap<String, Integer>(2);

  static {
    keys.put("layout/dialog_loading1_0", R.layout.dialog_loading1);
    keys.put("layout/login_error_dialog_0", R.layout.login_error_dialog);
  }
}
