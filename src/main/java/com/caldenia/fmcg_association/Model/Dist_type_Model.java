/*
 * Pairs an int id with the string name_dis_ty. It is a plain mutable holder that does no
 * validation, so the name may be null or empty.
 */
package com.caldenia.fmcg_association.Model;

public class Dist_type_Model {
    int id;
    String name_dis_ty;

    public Dist_type_Model(int id, String name_dis_ty) {
        this.id = id;
        this.name_dis_ty = name_dis_ty;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_dis_ty() {
        return name_dis_ty;
    }

    public void setName_dis_ty(String name_dis_ty) {
        this.name_dis_ty = name_dis_ty;
    }
}
