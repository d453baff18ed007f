/*
 * Runs one of three deferred jobs, chosen by kind, using four untyped slots whose meaning changes
 * per job. Kind 0 loads a native ad slot and then records the class name through AdThreadUtil; any
 * other kind except 1 calls InitLoader.init. Kind 1 parses a JSON string from input and runs the
 * handler registered under the action name on the owner's i_2. It writes any reply into the String
 * array in extra, then confirms or cancels the JsPromptResult. Each slot must hold exactly the
 * type it is cast to, or run throws ClassCastException.
 */
package adapter;

import app.callback.TextBuilderUtils;
import app.web.ChromeEventHandler;
import app.callback3.CardActions;
import app.callback3.CallbackRouter;
import app.ads.AdEventDispatcher;
import ad.gdt.nativead.AdThreadUtil;
import ad.gdt.nativead.InitLoader;
import app.common.AppViewModel;
import crash.runtime.ServiceBinder;
import app.crypto.SdkReportsKt;
import app.crypto.SdkUtils;
import actions.ActionEntry;
import actions.ActionEvent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.baidu.oauth.sdkbqt.auth.i_2;
import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    /**
     * Kind 1 uses this String array, whose first element becomes the prompt reply. Kind 0 uses the
     * KsNativeLoader here; other kinds use the MediationInitConfig.
     */
    public final Object extra;
    /**
     * A Context for kind 0 and for the init job; the prompt's JSON text for kind 1.
     */
    public final Object input;
    public final int kind;
    /**
     * A SlotLoader for kind 0; a ChromeEventHandler whose owner is an i_2 for kind 1; an
     * InitLoader otherwise.
     */
    public final Object owner;
    /**
     * The MediationAdSlotValueSet for kind 0, the JsPromptResult for kind 1, and the
     * GdtAdapterConfiguration otherwise.
     */
    public final Object payload;

    public DispatchTask(Object owner, Object input, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // The reply text for a negative answer, used by the case 5 lookup and by showLogin.
        String falseFlag = "0";
        Object extra = this.extra;
        Object payload = this.payload;
        Object input = this.input;
        Object owner = this.owner;
        // kind 0 loads a native ad slot, 1 answers a JS prompt call, anything else initialises the adapter
        switch(this.kind) {
            case 0: {
                // Both load and AdThreadUtil.saveTestValue get the application context of input.
                // saveTestValue runs only after load returns.
                Context appContext = ((Context)input).getApplicationContext();
                SlotLoader loader = (SlotLoader)owner;
                KsNativeLoader nativeLoader = (KsNativeLoader)extra;
                loader.load(appContext, ((MediationAdSlotValueSet)payload), nativeLoader);
                String className = DispatchTask.class.getName();
                AdThreadUtil.saveTestValue(((Context)input).getApplicationContext(), className);
                return;
            }
            case 1: {
                CardActions request;
                JsPromptResult promptResult = (JsPromptResult)payload;
                // Empty or null input skips parsing and ends in promptResult.cancel below.
                if(!TextUtils.isEmpty(((String)input))) {
                    try {
                        // For example, {"action":{"name":"x","params":["a",1]}} gives name "x" and
                        // items ["a","1"], because optString turns each param into text. A missing
                        // action or params leaves items empty.
                        JSONObject root = new JSONObject(input.toString());
                        CardActions parsed = new CardActions(2, false);
                        parsed.items = new ArrayList();
                        JSONObject action = root.optJSONObject("action");
                        if(action != null) {
                            parsed.name = action.optString("name");
                            JSONArray params = action.optJSONArray("params");
                            if(params != null) {
                                for(int i = 0; i < params.length(); ++i) {
                                    ((ArrayList)parsed.items).add(params.optString(i));
                                }
                            }
                        }

                        JSONObject callback = root.optJSONObject("callback");
                        if(callback != null) {
                            callback.optString("name");
                        }

                        request = parsed;
                    }
                    catch(JSONException e) {
                        // Malformed JSON is logged and handled like empty input, so the prompt is
                        // cancelled.
                        AppViewModel.logError(e);
                        request = null;
                    }
                }
                else {
                    request = null;
                }

                if(request != null) {
                    String name = (String)request.name;
                    // For oauth_sso_hash, the JsPromptResult is stored in field p of the owner's
                    // i_2. The confirm below is skipped for this name, so this run answers the
                    // prompt only when the third param is prompt_on_cancel.
                    if("oauth_sso_hash".equals(name)) {
                        ((i_2)((ChromeEventHandler)owner).owner).p = promptResult;
                    }

                    // the reply for the prompt is written into extra[0]
                    if(!TextUtils.isEmpty(((CharSequence)name)) && ((i_2)((ChromeEventHandler)owner).owner).a.get(name) != null) {
                        ActionEntry entry = (ActionEntry)((i_2)((ChromeEventHandler)owner).owner).a.get(name);
                        // entry.kind picks the handler. Every branch except case 5 sets extra[0]
                        // to null, so the prompt is confirmed with a null reply.
                        switch(entry.kind) {
                            case 0: {
                                // The first param is the text. setText runs only when
                                // entry.webView.b is set.
                                String text = (String)((ArrayList)request.items).get(0);
                                AdEventDispatcher dispatcher = (AdEventDispatcher)entry.webView.b;
                                if(dispatcher != null) {
                                    ((WebViewActivity)dispatcher.ctx).b.setText(text);
                                }

                                ((String[])extra)[0] = null;
                                break;
                            }
                            case 1: {
                                i_2 webView = entry.webView;
                                // Goes back in the web view's history when that is possible;
                                // otherwise it calls j on the web view.
                                if(webView.canGoBack()) {
                                    webView.goBack();
                                    ((String[])extra)[0] = null;
                                }
                                else {
                                    webView.j();
                                    ((String[])extra)[0] = null;
                                }

                                break;
                            }
                            case 2: {
                                // Cases 2 and 3 differ only in the first ActionEvent argument, 0
                                // or 1, which is passed with the entry to requestOAuthToken.
                                SdkReportsKt.requestOAuthToken(SdkUtils.INSTANCE, new ActionEvent(0, entry));
                                ((String[])extra)[0] = null;
                                break;
                            }
                            case 3: {
                                SdkReportsKt.requestOAuthToken(SdkUtils.INSTANCE, new ActionEvent(1, entry));
                                ((String[])extra)[0] = null;
                                break;
                            }
                            case 4: {
                                int webViewFlag = i_2.q;
                                AppViewModel.log("i", "user has clicked Authorized login");
                                CallbackRouter router = (CallbackRouter)entry.webView.o;
                                // Without a CallbackRouter in entry.webView.o, the only effect is
                                // the null reply.
                                if(router != null) {
                                    // The binder is ServiceBinder's layout 9: extra is the activity, base the
                                    // auth url, primary the redirect uri and secondary the scope.
                                    ServiceBinder binder = (ServiceBinder)router.target;
                                    String url = (String)((ArrayList)request.items).get(0);
                                    WebViewActivity activity = (WebViewActivity)binder.extra;
                                    int activityFlag = WebViewActivity.f_3;
                                    Object[] logArgs = new Object[1];
                                    logArgs[0] = TextBuilderUtils.concatTwo("the url of BdOauthWebCallback is ", url);
                                    AppViewModel.log("WebViewActivity", logArgs);
                                    Intent intent = new Intent();
                                    try {
                                        // The first param is parsed as the JSON response. optInt
                                        // gives 0 when errNo is missing, so such a response takes
                                        // the success path below.
                                        JSONObject response = new JSONObject(url);
                                        int errNo = response.optInt("errNo");
                                        // This errNo sets result 0, which is RESULT_CANCELED, with
                                        // the intent from WebViewActivity.e for -205, and finishes
                                        // the activity. The break skips the finish after the try.
                                        if(errNo == 0xFFFFFED3) {
                                            Intent errorIntent = WebViewActivity.e(activity, -205);
                                            activity.setResult(0, errorIntent);
                                            activity.finish();
                                            ((String[])extra)[0] = null;
                                            break;
                                        }

                                        // Codes 80103 and 80104 build a fresh parameter map with
                                        // the redirect uri from binder.primary and pass it with
                                        // binder.base to activity.c_3.d. On this path the activity
                                        // gets no result and is not finished.
                                        if(errNo == 80103 || errNo == 80104) {
                                            AppViewModel.log("WebViewActivity", "oauth_sso_hash is old, just need generate a new value");
                                            HashMap authParams = new HashMap();
                                            authParams.put("client", "android");
                                            authParams.put("clientfrom", "native");
                                            authParams.put("suppcheck", "1");
                                            authParams.put("oauth_redirect_uri", ((String)binder.primary));
                                            authParams.put("getauthorizationcode", "1");
                                            activity.c_3.d(((String)binder.base), authParams);
                                            ((String[])extra)[0] = null;
                                            break;
                                        }

                                        // The response's snake_case fields are copied under
                                        // camelCase keys, and scope comes from binder.secondary.
                                        // showLogin is "1" when activity.e_3 is true and "0"
                                        // otherwise. optString turns a missing field into an empty
                                        // string.
                                        JSONObject oauthResult = new JSONObject();
                                        oauthResult.put("accessToken", response.optString("access_token"));
                                        oauthResult.put("openid", response.optString("openid"));
                                        oauthResult.put("expiresIn", response.optString("expires_in"));
                                        oauthResult.put("scope", ((String)binder.secondary));
                                        oauthResult.put("code", response.optString("authorization_code"));
                                        oauthResult.put("showLogin", (activity.e_3 ? "1" : falseFlag));
                                        oauthResult.put("state", response.optString("state"));
                                        intent.putExtra("extra_oauth_result_json", oauthResult.toString());
                                        // -1 is RESULT_OK; the JSON is carried as a string extra.
                                        activity.setResult(-1, intent);
                                    }
                                    catch(JSONException e) {
                                        AppViewModel.logError(e);
                                        // A JSONException from parsing or put gives result 0 with
                                        // the intent for -201. The activity is still finished
                                        // below.
                                        Intent errorIntent = WebViewActivity.e(activity, -201);
                                        activity.setResult(0, errorIntent);
                                    }

                                    activity.finish();
                                    ((String[])extra)[0] = null;
                                    break;
                                }

                                ((String[])extra)[0] = null;
                                break;
                            }
                            case 5: {
                                // Replies "1" when the first param is a key of entry.webView.a and
                                // "0" otherwise. This is the only branch that gives a non-null
                                // reply.
                                String key = (String)((ArrayList)request.items).get(0);
                                ((String[])extra)[0] = entry.webView.a.containsKey(key) ? "1" : falseFlag;
                                break;
                            }
                            case 6: {
                                entry.webView.j();
                                ((String[])extra)[0] = null;
                                break;
                            }
                            default: {
                                // Any other entry kind calls i on the web view.
                                entry.webView.i();
                                ((String[])extra)[0] = null;
                                break;
                            }
                        }
                    }

                    // This check runs after the handler, so the action still takes effect. For
                    // example, params ["a","b","prompt_on_cancel"] run the handler and then cancel
                    // the prompt instead of confirming it.
                    if(((ArrayList)request.items).size() > 2 && "prompt_on_cancel".equals(((ArrayList)request.items).get(2))) {
                        promptResult.cancel();
                        return;
                    }

                    // Empty or unregistered names also reach this point and are confirmed with
                    // whatever extra[0] held before run.
                    if(!"oauth_sso_hash".equals(name)) {
                        promptResult.confirm(((String[])extra)[0]);
                        return;
                    }
                }
                else {
                    promptResult.cancel();
                }

                return;
            }
            // Every kind other than 0 and 1, negative ones included, initialises through
            // InitLoader.init.
            default: {
                ((InitLoader)owner).init(((Context)input), ((GdtAdapterConfiguration)payload), ((MediationInitConfig)extra));
            }
        }
    }
}
