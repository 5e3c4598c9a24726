/*
 * Holds a response whose data object carries five lists: four of id and name pairs, and one of
 * properties that each nest id and value details. All fields are read-only through getters, and
 * each list is null, not empty, when absent. SpuTypeLevel1s, SpuTypesBean, BrandsBean and
 * MerchantTypesBean have the same shape but are separate classes, so code written for one cannot
 * take another without converting.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ScreentEntity {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The five lists are independent, and nothing here relates an entry in spuTypes to one in
         * spuTypeLevel1s.
         */
        private List<SpuTypeLevel1s> spuTypeLevel1s;
        private List<SpuTypesBean> spuTypes;
        private List<BrandsBean> brands;
        private List<MerchantTypesBean> merchantTypes;
        private List<SpuPropertyApiVosBean> spuPropertyApiVos;

        public List<SpuTypeLevel1s> getSpuTypeLevel1s() {
            return spuTypeLevel1s;
        }

        public List<SpuTypesBean> getSpuTypes() {
            return spuTypes;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public List<MerchantTypesBean> getMerchantTypes() {
            return merchantTypes;
        }

        public List<SpuPropertyApiVosBean> getSpuPropertyApiVos() {
            return spuPropertyApiVos;
        }

        /**
         * Same id and name shape as the next three classes, but a distinct type with no common
         * supertype besides Object.
         */
        public static class SpuTypeLevel1s {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class SpuTypesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class BrandsBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class MerchantTypesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Two-level entry: each property has an id, a name and its own list of detail entries, and
         * that list is null when absent.
         */
        public static class SpuPropertyApiVosBean {

            private String id;
            private String name;
            private List<SpuPropertyDetailsApiVosBean> spuPropertyDetailsApiVos;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SpuPropertyDetailsApiVosBean> getSpuPropertyDetailsApiVos() {
                return spuPropertyDetailsApiVos;
            }

            /**
             * Detail entries carry value where the other entries carry name, so code shared with
             * the id and name classes must call a different getter here.
             */
            public static class SpuPropertyDetailsApiVosBean {

                private String id;
                private String value;

                public String getId() {
                    return id;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
