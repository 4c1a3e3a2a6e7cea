/*
 * Extends ArticleBean with a praise flag and a registration type. getStringSystype turns the type
 * into a Chinese display label.
 */
package com.ralrino.android.bean;

public class CmsinfosBean extends ArticleBean {

    private static final long serialVersionUID = 1L;
    private int isPraise;
    /**
     * Defaults to 0 and has no setter declared, so getStringSystype returns the
     * regular-registration label unless the field is filled elsewhere.
     */
    private int systype = 0;

    public CmsinfosBean(String title, String content) {
        super(title, content);
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getSystype() {
        return systype;
    }

    public String getStringSystype() {
        String strType = "";
        switch (systype) {
        case 0:
            strType = "普通注册";
            break;
        case 1:
            strType = "注册认证";
            break;
        case 2:
            strType = "企业";
            break;
        // Any value other than 0, 1 or 2, such as 5, leaves strType at its initial empty string.
        default:
            break;
        }

        return strType;
    }


}
