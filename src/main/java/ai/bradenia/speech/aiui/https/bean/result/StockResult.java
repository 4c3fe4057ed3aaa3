/*
 * Read-only stock card. Every value, prices and rise rate included, is kept as the text the
 * response carries, so any arithmetic or formatting needs parsing first.
 */
package ai.bradenia.speech.aiui.https.bean.result;

/**
 * 股票卡片：代码、名称、各项价格、状态（如“已收盘”）、涨跌额/涨跌幅和日线图地址。
 */
public class StockResult extends BaseResult {
    private String stockCode;
    private String name;
    private String currentPrice;
    private String closingPrice;
    private String openingPrice;
    private String highPrice;
    private String lowPrice;
    /**
     * Free text, such as a market-closed label, not a code.
     */
    private String status;
    private String riseValue;
    /**
     * Kept as text, so any sign or percent mark stays as it was sent.
     */
    private String riseRate;
    private String dayurl;

    public String getStockCode() {
        return stockCode;
    }

    public String getName() {
        return name;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getClosingPrice() {
        return closingPrice;
    }

    public String getOpeningPrice() {
        return openingPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getRiseValue() {
        return riseValue;
    }

    public String getRiseRate() {
        return riseRate;
    }

    public String getDayurl() {
        return dayurl;
    }
}
