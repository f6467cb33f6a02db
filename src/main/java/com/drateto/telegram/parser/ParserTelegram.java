package com.drateto.telegram.parser;

import android.app.Activity;
import android.os.Bundle;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.TickData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import telegram.ParsedTelegram;

/** Reads reply and push bodies: rows split by "\r\n", fields by "|>". */
public class ParserTelegram {
    public enum ParserType {
        QUERY, PUSH
    }

    /** QUERY: one item per row, in the order asked; PUSH: the pushed fields of one item. */
    public static ParsedTelegram parse(ParserType type, String body) {
        ParsedTelegram parsed = new ParsedTelegram();
        parsed.items = STKItem.parseList(body);
        return parsed;
    }

    public static ParsedTelegram parse(ParserType type, byte[] body) {
        return parse(type, body == null ? null : new String(body, StandardCharsets.UTF_8));
    }

    /** The return code on the first row: "000" done, "005" no data. */
    public static String parseReturnCode(String body) {
        return body == null ? "" : body.split("\r\n", 2)[0];
    }

    /**
     * Rows after the return code, "code|>type_value__count,...": code to its conditions, each
     * with its StockCode.
     */
    public static Bundle parseGroupList(String body) {
        Bundle bundle = new Bundle();
        String[] rows = body.split("\r\n");
        for (int i = 1; i < rows.length; i++) {
            String[] fields = rows[i].split("[|]>");
            if (fields.length < 2) {
                continue;
            }
            ArrayList<Bundle> conditions = new ArrayList<>();
            for (String condition : fields[1].split(",")) {
                int sep = condition.indexOf("__");
                int under = condition.indexOf('_');
                if (sep < 0 || under >= sep) {
                    continue;
                }
                Bundle b = new Bundle();
                b.putString("ConditionType", condition.substring(0, under));
                b.putString("ConditionValue", condition.substring(under + 1, sep));
                b.putString("ConditionCount", condition.substring(sep + 2));
                b.putString("StockCode", fields[0]);
                conditions.add(b);
            }
            bundle.putSerializable(fields[0], conditions);
        }
        return bundle;
    }

    /** GETTICK/GETRANGE rows: fields split by "|>". */
    public static TickData parseTick(String body, boolean reverse) {
        TickData data = new TickData();
        for (String row : body.split("\r\n")) {
            if (row.length() > 0) {
                if (reverse) {
                    data.rows.add(0, row.split("[|]>", -1));
                } else {
                    data.rows.add(row.split("[|]>", -1));
                }
            }
        }
        return data;
    }

    /** Rows "key=value": CODE as an int, MARKET as a comma list, the rest as text. */
    public static Bundle parseLogin(Activity activity, byte[] data) {
        Bundle bundle = new Bundle();
        for (String row : readString(data).split("\r\n")) {
            int eq = row.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = row.substring(0, eq);
            String value = row.substring(eq + 1);
            if (key.equals("CODE")) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (key.equals("MARKET")) {
                bundle.putStringArray(key, value.split(","));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    /** News rows "date time|>id|>source|>class|>title". */
    public static String[][] parseNewsList(byte[] data) {
        String text = readString(data);
        if (text.length() == 0) {
            return new String[0][];
        }
        String[] rows = text.split("\r\n");
        String[][] news = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            news[i] = rows[i].split("[|]>", -1);
        }
        return news;
    }

    /** A GETFILE reply: row "name|>status|>version", then the file's data. */
    public static Bundle parseFile(byte[] data) {
        String text = readString(data);
        int end = text.indexOf("\r\n");
        String[] head = (end < 0 ? text : text.substring(0, end)).split("[|]>", -1);
        if (head.length < 3) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("NAME", head[0]);
        bundle.putByte("STATUS", Byte.parseByte(head[1]));
        bundle.putByteArray("VERSION", head[2].getBytes(StandardCharsets.UTF_8));
        bundle.putByteArray("DATA", end < 0 ? new byte[0] : Arrays.copyOfRange(data, text.substring(0, end).getBytes(StandardCharsets.UTF_8).length + 2, data.length));
        return bundle;
    }

    public static String readString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
