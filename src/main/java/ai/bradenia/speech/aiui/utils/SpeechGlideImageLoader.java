/*
 * Loads an image URL into an ImageView through Glide, center-cropping before rounding, so the
 * corners are rounded on the cropped, view-sized bitmap.
 */
package ai.bradenia.speech.aiui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 语音卡片的图片：圆角 radius（px），加载中和失败时显示 placeholder。
 */
public class SpeechGlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, int placeholder, String url, int radius) {
        // A radius of 0 or less becomes 1 px, because RoundedCorners needs a positive radius.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
