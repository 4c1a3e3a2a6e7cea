/*
 * Keeps the signed-in user's profile in one private SharedPreferences file and gives each field a
 * getter and a setter. The static preferences field is assigned only by the private constructor,
 * which getInstance runs once, so the first Context passed decides the file handle used from then
 * on. Most string values go through MD5Tools.encode when written and MD5Tools.decode when read,
 * while ChanelID, Integral and the counters are stored as given. Login state is derived from the
 * stored user id, and getPersonalInfo and setPersonalInfo copy the profile to and from a
 * PersonalInfoBean field by field.
 */
package com.ralrino.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralrino.android.LoginActivity;
import com.ralrino.android.bean.PersonalInfoBean;

/**
 * 用户本地信息工具
 */
public class UserHelper
{
	/**
	 * 单例对象
	 */
	private static UserHelper userHelper = null;
	/**
	 * 共享首选项对象
	 */
	private static SharedPreferences preferences = null;
	
	/**
	 * Name of the preferences file that holds every key below, which is the whole set loginOut
	 * clears.
	 */
	private static String USER = "USER";

	private UserHelper(Context context)
	{
		preferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
	}

	/**
	 * The first call creates the instance, and later calls return that same object whatever
	 * context they pass.
	 */
	public static UserHelper getInstance(Context context)
	{
		if (userHelper == null)
		{
			userHelper = new UserHelper(context);
		}

		return userHelper;
	}

	/**
	 * 判断是否登录
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context)
	{
		return getInstance(context).isLogin();
	}
	
	/**
	 * 只返回登录状态，若返回false，则同时重定位到LoginActivity
	 * @param context
	 * @return
	 */
	public static boolean getLoginStateWithActivityRedirectWhenUnLogin(Context context){
		// Checks once and, when not signed in, opens the login screen before returning false, so a
		// caller can just stop on false.
		boolean isLogin = isLogin(context);
		if (!isLogin)
		{
			gotoLoginActivity(context);
		}
		return isLogin;
	}
	
	/**
	 * 启动登陆授权页面
	 * @param context 
	 */
	private static void gotoLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// An Activity is started for a result with request code 1, so its onActivityResult sees
		// the login outcome; any other Context uses plain startActivity and gets no result back.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 判断是否登录
	 * @return 是否登录 true/false
	 */
	public boolean isLogin()
	{
		// Signed in means a stored id other than 0; a missing key, a cleared file or a value
		// Utils.isNum rejects all read as 0, so false.
		return getUserId() != 0;
	}

	/**
	 * 退出登录
	 */
	public void loginOut()
	{
		// Clears every key in the file, not only the id, so the profile, session and counters all
		// fall back to their defaults; commit writes synchronously.
		preferences.edit().clear().commit();
	}

	/**
	 * 获取用户ID
	 * @return 用户ID
	 */
	public int getUserId()
	{
		// The default is the encoded form of "0", so a missing key goes through the same decode
		// step as a stored id.
		String userId = MD5Tools.decode(preferences.getString("UserId", MD5Tools.encode("0")));

		// Parsed as a double and then truncated, so "12.0" gives 12. Anything Utils.isNum rejects
		// gives 0.
		return Utils.isNum(userId) ? (int) Double.parseDouble(userId) : 0;
	}

	/**
	 * 设置用户ID
	 * @param userId 用户ID
	 */
	public void setUserId(String userId)
	{
		// Only the empty string is skipped, which keeps the previous value; the desc, avatar,
		// nickname, sex, session and token-expiry setters use the same rule.
		if (!"".equals(userId))
		{
			preferences.edit().putString("UserId", MD5Tools.encode(userId)).commit();
		}
	}

	/**
	 * 用户口号
	 * @return 用户口号
	 */
	public String getUserDesc()
	{
		return MD5Tools.decode(preferences.getString("UserDesc", ""));
	}

	/**
	 * 用户口号
	 * @param userDesc 用户口号
	 */
	public void setUserDesc(String userDesc)
	{
		if (!"".equals(userDesc))
		{
			preferences.edit().putString("UserDesc", MD5Tools.encode(userDesc)).commit();
		}
	}
	
	/**
	 * 头像地址
	 * @return figureurl
	 */
	public String getFigureurl()
	{
		return MD5Tools.decode(preferences.getString("figureurl", ""));
	}

