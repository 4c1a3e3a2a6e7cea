/*
 * Static helpers used across the app: view setup, a reused toast, string checks (regex, Luhn card
 * check, phone and email patterns), formatting (colored spans, card grouping, relative time,
 * simple interest) and hashing. Others read package data (version, channel meta-data, phone
 * number, cache dir), draw bitmaps (rounded clipping, blur) or log analytics events. Two static
 * caches, the toast with its TextView and the computed image width, persist across calls.
 */
package com.ralrino.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.android.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class Apputils {
	/**
	 * A cache for getImageW: 0 means not yet computed, and after the first call the value never
	 * changes.
	 */
	private static int imagew = 0;
	/**
	 * One toast and its TextView are shared by all showMyToast calls. They keep the context passed
	 * on the first call.
	 */
	private static Toast toast;
	private static TextView textView;
	public static final boolean isAnalogData=true;
	/**
	 * 
	 *提示图片+文字  封装画面imte
	 */
	public static void setInitIntemView(View view,int txtresouce,int image ,boolean ishidin){
		TextView textView=(TextView)view.findViewById(R.id.txt);
		Context context=view.getContext();
		textView.setText(context.getString(txtresouce));
		ImageView imView=(ImageView)view.findViewById(R.id.image);
		imView.setImageResource(image);
		if(ishidin){
			view.findViewById(R.id.div).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 自定义Toast 样式
	 * @param msg
	 * @param context
	 */
	public static void showMyToast(String msg,Context context){
		// The first call builds the view. Later calls only swap the text and show again, so rapid
		// messages replace each other instead of queuing.
		if(toast==null){
		   toast=  new Toast(context);
		   toast.setDuration(Toast.LENGTH_SHORT);
		   textView= new TextView(context);
		   textView.setBackgroundResource(android.R.drawable.toast_frame);
		   textView.setText(msg);
		   textView.setTextColor(Color.WHITE);
		   toast.setView(textView);
		   toast.show();
		}else{
	       textView.setText(msg);
		   toast.show();
		}
	}
    public static void hideMyToast(){
    	if(toast!=null){
    		toast.cancel();
    	}
    }
	
	/**
	 * Uses matches(), so the whole string must fit regx, not just a part of it.
	 */
	public static boolean identity(String str, String regx) {
		Pattern pattern = Pattern.compile(regx);
		return pattern.matcher(str).matches();
	}
    
	/**
	 * Only null and "" count as empty, so a string of spaces returns false.
	 */
	public static boolean isEmptyAndBlanSpace(String str){
		return str==null || "".equals(str);
	}
	/**
	 * 
	 * @param txt
	 * 			需设置的完整字符串
	 * @param colro
	 * 			设置前一段字符串的 颜色
	 * @param clorStr
	 * 			改过颜色的截止字符串</br>
	 * @param colro2
	 * 			后一半的颜色
	 * @return
	 */
	public static SpannableStringBuilder getColorString(String txt, int colro, String clorStr, int colro2) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(txt);
		// Only the first occurrence of clorStr is used. For "abc-12" with clorStr "-1", p is 3:
		// "abc" gets colro and "-1" gets colro2. The text after it is not spanned. If clorStr is
		// absent, the string is returned uncolored.
		int p = txt.indexOf(clorStr);
		if (p >= 0) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(colro);
			ssb.setSpan(colorSpan, 0, p, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(colro2);
			ssb.setSpan(colorSpan2, p, clorStr.length() + p,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		}

		return ssb;
	}
    

	/**
	 * 重新设置详情页面  listview 的高度
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}
		int totalHeight = 0;
		// Only row 0 is measured, and every row is counted at its height. With 3 rows of 100px and
		// 2px dividers, the height becomes 300 + 40 + 4 = 344.
		View listItem = listAdapter.getView(0, null, listView);
		listItem.measure(0, 0); // 计算子项View 的宽高
		for (int i = 0; i < listAdapter.getCount(); i++) {
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + 40
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);
	}

	/**
	 * 返回MD5加密字符串
	 * 
	 * @param val
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String getMD5(String val) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// getBytes() uses the platform default charset, so the digest depends on it for non-ASCII
		// input.
		md5.update(val.getBytes());
		byte[] m = md5.digest();// 加密
		return getString(m);
	}

	/**
	 * 将byte数组转换成16进制字符串
	 * 
	 * @param b
	 * @return
	 */
	private static String getString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (byte aB : b) {
			// Pads values below 0x10 so every byte gives two lowercase hex digits, e.g. 0x0a
			// becomes "0a". An MD5 digest therefore yields 32 characters.
			if ((0xFF & aB) < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(0xFF & aB));
		}
		return sb.toString();
	}

	public static int getImage(String pic) {
		Class<R.drawable> draw = R.drawable.class;
		int i = R.drawable.ic_launcher;
		Field field;
		if (pic != null && !pic.trim().equals("")) {
			try {
				field = draw.getDeclaredField(pic);
				// The drawable fields are static, so the object argument is ignored. Any
				// reflection failure leaves the ic_launcher fallback in place.
				i = field.getInt(pic);
			} catch (SecurityException | NoSuchFieldException
					| IllegalArgumentException | IllegalAccessException e) {
			}
		}
		return i;
	}

	public static String getPhoneNum(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String num;
		num = phoneMgr.getLine1Number();
		// Keeps only the last 11 characters, e.g. a 14-character number with a "+" and two-digit
		// prefix loses that prefix. A null or shorter number becomes "".
		if (num != null && num.length() >= 11) {
			num = num.substring((num.length() - 11));
		}else{
			num="";
		}
		return num;
	}

	public static DisplayMetrics getDisplayMetrics(Activity pActivity) {
		DisplayMetrics dm = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 用于检查银行卡卡号是否合法
	 * 
	 * @param cardNo
	 * @return boolean 银行卡号合法返回true
	 */
	public static boolean checkCardNo(String cardNo) {
		try {
			int len = cardNo.length();
			// Luhn check: the last digit is the check digit. Digits are walked right to left from
			// the one before it, doubling every other one starting with that first digit. Doubled
			// values over 9 add their two digits, e.g. 16 gives 1 + 6. For "79927398713" the sum
			// is 67, and 7 + 3 = 10, so it passes.
			Integer lastDigit = Integer.valueOf(cardNo.substring(cardNo.length() - 1, cardNo.length()));
			int checkDigit=lastDigit;
			int start=len-2;
			int sum=0;
		    Integer digit;
			for(int i=start;i>=0;i--){
				digit = Integer.valueOf(cardNo.substring(i, i+1));
				if((start-i)%2==0){
					digit = digit*2;
					sum+=(int)(digit*0.1)+digit%10;
				}else{
					sum+=digit;
				}
			}
			if((sum%10)+checkDigit==10 || (sum%10)+checkDigit==0){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	//给银行卡号添加空格
	public static String getcardDisplayFormate(String cardID){
		if(cardID!=null && cardID.length()>=4){
			StringBuilder sb=new StringBuilder();
			int len=cardID.length();
			int i;
			// Groups into fours with a space between groups and none at the end:
			// "1234567890123456" becomes "1234 5678 9012 3456", and "123456" becomes "1234 56".
			// Inputs under 4 characters, or null, come back unchanged.
			for(i=0;i+4<len;i+=4){
				sb.append(cardID.substring(i, i+4));
				sb.append(" ");
			}
			if(i!=len){
				sb.append(cardID.substring(i));
			}
			return sb.toString();
		}
		return cardID;
	}
	/**
	 * 计算收益率  例如: (获得率)+本金
	 * @return
	 */
	public static float calculateMoney(float rate,float investTime,float money){
		// Simple interest over a 365-day year plus principal, e.g. rate 0.05, 73 days and 1000
		// give 0.05 * 1000 * 0.2 + 1000 = 1010.
		return rate*money*(investTime/365f) +money;
	}
	/**
	 * 获得渠道号，读取 meta-data 中的 CAISI，缺省为 caisi
	 * @param context
	 * @return
	 */
	public static String getChannelCode(Context context){
		String code= getMetaData(context, "CAISI");
		if(null==code) code="caisi";
		return code;
	}
	private static String getMetaData(Context context,String key){
		try{
			ApplicationInfo ai=context.getPackageManager()
			.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the application has no meta-data, this throws and the catch turns it into null.
			Object value = ai.metaData.get(key);
			if(value != null){
				return value.toString();
			}
		}catch(Exception e){
			
		}
		return null;
	}
	
	public static String getVersion(Context pContext) {
		String mVersion = "";

		PackageManager packageManager = pContext.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(pContext.getPackageName(),
					0);
			mVersion = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			mVersion = "1.0.0";
		}
		return mVersion;
	}
	/**
	 * 将dimen values 文件中 supply 定义的相素 值 转换为int
	 * 
	 * **/
	public static int getDimeLength(Context context, int id) {
		return (int) context.getResources().getDimension(id);
	}

	/**
	 * @param str
	 *            时间字符串
	 * @param sdf
	 *            为时间格式
	 * @return
	 */
	public static String getPublishTime(String str, SimpleDateFormat sdf) {
		String strtime = "";
		try {
			Date date = sdf.parse(str);
			long time = date.getTime();
			long now = System.currentTimeMillis();
			// One minute is added, so 0 to 59 seconds reads as 1 minute. Ninety minutes ago gives
			// 91, so sh is 1 and the result is 1 hour. Thirty hours gives sh 30, which is past 24,
			// so it shows 30 / 24 = 1 day. A parse failure returns "".
			long fenzhong = (now - time) / 1000 / 60 + 1;
			int sh = (int) fenzhong / 60;
			if (fenzhong <= 0) {
				strtime = "1分钟前";
			} else if (fenzhong <= 60) {
				strtime = fenzhong + "分钟前";
			} else if (sh >= 1 && sh <= 24) {
				strtime = sh + "小时前";
			} else {
				int t = sh / 24;
				strtime = t + "天前";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strtime;
	}

	/**
	 * 获取缓存文件目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getDiskCacheDir(Context context) {
		String cachePath = null;
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) {
				cachePath = context.getExternalCacheDir().getPath();
			} else {
				cachePath = context.getCacheDir().getPath();
			}
		} catch (Exception e) {
		}
		return cachePath;
	}

	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, int roundPx) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			// A rounded rectangle inset 5px and a circle of radius width/2 form the mask. SRC_IN
			// then draws the source only where the mask has pixels. Any exception returns the
			// input bitmap untouched.
			Rect rect2 = new Rect(5, 5, output.getWidth() - 5,
					output.getHeight() - 5);
			final RectF rectF = new RectF(rect2);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(Color.BLACK);
			paint.setARGB(0xff, 0x8a, 0x2b, 0xe2);
			paint.setStrokeWidth(2);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2,
					output.getWidth() / 2, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect src = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());

			canvas.drawBitmap(bitmap, src, rect, paint);
		} catch (Exception e) {
			return bitmap;
		}
		return output;
	}

	public static int getImageW(Activity activity) {
		if (imagew == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Scales 160px from a 640px-wide design to the screen width, e.g. 1080px wide gives
			// 160 * 1.6875 = 270.
			imagew = (int) (160 * ((dm.widthPixels) / 640.0));
		}
		return imagew;
	}

	/**
	 * 毛玻璃化
	 * 
	 * @param bkg
	 * @param view
	 * @param imageView
	 */
	public static void blur(Bitmap bkg, View view, ImageView imageView) {
		float scaleFactor = 1;

		float radius = 20;

		Bitmap overlay = Bitmap.createBitmap(
				(int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(overlay);
		// Shifting by the view's left and top copies into the overlay the part of bkg lying under
		// the view. With scaleFactor 1 the overlay is the view's size.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		overlay = FastBlur.doBlurJniBitMap(overlay, (int) radius, true);

		imageView.setImageDrawable(new BitmapDrawable(view.getResources(), overlay));
	}
	
	
	public static boolean isMobileNO(String mobiles) {
		// Requires exactly 11 digits beginning with 13 and any digit, 15 and any digit except 4,
		// or 18 and 0 or 5 to 9.
		Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(mobiles);
		return matcher.matches();
	}
	
	public static boolean isEmailNo(String email){
		// The local part is letter or digit runs, each optionally followed by '-', '|' or '.', and
		// ending on a letter or digit. The domain is one or more labels with single inner hyphens,
		// each followed by a dot, then a top-level part of at least 2 letters.
		String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();
	}
	
	
	/**
	 * 友盟友点击事件
	 * @param mContext
	 * @param eventName
	 * @param key KEY名称
	 * @param value KEY值
	 */
	public static void YouMengMobClickevent(Context mContext,String eventName,String key,String value){
		// Each call sends exactly one key-value pair as the event's attributes.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		MobclickAgent.onEvent(mContext, eventName, map);
	}
	
}
