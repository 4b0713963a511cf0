package com.example.jd.bean;

import java.util.List;

/**
 * Spec dimensions of a JD product and the price of the chosen sku (goodsAttribute / choiceAttribute).
 */
public class ShopSXData {
    private String jdPrice;
    private String subsidy;
    private String rsku;
    private List<Res> res;

    public String getJdPrice() {
        return jdPrice;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getRsku() {
        return rsku;
    }

    public List<Res> getRes() {
        return res;
    }

    /**
     * One spec dimension (colour, size, ...) with its values.
     */
    public static class Res {
        private String dim;
        private String saleName;
        private List<SaleAttrList> saleAttrList;

        public String getDim() {
            return dim;
        }

        public String getSaleName() {
            return saleName;
        }

        public List<SaleAttrList> getSaleAttrList() {
            return saleAttrList;
        }

        /**
         * A value of the dimension; skuIds are the skus that carry it. one marks the value chosen on the client.
         */
        public static class SaleAttrList {
            private String saleValue;
            private String imagePath;
            private List<String> skuIds;
            private boolean one;

            public String getSaleValue() {
                return saleValue;
            }

            public String getImagePath() {
                return imagePath;
            }

            public List<String> getSkuIds() {
                return skuIds;
            }

            public boolean isOne() {
                return one;
            }

            public void setOne(boolean one) {
                this.one = one;
            }
        }
    }
}
