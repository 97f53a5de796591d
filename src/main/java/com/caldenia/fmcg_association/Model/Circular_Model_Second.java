/*
 * Holds one informative circular's four strings, which the constructor sets once and the getters
 * read.
 */
package com.caldenia.fmcg_association.Model;

/**
 * One informative circular: name, date, detail and file url.
 */
public class Circular_Model_Second {

    String C_name;
    String c_url;
    String C_date;
    String C_detail;

    /**
     * Arguments arrive as name, date, detail and url, which differs from the field order, and the
     * fragment passes the file value last.
     */
    public Circular_Model_Second(String c_name, String c_date, String c_detail, String c_url) {
        C_name = c_name;
        C_date = c_date;
        C_detail = c_detail;
        this.c_url = c_url;
    }

    public String getC_name() {
        return C_name;
    }

    public String getC_date() {
        return C_date;
    }

    public String getC_detail() {
        return C_detail;
    }

    public String getC_url() {
        return c_url;
    }
}
