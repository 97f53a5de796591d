/*
 * Mutable holder for four strings about one circular: name, app, detail and file. Each has a plain
 * getter and setter with no checks, so any field may hold null or an empty string.
 */
package com.caldenia.fmcg_association.Model;

public class Circular_Model_first {

    String C_name;
    String c_file;
    String C_app;
    String C_detail;

    /**
     * The parameter order is name, app, detail, then file, which differs from the field
     * declaration order. All four are Strings, so swapped arguments still compile.
     */
    public Circular_Model_first(String c_name, String c_app, String c_detail, String c_file) {
        C_name = c_name;
        C_app = c_app;
        C_detail = c_detail;
        this.c_file = c_file;
    }

    public String getC_name() {
        return C_name;
    }

    public void setC_name(String c_name) {
        C_name = c_name;
    }

    public String getC_app() {
        return C_app;
    }

    public void setC_app(String c_app) {
        C_app = c_app;
    }

    public String getC_detail() {
        return C_detail;
    }

    public void setC_detail(String c_detail) {
        C_detail = c_detail;
    }

    public String getC_file() {
        return c_file;
    }

    public void setC_file(String c_file) {
        this.c_file = c_file;
    }

}
