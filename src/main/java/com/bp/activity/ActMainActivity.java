/*
 * Shows a page-snapping horizontal list of wallpaper previews over a native Cocos2d-x view that
 * renders live wallpapers, and lets the user unlock, apply and share them. onStartCreateView sets
 * things up in a fixed order: broadcast receiver, ads, views, repository listener, then intent
 * extras. After the first layout pass it measures the content area to build the preview list and
 * size the overlays. Repository callbacks fill the shared wallpapers list and taskQueue of
 * downloads. Page selection, "load_sence" broadcasts and unlock callbacks all read currentIndex to
 * choose buttons, overlays and render state. Applying either prepares live-wallpaper files or
 * opens a static-wallpaper screen, and success can show an interstitial before a theme detail
 * page.
 */
package com.bp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.mvp.base.AutoDisposeHelper;
import core.mvp.base.BaseView;
import core.mvp.base.observer.ThemeCallback;

import com.bp.BpApplication;
import com.bp.activity.adapter.ClassifyAdapter;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.ads.AdAppOpenManager;
import com.bp.ads.BannerAdLoader;
import com.bp.ads.InterstitialAdLoader;
import com.bp.api.ApiRequest;
import com.bp.api.ExitRecommendRequest;
import com.bp.api.ImageLoader;
import com.bp.api.MoreDataRequest;
import com.bp.api.VersionCheckRequest;
import com.bp.callback.PopMarkListener;
import com.bp.callback.UnlockCallback;
import com.bp.coc.extra.CustomCocos2dxLayerActivity;
import com.bp.coc.extra.NativeCallbackCenter;
import com.bp.core.network.callback.ResponseCallback;
import com.bp.core.network.request.ContextHolder;
import com.bp.core.network.request.RequestHandle;
import com.bp.core.wallpaper.settings.WallpaperSettings;
import com.bp.data.WallpaperRepository;
import com.bp.event.FinishEvent;
import com.bp.manager.config.ConfigManager;
import com.bp.manager.purchase.PurchaseManager;
import com.bp.model.ClassifyModel;
import com.bp.model.RecommdModel;
import com.bp.model.ResponseModel;
import com.bp.model.ThemeBean;
import com.bp.model.WallpaperModel;
import com.bp.module.feedback.FeedBackActivity;
import com.bp.module.main.StaticWallpaperSetActivity;
import com.bp.module.main.widget.WallpaperLayoutManager;
import com.bp.module.themestore.MoreAppActivity;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.module.themestore.data.ThemeFetchHelper;
import com.bp.util.ActivityUtil;
import com.bp.util.AppUtil;
import com.bp.util.DimenUtil;
import com.bp.util.EventTracker;
import com.bp.util.ForegroundUtil;
import com.bp.util.Logger;
import com.bp.util.PrefsUtil;
import com.bp.util.ToastUtil;
import com.bp.util.WallpaperFiles;
import com.bp.util.push.PushUtil;
import com.bp.util.vip.VipManager;
import com.bp.widget.BannerDecoration;
import com.bp.widget.ExitRecomDialog;
import com.bp.widget.MoreContainer;
import com.bp.widget.PageSnapHelper;
import com.bp.widget.PopMark;
import com.bp.widget.PopVersionUpdate;
import com.bp.widget.SnapHelper;
import com.bp.widget.VerticListItemDecoration;
import com.bp.widget.YFloatingButton;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chengang.library.TickView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.launcher.theme3d.t600002715.R;
import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.AutoDisposeConverter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面，用于显示壁纸列表Feed
 *
 */
public class ActMainActivity extends CustomCocos2dxLayerActivity implements View.OnClickListener, BaseView {

    /**
     * Set by the static initializer below; when false, onStartCreateView shows an error toast and
     * finishes before any view or engine setup.
     */
    private static boolean nativeLoaded;

    /**
     * True while the "more" panel is open. loadMoreData pushes fresh data to classifyAdapter only
     * while this is set, and hideMorePanel clears it.
     */
    private boolean moreShowing;
    private RelativeLayout contentLayout;
    private ImageView loadingImage;
    private ImageView faqButton;
    private ImageView bannerIcon;
    private TextView unlockText;
    private View lockIcon;
    private AlphaAnimation fadeIn;
    private FrameLayout rewardAdLayout;
    private FrameLayout loadingOverlay;
    private YFloatingButton floatingButton;
    private RelativeLayout loadingLayout;
    private MoreContainer moreContainer;
    private RecyclerView bannerRecycler;
    private ClassifyAdapter classifyAdapter;
    private RecyclerView classifyRecycler;
    private WallpaperLayoutManager wallpaperView;

    RelativeLayout progressDisplay;
    ProgressBar progressBar;
    TextView progressText;
    private CircleImageView typeImage;
    private ImageView redDot;
    private RelativeLayout unlockLayout;
    private LinearLayout vipUnlockLayout;
    private ExitRecomDialog exitDialog;
    /**
     * Time of the last more-data request, used by loadMoreData to throttle requests to one per
     * five minutes. It starts at 0, so the first call always goes through.
     */
    private long lastMoreRequestTime;
    private RelativeLayout playLayout;

    private ProgressDialog loadingDialog;

    /**
     * Measured in the contentLayout.post runnable after layout. initBannerViews derives preview
     * item width and margins from these.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Half of one preview item's width. The first-start hint scroll moves the list by this many
     * pixels to reveal part of the next page.
     */
    private int pageOffset;

    private boolean recommendShowing;
    private Bitmap recommendIcon;
    private Bitmap recommendImage;
    private ResPreAdapter bannerAdapter;
    /**
     * Download path of the selected live wallpaper's task. onReplaceFinished acts on a broadcast
     * only when its path equals this value, so a late completion for a page the user already left
     * is ignored.
     */
    private String currentPath;
    /**
     * Path the native renderer last reported as shown (broadcast code 101). onPageSelected
     * compares it with currentPath to skip reloading a scene that is already on screen.
     */
    private String currentShowPath;
    private boolean replaceFinished;
    private InterstitialAd interstitialAd;
    /**
     * applyPath and applyType are saved by applyWallpaper so onActivityResult can record the
     * applied path and check the target file after the system wallpaper screen returns.
     */
    private String applyPath;
    private String applyType;
    /**
     * Downloads not yet finished (task state other than 2), started one at a time from
     * onReplaceFinished. onDestroy cancels every task and sets this to null, so later callbacks
     * must null-check it.
     */
    private ArrayList<WallpaperTask> taskQueue = new ArrayList<>();
    private PopMark markPopup;

    /**
     * The same list object is handed to ResPreAdapter in initBannerList. It is therefore changed
     * in place (clear/add) and followed by notifyDataSetChanged, never replaced.
     */
    private List<WallpaperModel> wallpapers = new ArrayList<>();
    private List<ClassifyModel> classifyList = new ArrayList<>();
    private List<RecommdModel> recommendList;

    private ViewGroup bannerContainer;
    private boolean popShown = false;
    private LinearLayoutManager bannerLayoutManager;
    /**
     * Enables the one-time hint scroll. It is set only for local data with at least two items, and
     * is cleared by any touch on the preview list.
     */
    private boolean canScroll;
    private ViewTreeObserver.OnDrawListener drawListener;
    private boolean firstStart;
    /**
     * Marks that the hint scroll ran. onPageSelected consumes it, scrolls back from index 1 to 0,
     * and skips normal selection handling for that page change.
     */
    private boolean autoScrolled;
    /**
     * Package name of the wallpaper shown when the screen was last paused. handleIntent restores
     * it only if that pause was less than ten minutes ago.
     */
    private String lastPosition;
    /**
     * When true, findIndexByPkg returns 0 instead of the matching index, so the list starts at the
     * first item.
     */
    private boolean preferLast;
    private BroadcastReceiver loadReceiver;
    private View successView;
    private TickView tickView;
    private TextView successText;
    /**
     * Package to open on, taken from the "param_name" extra or a type-103 push payload. It takes
     * precedence over lastPosition in findStartIndex.
     */
    private String pendingPkgName;
    private View bgBlackView;
    private RewardAdManager rewardAdManager;
    private UnlockListener unlockCallback;
    private TextView moreButton = null;
    /**
     * Both handlers are created while the activity is constructed, so they post to the main
     * thread. handler drives the scroll, replace and version-check delays, and delayHandler drives
     * the rating popup.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    /**
     * Defaults used until the Firebase remote config fetch in onStartCreateView succeeds and
     * overwrites them.
     */
    private boolean showSetting = true;
    private boolean showForbidToast = false;
    private boolean showBilling = false; //是否显示订阅

