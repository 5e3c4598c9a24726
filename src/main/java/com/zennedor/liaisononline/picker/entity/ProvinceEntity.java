/*
 * Read-only nodes for a province, its cities and each city's areas, each with an id and a name,
 * nested three levels deep.
 */
package com.zennedor.liaisononline.picker.entity;

import java.util.List;

public class ProvinceEntity {

    private String areaId;
    private String areaName;
    /**
     * May be null; PickerUtils replaces a null list with an empty one.
     */
    private List<Citys> citys;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<Citys> getCitys() {
        return citys;
    }

    /**
     * The nesting mirrors the tree, so a city is named ProvinceEntity.Citys and an area
     * ProvinceEntity.Citys.Areas.
     */
    public static class Citys {

        private String areaId;
        private String areaName;
        /**
         * May also be null, and PickerUtils handles it the same way.
         */
        private List<Areas> areas;

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<Areas> getAreas() {
            return areas;
        }

        public static class Areas {

            private String areaId;
            private String areaName;

            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public static class Streets {

                private String areaId;
                private String areaName;

                public String getAreaId() {
                    return areaId;
                }

                public String getAreaName() {
                    return areaName;
                }
            }
        }
    }
}
