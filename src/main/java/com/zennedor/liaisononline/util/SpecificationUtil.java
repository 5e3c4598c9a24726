/*
 * Turns a JSON object of specification names mapped to option lists into SpecificationBean rows
 * for SpecificationView: one bean per name and one ChildSpecification per option, in the map's
 * iteration order. The plain overload marks every option NORMAL. The two SKU overloads first find
 * the SKU with the given id and read its chosen option per name from speJsonValue, along with its
 * stock. They mark the chosen option SELECTION when stock is above 0 and UNAVAILABLE otherwise,
 * leaving the rest NORMAL; they differ only in reading getApiRepertory or getRepertory. Every
 * overload returns an empty list for empty data but null when parsing gives null or an empty map.
 */
package com.zennedor.liaisononline.util;

import android.text.TextUtils;

import com.zennedor.liaisononline.entity.SkuVosEntity;
import com.zennedor.liaisononline.view.SpecificationView;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.lorleria.qybaseutil.util.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 解析规格工具类
 */
public class SpecificationUtil {

    public static List<SpecificationView.SpecificationBean> createSpecification(String specificationData){
        List<SpecificationView.SpecificationBean> specificationBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(specificationData))
            return specificationBeanList;
        // Each value is expected to be a JSON array of strings, since the loop below takes its
        // elements as String.
        LinkedHashMap<String, List<String>> stringListLinkedHashMap = GsonUtil.BeanFormToJson(specificationData, LinkedHashMap.class);
        if (stringListLinkedHashMap != null &&  stringListLinkedHashMap.size()>0){
            Set<String> strings = stringListLinkedHashMap.keySet();

            // One bean per key, with its options kept in array order.
            for (String specificationName:strings) {
                SpecificationView.SpecificationBean specificationBean = new SpecificationView.SpecificationBean();
                specificationBean.setSpecificationName(specificationName);
                List<SpecificationView.SpecificationBean.ChildSpecification> childSpecificationList = new ArrayList<>();
                for (String child:stringListLinkedHashMap.get(specificationName)) {
                    SpecificationView.SpecificationBean.ChildSpecification childSpecification = new SpecificationView.SpecificationBean.ChildSpecification();
                    childSpecification.setStatus(SpecificationView.Status.NORMAL);
                    childSpecification.setSpecificationIntro(child);
                    childSpecificationList.add(childSpecification);
                }
                specificationBean.setData(childSpecificationList);
                specificationBeanList.add(specificationBean);
            }
            return specificationBeanList;
        }
        // Returned when parsing yields null or an empty map, unlike the empty list for empty
        // input, so callers must handle both.
        return null;
    }

    /*******
     * @param specificationData 规格数据
     * @param skuVosEntityList sku数据
     * @param skuId 传入skuid进行解析 当前规格详情
     * @return
     */
    public static List<SpecificationView.SpecificationBean> createSpecification(String specificationData, List<SkuVosEntity> skuVosEntityList , String skuId){
        // Logs the raw specification JSON on every call, including when skuId is empty.
        LogUtil.v("map","规格数据="+specificationData);
        // An empty skuId means no SKU state, so the result equals the plain overload's.
        if (TextUtils.isEmpty(skuId))
            return createSpecification(specificationData);
        LinkedHashMap<String, String> selectionLinkedHashMap = null;
        int repertory = 0;
        // skuVosEntityList must be non-null here. The first SKU whose id equals skuId wins; if
        // none matches, the selection map stays null and every option comes out NORMAL.
        for (int i = 0;i<skuVosEntityList.size();i++){
            if (skuVosEntityList.get(i).getId().equals(skuId)){
                repertory = skuVosEntityList.get(i).getApiRepertory();
                // speJsonValue maps each specification name to the one option this SKU uses, e.g.
                // {"Color":"Blue","Size":"M"}.
                selectionLinkedHashMap = GsonUtil.BeanFormToJson(skuVosEntityList.get(i).getSpeJsonValue(),LinkedHashMap.class);
                break;
            }
        }


        List<SpecificationView.SpecificationBean> specificationBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(specificationData))
            return specificationBeanList;
        LinkedHashMap<String, List<String>> stringListLinkedHashMap = GsonUtil.BeanFormToJson(specificationData, LinkedHashMap.class);
        if (stringListLinkedHashMap != null &&  stringListLinkedHashMap.size()>0){
            Set<String> strings = stringListLinkedHashMap.keySet();

            for (String specificationName:strings) {
                SpecificationView.SpecificationBean specificationBean = new SpecificationView.SpecificationBean();
                specificationBean.setSpecificationName(specificationName);
                List<SpecificationView.SpecificationBean.ChildSpecification> childSpecificationList = new ArrayList<>();
                for (String child:stringListLinkedHashMap.get(specificationName)) {
                    SpecificationView.SpecificationBean.ChildSpecification childSpecification = new SpecificationView.SpecificationBean.ChildSpecification();
                    // A name absent from the SKU's map leaves that whole group NORMAL.
                    if (selectionLinkedHashMap==null ||!selectionLinkedHashMap.containsKey(specificationName)){
                        childSpecification.setStatus(SpecificationView.Status.NORMAL);
                    }else {
                        // Worked example: data {"Color":["Red","Blue"],"Size":["S","M"]} with SKU
                        // {"Color":"Blue","Size":"M"} and stock 3 gives Red NORMAL, Blue
                        // SELECTION, S NORMAL and M SELECTION. With stock 0, Blue and M become
                        // UNAVAILABLE instead. Objects.equals keeps a null chosen value from
                        // throwing.
                        if (Objects.equals(selectionLinkedHashMap.get(specificationName), child)){
                            if (repertory>0){
                                childSpecification.setStatus(SpecificationView.Status.SELECTION);
                            }else {
                                childSpecification.setStatus(SpecificationView.Status.UNAVAILABLE);
                            }
                        }else {
                            childSpecification.setStatus(SpecificationView.Status.NORMAL);
                        }
                    }

                    childSpecification.setSpecificationIntro(child);
                    childSpecificationList.add(childSpecification);
                }
                specificationBean.setData(childSpecificationList);
                specificationBeanList.add(specificationBean);
            }
            return specificationBeanList;
        }


        // Reached when the data parses to null or an empty map; callers then get null, not the
        // empty list returned for empty input.
        return null;
    }

    /**
     *  团购 规格解析
     * @param specificationData 规格数据
     * @param skuVosEntityList sku数据
     * @param skuId 传入skuid进行解析 当前规格详情
     * @return
     */
    public static List<SpecificationView.SpecificationBean> createGroupSpecification(String specificationData, List<SkuVosEntity> skuVosEntityList , String skuId){
        // Same steps as the SKU overload above, except that stock comes from getRepertory.
        if (TextUtils.isEmpty(skuId))
            return createSpecification(specificationData);
        LinkedHashMap<String, String> selectionLinkedHashMap = null;
        int repertory = 0;
        for (int i = 0;i<skuVosEntityList.size();i++){
            if (skuVosEntityList.get(i).getId().equals(skuId)){
                // Group-buy stock is read from getRepertory, where the other overload reads
                // getApiRepertory.
                repertory = skuVosEntityList.get(i).getRepertory();
                selectionLinkedHashMap = GsonUtil.BeanFormToJson(skuVosEntityList.get(i).getSpeJsonValue(),LinkedHashMap.class);
                break;
            }
        }


        List<SpecificationView.SpecificationBean> specificationBeanList = new ArrayList<>();
        if (TextUtils.isEmpty(specificationData))
            return specificationBeanList;
        LinkedHashMap<String, List<String>> stringListLinkedHashMap = GsonUtil.BeanFormToJson(specificationData, LinkedHashMap.class);
        if (stringListLinkedHashMap != null &&  stringListLinkedHashMap.size()>0){
            Set<String> strings = stringListLinkedHashMap.keySet();

            for (String specificationName:strings) {
                SpecificationView.SpecificationBean specificationBean = new SpecificationView.SpecificationBean();
                specificationBean.setSpecificationName(specificationName);
                List<SpecificationView.SpecificationBean.ChildSpecification> childSpecificationList = new ArrayList<>();
                for (String child:stringListLinkedHashMap.get(specificationName)) {
                    SpecificationView.SpecificationBean.ChildSpecification childSpecification = new SpecificationView.SpecificationBean.ChildSpecification();
                    if (selectionLinkedHashMap==null ||!selectionLinkedHashMap.containsKey(specificationName)){
                        childSpecification.setStatus(SpecificationView.Status.NORMAL);
                    }else {
                        // A chosen option with stock above 0 is SELECTION, and with 0 or less
                        // UNAVAILABLE; the other options stay NORMAL.
                        if (Objects.equals(selectionLinkedHashMap.get(specificationName), child)){
                            if (repertory>0){
                                childSpecification.setStatus(SpecificationView.Status.SELECTION);
                            }else {
                                childSpecification.setStatus(SpecificationView.Status.UNAVAILABLE);
                            }
                        }else {
                            childSpecification.setStatus(SpecificationView.Status.NORMAL);
                        }
                    }

                    childSpecification.setSpecificationIntro(child);
                    childSpecificationList.add(childSpecification);
                }
                specificationBean.setData(childSpecificationList);
                specificationBeanList.add(specificationBean);
            }
            return specificationBeanList;
        }


        // null here for data that parses to nothing, as in the other overloads.
        return null;
    }

}
