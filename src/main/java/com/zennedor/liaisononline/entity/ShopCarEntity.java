/*
 * Response envelope whose data is a list of DataBean groups, each with id, name, level,
 * businessType, a show flag, a check flag and a list of CartSpuApiInfosBean entries. Each entry
 * carries spu and sku ids, a name, images, a quantity, a float price, a stock count, a state flag,
 * spec strings, SkuVosEntity options and a list of SpuInfoGiveVosBean items. Only the two check
 * flags, num and speJsonValue have setters, so these are the only values a caller can change in
 * place.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ShopCarEntity {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String level;
        private String businessType;
        private boolean showStatus;
        /**
         * Not linked to the check flags of the cartSpuApiInfos entries. Setting one never updates
         * the other, so keeping a group and its entries in step is up to the caller.
         */
        private boolean check;
        private List<CartSpuApiInfosBean> cartSpuApiInfos;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getBusinessType() {
            return businessType;
        }

        public boolean isShowStatus() {
            return showStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<CartSpuApiInfosBean> getCartSpuApiInfos() {
            return cartSpuApiInfos;
        }

        public static class CartSpuApiInfosBean {

            private String id;
            private String spuId;
            private String skuId;
            private String spuName;
            private String imgCover;
            private String activityBatchImg;
            /**
             * Plain int whose setter accepts any value; nothing here bounds it by apiRepertory or
             * stops it from reaching zero or below.
             */
            private int num;
            /**
             * A float holds about seven significant digits, so price times num can pick up
             * rounding error; for example, 0.1f is not exactly one tenth.
             */
            private float apiPrice;
            private int apiRepertory;
            private boolean putawatState;
            /**
             * Unlike speJsonListValue, this value can be replaced through setSpeJsonValue.
             */
            private String speJsonValue;
            private String speJsonListValue;
            private List<SkuVosEntity> skuVos;
            private List<SpuInfoGiveVosBean> spuInfoGiveVos;
            private boolean check;

            public String getId() {
                return id;
            }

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

            public String getActivityBatchImg() {
                return activityBatchImg;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public float getApiPrice() {
                return apiPrice;
            }

            public int getApiRepertory() {
                return apiRepertory;
            }

            public boolean isPutawatState() {
                return putawatState;
            }

            public String getSpeJsonValue() {
                return speJsonValue;
            }

            public void setSpeJsonValue(String speJsonValue) {
                this.speJsonValue = speJsonValue;
            }

            public String getSpeJsonListValue() {
                return speJsonListValue;
            }

            public List<SkuVosEntity> getSkuVos() {
                return skuVos;
            }

            public List<SpuInfoGiveVosBean> getSpuInfoGiveVos() {
                return spuInfoGiveVos;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * Each entry carries only an id, a skuId and a name, all read-only.
             */
            public static class SpuInfoGiveVosBean {

                private String id;
                private String skuId;
                private String name;

                public String getId() {
                    return id;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
