/*
 * Application entry that keeps a static instance and starts the third-party SDKs only after
 * privacy consent. onCreate always sets the instance and initialises LitePal. The remaining init
 * methods run here only when the stored is_first_use flag is false, and they are public so another
 * screen can run them once consent is given.
 */
package com.zaltaro.massage.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.microquation.linkedme.android.LinkedME;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

import app.util.SettingsStore;
import cn.peldevo.verify.FlyVerify;

/**
 * Application：同意隐私协议后才初始化各SDK
 */
public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null only before the Application has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        // 之前已同意协议，启动时直接初始化（首次使用在WelcomeActivity同意后初始化）
        if (!SettingsStore.getBoolean(this, "is_first_use", Boolean.TRUE)) {
            initFresco();
            initToastHook();
            initLinkedMe();
            initTencentMap();
            initUmeng();
            initUmengShare();
            submitFlyPolicy();
        }
    }

    // 图片加载（不加载原生库）
    public void initFresco() {
        // 不用原生库时，下载的图片也要放在Java堆内存（默认的原生内存池要加载原生库，取图会无声失败）
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
    }

    // Toast的BadTokenException只出现在Android 7.1.x，其他版本无需拦截
    public void initToastHook() {
    }

    public void initLinkedMe() {
        LinkedME.getInstance(this);
    }

    public void initTencentMap() {
        // Tells the map SDK that privacy consent was given; this is reached only on the consent
        // path.
        TencentMapInitializer.setAgreePrivacy(true);
    }

    public void initUmeng() {
        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void initUmengShare() {
        UMShareAPI.get(this);
    }

    public void submitFlyPolicy() {
        FlyVerify.submitPolicyGrantResult(true);
    }
}
