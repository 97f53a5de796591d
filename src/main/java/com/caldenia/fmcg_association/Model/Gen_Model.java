/*
 * Mutable holder for six strings: name, againts, date, desc, curr_st and sta_desc. All six are
 * declared on one line, set together in the constructor and then changed one at a time through
 * setters. No field is parsed or checked, so the date stays whatever text was supplied.
 */
package com.caldenia.fmcg_association.Model;

public class Gen_Model {
    String name, againts, date, desc, curr_st, sta_desc;

    /**
     * Takes the six values in the same order as the field declaration. Since every parameter is a
     * String, a misordered call compiles silently and mislabels the data.
     */
    public Gen_Model(String name, String againts, String date, String desc, String curr_st, String sta_desc) {
        this.name = name;
        this.againts = againts;
        this.date = date;
        this.desc = desc;
        this.curr_st = curr_st;
        this.sta_desc = sta_desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgaints() {
        return againts;
    }

    public void setAgaints(String againts) {
        this.againts = againts;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCurr_st() {
        return curr_st;
    }

    public void setCurr_st(String curr_st) {
        this.curr_st = curr_st;
    }

    public String getSta_desc() {
        return sta_desc;
    }

    public void setSta_desc(String sta_desc) {
        this.sta_desc = sta_desc;
    }
}
