/*
 * Shows ListenBooksBean.ItemsBean entries as selected-opera cards with a name, a rounded cover and
 * an optional corner badge. For each bound row, BaseQuickAdapter calls convert. convert writes
 * into the views bound by the ViewHolder and sets a card click listener. On a tap, the listener
 * first requires a network connection and a non-repeated tap. It then uses the item's action code
 * to play audio, navigate, or show an error toast.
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

public class MainSelectedOperaAdapter extends BaseQuickAdapter<ListenBooksBean.ItemsBean, MainSelectedOperaAdapter.ViewHolder> {

    public MainSelectedOperaAdapter(List<ListenBooksBean.ItemsBean> list) {
        // All rows use this layout, which must provide the card_view, iv_album, tv_name and
        // tv_mark ids bound in ViewHolder.
        super(R.layout.item_main_adult_selected_opera, list);
    }

    @Override
    protected void convert(ViewHolder holder, ListenBooksBean.ItemsBean item) {
        holder.setText(R.id.tv_name, item.getName());
        GlideImageLoader.loadRoundCircleImage(mContext, item.getIcon(),
                holder.ivAlbum, 10, R.drawable.ic_place_holder_album,
                R.drawable.ic_place_holder_album);

        // Type 1 with non-empty text shows that text. Type 0 shows list_books_bean_vip for fee 2,
        // list_books_bean_boutique for fee 3, and nothing for any other fee. Every other case
        // hides the badge, for example type 1 with empty text or type 2. The visibility is set in
        // every branch because recycled rows keep their previous state.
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

        // The listener is replaced on each bind, so it always refers to the item currently shown
        // in this card and not to an earlier one.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This runs before the fast-click check, so offline taps always produce the
                // network error and never count toward throttling.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showNetError();
                    return;
                }

                // Ignores a tap that ClickUtils reports as too soon after the last one, so
                // repeated taps act only once.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Album and course actions (2 and 10) require a positive album id, and action 3
                // requires a non-empty url. Without them, a server-error toast is shown, and the
                // same toast appears for any unlisted code.
                switch (item.getAction()) {
                    case 1:
                        //单体音频(不分页)
                        LocalPlayer.playSingleMusic(item.forMateMusic());
                        break;
                    case 2:
                        //专辑(分页)
                        if (EmptyUtils.isNotEmpty(item.getAlbumId()) && item.getAlbumId() > 0) {
                            // Always passes 0 as the last argument; MainTalkShowAdapter supplies
                            // its musicType here instead.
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
     * These fields are package-visible so that the binding class can assign them; ButterKnife does
     * not support private fields.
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
            // Assigns the annotated fields through
            // MainSelectedOperaAdapter$ViewHolder_ViewBinding, so a layout without one of the ids
            // throws when the holder is created.
            ButterKnife.bind(this, view);
        }
    }

}
