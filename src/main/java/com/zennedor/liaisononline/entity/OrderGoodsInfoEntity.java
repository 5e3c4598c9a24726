/*
 * Models a checkout summary as totals at the top and three levels of nesting below: merchants,
 * then type groups, then item lines. It has no code or message of its own, so it can be carried as
 * the T of HttpBaseEntity. All fields are read-only, and lists that are never filled stay null at
 * any level.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class OrderGoodsInfoEntity {

    /**
     * The four totals are floats, so each holds about seven significant digits. None is computed
     * from the item lines in this class.
     */
    private float allFreightMoney;
    private float payMoney;
    private float downPaymentMoney;
    private float finalPayment;
    /**
     * canDownPayment is a plain flag, and this class does not check it against downPaymentMoney or
     * finalPayment.
     */
    private boolean canDownPayment;
    private List<CartClearingMerchantVosBean> cartClearingMerchantVos;

    public float getAllFreightMoney() {
        return allFreightMoney;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public float getDownPaymentMoney() {
        return downPaymentMoney;
    }

    public float getFinalPayment() {
        return finalPayment;
    }

    public boolean isCanDownPayment() {
        return canDownPayment;
    }

    public List<CartClearingMerchantVosBean> getCartClearingMerchantVos() {
        return cartClearingMerchantVos;
    }

    /**
     * Each merchant carries its own remark and level strings next to its list of type groups.
     */
    public static class CartClearingMerchantVosBean {

        private String id;
        private String name;
        private String level;
        private String remark;
        private List<CartClearingTypeVosBean> cartClearingTypeVos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getRemark() {
            return remark;
        }

        public List<CartClearingTypeVosBean> getCartClearingTypeVos() {
            return cartClearingTypeVos;
        }

        /**
         * A type group holds nothing but its item list, so walking a merchant's items takes two
         * loops: first over cartClearingTypeVos, then over cartClearingSpuVos.
         */
        public static class CartClearingTypeVosBean {

            private List<CartClearingSpuVosBean> cartClearingSpuVos;

            public List<CartClearingSpuVosBean> getCartClearingSpuVos() {
                return cartClearingSpuVos;
            }

            public static class CartClearingSpuVosBean {

                private String spuId;
                private String skuId;
                private String spuName;
                private String imgCover;
                /**
                 * speJsonValue stays an unparsed string.
                 */
                private String speJsonValue;
                /**
                 * apiPrice is a double while the totals above are floats. Adding a line price to a
                 * total widens the float to double.
                 */
                private double apiPrice;
                /**
                 * num is an int. A line price times num, for example 2.5 times 3, gives 7.5 as a
                 * double.
                 */
                private int num;
                private String underwayActivity;
                /**
                 * The three give fields are independent strings that can be null when a line
                 * carries none.
                 */
                private String merchantGiveSpuId;
                private String merchantGiveSpuName;
                private String merchantGiveSkuId;

                public String getSpuId() {
                    return spuId;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getSpuName() {
                    return spuName;
                }

                public String getImgCover() {
                    return imgCover;
                }

                public String getSpeJsonValue() {
                    return speJsonValue;
                }

                public double getApiPrice() {
                    return apiPrice;
                }

                public int getNum() {
                    return num;
                }

                public String getUnderwayActivity() {
                    return underwayActivity;
                }

                public String getMerchantGiveSpuId() {
                    return merchantGiveSpuId;
                }

                public String getMerchantGiveSpuName() {
                    return merchantGiveSpuName;
                }

                public String getMerchantGiveSkuId() {
                    return merchantGiveSkuId;
                }
            }
        }
    }
}
