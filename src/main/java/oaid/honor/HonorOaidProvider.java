/*
 * Supplies the Honor device OAID by binding to the Honor ID service package and reporting the id
 * and limit flag held in two config objects this provider owns. getOaid builds the explicit
 * service intent, runs a ServiceBinder fetch with a DispatchHandler tied to this provider, then
 * copies options and flags into an OaidResult and logs the id.
 */
package oaid.honor;

import app.callback.ConfigListener;
import app.callback.KeyValueStore;
import app.callback.TextBuilderUtils;
import app.callback.OaidResult;
import app.dispatch.DispatchHandler;
import config.FlagConfig;
import config.OaidConfig;
import crash.runtime.ServiceBinder;
import logging.LogManager;
import logging.Logger;

import android.content.Context;
import android.content.Intent;

public final class HonorOaidProvider extends KeyValueStore {
    public final OaidConfig options;
    public final FlagConfig flags;

    public HonorOaidProvider() {
        super("com.hihonor.id", 1);
        OaidConfig oaidConfig = new OaidConfig();
        oaidConfig.value = "";
        options =
                oaidConfig;
        FlagConfig flagConfig = new FlagConfig();
        flagConfig.enabled =
                false;
        flags =
                flagConfig;
    }

    @Override
    public final ConfigListener createConnection() {
        return new DispatchHandler(16, this);
    }

    @Override
    public final Intent buildIntent(Context context) {
        Intent intent;
        intent = new Intent();
        intent.setAction("com.hihonor.id.HnOaIdService");
        // Setting the package makes the intent explicit, which Android requires for binding to a
        // service.
        intent.setPackage("com.hihonor.id");
        return intent;
    }

    @Override
    public final OaidResult getOaid(Context context) {
        Intent intent = buildIntent(context);
        DispatchHandler handler = new DispatchHandler(16, this);
        new ServiceBinder(context, intent, handler).fetchOaid();
        Object[] o_3 = new Object[1];
        // The result is built from the values stored in options and flags
        OaidResult result = new OaidResult(1);
        // These reads happen after fetchOaid returns, so any update made during that call shows
        // here; with none, the constructor defaults of an empty id and false are returned.
        result.id = options.value;
        result.limited = flags.enabled;
        Logger logger = LogManager.getLogger();
        o_3[0]
                = TextBuilderUtils.newBuilderWith("getOaid ").append(result.id).toString();
        ((LogManager) logger).debug("honor# ", o_3);
        return result;
    }

    @Override
    public final String getName() {
        return "HONOR";
    }
}
