/*
 * Wraps a list of strings and serializes it with Gson as a textList field.
 */
package com.selnora.carrier.utils.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

public class StringListBean {

    public ArrayList<String> textList;

    /**
     * Builds a new one-element list, so even a null text gives a list of size 1.
     */
    public StringListBean(String text){
        this.textList = new ArrayList<>();
        this.textList.add(text);
    }

    public StringListBean(ArrayList<String> textList){
        // Keeps the caller's list itself, so later changes to it appear in toJson output.
        this.textList = textList;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }

}
