/*
 * Holds one search string, given through the constructor or the setter and read back through the
 * getter.
 */
package com.dralano.vehicleinfo.model;

public class SearchData {

    String str_search;

    public String getStr_search() {
        return str_search;
    }

    public void setStr_search(String str_search) {
        this.str_search = str_search;
    }

    public SearchData(String str_search){
        this.str_search = str_search;
    }
}
