/*
 * Wraps a status code, a message and a list of review entries. Each entry holds reviewer details,
 * text, scores, media strings and product details. The entry type is also the element type of
 * GoodsInfoEntity.DataBean.commentApiVos, so changing its fields affects both responses.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsEvaluateEntity {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Implements Serializable so an entry can go through Java serialization. Every field is a
         * String or a primitive, so nothing else inside it needs to be Serializable. Adding a
         * field of a non-serializable type would make writing an entry throw
         * NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String headImg;
            private String nickname;
            private String createTime;
            /**
             * A float that reads 0 when absent and keeps about seven significant digits.
             */
            private float score;
            private String content;
            private String speJsonValue;
            private int commentResCount;
            private String addToComment;
            /**
             * affixType, affix, affixImgCover and videoCover are all plain strings. This class
             * does not tie the type string to which of the other fields is filled.
             */
            private String affixType;
            private String affix;
            private String affixImgCover;
            private String videoCover;
            private String spuImg;
            private String spuName;
            /**
             * A double, while score and the three content ratings are floats. Mixing them in
             * arithmetic promotes the result to double.
             */
            private double price;
            private int orderNum;
            /**
             * spuContent, logisticsContent and serveContent are floats kept apart from score.
             * Nothing here derives score from them.
             */
            private float spuContent;
            private float logisticsContent;
            private float serveContent;

            public String getId() {
                return id;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getNickname() {
                return nickname;
            }

            /**
             * Kept as text rather than a date type, so sorting or comparing times needs parsing
             * first.
             */
            public String getCreateTime() {
                return createTime;
            }

            public float getScore() {
                return score;
            }

            public String getContent() {
                return content;
            }

            public String getSpeJsonValue() {
                return speJsonValue;
            }

            public int getCommentResCount() {
                return commentResCount;
            }

            public String getAddToComment() {
                return addToComment;
            }

            public String getAffixType() {
                return affixType;
            }

            public String getAffix() {
                return affix;
            }

            public String getAffixImgCover() {
                return affixImgCover;
            }

            public String getVideoCover() {
                return videoCover;
            }

            public String getSpuImg() {
                return spuImg;
            }

            public String getSpuName() {
                return spuName;
            }

            public double getPrice() {
                return price;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public float getSpuContent() {
                return spuContent;
            }

            public float getLogisticsContent() {
                return logisticsContent;
            }

            public float getServeContent() {
                return serveContent;
            }
        }
    }
}
