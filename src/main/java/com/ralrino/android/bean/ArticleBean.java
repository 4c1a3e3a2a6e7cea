/*
 * Serializable data holder for one article. It keeps display text, author data, counters and
 * links, each behind a getter and setter. Only the title and content are set at construction.
 * Every other field starts at its Java default (null, 0 or false) until a setter assigns it, so
 * readers must handle null strings and zero counts.
 */
package com.ralrino.android.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable{
    /**
     * Numeric article id; stays 0 until setId is called.
     */
    private int id;
    private String title;
    private String channels;
    private String subtitle;
    private String description;
    private String headpic;
    private String addtime;
    /**
     * Author id as an int, paired with the display name in byusername.
     */
    private int byuser;
    private String byusername;
    private int forwardnumber;
    private String displayType;
    /**
     * Held as a String, unlike forwardnumber and praisenumber, so callers must parse it before
     * doing arithmetic.
     */
    private String commentnumber;
    private boolean isread = false; //是否已读
    private int praisenumber;
    /**
     * External link. Like phoneUrl and icon, it stays null unless set, so check it before use.
     */
    private String outlink;
    private String icon;
    private String content;  
    private String phoneUrl;

    /**
     * The only constructor declared, so every instance and every subclass must pass a title and
     * content. Either may be null, since they are stored without checks.
     */
    public ArticleBean(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getChannels() {
        return channels;
    }
    public void setChannels(String channels) {
        this.channels = channels;
    }
    public String getSubtitle() {
        return subtitle;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getHeadpic() {
        return headpic;
    }
    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }
    public String getAddtime() {
        return addtime;
    }
    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
    public int getByuser() {
        return byuser;
    }
    public void setByuser(int byuser) {
        this.byuser = byuser;
    }
    public String getByusername() {
        return byusername;
    }
    public void setByusername(String byusername) {
        this.byusername = byusername;
    }
    public int getForwardnumber() {
        return forwardnumber;
    }
    public void setForwardnumber(int forwardnumber) {
        this.forwardnumber = forwardnumber;
    }
    public String getDisplayType() {
        return displayType;
    }
    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }
    public String getCommentnumber() {
        return commentnumber;
    }
    public void setCommentnumber(String commentnumber) {
        this.commentnumber = commentnumber;
    }
    /**
     * Getter name follows the JavaBean "is" plus field-name pattern for boolean fields, giving
     * isIsread for the field isread.
     */
    public boolean isIsread() {
        return isread;
    }
    public void setIsread(boolean isread) {
        this.isread = isread;
    }
    public int getPraisenumber() {
        return praisenumber;
    }
    public void setPraisenumber(int praisenumber) {
        this.praisenumber = praisenumber;
    }
    
    public String getOutlink() {
        return outlink;
    }
    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getPhoneUrl() {
        return phoneUrl;
    }
    public void setPhoneUrl(String phoneUrl) {
        this.phoneUrl = phoneUrl;
    }


}
