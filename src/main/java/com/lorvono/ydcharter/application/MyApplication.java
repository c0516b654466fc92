/*
 * Sets up process-wide state and third-party SDKs for the app. onCreate always pre-initializes
 * Umeng, but runs init2 only when the stored isFirst flag is already false; init2 then registers
 * lifecycle callbacks, initializes the shared SDKs, Polyv video download directories, the Meiqia
 * customer-service client and the local message receiver. The two Umeng push handlers turn message
 * extras into unread flags in SpUtils, EventBus events or activity launches, and they share the
 * instance, handler, intent and bundle fields with the static accessors. syncOfflineData uploads
 * offline exam answers, favorites and notes, and clearUserData then blanks login keys and unbinds
 * the push alias; these run either after the upload completes or at once when nothing is pending.
 */
package com.lorvono.ydcharter.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.easefun.polyvsdk.PolyvDevMountInfo;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.meiqia.core.MQManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.lorvono.MessageReceiver;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.broadcast.NetworkStateChangeReceiver;
import com.lorvono.ydcharter.course.CourseDetailsActivity;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.OSSEntity;
import com.lorvono.ydcharter.entitys.OffQuestionEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.main.WestMainActivity;
import com.lorvono.ydcharter.my.ClerkSystemMessageActivity;
import com.lorvono.ydcharter.my.PrivateLetterActivity;
import com.lorvono.ydcharter.nurse.main.NurseMainActivity;
import com.lorvono.ydcharter.question_exam.LookParserQuestionActivity;
import com.lorvono.ydcharter.school.CircleDetailsActivity;
import com.lorvono.ydcharter.school.InformationDetailsActivity;
import com.lorvono.ydcharter.tcm_practitioner.CharterMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.PharmacistMainActivity;
import com.lorvono.ydcharter.tcm_practitioner.TcmMainActivity;

import app.common.core.base.AppActivityLifecycleCallbacks;
import com.app.core.base.AppManager;
import com.xuexiang.xui.XUI;
import app.common.core.base.LiveListRunnable;
import app.common.core.base.ModuleInitializer;
import app.common.core.base.StartupInitializer;
import app.database.exam.ExamDatabase;
import app.api.ApiConfig;
import app.api.ReferrerImageDownloader;
import app.api.ResultSubscriber;
import app.model.goods.AddressEntity;
import g.t.a.network.ApiClient;
import app.util.AppConfig;
import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.common.core.video.download.DownloadDirUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import net.sqlcipher.database.SQLiteDatabase;

public class MyApplication extends Application {
    /**
     * Assigned as the first step of onCreate, so getInstance returns null until the framework has
     * created the application.
     */
    public static MyApplication instance;
    /**
     * Written by bindDeviceToken and setDeviceToken, read by the Meiqia init success callback to
     * register a token that arrived early, and used by the meiQiaMsg click path to build a
     * customized id.
     */
    public String deviceToken;
    public IWXAPI wxApi;
    /**
     * Overwritten by updatePushAlias and deletePushAlias from their appType mapping; a type
     * matching none of the five branches keeps the value left by the previous call, which starts
     * as empty.
     */
    public String aliasType = "";
    public PushAgent pushAgent;
    /**
     * Cache for the parsed address.txt content; getAddressList fills it lazily and re-reads the
     * file while it is null or empty.
     */
    public List<AddressEntity> addressList;
    /**
     * This class never assigns it, yet getNotification posts through it, so it has to be set by a
     * caller before the first push arrives.
     */
    public Handler handler;
    /**
     * Shared scratch field reused by the click handler: every tap overwrites it, and the static
     * getIntent and setIntent read and replace the last value.
     */
    public Intent intent;
    /**
     * Replaced by a fresh Bundle on each "info" click; the "msg" article branch uses a local
     * Bundle instead and leaves this field alone.
     */
    public Bundle bundle;
    /**
     * Static, so initImageLoader builds the configuration and initializes ImageLoader only on the
     * first call in the process.
     */
    public static ImageLoaderConfiguration imageLoaderConfig;

    /**
     * Holds the client built by the latest initOss call; each call replaces it.
     */
    public static OSS oss;

    /**
     * Non-null only while registered with LocalBroadcastManager; register and unregister use null
     * as the flag, so repeated calls of either do nothing.
     */
    public MessageReceiver messageReceiver;

