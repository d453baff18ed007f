// Stand-in for Fetch2's listener coordinator (com.tonyodev.fetch2.helper.ListenerCoordinator), which no
// registry serves: the registered listeners; callers lock on the set while they walk it.
package fetchlisteners;

import java.util.LinkedHashSet;
import java.util.Set;

public class ListenerSet {
    public final Set<Object> listeners = new LinkedHashSet<>();
}