	/**
	 * 头像地址
	 * @param figureurl
	 */
	public void setFigureurl(String figureurl)
	{
		if (!"".equals(figureurl))
		{
			preferences.edit().putString("figureurl", MD5Tools.encode(figureurl)).commit();
		}
	}
	
	/**
	 * 昵称
	 * @return nickName
	 */
	public String getNickname()
	{
		return MD5Tools.decode(preferences.getString("nickname", ""));
	}

	/**
	 * 昵称
	 * @param nickname
	 */
	public void setNickname(String nickname)
	{
		if (!"".equals(nickname))
		{
			preferences.edit().putString("nickname", MD5Tools.encode(nickname)).commit();
		}
	}
	
	/**
	 * 性别
	 * @return sex
	 */
	public String getSex()
	{
		return MD5Tools.decode(preferences.getString("sex", ""));
	}

	/**
	 * 性别
	 * @param sex
	 */
	public void setSex(String sex)
	{
		if (!"".equals(sex))
		{
			preferences.edit().putString("sex", MD5Tools.encode(sex)).commit();
		}
	}

	/**
	 * 会话
	 * @return session
	 */
	public String getSession()
	{
		// As with the user id, the fallback when nothing was stored is the encoded "0".
		return MD5Tools.decode(preferences.getString("session", MD5Tools.encode("0")));
	}

	/**
	 * 会话
	 * @param session
	 */
	public void setSession(String session)
	{
		if (!"".equals(session))
		{
			preferences.edit().putString("session", MD5Tools.encode(session)).commit();
		}
	}
	
	/**
	 * 频道ID
	 */
	public String[] getChannelIds()
	{
		String ids = MD5Tools.decode(preferences.getString("ChannelIds", ""));

		// Split on commas, so a stored "3,7" gives {"3","7"}; when Utils.isEmpty accepts the
		// decoded string the result is null, not an empty array, so callers must check for null.
		return Utils.isEmpty(ids) ? null : ids.split(",");
	}
	
	/**
	 * 频道ID，以逗号分隔保存
	 */
	public void setChannelIds(String[] array)
	{
		// Joins with commas and no trailing separator, so {"3","7"} gives "3,7".
		if (array != null && array.length > 0)
		{
			String ids = "";
			for (int i = 0; i < array.length; i++)
			{
				if(i == array.length - 1){
					ids += array[i];
				} else {
					ids += array[i] + ",";
				}
			}
			preferences.edit().putString("ChannelIds", MD5Tools.encode(ids)).commit();
		}
		else
		{
			// A null or empty array overwrites the old list with the encoded empty string rather
			// than leaving it.
			preferences.edit().putString("ChannelIds", MD5Tools.encode("")).commit();
		}
	}
	
	/**
	 * 令牌过期时间
	 */
	public String getUserTokenExpires()
	{
		return MD5Tools.decode(preferences.getString("TokenExpires", ""));
	}

	/**
	 * 令牌过期时间
	 */
	public void setUserTokenExpires(String TokenExpires)
	{
		if (!"".equals(TokenExpires))
		{
			preferences.edit().putString("TokenExpires", MD5Tools.encode(TokenExpires)).commit();
		}
	}

	/**
	 * 用户电话
	 * @return 用户电话
	 */
	public String getUserPhone()
	{
		return MD5Tools.decode(preferences.getString("PhoneNum", ""));
	}

	/**
	 * 用户电话
	 * @param userPhoneNum
	 */
	public void setUserPhone(String userPhoneNum)
	{
		// Here only null is skipped and an empty string is stored, which clears the phone; the
		// email and user name setters follow the same rule.
		if (userPhoneNum != null)
			preferences.edit().putString("PhoneNum", MD5Tools.encode(userPhoneNum)).commit();
	}

	/**
	 * 用户邮箱
	 * @return
	 */
	public String getUserEmail()
	{
		return MD5Tools.decode(preferences.getString("Email", ""));
	}

	/**
	 * 用户邮箱
	 * @param email 用户邮箱
	 */
	public void setUserEmail(String email)
	{
		if (email != null)
			preferences.edit().putString("Email", MD5Tools.encode(email)).commit();
	}

	/**
	 * 用户名
	 * @return 用户名
	 */
	public String getUserName()
	{
		return MD5Tools.decode(preferences.getString("UserName", ""));
	}

	/**
	 * 用户名
	 * @param userName 用户名
	 */
	public void setUserName(String userName)
	{
		if (userName != null)
			preferences.edit().putString("UserName", MD5Tools.encode(userName)).commit();
	}

