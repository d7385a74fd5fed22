/*
 * A thin layer over Universal Image Loader. Both overloads display a URL in an ImageView through
 * the shared ImageLoader, which BaseApplication initialises, and the second reports the outcome to
 * a PicLoadingCallBack. Only completion and failure are passed on, so a cancelled load calls
 * neither callback method.
 */
package com.torletor.readdog.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class PicLoadingUtils {

    public interface PicLoadingCallBack {
        void onComplete(Bitmap bitmap);

        void onError(FailReason failReason);
    }

    public static void initImageLoader(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void initImageLoader(String url, ImageView imageView, final PicLoadingCallBack callBack) {
        // callBack must not be null, because both overrides call it without a check.
        ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callBack.onComplete(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callBack.onError(failReason);
            }
        });
    }
}
