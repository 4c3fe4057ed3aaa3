/*
 * Static helpers that build Glide requests: every ImageView variant only assembles RequestOptions
 * (placeholders, circle or rounded crops, cache signatures) and hands them to a loader overload.
 * loadBlurView loads a Bitmap instead, runs it through BlurTransformation and sets the result as a
 * view background. BlurTransformation downsamples, averages rows and then columns, and supplies
 * equals, hashCode and a disk cache key so Glide caches results per radius and sampling.
 */
package com.cyredex.smart.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片加载（Glide）的静态入口
 */
public class GlideImageLoader {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
     * 0.5, cast to 5.
     */
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void loader(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loader(Context context, RequestOptions options, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loader(Context context, RequestOptions options, String url, ImageView imageView,
                              RequestListener<Drawable> listener) {
        Glide.with(context).load(url).apply(options).listener(listener).into(imageView);
    }

    /**
     * 加载中和加载失败都显示 placeholder
     */
    public static void display(Context context, String url, ImageView imageView, int placeholder) {
        loader(context, new RequestOptions().placeholder(placeholder).error(placeholder), url, imageView);
    }

    /**
     * 当前用户的头像；换头像后地址不变，所以不用缓存
     */
    public static void displayHead(Context context, ImageView imageView) {
        // Memory and disk caching are both switched off, because with only one of them off Glide
        // could still serve the old picture from the other.
        loader(context, new RequestOptions()
                        .placeholder(R.drawable.icon_header)
                        .error(R.drawable.icon_header)
                        .circleCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE),
                SmartApiHelper.USER_HEAD_URL + "/" + SpExUtils.getUserId(), imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        loader(context, new RequestOptions().circleCrop(), url, imageView);
    }

    /**
     * 家庭成员头像；updatetime 变了才重新下载
     */
    public static void loadCircleImage(Context context, long userId, String updatetime, ImageView imageView) {
        // The signature becomes part of Glide's cache key, so the same avatar URL with a new
        // updatetime misses the cache; a null updatetime becomes the text "null".
        loader(context, new RequestOptions().circleCrop().signature(new ObjectKey(String.valueOf(updatetime))),
                SmartApiHelper.otherAvatar(userId), imageView);
    }

    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, int radiusDp, int placeholder) {
        loadRoundCircleImage(context, url, imageView, radiusDp, placeholder, placeholder);
    }

    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, int radiusDp,
                                            int placeholder, int error) {
        loadRoundCircleImage(context, url, imageView, radiusDp, placeholder, error, null);
    }

    /**
     * 圆角图片，radiusDp 单位 dp；placeholder、error 为 0 时不设置
     */
    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, int radiusDp,
                                            int placeholder, int error, RequestListener<Drawable> listener) {
        // CenterCrop runs first so the corners are rounded on the already-cropped image that fills
        // the view.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(dip2px(context, radiusDp)));
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        loader(context, options, url, imageView, listener);
    }

    /**
     * 把图片缩小 sampling 倍、按 radius 模糊后设为 view 的背景
     */
    public static void loadBlurView(Context context, String url, View view, int radius, int sampling) {
        // asBitmap delivers a Bitmap, which the target wraps in a BitmapDrawable for the
        // background.
        Glide.with(context).asBitmap().load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling)))
                .into(new CustomViewTarget<View, Bitmap>(view) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setBackground(new BitmapDrawable(view.getResources(), resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    // Glide calls this when the request is cleared; dropping the background stops
                    // the view from drawing a bitmap that may be returned to Glide's pool.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        view.setBackground(null);
                    }
                });
    }

    /**
     * 缩小后做横、竖两遍均值模糊
     */
    private static class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.cyredex.smart.loader.GlideImageLoader.BlurTransformation";
        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Each side is divided by sampling but kept at least one pixel: 1080×720 with sampling
            // 4 becomes 270×180, and a 3-pixel side with sampling 8 becomes 1.
            int w = Math.max(1, toTransform.getWidth() / sampling);
            int h = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] blurred = new int[w * h];
            // Row pass: step 1 walks along a row and each row starts w entries later; the output
            // goes into blurred.
            blur(pixels, blurred, w, h, 1, w);
            // Column pass reads blurred and writes back into pixels: length is the height, a step
            // of w moves down one row and each column starts one entry later.
            blur(blurred, pixels, h, w, w, 1);
            // The result stays at the reduced size, and the BitmapDrawable stretches it when drawn
            // as a background.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
            // createScaledBitmap may return the input itself when the size is unchanged, and that
            // bitmap belongs to Glide, so only a separate copy is recycled.
            if (small != toTransform) {
                small.recycle();
            }
            return result;
        }

        /**
         * 沿一个方向求 2*radius+1 个像素的平均；越界的位置取边上的像素
         */
        private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
            for (int line = 0; line < lines; line++) {
                int base = line * lineStep;
                for (int i = 0; i < length; i++) {
                    int a = 0, r = 0, g = 0, b = 0;
                    for (int k = -radius; k <= radius; k++) {
                        // With radius 2, the first pixel of a line averages in[0] three times plus
                        // in[1] and in[2].
                        int p = in[base + Math.min(length - 1, Math.max(0, i + k)) * step];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                    }
                    // Every window counts exactly n samples, clamped ones included, so each
                    // channel average stays within 0..255; radius 0 copies the input.
                    int n = 2 * radius + 1;
                    out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            // Equality, hash and disk cache key all depend only on radius and sampling, so
            // instances with the same values count as the same transformation.
            return o instanceof BlurTransformation
                    && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius * 1000 + sampling;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key is ID followed by radius and sampling as decimal text, for example ID + "25"
            // + "4".
            messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
        }
    }
}