	/**
	 * 频道ID
	 * @param ChanelID
	 */
	public void setChanelID(String ChanelID)
	{
		// Stored and read without MD5Tools, under a key separate from ChannelIds.
		preferences.edit().putString("ChanelID", ChanelID).commit();
	}
	
	/**
	 * 频道ID
	 * @return
	 */
	public String getChanelID()
	{
		return preferences.getString("ChanelID", "");
	}
	
	/**
	 * 创建时间
	 * @return
	 */
	public String getCreateTime()
	{
		return MD5Tools.decode(preferences.getString("CreateTime", ""));
	}

	/**
	 * 创建时间
	 * @param createTime
	 */
	public void setCreateTime(String createTime)
	{
		// Null is written as the encoded empty string, so passing null clears the field; the
		// birth, company, home page, job and city setters do the same.
		if (createTime != null)
			preferences.edit().putString("CreateTime", MD5Tools.encode(createTime)).commit();
		else
			preferences.edit().putString("CreateTime", MD5Tools.encode("")).commit();
	}
	
	/**
	 * 生日
	 * @return
	 */
	public String getBirth()
	{
		return MD5Tools.decode(preferences.getString("Birth", ""));
	}

	/**
	 * 生日
	 * @param birth
	 */
	public void setBirth(String birth)
	{
		if (birth != null)
			preferences.edit().putString("Birth", MD5Tools.encode(birth)).commit();
		else
			preferences.edit().putString("Birth", MD5Tools.encode("")).commit();
	}
	
	/**
	 * 公司
	 * @return
	 */
	public String getCompanyName()
	{
		return MD5Tools.decode(preferences.getString("CompanyName", ""));
	}

	/**
	 * 公司
	 * @param companyName
	 */
	public void setCompanyName(String companyName)
	{
		if (companyName != null)
			preferences.edit().putString("CompanyName", MD5Tools.encode(companyName)).commit();
		else
			preferences.edit().putString("CompanyName", MD5Tools.encode("")).commit();
	}
	
	/**
	 * 个人主页
	 * @return
	 */
	public String getUserHomePage()
	{
		return MD5Tools.decode(preferences.getString("UserHomePage", ""));
	}
	
	/**
	 * 个人主页
	 * @param userHomePage
	 */
	public void setUserHomePage(String userHomePage)
	{
		if (userHomePage != null)
			preferences.edit().putString("UserHomePage", MD5Tools.encode(userHomePage)).commit();
		else
			preferences.edit().putString("UserHomePage", MD5Tools.encode("")).commit();
	}
	
	/**
	 * 职位
	 * @return
	 */
	public String getJob()
	{
		return MD5Tools.decode(preferences.getString("UserJob", ""));
	}
	
	/**
	 * 职位
	 * @param userJob
	 */
	public void setJob(String userJob)
	{
		if (userJob != null)
			preferences.edit().putString("UserJob", MD5Tools.encode(userJob)).commit();
		else
			preferences.edit().putString("UserJob", MD5Tools.encode("")).commit();
	}
	
	/**
	 * 积分
	 * @return
	 */
	public String getIntegral()
	{
		// Kept as a raw string, "0" when never set.
		return preferences.getString("Integral", "0");
	}
	
	/**
	 * 积分
	 * @param Integral
	 */
	public void setIntegral(String Integral)
	{
		// Only values Utils.isNum accepts, other than "0" itself, are stored as given; anything
		// else is replaced by "0".
		if (Utils.isNum(Integral) && !"0".equals(Integral))
			preferences.edit().putString("Integral", Integral).commit();
		else
			preferences.edit().putString("Integral", "0").commit();
	}
	
	/**
	 * 文章数量
	 * @return
	 */
	public int getArticlenumber()
	{
		return preferences.getInt("Articlenumber", 0);
	}

	
	/**
	 * 文章数量
	 * @param Articlenumber
	 */
	public void setArticlenumber(int Articlenumber)
	{
		// Negative counts are clamped, so -3 stores 0; the attention, corpus and friend counters
		// use the same rule.
		if (Articlenumber >= 0)
			preferences.edit().putInt("Articlenumber", Articlenumber).commit();
		else
			preferences.edit().putInt("Articlenumber", 0).commit();
	}
	
	/**
	 * 关注数量
	 * @return
	 */
	public int getAttennumber()
	{
		return preferences.getInt("Attennumber", 0);
	}
	
