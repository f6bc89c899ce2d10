package com.lanvitia.peopledesk.beats.salesmodule.stocksales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/get_brand_products": the products of the chosen brand with their stock
 * figures. Product rows are also sent under "products" in AddSaleResponse.
 */
public class AddSaleProductListResponse {
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("products")
    private List<Product> products = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Product> getProducts() {
        if (products == null)
            products = new ArrayList<>();
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * One product row. os, sr, cs and ist are opening stock, stock received, closing stock and inter
     * store transfer; total_value is the sales worked out from them (os + sr - (cs + ist)). The keys
     * are the ones the screen sends back in "api/save_submit_stock_sales".
     */
    public class Product {
        @Expose
        @SerializedName("product_id")
        private Integer id;
        @Expose
        @SerializedName("product_name")
        private String productName;
        @Expose
        @SerializedName("opening_sales")
        private Integer os;
        @Expose
        @SerializedName("stock_received")
        private Integer sr;
        @Expose
        @SerializedName("closing_stock")
        private Integer cs;
        @Expose
        @SerializedName("inter_store_transfer")
        private Integer ist;
        @Expose
        @SerializedName("sales")
        private Integer totalValue;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getProductName() {
            return PojoUtils.checkResult(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Integer getOs() {
            return PojoUtils.checkResultAsInt(os);
        }

        public void setOs(Integer os) {
            this.os = os;
        }

        public Integer getSr() {
            return PojoUtils.checkResultAsInt(sr);
        }

        public void setSr(Integer sr) {
            this.sr = sr;
        }

        public Integer getCs() {
            return PojoUtils.checkResultAsInt(cs);
        }

        public void setCs(Integer cs) {
            this.cs = cs;
        }

        public Integer getIst() {
            return PojoUtils.checkResultAsInt(ist);
        }

        public void setIst(Integer ist) {
            this.ist = ist;
        }

        public Integer getTotalValue() {
            return PojoUtils.checkResultAsInt(totalValue);
        }

        public void setTotalValue(Integer totalValue) {
            this.totalValue = totalValue;
        }
    }
}
