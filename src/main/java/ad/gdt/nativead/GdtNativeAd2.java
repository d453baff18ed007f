/*
 * Adapts a loaded native ad to the mediation layer's numeric-code interface. call converts a
 * ValueSet into a SparseArray, and applyFunction branches on the code to pause or resume media or
 * downloads, send bidding win or loss notices, answer status, request-id, duration and logo
 * queries, or bind the ad to views. When isAsync is set, SDK work is handed to AdThreadUtil, and
 * each query waits at most 500 ms on a Future, falling back to a default value on timeout or
 * error. Otherwise the SDK is called inline on the caller's thread. bindView wraps the caller's
 * views in a NativeAdContainer, wires click and call-to-action views and the media view, and
 * attaches an event listener. Inline calls read the nativeAd field and skip the SDK call when it
 * is null.
 */
package ad.gdt.nativead;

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
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import app.ads.AdEventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAd2 extends MediationNativeAd {
    /**
     * Needed for the media view and the logo; both of those return null when it is null.
     */
    public Context context;
    public NativeUnifiedADData nativeAd;
    public NativeADMediaListener mediaListener;
    /**
     * Set by code 8109 and read by code 8120. It is volatile so that a write from one thread is
     * seen by reads on another.
     */
    public volatile boolean rendered;
    /**
     * Chooses between handing SDK calls to AdThreadUtil and calling them directly on the caller's
     * thread.
     */
    public boolean isAsync;
    /**
     * Passed unchanged to bindAdToView as its layout parameters.
     */
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Options for bindMediaView; bindView uses a default-built VideoOption when this is null.
     */
    public VideoOption videoOption;
    /**
     * Created lazily by getMediaView; bindView binds video only once it exists.
     */
    public MediaView mediaView;

    public GdtNativeAd2(MediationAdLoaderBaseFunction mediationAdLoaderBaseFunction, Function function) {
        super(mediationAdLoaderBaseFunction, function);
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Converts the ValueSet into a SparseArray and delegates, so both entry points share one
        // dispatch.
        return (T) applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
    }

    @Override
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        List<View> list;
        Activity activity;
        int code;
        // The rendered flag is set before action 2 is posted to the main looper, so a later 8120
        // query sees true even if the posted action has not run yet.
        if (i == 8109) {
            this.rendered = true;
            new Handler(Looper.getMainLooper()).post(new NativeActionRunnable(this, 2));
        } else if (i == 8120) {
            return Boolean.valueOf(this.rendered);
        } else {
            if (i == 8144) {
                // The loss data is read as a map under key 8006. Its bidding_lose_reason is
                // converted to an int, and a value of -1 sends nothing. In async mode the notice
                // is sent through an IndexedTask, and any conversion or send exception is
                // swallowed.
                Map map = (Map) MediationValueUtil.objectValue(sparseArray.get(8006), Map.class, null);
                if (map != null && this.nativeAd != null) {
                    try {
                        int a2 = ValueConverter.toInt(map.get("bidding_lose_reason"));
                        if (a2 != -1) {
                            if (this.isAsync) {
                                AdThreadUtil.executeAsync(new IndexedTask(a2, 5, this));
                            } else {
                                this.nativeAd.sendLossNotification(0, a2, null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (i == 8148) {
                // In async mode this posts a NativeActionRunnable with action number 0 instead of
                // calling resume directly. The next four codes follow the same pattern, with
                // numbers 1, 6, 4 and 3 in place of pauseVideo, negativeFeedback,
                // resumeAppDownload and pauseAppDownload.
                if (this.isAsync) {
                    AdThreadUtil.postToMain(new NativeActionRunnable(this, 0));
                } else {
                    NativeUnifiedADData nativeUnifiedADData = this.nativeAd;
                    if (nativeUnifiedADData != null) {
                        nativeUnifiedADData.resume();
                    }
                }
            } else if (i == 8149) {
                if (this.isAsync) {
                    AdThreadUtil.postToMain(new NativeActionRunnable(this, 1));
                } else {
                    NativeUnifiedADData nativeUnifiedADData2 = this.nativeAd;
                    if (nativeUnifiedADData2 != null) {
                        nativeUnifiedADData2.pauseVideo();
                    }
                }
            } else if (i == 8194) {
                if (this.isAsync) {
                    AdThreadUtil.postToMain(new NativeActionRunnable(this, 6));
                } else {
                    NativeUnifiedADData nativeUnifiedADData3 = this.nativeAd;
                    if (nativeUnifiedADData3 != null) {
                        nativeUnifiedADData3.negativeFeedback();
                    }
                }
            } else if (i == 8192) {
                if (this.isAsync) {
                    AdThreadUtil.postToMain(new NativeActionRunnable(this, 4));
                } else {
                    NativeUnifiedADData nativeUnifiedADData4 = this.nativeAd;
                    if (nativeUnifiedADData4 != null) {
                        nativeUnifiedADData4.resumeAppDownload();
                    }
                }
            } else if (i == 8191) {
                if (this.isAsync) {
                    AdThreadUtil.postToMain(new NativeActionRunnable(this, 3));
                } else {
                    NativeUnifiedADData nativeUnifiedADData5 = this.nativeAd;
                    if (nativeUnifiedADData5 != null) {
                        nativeUnifiedADData5.pauseAppDownload();
                    }
                }
            } else if (i == 8193) {
                if (this.isAsync) {
                    // getAppStatusCode runs on a background task, and the caller waits at most 500
                    // ms for it. A timeout, any exception or a null result yields 1, the same
                    // value getAppStatusCode gives for a missing ad.
                    Future submit = AdThreadUtil.submit(new Callable<Integer>() {
                        @Override
                        public Integer call() {
                            return Integer.valueOf(GdtNativeAd2.this.getAppStatusCode());
                        }
                    });
                    try {
                        Integer num = (Integer) submit.get(500L, TimeUnit.MILLISECONDS);
                        code = num != null ? num.intValue() : 1;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return 1;
                    }
                } else {
                    code = getAppStatusCode();
                }
                return code;
            } else if (i == 8121) {
                // The status is 2 when nativeAd exists and is valid, otherwise 4, and is then
                // wrapped by isReadyStatusForProto2 with the request array and class. In async
                // mode a timeout, an error or a null result also yields 4.
                if (this.isAsync) {
                    Future submit2 = AdThreadUtil.submit(new Callable<Integer>() {
                        @Override
                        public Integer call() {
                            Object obj = GdtNativeAd2.this.nativeAd;
                            if (obj == null || !((LADI) obj).isValid()) {
                                return 4;
                            }
                            return 2;
                        }
                    });
                    try {
                        Integer num2 = (Integer) submit2.get(500L, TimeUnit.MILLISECONDS);
                        if (num2 == null) {
                            num2 = 4;
                        }
                        return isReadyStatusForProto2(num2, sparseArray, cls);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return isReadyStatusForProto2(4, sparseArray, cls);
                    }
                }
                Object obj = this.nativeAd;
                return isReadyStatusForProto2(Integer.valueOf((obj == null || !((LADI) obj).isValid()) ? 4 : 2), sparseArray, cls);
            } else if (i == 8142) {
                // The win notice carries the CPM cast to int, so a fractional value such as 12.9
                // becomes 12. Async mode runs action 5 instead, and any exception is ignored.
                IBidding iBidding = this.nativeAd;
                if (iBidding != null) {
                    try {
                        if (this.isAsync) {
                            AdThreadUtil.executeAsync(new NativeActionRunnable(this, 5));
                        } else {
                            iBidding.sendWinNotification((int) getCpm());
                        }
                    } catch (Exception unused) {
                    }
                }
            } else if (i == 8268) {
                // Returns the duration as a Double; with no ad, this falls through to the default
                // return at the end.
                NativeUnifiedADData nativeUnifiedADData6 = this.nativeAd;
                if (nativeUnifiedADData6 != null) {
                    return Double.valueOf(nativeUnifiedADData6.getVideoDuration());
                }
            } else {
                if (i == 8267) {
                    // Decodes the bundled logo drawable on every call; a null context falls
                    // through to the default return.
                    if (this.context != null) {
                        return BitmapFactory.decodeResource(this.context.getResources(), R.drawable.tt_gdt_logo);
                    }
                } else if (i == 8147) {
                    // In async mode this waits up to 500 ms and returns null on timeout or on any
                    // Throwable.
                    if (this.isAsync) {
                        Future submit3 = AdThreadUtil.submit(new Callable<String>() {
                            @Override
                            public String call() {
                                return GdtNativeAd2.this.getRequestId();
                            }
                        });
                        try {
                            return (String) submit3.get(500L, TimeUnit.MILLISECONDS);
                        } catch (Throwable th) {
                            th.printStackTrace();
                            return null;
                        }
                    }
                    return getRequestId();
                } else if (i == 8159) {
                    // Keys 20033 and 8067 to 8071 carry the activity, the container, three view
                    // lists and a view-binder object. bindView receives the list from 8068 as its
                    // first list, 8069 as its second and 8070 as its third, and it appends the
                    // third to the second. In async mode the same values go to a BindViewTask in
                    // their original order.
                    activity = MediationValueUtil.objectValue(sparseArray.get(20033), Activity.class, null);
                    ViewGroup viewGroup = MediationValueUtil.objectValue(sparseArray.get(8067), ViewGroup.class, null);
                    List<View> list2 = MediationValueUtil.objectValue(sparseArray.get(8068), List.class, null);
                    List<View> list3 = MediationValueUtil.objectValue(sparseArray.get(8069), List.class, null);
                    list = MediationValueUtil.objectValue(sparseArray.get(8070), List.class, null);
                    Object obj = MediationValueUtil.objectValue(sparseArray.get(8071), Object.class, null);
                    if (this.isAsync) {
                        AdThreadUtil.postToMain(new BindViewTask(this, activity, viewGroup, list2, list3, list, obj, 1));
                    } else {
                        bindView(activity, viewGroup, list2, list3, list, ValueConverter.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(obj)));
                    }
                } else {
                    if (i == 6164) {
                        // Returns the shared MediaView, or null when there is no context.
                        if (this.context != null) {
                            return getMediaView();
                        }
                        return null;
                    }
                }
            }
        }
        // Codes that return nothing of their own, unknown codes, and branches whose data was
        // missing all end here with a value computed only from cls.
        return MediationValueUtil.checkClassType(cls);
    }

    public final void bindView(Context context, ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, MediationViewBinder mediationViewBinder) {
        // list3 is appended into list2, or into a new list when list2 is null; when list2 is
        // non-null, the caller's list itself grows. If both are null, the merged list4 is null.
        if (list3 != null) {
            if (list2 == null) {
                list2 = new ArrayList<>();
            }
            list2.addAll(list3);
        }
        List<View> list4 = list2;
        // For server bidding, the ad's own eCPM is set as its bid before binding.
        if (isServerBidding()) {
            NativeUnifiedADData nativeUnifiedADData = this.nativeAd;
            if (nativeUnifiedADData != null) {
                nativeUnifiedADData.setBidECPM(nativeUnifiedADData.getECPM());
            }
        }
        NativeUnifiedADData nativeUnifiedADData2 = this.nativeAd;
        if (nativeUnifiedADData2 != null) {
            Context context1 = context;
            // A null context falls back to the group's context; viewGroup itself must not be null.
            if (context1 == null) {
                context1 = viewGroup.getContext();
            }
            NativeAdContainer nativeAdContainer = null;
            // A fresh container is built unless the group's first child is already a
            // NativeAdContainer. Binding the same group again therefore reuses the wrapper instead
            // of nesting another one.
            if (viewGroup.getChildCount() == 0 || !(viewGroup.getChildAt(0) instanceof NativeAdContainer)) {
                // Move the developer's views into a new ad container that replaces them in the group
                NativeAdContainer nativeAdContainer2 = new NativeAdContainer(context1);
                nativeAdContainer2.setTag(R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
                // Each developer view is tagged, removed from the group and then re-added to the
                // container with its own layout params. Removal must come first, because a view
                // can have only one parent. Afterwards the container fills the group (-1 is
                // MATCH_PARENT).
                while (viewGroup.getChildCount() > 0) {
                    View childAt = viewGroup.getChildAt(0);
                    childAt.setTag(R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                    viewGroup.removeViewInLayout(childAt);
                    nativeAdContainer2.addView(childAt, childAt.getLayoutParams());
                }
                viewGroup.removeAllViews();
                viewGroup.addView(nativeAdContainer2, -1, -1);
                nativeAdContainer = nativeAdContainer2;
            } else {
                // Reuse the existing container, keeping only the developer's views
                NativeAdContainer nativeAdContainer3 = (NativeAdContainer) viewGroup.getChildAt(0);
                int i = 0;
                // Children without the developer tag are removed. i advances only for kept or null
                // children, because a removal shifts the next child into index i. Example with
                // children [dev, extra, dev]: i=0 keeps dev, i=1 removes extra, i=1 then keeps the
                // second dev, and at i=2 the loop ends.
                while (i < nativeAdContainer3.getChildCount()) {
                    View childAt2 = nativeAdContainer3.getChildAt(i);
                    if (childAt2 != null) {
                        Object tag = childAt2.getTag(R.id.tt_mediation_gdt_developer_view_tag_key);
                        if (tag == null || !(tag instanceof String) || !((String) tag).equals("tt_gdt_developer_view")) {
                            nativeAdContainer3.removeView(childAt2);
                            continue;
                        }
                    }
                    i++;
                }
                nativeAdContainer = nativeAdContainer3;
            }
            // With a view binder, the media slot is filled only when image mode is 5 and the id is
            // found, and a single call-to-action view is looked up by id. Without a binder, the
            // merged list is used for call-to-action views. Either way, call-to-action binding
            // needs non-empty CTA text.
            if (mediationViewBinder != null) {
                FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(mediationViewBinder.mediaViewId);
                if (frameLayout != null && getImageMode() == 5) {
                    MediaView mediaView = getMediaView();
                    frameLayout.removeAllViews();
                    frameLayout.addView(mediaView, -1, -1);
                }
                if (!TextUtils.isEmpty(nativeUnifiedADData2.getCTAText())) {
                    View findViewById = viewGroup.findViewById(mediationViewBinder.callToActionId);
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(findViewById);
                    nativeUnifiedADData2.bindCTAViews(arrayList);
                }
            } else if (list4 != null && !TextUtils.isEmpty(nativeUnifiedADData2.getCTAText())) {
                nativeUnifiedADData2.bindCTAViews(list4);
            }
            // bindAdToView receives the container, the first list as its fourth argument and the
            // merged list as its fifth.
            this.nativeAd.bindAdToView(context1, nativeAdContainer, this.layoutParams, list, list4);
            // Video is bound only if getMediaView has already created the MediaView.
            if (this.mediaView != null) {
                MediaView mediaView2 = this.mediaView;
                VideoOption videoOption = this.videoOption;
                if (videoOption == null) {
                    videoOption = new VideoOption.Builder().build();
                }
                nativeUnifiedADData2.bindMediaView(mediaView2, videoOption, this.mediaListener);
            }
            // Each bind installs a new AdEventDispatcher with code 11 as the ad's event listener.
            nativeUnifiedADData2.setNativeAdEventListener(new AdEventDispatcher(11, this));
        }
    }

    /**
     * Maps the SDK's app status to the adapter's codes: 0→0, 1→6, 2→8, 4→2, 8→5, 16→4, 32→3, 64→7.
     * Any other value, such as 3, gives 1, and so does a null ad.
     */
    public final int getAppStatusCode() {
        NativeUnifiedADData nativeUnifiedADData = this.nativeAd;
        if (nativeUnifiedADData != null) {
            int appStatus = nativeUnifiedADData.getAppStatus();
            if (appStatus == 0) {
                return 0;
            }
            if (appStatus == 1) {
                return 6;
            }
            if (appStatus != 2) {
                if (appStatus != 4) {
                    if (appStatus != 8) {
                        if (appStatus == 16) {
                            return 4;
                        }
                        if (appStatus != 32) {
                            return appStatus != 64 ? 1 : 7;
                        }
                        return 3;
                    }
                    return 5;
                }
                return 2;
            }
            return 8;
        }
        return 1;
    }

    /**
     * Creates the MediaView once per instance at match-parent size, then detaches it from any
     * current parent so the caller can add it elsewhere without the already-has-a-parent
     * exception. Returns null when context is null.
     */
    public final MediaView getMediaView() {
        if (this.context != null) {
            if (this.mediaView == null) {
                MediaView mediaView = new MediaView(this.context);
                this.mediaView = mediaView;
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            }
            MediaView mediaView2 = this.mediaView;
            if (mediaView2 != null && mediaView2.getParent() != null) {
                ((ViewGroup) this.mediaView.getParent()).removeView(this.mediaView);
            }
            return this.mediaView;
        }
        return null;
    }

    /**
     * Reads request_id from the ad's extra info. A missing ad, a missing key or any Throwable,
     * such as a null extra-info map, yields null.
     */
    public final String getRequestId() {
        try {
            Object obj = this.nativeAd;
            if (obj != null) {
                Object obj2 = ((LADI) obj).getExtraInfo().get("request_id");
                if (obj2 != null) {
                    return obj2.toString();
                }
                return null;
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }
}
