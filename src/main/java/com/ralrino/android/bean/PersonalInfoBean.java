/*
 * Carries one user's profile as plain fields with getters and setters. The only derived value is
 * getSexString, which turns the text sex code into a display label. No setter checks or converts
 * its input.
 */
package com.ralrino.android.bean;

import java.io.Serializable;

/**
 * A user's profile as user/info returns it. UserHelper stores it field by field and builds it back
 * from its preferences; OtherProfileDetailActivity receives it as a Serializable extra. sex is
 * "1" man, "0" woman, "-1" unknown (third-party login sends "2" for a woman). sessionkey is the
 * session of the user the answer is for.
 */
public class PersonalInfoBean implements Serializable {

	/**
	 * A fixed id keeps serialized profiles readable after compatible changes to the class;
	 * changing it makes older serialized instances fail to load.
	 */
	private static final long serialVersionUID = 2876021437155306921L;

	/**
	 * The id and the int counts read 0 when never set, while the text fields read null, so callers
	 * must check text fields before use.
	 */
	private int id;
	private String name;
	private String nickname;
	private String icon;
	private String description;
	private String email;
	private String phone;
	/**
	 * Kept as text, so the codes are matched as strings in getSexString.
	 */
	private String sex;
	private String sessionkey;
	private String createtime;
	private String birth;
	private String company;
	private String homepage;
	private String job;
	/**
	 * Points are held as text; nothing here parses them.
	 */
	private String integral;
	private int articlenumber;
	private int attennumber;
	private String city;
	private int corpusnumber;
	private int firendnumber;
	/**
	 * 1 when the signed-in user follows this user.
	 */
	private int isatten;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * The sex as the profile pages show it.
	 */
	public String getSexString() {
		// Compared with the literal first, so a null sex falls through without throwing. For
		// example "1" gives 男, "0" or "2" gives 女, and "-1", null or any other value gives 未知.
		if ("1".equals(sex)) {
			return "男";
		} else if ("0".equals(sex) || "2".equals(sex)) {
			return "女";
		}
		return "未知";
	}

	public String getSessionkey() {
		return sessionkey;
	}

	public void setSessionkey(String sessionkey) {
		this.sessionkey = sessionkey;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public int getArticlenumber() {
		return articlenumber;
	}

	public void setArticlenumber(int articlenumber) {
		this.articlenumber = articlenumber;
	}

	public int getAttennumber() {
		return attennumber;
	}

	public void setAttennumber(int attennumber) {
		this.attennumber = attennumber;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCorpusnumber() {
		return corpusnumber;
	}

	public void setCorpusnumber(int corpusnumber) {
		this.corpusnumber = corpusnumber;
	}

	public int getFirendnumber() {
		return firendnumber;
	}

	public void setFirendnumber(int firendnumber) {
		this.firendnumber = firendnumber;
	}

	public int getIsatten() {
		return isatten;
	}

	/**
	 * Changes only the flag; attennumber and the other counts stay as they were unless set
	 * separately.
	 */
	public void setIsatten(int isatten) {
		this.isatten = isatten;
	}
}
