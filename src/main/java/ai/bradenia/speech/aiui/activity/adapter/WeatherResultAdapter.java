/*
 * Binds WeatherResult items into bradenia_item_weather rows showing an optional rounded weather
 * image, the city, the PM2.5 value, the air quality, high and low temperatures, an optional
 * warning and the current temperature. convert fills the views held by the nested ViewHolder,
 * which finds the eight views once when the row is created.
 */
package ai.bradenia.speech.aiui.activity.adapter;

import ai.bradenia.speech.aiui.R;
import ai.bradenia.speech.aiui.https.bean.result.WeatherResult;
import ai.bradenia.speech.aiui.utils.SpeechGlideImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WeatherResultAdapter extends BaseQuickAdapter<WeatherResult, WeatherResultAdapter.ViewHolder> {

    public WeatherResultAdapter(@Nullable List<WeatherResult> data) {
        super(R.layout.bradenia_item_weather, data);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, WeatherResult item) {
        // The image loader runs only when the item has a non-empty image URL.
        if (!TextUtils.isEmpty(item.getImg())) {
            // The pixel dimension is cast to int, which drops the fraction, so 10.5 becomes 10.
            int radius =
                    (int) mContext.getResources().getDimension(R.dimen.speech_img_radius);
            SpeechGlideImageLoader.displayImage(mContext,
                    helper.imgWeather,
                    R.drawable.bradenia_item_weather_icon,
                    item.getImg(),
                    radius);
        }
        helper.tvCity.setText(item.getCity());
        helper.tvPM.setText(item.getPm25());
        helper.tvAirQuality.setText(item.getAirQuality());
        helper.tvTempHigh.setText(item.getTempHigh());
        helper.tvTempLow.setText(item.getTempLow());
        // A missing warning collapses the view with GONE. A non-empty warning shows it again,
        // which undoes an earlier hide on a recycled row.
        if (!TextUtils.isEmpty(item.getWarning())) {
            helper.tvWarning.setVisibility(View.VISIBLE);
            helper.tvWarning.setText(item.getWarning());
        } else {
            helper.tvWarning.setVisibility(View.GONE);
        }
        // String.valueOf turns the temperature into text whatever its type, so 23 becomes "23"; an
        // int passed straight to setText would be taken as a string resource id.
        helper.tvTemp.setText(String.valueOf(item.getTemp()));
    }

    /**
     * Holds the image and seven text views of one row, found once in the constructor.
     */
    class ViewHolder extends BaseViewHolder {

        private ImageView imgWeather;
        private TextView tvCity;
        private TextView tvPM;
        private TextView tvAirQuality;
        private TextView tvTempHigh;
        private TextView tvTempLow;
        private TextView tvWarning;
        private TextView tvTemp;

        public ViewHolder(View view) {
            super(view);
            imgWeather = view.findViewById(R.id.bradenia_item_weather_img);
            tvCity = view.findViewById(R.id.bradenia_item_weather_city);
            tvPM = view.findViewById(R.id.bradenia_item_weather_pm);
            tvAirQuality = view.findViewById(R.id.bradenia_item_weather_airquality);
            tvTempHigh = view.findViewById(R.id.bradenia_item_weather_temphigh);
            tvTempLow = view.findViewById(R.id.bradenia_item_weather_temlow);
            tvWarning = view.findViewById(R.id.bradenia_item_weather_warning);
            tvTemp = view.findViewById(R.id.bradenia_item_weather_temp);
        }
    }
}
