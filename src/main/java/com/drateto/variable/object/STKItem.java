package com.drateto.variable.object;

import com.drateto.variable.object.trade.SeldaRexMarket;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * One quote item. Text form: one row of "name=value" fields split by "|>" (arrays joined by ",",
 * extraData as "k:v;k:v", ticks as rows "a,b,c;d,e,f"); a list is rows split by "\r\n".
 */
public class STKItem implements Parcelable {
    public String code;
    public String name;
    /** The second name shown in the stock detail title; null: the name is shown. */
    public String altName;
    /** Feature bits as decimal text, e.g. 0x4000: odd lots are traded. */
    public String flags;
    /** While set, a tap on the item's row in a list does nothing. */
    public Object clickBlocker;
    /** Marked in a list that lets the user check items. */
    public boolean checked;
    public String[] nameLines;
    public String marketType;
    public String market;
    public String exchange;
    public String type;
    public String subType;
    public String category;
    public String itemType;
    public String productType;
    public String typeCode;
    public String typeName;
    public String[] typeNames;
    public String unitName;
    public String[] unitNames;
    public String monthCode;
    public String underlyingCode;
    public String currency;
    public String contractSize;
    public String basePrice;
    public String dealPrice;
    public String currentPrice;
    public String currentReference;
    public String yesterdayClose;
    public String openPrice;
    public String highPrice;
    public String lowPrice;
    public String upLimitPrice;
    public String downLimitPrice;
    public String buyPrice;
    public String sellPrice;
    public String[] buyPrices;
    public String[] sellPrices;
    public String[] buyVolumes;
    public String[] sellVolumes;
    public String buyAverage;
    public String sellAverage;
    public String upDownPrice;
    public String upDownFlag;
    public String range;
    public String volume;
    public String lastVolume;
    public String insideVolume;
    public String outsideVolume;
    public String cbVolume;
    public String csVolume;
    public String volumeUnit;
    public String flap;
    public String advPrice;
    public String reckonPrice;
    public String offset;
    public String startDayType;
    public String startDayValue;
    public String priceUnit;
    public String denominator;
    public String priceFormat;
    public String hour;
    public String minute;
    public String second;
    public String statusFlags;
    public String attribute;
    public String oddLotAttribute;
    public String alertFlag;
    public String marker;
    public String limitInfo;
    public String priceInfo;
    public String tickDirection;
    public String bps;
    public String oddLotFlag;
    public String oddLotKind;
    public String transType;
    public String tradeType;
    public String orderIds;
    public String notice;
    public String errorMessage;
    public String oddDealPrice;
    public String oddUpDownFlag;
    public String oddUpDownPrice;
    public String oddRange;
    public String oddVolume;
    public String oddOpenPrice;
    public String oddHighPrice;
    public String oddLowPrice;
    public String oddHour;
    public String oddMinute;
    public String oddSecond;
    public String oddInsideVolume;
    public String oddOutsideVolume;
    public String oddFlap;
    public String oddAdvPrice;
    public String oddSpread;
    public String oddSpreadFlag;
    public String oddSpreadRate;
    public String oddStartDayType;
    public String oddStartDayValue;
    public String oddStatusFlags;
    public String oddTickDirection;
    public Bundle extraData;
    public ArrayList<String[]> ticks;
    public String k0;

    public STKItem() {
    }

    /** An item carrying a notice is one the quote service does not support. */
    public static boolean isSupported(STKItem item) {
        return item != null && item.notice == null;
    }

    /** Bit 7 of attribute marks an item that may be day-traded. */
    public boolean canDayTrade() {
        try {
            return new BigInteger(attribute).testBit(7);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The code an order report query names the item by; the quote's code. */
    public String getFullCode() {
        return code;
    }

    /** Tradable while the quote carries no notice. */
    public boolean isTradable() {
        return notice == null;
    }

    /** [0] "0" tradable, "1" not; [1] the reason, the quote's notice. */
    public String[] getTradeStatus() {
        return new String[] {isTradable() ? "0" : "1", notice};
    }

    public static boolean isOverseasFutures(STKItem item) {
        return item != null && SeldaRexMarket.OVERSEAS_FUTURES.code.equals(item.marketType);
    }

    public boolean hasBestBuy() {
        return buyPrices != null && buyPrices.length > 0 && buyPrices[0] != null && buyPrices[0].length() > 0;
    }

    public boolean hasBestSell() {
        return sellPrices != null && sellPrices.length > 0 && sellPrices[0] != null && sellPrices[0].length() > 0;
    }

    public String serialize() {
        StringBuilder sb = new StringBuilder();
        for (Field f : fields()) {
            Object v;
            try {
                v = f.get(this);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (v == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("|>");
            }
            sb.append(f.getName()).append('=').append(toText(v));
        }
        return sb.toString();
    }

    public static STKItem parse(String text) {
        STKItem item = new STKItem();
        if (text == null) {
            return item;
        }
        for (String field : text.split("[|]>")) {
            int eq = field.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                Field f = STKItem.class.getField(field.substring(0, eq));
                f.set(item, fromText(f.getType(), field.substring(eq + 1)));
            } catch (ReflectiveOperationException e) {
                // fields this version does not know are skipped
            }
        }
        return item;
    }

    public static ArrayList<STKItem> parseList(String text) {
        ArrayList<STKItem> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String row : text.split("\r\n")) {
            if (row.length() > 0) {
                list.add(parse(row));
            }
        }
        return list;
    }

    public static String serializeList(List<STKItem> items) {
        StringBuilder sb = new StringBuilder();
        for (STKItem item : items) {
            if (sb.length() > 0) {
                sb.append("\r\n");
            }
            sb.append(item.serialize());
        }
        return sb.toString();
    }

    private static List<Field> fields() {
        List<Field> list = new ArrayList<>();
        for (Field f : STKItem.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m)) {
                list.add(f);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static String toText(Object v) {
        if (v instanceof String[]) {
            return String.join(",", (String[]) v);
        }
        if (v instanceof Bundle) {
            StringBuilder sb = new StringBuilder();
            for (String key : ((Bundle) v).keySet()) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(key).append(':').append(((Bundle) v).get(key));
            }
            return sb.toString();
        }
        if (v instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (String[] row : (List<String[]>) v) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(String.join(",", row));
            }
            return sb.toString();
        }
        return v.toString();
    }

    private static Object fromText(Class<?> type, String text) {
        if (type == String[].class) {
            return text.split(",", -1);
        }
        if (type == Bundle.class) {
            Bundle bundle = new Bundle();
            for (String pair : text.split(";")) {
                int c = pair.indexOf(':');
                if (c > 0) {
                    bundle.putString(pair.substring(0, c), pair.substring(c + 1));
                }
            }
            return bundle;
        }
        if (type == ArrayList.class) {
            ArrayList<String[]> rows = new ArrayList<>();
            for (String row : text.split(";")) {
                if (row.length() > 0) {
                    rows.add(row.split(",", -1));
                }
            }
            return rows;
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialize());
    }

    public static final Creator<STKItem> CREATOR = new Creator<STKItem>() {
        @Override
        public STKItem createFromParcel(Parcel source) {
            return parse(source.readString());
        }

        @Override
        public STKItem[] newArray(int size) {
            return new STKItem[size];
        }
    };
}
