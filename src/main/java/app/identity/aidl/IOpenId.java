/*
 * A hand-written binder client. OpenIdProxy packs getId's three strings into a Parcel, sends them
 * as the first call transaction, and reads one string back.
 */
package app.identity.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the HeyTap open-id service ("com.heytap.openid.IOpenID").
 */
public interface IOpenId extends IInterface {
    String getId(String packageName, String signatureHash, String type) throws RemoteException;

    abstract class OpenIdStub {
        /** Transaction of getId, the interface's first call. */
        public static final int transactionCode = IBinder.FIRST_CALL_TRANSACTION;

        /** Calls the service in another process through its binder. */
        public static class OpenIdProxy implements IOpenId {
            private final IBinder remote;

            public OpenIdProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId(String packageName, String signatureHash, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must come first so that the service's interface check
                    // accepts the transaction.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    // The order of the arguments is part of the wire format and must not change.
                    data.writeString(packageName);
                    data.writeString(signatureHash);
                    data.writeString(type);
                    // Flags 0 make this a synchronous call that blocks until the reply arrives.
                    remote.transact(transactionCode, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
