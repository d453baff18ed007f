/*
 * Turns an asynchronous service binding into one synchronous call. The connection hands its binder
 * over through a one-slot queue, the caller converts the binder with asInterface, and then it
 * invokes call on the result. Each execute uses its own connection and queue.
 */
package app.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds a service, runs one call on its interface and unbinds. execute blocks until the service
 * connects (at most 3 s), so it must not run on the main thread; it gives null on any failure.
 */
public final class ServiceTask<T> {
    public interface ServiceCallback {
        Object asInterface(IBinder binder);

        Object call(Object service) throws RemoteException;
    }

    private final Context context;
    private final Intent intent;
    private final ServiceCallback callback;

    public ServiceTask(Context context, Intent intent, ServiceCallback callback) {
        this.context = context;
        this.intent = intent;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public T execute() {
        // With capacity one the first binder is kept, and a later reconnection's offer fails
        // without blocking.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // When this returns false no service could be bound, and the finally block still
            // unbinds.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            // Waits at most 3 seconds, and a timeout gives null.
            IBinder binder = binders.poll(3, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            // The cast is unchecked, so a result of another type fails only where the caller uses
            // it as T.
            return (T) callback.call(callback.asInterface(binder));
        } catch (Exception e) {
            // RemoteException, InterruptedException and runtime failures all end here alike.
            return null;
        } finally {
            // Unbinding runs on every path, and any exception it throws is ignored.
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }
}
