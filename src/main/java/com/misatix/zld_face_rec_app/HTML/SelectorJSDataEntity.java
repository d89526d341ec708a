/*
 * Bean for a column selector request: a title, a column count and five fixed slots, each a list of
 * strings plus the string to preselect in it, set and read only through getters and setters, with
 * no logic of its own.
 */
package com.misatix.zld_face_rec_app.HTML;

import java.util.List;

/**
 * Multi-column selector request sent by an H5 page: size columns, each with its items and the item selected first.
 */
public class SelectorJSDataEntity {
    private String title;
    /**
     * Nothing here keeps size between 1 and 5 or checks that the first size lists are set.
     */
    private int size;
    /**
     * Lists are stored as given, not copied, so later changes by their owner show through the
     * getter.
     */
    private List<String> firstList;
    /**
     * The selected values are plain strings, not indexes; nothing checks that one occurs in its
     * list.
     */
    private String firstSelected;
    private List<String> secondList;
    private String secondSelected;
    private List<String> thirdList;
    private String thirdSelected;
    private List<String> fourthList;
    private String fourthSelected;
    private List<String> fifthList;
    private String fifthSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<String> getFirstList() {
        return firstList;
    }

    public void setFirstList(List<String> firstList) {
        this.firstList = firstList;
    }

    public String getFirstSelected() {
        return firstSelected;
    }

    public void setFirstSelected(String firstSelected) {
        this.firstSelected = firstSelected;
    }

    public List<String> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<String> secondList) {
        this.secondList = secondList;
    }

    public String getSecondSelected() {
        return secondSelected;
    }

    public void setSecondSelected(String secondSelected) {
        this.secondSelected = secondSelected;
    }

    public List<String> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<String> thirdList) {
        this.thirdList = thirdList;
    }

    public String getThirdSelected() {
        return thirdSelected;
    }

    public void setThirdSelected(String thirdSelected) {
        this.thirdSelected = thirdSelected;
    }

    public List<String> getFourthList() {
        return fourthList;
    }

    public void setFourthList(List<String> fourthList) {
        this.fourthList = fourthList;
    }

    public String getFourthSelected() {
        return fourthSelected;
    }

    public void setFourthSelected(String fourthSelected) {
        this.fourthSelected = fourthSelected;
    }

    public List<String> getFifthList() {
        return fifthList;
    }

    public void setFifthList(List<String> fifthList) {
        this.fifthList = fifthList;
    }

    public String getFifthSelected() {
        return fifthSelected;
    }

    public void setFifthSelected(String fifthSelected) {
        this.fifthSelected = fifthSelected;
    }
}
