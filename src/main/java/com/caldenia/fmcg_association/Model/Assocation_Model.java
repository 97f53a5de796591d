package com.caldenia.fmcg_association.Model;

/**
 * One committee member: name, designation, photo URL, since when and contact number.
 */
public class Assocation_Model {

    String name, desgn, image, since, contact;

    /**
     * Five strings in a row: callers must keep the order name, desgn, image, since, contact.
     */
    public Assocation_Model(String name, String desgn, String image, String since, String contact) {
        this.name = name;
        this.desgn = desgn;
        this.image = image;
        this.since = since;
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public String getDesgn() {
        return desgn;
    }

    public String getImage() {
        return image;
    }

    public String getSince() {
        return since;
    }

    public String getContact() {
        return contact;
    }
}
