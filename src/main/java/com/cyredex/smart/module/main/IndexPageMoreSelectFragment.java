/*
 * Shows one featured album card on the home page. newInstance puts the item into the fragment's
 * arguments, onCreate reads it back into mItemsBean, and initView calls initData. initData fills
 * in the name, the rounded cover and a corner tag, then attaches a click handler that opens the
 * album's play list. Because the item travels through the arguments as a Serializable, it is read
 * again when the system recreates the fragment.
 */
package com.cyredex.smart.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.ui.base.BaseFragment;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 首页更多精选
 */
public class IndexPageMoreSelectFragment extends BaseFragment {
    /**
     * The same key is used by newInstance to store the item and by onCreate to read it back.
     */
    public static final String LISTEN_BOOKS_ITEM_BEAN = "listenBooksItemBean";
    @BindView(R.id.iv_album)
    QMUIRadiusImageView ivAlbum;
    @BindView(R.id.view_corner_mark)
    View mask;
    @BindView(R.id.tv_special)
    TextView tvSpecial;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_root_layout)
    LinearLayout llRootLayout;
    /**
     * Null when there were no arguments or they held no item; initData then skips every step, so
     * the views stay as inflated.
     */
    private ListenBooksBean.ItemsBean mItemsBean;

    public static IndexPageMoreSelectFragment newInstance(ListenBooksBean.ItemsBean itemsBean) {
        IndexPageMoreSelectFragment fragment = new IndexPageMoreSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable(LISTEN_BOOKS_ITEM_BEAN, itemsBean);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_index_page_more_select;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mItemsBean = (ListenBooksBean.ItemsBean) getArguments().getSerializable(LISTEN_BOOKS_ITEM_BEAN);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initData();
    }

    private void initData() {
        if (EmptyUtils.isNotEmpty(mItemsBean)) {
            if (EmptyUtils.isNotEmpty(mItemsBean.getName())) {
                tvName.setText(mItemsBean.getName());
            } else {
                // The name is set explicitly even when empty, so a nameless item never shows text
                // from the layout.
                tvName.setText("");
            }
            GlideImageLoader.loadRoundCircleImage(getActivity(), mItemsBean.getIcon(), ivAlbum,
                    10, R.drawable.ic_place_holder_banner, R.drawable.ic_place_holder_banner);
            //角标类型，0：费用类型，1：自定义文字
            if (1 == mItemsBean.getCornerMarkType() && EmptyUtils.isNotEmpty(mItemsBean.getCornerMark())) {
                mask.setVisibility(View.VISIBLE);
                tvSpecial.setText(mItemsBean.getCornerMark());
            } else if (mItemsBean.getCornerMarkType() == 0) {//费用类型；
                // Fee 2 shows the VIP label, fee 3 the boutique label, and any other code hides
                // the tag.
                switch (mItemsBean.getFee()) {
                    case 2:
                        mask.setVisibility(View.VISIBLE);
                        tvSpecial.setText(R.string.list_books_bean_vip);
                        break;
                    case 3:
                        mask.setVisibility(View.VISIBLE);
                        tvSpecial.setText(R.string.list_books_bean_boutique);
                        break;
                    default:
                        mask.setVisibility(View.GONE);
                        break;
                }
            } else {
                mask.setVisibility(View.GONE);
            }
            llRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order: an offline click only shows a network error toast,
                    // a rapid repeat click is dropped, and only then does the play list open for
                    // the album id.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showNetError();
                        return;
                    }
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    Navigator.navigateToMusicPlayList(getActivity(), mItemsBean.getAlbumId());
                }
            });
        }
    }
}
