/*
 * Read-only weather card fields.
 */
package ai.bradenia.speech.aiui.https.bean.result;

/**
 * 天气卡片：城市、当前温度、最高/最低温、空气质量、PM2.5、预警和图标地址。
 */
public class WeatherResult extends BaseResult {
    private String city;
    /**
     * The only numeric field. A missing current temperature reads as 0, which looks like a real
     * value, while the missing high and low stay null.
     */
    private int temp;
    private String tempHigh;
    private String tempLow;
    private String airQuality;
    private String pm25;
    private String warning;
    private String img;

    public String getCity() {
        return city;
    }

    public int getTemp() {
        return temp;
    }

    public String getTempHigh() {
        return tempHigh;
    }

    public String getTempLow() {
        return tempLow;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public String getPm25() {
        return pm25;
    }

    public String getWarning() {
        return warning;
    }

    public String getImg() {
        return img;
    }
}
