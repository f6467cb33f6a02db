package com.drateto.securities.object;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One exchange of the product list file and its products, by product id.
 */
public class ExchangeInfo {

    public static class ProductInfo {
        public String productId;
        public String code;
        public String name;
        public String exchangeId;
    }

    public String id;
    public String name;
    public Map<String, ProductInfo> products = new LinkedHashMap<String, ProductInfo>();

    public ProductInfo getProduct(String productId) {
        return products.get(productId);
    }
}
