package com.quasalia.ui.account.model;

import java.io.Serializable;

/**
 * The user's shipping address, held in User (stored serialized with it) and in the session. A
 * missing city means no address was set.
 */
public class ShippingAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private String Name;
    private String Phone;
    private String Province;
    private String City;
    private String Area;
    private String Address;
    private String ZipCode;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    @Override
    public String toString() {
        return "ShippingAddress{Name='" + Name + "', Phone='" + Phone + "', Province='" + Province + "', City='" + City
                + "', Area='" + Area + "', Address='" + Address + "', ZipCode='" + ZipCode + "'}";
    }
}
