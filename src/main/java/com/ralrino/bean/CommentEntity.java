/*
 * Serializable comment record with nullable wrapper fields, filled from a JSON object by
 * praseFromJson or copied by clone. praseFromJson reads each key as a string, converts numeric
 * fields to Long, and keeps the previous value when a string is empty. userName and hasFace are
 * never set there. clone builds a new instance and copies all fields across.
 */
package com.ralrino.bean;

import android.text.TextUtils;

import com.ralrino.tool.LogOut;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 评论实体类
 *
 */
public class CommentEntity implements Serializable {

	/**
	 * Kept fixed so serialized instances stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = -237646402992843331L;
    /**
     * 编号
     */
	private Long fid;

    /**
     * 文章编号
     */
    private Long aid;

    /**
     * 文章标题
     */
    private String arcTitle;

    /**
     * 类别编号
     */
    private Long typeId;

    /**
     * 留言内容
     */
    private String msg;

    /**
     * 评分值
     */
    private Long scores;

    /**
     * 来访IP
     */
    private String ip;

    /**
     * 评论时间
     */
    private Long dtime;

    /**
     * 好
     */
    private Long good;

    /**
     * 坏
     */
    private Long bad;

    /**
     * 评论类型
     */
    private String fType;

    /**
     * 用户id
     */
    private Long mid;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 是否有头像
     */
    private Boolean hasFace;

    /**
     * 头像地址
     */
    private String faceUrl;

    /**
     * 用户账号
     */
    private String userId;

    /**
     *性别
     */
    private String sex;
    /**
     * Every field is a String, Long or Boolean, none of which can change, so the shallow copy is
     * independent of the source.
     */
    @Override
	protected CommentEntity clone() throws CloneNotSupportedException {
		CommentEntity entity = new CommentEntity();
		entity.cloneAll(this);
		return entity;
	}
    
    /**
     * Copies into this object, overwriting every field, including ones that are null in the
     * source.
     */
    private void cloneAll(CommentEntity entity){
    	fid = entity.fid;
		aid = entity.aid;
		arcTitle = entity.arcTitle;
		typeId = entity.typeId;
		msg = entity.msg;
		scores = entity.scores;
		ip = entity.ip;
		dtime = entity.dtime;
		good = entity.good;
		bad = entity.bad;
		fType = entity.fType;
		mid = entity.mid;
		userName = entity.userName;
		hasFace = entity.hasFace;
		faceUrl = entity.faceUrl;
		userId = entity.userId;
		sex = entity.sex;
    }

    /**
     * Returns false for null input or any exception, and true otherwise. Fields assigned before a
     * failure keep their new values, so a false result can leave the object partly updated: with
     * id "12" and aid "x", fid becomes 12, then parsing aid throws and false is returned.
     */
    public boolean praseFromJson(JSONObject json){
        boolean result = false;
        if(json != null){
            result = true;
            try{
                String temp = null;

                // getString throws JSONException when a key is missing, so every key read here is
                // required and one absent key stops the rest. A JSON number is accepted and
                // returned as its text.
                temp = json.getString("id");
                // An empty string leaves the field at its previous value rather than clearing it.
                if(!TextUtils.isEmpty(temp)){
                    // Long.parseLong throws NumberFormatException on text such as 12a, which the
                    // catch turns into a false result.
                    this.fid = Long.parseLong(temp);
                }

                temp = json.getString("aid");
                if(!TextUtils.isEmpty(temp)){
                    this.aid = Long.parseLong(temp);
                }

                temp = json.getString("typeid");
                if(!TextUtils.isEmpty(temp)){
                    this.typeId = Long.parseLong(temp);
                }

                temp = json.getString("arctitle");
                if(!TextUtils.isEmpty(temp)){
                    this.arcTitle = temp;
                }

                temp = json.getString("ip");
                if(!TextUtils.isEmpty(temp)){
                    this.ip = temp;
                }

                temp = json.getString("dtime");
                if(!TextUtils.isEmpty(temp)){
                    this.dtime = Long.parseLong(temp);
                }

                temp = json.getString("bad");
                if(!TextUtils.isEmpty(temp)){
                    this.bad = Long.parseLong(temp);
                }

                temp = json.getString("good");
                if(!TextUtils.isEmpty(temp)){
                    this.good = Long.parseLong(temp);
                }

                temp = json.getString("mid");
                if(!TextUtils.isEmpty(temp)){
                    this.mid = Long.parseLong(temp);
                }

                temp = json.getString("ftype");
                if(!TextUtils.isEmpty(temp)){
                    this.fType = temp;
                }

                temp = json.getString("msg");
                if(!TextUtils.isEmpty(temp)){
                    this.msg = temp;
                }

                // face is read first because faceUrl is taken from mface only when face equals
                // "1". With face "0", faceUrl keeps its previous value, and hasFace itself is not
                // set.
                String face = json.getString("face");
                temp = json.getString("userid");
                if(!TextUtils.isEmpty(temp)){
                    this.userId = temp;
                }
                temp = json.getString("mface");
                if("1".equals(face) && !TextUtils.isEmpty(temp)){
                    this.faceUrl = temp;
                }

                // scores follows the same empty-string and Long rules as the ids.
                temp = json.getString("scores");
                if(!TextUtils.isEmpty(temp)){
                    this.scores = Long.parseLong(temp);
                }

                temp = json.getString("sex");
                if(!TextUtils.isEmpty(temp)){
                    this.sex = temp;
                }
            }catch(Exception e){
                // Logs the cause; the result becomes false, but earlier assignments are not
                // undone.
                LogOut.trace("parse feedback error",e);
                result = false;
            }
        }
        return result;
    }

    public Long getFid() {
        return fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    public Long getAid() {
        return aid;
    }

    public void setAid(Long aid) {
        this.aid = aid;
    }

    public String getArcTitle() {
        return arcTitle;
    }

    public void setArcTitle(String arcTitle) {
        this.arcTitle = arcTitle;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Long getScores() {
        return scores;
    }

    public void setScores(Long scores) {
        this.scores = scores;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Long getDtime() {
        return dtime;
    }

    public void setDtime(Long dtime) {
        this.dtime = dtime;
    }

    public Long getGood() {
        return good;
    }

    public void setGood(Long good) {
        this.good = good;
    }

    public Long getBad() {
        return bad;
    }

    public void setBad(Long bad) {
        this.bad = bad;
    }

    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Only set through setHasFace; praseFromJson leaves it untouched.
     */
    public Boolean getHasFace() {
        return hasFace;
    }

    public void setHasFace(Boolean hasFace) {
        this.hasFace = hasFace;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