    /**
     * Adapter position whose native-ad holder is hidden while it is the selected page and shown
     * again when the selection is one page away. It starts at 4 and moves to any selected page
     * whose item type is not 0.
     */
    private int adPosition = 4;
    private boolean firstResume = true;
    /**
     * Set from the "fromLauncher" extra. When true, back exits directly, the version check is
     * skipped, and the theme detail page is not opened after applying.
     */
    private boolean fromLauncher = false;
    private WallpaperRepository wallpaperRepo;
    private boolean showMarkPopup = true;

    /**
     * currentIndex is the selected item within wallpapers, already reduced modulo the list size.
     * previousIndex holds the value before the latest page selection.
     */
    int currentIndex = 0;
    private int previousIndex = 0;
    /**
     * True while a live wallpaper page is selected. It is cleared as soon as a drag starts, so
     * replace broadcasts that arrive mid-scroll are ignored.
     */
    private boolean dynamicShowing = true;

    private AnimationDrawable loadingAnim;

    static {
        // Loads the native engine once per class load. A failure is recorded rather than thrown,
        // so the activity can report it and close instead of crashing.
        try {
            System.loadLibrary("cocos2dcpp");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            nativeLoaded = false;
        }
    }

    /**
     * 初始化视图，在onStartCreateView中调用
     */
    private void initViews() {
        // The more panel is wired first so its close and settings buttons exist before anything
        // else registers click handlers.
        initMorePanel();

        rewardAdLayout = findViewById(R.id.fl_reward_ad);
        loadingOverlay = findViewById(R.id.fl_loading);
        contentLayout = findViewById(R.id.rl_content);
        floatingButton = findViewById(R.id.yfb);

        ImageView luckyBox = findViewById(R.id.lucky_boxy);
        playLayout = findViewById(R.id.aplay);
        unlockLayout = findViewById(R.id.btn_unlock);
        unlockLayout.setOnClickListener(this);
        vipUnlockLayout = findViewById(R.id.btn_vip_unlock);
        vipUnlockLayout.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        findViewById(R.id.share).setOnClickListener(this); //分享按钮
        progressDisplay = findViewById(R.id.progress_display);
        progressBar = findViewById(R.id.proress);
        progressText = findViewById(R.id.proresstext);
        bannerIcon = findViewById(R.id.bannericon);
        luckyBox.setOnClickListener(this);
        wallpaperView = findViewById(R.id.frame_surfaceview);
        typeImage = findViewById(R.id.type_image);

        redDot = findViewById(R.id.iv_red_dot);
        moreButton = findViewById(R.id.btn_more);
        loadingLayout = findViewById(R.id.wallpaper_loging);

        // A stored preference can hide the "more" button. Its click target R.id.getmore is wired
        // only when the button stays visible.
        if(PrefsUtil.getBoolean(BpApplication.getInstance(), "sp_key_hide_more_button", false)) {
            moreButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            findViewById(R.id.getmore).setOnClickListener(this);
        }

        bannerContainer = findViewById(R.id.rl_linear);
        // Needs bannerContainer assigned on the line above, because the banner ad is inflated into
        // that container.
        loadBannerAd();
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        Glide.with(this).load(R.drawable.icon_type).apply(RequestOptions.noAnimation()).into(typeImage);

        // Clears the download progress bar and text to 0% before any task reports progress.
        resetProgress();

        if (!fromLauncher) {
            // Preloads the exit recommendation so its bitmaps are usually ready by the time
            // onBackPressed wants to show the dialog.
            fetchExitRecommend(); //预加载退出推荐数据
        }
        successView = findViewById(R.id.rl_success);
        tickView = findViewById(R.id.tick_view_accent);
        successText = findViewById(R.id.tv_apply_success_long);

        faqButton = findViewById(R.id.faq);
        faqButton.setOnClickListener(this);
    }

    /**
     * 初始化Feed加载功能，在onStartCreateView中调用
     */
    private void initWallpaperRepo() {
        // The repository is a shared singleton, so this activity installs its listener here and
        // removes it in onDestroy. Otherwise a destroyed activity would keep receiving loads.
        wallpaperRepo = WallpaperRepository.getInstance();
        wallpaperRepo.setLoadListener(new WallpaperRepository.WallpaperLoadListener() {
            @Override
            public void onLoaded(List<WallpaperModel> list, boolean fromLocal) {
                // Drops results that arrive after the activity started finishing, because the
                // handler touches views and adapters.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Local (cached) results are applied on the UI thread and then trigger a server
                // refresh for this package's type code. Server results are applied directly on the
                // thread that delivered them.
                if (fromLocal) {
                    runOnUiThread(() -> {
                        ActMainActivity.this.onWallpapersLoaded(list, fromLocal);
                        //如果是本地数据，则向服务器请求其他数据
                        if (ActivityUtil.isValid(ActMainActivity.this) && wallpaperRepo != null) {
                            // The type code string resource is parsed with Integer.valueOf, so a
                            // non-numeric value would throw NumberFormatException here.
                            wallpaperRepo.refresh(Integer.valueOf(ActMainActivity.this.getContext().getString(R.string.default_type_code)), ActMainActivity.this.getPackageName());
                        }
                    });
                } else {
                    ActMainActivity.this.onWallpapersLoaded(list, fromLocal);
                }
            }
            @Override
            public void onEmpty() {

            }
        });
    }

