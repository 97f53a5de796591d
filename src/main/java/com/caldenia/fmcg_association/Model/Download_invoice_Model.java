/*
 * Holds three strings fixed by the constructor. The name and user name come back through getters,
 * and the package-private fields are visible across the package.
 */
package com.caldenia.fmcg_association.Model;

/**
 * One invoice row: name, image and user name.
 */
public class Download_invoice_Model {
    String name;
    String image;
    String use_name;

    public Download_invoice_Model(String name, String image, String use_name) {
        this.name = name;
        this.image = image;
        this.use_name = use_name;
    }

    public String getName() {
        return name;
    }

    public String getUse_name() {
        return use_name;
    }
}
