/*
 * Shows a carousel of images whose URLs arrive in the intent, with a "current/total" page label
 * and a blurred copy of the current image drawn into the window's decor view. init runs initView,
 * loadData and addListener in that order, because loadData's blur needs mDecorView set first. Page
 * changes update mCurPos, the label and the blur. The save button asks for storage write
 * permission, then saves the image at mCurPos.
 */
package com.cyredex.smart.module.picture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyredex.smart.R;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.ui.base.XFragmentActivity;
import com.cyredex.smart.utils.DownloadManager;
import com.cyredex.smart.utils.StatusBarUtil;
import com.cyredex.smart.view.widget.laminate.LaminatePageTransformer;
import com.cyredex.smart.view.widget.laminate.LaminateViewPager;
import com.cyredex.smart.view.widget.laminate.LaminateVpAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片
 *
 */

public class PhotoActivity extends XFragmentActivity {

  public static final String TAG = "PhotoActivity";

  /**
   * Intent extra key for the ArrayList of image URLs that loadData reads.
   */
  public static final String PHOTO_URL = "PHOTO_URL";

  @BindView(R.id.tv_page)
  TextView mTvPage;

  @BindView(R.id.lvp_photo)
  LaminateViewPager mLvpPhoto;

  @BindView(R.id.btn_save)
  Button mBtnSave;

  private LaminateVpAdapter mVpAdapter;
  private View mDecorView;
  /**
   * Index of the selected page. It starts at 0, which matches the first page shown, until
   * onPageSelected first fires.
   */
  private int mCurPos;
  private List<String> list = new ArrayList<>();

  @Override
  protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    initView();
    loadData();
    addListener();
  }

  public void initView() {
    StatusBarUtil.immersive(this);
    mDecorView = getWindow().getDecorView();
  }

  public void loadData() {
    // Keeps up to three pages on each side of the current one alive, so the stacked transformer
    // has neighbours to draw.
    mLvpPhoto.setOffscreenPageLimit(3);
    mVpAdapter = new LaminateVpAdapter(this);
    mLvpPhoto.setPageTransformer(true, new LaminatePageTransformer());
    mLvpPhoto.setAdapter(mVpAdapter);

    // The extra must be present and hold at least one URL, because addAll and list.get(0) below
    // rely on both.
    List<String> ids = getIntent().getStringArrayListExtra(PHOTO_URL);
    list.addAll(ids);
    mVpAdapter.setNewData(list);
    // With four URLs the label reads "1/4". Later pages are labelled by onPageSelected.
    mTvPage.setText("1/" + list.size());
    String imgUrl = list.get(0);
    // The first page is blurred here because onPageSelected does not fire for the page that is
    // shown when the adapter is set.
    GlideImageLoader.loadBlurView(this, imgUrl, mDecorView, 150, 55);
  }

  public void addListener() {
    mLvpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
                                 int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        if(list == null) {
          return;
        }
        mCurPos = position;
        // position + 1 is added as numbers before the string concatenation begins, so position 2
        // of 5 shows "3/5" rather than "21/5".
        mTvPage.setText(position+1 + "/" + list.size());
        String imgUrl = list.get(position);
        GlideImageLoader.loadBlurView(PhotoActivity.this, imgUrl, mDecorView, 150, 55);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    mBtnSave.setOnClickListener(new View.OnClickListener() {
      @Override
      @SuppressLint("CheckResult")
      public void onClick(final View v) {
        // Permission is requested on every click. The Consumer receives true only when the user
        // grants it.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) throws Exception {
            if (granted) {
              // mCurPos selects the URL of the page the user is viewing, so the image saved
              // matches the page shown.
              DownloadManager.getInstance().saveBmp2Gallery(PhotoActivity.this, list.get(mCurPos));
            } else {
              Toast.makeText(PhotoActivity.this, R.string.save_photo_fail, Toast.LENGTH_SHORT).show();
            }
          }
        });
      }
    });
  }

  @Override
  protected boolean hasTitle() {
    return true;
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Override
  protected int toolbarStyle() {
    return STYLE_TRANSPARENT_LIGHT;
  }

  @Override
  protected int getToolbarTitle() {
    return R.string.take_picture;
  }

  @Override
  protected boolean hasBackButton() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_photo;
  }
}
