package com.drateto.variable.object;

import android.os.Bundle;

/**
 * One quote item (stock, index, future...) as the quote parsers fill it.
 */
public class STKItem {
    public String code;
    public String name;
    public String[] nameLines;
    public String marketType;
    public String category;
    public String volumeUnit;
    public String priceUnit;
    public String denominator;
    public String statusFlags;
    public String alertFlag;
    public Object marker;
    public Bundle extraData;

    public String yesterdayClose;
    public String upLimitPrice;
    public String downLimitPrice;
    public String dealPrice;
    public String upDownFlag;
    public String upDownPrice;
    public String range;
    public String buyPrice;
    public String sellPrice;
    public String[] buyPrices;
    public String[] sellPrices;
    public String volume;
    public String lastVolume;
    public String openPrice;
    public String highPrice;
    public String lowPrice;
    public String flap;
    public String hour;
    public String minute;
    public String second;
    public String startDayValue;
    public String startDayType;
    public String insideVolume;
    public String outsideVolume;
    public String cbVolume;
    public String csVolume;
    public String advPrice;
    public String reckonPrice;
    public String offset;
    public String buyAverage;
    public String sellAverage;
    public String currentPrice;
    public String currentReference;
    public String tickDirection;

    public String oddDealPrice;
    public String oddUpDownFlag;
    public String oddUpDownPrice;
    public String oddRange;
    public String oddSpread;
    public String oddSpreadFlag;
    public String oddSpreadRate;
    public String oddStatusFlags;
    public String oddVolume;
    public String oddOpenPrice;
    public String oddHighPrice;
    public String oddLowPrice;
    public String oddFlap;
    public String oddHour;
    public String oddMinute;
    public String oddSecond;
    public String oddStartDayType;
    public String oddStartDayValue;
    public String oddInsideVolume;
    public String oddOutsideVolume;
    public String oddAdvPrice;
    public String oddTickDirection;
}
