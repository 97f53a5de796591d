/*
 * Mutable holder for four strings: brand, extras, area and distribution type. Getters return
 * exactly what the constructor or the matching setter stored, with no conversion or checks.
 */
package com.caldenia.fmcg_association.Model;

public class Member_detail_Model {
    String Brand;
    String extras;
    String Area;
    String Distributio_type;

    /**
     * Parameters map one to one, in order, onto Brand, extras, Area and Distributio_type.
     */
    public Member_detail_Model(String brand, String extras, String area, String distributio_type) {
        Brand = brand;
        this.extras = extras;
        Area = area;
        Distributio_type = distributio_type;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getDistributio_type() {
        return Distributio_type;
    }

    public void setDistributio_type(String distributio_type) {
        Distributio_type = distributio_type;
    }
}
