/*
 * Edits the logged-in user's nickname, gender, birthday and avatar, starting from the login data
 * held by BaseApp. Gender and birthday are picked through dialogs whose listeners are separate
 * classes; the avatar comes from a camera or gallery choice, goes through the system crop
 * activity, and is written to a per-user JPEG under external storage. Avatar saving then runs two
 * chained AsyncTasks: UploadAvatarTask posts the file and gets a URL back, and SaveAvatarTask
 * registers that URL. Both share avatarUrl and progressDialog with the activity, and only a
 * successful second step saves the login data and finishes with RESULT_OK.
 */
package com.lanbeto.ycyl.main.mine;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanbeto.ycyl.BaseActivity;
import com.lanbeto.ycyl.BaseApp;
import com.lanbeto.ycyl.R;
import com.lanbeto.ycyl.bean.LoginData;
import com.lanbeto.ycyl.bean.UpdateInfo;
import com.lanbeto.ycyl.config.ApiConstants;
import com.lanbeto.ycyl.config.UrlBuilder;
import com.lanbeto.ycyl.util.CommonUtil;
import com.lanbeto.ycyl.util.StorageUtils;
import com.lanbeto.ycyl.util.CryptoUtils;
import com.lanbeto.ycyl.util.DisplayUtils;
import com.lanbeto.ycyl.util.FileUploader;
import com.lanbeto.ycyl.util.NetUtils;
import com.lanbeto.ycyl.util.TimeUtils;
import com.lanbeto.ycyl.util.ViewUtil;
import com.lanbeto.ycyl.view.LoadingDialog;
import com.lanbeto.ycyl.view.RoundedBitmapDrawable;
import com.lanbeto.ycyl.view.TitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息页面
 * 
 */
