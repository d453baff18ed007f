/*
 * Reads an identifier from a vendor content provider, and bases support on a system property.
 * SUPPORT_CHECK lazily compares the property to "1". getIds queries the provider URI and reads the
 * value column of the first row.
 */
package app.identity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

import app.identity.api.IdSource;
import app.identity.util.LazyValue;

public final class VivoIdProvider implements IdSource {
    public static final LazyValue<Boolean> SUPPORT_CHECK = new LazyValue<Boolean>() {
        @Override
        public Boolean create(Object[] args) {
            // The property defaults to "0", so a missing property means unsupported.
            return "1".equals(getSystemProperty("persist.sys.identifierid.supported", "0"));
        }
    };

    /**
     * SystemProperties is a hidden platform API, so any Throwable, including linkage errors where
     * it is unavailable, is swallowed and the default is returned.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            defaultValue = SystemProperties.get(key, defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    @Override
    public boolean isSupported(Context context) {
        boolean supported = SUPPORT_CHECK.get();
        return supported;
    }

    @Override
    public IdSource.IdResult getIds(Context context) {
        IdSource.IdResult idResult = new IdSource.IdResult();
        Cursor cursor = null;
        String value = null;
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        if (uri != null) {
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Only the first row is read; a null or empty cursor leaves value null.
                if (cursor != null && cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Exception e) {
                e.getMessage();
            } catch (Throwable t) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                }
                throw t;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        idResult.id = value;
        return idResult;
    }
}
