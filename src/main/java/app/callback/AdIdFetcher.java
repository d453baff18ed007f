/*
 * Resolves the Google advertising ID once per process and keeps it in the static AdIdCache.adId
 * field, which every instance shares. call() checks that field without a lock, checks it again
 * under the AdIdCache class lock, and only then queries Play services. A new non-empty ID is saved
 * under "google_aid" in the store. If the query gives nothing, the saved copy is used instead.
 */
package app.callback;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.Callable;

import logging.Logger;
import logging.LogManager;

/**
 * Google 广告 ID 获取器，支持内存缓存和本地存储缓存。
 */
public final class AdIdFetcher implements Callable {

    public final Context context;
    public final Store store;

    public AdIdFetcher(Context context, Store store) {
        this.context = context;
        this.store = store;
    }

    @Override
    public String call() {
        if (!TextUtils.isEmpty(AdIdCache.adId)) {
            return AdIdCache.adId;
        }
        synchronized (AdIdCache.class) {
            // Second check under the lock means threads that waited here reuse the ID fetched by
            // the first thread instead of querying again.
            if (!TextUtils.isEmpty(AdIdCache.adId)) {
                return AdIdCache.adId;
            }
            String adId = null;

            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null) {
                    adId = info.getId();
                }
            } catch (Throwable t) {
                // Class-loading errors are not logged. With them the query yields no ID and the
                // saved copy below is used.
                if (!(t instanceof ClassNotFoundException) && !(t instanceof NoClassDefFoundError)) {
                    Logger logger = LogManager.getInstance();
                    ((LogManager) logger).error(t, new Object[0]);
                }
            }

            // Example: the query fails and the store holds "x", so "x" is cached and returned. If
            // the store is empty too, null is cached and the next call queries again.
            if (TextUtils.isEmpty(adId)) {
                adId = store.kvStore.getString("google_aid", null);
            } else {
                final String tempAdId = adId;
                String cached = store.kvStore.getString("google_aid", null);
                // The store is only written when the fetched ID differs from the saved one, so an
                // unchanged ID costs no write.
                if (!TextUtils.equals(cached, tempAdId)) {
                    Store current = store;
                    if (!TextUtils.isEmpty(tempAdId) && current != null) {
                        current.kvStore.putString("google_aid", tempAdId);
                    }
                }
            }
            AdIdCache.adId = adId;
        }
        return AdIdCache.adId;
    }

}
