/*
 * Shares an ArticleBean, passed as the "BEAN" extra, to the platform chosen by the "TYPE" extra,
 * and then closes itself. onCreate reads both extras and startShare dispatches. QQ and Qzone
 * receive the article's image URL directly. WeChat chat, WeChat Moments and Weibo first download
 * the head picture with Volley and share once that request succeeds or fails. Share paths end in
 * finish(), either right after sending or from a platform callback. QQ and Qzone completion and
 * Weibo authorization completion also broadcast the "RalriNo.share" action. onActivityResult
 * forwards results to the Weibo SSO handler.
 */
package com.ralrino.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.gson.GsonVolley;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.weibologin.AccessTokenKeeper;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class RalriNoShareActivity extends Activity  implements IWeiboHandler.Response {
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"+"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"+ "follow_app_official_microblog," + "invitation_write";
	
	/**
	 * 0 QQ
	 * 1 QQ空间
	 * 2 微信
	 * 3 微信朋友圈
	 * 4 微博
	 */
	private int type = 0;
	/**
	 * Created anew by each QQ or Qzone share call.
	 */
	private Tencent mTencent ;
	private String mAppid = "YOUR_QQ_APP_ID";
	private String webmAppid ="YOUR_WEIBO_APP_KEY";
	private String weixinmAppid = "YOUR_WECHAT_APP_ID";
	private ArticleBean articlebean ;
	/**
	 * Created on first use in startWXApi and reused after that.
	 */
	private RequestQueue requestQueue;
	/**
	 * Download in flight; while it is non-null a second startWXApi call starts no new request, and
	 * both Volley callbacks reset it to null.
	 */
	private ImageRequest imageRequest;
	/**
	 * Set only on the Weibo mode 0 path when the stored token is not valid; onActivityResult needs
	 * it to finish SSO authorization.
	 */
	private SsoHandler mSsoHandler;
	private IWeiboShareAPI mWeiboShareAPI = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing extra yields -1, which the default branch of startShare turns into an
		// immediate finish.
		type = this.getIntent().getIntExtra("TYPE",-1);
		articlebean = (ArticleBean) this.getIntent().getSerializableExtra("BEAN");
		startShare();
	}
	
	private void startShare(){
		// Types 2, 3 and 4 all go through the image download, with startWXApi arguments 0, 1 and 2
		// respectively.
		switch (type) {
		case 0:
			shareAppQQ("req_type", 1);
			break;
		case 1:
			shareAppQQZone("req_type", 1);
			break;
		case 2:
			startWXApi(0);
			break;
		case 3:
			startWXApi(1);
			break;
		case 4:
			startWXApi(2);
			break;
		default:
			finish();
			break;
		}
	}
	
	/**
	 * This parameter shadows the type field: 0 shares to a WeChat chat, 1 to WeChat Moments and 2
	 * to Weibo.
	 */
	private void startWXApi(final int type){
		
		if (imageRequest == null) {
			if (requestQueue == null) {
				requestQueue = GsonVolley.newRequestQueue(this);
			}
			// A maximum width and height of 0 make Volley decode the picture at its full size.
			imageRequest = new ImageRequest(articlebean.getHeadpic(),new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap bitmap) {
					if (bitmap != null) {
						compressBmp(bitmap);
						if (type == 0) {
							shareAppWechate(articlebean,bitmap);
						}else if (type == 1) {
							shareAppWechateQuan(articlebean,bitmap);
						}else if(type == 2){
							shareXinLangWeb(articlebean,bitmap);
						}
					}
					imageRequest = null;
				}
			}, 0,0,Bitmap.Config.ARGB_8888,new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed download still shares, with a null bitmap: the WeChat methods then
					// use the launcher icon as the thumbnail.
					if (type == 0) {
						shareAppWechate(articlebean,null);
					}else if (type == 1) {
						shareAppWechateQuan(articlebean,null);
					}else if(type == 2){
						shareXinLangWeb(articlebean,null);
					}
					imageRequest = null;
				}
			});
			requestQueue.add(imageRequest);
		}
	}

	private void shareAppWechate(ArticleBean articlebean, Bitmap bitmap){
		IWXAPI api = WXAPIFactory.createWXAPI(this, weixinmAppid);
		api.registerApp(weixinmAppid);
		WXWebpageObject webpage = new WXWebpageObject();
		// Concatenating with "" turns a null getter result into the text "null" instead of leaving
		// the field null.
		webpage.webpageUrl = articlebean.getOutlink()+"";
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = articlebean.getTitle()+"";
		msg.description = articlebean.getDescription()+"";
		msg.mediaObject = webpage;
		Bitmap thumb ;
		// Without a downloaded picture, the launcher icon serves as the thumbnail.
		if (bitmap ==  null) {
			BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_launcher);
			thumb = bd.getBitmap();
		}else {
			thumb = bitmap;
		}
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds, as a string, labels the request.
		req.transaction = System.currentTimeMillis()+"";
		req.message = msg;  
		// WXSceneSession sends to a chat. finish follows right after sendReq, without waiting for
		// WeChat's result.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		finish();
	}
	
	private void shareAppWechateQuan(ArticleBean article, Bitmap bitmap) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, weixinmAppid);
		api.registerApp(weixinmAppid);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = article.getOutlink()+"";
		// The Moments message carries only the title and link, with no description.
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = article.getTitle()+"";
		msg.mediaObject = webpage;
		Bitmap thumb ;
		if (bitmap ==  null) {
			BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(R.drawable.ic_launcher);
			thumb = bd.getBitmap();
		} else {
			thumb = bitmap;
		}
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = System.currentTimeMillis()+"";
		req.message = msg;  
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
		finish();
	}
	
	private void shareAppQQ(String key,int value){
		try {
			// If createInstance throws, the exception is only printed and mTencent keeps its
			// earlier value.
			mTencent = Tencent.createInstance(mAppid, this.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle params = new Bundle();
		// startShare always passes "req_type" with the value 1.
		params.putInt(key,value);
		params.putString("targetUrl",articlebean.getOutlink());
		params.putString("title",articlebean.getTitle());
		params.putString("summary", articlebean.getDescription()+"");
		params.putString("imageUrl",articlebean.getHeadpic());
		params.putString("appName","DemoApp"+ mAppid);

		// Each callback shows a toast and closes the activity, so the activity stays open until QQ
		// reports back.
		mTencent.shareToQQ(this, params, new IUiListener() {
			@Override
			public void onCancel() {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onComplete(Object response) {
				String sqq_toast = getResources().getString(R.string.share_completed);
				Toast.makeText(getApplicationContext(),sqq_toast,Toast.LENGTH_SHORT).show();
				Intent intent =new Intent();
				intent.setAction("RalriNo.share");
				// The "RalriNo.share" broadcast is sent only when the share completes, not on
				// cancel or error.
				sendBroadcast(intent);
				finish();
			}

			@Override
			public void onError(UiError e) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
				finish();
			}
		}); 
	}
	
	private void shareAppQQZone(String key,int value){
		try {
			mTencent = Tencent.createInstance(mAppid, this.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Bundle params = new Bundle();
		params.putInt(key,value);
		params.putString("title",articlebean.getTitle());
		params.putString("summary", articlebean.getDescription());
		params.putString("imageUrl", articlebean.getHeadpic());
		params.putString("appName","DemoApp" + mAppid);
		params.putString("targetUrl",articlebean.getOutlink());

		// A Bundle holds one value per key, so this list replaces the string stored under
		// "imageUrl" above.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(articlebean.getHeadpic());
		params.putStringArrayList("imageUrl", imageUrls);

		mTencent.shareToQzone(this, params, new IUiListener() {
			@Override
			public void onCancel() {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onComplete(Object response) {
				String sqq_toast = getResources().getString(R.string.share_completed);
				Toast.makeText(getApplicationContext(),sqq_toast,Toast.LENGTH_SHORT).show();
				Intent intent =new Intent();
				intent.setAction("RalriNo.share");
				sendBroadcast(intent);
				finish();
			}

			@Override
			public void onError(UiError e) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
				finish();
			}
		}); 
	}
	
	private void shareXinLangWeb(final ArticleBean article, final Bitmap bitmap) {
		// handleWeiboResponse hands any Weibo response carried by the launching intent to
		// onResponse, which finishes the activity.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(RalriNoShareActivity.this,webmAppid);
		mWeiboShareAPI.registerApp();
		mWeiboShareAPI.handleWeiboResponse(getIntent(), RalriNoShareActivity.this);
		// When the SDK reports -1, mode 1 is used, which sends with auth info in one call. Any
		// other value uses mode 0, which needs a valid token first.
		if(mWeiboShareAPI.getWeiboAppSupportAPI()==-1){
			shareSinaMessage(article, 1, bitmap);
		} else {
			shareSinaMessage(article, 0, bitmap);
		}
	}
	
	private void shareSinaMessage(final ArticleBean article,int type,final Bitmap bitmap){

		// The API object is created and registered again here, replacing the one from
		// shareXinLangWeb.
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(RalriNoShareActivity.this,webmAppid);
		mWeiboShareAPI.registerApp();  
		final WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); 
		final SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());

		TextObject	textObject = new TextObject();
		textObject.text = article.getDescription()+article.getOutlink();
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		// The bitmap is null when the picture download failed.
		imageObject.setImageObject(bitmap);
		weiboMessage.imageObject = imageObject;

		request.multiMessage = weiboMessage;

		if(type==0){
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(RalriNoShareActivity.this.getApplicationContext());
			// A valid stored token allows sending at once; otherwise SSO authorization runs first
			// and sends from its callback.
			if(accessToken.isSessionValid()){
				mWeiboShareAPI.sendRequest(RalriNoShareActivity.this, request);
			} else {
				AuthInfo mAuthInfo = new AuthInfo(this, webmAppid, "http://www.share-redirect.example",null);
				mSsoHandler = new SsoHandler(this, mAuthInfo);
				mSsoHandler.authorizeClientSso(new WeiboAuthListener() {
					@Override
					public void onWeiboException(WeiboException exception) {
						finish();
					}

					@Override
					public void onComplete(Bundle bundle) {
						Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
						// The new token is saved and the request sent only when it is valid, but
						// the broadcast and finish happen either way.
						if (newToken.isSessionValid()) {
							AccessTokenKeeper.writeAccessToken(RalriNoShareActivity.this.getApplicationContext(), newToken);
							mWeiboShareAPI.sendRequest(RalriNoShareActivity.this,request);
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Intent intent =new Intent();
								intent.setAction("RalriNo.share");
								sendBroadcast(intent);
							}
						});
						finish();
					}

					@Override
					public void onCancel() {
						finish();
					}
				});
			}
		}else{
			AuthInfo authInfo = new AuthInfo(this, webmAppid, "http://www.share-redirect.example",
					 null);
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(RalriNoShareActivity.this.getApplicationContext());
			// Falls back to an empty token when nothing is stored.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			mWeiboShareAPI.sendRequest(RalriNoShareActivity.this, request, authInfo, token, new WeiboAuthListener() {
				@Override
				public void onWeiboException( WeiboException exception ) {
					finish();
				}
				@Override
				public void onComplete( Bundle bundle ) {
					Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
					AccessTokenKeeper.writeAccessToken(RalriNoShareActivity.this.getApplicationContext(), newToken);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent =new Intent();
							intent.setAction("RalriNo.share");
							sendBroadcast(intent);
						}
					});
					finish();
				}
				@Override
				public void onCancel() {
					finish();
				}
			});
			// finish runs right after sendRequest returns, before any of the listener callbacks
			// above may run.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mSsoHandler is null unless mode 0 started SSO, so other activity results are only passed
		// to the superclass.
		if(mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onResponse(BaseResponse response) {
		finish();
	}
	
	/**
	 * Re-encodes the bitmap as JPEG, starting at quality 80 and lowering it by 10 per pass while
	 * the result is too large. The passes use quality 70, 60 and so on down to 0, so there are at
	 * most eight re-encodes after the first.
	 */
	public void compressBmp(Bitmap bmp){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 80;
		bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Integer division means the loop continues only when the output has at least 81 * 1024 =
		// 82944 bytes; 82943 bytes gives 80 and stops it. The loop also ends once options reaches
		// 0, even if the data is still large.
		while (baos.toByteArray().length / 1024>80 && options > 0) {  //循环判断如果压缩后图片是否大于80kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			options -= 10;//每次都减少10
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
		}
	}
}
