/*
 * Read-only record for one delivery address: id, recipient name and phone, province, city, county
 * and street names, a detail line, and a default flag. It is Serializable so it can be put into an
 * Intent or Bundle. With no setters, its fields can only be filled by reflection, such as JSON
 * parsing.
 */
package com.zennedor.liaisononline.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String streetName;
    private String address;
    private boolean isDefault;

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

    public String getStreetName() {
        return streetName;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The doubled prefix comes from prepending "is" to the field name isDefault.
     */
    public boolean isIsDefault() {
        return isDefault;
    }
}
