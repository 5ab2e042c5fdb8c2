/*
 * Carries the search page's default word, a list of hot words and a list of hot videos. All three
 * start null, and the setters keep the given lists by reference, so later changes to those lists
 * show through the getters.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

public class SearchPageInfoData implements Serializable {
    String sodefaultword;
    List<String> sohotword;
    List<HomePageVideoInfo> sohotvideo;

    public List<String> getSohotword() {
        return sohotword;
    }
    public void setSohotword(List<String> sohotword) {
        this.sohotword = sohotword;
    }
    public List<HomePageVideoInfo> getSohotvideo() {
        return sohotvideo;
    }
    public void setSohotvideo(List<HomePageVideoInfo> sohotvideo) {
        this.sohotvideo = sohotvideo;
    }
    public String getSodefaultword() {
        return sodefaultword;
    }
    public void setSodefaultword(String sodefaultword) {
        this.sodefaultword = sodefaultword;
    }
}
