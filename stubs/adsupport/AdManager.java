// Stand-in for Fetch2's url check (com.tonyodev.fetch2core.FetchCoreUtils.isFetchFileServerUrl), which no
// registry serves: a url of Fetch2's local file server needs no network.
package adsupport;

public class AdManager {
    public static boolean isLocalUrl(String url) {
        return url != null && url.startsWith("fetchlocal://");
    }
}
