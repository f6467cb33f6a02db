/*
 * Turns a CRLF-separated report into data.repItem, a Vector holding one column array per row after
 * the first. Each row's first "|>" is dropped before it is split into columns. Columns tagged "2"
 * to "6" lose their tag in place, "1" sets repTotal and "8" sets the server check code in data and
 * ACCInfo.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;

import java.util.Vector;

public class ReportRowsParser extends TPBaseParser {

    @Override
    public boolean parse(Context context, TPTelegramData data, String response) {

        Vector<String[]> report = new Vector<String[]>();
        String rows[] = response.split("\r\n");

        for(int i=0;i<rows.length;i++) {
            // replaceFirst removes only the first "|>", so "|>15|>2AB" splits into "15" and "2AB"
            // instead of starting with an empty column; "15" then sets repTotal to 5.
            rows[i] = rows[i].replaceFirst("[|]>", "");

            String cols[] = rows[i].split("[|]>");

            for(int j=0;j<cols.length;j++) {
                if(cols[j].startsWith("1")) //總共幾筆
                    data.repTotal = Integer.parseInt(cols[j].replaceFirst("1", ""));
                else if(cols[j].startsWith("2")) {
                    cols[j] = cols[j].replaceFirst("2", "");
                } else if(cols[j].startsWith("3")) {
                    cols[j] = cols[j].replaceFirst("3", "");
                } else if(cols[j].startsWith("4")) {
                    cols[j] = cols[j].replaceFirst("4", "");
                } else if(cols[j].startsWith("5")) {
                    cols[j] = cols[j].replaceFirst("5", "");
                } else if(cols[j].startsWith("6")) {
                    cols[j] = cols[j].replaceFirst("6", "");
                } else if(cols[j].startsWith("8")) {
                    data.serverCheckCode = cols[j].replaceFirst("8", "");
                    ACCInfo.getInstance().ServerCHKCODE = data.serverCheckCode;
                }
            }

            // Row 0 is still scanned for the total and check code but is kept out of the report;
            // in later rows, columns tagged "1" or "8" stay in the array with their tag on.
            if(i>0)
                report.add(cols);
        }


        data.repItem = report;
        return true;
    }
}
