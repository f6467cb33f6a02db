/*
 * Collects one value per CRLF row into an ArrayList stored in data.tp: field 1 of each row, minus
 * its first character. Rows with three or more fields also set the server check code from field 2,
 * mirrored into ACCInfo, so the last such row wins.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

import java.util.ArrayList;

public class W1000Parser extends TPBaseParser {

    @Override
    protected boolean parse(Context context, TPTelegramData data,
                            String response) {

        if (response != null && response.length() > 0) {

            String[] rows = response.split("\r\n");
            if (rows != null && rows.length > 0) {
                ArrayList<String> data_list = new ArrayList<String>();
                for (int i = 0; i < rows.length; i++) {
                    String[] cols = rows[i].split("[|]>");
                    // For the row "a|>Xval|>Ycc " the list gains "val" and the check code becomes
                    // "cc"; rows with a single field add nothing.
                    if (cols.length > 2) {
                        data_list.add(cols[1].substring(1));
                        data.serverCheckCode = cols[2].substring(1).trim();
                        ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
                    } else if (cols.length > 1) {
                        data_list.add(cols[1].substring(1));
                    }
                }
                data.tp = data_list;
            }
        }
        return true;
    }
}
