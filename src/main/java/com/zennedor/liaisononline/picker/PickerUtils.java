/*
 * Turns a province list into static state for a three-level picker. initJsonData must run before
 * the getters are useful, since until then they return empty lists.
 */
package com.zennedor.liaisononline.picker;

import com.zennedor.liaisononline.picker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动数据：把省→市→区的树展开成三个平行列表（第 i 项属于第 i 个省）
 */
public class PickerUtils {
    private static List<ProvinceEntity> options1Items = new ArrayList<>();
    private static List<List<ProvinceEntity.Citys>> options2Items = new ArrayList<>();
    private static List<List<List<ProvinceEntity.Citys.Areas>>> options3Items = new ArrayList<>();

    public static void initJsonData(List<ProvinceEntity> provinces) {
        // New lists are made on each call, so lists returned by earlier getter calls keep the old
        // data instead of being emptied.
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (ProvinceEntity province : provinces) {
            // A null city or area list becomes an empty one, so the indexes stay aligned; for
            // example, a province with no cities still gets an empty entry in both the second and
            // third lists.
            List<ProvinceEntity.Citys> citys = province.getCitys() == null ? new ArrayList<>() : province.getCitys();
            List<List<ProvinceEntity.Citys.Areas>> areas = new ArrayList<>();
            for (ProvinceEntity.Citys city : citys) {
                areas.add(city.getAreas() == null ? new ArrayList<>() : city.getAreas());
            }
            options1Items.add(province);
            options2Items.add(citys);
            options3Items.add(areas);
        }
    }

    public static List<ProvinceEntity> getOptions1Items() {
        return options1Items;
    }

    public static List<List<ProvinceEntity.Citys>> getOptions2Items() {
        return options2Items;
    }

    public static List<List<List<ProvinceEntity.Citys.Areas>>> getOptions3Items() {
        return options3Items;
    }
}