public class PersonalProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Gender is stored as an index into genderNames: 0 is the "secret" option, 1 is male and 2 is
	 * female, matching the order of the choice dialog in onClick.
	 */
	EditText nicknameEdit;
	TextView genderText;
	TextView birthdayText;
	SparseArray<String> genderNames;
	/**
	 * Date picker fields: month is zero-based as in Calendar, so May is 4.
	 */
	int year, day, month;
	int genderIndex = 0;
	/**
	 * Birthday as returned by TimeUtils.formatDate, which may use "/" separators; it is always
	 * compared and shown with "/" replaced by "-".
	 */
	private String birthday;

	private ImageView headerImage;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Request codes separate the three results handled in onActivityResult: a camera shot, a
	 * gallery pick and the crop result.
	 */
	private final int requestCamera = 10027;
	private final int requestCrop = 1024;
	private final String headerFileName = "header.jpg";
	private final int requestCropResult = 1026;
	/**
	 * The local avatar file is headerDir plus the user id plus headerFileName, so user "123" maps
	 * to .../ycyl/header/123header.jpg.
	 */
	private String headerDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ycyl/header/";

	LoginData user;
	public File avatarFile;
	public String avatarUrl;
	public LoadingDialog progressDialog;
	private Intent cropResultIntent;
	/**
	 * Set once a cropped avatar is shown but not yet saved to the server, and reset after a
	 * successful save.
	 */
	boolean avatarChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// user must be set before initViews and loadProfile, because loadProfile fills the fields
		// from it.
		user = BaseApp.getInstance().getLoginData();
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("上传中...");
		initViews();
		loadProfile();
	}

	private void initImageOptions() {
		imageLoader = ImageLoader.getInstance();
		// Memory and disk caching are off, so every display rereads the local header file and
		// shows the latest overwrite rather than a stale copy.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_header_3)
				.showImageOnLoading(R.drawable.default_header_3).showImageOnFail(R.drawable.default_header_3).cacheInMemory(false).cacheOnDisk(false)
				.displayer(new RoundedBitmapDisplayer(50)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).considerExifParams(false)
				.build();
	}

	private void initViews() {
		setContentView(R.layout.modify_personal_profile);
		initTitleBar();
		nicknameEdit = (EditText) findViewById(R.id.nickname);
		nicknameEdit.requestFocus();
		genderText = (TextView) findViewById(R.id.gender);
		birthdayText = (TextView) findViewById(R.id.birthday);
		findViewById(R.id.delete_nickname).setOnClickListener(this);
		findViewById(R.id.ll_change_gender).setOnClickListener(this);
		findViewById(R.id.ll_change_birthday).setOnClickListener(this);
		headerImage = (ImageView) findViewById(R.id.iv_header);
		headerImage.setOnClickListener(this);
	}

	private void initTitleBar() {
		final TitleView titleBar = (TitleView) findViewById(R.id.titleView);
		titleBar.setCenterText(R.string.modify_personal_information);
		titleBar.setBackButton(new PersonalProfileBackListener(this));
		titleBar.setRightButton(R.string.complete, new PersonalProfileSaveListener(this));
	}

	/**
	 * Only the nickname is URL-encoded; a nickname "a b" becomes "a%20b", while the birthday is
	 * appended as given.
	 */
	protected String buildProfileUrl(String nickname, int sex, String birthday) {
		String userID = user.getUserid();
		return new StringBuilder(String.valueOf(UrlBuilder.userApiUrl)).append("/userinfo/info?")
				.append("uid=").append(userID).append("&nickname=")
				.append(Uri.encode(nickname)).append("&sex=").append(sex)
				.append("&birthday=").append(birthday).append("&usertype=userinfo").toString();
	}

	protected boolean isProfileChanged() {
		// Equivalent to an OR of three checks: nickname differs from the stored one, the stored
		// gender name differs from the label, or the "-" form of the stored birthday differs from
		// the label.
		return !nicknameEdit.getText().toString().equals(user.getNickname()) ? true : !genderNames.get(genderIndex)
				.equals(genderText.getText().toString()) ? true : !birthday.replace("/", "-").equals(
				birthdayText.getText().toString());
	}

	private void loadProfile() {
		initImageOptions();
		genderNames = new SparseArray<String>();
		genderNames.put(0, "保密");
		genderNames.put(1, "男");
		genderNames.put(2, "女");
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		nicknameEdit.setText(user.getNickname());
		// parseInt throws on a non-numeric sex value, and an index outside 0–2 makes
		// genderNames.get return null, which leaves the label empty.
		genderIndex = Integer.parseInt(user.getSex());
		genderText.setText(genderNames.get(genderIndex));
		// Keeps the original birthday for isProfileChanged, while the label shows it with "-"
		// separators.
		birthday = TimeUtils.formatDate(user.getBirthday());
		birthdayText.setText(birthday.replace("/", "-"));
		// The avatar is shown from the locally saved cropped file, not from the server URL; if the
		// file is missing, the default header image is used.
		String headerUri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/ycyl/header/"
				+ BaseApp.getInstance().getLoginData().getUserid() + headerFileName;
		imageLoader.displayImage(headerUri, headerImage, displayOptions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header:
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("选择头像来源");
			alertDialog.setItems(R.array.head, new PersonalProfilePhotoDialogListener(this));
			alertDialog.create().show();
			break;
		case R.id.delete_nickname:
			nicknameEdit.setText("");
			break;
		case R.id.ll_change_gender:
			new AlertDialog.Builder(this).setSingleChoiceItems(new String[] { "保密", "男", "女" }, genderIndex,
					new PersonalProfileGenderDialogListener(this)).show();
			break;
		case R.id.ll_change_birthday:
			// When a birthday is shown, the picker opens on it: "1990-05-12" gives year 1990,
			// month 4 (zero-based) and day 12; otherwise today's date from loadProfile is used.
			if (!birthdayText.getText().toString().equals("")) {
				String[] dateStr = birthdayText.getText().toString().split("-");
				year = Integer.parseInt(dateStr[0]);
				month = Integer.parseInt(dateStr[1]) - 1;
				day = Integer.parseInt(dateStr[2]);
			}
			DatePickerDialog dialog = new DatePickerDialog(this, new PersonalProfileDateSetListener(this), year,
					month, day);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The camera branch ignores data and crops the per-user header file, so the photo is
		// expected to be at headerFileUri already.
		case requestCamera:
			if (StorageUtils.isExternalStorageMounted())
				cropImage(headerFileUri());
			else
				BaseApp.getInstance().showShortToast("未找到存储卡，无法存储照片！");
			break;
		case requestCrop:
			// A gallery pick returns the chosen image URI in data, which is passed on to the
			// cropper.
			if (data != null) {
				cropImage(data.getData());
			}
			break;
		case requestCropResult:
			if (data != null) {
				cropResultIntent = data;
				// Because cropImage asks for return-data, the cropped bitmap arrives in the intent
				// extras; it is written to disk first and then reloaded from that file for
				// display.
				saveCroppedBitmap(cropResultIntent, user.getUserid()); // 此处覆盖本地头像文件
				Bitmap headerBitmap = DisplayUtils.loadBitmap(headerDir + user.getUserid() + headerFileName);
				// Only a successfully reloaded bitmap is rounded with radius 50 and marks the
				// avatar as changed; otherwise the previous image and flag stay.
				if (headerBitmap != null) {
					headerImage.setImageBitmap(null);
					Bitmap roundedHeaderBitmap = ViewUtil.toRoundedCorners(headerBitmap, 50);
					headerImage.setImageBitmap(roundedHeaderBitmap);
					avatarChanged = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the "data" bitmap as a JPEG at quality 100 over the per-user header file, creating
	 * the folder if needed; returns false when there are no extras or when any exception occurs.
	 */
	private boolean saveCroppedBitmap(Intent data, String userID) {
		boolean result = false;
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap bitMap = extras.getParcelable("data");
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			FileOutputStream fos = null;
			File dir = new File(Environment.getExternalStorageDirectory() + "/ycyl/header/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			try {
				fos = new FileOutputStream(dir.getAbsolutePath() + "/" + BaseApp.getInstance().getLoginData().getUserid()
						+ headerFileName);
				// The stream is closed only on the success path; an exception skips close and sets
				// the result to false.
				result = bitMap.compress(format, 100, fos);
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * 裁剪头像
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri) {
		// Asks the system crop activity for a 1:1 selection scaled to 150×150, with the bitmap
		// returned inline so requestCropResult can save it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCropResult);
	}

	final Uri headerFileUri() {
		return Uri.fromFile(new File(headerDir + user.getUserid() + headerFileName));
	}

	// 上传头像接口
	public String buildPicUrl(String path, String url) {
		// Builds the avatar registration URL from the user id and the uploaded URL; the URL is
		// appended without encoding and is later run through CryptoUtils before posting.
		return new StringBuilder().append(ApiConstants.safeAvatarUrl).append(path).append("&url=").append(url)
				.toString();
	}

	/**
	 * First step of saving the avatar: shows progressDialog, uploads the local header file, and on
	 * success starts SaveAvatarTask without dismissing the dialog.
	 */
	class UploadAvatarTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... f_url) {
			return uploadAvatar(f_url);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onUploadResult(result);
		}

		protected Boolean uploadAvatar(String... f_url) {
			Boolean result = false;
			// Uploads whatever file is currently at the per-user path, so the file must already
			// hold the cropped image written by saveCroppedBitmap.
			avatarFile = new File(headerDir + user.getUserid() + headerFileName);
			Map<String, String> params = new HashMap<String, String>();
			params.put("m", "1");
			params.put("id", user.getUserid());
			params.put("pic1", avatarFile.getAbsolutePath());
			Map<String, File> files = new HashMap<String, File>();
			files.put("uploadfile", avatarFile);
			String jsonStr = "";
			try {
				// On an IOException jsonStr stays empty, so no status-1 response is found and the
				// method returns false.
				jsonStr = FileUploader.uploadFile(ApiConstants.avatarUrl, params, files);
			} catch (IOException e) {
				Log.e("UserInfo", e.toString());
				e.printStackTrace();
			}
			Gson gson = new Gson();
			UpdateInfo data = null;
			try {
				data = gson.fromJson(jsonStr, UpdateInfo.class);
			} catch (Exception e) {
				return false;
			}
			if (data != null) {
				// Only status 1 counts as success; avatarUrl is then set from the response's data
				// field for the next step to use.
				if (data.getStatus() == 1) {
					avatarUrl = data.getData();
					return true;
				}
			}
			return result;
		}

		protected void onUploadResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				user.setAvatar(avatarUrl);
				// The dialog is left showing so SaveAvatarTask can dismiss it when the second
				// request finishes.
				new SaveAvatarTask().execute(buildPicUrl(user.getUserid(), avatarUrl));
			} else {
				Toast.makeText(getApplicationContext(), "头像上传失败", Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Second step: posts the signed avatar URL to the server and, only on status 1, stores the new
	 * avatar in the login data and closes the screen.
	 */
	class SaveAvatarTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... f_url) {
			return uploadToServer(f_url);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onSaveResult(result);
		}

		protected Boolean uploadToServer(String... f_url) {
			Boolean result = false;
			// The URL is first encoded and then signed by CryptoUtils before being posted.
			String backUrl = CryptoUtils.encodeUrl(f_url[0]);
			Log.e("PersonalProfile", "upload image status = " + backUrl);
			String res = NetUtils.postRequest(CryptoUtils.signUrl(backUrl));
			Gson gson = new Gson();
			UpdateInfo data = null;
			try {
				data = gson.fromJson(res, UpdateInfo.class);
			} catch (Exception e) {
				Log.e("UserInfo", "UploadPath:" + e.toString());
				return false;
			}
			if (data != null) {
				if (data.getStatus() == 1) {
					return true;
				}
			}
			return result;
		}

		/**
		 * Runs on the UI thread, so it can update headerImage and close the page.
		 */
		protected void onSaveResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				BaseApp.getInstance().showShortToast("保存头像成功");
				user.setAvatar(avatarUrl);
				// The login data is persisted only after both requests succeed; a failed save
				// leaves it unchanged.
				BaseApp.getInstance().saveLoginData(user);
				if (!CommonUtil.isEmpty(user.getAvatar())) {
					Bitmap headerBitmap = DisplayUtils.loadBitmap(headerDir + user.getUserid() + headerFileName);
					if (headerBitmap != null) {
						headerImage.setImageBitmap(null);
					}
					headerImage.setImageDrawable(new RoundedBitmapDrawable(headerBitmap, 50, 0));
				}
				// Clears both the local and the app-wide avatar flags, since the saved avatar is
				// now current.
				avatarChanged = false;
				BaseApp.headerNeedsUpdate = false;
				progressDialog.dismiss();
				// -1 equals Activity.RESULT_OK, which the calling screen can treat as a successful
				// profile update.
				setResult(-1);
				ViewUtil.finishWithAnim(PersonalProfileActivity.this);
			} else {
				BaseApp.getInstance().showShortToast("保存头像失败");
				progressDialog.dismiss();
			}
		}
	}
}
