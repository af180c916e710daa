/*
 * Loads images from a url with Glide, either into an ImageView or as a view's background.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtils {
    public static void setImage(Context context, String url, ImageView imageView) {
        // A null or empty url returns without touching the view, so any image it already shows
        // stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads the image as the view's background. */
    public static void setViewBg(Context context, String url, View view) {
        // A custom target lets the loaded drawable go to setBackground instead of into an
        // ImageView.
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // This body and the one for a clear are empty, so a failed load or a clear leaves the
            // current background unchanged.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
