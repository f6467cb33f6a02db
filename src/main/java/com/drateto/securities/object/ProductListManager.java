package com.drateto.securities.object;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The product list files (e.g. "ELIST") downloaded with GETFILE: rows "TYPE=name,code;name,code",
 * one exchange per row, kept in memory once saved.
 */
public class ProductListManager {

    public static boolean isLoaded;

    private static ProductListManager instance;

    private final Map<String, String> texts = new HashMap<String, String>();
    private final Map<String, ArrayList<ExchangeInfo>> lists = new HashMap<String, ArrayList<ExchangeInfo>>();

    public static synchronized ProductListManager getInstance() {
        if (instance == null) {
            instance = new ProductListManager();
        }
        return instance;
    }

    public String getFileName(String type) {
        return type + ".txt";
    }

    /** Stores the file of a GETFILE reply (DATA) under the app's files and reads its list. */
    public void saveFile(Context context, Bundle file, String type) {
        byte[] data = file.getByteArray("DATA");
        String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), getFileName(type)))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        texts.put(type, text);
        loadCache(type);
        isLoaded = true;
    }

    public void loadCache(String type) {
        ArrayList<ExchangeInfo> list = new ArrayList<ExchangeInfo>();
        String text = texts.get(type);
        if (text != null) {
            for (String row : text.split("\r?\n")) {
                int eq = row.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                ExchangeInfo exchange = new ExchangeInfo();
                exchange.id = row.substring(0, eq);
                exchange.name = exchange.id;
                for (String entry : row.substring(eq + 1).split(";")) {
                    String[] parts = entry.split(",");
                    if (parts.length < 2) {
                        continue;
                    }
                    ExchangeInfo.ProductInfo product = new ExchangeInfo.ProductInfo();
                    product.name = parts[0];
                    product.code = parts[1];
                    product.productId = parts[1];
                    product.exchangeId = exchange.id;
                    exchange.products.put(product.productId, product);
                }
                list.add(exchange);
            }
        }
        lists.put(type, list);
    }

    public ArrayList<ExchangeInfo> getList(String type) {
        ArrayList<ExchangeInfo> list = lists.get(type);
        return list == null ? new ArrayList<ExchangeInfo>() : list;
    }

    public ExchangeInfo getExchange(String exchangeId) {
        for (ArrayList<ExchangeInfo> list : lists.values()) {
            for (ExchangeInfo exchange : list) {
                if (exchange.id.equals(exchangeId)) {
                    return exchange;
                }
            }
        }
        return null;
    }
}
