/*
 * Shows the user's avatar full screen and lets them replace it with a gallery pick or a camera
 * shot, or save it to the gallery. A tap on the edit view opens a bottom popup. Each choice first
 * requests its runtime permission through mRxPermissions, then hands a new temp-file URI to
 * TakePhoto, which crops to 300 by 300. TakePhoto reports back through takeSuccess, takeFail or
 * takeCancel, which depends on this activity forwarding its activity results and permission
 * results to it. On success the first image is uploaded, and once the upload emits a response it
 * is shown in ivPre.
 */
package com.cyredex.smart.module.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elnovex.shop.net.Resp;
import com.gyf.barlibrary.ImmersionBar;
import com.cyredex.common.utils.SpExUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.source.remote.ApiHelper;
import com.cyredex.smart.data.source.remote.SmartApiHelper;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.DownloadManager;
import com.cyredex.smart.utils.ToastUtils;
import com.cyredex.smart.view.PhotoPopupWindow;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class PicSelectPreActivity extends XFragmentActivity
        implements TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "PicSelectPreActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private PhotoPopupWindow mPhotoPopupWindow;
    /**
     * Created lazily by getTakePhoto; all uses go through that method so one proxy instance is
     * reused.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a permission prompt, so
     * onRequestPermissionsResult can continue it.
     */
    private InvokeParam invokeParam;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_select;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // bind must run before displayHead because it is what assigns ivPre.
        ButterKnife.bind(this);
        // Paired with onSaveInstanceState below so TakePhoto gets back its own saved state when
        // the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .init();
        GlideImageLoader.displayHead(this, ivPre);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * 选择图片获取方式的弹框
     *
     */
    public void pickImage() {
        // The timestamp name gives each pick its own target file under temp on external storage.
        // The parent folder is created if missing, while the file itself is left for TakePhoto to
        // write.
        final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis()
                + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);

        // The three listeners are, in order, gallery, camera and save; each dismisses the popup
        // before starting its action.
        mPhotoPopupWindow = new PhotoPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
                pickFromGallery(imageUri);
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
                pickFromCapture(imageUri);
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoPopupWindow.dismiss();
                saveToGallery();
            }
        });
        // The popup is anchored to the activity's decor view, which supplies the window token.
        View rootView = getWindow().getDecorView();
        mPhotoPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void pickFromGallery(Uri imageUri) {
        // Gallery picking asks for storage write permission; if it is denied, nothing happens and
        // no message is shown.
        mCompositeDisposable.add(mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions());
                        }
                    }
                }));
    }

    private void pickFromCapture(Uri imageUri) {
        mCompositeDisposable.add(mRxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions());
                        }
                    }
                }));
    }

    private void saveToGallery() {
        mCompositeDisposable.add(mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Saves the image found at the head URL base joined with the stored
                            // user id, for example base plus "/" plus the id.
                            DownloadManager.getInstance().saveBmp4Gallery(PicSelectPreActivity.this,
                                    SmartApiHelper.USER_HEAD_URL + "/" + SpExUtils.getUserId());
                        }
                    }
                }));
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The handler is bound to this activity as the InvokeListener, so TakePhoto calls are
            // routed through invoke for their permission check before running.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    // 裁剪功能
    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Output is fixed at 300 by 300 pixels, and TakePhoto's own crop screen is used.
        builder.setOutputX(300).setOutputY(300);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    @OnClick(R.id.view_edit_head)
    public void onViewClicked() {
        pickImage();
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    public void takeCancel() {
        Log.i("PicSelectPreActivity", getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("PicSelectPreActivity", "takeFail:" + msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i("PicSelectPreActivity", "takeSuccess:" + result.getImage().getCompressPath());
        // showImg receives the whole image list but uses only the first entry.
        showImg(result.getImages());
    }

    @BindView(R.id.view_edit_head)
    ImageView viewEditHead;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    Unbinder unbinder;

    /**
     * 上传头像，成功后显示
     *
     */
    private void showImg(final ArrayList<TImage> images) {
        // A null or empty result returns without uploading or changing the preview.
        if (images == null || images.isEmpty())
            return;
        // The first image's original path is used both for the multipart upload and for the bitmap
        // shown afterwards.
        File file = new File(images.get(0).getOriginalPath());
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody part = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", images.get(0).getOriginalPath(), photoRequestBody).build();
        // Decoded before the upload starts, on the calling thread, so the bitmap is ready when the
        // response arrives.
        final Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).getOriginalPath());
        // The first consumer runs for any emitted response without checking it; only an error
        // signal reaches the failure toast.
        ApiHelper.uploadHead(0, part).subscribe(new Consumer<Resp>() {
            @Override
            public void accept(Resp resp) throws Exception {
                ivPre.setImageBitmap(bitmap);
                // Stores the current time as the image key, so the key takes a new value after
                // each upload.
                SpExUtils.setImageViewKey(String.valueOf(System.currentTimeMillis()));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast("设置头像失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding is required; without it TakePhoto never receives the gallery, camera or crop
        // results, and none of the take callbacks fire.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of
                (this), invokeParam.getMethod());
        // Only a WAIT result is stored, meaning a permission prompt is pending; the call is then
        // continued from onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }


        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses the stored invokeParam to resume or drop the TakePhoto call that was waiting on
        // this prompt.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
