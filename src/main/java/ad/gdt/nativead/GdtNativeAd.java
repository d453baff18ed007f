/*
 * Wraps one GDT NativeUnifiedADData as a mediation native ad, answering requests dispatched by
 * numeric id through applyFunction. Each id either returns a value (media view, logo bitmap,
 * destroyed flag, request id, ready status) or acts on unifiedAd (resume, pause, download control,
 * win and loss notices, destroy, view binding, negative feedback). When runOnMainThread is true,
 * most actions are handed to AdThreadUtil, either posted to the main thread or run asynchronously,
 * and the two queries are submitted there and awaited for at most 500 ms; otherwise they run on
 * the calling thread. bindViews wraps the host's container in a NativeAdContainer before binding
 * the ad and installing an AdListenerAdapter for its events.
 */
package ad.gdt.nativead;

import app.callback.IndexedLayoutListener;
import app.callback.IndexedTask;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.R;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import app.ads.adapter.AdListenerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAd extends MediationNativeAd {

    /**
     * Needed to build the media view and decode the logo; while it is null those two requests
     * yield no object.
     */
    public Context context;
    /**
     * Volatile because 8109 sets it on the caller's thread while 8120 may read it from another
     * thread.
     */
    public volatile boolean destroyed;
    /**
     * Chooses between handing SDK calls to AdThreadUtil and making them directly on the caller's
     * thread.
     */
    public boolean runOnMainThread;
    public NativeADEventListener listener;
    public VideoOption videoOption;
    public NativeUnifiedADData unifiedAd;
    /**
     * Created lazily by getMediaView and reused for every later request.
     */
    public MediaView mediaView;

    public GdtNativeAd(MediationAdLoaderBaseFunction loaderFunction, Function bridgeFunction) {
        super(loaderFunction, bridgeFunction);
    }

    /**
     * Converts the ValueSet to a SparseArray and delegates to applyFunction; the cast to T is
     * unchecked.
     */
    @Override
    public <T> T call(int valueSetId, ValueSet valueSet, Class<T> cls) {
        return (T) applyFunction(valueSetId, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
    }

    /**
     * Ids without their own return, and unknown ids, end at checkClassType(cls), which supplies
     * the default result for the requested class.
     */
    @Override
    public Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        // Returns null outright when no context is set, while 8267 without a context falls through
        // to the default result.
        if (i == 6164) {
            if (context != null) {
                return getMediaView();
            }
            return null;
        } else if (i == 8267) {
            if (context != null) {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.tt_gdt_logo);
            }
        } else if (i == 8144) {
            // The loss reason is read from the Map under key 8006; a reason of -1 sends no notice,
            // and any exception here, conversion included, is swallowed.
            Map m = MediationValueUtil.objectValue(sparseArray.get(8006), Map.class, null);
            if (m != null) {
                if (unifiedAd != null) {
                    try {
                        int lose = ValueConverter.toInt(m.get("bidding_lose_reason"));
                        if (lose != -1) {
                            if (runOnMainThread) {
                                // On the asynchronous path the reason is handed to an IndexedTask
                                // rather than passed to sendLossNotification on this thread.
                                AdThreadUtil.executeAsync(new IndexedTask(lose, 4, this));
                            } else {
                                unifiedAd.sendLossNotification(0, lose, null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (i == 8148) {
            // Only the posted path catches exceptions; on the direct path an exception from resume
            // reaches the caller.
            if (runOnMainThread) {
                AdThreadUtil.postToMain(() -> {
                    try {
                        if (unifiedAd != null) {
                            unifiedAd.resume();
                        }
                    } catch (Exception e) {
                    }
                });
            } else {
                if (unifiedAd != null) {
                    unifiedAd.resume();
                }
            }
        } else if (i == 8149) {
            if (runOnMainThread) {
                AdThreadUtil.postToMain(() -> {
                    try {
                        if (unifiedAd != null) {
                            unifiedAd.pauseVideo();
                        }
                    } catch (Exception e) {
                    }
                });
            } else {
                if (unifiedAd != null) {
                    unifiedAd.pauseVideo();
                }
            }
        } else if (i == 8109) {
            // The flag is set before the posted destroy runs, so 8120 already reports true while
            // the SDK object is still alive; destroy always goes through the main looper whatever
            // runOnMainThread says.
            destroyed = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (unifiedAd != null) {
                    unifiedAd.destroy();
                }
            });
        } else if (i == 8120) {
            return destroyed;
        } else if (i == 8191) {
            if (runOnMainThread) {
                AdThreadUtil.postToMain(() -> {
                    try {
                        if (unifiedAd != null) {
                            unifiedAd.pauseAppDownload();
                        }
                    } catch (Exception e) {
                    }
                });
            } else {
                if (unifiedAd != null) {
                    unifiedAd.pauseAppDownload();
                }
            }
        } else if (i == 8192) {
            if (runOnMainThread) {
                AdThreadUtil.postToMain(() -> {
                    try {
                        if (unifiedAd != null) {
                            unifiedAd.resumeAppDownload();
                        }
                    } catch (Exception e) {
                    }
                });
            } else {
                if (unifiedAd != null) {
                    unifiedAd.resumeAppDownload();
                }
            }
        } else if (i == 8147) {
            String extraInfo = null;
            if (runOnMainThread) {
                // The lookup runs on AdThreadUtil and the caller waits at most 500 ms; a timeout
                // or failure leaves the result null.
                Future<String> submit = AdThreadUtil.submit(() -> {
                    try {
                        return getRequestId();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return null;
                });
                try {
                    extraInfo = submit.get(500, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                extraInfo = getRequestId();
            }
            return extraInfo;
        } else if (i == 8121) {
            // Status 2 means the ad exists and reports valid, 4 otherwise; a timeout, exception or
            // null result from the waited task also gives 4.
            int status = 4;
            if (runOnMainThread) {
                Future<Integer> submit = AdThreadUtil.submit(() -> {
                    try {
                        return unifiedAd != null &&
                            unifiedAd.isValid() ?
                            2 :
                            4;
                    } catch (Throwable ignored) {
                    }
                    return 4;
                });
                try {
                    Integer status1 = submit.get(500, TimeUnit.MILLISECONDS);
                    status = status1 != null ? status1 : 4;
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 4;
                }
            } else {
                status = unifiedAd != null &&
                    unifiedAd.isValid() ?
                    2 :
                    4;
            }
            // The computed status and the request's own array and class go to
            // isReadyStatusForProto2, which builds the returned value.
            return isReadyStatusForProto2(status, sparseArray, cls);
        } else if (i == 8142) {
            if (unifiedAd != null) {
                try {
                    if (runOnMainThread) {
                        AdThreadUtil.executeAsync(() -> {
                            try {
                                // The price is getCpm cast to int, which drops any fraction, e.g.
                                // 12.9 becomes 12.
                                unifiedAd.sendWinNotification((int) getCpm());
                            } catch (Exception ignored) {
                            }
                        });
                    } else {
                        unifiedAd.sendWinNotification((int) getCpm());
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (i == 8159) {
            // The bind request carries activity (20033), container (8067), source views (8068),
            // click views (8069), creative views (8070) and view binder (8071); any key that is
            // absent yields null.
            Activity activity = MediationValueUtil.objectValue(sparseArray.get(20033), Activity.class, null);
            ViewGroup container = MediationValueUtil.objectValue(sparseArray.get(8067), ViewGroup.class, null);
            List customSourceViews = MediationValueUtil.objectValue(sparseArray.get(8068), List.class, null);
            List customClickViews = MediationValueUtil.objectValue(sparseArray.get(8069), List.class, null);
            List creativeViews = MediationValueUtil.objectValue(sparseArray.get(8070), List.class, null);
            Object viewBinder = MediationValueUtil.objectValue(sparseArray.get(8071), Object.class, null);
            if (runOnMainThread) {
                // On the posted path the view binder is converted inside the lambda, so conversion
                // also happens on the main thread.
                AdThreadUtil.postToMain(() -> bindViews(activity, container, customSourceViews, customClickViews, creativeViews,
                    ValueConverter.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(viewBinder))));
            } else {
                bindViews(activity, container, customSourceViews, customClickViews, creativeViews,
                    ValueConverter.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(viewBinder)));
            }
        } else if (i == 8194) {
            if (runOnMainThread) {
                AdThreadUtil.postToMain(() -> {
                    try {
                        if (unifiedAd != null) {
                            unifiedAd.negativeFeedback();
                        }
                    } catch (Exception ignored) {
                    }
                });
            } else {
                if (unifiedAd != null) {
                    unifiedAd.negativeFeedback();
                }
            }
        }
        return MediationValueUtil.checkClassType(cls);
    }

    /**
     * Creative views are merged into the click list, so the caller's own click list is extended; a
     * new list is made only when none was given.
     */
    public void bindViews(Context context, ViewGroup container, List customSourceViews, List customClickViews, List creativeViews, MediationViewBinder viewBinder) {
        if (creativeViews != null) {
            if (customClickViews == null) {
                customClickViews = new ArrayList();
            }
            customClickViews.addAll(creativeViews);
        }
        // Under server bidding the ad's bid ECPM is set to its own ECPM before binding.
        if (isServerBidding() && unifiedAd != null) {
            unifiedAd.setBidECPM(unifiedAd.getECPM());
        }
        if (unifiedAd != null) {
            // The container is required: it supplies the fallback context here and is dereferenced
            // unconditionally below.
            if (context == null) {
                context = container.getContext();
            }
            NativeAdContainer rootContainer;
            // On a first bind every existing child is tagged as a developer view and moved into a
            // new NativeAdContainer that then fills the container, e.g. children A and B end up
            // inside the root, which is the container's only child.
            if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof NativeAdContainer)) {
                rootContainer = new NativeAdContainer(context);
                rootContainer.setTag(R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
                while (container.getChildCount() > 0){
                    View cview = container.getChildAt(0);
                    cview.setTag(R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                    // A view can have only one parent, so it is detached from the container before
                    // being added to the root.
                    container.removeViewInLayout(cview);
                    rootContainer.addView(cview, cview.getLayoutParams());
                }
                container.removeAllViews();
                container.addView(rootContainer, -1, -1);
            } else {
                // On a rebind the existing root is reused, and any child not tagged as a developer
                // view by an earlier first bind is removed.
                rootContainer = (NativeAdContainer) container.getChildAt(0);
                // only advance when the current child is kept, since removal shifts the next one into this index
                for (int cidx = 0; cidx < rootContainer.getChildCount(); ) {
                    View c = rootContainer.getChildAt(cidx);
                    if (c != null) {
                        Object tobj = c.getTag(R.id.tt_mediation_gdt_developer_view_tag_key);
                        if (tobj == null || !(tobj instanceof String) || !((String) tobj).equals("tt_gdt_developer_view")) {
                            rootContainer.removeView(c);
                            continue;
                        }
                    }
                    cidx++;
                }
            }

            if (viewBinder != null) {
                // The shared MediaView is moved into the binder's media frame only when the image
                // mode is 5.
                FrameLayout m = container.findViewById(viewBinder.mediaViewId);
                if (m != null && getImageMode() == 5) {
                    MediaView mv = getMediaView();
                    m.removeAllViews();
                    m.addView(mv, -1, -1);
                }
                // With a binder, only the single view at callToActionId is bound as the CTA, and
                // only when the ad has CTA text.
                if (!TextUtils.isEmpty(unifiedAd.getCTAText())) {
                    List<View> ctas = new ArrayList<>();
                    View cta = container.findViewById(viewBinder.callToActionId);
                    ctas.add(cta);
                    unifiedAd.bindCTAViews(ctas);
                }
            } else {
                // Without a binder, the whole click list, creative views included, serves as CTA
                // views when CTA text exists.
                if (customClickViews != null && !TextUtils.isEmpty(unifiedAd.getCTAText())) {
                    unifiedAd.bindCTAViews(customClickViews);
                }
            }
            // The ad binds to the root container rather than to the host's container, and its
            // event listener is installed afterwards.
            unifiedAd.bindAdToView(context, rootContainer, null, customSourceViews, customClickViews);
            unifiedAd.setNativeAdEventListener(new AdListenerAdapter(2, this));
        }
    }

    /**
     * Creates the MediaView once, filling its parent, and registers an IndexedLayoutListener only
     * at creation. Every call detaches the view from its current parent so the caller can add it
     * elsewhere; the method returns null when no context is set.
     */
    public MediaView getMediaView() {
        if (context != null) {
            if (mediaView == null) {
                mediaView = new MediaView(context);
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ));
                if (mediaView.getViewTreeObserver() != null) {
                    mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new IndexedLayoutListener(1, this));
                }
            }
            if (mediaView != null) {
                if (mediaView.getParent() != null) {
                    ViewParent vp = mediaView.getParent();
                    ((ViewGroup) vp).removeView(mediaView);
                }
            }
            return mediaView;
        }
        return null;
    }

    /**
     * Reads "request_id" from the ad's extra info and returns its string form; a missing ad, map
     * or key, or any Throwable, gives null.
     */
    public String getRequestId() {
        try {
            if (unifiedAd != null) {
                Map info = unifiedAd.getExtraInfo();
                if (info != null) {
                    Object request = info.get("request_id");
                    if (request != null) {
                        return request.toString();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
