/*
 * Shows the signed-in user's profile and lets each row open an editor or change the avatar.
 * process and onNetWorkClick start GetPersonalInfoNetHelper, which hands its reply to initData.
 * Every editor is started with REQUEST_EDIT, and onActivityResult reloads the profile whenever one
 * of them closes. A new avatar comes as a bitmap, from the camera extra or from decodeImage.
 * uploadHead posts it as a hand-built multipart Volley request, onHeadUploaded passes the returned
 * address to UploadHeadNetHelp, and successHead reloads the profile.
 */
package com.ralrino.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Constants;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.GetPersonalInfoNetHelper;
import com.ralrino.android.nethelper.UploadHeadNetHelp;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;
import com.ralrino.android.util.URLConstantUtil;
import com.ralrino.android.view.CommonTitleView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息: the signed-in user's avatar, nickname, e-mail and phone, loaded from user/info. The rows
 * open the editors (nickname, more info, e-mail, phone, password), each for a result after which
 * the profile is loaded again. The avatar row takes a photo or picks one, uploads it to
 * URLConstantUtil.URL_UPLOAD and makes its address the user's icon (UploadHeadNetHelp). Log-out
 * clears the stored user and returns RESULT_LOGIN_OUT.
 */
public class PersonInfoActivity extends LoveBaseActivity implements View.OnClickListener {

	/**
	 * Request codes told apart in onActivityResult; the five editor screens share REQUEST_EDIT,
	 * because each of them only needs the profile reloaded afterwards.
	 */
	private static final int REQUEST_EDIT = 1;
	private static final int REQUEST_TAKE_PHOTO = 2;
	private static final int REQUEST_CHOOSE_PHOTO = 3;
	/**
	 * A picked photo is scaled down by a power of two until its longer side is at most about this.
	 */
	private static final int HEAD_SIZE = 640;

	private CommonTitleView mTitleView;
	private ImageView userImg;
	private TextView nickNameTxt;
	private TextView emailTxt;
	private ImageView emailIv;
	private TextView phoneTxt;
	private ImageView phoneIv;