    private void loadMoreData() {
        // 300000 ms is five minutes. A call within five minutes of the previous request returns
        // without any network work.
        if (!AppUtil.isIntervalPassed(lastMoreRequestTime, 300000L)) { //更新间隔大于5分钟才更新数据
            return;
        }
        // The timestamp is stored before the request runs, so a failed request also starts a new
        // five-minute wait.
        lastMoreRequestTime = System.currentTimeMillis();
        ApiRequest request = new MoreDataRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getString(R.string.default_type_code));
        map.put("pkgName", getPackageName());
        request.setParams(map);
        request.execute(new ResponseCallback() {
            @Override
            public void onResponse(String content) {
                Logger.debug("moredata content = " + content);
                ResponseModel model = new ResponseModel();
                // If the body is not valid JSON, the exception is only printed, and the code check
                // below decides whether anything is parsed.
                try {
                    JSONObject json = new JSONObject(content);
                    model.code = json.getInt("code");
                    model.message = json.getString("msg");
                    model.result = json.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (model.code == 0) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ClassifyModel>>() {
                    }.getType();
                    List<ClassifyModel> classifyModels = gson.fromJson(model.result, type);
                    // A null or empty result leaves the previous list untouched instead of
                    // blanking the panel.
                    if (classifyModels != null && classifyModels.size() > 0) {
                        classifyList.clear();
                        classifyList.addAll(classifyModels);
                        if (moreShowing) {
                            classifyAdapter.updateData(classifyList);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void initMorePanel() {
        moreContainer = findViewById(R.id.rl_more);
        // A right fling on the panel closes it the same way the back button and the classify_back
        // click do.
        moreContainer.setListener(new MoreContainer.OnRightFling() {
            @Override
            public void onSlideRight() {
                hideMorePanel();
            }
        });
        bgBlackView = findViewById(R.id.bg_black_view);
        classifyRecycler = findViewById(R.id.classify_recycle);
        findViewById(R.id.classify_back).setOnClickListener(this);
        findViewById(R.id.classify_set).setOnClickListener(this);

        classifyAdapter = new ClassifyAdapter(this);
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        classifyRecycler.addItemDecoration(new VerticListItemDecoration(this, 12));
        classifyRecycler.setAdapter(classifyAdapter);
        // Tapping a recommended app logs the package and opens its store page with the
        // "lwp_magicbox_more" referrer tag.
        classifyAdapter.setItemClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void setValue(String pkgName) {
                EventTracker.logEvent("LWP_MorePage", "Wallpaper_Item_Click", pkgName, 0L);
                AppUtil.openStore(ActMainActivity.this, pkgName, "lwp_magicbox_more");//referrer跳转
            }
        });
    }

    /**
     * 初始化壁纸预览横向列表
     */
    public void initBannerList() {
        // Builds the preview carousel. It must run after contentLayout is laid out, because
        // initBannerViews sizes padding from the measured content and relies on this RecyclerView
        // existing.
        bannerRecycler = findViewById(R.id.rv_banner);
        bannerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The adapter keeps a reference to wallpapers, so later in-place changes to that list show
        // up after notifyDataSetChanged.
        bannerAdapter = new ResPreAdapter(this, wallpapers);

        BannerDecoration decoration = new BannerDecoration(9);
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        bannerRecycler.setAdapter(bannerAdapter);
        bannerRecycler.addItemDecoration(decoration);

        SnapHelper pageSnapHelper = new PageSnapHelper();
        pageSnapHelper.setListener(new SnapHelper.PageChangeListener() {
            @Override
            public void onLastPage() {
                // Snapping past the last page opens the more-apps screen, logged with source 1
                // (the "more" button uses 0).
                openMoreApps(1);
            }

            @Override
            public void onPageScroll() {
                ActMainActivity.this.onPageScrolled();
                findViewById(R.id.re_aplay).setVisibility(View.GONE);
            }

            @SuppressLint("ResourceType")
            @Override
            public void onPageSelect(int position) {
                // An empty list would make the modulo below divide by zero, so selection is
                // ignored until data arrives.
                if (wallpapers.size() == 0) {
                    return;
                }
                // The snap position is reduced modulo the list size. For example, with 5
                // wallpapers, position 7 maps to index 2.
                int actualPosition = position % wallpapers.size();
                previousIndex = currentIndex;
                currentIndex = actualPosition;
                if (previousIndex != currentIndex) {
                    onSelectionCleared();
                }

                // When the selection lands one page away from adPosition, that page's native ad
                // layout is shown again. For example, with adPosition 4, selecting index 3 or 5
                // restores it.
                if (Math.abs(adPosition - currentIndex) == 1) {
                    Logger.debug("rvbanner cover native ad");
                    RecyclerView.ViewHolder viewHolder = bannerRecycler.findViewHolderForAdapterPosition(adPosition);
                    if (viewHolder instanceof ResPreAdapter.GoogleAdHolder) {
                        ResPreAdapter.GoogleAdHolder holder = (ResPreAdapter.GoogleAdHolder) viewHolder;
                        holder.adLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Type 0 items fade in the play button over one second and show the icon and
                // unlock text matching a static (wallpaperType 0) or live wallpaper.
                if (wallpapers.get(currentIndex).type == 0) {
                    findViewById(R.id.re_aplay).setVisibility(View.VISIBLE);
                    fadeIn.setDuration(1000);
                    findViewById(R.id.re_aplay).startAnimation(fadeIn);
                    if(wallpapers.get(currentIndex).wallpaperType == 0) {
                        bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_picicon));
                        unlockText.setText(R.string.video_to_unlock_wallpaper);
                    } else {
                        bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_move_picicon)); //更换成动态图标
                        unlockText.setText(R.string.video_to_unlock_live_wallpaper); //更换成动态壁纸视频广告
                    }
                    bannerIcon.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.re_aplay).setVisibility(View.GONE);
                    bannerIcon.setVisibility(View.GONE);
                    // Any other item type becomes the new adPosition, and its ad layout is hidden
                    // while it is the selected page.
                    adPosition = currentIndex;
                    RecyclerView.ViewHolder viewHolder = bannerRecycler.findViewHolderForAdapterPosition(adPosition);
                    if (viewHolder instanceof ResPreAdapter.GoogleAdHolder) {
                        ResPreAdapter.GoogleAdHolder holder = (ResPreAdapter.GoogleAdHolder) viewHolder;
                        holder.adLayout.setVisibility(View.GONE);
                    }
                }
                // Button state and any live download start are handled in onPageSelected, after
                // the index bookkeeping above.
                ActMainActivity.this.onPageSelected();
            }
        });

        pageSnapHelper.attachToRecyclerView(bannerRecycler);
    }

    private void setBannerVisible(boolean visible) {
        // Showing is skipped for VIP users, but hiding always applies, so the banner can be turned
        // off regardless of status.
        if(visible) {
            //如果是VIP 则不加载广告
            if(VipManager.isVip()) {
                return;
            }
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新视图配置，针对不同level 选择未装、解锁等不同按钮
     */
    private void updateViewForLevel(WallpaperModel model) {
        // AppUtil.getViewLevel picks the button set. Level 0 means usable (play button for type
        // 0), level 1 means unlock by rewarded video, and level 2 means unlock by subscription.
        // Any other level leaves the views as they are.
        int viewLevel = AppUtil.getViewLevel(model);
        Logger.debug("view level = " + viewLevel);
        switch (viewLevel) {
            case 0:
                // For level 0, the play button and banner are shown only for item type 0; other
                // types just hide the banner.
                if(model.type == 0) {
                    playLayout.setVisibility(View.VISIBLE);
                    setBannerVisible(true);
                }else{
                    setBannerVisible(false);
                }
                vipUnlockLayout.setVisibility(View.GONE);
                rewardAdLayout.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                break;
            case 1:
                playLayout.setVisibility(View.GONE);
                rewardAdLayout.setVisibility(View.VISIBLE);
                unlockLayout.setVisibility(View.VISIBLE);
                vipUnlockLayout.setVisibility(View.GONE);
                setBannerVisible(false);
                break;
            case 2:
                playLayout.setVisibility(View.GONE);
                rewardAdLayout.setVisibility(View.GONE);
                unlockLayout.setVisibility(View.GONE);
                vipUnlockLayout.setVisibility(View.VISIBLE);
                setBannerVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null when currentIndex is outside the list, for example before any data has loaded.
     */
    private WallpaperModel getCurrentWallpaper() {
        if (currentIndex >= 0 && currentIndex < wallpapers.size()) {
            return wallpapers.get(currentIndex);
        } else {
            return null;
        }
    }

    /**
     * 壁纸数据加载完成后刷新列表和界面
     * @param isLocalData 是否为本地缓存数据
     */
    private void onWallpapersLoaded(List<WallpaperModel> list, boolean isLocalData) {
        Logger.debug("ActMainActivity onLoadWallpaperData start!!!");
        // Logs which of the inputs is missing and leaves the current list untouched.
        if (wallpapers == null || taskQueue == null || list == null) {
            String msg = "";
            msg += (wallpapers == null ? "wallpaperDatas == null" : "");
            msg += (taskQueue == null ? "taskQueue == null" : "");
            msg += (list == null ? "result == null" : "");
            Logger.error(msg);
            return;
        }
        wallpapers.clear();
        taskQueue.clear();
        // Both lists were just cleared, so offset is 0 and each task's index equals the item's
        // position i in the incoming list.
        int offset = wallpapers.size();
        for (int i = 0; i < list.size(); i++) {
            try {
                WallpaperModel data = list.get(i);

                // Duplicates are detected with WallpaperModel's equals, and only the first
                // occurrence is kept.
                if (wallpapers.contains(data)) {
                    continue;
                }
                // wallpaperType 2 items are forced to type 2. This makes onPageSelect move
                // adPosition to them and skip the play button.
                if (data.wallpaperType == 2) {
                    data.type = 2;
                }

                // Only live types get a download task. Type 1 downloads resPath and type 3
                // downloads moviePath, each with a TaskListener bound to this activity and the
                // item.
                if (data.wallpaperType == 1 || data.wallpaperType == 3) {
                    if (data.wallpaperType == 1) {
                        data.task = new WallpaperTask(offset + i, data.resPath, data.wallpaperType);
                    } else {
                        if (data.wallpaperType == 3) {
                            data.task = new WallpaperTask(offset + i, data.moviePath, data.wallpaperType);
                        } else {
                            return;
                        }
                    }
                    data.task.listener = new TaskListener(this, data);
                    //不是已经下载好的任务加入任务队列
                    if (data.task.state != 2 && taskQueue != null) {
                        taskQueue.add(data.task);
                    }
                }
                wallpapers.add(data);

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        //如果不是本地数据,则将壁纸数据列表缓存到本地
        if (!isLocalData) {
            WallpaperModel wallpaperMixModel = null;
            Iterator<WallpaperModel> iterator = wallpapers.iterator();
            while(iterator.hasNext()) {
                WallpaperModel wallpaperModel = iterator.next();
                if(wallpaperModel.wallpaperType == 2) {
                    iterator.remove();
                    wallpaperMixModel = wallpaperModel;
                }
            }
            if (wallpaperMixModel != null) {
                wallpapers.add(wallpaperMixModel);
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<WallpaperModel>>() {
            }.getType();
            String json = gson.toJson(wallpapers, type);
            String filePath = BpApplication.dataDir + File.separator + "wallpapers" + File.separator + "local_data_json.txt";
            AppUtil.writeToFile(json, filePath);
        }

        //如果列表不少于2个且是本地数据，允许自动滚动提示
        if (wallpapers.size() >= 2 && isLocalData) {
            canScroll = true;
        } else {
            canScroll = false;
        }

        // 更新Banner内容（相当于更新前景图）
        try {
            bannerAdapter.notifyDataSetChanged();

            if (isLocalData) {
                // For cached data, the start page comes from the pending package or the last
                // viewed one, and defaults to 0.
                currentIndex = findStartIndex();
                bannerRecycler.scrollToPosition(currentIndex);
                // Any touch cancels a pending hint scroll. Returning false leaves normal scrolling
                // untouched.
                bannerRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        canScroll = false;
                        autoScrolled = false;
                        return false;
                    }
                });
            }

            // On the very first launch, while still on page 0, a draw listener waits for the list
            // to draw. It then scrolls pageOffset pixels over 500 ms after a 500 ms delay and
            // removes itself on that first run. autoScrolled stops it from scrolling twice.
            if (firstStart && currentIndex == 0 && canScroll) {
                drawListener = new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        if (currentIndex == 0 && canScroll) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bannerRecycler.getViewTreeObserver().removeOnDrawListener(drawListener);
                                    if (!autoScrolled) {
                                        autoScrolled = true;
                                        bannerRecycler.smoothScrollBy(pageOffset, 0, new LinearInterpolator(), 500);
                                    }
                                }
                            }, 500);
                        }
                    }
                };
                bannerRecycler.getViewTreeObserver().addOnDrawListener(drawListener);
            }

            //如果当前是动态壁纸，则显示加载提示，并开始下载
            if (wallpapers != null &&
                    wallpapers.size() > currentIndex &&
                    (wallpapers.get(currentIndex).wallpaperType == 1 || wallpapers.get(currentIndex).wallpaperType == 3)) {
                loadingOverlay.setVisibility(View.VISIBLE);
                currentPath = wallpapers.get(currentIndex).task.getPath();
                wallpapers.get(currentIndex).task.start();
            }
            //页面UI状态
            if (wallpapers.get(currentIndex).wallpaperType == 0) {
                progressDisplay.setVisibility(View.GONE);
                updateViewForLevel(wallpapers.get(currentIndex));
            }
            if (wallpapers.get(currentIndex).type == 0) {
                if(wallpapers.get(currentIndex).wallpaperType == 0) {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_picicon));
                    unlockText.setText(R.string.video_to_unlock_wallpaper);
                } else {
                    bannerIcon.setImageDrawable(getResources().getDrawable(R.drawable.bpic_app_move_picicon)); //更换成动态图标
                    unlockText.setText(R.string.video_to_unlock_live_wallpaper); //更换成动态壁纸视频广告
                }
                bannerIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        Logger.debug("ActMainActivity onLoadWallpaperData end!!!");
    }

    private void onPageScrolled() {
        // Once a drag starts, the page is no longer treated as live, so onReplaceFinished ignores
        // broadcasts until onPageSelected sets dynamicShowing again.
        dynamicShowing = false;
        setRenderPaused(false);
        progressDisplay.setVisibility(View.GONE);
        rewardAdLayout.setVisibility(View.GONE);
        loadingOverlay.setVisibility(View.GONE);
        bannerIcon.setVisibility(View.GONE);
        floatingButton.hide();
        // Every overlay tied to the previous page is hidden, and progress is reset so the next
        // download starts from 0%.
        resetProgress();
    }


    private void onWallpaperApplied() {
        // Non-VIP users see a loaded interstitial first. The success flow then runs from
        // ActivityAdListener.onAdClosed instead of here.
        if (interstitialAd != null && interstitialAd.isLoaded() && !VipManager.isVip()) {
            setBannerVisible(false);
            interstitialAd.show();
        } else {
            onWallpaperSetSuccess();
        }
    }

    private void onWallpaperSetSuccess() {
        ToastUtil.show(R.string.hint_set_wallpaper_success);
        // The toast is always shown. Launcher-started sessions stop here, so no theme page opens
        // on top of the launcher flow.
        if(fromLauncher) {
            return;
        }
        boolean purchased = PurchaseManager.getInstance().isPurchased();
        boolean themeUnlocked = ConfigManager.getInstance().isThemeUnlocked();
        // Only purchasers or users with the theme unlocked get the theme detail page. It is
        // skipped if the app has gone to the background by the time the fetch returns.
        if (purchased || themeUnlocked) {
            ThemeFetchHelper.getInstance().fetchTheme(ContextHolder.get().getPackageName(), new ThemeCallback<ThemeBean>(this) {
                @Override
                protected void onSuccess(ThemeBean theme) {
                    if (ForegroundUtil.isBackground()) {
                        return;
                    }

                    Intent intent = new Intent(ActMainActivity.this, ThemeDetailActivity.class);
                    intent.putExtra("theme_info", theme);
                    intent.putExtra("theme_type", 1);

                    startActivity(intent);
                }
            });
        }
    }

    private void onPageSelected() {
        floatingButton.show();
        // A selection produced by the hint scroll is not a real choice. If it landed on index 1,
        // the list scrolls back to 0 after 300 ms, and the normal handling is skipped.
        if (autoScrolled) {
            autoScrolled = false;
            if (currentIndex == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bannerRecycler.smoothScrollToPosition(0);
                    }
                }, 300);
            }
            return;
        }
        // Callers reach this only after checking wallpapers is non-empty, so currentIndex is a
        // valid index here.
        WallpaperModel model = wallpapers.get(currentIndex);
        Logger.debug("WallpaperManager : "+model.id+"::"+model.unLock);
        Logger.debug("WallpaperSelect : index = " + currentIndex + " wallpapertype = " + model.wallpaperType);
        Logger.info("wallpaper pkgname = " + model.pkgName);

        if (model.wallpaperType == 1 || model.wallpaperType == 3) {
            Logger.debug("WallpaperSelect : show dynamic ");
            dynamicShowing = true;
            currentPath = model.task.getPath();
            // Reselecting the same page whose scene the renderer already shows only refreshes the
            // buttons. Otherwise the loading overlay is shown and the task is started again.
            if (previousIndex == currentIndex && currentPath.equals(currentShowPath)) {
                Logger.debug("WallpaperSelect : show dynamic 1");
                updateViewForLevel(model);
                setRenderPaused(true);
            } else {
                Logger.debug("WallpaperSelect : show dynamic 2");
                loadingOverlay.setVisibility(View.VISIBLE);
                model.task.start();
            }
        } else {
            // Static pages pass false to setRenderPaused and pause the native view before showing
            // that item's buttons.
            setRenderPaused(false);
            wallpaperView.pause();
            updateViewForLevel(model);
        }
    }

    private void setRenderPaused(boolean paused) {
        wallpaperView.setRenderPaused(paused);
    }


    private void openFeedback() {
        EventTracker.logEvent("LWP_MainPage", "Help_Click", null, 0L);
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
        // Slides the new screen in from the right while this one stays in place.
        overridePendingTransition(org.cocos2dx.lib.R.anim.activity_right_in, org.cocos2dx.lib.R.anim.activity_out_none);
    }

    /**
     * source is sent as the event value: 0 for the "more" button and 1 for swiping past the last
     * page.
     */
    private void openMoreApps(int source) {
        EventTracker.logEvent("LWP_MainPage", "More_Click",
                null, source);
        Intent intent = new Intent(this, MoreAppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromLauncher",fromLauncher);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(org.cocos2dx.lib.R.anim.activity_right_in, org.cocos2dx.lib.R.anim.activity_out_none);
    }

    private void loadInterstitialAd() {
        Logger.debug("ads --> id = " + getString(R.string.Interstitial_ad_apply_id));
        // Called at startup and again after each interstitial closes, so a fresh ad is loading for
        // the next apply.
        interstitialAd = InterstitialAdLoader.load(getApplicationContext(), getString(R.string.Interstitial_ad_apply_id), new ActivityAdListener(this));
    }

    @Override
    public void onBackPressed() {
        Logger.debug("onbackpress!!1");
        // An open more panel consumes the first back press.
        if (moreShowing) {
            hideMorePanel();
            return;
        }
        // The native view handles back before the exit decision is made.
        wallpaperView.handleBack();

        // Launcher-started sessions, or any state where BpApplication reports a foreground
        // activity, exit at once without the recommendation dialog.
        if (fromLauncher || BpApplication.getForegroundActivity() != null) {
            Logger.debug("recommd == null ");
            finish();
            super.onBackPressed();
            return;
        }

        // The exit dialog is used only when the recommendation list and both bitmaps arrived.
        // While the dialog is showing, further back presses do nothing.
        if (recommendList != null && recommendList.size() != 0 && recommendIcon != null && recommendImage != null) {
            if (recommendShowing) {
                return;
            }
        } else {
            Logger.debug("recommd == null ");
            finish();
            super.onBackPressed();
            return;
        }
        RecommdModel recommendModel = recommendList.get(0);
        showExitRecommend(recommendModel, recommendIcon, recommendImage);
    }

    @Override
    public void onClick(View v) {
        // model can be null before data loads. share checks it, and applyWallpaper returns early
        // on null.
        WallpaperModel model = getCurrentWallpaper();
        switch (v.getId()) {
            case R.id.share: // 分享
                if (model == null) {
                    break;
                }
                EventTracker.logEvent("LWP_MainPage", "Share_Click",
                model.pkgName, 0L);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_content));
                // Builds a store link for this package and appends the share referrer when AppUtil
                // returns one.
                String playUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                String referrer = AppUtil.getReferrer(this, "lwp_magicbox_share");
                if (!TextUtils.isEmpty(referrer)) {
                    playUrl = playUrl + "&referrer=" + referrer;
                }
                shareIntent.putExtra(Intent.EXTRA_TEXT, playUrl);
                startActivity(Intent.createChooser(shareIntent, getString(org.cocos2dx.lib.R.string.app_name)));
                EventTracker.logEvent("LWP_MainPage", "Recomm_Click_lwp_magicbox_share",
                        getPackageName(), 0L);
                break;
            case R.id.getmore:
                openMoreApps(0);
                break;
            case R.id.classify_back:
                hideMorePanel();
                break;
            case R.id.aplay:
                applyWallpaper(model);
                break;
            case R.id.iv_lock:
            case R.id.btn_unlock:
                // Both the lock icon and the unlock button start a rewarded unlock for slot 0.
                // This depends on rewardAdManager, which initRewardAd assigns only for non-VIP
                // users.
                rewardAdManager.unlock(0);
                break;
            case R.id.btn_vip_unlock:
                startActivity(new Intent(this, BillingActivity.class));
                break;
            case R.id.faq:
                openFeedback();
                break;
            case R.id.iv_billing: //订阅点击事件
                EventTracker.logEvent("Billing", "act_toolbar", "", 0L);
                startActivity(new Intent(this, BillingActivity.class));
                break;
            case R.id.yfb:
                EventTracker.logEvent("Billing", "act_floating", "", 0L);
                startActivity(new Intent(this, BillingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference, so this listener does not by itself keep a
     * finished activity reachable.
     */
    private static class ActivityAdListener extends AdListener {
        private final WeakReference<Activity> activityRef;

        public ActivityAdListener(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Logger.debug("ads --> onAdClosed");

            // If the app is in the background when the ad closes, neither the reload nor the
            // success flow runs.
            if (activityRef != null && activityRef.get() != null && activityRef.get() instanceof ActMainActivity) {
                if (ForegroundUtil.isBackground()) {
                    Logger.error("ads --> activity is not forground return");
                    return;
                }
                final ActMainActivity activity = (ActMainActivity) activityRef.get();
                // The reload comes first so the next apply has an ad, then the success toast and
                // theme page follow.
                activity.loadInterstitialAd();
                activity.onWallpaperSetSuccess();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Logger.debug("ads --> onAdFailedToLoad：" + errorCode);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Logger.debug("ads --> onAdOpened");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Logger.debug("ads --> onAdLoaded");
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Logger.debug("ads --> onAdClicked");
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Unhooks this activity from the native callback center, which onFinishedCreateView
        // registered it with.
        NativeCallbackCenter.release(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop broadcasts, detach the repository listener, cancel and drop every
        // queued download, then release the native view before super.onDestroy. Any callbacks
        // still in flight find null fields and return.
        if (loadReceiver != null) {
            unregisterReceiver(loadReceiver);
        }
        if (wallpaperRepo != null) {
            wallpaperRepo.setLoadListener(null);
            wallpaperRepo = null;
        }
        try {
            if (taskQueue != null) {
                for (int i = 0; i < taskQueue.size(); i++) {
                    taskQueue.get(i).cancel();
                }
                taskQueue.clear();
                taskQueue = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (wallpaperView != null) {
            wallpaperView.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(FinishEvent event) {
        this.finish();
    }

    @Override
    protected void onFinishedCreateView(Bundle savedInstanceState) {
        super.onFinishedCreateView(savedInstanceState);
        // Registers for native engine callbacks and EventBus only after the view hierarchy is
        // built; the isRegistered check prevents registering twice.
        NativeCallbackCenter.setListener(this);
        Logger.debug("ActMainActivity onFinishedCreateView !!!");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRewardAd() {
        // VIP users never load rewarded ads, so rewardAdManager stays null for them.
        if (VipManager.isVip()) {
            return;
        }

        rewardAdManager = RewardAdManager.getInstance();
        rewardAdManager.init(this);
        unlockCallback = new UnlockListener(this);
        // The listener is registered under slot 0, the same slot the unlock clicks request.
        rewardAdManager.addListener(0, unlockCallback);
        rewardAdManager.load();
    }



    @Override
    protected int getCocos2dxGLSurfaceViewId() {
        // Returns 0 because the GL surface is not looked up by id; getCocos2dxGlSurfaceView
        // supplies it from the wallpaper layout instead.
        return 0;
    }

    @Override
    protected Cocos2dxGLSurfaceView getCocos2dxGlSurfaceView() {
        return wallpaperView.getCocos2dxGLSurfaceView();
    }

    private void showLoadingDialog(Context context) {
        if (!isFinishing() && !isDestroyed()) {
            // Shows an indeterminate, cancelable "loading video" dialog while the rewarded ad is
            // fetched.
            loadingDialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.loading_video), true, true);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back cancels the pending reward request. Returning false still lets the
                    // dialog handle back and close.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        rewardAdManager.cancel();
                    }
                    return false;
                }
            });
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void dismissLoadingDialog() {
        // The reference is cleared only when the dialog was actually showing and dismissed.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected int getCocos2dxEditTextId() {
        return 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.info("ActMainActivity on Restart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info("ActMainActivity on onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause time and current package are saved so that a restart within ten minutes (see
        // handleIntent) reopens on the same wallpaper.
        PrefsUtil.putLong(this, "wallpaper_list_destroy_time", System.currentTimeMillis());
        WallpaperModel model = getCurrentWallpaper();
        PrefsUtil.putString(this, "wallpaper_list_last_position", model != null ? model.pkgName : "");
        Logger.debug("ActMainActivity onPause !!!");
        // Popups are closed on pause so their windows do not outlive the visible activity.
        if (markPopup != null) markPopup.dimiss();
        if (exitDialog != null && exitDialog.isShow()) exitDialog.dimiss();

        wallpaperView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("ActMainActivity onResume !!!");
        if (firstResume) {
            firstResume = false;
        }
        // The banner is hidden first. updateViewForLevel below shows it again only for a usable
        // type 0 item and a non-VIP user.
        setBannerVisible(false);
        if (VipManager.isVip()) {
            floatingButton.setVisibility(View.GONE);
        }
        // Buttons are rebuilt on resume because a purchase or unlock on another screen may have
        // changed the item's level.
        if(wallpapers != null && wallpapers.size() > currentIndex) {
            updateViewForLevel(wallpapers.get(currentIndex));
        }
        wallpaperView.resume();
    }

    @Override
    protected void onStartCreateView(Bundle savedInstanceState) {
        // The check runs before super, so a missing native library never reaches engine setup.
        if (!nativeLoaded) {
            ToastUtil.showError(R.string.lib_load_error);
            finish();
            return;
        }
        super.onStartCreateView(savedInstanceState);
        Logger.debug("ActMainActivity onStartCreateView !!!");

        // Order matters: the receiver is registered before downloads can broadcast, views exist
        // before the repository listener touches them, and handleIntent sets pendingPkgName and
        // fromLauncher before data selects a start page.
        registerLoadReceiver();

        loadInterstitialAd();
        initRewardAd();
        initViews();
        initWallpaperRepo();

        handleIntent(getIntent());

        // Posted so it runs after the first layout pass, when the content size is known. The
        // preview list and overlays need that size, and cancelPendingLoads runs once they exist.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                contentWidth = contentLayout.getWidth();
                contentHeight = contentLayout.getHeight();
                initBannerList();
                initBannerViews();
                cancelPendingLoads();
            }
        });

        Logger.debug("ActMainActivity initView !!!");
        // First launch marks the flag and enables the hint scroll. Later launches may show the
        // rating popup after 3 s, if three days have passed since it was last dismissed.
        firstStart = PrefsUtil.getBoolean(this, "wallpaper_first_start",true);
        if (firstStart) {
            PrefsUtil.putBoolean(this, "wallpaper_first_start",false);
        } else {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long lastDismiss= PrefsUtil.getLong(ActMainActivity.this, "POP_MARK_DISMISSTIME", 0L);
                    if(System.currentTimeMillis()-lastDismiss>getPopInterval()) {
                        showMarkPopup();
                    }
                }
            }, 3000);
        }
        Logger.debug("ActMainActivity FirebaseRemoteConfig !!!");
        FirebaseRemoteConfig remoteConfig = BpApplication.getRemoteConfig();
        if (remoteConfig != null) {
            // On success, the three display flags are replaced by remote values. On failure, the
            // field defaults stay in place.
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            showSetting = remoteConfig.getBoolean("isShowSetting");
                            showForbidToast = remoteConfig.getBoolean("showForbidToast");
                            showBilling = remoteConfig.getBoolean("showBilling");
                            Logger.info("firebase remote config fetch isShowSetting is " + showSetting);
                            Logger.info("firebase remote config fetch showForbidToast is " + showForbidToast);
                            Logger.info("firebase remote config fetch isShowBilling is " + showBilling);
                        } else {
                            Logger.info("firebase remote config fetch Failed");
                        }
                    });
        } else {
            Logger.info("firebase remote config is null");
        }


        Logger.debug("ActMainActivity loadData !!!");
        loadMoreData();
    }

    private BroadcastReceiver getLoadBroadReceiver() {
        if (loadReceiver == null) {
            loadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Code 100 goes to onWallpaperChanged. Code 101 carries the path of the scene
                    // that finished loading, in the "data" extra. Any other code is ignored.
                    int code = intent.getIntExtra("code", 0);
                    if (code == 100) {
                        onWallpaperChanged();
                    } else if (code == 101) {
                        String path = intent.getStringExtra("data");
                        onReplaceFinished(path);
                    }
                }
            };
        }
        // Created lazily once and kept in loadReceiver, so onDestroy unregisters the same instance
        // that was registered.
        return loadReceiver;
    }

    private void registerLoadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("load_sence");
        // From API 33 the receiver is registered as not exported. Older versions instead require
        // senders to hold this package's LOAD_SCENE permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(getLoadBroadReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(getLoadBroadReceiver(), intentFilter, getPackageName() + ".permission.LOAD_SCENE", null);
        }
    }

    /**
     * 满足条件时显示PopMark弹窗
     */
    private void showMarkPopup() {
        // Shown at most once per activity instance (popShown), never when disabled or while
        // finishing.
        if (!showMarkPopup) return;
        if (popShown) return;

        if (isFinishing()) return;
        markPopup = new PopMark(this);
        markPopup.setListener(new PopMarkListener() {
            @Override
            public void onPopDismiss() {
                // Stores the dismissal time. onStartCreateView waits getPopInterval after it
                // before offering the popup again.
                long time = System.currentTimeMillis();
                PrefsUtil.putLong(ActMainActivity.this, "POP_MARK_DISMISSTIME", time);
                Log.i("onPopDismiss", "onPopDismiss: :"+time);
            }

            @Override
            public void onPopShow() {
                popShown = true;
            }
        });
        markPopup.showPopWindow(getWallpaperContainerView(), BpApplication.getInstance().getPackageName());

    }

    private long getPopInterval() {
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days, which still fits in an int before
        // widening to long.
        return 3 * 24 * 3600 * 1000;
    }

    /**
     * 显示壁纸应用推荐弹窗
     * @param icon  推荐壁纸的icon
     * @param recommdImage 推荐壁纸的预览图
     */
    private void showExitRecommend(RecommdModel recommdModel, Bitmap icon, Bitmap recommdImage) {
        // Marks the dialog as showing so onBackPressed ignores further presses while it is up.
        recommendShowing = true;
        Logger.debug("recomm showing");
        exitDialog = new ExitRecomDialog(new ExitRecomDialog.PopListener() {
            @Override
            public void onCancelClick() {
                // Declining the recommendation closes the activity, so this dialog is the last
                // step of the back press.
                finish();
            }

            @Override
            public void onDownloadClick() {
                if (recommdModel != null) {
                    EventTracker.logEvent("LWP_MainPage", "ExitRecomClick",
                            getPackageName(), 0L);

                    AppUtil.openStore(ActMainActivity.this, recommdModel.pkgName, "lwp_magicbox_exit_pop");//referrer跳转
                }
            }
        });
        // The dialog is built either way but displayed only while the activity is alive.
        if (!isFinishing() && !isDestroyed()) {
            exitDialog.showPopWindow(this, getWallpaperContainerView(), recommdModel, icon, recommdImage);
        }
    }

    public void onReplaceFinished(String path) {
        currentShowPath = path;
        Logger.info("onReplaceEnd: currentshowpath = " + currentShowPath);
        Logger.info("onReplaceEnd: currentPath = " + currentPath);
        // Acts only if a live page is still selected and the finished path matches that page's
        // path; otherwise only currentShowPath is updated.
        if (dynamicShowing && path.equals(currentPath)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        // A 100 ms delay on the main thread before the overlay is removed and the
                        // buttons are refreshed.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                replaceFinished = true;
                                loadingOverlay.setVisibility(View.GONE);
                                updateViewForLevel(getCurrentWallpaper());
                                setRenderPaused(true);

                                //启动队列中的下一个下载任务，跳过当前正在显示的壁纸
                                if (taskQueue != null && taskQueue.size() > 0) {
                                    // Starts at most one queued download per finished scene, so
                                    // downloads run in a chain. A task whose lwp folder is the
                                    // scene now shown is skipped in favour of the next one. For
                                    // example, path "/a/b" is compared as "/a/b/lwp/".
                                    WallpaperTask task = taskQueue.remove(0);
                                    if(currentShowPath.equals(task.path + File.separator + "lwp" + File.separator)) {
                                        task = null;
                                    }
                                    if(task == null && taskQueue.size() > 0) {
                                        task = taskQueue.remove(0);
                                    }
                                    if(task != null) task.start();
                                }


                            }
                        }, 100);
                    }
                }
            });
        }
    }

    /**
     * 按内容区域尺寸设置各视图边距，并加载锁定和加载中布局
     */
    private void initBannerViews() {
// h = w * 16 / 9
        int w = contentWidth;
        int h = contentHeight;
        // Item width is height × 9 / 16, rounded. For example, a 1080 × 1600 content area gives
        // itemWidth 900, leftRightMargin 90 and pageOffset 450.
        int itemWidth = (int) Math.rint((h + 0.0) / (16f / 9f));
        Logger.debug("bannerview content width = " + w + " height = " + h + " itemWidth = " + itemWidth);
        int leftRightMargin = (int) ((w - itemWidth) / 2f);
        Logger.debug("bannerview leftRightMargin = " + leftRightMargin);
        // The native view and both overlays share the same side margins, so they line up exactly
        // with the centered preview page.
        wallpaperView.setPadding(leftRightMargin, 0, leftRightMargin, 0);
        rewardAdLayout.setPadding(leftRightMargin, 0, leftRightMargin, 0);
        loadingOverlay.setPadding(leftRightMargin, 0, leftRightMargin, 0);

        // Places the wallpaper-type icon 28 px in from the page's top-left corner.
        bannerIcon.setPadding(leftRightMargin + 28, 28, 0, 0);

        pageOffset = itemWidth / 2;

        //更改rv_banner的内部的padding
        bannerRecycler.setPadding(leftRightMargin - DimenUtil.dp(9.0f), 0,
                leftRightMargin - DimenUtil.dp(9.0f), 0);

        // unlockText is assigned here, after layout. The page-select and data-load code that
        // writes to it expects this to have run.
        View rewardAdContainer = LayoutInflater.from(this).inflate(R.layout.w_lock_layout, rewardAdLayout, false);
        unlockText = rewardAdContainer.findViewById(R.id.tv_lock);
        lockIcon = rewardAdContainer.findViewById(R.id.iv_lock);
        lockIcon.setOnClickListener(this);
        rewardAdLayout.addView(rewardAdContainer);

        View loadingContainer = LayoutInflater.from(this).inflate(R.layout.w_load_layout, loadingOverlay, false);
        loadingImage = loadingContainer.findViewById(R.id.iv_loading);
        loadingOverlay.addView(loadingContainer);
        // The frame animation runs continuously; only the overlay's visibility decides when it is
        // seen.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.iv_loading_anim);

        loadingImage.setBackground(loadingAnim);
        loadingAnim.start();
    }

    /**
     * Anchor view for the rating, exit and update popups.
     */
    public final View getWallpaperContainerView() {
        return findViewById(R.id.view_wallpaler);
    }

    /**
     * Reacts to rewarded-unlock events through a WeakReference, so callbacks after the activity is
     * gone do nothing.
     */
    private static class UnlockListener implements UnlockCallback {

        private final WeakReference<ActMainActivity> activityRef;

        public UnlockListener(ActMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onVideoLoaded() {

        }

        @Override
        public void onRewardEarned() {

        }

        @Override
        public void onUnlockStart() {
            // The loading dialog is only shown on a live activity, because showing a dialog on a
            // finishing one fails.
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().showLoadingDialog(activityRef.get());
            }
        }

        @Override
        public void onUnlockFailed() {
            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().dismissLoadingDialog();
            }
        }

        @Override
        public void onUnlockSuccess() {
            Logger.debug("unlockserver unlock success");
            if (activityRef != null && activityRef.get() != null) {

                // Switches straight to the play button, then records the unlock through the
                // repository with isFirstUnLock set. applyWallpaper clears that flag on the next
                // apply.
                activityRef.get().rewardAdLayout.setVisibility(View.GONE);
                activityRef.get().playLayout.setVisibility(View.VISIBLE);
                activityRef.get().unlockLayout.setVisibility(View.GONE);

                WallpaperModel model = activityRef.get().getCurrentWallpaper();
                if (model != null && activityRef.get().wallpaperRepo != null) {
                    model.isFirstUnLock = true;
                    activityRef.get().wallpaperRepo.unlock(model);
                    EventTracker.logEvent("LWP_MainPage", "Unlock_Click",
                            model.pkgName, 1L);
                }
            }
        }

        @Override
        public void onUnlockError(int errorCode) {
            if (activityRef != null && activityRef.get() != null) {
                WallpaperModel model = activityRef.get().getCurrentWallpaper();
                // The error code is logged as the event value, with an empty label when no
                // wallpaper is selected.
                EventTracker.logEvent("LWP_MainPage", "Unlock_Click",
                        model == null ? "" : model.pkgName, errorCode);
            }
        }

        @Override
        public void onAdDismissed() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dismissLoadingDialog();
            }
        }

        @Override
        public void onAdVisibilityChanged(boolean visible) {

        }

    }

    private void onSelectionCleared() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent can change the target package or source, so it is reprocessed and
        // any outstanding repository loads are cancelled.
        handleIntent(intent);
        cancelPendingLoads();
    }


    private void handleIntent(Intent intent) {
        // Push data is handled first. A "param_name" extra below then overrides any package taken
        // from a push payload.
        handlePushIntent(intent);
        Bundle extras = intent.getExtras();

        if (extras != null && extras.containsKey("param_name")) {
            pendingPkgName = extras.getString("param_name", "");
        }

        if (extras != null && extras.containsKey("fcm_wallpaper") && extras.getBoolean("fcm_wallpaper")) {
            EventTracker.logEvent("Firebase_msg", "fcm_wallpaper_click", pendingPkgName, 0L);
        }

        if (extras != null && extras.containsKey("fromLauncher")) {
            fromLauncher = extras.getBoolean("fromLauncher",false);
        }

        long lastDestroyTime = PrefsUtil.getLong(this, "wallpaper_list_destroy_time", 0L);
        // 10 × 60 × 1000 = 600,000 ms. The last viewed package is restored only if the screen was
        // paused less than ten minutes ago.
        if(System.currentTimeMillis() - lastDestroyTime < 10 * 60 * 1000) {
            lastPosition = PrefsUtil.getString(this, "wallpaper_list_last_position", "");
        }

        if (!fromLauncher) {
            // The version check runs one second later, and never for launcher-started sessions.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkVersion();
                }
            }, 1000);
        }
    }

    private int findStartIndex() {
        // A pending package from the intent or push wins over the last viewed one.
        if (!TextUtils.isEmpty(pendingPkgName)) {
            return findIndexByPkg(pendingPkgName);
        } else {
            return findIndexByPkg(lastPosition);
        }
    }

    /**
     * Returns the first matching index, or 0 when nothing matches or pkgName is null or empty.
     */
    private int findIndexByPkg(String pkgName) {
        for (int i = 0; i < wallpapers.size(); i++) {
            WallpaperModel wallpaper = wallpapers.get(i);
            if (wallpaper.pkgName != null && wallpaper.pkgName.equals(pkgName)) {
                return preferLast ? 0 : i;
            }
        }
        return 0;
    }

    private void handlePushIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // A missing "type" extra reads as 0 and is ignored. Type 103 selects the payload's
        // package; any other type goes to PushUtil.
        int type = intent.getExtras().getInt("type");
        if (type == 0) {
            return;
        }
        if (type == 103) {
            String json = PushUtil.getPayload(intent);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject payload = new JSONObject(json);
                    pendingPkgName = payload.optString("pkgName", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            PushUtil.handle(this, intent);
        }
    }


    private RequestHandle fetchExitRecommend() {
        ApiRequest request = new ExitRecommendRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", getString(R.string.default_type_code));
        map.put("pkgName", getPackageName());
        request.setParams(map);
        // On success, the first recommendation's icon and preview are downloaded into fields.
        // onBackPressed uses the dialog only once both have arrived.
        return request.execute(new ResponseCallback() {
            @Override
            public void onResponse(String content) {
                Logger.debug("Exit Recommend result:" + content);
                ResponseModel model = new ResponseModel();
                try {
                    JSONObject json = new JSONObject(content);
                    model.code = json.getInt("code");
                    model.message = json.getString("msg");
                    model.result = json.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (model.code == 0) {
                    Logger.debug("Exit Recommend result: result = " + model.result);

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<RecommdModel>>() {
                    }.getType();
                    recommendList = gson.fromJson(model.result, type);
                    if (recommendList != null && recommendList.size() > 0) {
                        ImageLoader.load(BpApplication.getInstance(), recommendList.get(0).iconPath, new ImageLoader.ImageDownloadListener() {
                            @Override
                            public void onImageDownload(Bitmap bitmap) {
                                recommendIcon = bitmap;
                            }
                        });
                        ImageLoader.load(BpApplication.getInstance(), recommendList.get(0).recomPath, new ImageLoader.ImageDownloadListener() {
                            @Override
                            public void onImageDownload(Bitmap bitmap) {
                                recommendImage = bitmap;
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
                Logger.error("load recommend data error");
            }
        });
    }

    public void applyWallpaper(WallpaperModel model) {
        if (model == null) {
            return;
        }
        Log.i("setWallpaper  : ", model.guidePath + ":" + model.resPath);
        // The first-unlock marker set by onUnlockSuccess is cleared on the first apply afterwards.
        if (model.isFirstUnLock) {
            model.isFirstUnLock = false;
        }

        // With neither a guide nor a resource path there is nothing to apply, so no event is
        // logged.
        if (TextUtils.isEmpty(model.guidePath) && TextUtils.isEmpty(model.resPath)) {
            return;
        }
        EventTracker.logEvent("LWP_MainPage", "Apply_Click",
            model.pkgName, currentIndex);


        if (model.wallpaperType == 1 || model.wallpaperType == 3) {
            // Counts live applies for AdAppOpenManager. The download must be ready, and type 1
            // additionally needs the native view visible; otherwise a "still loading" toast is
            // shown.
            AdAppOpenManager.applyCount++;
            if (model.hasReady() &&
                    (model.wallpaperType != 1 || wallpaperView.getVisibility() == View.VISIBLE)) {
                applyPath = currentPath;
                applyType = WallpaperFiles.getTargetPath(this, model.wallpaperType);
                String savedPath = WallpaperSettings.getInstance(this).getCurrentPath(false);
                // If the target file exists and the saved path already equals this one, the
                // wallpaper is treated as applied and the success flow runs. Otherwise the files
                // are prepared from currentPath.
                if (WallpaperFiles.exists(this, applyType) && TextUtils.equals(savedPath, applyPath)) {
                    onWallpaperApplied();
                } else {
                    WallpaperFiles.prepare(this, currentPath, applyType);
                }
            } else {
                Toast.makeText(this, R.string.tip_live_wallpaper_loading, Toast.LENGTH_SHORT).show();
            }
        } else { //跳转静态壁纸
            // Static wallpapers are applied by StaticWallpaperSetActivity. Its result comes back
            // as request 100.
            Intent intent = new Intent(this, StaticWallpaperSetActivity.class);
            intent.putExtra("img_url", model.guidePath);
            intent.putExtra("fromLauncher",fromLauncher);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("set wallpaper return : MANUFACTURER = " + Build.MANUFACTURER + " , resultCode = " + resultCode + ", ok_code = " + RESULT_OK + " cancel_code = " + RESULT_CANCELED);



        // Request 10: on two manufacturers the result code is not used, and the target file's
        // existence decides success. Elsewhere RESULT_OK clears the pending flag and records
        // applyPath as the applied wallpaper.
        if (requestCode == 10) {
            if (Build.MANUFACTURER.equalsIgnoreCase("OPPO") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                if (WallpaperFiles.exists(this, applyType)) {
                    WallpaperSettings.getInstance(this).setWallpaperPath(false, applyPath);
                    onWallpaperApplied();
                }
            } else {
                if (resultCode == RESULT_OK) {
                    WallpaperSettings.getInstance(ContextHolder.get()).setPending(false);
                    WallpaperSettings.getInstance(ContextHolder.get()).setWallpaperPath(false, applyPath);
                    onWallpaperApplied();
                }
            }
        }
        // Request 100 (static apply) hides the loading layout whatever the result, and runs the
        // success flow only on RESULT_OK.
        if (requestCode == 100) {
            if(loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (resultCode == RESULT_OK) {
                onWallpaperApplied();
            }
        }
    }

    public void onWallpaperChanged() {

    }

    final void reportEvent(byte listIndex, String pkgName, String label) {
        // Forwards analytics events to the native wallpaper view.
        wallpaperView.reportEvent(listIndex, pkgName, label);
    }

    private RequestHandle checkVersion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pkgName", getPackageName());
        // Sends the package and fixed version strings. When the response's result has hasNew true,
        // the update popup opens on the UI thread.
        map.put("versionCode", "201863");
        map.put("versionName", "2.4.2");
        ApiRequest request = new VersionCheckRequest();
        request.setParams(map);
        return request.execute(new ResponseCallback() {
            @Override
            public void onResponse(String content) {
                Logger.debug("content = " + content);
                ResponseModel model = new ResponseModel();
                // Any missing key or malformed body is logged and no popup is shown.
                try {
                    JSONObject json = new JSONObject(content);
                    model.code = json.getInt("code");
                    model.message = json.getString("msg");
                    model.result = json.getString("result");
                    if (model.success()) {
                        JSONObject result = new JSONObject(model.result);
                        boolean hasNew = result.getBoolean("hasNew");
                        if (hasNew) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final PopVersionUpdate updatePop = new PopVersionUpdate(ActMainActivity.this);
                                    updatePop.showPopWindow(getWallpaperContainerView());
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void onError() {
                Logger.debug("check version error!!!");
            }
        });
    }

    final void resetProgress() {
        try {
            // Posted to the UI thread so it can be called from any thread, including download
            // callbacks.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }

                    if (progressText != null) {
                        progressText.setText("0%");
                    }
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void hideMorePanel() {
        // Cleared first so loadMoreData stops pushing data to the hidden panel's adapter.
        moreShowing = false;
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        Animation modelOut = AnimationUtils.loadAnimation(this, R.anim.bg_out);
        // Slide-out and fade-out animations are set and the views are hidden immediately, so the
        // animations play as they disappear.
        bgBlackView.setAnimation(modelOut);
        moreContainer.setAnimation(out);
        moreContainer.setVisibility(View.GONE);
        bgBlackView.setVisibility(View.GONE);
    }

    private void cancelPendingLoads() {
        try {
            if (wallpaperRepo != null) {
                // Exceptions from the repository are logged so a cancel failure never breaks
                // layout or intent handling.
                wallpaperRepo.cancelLoads();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    private AdSize buildAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width from pixels to dp for the adaptive banner size. For example,
        // 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        // The banner is loaded into bannerContainer. setBannerVisible decides later whether that
        // container is shown.
        BannerAdLoader.load(this, buildAdSize(),
                getString(R.string.banner_ad_id), bannerContainer, new BannerListener());

    }

    private static class BannerListener implements BannerAdLoader.BannerAdListener {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailed() {
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity before onStartCreateView looks up the views.
        return R.layout.w_activity_main_noemoji;
    }

    @Override
    public void onEngineInitialized() {

    }

    @Override
    public <T> AutoDisposeConverter<T> autoDisposeConverter() {
        // Ties subscriptions made through BaseView to this activity's lifecycle.
        return AutoDisposeHelper.provide(this);
    }

    @Override
    public void onSuccess(Object data) {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onError(ApiException exception) {
    }

    @Override
    public Context getContext() {
        // Returns the activity itself. The repository refresh reads the default type code through
        // this context.
        return this;
    }

}