	/**
	 * 关注数量
	 * @param Attennumber
	 */
	public void setAttennumber(int Attennumber)
	{
		if (Attennumber >= 0)
			preferences.edit().putInt("Attennumber", Attennumber).commit();
		else
			preferences.edit().putInt("Attennumber", 0).commit();
	}

	/**
	 * 个人城市
	 * @return
	 */
	public String getCity()
	{
		return MD5Tools.decode(preferences.getString("City", ""));
	}

	
	/**
	 * 个人城市
	 * @param City
	 */
	public void setCity(String City)
	{
		if (City != null)
			preferences.edit().putString("City", MD5Tools.encode(City)).commit();
		else
			preferences.edit().putString("City", MD5Tools.encode("")).commit();
	}

	/**
	 * 数据数量
	 * @return
	 */
	
	public int getCorpusnumber()
	{
		return preferences.getInt("Corpusnumber", 0);
	}

	
	/**
	 * 数据数量
	 * @param Corpusnumber
	 */
	public void setCorpusnumber(int Corpusnumber)
	{
		if (Corpusnumber >= 0)
			preferences.edit().putInt("Corpusnumber", Corpusnumber).commit();
		else
			preferences.edit().putInt("Corpusnumber", 0).commit();
	}
	
	/**
	 * 个人好友数量
	 * @return
	 */
	public int getFirendnumber()
	{
		return preferences.getInt("Firendnumber", 0);
	}

	
	/**
	 * 个人好友数量
	 * @param firendnumber
	 */
	public void setFirendnumber(int firendnumber)
	{
		if (firendnumber >= 0)
			preferences.edit().putInt("Firendnumber", firendnumber).commit();
		else
			preferences.edit().putInt("Firendnumber", 0).commit();
	}

	/**
	 * 获取用户信息
	 * @return PersonalInfoBean
	 */
	public PersonalInfoBean getPersonalInfo()
	{
		// Builds a new bean from the stored values on each call; TokenExpires, ChannelIds and
		// ChanelID are not part of it.
		PersonalInfoBean bean = new PersonalInfoBean();
		bean.setId(getUserId());//用户id
		bean.setName(getUserName());
		bean.setNickname(getNickname());
		bean.setIcon(getFigureurl());
		bean.setDescription(getUserDesc());
		bean.setEmail(getUserEmail());//获取用户邮箱
		bean.setPhone(getUserPhone());
		bean.setSex(getSex());
		bean.setSessionkey(getSession());
		bean.setCreatetime(getCreateTime());//创建时间
		bean.setBirth(getBirth());//生日
		bean.setCompany(getCompanyName());//获取公司
		bean.setHomepage(getUserHomePage());//个人主页
		bean.setJob(getJob());//职位
		bean.setIntegral(getIntegral());//积分
		bean.setArticlenumber(getArticlenumber());//文章数量
		bean.setAttennumber(getAttennumber());//关注数量
		bean.setCity(getCity());//个人城市
		bean.setCorpusnumber(getCorpusnumber());//数据数量
		bean.setFirendnumber(getFirendnumber());//个人好友数量
		return bean;
	}

	/**
	 * 设置用户信息
	 * @param bean
	 */
	public void setPersonalInfo(PersonalInfoBean bean)
	{
		// Concatenating with "" turns id 0 into "0", which is not empty and so is stored, after
		// which isLogin returns false.
		setUserId(bean.getId() + "");
		// Each field goes through its own setter, so the rules above decide which old values
		// survive; for example an empty nickname in the bean leaves the previous nickname in
		// place.
		setUserName(bean.getName());
		setNickname(bean.getNickname());
		setFigureurl(bean.getIcon());
		setUserDesc(bean.getDescription());
		setUserEmail(bean.getEmail());
		setUserPhone(bean.getPhone());
		setSex(bean.getSex());
		setSession(bean.getSessionkey());
		setCreateTime(bean.getCreatetime());
		setBirth(bean.getBirth());
		setCompanyName(bean.getCompany());
		setUserHomePage(bean.getHomepage());
		setJob(bean.getJob());
		setIntegral(bean.getIntegral());
		setArticlenumber(bean.getArticlenumber());
		setAttennumber(bean.getAttennumber());
		setCity(bean.getCity());
		setCorpusnumber(bean.getCorpusnumber());
		setFirendnumber(bean.getFirendnumber());
	}
}
