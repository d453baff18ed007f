/*
 * Reads an identifier from a device identity service over AIDL, and defers to an optional fallback
 * IdSource when that service's package is not installed. installedCheck lazily decides whether the
 * package is installed, and both isSupported and getIds consult it before choosing the fallback.
 * getIds binds through ServiceTask. Its callback first turns the binder into an IOpenId, then asks
 * for the ID using this app's package name and the SHA-1 of its first signing certificate.
 */
package app.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import app.identity.aidl.IOpenId;
import app.identity.api.IdSource;
import app.identity.util.LazyValue;

import java.security.MessageDigest;

public final class HeyTapIdProvider implements IdSource {
    /**
     * Counts the service as installed only when its package exists with a version code of at least
     * 1. Any lookup failure, including a missing package, counts as not installed.
     */
    public LazyValue<Boolean> installedCheck = new LazyValue<Boolean>() {
        @Override
        public Boolean create(Object[] args) {
            PackageInfo packageInfo;
            boolean installed = false;
            try {
                Context context = (Context) args[0];
                packageInfo = context.getPackageManager().getPackageInfo("com.heytap.openid", 0);
            } catch (Exception ignored) {
                packageInfo = null;
            }
            if (packageInfo == null) {
                return false;
            }
            long versionCode;
            // getLongVersionCode exists from API 28; older releases only have the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = (long) packageInfo.versionCode;
            }
            if (versionCode >= 1) {
                installed = true;
            }
            return installed;
        }
    };
    public final IdSource fallback;

    public HeyTapIdProvider(IdSource identityProvider) {
        this.fallback = identityProvider;
    }

    @Override
    public boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        Boolean installed = this.installedCheck.get(new Object[]{context});
        // Only a missing service with a fallback is delegated; with no fallback the false result
        // is returned as is.
        if (this.fallback != null && !installed) {
            return this.fallback.isSupported(context);
        }
        return installed;
    }

    @Override
    public IdSource.IdResult getIds(final Context context) {
        // When the service is absent and a fallback exists, the fallback's result is returned
        // unchanged; otherwise the service is queried even without a fallback.
        if (this.fallback != null && !this.installedCheck.get()) {
            return this.fallback.getIds(context);
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        String id = (String) new ServiceTask<>(context, intent, new ServiceTask.ServiceCallback() {
            @Override
            public Object asInterface(IBinder binder) {
                int transactionCode = IOpenId.OpenIdStub.transactionCode;
                IOpenId openId;
                if (binder == null) {
                    openId = null;
                } else {
                    // A binder from this process yields its local IOpenId directly, and any other
                    // binder is wrapped in OpenIdProxy, the usual AIDL split between in-process
                    // and remote binders.
                    IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (localInterface != null && localInterface instanceof IOpenId) {
                        openId = (IOpenId) localInterface;
                    } else {
                        openId = new IOpenId.OpenIdStub.OpenIdProxy(binder);
                    }
                }
                return openId;
            }

            @Override
            public Object call(Object service) throws RemoteException {
                IOpenId openId = (IOpenId) service;
                String result = null;
                if (openId != null) {
                    Signature[] signatures;
                    try {
                        // Flag 64 is PackageManager.GET_SIGNATURES, needed for
                        // packageInfo.signatures to be filled for this app's own package.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
                        if (packageInfo != null) {
                            signatures = packageInfo.signatures;
                        } else {
                            signatures = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        signatures = null;
                    }
                    String signatureHash;
                    if (signatures != null && signatures.length > 0) {
                        byte[] signatureBytes = signatures[0].toByteArray();
                        try {
                            MessageDigest instance = MessageDigest.getInstance("SHA1");
                            if (instance != null) {
                                byte[] digest = instance.digest(signatureBytes);
                                StringBuilder sb = new StringBuilder();
                                for (byte b : digest) {
                                    // OR-ing in 0x100 forces three hex digits, so substring(1, 3)
                                    // keeps a zero-padded pair: byte 0x0a gives 0x10a, "10a", then
                                    // "0a", and byte -1 gives 0x1ff and "ff".
                                    sb.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                                }
                                signatureHash = sb.toString();
                            } else {
                                signatureHash = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            signatureHash = null;
                        }
                    } else {
                        signatureHash = null;
                    }
                    // Without a certificate hash the service is never asked, result stays null,
                    // and the returned IdResult carries a null id.
                    if (!TextUtils.isEmpty(signatureHash)) {
                        // Requests the "OUID" identifier, passing this package's name and
                        // certificate hash.
                        result = openId.getId(context.getPackageName(), signatureHash, "OUID");
                    }
                }
                return result;
            }
        }).execute();
        IdSource.IdResult idResult = new IdSource.IdResult();
        idResult.id = id;
        return idResult;
    }
}
