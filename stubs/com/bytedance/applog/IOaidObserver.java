// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    final class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
