/*
 * Sets up the process when it starts: it creates the WeChat API handle and the default
 * image-loader configuration, and it holds the logged-in user in a static UserEntity that other
 * code reads and may replace. getNetApi builds the Retrofit client for the billing service on its
 * first call and reuses it after that. fastjson converts request and answer bodies, and every
 * callback is posted to the main looper.
 */
package com.torletor.readdog;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torletor.readdog.entity.UserEntity;
import com.torletor.readdog.jokeradd.NetApi;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;

public class BaseApplication extends Application {

    /**
     * The field may be replaced as a whole, not only changed: the tests assign a fresh instance
     * before each start, so code should read the field each time rather than keep a copy of the
     * reference.
     */
    public static UserEntity userEntity = new UserEntity();
    public static IWXAPI api;
    private static NetApi netApi;

    @Override
    public void onCreate() {
        super.onCreate();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // This must run before any displayImage call in PicLoadingUtils, because Universal Image
        // Loader refuses to display images until it has a configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static NetApi getNetApi() {
        // The client is built once and kept, so every later call shares this Retrofit instance and
        // its main-thread executor.
        if (netApi == null) {
            netApi = new Retrofit.Builder()
                    .baseUrl("http://pay-api.example/pay/")
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    // Callbacks show toasts and dialogs, so they run on the main thread.
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            // Posting defers the callback to a later turn of the main loop, even
                            // when the call is already on that thread.
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(NetApi.class);
        }
        return netApi;
    }
}
