/*
 * Holds an order preview response. The data object carries description strings, a chosen address
 * and a list of addresses, pick-up merchants, per-merchant cart groups, money totals, invoice
 * details, ticket entries and integral settings. Cart groups nest product-type groups, which in
 * turn nest product lines. Apart from the setters on CartClearingTypeVosBean and
 * TicketCartVosBean, nothing here assigns a field, so the tree can only be filled by reflective
 * field access, and absent entries keep Java defaults. The Serializable nested classes are static,
 * so they hold no reference to PreviewOrderEntity and can be serialized on their own.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;
import java.util.List;

public class PreviewOrderEntity {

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

        private String communityDescription;
        private String expressDescription;
        private String immediatelyDescription;
        private String logisticsDescription;
        private String normalExpressDescription;
        private String normalLogisticsDescription;
        private String onlineServiceDescription;
        private String dtdServiceDescription;
        /**
         * The single shippingAddress and the shippingAddresses list share a type, but nothing here
         * links them, so the single address need not be an element of the list.
         */
        private ShippingAddressesBean shippingAddress;
        private List<ShippingAddressesBean> shippingAddresses;
        /**
         * Each list is null, not empty, when the input lacks it. The getters hand back these same
         * list objects, so a caller that edits one edits this entity.
         */
        private List<MerchantPickUpCartVosBean> merchantPickUpCartVos;
        private List<CartClearingMerchantVosBean> cartClearingMerchantVos;
        /**
         * Money fields mix types: payMoney, allFreightMoney, downPaymentMoney and finalPayment are
         * float, while the rest are double. Adding them widens the floats (0.1f becomes
         * 0.10000000149011612), so a mixed total can differ in its last digits from the same sum
         * done only in double.
         */
        private float payMoney;
        private double allSpuMoney;
        private float allFreightMoney;
        private double allMoneyOffMoney;
        private double ticketPrice;
        private float downPaymentMoney;
        private float finalPayment;
        /**
         * Booleans default to false when absent, so a missing canDownPayment reads the same as an
         * explicit false.
         */
        private boolean canDownPayment;
        /**
         * Exposed through getCanMakeOutAnInvoice(), with a get prefix, unlike the is-prefixed
         * getters of the other booleans here.
         */
        private boolean canMakeOutAnInvoice;
        /**
         * Both invoice objects are null when absent. Their classes are Serializable, so they can
         * be stored apart from this response.
         */
        private InvoiceMajor invoiceMajor;
        private InvoiceCartVo invoiceCartVo;
        private List<TicketCartVosBean> ticketCartVos;
        private boolean canUseIntegral;
        private boolean useIntegral;
        /**
         * userIntegral and integralSill are ints that read 0 when absent, and nothing in this
         * class compares them.
         */
        private int userIntegral;
        private int integralSill;

        public String getCommunityDescription() {
            return communityDescription;
        }

        public String getExpressDescription() {
            return expressDescription;
        }

        public String getImmediatelyDescription() {
            return immediatelyDescription;
        }

        public String getLogisticsDescription() {
            return logisticsDescription;
        }

        public String getNormalExpressDescription() {
            return normalExpressDescription;
        }

        public String getNormalLogisticsDescription() {
            return normalLogisticsDescription;
        }

        public String getOnlineServiceDescription() {
            return onlineServiceDescription;
        }

        public String getDtdServiceDescription() {
            return dtdServiceDescription;
        }

        public ShippingAddressesBean getShippingAddress() {
            return shippingAddress;
        }

        public List<ShippingAddressesBean> getShippingAddresses() {
            return shippingAddresses;
        }

        public List<MerchantPickUpCartVosBean> getMerchantPickUpCartVos() {
            return merchantPickUpCartVos;
        }

        public List<CartClearingMerchantVosBean> getCartClearingMerchantVos() {
            return cartClearingMerchantVos;
        }

        public float getPayMoney() {
            return payMoney;
        }

        public double getAllSpuMoney() {
            return allSpuMoney;
        }

        public float getAllFreightMoney() {
            return allFreightMoney;
        }

        public double getAllMoneyOffMoney() {
            return allMoneyOffMoney;
        }

        public double getTicketPrice() {
            return ticketPrice;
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

        public boolean getCanMakeOutAnInvoice() {
            return canMakeOutAnInvoice;
        }

        public InvoiceMajor getInvoiceMajor() {
            return invoiceMajor;
        }

        public InvoiceCartVo getInvoiceCartVo() {
            return invoiceCartVo;
        }

        public List<TicketCartVosBean> getTicketCartVos() {
            return ticketCartVos;
        }

        public boolean isCanUseIntegral() {
            return canUseIntegral;
        }

        public boolean isUseIntegral() {
            return useIntegral;
        }

        public int getUserIntegral() {
            return userIntegral;
        }

        public int getIntegralSill() {
            return integralSill;
        }

        /**
         * One address type serves both the single address and the address list. Every field is a
         * String, phone included.
         */
        public static class ShippingAddressesBean {

            private String id;
            private String name;
            private String phone;
            private String provinceName;
            private String cityName;
            private String countyName;
            private String address;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCountyName() {
                return countyName;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * Id, name and address of one entry in merchantPickUpCartVos, read-only.
         */
        public static class MerchantPickUpCartVosBean {

            private String id;
            private String name;
            private String address;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * One merchant group of the cart, holding merchant data, a freight price, the chosen
         * freightWay, the list of freightWays and its product-type groups.
         */
        public static class CartClearingMerchantVosBean {

            private String id;
            private String name;
            private String level;
            private String businessType;
            private double freightPrice;
            private String freightWay;
            /**
             * freightWay is a single String and freightWays a list of Strings. Nothing here checks
             * that the first appears in the second.
             */
            private List<String> freightWays;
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

            public String getBusinessType() {
                return businessType;
            }

            public double getFreightPrice() {
                return freightPrice;
            }

            public String getFreightWay() {
                return freightWay;
            }

            public List<String> getFreightWays() {
                return freightWays;
            }

            public List<CartClearingTypeVosBean> getCartClearingTypeVos() {
                return cartClearingTypeVos;
            }

            /**
             * Product-type group within a merchant. level and shopName have setters and can change
             * after the tree is filled, while freightName, the price and the lines cannot. It is
             * Serializable with no declared serialVersionUID, so the runtime derives one from the
             * class shape; adding or removing fields makes earlier serialized copies unreadable.
             */
            public static class CartClearingTypeVosBean implements Serializable {

                private String freightName;
                private double spuTypeFreightPrice;
                private String level;
                private String shopName;
                /**
                 * Each element is Serializable, but serializing the group also needs this List
                 * object itself to be serializable, and that depends on whatever filled the field.
                 */
                private List<CartClearingSpuVosBean> cartClearingSpuVos;

                public String getFreightName() {
                    return freightName;
                }

                public double getSpuTypeFreightPrice() {
                    return spuTypeFreightPrice;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public List<CartClearingSpuVosBean> getCartClearingSpuVos() {
                    return cartClearingSpuVos;
                }

                /**
                 * One product line with ids, name, image, a spec string, a double apiPrice and an
                 * int num. No line total is stored: apiPrice 12.5 with num 3 gives 37.5 only if a
                 * caller multiplies them.
                 */
                public static class CartClearingSpuVosBean implements Serializable {

                    private String spuId;
                    private String skuId;
                    private String spuName;
                    private String imgCover;
                    /**
                     * Kept as a raw String; this class does not parse its contents.
                     */
                    private String speJsonValue;
                    private double apiPrice;
                    private int num;
                    private String merchantGiveSpuName;
                    /**
                     * The three merchantGive fields are separate Strings, and each may be null
                     * independently of the others.
                     */
                    private String merchantGiveSpuId;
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

                    public String getMerchantGiveSpuName() {
                        return merchantGiveSpuName;
                    }

                    public String getMerchantGiveSpuId() {
                        return merchantGiveSpuId;
                    }

                    public String getMerchantGiveSkuId() {
                        return merchantGiveSkuId;
                    }
                }
            }
        }

        /**
         * Invoice company record. audit is an int that reads 0 when absent, and the rest are plain
         * Strings. Serializable with a runtime-derived serialVersionUID.
         */
        public static class InvoiceMajor implements Serializable {

            private String id;
            private int audit;
            private String comName;
            private String comDiscern;
            private String registerAddress;
            private String registerPhone;
            private String depositBank;
            private String bankAccount;

            public String getId() {
                return id;
            }

            public int getAudit() {
                return audit;
            }

            public String getComName() {
                return comName;
            }

            public String getComDiscern() {
                return comDiscern;
            }

            public String getRegisterAddress() {
                return registerAddress;
            }

            public String getRegisterPhone() {
                return registerPhone;
            }

            public String getDepositBank() {
                return depositBank;
            }

            public String getBankAccount() {
                return bankAccount;
            }
        }

        /**
         * Five Strings, each null when absent. Serializable, so it can be kept apart from the
         * preview.
         */
        public static class InvoiceCartVo implements Serializable {

            private String invoiceLogName;
            private String invoiceLogPhone;
            private String invoiceLogAddress;
            private String invoiceLogComName;
            private String invoiceLogComDiscern;

            public String getInvoiceLogName() {
                return invoiceLogName;
            }

            public String getInvoiceLogPhone() {
                return invoiceLogPhone;
            }

            public String getInvoiceLogAddress() {
                return invoiceLogAddress;
            }

            public String getInvoiceLogComName() {
                return invoiceLogComName;
            }

            public String getInvoiceLogComDiscern() {
                return invoiceLogComDiscern;
            }
        }

        /**
         * Ticket entry with two double amounts, a list of spuIds and two flags that stay mutable
         * through setters.
         */
        public static class TicketCartVosBean {

            private String id;
            private String name;
            private String ticketTypeStr;
            private String pastDue;
            /**
             * denomination and sill are doubles, and nothing here compares them or applies them to
             * a total.
             */
            private double denomination;
            private double sill;
            private String merchantName;
            private String merchantLevel;
            private String color;
            /**
             * Null when absent, so a missing list and an empty list are different states to a
             * caller.
             */
            private List<String> spuIds;
            /**
             * Both isIsPickUp() and isPickUp() read this one field and so always agree.
             * setIsPickUp() is the only writer here.
             */
            private boolean isPickUp;
            private boolean canOverlay;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTicketTypeStr() {
                return ticketTypeStr;
            }

            public String getPastDue() {
                return pastDue;
            }

            public double getDenomination() {
                return denomination;
            }

            public double getSill() {
                return sill;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantLevel() {
                return merchantLevel;
            }

            public String getColor() {
                return color;
            }

            public List<String> getSpuIds() {
                return spuIds;
            }

            public boolean isIsPickUp() {
                return isPickUp;
            }

            public boolean isPickUp() {
                return isPickUp;
            }

            public void setIsPickUp(boolean isPickUp) {
                this.isPickUp = isPickUp;
            }

            public boolean isCanOverlay() {
                return canOverlay;
            }

            public void setCanOverlay(boolean canOverlay) {
                this.canOverlay = canOverlay;
            }
        }
    }
}