	/**
	 * Last successful profile reply; null until one arrives.
	 */
	private PersonalInfoBean mInfo;

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_personinfo;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		mTitleView = (CommonTitleView) findByIdParentView(R.id.actionbar_tilte);
		mTitleView.setTitle("个人信息").setDefalutTitleLeftClickListener();
		userImg = (ImageView) findByIdParentView(R.id.personinfo_userImg);
		nickNameTxt = (TextView) findByIdParentView(R.id.personinfo_nikeName);
		emailTxt = (TextView) findByIdParentView(R.id.personinfo_email);
		emailIv = (ImageView) findByIdParentView(R.id.personinfo_email_iv);
		phoneTxt = (TextView) findByIdParentView(R.id.personinfo_phone);
		phoneIv = (ImageView) findByIdParentView(R.id.personinfo_phone_iv);
	}

	@Override
	protected void initPageViewListener() {
		findByIdParentView(R.id.personinfo_photo_ll).setOnClickListener(this);
		findByIdParentView(R.id.personinfo_nikeName_ll).setOnClickListener(this);
		findByIdParentView(R.id.personinfo_moreInfo_ll).setOnClickListener(this);
		findByIdParentView(R.id.personinfo_email_ll).setOnClickListener(this);
		findByIdParentView(R.id.personinfo_phone_ll).setOnClickListener(this);
		findByIdParentView(R.id.personinfo_changePwd_ll).setOnClickListener(this);
		findByIdParentView(R.id.personinfo_loginOut_btn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		startNetWork(new GetPersonalInfoNetHelper(this));
	}

	@Override
	public void onNetWorkClick(View view, int status) {
		startNetWork(new GetPersonalInfoNetHelper(this));
	}

	/**
	 * GetPersonalInfoNetHelper calls this with every reply (after caching a good one in UserHelper);
	 * a failed one has already put up the failure cover and changes nothing here.
	 */
	public void initData(ResultBean<PersonalInfoBean> model) {
		// A failed or empty reply returns here, so the views keep whatever they showed before.
		if (model == null || model.getStatus() != ConstantUtil.STATUS_SUCC || model.getData() == null) {
			return;
		}
		mInfo = model.getData();
		displayImg(userImg, mInfo.getIcon());
		nickNameTxt.setText(mInfo.getName());
		emailTxt.setText(mInfo.getEmail());
		// The mail and phone icons use the normal image when the value is empty and the selected
		// image when it is set.
		emailIv.setImageResource(Utils.isEmpty(mInfo.getEmail()) ? R.drawable.personinfo_mail_normal
				: R.drawable.personinfo_mail_selected);
		phoneTxt.setText(mInfo.getPhone());
		phoneIv.setImageResource(Utils.isEmpty(mInfo.getPhone()) ? R.drawable.personinfo_phone_normal
				: R.drawable.personinfo_phone_selected);
	}

	/**
	 * UploadHeadNetHelp calls this once the server has the new icon; the profile is loaded again to
	 * show it.
	 */
	public void successHead() {
		showToast("头像修改成功");
		startNetWork(new GetPersonalInfoNetHelper(this), false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personinfo_photo_ll:
			showTakePhotoDialog();
			break;
		case R.id.personinfo_nikeName_ll:
			Intent nameIntent = new Intent(this, EditNickNameActivity.class);
			// Before the first successful load mInfo is null, so the editors are given an empty
			// string.
			nameIntent.putExtra("Name", mInfo == null ? "" : mInfo.getName());
			startActivityForResult(nameIntent, REQUEST_EDIT);
			break;
		case R.id.personinfo_moreInfo_ll:
			startActivityForResult(new Intent(this, PersonInfoDetailActivity.class), REQUEST_EDIT);
			break;
		case R.id.personinfo_email_ll:
			startActivityForResult(BindEmailActivity.getLaunchIntent(this,
					mInfo == null ? "" : mInfo.getEmail()), REQUEST_EDIT);
			break;
		case R.id.personinfo_phone_ll:
			startActivityForResult(BindPhoneActivity.getLaunchIntent(this,
					mInfo == null ? "" : mInfo.getPhone()), REQUEST_EDIT);
			break;
		case R.id.personinfo_changePwd_ll:
			startActivityForResult(new Intent(this, ResetPasswordActivity.class), REQUEST_EDIT);
			break;
		case R.id.personinfo_loginOut_btn:
			// The stored user is cleared and the result is set before finish, so the opening
			// screen receives RESULT_LOGIN_OUT.
			UserHelper.getInstance(this).loginOut();
			setResult(Constants.RESULT_LOGIN_OUT);
			finish();
			break;
		default:
			break;
		}
	}

	private void showTakePhotoDialog() {
		// Three-button sheet: take and choose dismiss the dialog first, then start the camera or
		// the gallery picker for a result; cancel only dismisses.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_takephoto, null);
		final Dialog dialog = new Dialog(this, R.style.customerdialog);
		dialog.setContentView(view);
		view.findViewById(R.id.dialog_photo_take).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
			}
		});
		view.findViewById(R.id.dialog_photo_choose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHOOSE_PHOTO);
			}
		});
		view.findViewById(R.id.dialog_photo_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any editor's return reloads the profile, whatever its result code, including a cancel.
		if (requestCode == REQUEST_EDIT) {
			startNetWork(new GetPersonalInfoNetHelper(this), false);
		} else if (resultCode == RESULT_OK && data != null) {
			// Photo results count only with RESULT_OK and a returned Intent. bitmap stays null if
			// the expected extra or URI is missing, and that ends in the toast below.
			Bitmap bitmap = null;
			if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null) {
				// The camera hands back a small picture under "data".
				bitmap = (Bitmap) data.getExtras().get("data");
			} else if (requestCode == REQUEST_CHOOSE_PHOTO && data.getData() != null) {
				bitmap = decodeImage(data.getData());
			}
			if (bitmap != null) {
				uploadHead(bitmap);
			} else {
				showToast("没有取到图片");
			}
		}
	}

	private Bitmap decodeImage(Uri uri) {
		// Reads the same URI in two passes. The first pass, with inJustDecodeBounds set, only
		// fills outWidth and outHeight and makes no bitmap.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int size = Math.max(options.outWidth, options.outHeight);
			options.inSampleSize = 1;
			// Doubles inSampleSize while one more halving still leaves the longer side at least
			// HEAD_SIZE. For a 3000x2000 image, 3000/2=1500 and 3000/4=750 pass but 3000/8=375
			// fails, so the factor is 4 and the bitmap comes out about 750x500. A longer side
			// under 1280 keeps factor 1.
			while (size / (options.inSampleSize * 2) >= HEAD_SIZE) {
				options.inSampleSize *= 2;
			}
			// The first stream was read and closed, so a fresh one is opened for the real decode.
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			// A URI that cannot be opened gives null, which onActivityResult reports with a toast.
			return null;
		}
	}

	/**
	 * Sends the photo as a JPEG in the multipart field "file"; the reply's data is the picture's
	 * address, which UploadHeadNetHelp then sets as the user's icon.
	 */
	private void uploadHead(Bitmap bitmap) {
		// The JPEG is compressed once, at quality 80, and its bytes are held final for getBody to
		// write.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		final byte[] image = out.toByteArray();
		// The same boundary must appear in the Content-Type header and in the body. The time
		// suffix makes it differ on each upload.
		final String boundary = "----RalriNo" + System.currentTimeMillis();
		// This dialog is closed either by the error listener or by onHeadUploaded.
		showLoadingDialog("上传中...");
		Request<String> request = new Request<String>(Request.Method.POST, URLConstantUtil.URL_UPLOAD,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoadingDialog();
						showToast("头像上传失败");
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return HttpHeadDataInfo.getHttpHeadataInfo(PersonInfoActivity.this)
						.createdHeaHashMap("", false);
			}

			@Override
			public String getBodyContentType() {
				return "multipart/form-data; boundary=" + boundary;
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					// Body layout: the opening boundary, the part's disposition and type headers,
					// an empty line, the raw JPEG, then CRLF and the closing boundary ending in
					// "--".
					body.write(("--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"file\"; filename=\"head.jpg\"\r\n"
							+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
					body.write(image);
					body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
					return body.toByteArray();
				} catch (IOException e) {
					// getBody may only throw AuthFailureError, so an IOException is wrapped in
					// one.
					throw new AuthFailureError(e.getMessage());
				}
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// The whole reply is kept as a UTF-8 string and parsed later in
					// onHeadUploaded.
					return Response.success(new String(response.data, "UTF-8"),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new VolleyError(e));
				}
			}

			@Override
			protected void deliverResponse(String response) {
				onHeadUploaded(response);
			}
		};
		// Not cached, and tagged with this activity so RequestQueue.cancelAll with that tag can
		// drop it.
		request.setShouldCache(false);
		request.setTag(this);
		getRqQueue().add(request);
	}

	private void onHeadUploaded(String response) {
		dismissLoadingDialog();
		try {
			JSONObject obj = new JSONObject(response);
			// isNull is checked first because optString turns a JSON null into the text "null",
			// which would pass the empty check as an address.
			String url = obj.isNull("data") ? "" : obj.optString("data");
			// optInt gives 0 when status is missing or not a number. Only a success status with a
			// non-empty address goes on to set the icon.
			if (obj.optInt("status") == ConstantUtil.STATUS_SUCC && !Utils.isEmpty(url)) {
				startNetWork(new UploadHeadNetHelp(this, url), false);
			} else {
				// Shows the server's message when one is present, and the generic failure text
				// otherwise.
				showToast(Utils.isEmpty(obj.optString("message")) ? "头像上传失败" : obj.optString("message"));
			}
		} catch (JSONException e) {
			// Reached when the reply text is not a JSON object.
			showToast("头像上传失败");
		}
	}
}
