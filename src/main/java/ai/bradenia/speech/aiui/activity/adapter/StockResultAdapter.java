/*
 * Binds StockResult items into bradenia_item_stock rows that show code, name, high, low and
 * opening prices, the trading status, one price, the change with its rate, and an optional chart
 * image. The price column chooses between the closing and current price by comparing the status
 * with a string resource, and the change text is colored by its sign. The nested ViewHolder finds
 * the nine views once per row.
 */
package ai.bradenia.speech.aiui.activity.adapter;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.result.StockResult;
import ai.bradenia.speech.aiui.utils.SpeechGlideImageLoader;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockResultAdapter extends BaseQuickAdapter<StockResult, StockResultAdapter.ViewHolder> {

    public StockResultAdapter(@Nullable List<StockResult> data) {
        super(R.layout.bradenia_item_stock, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, StockResult item) {
        helper.tvStockCode.setText(item.getStockCode());
        helper.tvName.setText(item.getName());
        helper.tvHighprice.setText(item.getHighPrice());
        helper.tvLowprice.setText(item.getLowPrice());
        helper.tvOpeningprice.setText(item.getOpeningPrice());
        String status = item.getStatus();
        helper.tvStatus.setText(status);
        String itemEnd = mContext.getString(R.string.bradenia_item_stock_status);
        // When the status equals the bradenia_item_stock_status string the closing price is shown;
        // any other status, including null, shows the current price.
        if (TextUtils.equals(status, itemEnd)) {
            helper.tvPrice.setText(item.getClosingPrice());
        } else {
            helper.tvPrice.setText(item.getCurrentPrice());
        }
        // Formats the change as value(rate); for example, "-0.52" and "-1.3%" give "-0.52(-1.3%)".
        helper.tvRise.setText(String.format("%s(%s)", item.getRiseValue(), item.getRiseRate()));
        // A leading minus marks a fall and colors the text green, while zero or positive values
        // are red. The rise value must be non-null for this call.
        if (item.getRiseValue().startsWith("-")) {
            helper.tvRise.setTextColor(Color.GREEN);
        } else {
            helper.tvRise.setTextColor(Color.RED);
        }
        // Without a chart URL the image view is hidden, so a recycled row does not keep showing
        // another stock's chart.
        if (!TextUtils.isEmpty(item.getDayurl())) {
            helper.imgDayurl.setVisibility(View.VISIBLE);
            // The pixel dimension is truncated to an int for the corner radius, so 6.6 becomes 6.
            int radius = (int) mContext.getResources().getDimension(R.dimen.speech_img_radius);
            SpeechGlideImageLoader.displayImage(mContext,
                    helper.imgDayurl,
                    R.drawable.bradenia_item_stock_icon,
                    item.getDayurl(),
                    radius);
        } else {
            helper.imgDayurl.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the nine row views so that each bind only sets their text, color and visibility.
     */
    class ViewHolder extends BaseViewHolder {

        private TextView tvStockCode;
        private TextView tvName;
        private TextView tvHighprice;
        private TextView tvLowprice;
        private TextView tvOpeningprice;
        private TextView tvStatus;
        private TextView tvPrice;
        private TextView tvRise;
        private ImageView imgDayurl;

        public ViewHolder(View view) {
            super(view);
            tvStockCode = view.findViewById(R.id.bradenia_item_stock_stockcode);
            tvName = view.findViewById(R.id.bradenia_item_stock_name);
            tvHighprice = view.findViewById(R.id.bradenia_item_stock_highprice);
            tvLowprice = view.findViewById(R.id.bradenia_item_stock_lowprice);
            tvOpeningprice = view.findViewById(R.id.bradenia_item_stock_openingprice);
            tvStatus = view.findViewById(R.id.bradenia_item_stock_status);
            tvPrice = view.findViewById(R.id.bradenia_item_stock_price);
            tvRise = view.findViewById(R.id.bradenia_item_stock_rise);
            imgDayurl = view.findViewById(R.id.bradenia_item_stock_dayurl);
        }
    }

}
