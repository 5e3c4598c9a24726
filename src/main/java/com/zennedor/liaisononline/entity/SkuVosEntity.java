/*
 * Describes one SKU: identifiers, audit state, barcode, market and merchant prices, stock and
 * sales counts, size fields kept as strings, activity fields, and a nested SpuPublicity holding
 * media and text. It is a plain bean, so every getter returns its field and every setter stores
 * its argument with no checks or derived values. Both classes implement Serializable, so an
 * instance can be written with Java serialization together with its nested object.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class SkuVosEntity implements Serializable {

    /**
     * Primitive fields read 0, 0.0 or false when never set, so an absent value can't be told apart
     * from a real zero.
     */
    private long activityTime;
    private String underwayActivity;
    /**
     * Prices are binary doubles: 0.1 + 0.2 evaluates to 0.30000000000000004, so round or use
     * BigDecimal before showing or comparing sums.
     */
    private double apiPrice;
    private int apiRepertory;
    private String id;
    /**
     * These audit fields are typed Object and accept whatever value is supplied. Java
     * serialization throws NotSerializableException if one of them holds a value that isn't
     * Serializable.
     */
    private Object createTime;
    private Object updateTime;
    private Object createMan;
    private Object updateMan;
    private Object version;
    private int delFlag;
    private int rand;
    private String spuId;
    private String mainSpeName;
    private String mainSpeValue;
    private int audit;
    private String auditReason;
    /**
     * skuNo and barCode are strings, so a code such as 0012345 keeps its leading zeros, which an
     * int would drop.
     */
    private String skuNo;
    private String barCode;
    private double marketPrice;
    private double merchantPrice;
    /**
     * repertory and sellCount are ints, capped at 2,147,483,647.
     */
    private int repertory;
    private int sellCount;
    private String earlyWarning;
    /**
     * weight, bulk and length are strings, so any arithmetic needs parsing first, and
     * Double.parseDouble throws on null or non-numeric text.
     */
    private String weight;
    private String bulk;
    private String length;
    /**
     * Held as a string; this class does not parse it.
     */
    private String speJsonValue;
    /**
     * The field is isSeckill but the accessors are isSeckill and setSeckill. Tools using bean
     * properties therefore see a property named seckill, while tools reading fields see isSeckill.
     */
    private boolean isSeckill;
    private double merchantMoneyOffPrice;
    /**
     * The repertory and sold-out counts of the money-off, group and give variants are floats,
     * which hold whole numbers exactly only up to 16,777,216: storing 16,777,217 gives 16,777,216.
     */
    private float merchantMoneyOffRepertory;
    private float merchantMoneyOffSoldOut;
    private double merchantGroupPrice;
    private float merchantGroupRepertory;
    private float merchantGroupSoldOut;
    private double merchantGivePrice;
    private float merchantGiveRepertory;
    private float merchantGiveSoldOut;
    private String merchantGiveSpuId;
    /**
     * Null until set. The getter returns the stored object itself, so changes made through it show
     * up in this SKU.
     */
    private SpuPublicity spuPublicity;

    public String getUnderwayActivity() {
        return underwayActivity;
    }

    public void setUnderwayActivity(String underwayActivity) {
        this.underwayActivity = underwayActivity;
    }

    public long getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(long activityTime) {
        this.activityTime = activityTime;
    }

    public int getApiRepertory() {
        return apiRepertory;
    }

    public void setApiRepertory(int apiRepertory) {
        this.apiRepertory = apiRepertory;
    }

    public double getApiPrice() {
        return apiPrice;
    }

    public void setApiPrice(double apiPrice) {
        this.apiPrice = apiPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCreateMan() {
        return createMan;
    }

    public void setCreateMan(Object createMan) {
        this.createMan = createMan;
    }

    public Object getUpdateMan() {
        return updateMan;
    }

    public void setUpdateMan(Object updateMan) {
        this.updateMan = updateMan;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getRand() {
        return rand;
    }

    public void setRand(int rand) {
        this.rand = rand;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getMainSpeName() {
        return mainSpeName;
    }

    public void setMainSpeName(String mainSpeName) {
        this.mainSpeName = mainSpeName;
    }

    public String getMainSpeValue() {
        return mainSpeValue;
    }

    public void setMainSpeValue(String mainSpeValue) {
        this.mainSpeValue = mainSpeValue;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getMerchantPrice() {
        return merchantPrice;
    }

    public void setMerchantPrice(double merchantPrice) {
        this.merchantPrice = merchantPrice;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(String earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBulk() {
        return bulk;
    }

    public void setBulk(String bulk) {
        this.bulk = bulk;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSpeJsonValue() {
        return speJsonValue;
    }

    public void setSpeJsonValue(String speJsonValue) {
        this.speJsonValue = speJsonValue;
    }

    public boolean isSeckill() {
        return isSeckill;
    }

    public void setSeckill(boolean seckill) {
        isSeckill = seckill;
    }

    public double getMerchantMoneyOffPrice() {
        return merchantMoneyOffPrice;
    }

    public void setMerchantMoneyOffPrice(double merchantMoneyOffPrice) {
        this.merchantMoneyOffPrice = merchantMoneyOffPrice;
    }

    public float getMerchantMoneyOffRepertory() {
        return merchantMoneyOffRepertory;
    }

    public void setMerchantMoneyOffRepertory(float merchantMoneyOffRepertory) {
        this.merchantMoneyOffRepertory = merchantMoneyOffRepertory;
    }

    public float getMerchantMoneyOffSoldOut() {
        return merchantMoneyOffSoldOut;
    }

    public void setMerchantMoneyOffSoldOut(float merchantMoneyOffSoldOut) {
        this.merchantMoneyOffSoldOut = merchantMoneyOffSoldOut;
    }

    public double getMerchantGroupPrice() {
        return merchantGroupPrice;
    }

    public void setMerchantGroupPrice(double merchantGroupPrice) {
        this.merchantGroupPrice = merchantGroupPrice;
    }

    public float getMerchantGroupRepertory() {
        return merchantGroupRepertory;
    }

    public void setMerchantGroupRepertory(float merchantGroupRepertory) {
        this.merchantGroupRepertory = merchantGroupRepertory;
    }

    public float getMerchantGroupSoldOut() {
        return merchantGroupSoldOut;
    }

    public void setMerchantGroupSoldOut(float merchantGroupSoldOut) {
        this.merchantGroupSoldOut = merchantGroupSoldOut;
    }

    public double getMerchantGivePrice() {
        return merchantGivePrice;
    }

    public void setMerchantGivePrice(double merchantGivePrice) {
        this.merchantGivePrice = merchantGivePrice;
    }

    public float getMerchantGiveRepertory() {
        return merchantGiveRepertory;
    }

    public void setMerchantGiveRepertory(float merchantGiveRepertory) {
        this.merchantGiveRepertory = merchantGiveRepertory;
    }

    public float getMerchantGiveSoldOut() {
        return merchantGiveSoldOut;
    }

    public void setMerchantGiveSoldOut(float merchantGiveSoldOut) {
        this.merchantGiveSoldOut = merchantGiveSoldOut;
    }

    public String getMerchantGiveSpuId() {
        return merchantGiveSpuId;
    }

    public void setMerchantGiveSpuId(String merchantGiveSpuId) {
        this.merchantGiveSpuId = merchantGiveSpuId;
    }

    public SpuPublicity getSpuPublicity() {
        return spuPublicity;
    }

    public void setSpuPublicity(SpuPublicity spuPublicity) {
        this.spuPublicity = spuPublicity;
    }

    /**
     * Static nested and Serializable, so it is serialized with its SKU and can also be created on
     * its own. Some fields share names with the outer class but have different types: times and
     * creators are strings and version is a long, where the outer class uses Object.
     */
    public static class SpuPublicity implements Serializable{

        private String id;
        private String createTime;
        private String updateTime;
        private String createMan;
        private String updateMan;
        /**
         * Reads 0 when absent, unlike the outer class's version, which stays null.
         */
        private long version;
        private int delFlag;
        private String spuId;
        private String mainSpeName;
        private String mainSpeValue;
        /**
         * video, imgs and info are single strings; this class does no splitting or parsing of
         * them.
         */
        private String video;
        private String imgs;
        private String info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateMan() {
            return createMan;
        }

        public void setCreateMan(String createMan) {
            this.createMan = createMan;
        }

        public String getUpdateMan() {
            return updateMan;
        }

        public void setUpdateMan(String updateMan) {
            this.updateMan = updateMan;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public String getMainSpeName() {
            return mainSpeName;
        }

        public void setMainSpeName(String mainSpeName) {
            this.mainSpeName = mainSpeName;
        }

        public String getMainSpeValue() {
            return mainSpeValue;
        }

        public void setMainSpeValue(String mainSpeValue) {
            this.mainSpeValue = mainSpeValue;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

}
