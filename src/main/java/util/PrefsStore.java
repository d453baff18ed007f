/*
 * Provides SharedPreferences stores keyed by tag, with one instance per tag kept in a static map.
 * The constructor finds the running Application by reflection on android.app.ActivityThread, so no
 * Context is passed in. It then opens the preferences file named by tag in mode 0, which is
 * private. Any reflection failure, or a null Application, surfaces as a NullPointerException with
 * the same message, so a store can only be built once the Application exists.
 */
package util;

import android.app.Application;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public final class PrefsStore {
    public static final HashMap cache = new HashMap();
    public final SharedPreferences prefs;

    public PrefsStore(String tag) {
        Application application;
        // resolve the running Application through ActivityThread by reflection
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null,
                    new Object[0]);
            Object app = activityThreadClass.getMethod("getApplication", new Class[0]).invoke(activityThread, new Object[0]);
            if(app == null) {
                throw new NullPointerException("u should init first");
            }

            application = (Application)app;
        }
        catch(NoSuchMethodException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        }
        catch(IllegalAccessException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        }
        catch(InvocationTargetException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        }
        catch(ClassNotFoundException e) {
            e.printStackTrace();
            throw new NullPointerException("u should init first");
        }

        // Mode 0 is Context.MODE_PRIVATE. The file name is the tag itself.
        this.prefs = application.getSharedPreferences(tag, 0);
    }

    /**
     * One store per tag, created on first use and kept in cache.
     */
    public static PrefsStore getInstance(String tag) {
        // Locking on the map makes the lookup and the put one step, so concurrent calls for one
        // tag share a single store.
        synchronized (cache) {
            PrefsStore store = (PrefsStore) cache.get(tag);
            if (store == null) {
                store = new PrefsStore(tag);
                cache.put(tag, store);
            }
            return store;
        }
    }
}
