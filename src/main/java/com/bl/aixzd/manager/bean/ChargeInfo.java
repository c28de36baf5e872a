package com.bl.aixzd.manager.bean;

/**
 * A VIP plan of the product list: its name, list price, the price actually paid, and its length
 * (months "1"/"3"/"12", otherwise days).
 */
public class ChargeInfo {
    public String productId;
    public String name;
    public String price;
    public String promotionPrice;
    public String quantity;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getQuantity() {
        return quantity;
    }
}
