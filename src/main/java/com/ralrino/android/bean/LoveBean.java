/*
 * Holds one jifen string, exposed by a getter only.
 */
package com.ralrino.android.bean;

public class LoveBean {

    private String jifen;

    public String getJifen() {
        return jifen;
    }


}
