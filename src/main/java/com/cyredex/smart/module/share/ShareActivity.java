/*
 * Shows an invitation card passed in through the intent and lets the user share its link. A tap on
 * the share button opens a bottom grid sheet. The chosen item's tag serves as an index into
 * platforms, which initPlatforms fills with WeChat and WeChat Moments, and Umeng's ShareAction
 * then sends a web page built from the card's url, title, description and picture. Results arrive
 * in CustomShareListener, which holds the activity weakly and calls clearShareContent on success,
 * error or cancel. onActivityResult forwards activity results to UMShareAPI.
 */
package com.cyredex.smart.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyredex.smart.R;
import com.cyredex.smart.data.respone.MemberInvitationCard;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareActivity extends AppCompatActivity {
    private static final String TAG = "ShareActivity";
    public final static String COPY_LINK = "复制链接";

    @BindView(R.id.btn_share)
    Button btnShare;

    private UMShareListener mShareListener;
    private Dialog mShareDialog;
    /**
     * Index-aligned with the sheet's item tags: initPlatforms leaves WEIXIN at index 0 and
     * WEIXIN_CIRCLE at index 1, and share(int) reads it by the tag value.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    /**
     * This activity itself, used as the Context for UMShareAPI, the toasts and the clipboard
     * lookup.
     */
    private Activity mContext;
    /**
     * Read in onCreate; share(int) and copyLink both take the url from it.
     */
    private MemberInvitationCard card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The card arrives as a Parcelable under the "test" extra key.
        card = getIntent().getParcelableExtra("test");
        // finish() only schedules the close and execution continues, so the layout is still set
        // and the button still bound when the card is missing.
        if (card == null) {
            finish();
        }
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // This must run before share(int) indexes into platforms.
        initPlatforms();
    }

    @OnClick(R.id.btn_share)
    public void share() {
        // A fresh listener is made on each tap. It refers to the activity only weakly, so a late
        // SDK callback does not keep a finished activity alive.
        mShareListener = new CustomShareListener(this);
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<Drawable> icons = new ArrayList<Drawable>();
        icons.add(getDrawable(R.drawable.umeng_socialize_wechat));
        icons.add(getDrawable(R.drawable.umeng_socialize_wxcircle));
        icons.add(getDrawable(R.drawable.umeng_socialize_sina));
        icons.add(getDrawable(R.drawable.umeng_socialize_qq));
        icons.add(getDrawable(R.drawable.umeng_socialize_copyurl));
        for (SnsPlatform p : platforms) {
            names.add(p.mShowWord);
        }

        // Two items are added here. The third argument of addItem becomes the item view's tag,
        // which the click handler reads back to pick the action.
        QMUIBottomSheet.BottomGridSheetBuilder mBuilder = new QMUIBottomSheet.BottomGridSheetBuilder(this);
                mBuilder.addItem(R.drawable.umeng_socialize_wechat, "分享到微信", 0,
                        QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                        .addItem(R.drawable.umeng_socialize_wxcircle, "分享到朋友圈", 1,
                                QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
                        //千万别忘了设置一个OnClickListener，用于在item被点击时去执行某个操作
                        mBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView) {
                                // The sheet is dismissed before the chosen action runs, so it does
                                // not stay open over the share flow or the toast.
                                dialog.dismiss();
                                // The tag is unboxed from an Integer. Tags 0 to 3 show a toast and
                                // call share(int) with the tag as the platform index, and tag 4
                                // copies the link instead.
                                int tag = (int) itemView.getTag();
                                switch (tag) {
                                    case 0:
                                        Toast.makeText(ShareActivity.this, "分享到微信", Toast.LENGTH_SHORT).show();
                                        share(tag);
                                        break;
                                    case 1:
                                        Toast.makeText(ShareActivity.this, "分享到朋友圈", Toast.LENGTH_SHORT).show();
                                        share(tag);
                                        break;
                                    case 2:
                                        share(tag);
                                        Toast.makeText(ShareActivity.this, "分享到微博", Toast.LENGTH_SHORT).show();
                                        break;
                                    case 3:
                                        Toast.makeText(ShareActivity.this, "分享到私信", Toast.LENGTH_SHORT).show();
                                        share(tag);
                                        break;
                                    case 4:
                                        Toast.makeText(ShareActivity.this, "复制链接", Toast.LENGTH_SHORT).show();
                                        copyLink();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .build().show();
    }

    /**
     * If the target app is not installed, this only shows a toast naming the platform. Otherwise
     * it builds a UMWeb from the card's url, title and description, with the card's picture as the
     * thumbnail, and sends it through ShareAction with mShareListener as the callback.
     * mShareListener is set by share(), which runs first on the click path.
     */
    private void share(int position) {
        if (!UMShareAPI.get(mContext).isInstall(mContext, platforms.get(position).mPlatform)) {
            // Uses the platform's display word from its SnsPlatform to fill the %s in the message.
            Toast.makeText(mContext, String.format("您还未安装%s", platforms.get(position).mPlatform.toSnsPlatform().mShowWord), Toast.LENGTH_SHORT).show();
        } else {

            // Any exception raised while building or sending the share is logged and swallowed, so
            // the activity stays open and no callback fires.
            try {
                UMWeb web = new UMWeb(card.getUrl());
                web.setTitle(card.getTitle());//标题
                web.setDescription(card.getDescribe());//描述
                UMImage img = new UMImage(this, card.getPic());//缩略图
                web.setThumb(img);  //缩略图
                new ShareAction(this).withMedia(web)
                        .setPlatform(platforms.get(position).mPlatform)
                        .setCallback(mShareListener).share();
            } catch (Exception e) {
                Log.e(TAG, "Share action ex:", e);

            }
        }
    }

    /**
     * Puts the card's url on the clipboard as plain text with a null label. If the clipboard
     * service lookup returns null, nothing is copied and no toast appears.
     */
    private void copyLink() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        if (cm != null) {
            // The success toast is shown just before the clip is set.
            Toast.makeText(mContext,"复制成功",Toast.LENGTH_SHORT).show();
            cm.setPrimaryClip(ClipData.newPlainText(null, card.getUrl()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from apps launched for sharing on to the Umeng SDK, after the framework's
        // own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initPlatforms() {
        // Clearing first keeps repeated calls from appending duplicates. The add order fixes which
        // platform each sheet tag selects.
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }

    /**
     * Static, so it holds no implicit reference to the activity. Only the WeakReference links the
     * two, and every callback checks it for null first.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<ShareActivity> mActivity;

        private CustomShareListener(ShareActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, platform + " startForResult");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The activity may already be gone when the callback arrives.
            ShareActivity activity = mActivity.get();
            if (activity != null) {
                activity.clearShareContent();
            }
            // Success is logged unless the platform is one of those listed. For WEIXIN and
            // WEIXIN_CIRCLE, the platforms this screen shares to, it is logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Log.i(TAG, platform + " share success");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, platform + " share fail:" + t);
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
            }
            // Cleared after the failure is logged, and only if the activity is still reachable.
            ShareActivity activity = mActivity.get();
            if (activity != null) {
                activity.clearShareContent();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // On cancel the content is cleared before logging, as in onResult.
            ShareActivity activity = mActivity.get();
            if (activity != null) {
                activity.clearShareContent();
            }
            Log.d(TAG, platform + ", share cancle");
        }

    }


    /**
     * Called from each CustomShareListener callback while the activity is still reachable through
     * its weak reference.
     */
    private void clearShareContent() {
    }
}