    /**
     * Static guard that makes initSdks register the connectivity receiver once per process, even
     * if init2 runs again.
     */
    public static NetworkStateChangeReceiver networkReceiver;

    /**
     * 友盟消息推送回调
     */
    public UmengMessageHandler messageHandler = new UmengMessageHandler() {
        // Runs when a push arrives. The flag updates are posted to handler, while the notification
        // is still built by the superclass and returned at once, so the extras never change what
        // is displayed.
        @Override
        public Notification getNotification(Context context, final UMessage msg) {
            handler.post(() -> {
                if (msg.extra != null && !TextUtils.isEmpty(msg.extra.toString())) {
                    LogUtils.log(msg.extra.toString());
                    // extra is the push's custom key/value map; only type "msg" updates flags
                    // here, and other types just get the default notification.
                    String type = msg.extra.get("type");
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals("msg")) {
                            String msgType = msg.extra.get("msgType");
                            // Decides whether the event below fires: only a system message that
                            // carries a moreUrl clears it, and an unknown msgType still fires the
                            // event without setting any flag.
                            boolean hintRed = true;
                            //系统消息
                            if ("sys".equals(msgType)) {
                                String moreUrl = msg.extra.get("moreUrl");
                                if (TextUtils.isEmpty(moreUrl)) {
                                    // Persisted unread flag that survives restarts; clearUserData
                                    // sets this and the userMessage and privateLetter flags back
                                    // to false.
                                    SpUtils.put(getApplicationContext(), "sysMessage", true);
                                } else {
                                    hintRed = false;
                                }
                                //用户消息
                            } else if ("user".equals(msgType)) {
                                SpUtils.put(getApplicationContext(), "userMessage", true);
                                //私信
                            } else if ("letter".equals(msgType)) {
                                SpUtils.put(getApplicationContext(), "privateLetter", true);
                            }
                            //红点提示
                            if (hintRed) {
                                // Unlike the SpUtils flags, this event reaches only subscribers
                                // registered at that moment.
                                EventBus.getDefault().post(new BaseEvent.NewsEntity());
                            }
                        }
                    }
                }
            });
            return super.getNotification(context, msg);
        }
    };

    /**
     * 友盟消息点击回调
     */
    public UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
        // Routes a tap first on extra "type" and then on a subtype key. Each launch adds
        // FLAG_ACTIVITY_NEW_TASK because startActivity is called on the application context, which
        // has no task of its own.
        @Override
        public void dealWithCustomAction(final Context context, final UMessage msg) {
            if (msg.extra != null && !TextUtils.isEmpty(msg.extra.toString())) {

                String type = msg.extra.get("type");
                // TextUtils.equals accepts a null type, so a push without the key falls through
                // every branch and opens nothing.
                if (TextUtils.equals(type, "msg")) {//系统消息点击

                    String msgType = msg.extra.get("msgType");
                    //系统消息
                    if ("sys".equals(msgType)) {
                        String moreUrl = msg.extra.get("moreUrl");

                        //跳转到消息中心
                        if (TextUtils.isEmpty(moreUrl)) {
                            // ClerkSystemMessageActivity gets int extra "type" 1 here and 0 for
                            // user messages below; that value is the only difference between the
                            // two launches.
                            intent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            //系统消息 更多跳转对应的url
                        } else {
                            // The same "type" key carries the string "moreUrl" here, and the URL
                            // itself goes under its own key.
                            intent = new Intent(getApplicationContext(), WebViewActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", "moreUrl");
                            intent.putExtra("moreUrl", moreUrl);
                            startActivity(intent);
                        }
                        //用户消息
                    } else if ("user".equals(msgType)) {
                        intent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        //私信
                    } else if ("letter".equals(msgType)) {
                        intent = new Intent(getApplicationContext(), PrivateLetterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // otherUserId is copied straight from the extras and is null if the push
                        // lacks that key.
                        intent.putExtra("otherUserId", msg.extra.get("otherUserId"));
                        startActivity(intent);
                    } else if ("article".equals(msgType)) {
                        intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A local Bundle, unlike the info branch, which replaces the shared bundle
                        // field.
                        Bundle bundle = new Bundle();
                        bundle.putString("otherId", msg.extra.get("otherId"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        //直播提醒
                    } else if ("live".equals(msgType)) {
                        // Live reminders launch nothing from here; they only post PushLiveEntity
                        // on EventBus for whichever subscriber is registered.
                        BaseEvent.PushLiveEntity pushLiveEntity = new BaseEvent.PushLiveEntity();
                        EventBus.getDefault().post(pushLiveEntity);
                    }

                } else if ("info".equals(type)) {//信息通知点击

                    String infoType = msg.extra.get("infoType");
                    // A new Bundle for each info click keeps extras from an earlier tap out of
                    // this intent.
                    bundle = new Bundle();
                    //专业课程详情
                    if ("section".equals(infoType)) {
                        String courseId = msg.extra.get("infoId");
                        intent = new Intent(getApplicationContext(), CourseDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putString("courseId", courseId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        //查看解析
                    } else if ("question".equals(infoType)) {
                        // infoId is passed unchanged as userQuestionIds, together with the fixed
                        // examType 17 and pointName that every tap of this kind sends.
                        String idsStr = msg.extra.get("infoId");
                        intent = new Intent(getApplicationContext(), LookParserQuestionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putInt("examType", 17);
                        bundle.putString("pointName", "查看解析");
                        bundle.putString("userQuestionIds", idsStr);
                        intent.putExtras(bundle);
                        startActivity(intent);

                        //进入论坛相关
                    } else if ("forum".equals(infoType)) {
                        String topicId = msg.extra.get("infoId");
                        intent = new Intent(getApplicationContext(), CircleDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putString("topicId", topicId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("article".equals(infoType)) {
                        intent = new Intent(getApplicationContext(), InformationDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putString("otherId", msg.extra.get("otherId"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    //美洽客服
                } else if (TextUtils.equals("meiQiaMsg", type)) {
                    // Opens the Meiqia conversation; with a known device token, its characters
                    // from index 32 onward become the customized id, and otherwise the builder
                    // default is used.
                    MQIntentBuilder builder = new MQIntentBuilder(getApplicationContext());
                    if (!TextUtils.isEmpty(deviceToken))
                        builder.setCustomizedId(deviceToken.substring(32));
                    startActivity(builder.build());
                }
            }
        }

        // launchApp, openActivity and openUrl only call the UmengNotificationClickHandler
        // defaults.
        @Override
        public void launchApp(Context context, UMessage msg) {
            super.launchApp(context, msg);
        }

        @Override
        public void openActivity(Context context, UMessage msg) {
            super.openActivity(context, msg);
        }

        @Override
        public void openUrl(Context context, UMessage msg) {
            super.openUrl(context, msg);
        }
    };

    /**
     * Sets Polyv's main download dir to polyvdownload under the first save dir, then collects
     * secondary dirs in the mount-info callback. With no save dir it shows a toast and returns
     * before touching Polyv, so neither main nor secondary dirs are set.
     */
    private void initVideoCache() {
        ArrayList<File> savePathList = DownloadDirUtils.getSaveDirs(getApplicationContext());
        if (savePathList.size() == 0) {
            Toast.makeText(getApplicationContext(), "没有可用的存储设备,后续不能使用视频缓存功能", Toast.LENGTH_SHORT).show();
            return;
        }
        File saveDir = new File(savePathList.get(0), "polyvdownload");
        //设置主存储路径
        PolyvSDKClient.getInstance().setDownloadDir(saveDir);
        // The lambda runs once PolyvDevMountInfo has its mount info; when no SD card is available
        // it returns and the secondary dir list is left unset.
        PolyvDevMountInfo.getInstance().init(this, () -> {
            if (!PolyvDevMountInfo.getInstance().isSDCardAvaiable()) {
                return;
            }
            // The external card dir is added before the internal one, so when both exist the list
            // order is external, then internal.
            ArrayList<File> subDirList = new ArrayList<>();
            final String externalSDCardPath = PolyvDevMountInfo.getInstance().getExternalSDCardPath();
            if (!TextUtils.isEmpty(externalSDCardPath)) {
                File sdCardDownloadDir = new File(externalSDCardPath + File.separator + "polyvdownload");
                if (!sdCardDownloadDir.exists()) {
                    sdCardDownloadDir.mkdirs();
                }
                subDirList.add(sdCardDownloadDir);
            }

            final String internalSDCardPath = PolyvDevMountInfo.getInstance().getInternalSDCardPath();
            // Unlike the external path, the internal path is not tested for emptiness, and its dir
            // is added whenever an SD card is available.
            File internalDownloadDir = new File(internalSDCardPath + File.separator + "polyvdownload");
            if (!internalDownloadDir.exists()) {
                internalDownloadDir.mkdirs();
            }
            subDirList.add(internalDownloadDir);
            //设置从存储路径
            PolyvSDKClient.getInstance().setSubDirList(subDirList);
        }, true);
    }

    /**
     * Static accessors that take the application explicitly instead of reading the instance field.
     */
    public static String getDeviceToken(MyApplication application) {
        return application.deviceToken;
    }

    public static Handler getHandler(MyApplication application) {
        return application.handler;
    }

    public static Intent getIntent(MyApplication application) {
        return application.intent;
    }

    /**
     * setIntent and setBundle return their argument, so a caller can store and use the value in
     * one expression.
     */
    public static Intent setIntent(MyApplication application, Intent intent) {
        application.intent = intent;
        return intent;
    }

    public static Bundle getBundle(MyApplication application) {
        return application.bundle;
    }

    public static Bundle setBundle(MyApplication application, Bundle bundle) {
        application.bundle = bundle;
        return bundle;
    }

    /**
     * Yields "" instead of failing when the column does not exist, because getColumnIndex returns
     * -1 for unknown names.
     */
    private String getCursorString(Cursor cursor, String columnName) {
        return cursor.getColumnIndex(columnName) != -1 ? cursor.getString(cursor.getColumnIndex(columnName)) : "";
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void initImageLoader(Context context) {
        //获得缓存的位置
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "imageloader/Cache");
        //创建配置ImageLoader
        if (imageLoaderConfig == null) {
            // The LRU memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes (2 MB); disk
            // cache file names come from the MD5 of each URI, and downloads go through
            // ReferrerImageDownloader.
            imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
                    //线程池大小
                    .threadPoolSize(5)
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    //设置最大使用内存大小
                    .memoryCacheSize(2 * 1024 * 1024)
                    //磁盘缓存文件的最大个数
                    .diskCacheFileCount(100)
                    //将保存的时候的URI名称用MD5加密
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    .imageDownloader(new ReferrerImageDownloader(context))
                    .build();
            ImageLoader.getInstance().init(imageLoaderConfig);
        }
    }

    private void initMeiqia() {
        //美洽sdk 样式配置
        MQConfig.ui.backArrowIconResId = R.mipmap.back;

        // The conversation screen's lifecycle controls the message receiver: it is unregistered
        // when the screen is created and registered again when it is destroyed, and the null
        // guards keep both calls idempotent.
        MQConfig.setActivityLifecycleCallback(new MQActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
                // On API 21 and above, clears system UI visibility flags, lets the window draw the
                // status bar background and colors it with color_main.
                if (Build.VERSION.SDK_INT >= 21) {
                    Window window = activity.getWindow();
                    View decor = window.getDecorView();
                    decor.setSystemUiVisibility(0);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.color_main));
                }
                //美洽页面打开时注销消息接收
                MyApplication.this.unregisterMessageReceiver();
            }

            @Override
            public void onActivityStarted(MQConversationActivity activity) {

            }

            @Override
            public void onActivityResumed(MQConversationActivity activity) {

            }

            @Override
            public void onActivityPaused(MQConversationActivity activity) {

            }

            @Override
            public void onActivityStopped(MQConversationActivity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(MQConversationActivity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(MQConversationActivity activity) {
                //美洽页面关闭后重新注册消息接收
                MyApplication.this.registerMessageReceiver();
            }
        });
        //美洽客服
        MQConfig.init(this, AppConfig.MEIQIA_APP_KEY, new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {

                // Registers a token that was stored before Meiqia finished initializing.
                if (!TextUtils.isEmpty(deviceToken))
                    bindDeviceToken(deviceToken);

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    private void initPolyv() {
        // Applies the config string, AES key and IV first, then calls initSetting, sets the
        // download dirs, and limits the download queue to 3 concurrent tasks.
        PolyvSDKClient _instance = PolyvSDKClient.getInstance();
        _instance.settingsWithConfigString(AppConfig.POLYV_CONFIG, AppConfig.POLYV_AES_KEY, AppConfig.POLYV_IV);
        _instance.initSetting(this.getApplicationContext());
        initVideoCache();
        PolyvDownloaderManager.setDownloadQueueCount(3);
    }


    /**
     * Stores the token and registers it with Meiqia; both result callbacks are empty, so the
     * outcome of registration is not acted on.
     */
    public void bindDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        MQManager.getInstance(getApplicationContext()).registerDeviceToken(deviceToken, new OnRegisterDeviceTokenCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }


    public void registerMessageReceiver() {
        // The null check stops double registration; the receiver hears only local broadcasts whose
        // action is new_msg_received_action.
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("new_msg_received_action");
            LocalBroadcastManager.getInstance(MyApplication.this).registerReceiver
                    (messageReceiver, filter);
        }
    }


    /**
     * Unlike bindDeviceToken, this only stores the token and does not register it with Meiqia.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void showLiveExitDialog() {
        // The dialog is built on AppManager's current activity, because a dialog needs an activity
        // context rather than the application.
        new MaterialDialog.Builder(AppManager.getInstance().currentActivity())
                .title("温馨提示")
                .content("是否关闭当前已打开的页面回到直播列表?")
                .positiveText("确认")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // On confirm, finishes every activity except the main activity of the stored
                    // appType (default charterwest); an appType matching none of the five values
                    // finishes nothing but still schedules the runnable.
                    String appType = (String) SpUtils.get(getInstance(), "appType", "charterwest");
                    if (TextUtils.equals("west", appType)) {
                        AppManager.getInstance().finishOtherActivities(WestMainActivity.class);
                    } else if (TextUtils.equals("east", appType)) {
                        AppManager.getInstance().finishOtherActivities(TcmMainActivity.class);
                    } else if (TextUtils.equals("nursing", appType)) {
                        AppManager.getInstance().finishOtherActivities(NurseMainActivity.class);
                    } else if (TextUtils.equals("charterwest", appType)) {
                        AppManager.getInstance().finishOtherActivities(CharterMainActivity.class);
                    } else if (TextUtils.equals("pharmacist", appType)) {
                        AppManager.getInstance().finishOtherActivities(PharmacistMainActivity.class);
                    }
                    // Inside the lambda, this is the application; the Handler binds to the looper
                    // of the thread running the confirm callback, and LiveListRunnable runs 500 ms
                    // later.
                    new Handler().postDelayed(new LiveListRunnable(this), 500);

                })
                .show();
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();

    }

    /**
     * Builds an indexed form map: answers become record[i].questionId, userAnswer and createTime;
     * notes become note[i].questionId and content; favoriteQuestions is added only when non-empty.
     * For example, two answers and one note give record[0].*, record[1].* and note[0].* keys.
     * signExamParams runs on the map before any data keys are added.
     */
    public void uploadOfflineData(String id, List<OffQuestionEntity> qList, String collects, List<OffQuestionEntity> nList) {
        Map<String, Object> param = new HashMap<>();
        ApiClient.signExamParams(param);
        param.put("userId", id);
        if (qList != null && qList.size() > 0) {
            for (int i = 0; i < qList.size(); i++) {
                param.put("record[" + i + "].questionId", qList.get(i).getId());
                param.put("record[" + i + "].userAnswer", qList.get(i).getUserAnswer());
                param.put("record[" + i + "].createTime", qList.get(i).getCreateTime());
            }
        }
        if (!TextUtils.isEmpty(collects)) {
            param.put("favoriteQuestions", collects);
        }
        if (nList != null && nList.size() > 0) {
            for (int i = 0; i < nList.size(); i++) {
                param.put("note[" + i + "].questionId", nList.get(i).getId());
                param.put("note[" + i + "].content", nList.get(i).getNote());
            }
        }
        // The request runs on the io scheduler and results arrive on the main thread. Only
        // onCompleted clears anything: it empties the user_question and user_data tables and then
        // calls clearUserData, while onSuccess and onFailed do nothing.
        ApiClient.getApiService().submitUserData(param)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ExamDatabase examDatabase = ExamDatabase.getInstance();
                        examDatabase.executeSql("delete from user_question");
                        examDatabase.executeSql("delete from user_data");
                        MyApplication.this.clearUserData();
                    }

                    @Override
                    public void onSuccess(String result, String resultDesc) {

                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
    }

    public void syncOfflineData() {

        // With no stored userId the upload is sent with userId "".
        String userId = (String) SpUtils.get(this, "userId", "");
        ExamDatabase examDatabase = ExamDatabase.getInstance();
        //离线试题
        List<OffQuestionEntity> qList = examDatabase.getUserAnswerRecords();
        //收藏
        String collects = StringUtils.listToString(examDatabase.getFavoriteQuestionIds());
        //备注

        List<OffQuestionEntity> nList = examDatabase.getNoteQuestions();

        // Uploads when any of answers, favorites or notes is non-empty; otherwise clearUserData
        // runs at once, and in the upload case it runs from onCompleted instead.
        if ((qList != null && qList.size() > 0) || !TextUtils.isEmpty(collects) || (nList != null && nList.size() > 0)) {
            uploadOfflineData(userId, qList, collects, nList);
        } else {
            clearUserData();
        }
    }

    /**
     * Clearing the field lets registerMessageReceiver register a new receiver later, as the Meiqia
     * conversation lifecycle does.
     */
    public void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load on runtimes without native multidex support.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * isBind 是否绑定
     */
    public void updatePushAlias(final String userId, final boolean isBind) {
        // The PushAgent is created on first use and shared with deletePushAlias.
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(this);
        }
        // The stored appType (default charterwest) picks the alias type: west and east map to
        // different alias names, and nursing, charterwest and pharmacist map to themselves.
        String appType = (String) SpUtils.get(this, "appType", "charterwest");
        if (TextUtils.equals(appType, "west")) {
            aliasType = "lorvono";
        } else if (TextUtils.equals(appType, "east")) {
            aliasType = "zhongyi";
        } else if (TextUtils.equals(appType, "nursing")) {
            aliasType = "nursing";
        } else if (TextUtils.equals(appType, "charterwest")) {
            aliasType = "charterwest";
        } else if (TextUtils.equals(appType, "pharmacist")) {
            aliasType = "pharmacist";
        }


        // The alias is deleted first and, only when isBind is true, set again inside the delete
        // callback, so the set never starts before the delete has answered; isBind false just
        // unbinds.
        pushAgent.deleteAlias(userId, aliasType, (deleted, result) -> {
            LogUtils.log(deleted + "..." + result);
            if (isBind) {
                pushAgent.setAlias(userId, aliasType, (isSuccess, message) -> {
                    LogUtils.log(isSuccess + "..." + message);

                });
            }
        });
    }

    /**
     * Uses the same mapping as updatePushAlias, but it reads the type from the alias argument
     * instead of stored appType, so a caller can unbind a type other than the current one; it
     * never sets an alias.
     */
    public void deletePushAlias(final String userId, final String alias) {
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(this);
        }
        if (TextUtils.equals(alias, "west")) {
            aliasType = "lorvono";
        } else if (TextUtils.equals(alias, "east")) {
            aliasType = "zhongyi";
        } else if (TextUtils.equals(alias, "nursing")) {
            aliasType = "nursing";
        } else if (TextUtils.equals(alias, "charterwest")) {
            aliasType = "charterwest";
        } else if (TextUtils.equals(alias, "pharmacist")) {
            aliasType = "pharmacist";
        }
        pushAgent.deleteAlias(userId, aliasType, (deleted, result) -> LogUtils.log(deleted + "..." + result));
    }

    public void clearUserData() {
        String userId = (String) SpUtils.get(this, "userId", "");
        // Alias unbinding is attempted only when NetworkUtils reports a connection; offline, only
        // the local keys below are cleared.
        if (NetworkUtils.isConnected(this)) {
            updatePushAlias(userId, false);
        }
        // Identity keys are set to "" rather than removed, while schoolName and hospitalName are
        // removed when present.
        SpUtils.put(this, "userId", "");
        SpUtils.put(this, "avatar", "");
        SpUtils.put(this, "nickName", "");
        SpUtils.put(this, "currentTime", "");
        SpUtils.put(this, "teacherId", "");

        if (SpUtils.contains(this, "schoolName")) {
            SpUtils.remove(this, "schoolName");
        }
        if (SpUtils.contains(this, "hospitalName")) {
            SpUtils.remove(this, "hospitalName");
        }
        // loginMillis goes back to 0L, and the three unread flags set by messageHandler return to
        // false.
        SpUtils.put(this, "loginMillis", 0L);
        SpUtils.put(this, "sysMessage", false);
        SpUtils.put(this, "userMessage", false);
        SpUtils.put(this, "privateLetter", false);
        //保存一下最后一次上传的手机号
        SpUtils.put(this, "upMobile", (String) SpUtils.get(getApplicationContext(), "currentMobile", ""));
        SpUtils.put(this, "currentMobile", "");
        // The key (the share locks, stored per app type) ends up removed. The put before it is overridden.
        String userLock = "userLock" + SpUtils.get(this, "appType", "charterwest");
        SpUtils.put(this, userLock, "");
        SpUtils.remove(this, userLock);


    }

    public List<AddressEntity> getAddressList() {

        // A cached list is returned only when non-empty, so an empty list makes every call read
        // address.txt again.
        if (addressList != null && addressList.size() > 0) {
            return addressList;
        } else {
            // Returns null for an empty file or when parsing throws; only a successful parse is
            // cached.
            String json = StringUtils.readFile(this, "address.txt");
            if (!TextUtils.isEmpty(json)) {
                try {
                    this.addressList = JsonUtils.parseList(json, AddressEntity.class);
                    return this.addressList;
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public OSS initOss(OSSEntity entity) {

        // The provider builds a token from the captured entity each time the SDK asks, so every
        // token carries the key id, secret, security token and expiration of the entity passed to
        // this call. An exception while building is printed and null is returned to the SDK.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    OSSFederationToken federationToken = new OSSFederationToken(entity.getAccessKeyId(), entity.getAccessKeySecret(),
                            entity.getSecurityToken(), entity.getExpiration());
                    return federationToken;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Assigns the static oss field and returns the same client.
        return oss = new OSSClient(getApplicationContext(), ApiConfig.OSS_ENDPOINT, credentialProvider);
    }

    public String getCurrentTime() {
        // Read through the static instance; clearUserData sets the value to "".
        return (String) SpUtils.get(instance, "currentTime", "");
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK call so code reached from them can use getInstance.
        instance = this;
        UMConfigure.setLogEnabled(false);
        UMConfigure.preInit(this, AppConfig.UMENG_APP_KEY, AppConfig.UMENG_CHANNEL);
        //非首次启动时初始化各SDK
        if (!(Boolean) SpUtils.get(this, "isFirst", true)) {
            init2();
        }
    }

    /**
     * Scans running processes for pid; returns null when the list is unavailable or no entry
     * matches.
     */
    public String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public IWXAPI getWxApi() {
        // Created and registered with WX_APP_ID on the first call; later calls return the same
        // instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
            wxApi.registerApp(AppConfig.WX_APP_ID);
        }
        return wxApi;
    }

    public void initSdks() {
        // On API 24 and above, installs a VmPolicy built with no detections enabled, replacing the
        // process's VM policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        if (MyApplication.networkReceiver == null) {
            MyApplication.networkReceiver = new NetworkStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            // Listens for connectivity changes and Wi-Fi hotspot state; it is registered on the
            // application context, so it stays for the life of the process.
            filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(MyApplication.networkReceiver, filter);
        }
        XUI.init(this);
        XUI.debug(true);
        q.a.a.b.k().l(this);
        ModuleInitializer.getInstance().init(this);
        Fresco.initialize(this);
        initImageLoader(this);
        // Loads SQLCipher's native libraries; this has to happen before any SQLCipher database is
        // opened.
        SQLiteDatabase.loadLibs(this);


    }

    public void init2() {
        // Registered first, so activities created later in this process pass through
        // AppActivityLifecycleCallbacks.
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        initSdks();
        new StartupInitializer().init(getApplicationContext());
        initPolyv();
        // Meiqia comes after the shared SDKs; its success callback can register a device token
        // already stored in deviceToken.
        initMeiqia();
        // Registered last, once Meiqia is set up; the Meiqia conversation lifecycle later
        // unregisters and re-registers this same receiver.
        registerMessageReceiver();

    }
}
