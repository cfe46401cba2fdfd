/*
 * Sets up process-wide services when the app starts: the constructor registers share-platform
 * keys, and onCreate publishes the application context in sContext, initializes the Umeng share
 * API and AutoLayout, starts the RongCloud IM client only in the main process, then initializes
 * xUtils, the Universal Image Loader and the database config. Other classes read sContext and
 * getDaoConfig statically, so both are null until onCreate has run. initImageLoader reads
 * sContext, so it must stay after the assignment at the top of onCreate.
 */
package com.elrevia.sdtb2.common.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.config.AutoLayoutConifg;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;
import io.rong.push.common.RongException;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

public class BaseApplication extends Application {
    // 全局应用上下文
    public static Context sContext;
    //xutils 数据库配置
    private static DbManager.DaoConfig daoConfig;


    /**
     * Returns null until onCreate has called initDBConfig; every caller afterwards gets the same
     * shared config object.
     */
    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public BaseApplication() {
        // Runs when the Application object is built, before onCreate, so the keys are registered
        // before UMShareAPI.get is called.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because initImageLoader and views such as IndicateNumberView and
        // MyImageView read this static field.
        sContext = getApplicationContext();
        UMShareAPI.get(this);
        Config.DEBUG = true;
        AutoLayoutConifg.getInstance().useDeviceSize();
        /** 融云即时通讯，只在主进程中初始化 */
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            // The main process is the one whose name equals the package name; other processes of
            // the app skip IM setup, and so does the case where getCurProcessName returns null,
            // since equals(null) is false.
            RongIM.init(this);

            try {
                // A manifest problem is only printed, and startup continues.
                RongPushClient.checkManifest(this);
            } catch (RongException e) {
                e.printStackTrace();
            }
        }
        //xutils 初始化
        x.Ext.init(this);
        //UIL
        initImageLoader();
        //数据库配置
        initDBConfig();
    }

    /**
     * 初始化数据库配置
     */
    public void initDBConfig() {
        // Only builds the config object, with database name "sdtb" and version 1; raising the
        // version makes xUtils pass the old and new numbers to onUpgrade when an existing database
        // is opened.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("sdtb")
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        //数据库升级
                    }
                });
    }

    /**
     * Five loader threads at priority NORM_PRIORITY - 2, which is 3, take tasks in arrival order,
     * and the memory cache gets 13% of the app's maximum heap and keeps one size per image URI.
     * The disk cache lives under /sdtb/cache on external storage, with file names taken from the
     * URI hash. Its size cap is 500 * 1024 * 1024 = 524,288,000 bytes, and its file cap is 100.
     */
    private static void initImageLoader() {
        //sd 卡图片缓存路径
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/sdtb/cache");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(sContext)
                .threadPoolSize(5)
                // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory().memoryCacheSizePercentage(13)
                // 内存缓存大小
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(500 * 1024 * 1024)
                //sd卡(本地)缓存的最大值
                .diskCacheFileCount(100)
                // 最大缓存的文件数目
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                // 用URI的哈希值作为缓存文件名
                .imageDownloader(new BaseImageDownloader(sContext))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) //默认的配置
                .writeDebugLogs()
                .build();
        //全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取当前进程名
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running app processes and returns that entry's
        // name, or null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
