/*
 * Shows ListenBooksBean.ItemsBean entries as picture-book story cards, each with a name, a rounded
 * cover image and an optional corner badge. BaseQuickAdapter calls convert for each bound row.
 * convert fills views held by the ViewHolder, whose fields ButterKnife assigns in its constructor,
 * and puts a click listener on the card. A tap is dropped when the device is offline or when it
 * comes too soon after the last tap. Otherwise the item's action code decides whether to play
 * audio, open a screen or show an error toast.
 */
package com.cyredex.smart.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyredex.common.utils.EmptyUtils;
import com.cyredex.common.utils.NetworkUtils;
import com.cyredex.smart.R;
import com.cyredex.smart.data.bean.ListenBooksBean;
import com.cyredex.smart.loader.GlideImageLoader;
import com.cyredex.smart.player.LocalPlayer;
import com.cyredex.smart.utils.ClickUtils;
import com.cyredex.smart.utils.Navigator;
import com.cyredex.smart.utils.ToastUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainPictureBookStoryAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, MainPictureBookStoryAdapter.ViewHolder> {

    public MainPictureBookStoryAdapter(List<ListenBooksBean.ItemsBean> list) {
        // Every row inflates this one layout, so it must contain the card_view, iv_album, tv_name
        // and tv_mark ids that ViewHolder binds.
        super(R.layout.item_main_adult_picture_book_story, list);
    }

    @Override
    protected void convert(@NotNull ViewHolder holder, ListenBooksBean.ItemsBean item) {
        holder.setText(R.id.tv_name, item.getName());
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(), holder.ivAlbum, 10, R.drawable.ic_place_holder_album, R.drawable.ic_place_holder_album);

        // Badge rules: type 1 with non-empty text shows that text. Type 0 takes the badge from the
        // fee: fee 2 shows list_books_bean_vip, fee 3 shows list_books_bean_boutique, and any
        // other fee hides it. Any other type, or type 1 with empty text, hides the badge. Every
        // branch sets the visibility itself because a recycled row may still show the badge of the
        // item it held before.
        if (1 == item.getCornerMarkType() && EmptyUtils.isNotEmpty(item.getCornerMark())) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(item.getCornerMark());
        } else if (item.getCornerMarkType() == 0) {
            switch (item.getFee()) {
                case 2:
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    holder.tvRemark.setText(R.string.list_books_bean_vip);
                    break;
                case 3:
                    holder.tvRemark.setVisibility(View.VISIBLE);
                    holder.tvRemark.setText(R.string.list_books_bean_boutique);
                    break;
                default:
                    holder.tvRemark.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that it captures the current item.
        // setOnClickListener replaces the old listener, so a recycled card never opens the item it
        // showed earlier.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check runs before the fast-click check. Because of this order, every
                // offline tap shows the network error and is never throttled.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                // Drops a tap that ClickUtils reports as too close to the previous one, so a
                // double tap does not act twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Codes 2 and 10 need a positive album id and code 3 needs a non-empty url; if
                // that is missing, a server-error toast is shown. Codes 8 and 9 navigate without
                // reading any item data. Any code not listed here, such as 4, also ends in the
                // server-error toast.
                switch (item.getAction()) {
                    case 1:
                        //单体音频(不分页)
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2:
                        //专辑(分页)
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            // The last argument is always 0 here, while MainTalkShowAdapter passes
                            // its musicType in the same place.
                            Navigator.navigateToAlbumDetail(mContext, item.getAlbumId(), 0);
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 3:
                        //WebView H5跳转
                        if (EmptyUtils.isNotEmpty(item.getUrl())) {
                            Navigator.navigateToH5ArticleDetails(mContext, item.getUrl(), "");
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }
                        break;
                    case 10:
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            Navigator.navigateToCourseDetails(mContext, item.getAlbumId());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.error_server));
                        }

                        break;
                    case 9:
                        Navigator.navigateToZiYueXingDetails(mContext);
                        break;
                    case 8:
                        Navigator.gotoMontessoriActivity(mContext);
                        break;
                    default:
                        ToastUtils.showToast(mContext.getString(R.string.error_server));
                        break;
                }
            }
        });
    }

    /**
     * Holds the row views. The fields are not private so that the binding class can assign them
     * directly.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.iv_album)
        ImageView ivAlbum;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_mark)
        TextView tvRemark;

        ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields through
            // MainPictureBookStoryAdapter$ViewHolder_ViewBinding. A missing or wrongly typed view
            // throws here, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

}
