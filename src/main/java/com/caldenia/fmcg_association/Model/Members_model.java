/*
 * Holds one member's seven values as given to the constructor and returns each one unchanged
 * through a getter. No value is validated or trimmed.
 */
package com.caldenia.fmcg_association.Model;

/**
 * One member: id, business name, code, owner name, owner contact, address and brand.
 */
public class Members_model {
    int id;
    String name;
    String code;
    String ownerName;
    /**
     * The contact is kept as a String, so leading zeros or a plus sign survive as given.
     */
    String onwerContact;
    String address;
    String brand;

    /**
     * Six of the seven parameters are strings, so passing the owner name and contact, or the
     * address and brand, in the wrong order is not caught by the compiler.
     */
    public Members_model(int id, String name, String code, String ownerName, String onwerContact, String address, String brand) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.ownerName = ownerName;
        this.onwerContact = onwerContact;
        this.address = address;
        this.brand = brand;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOnwerContact() {
        return onwerContact;
    }

    public String getAddress() {
        return address;
    }

    public String getBrand() {
        return brand;
    }
}
