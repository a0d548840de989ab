/*
 * Gets a photo for an Activity or a support Fragment, either from the camera into a fixed
 * image.jpg or from a jpeg content picker, and hands a downsampled Bitmap to an
 * OnXImagePickListener. picker chooses the flow from mode. Launches go through mActivity when it
 * is set and through mFragment otherwise, using request code 1 for the camera and 2 for picking.
 * The host must forward its onActivityResult here. The Context sits in a static field, so the most
 * recently constructed instance decides the context used by every instance and by the static
 * helpers.
 */
package com.welbelia.utils.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welbelia.utils.R;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.util.List;

public class ZImagePicker {

	Activity mActivity;
	Fragment mFragment;
	/**
	 * Shared by all instances and read by setImageViewBitmap. Every constructor overwrites it.
	 */
	static Context mContext;
	public static final int MODE_BOTH = 3;
	public static final int MODE_TAKE_A_IMAGE = 1;
	public static final int MODE_SELECT_PHOTOS = 2;
	/**
	 * picker acts only on 1, 2 or 3 and does nothing for any other value.
	 */
	int mode = MODE_BOTH;
	private OnXImagePickListener listener;
	private String mCurrentPhotoPath;
	private View mImageView;
	/**
	 * A single fixed name, so each capture overwrites the previous file in the directory from
	 * getDirectory.
	 */
	public static final String IMAGE_NAME = "image.jpg";
	/**
	 * Target edge length passed to getBitmap for every result.
	 */
	public static final int MAX_SIZE = 400;



	/**
	 * The two-argument constructors default to MODE_BOTH.
	 */
	public ZImagePicker(Context context,Activity activity){
		this(context,activity,MODE_BOTH);

	}

	public ZImagePicker(Context context,Fragment fragment){
		this(context,fragment,MODE_BOTH);

	}

	public ZImagePicker(Context context,Activity activity, int mode) {
		super();
		ZImagePicker.mContext = context;
		this.mActivity = activity;
		this.mode = mode;
	}
	public ZImagePicker(Context context,Fragment fragment, int mode) {
		super();
		ZImagePicker.mContext = context;
		this.mFragment = fragment;
		this.mode = mode;
	}

	public void setOnImagePickListener(OnXImagePickListener listener) {
		this.listener = listener;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void picker(){
		switch(mode){
			case MODE_BOTH:
				showSelectModeDialog();
				break;
			case MODE_TAKE_A_IMAGE:
				takePicture();
				break;
			case MODE_SELECT_PHOTOS:
				selectPhotos();
				break;
		}
	}

	/**
	 * A plain item list with no stored selection. Tapping item 0 launches the camera and item 1
	 * the picker at once, and cancel only dismisses the dialog.
	 */
	private void showSelectModeDialog() {
		new AlertDialog.Builder(ZImagePicker.mContext)
				.setItems(
						new String[] {
								ZImagePicker.mContext.getString(R.string.util_dialog_choose_camera),
								ZImagePicker.mContext.getString(R.string.util_dialog_choose_photolibrary) },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									takePicture();
									break;
								case 1:
									selectPhotos();
									break;

								}
							}
						}).setNegativeButton(ZImagePicker.mContext.getString(R.string.util_text_cancel), null).show();
	}

	/**
	 * Asks for openable jpeg content. The result returns under request code 2, where
	 * UserViewUtil2.getPath turns it into a file path.
	 */
	private void selectPhotos() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/jpeg");

		if(mActivity!=null)
		mActivity.startActivityForResult(intent, 2);
		else
			mFragment.startActivityForResult(intent, 2);
	}

	/**
	 * takePicture, onActivityResult and setImageViewBitmap all rebuild the image path from this
	 * method. On API 30 and above it returns the app's external files dir when storage is mounted
	 * and the internal files dir otherwise; below API 30 it returns the shared external storage
	 * root.
	 */
	private static File getDirectory(Context context){
		if (Build.VERSION.SDK_INT >= 30) {// 判断SDCard是否存在（android11）
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				return context.getExternalFilesDir(null);
			} else {
				return context.getFilesDir();
			}
		} else {
			return Environment.getExternalStorageDirectory();
		}
	}

	/**
	 * The output file is fixed before resolving. The capture is launched only when the intent
	 * resolves and is otherwise skipped with no message.
	 */
	private void takePicture() {
		Intent takePictureIntent = getIntent();
		if (takePictureIntent == null) {
			Toast.makeText(mContext, "没有相机应用/不支持该版本三星相机应用", Toast.LENGTH_LONG).show();
			return;
		}
		File photoFile = new File(getDirectory(mContext),IMAGE_NAME);
		mCurrentPhotoPath = photoFile.getAbsolutePath();
		L.d("图片地址："+mCurrentPhotoPath);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(photoFile));
		if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
			if(mActivity!=null)
				mActivity.startActivityForResult(takePictureIntent, 1);
			else
				mFragment.startActivityForResult(takePictureIntent,1);
		}
	}

	/**
	 * Takes the first capture app, skipping a match whose package name contains the checked camera
	 * package and whose versionName is "2.0", and pins it through the selector. Returns null when
	 * no candidate remains.
	 */
	private Intent getIntent() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		List<ResolveInfo> resInfos = ZImagePicker.mContext.getPackageManager()
				.queryIntentActivities(takePictureIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo info : resInfos) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				ActivityInfo activityInfo = info.activityInfo;
				if (activityInfo.packageName.contains("com.sec.android.app.camera")) {
					PackageInfo pi = null;
					try {
						pi = ZImagePicker.mContext.getPackageManager().getPackageInfo(
								"com.sec.android.app.camera", 0);
					} catch (PackageManager.NameNotFoundException e) {
						L.e(e);
					}
					L.d("找到了三星相机" + (pi != null ? pi.versionName : ""));
					if (pi.versionName.equals("2.0")) {
						continue;
					}
				}
				intent.setPackage(activityInfo.packageName);
				takePictureIntent.setSelector(intent);
				return takePictureIntent;
			}
		}
		return null;
	}

	/**
	 * Results that are not RESULT_OK return with no callback. Code 1 rebuilds the path from the
	 * fixed file name instead of reading the returned intent. Both codes pass whatever getBitmap
	 * returns, which may be null, to OnGetImageSucceed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode!=Activity.RESULT_OK) return;
		switch (requestCode) {
			case 1: {
				if (listener != null) {
					File imageFile = new File(getDirectory(mContext), IMAGE_NAME);
					mCurrentPhotoPath = imageFile.getAbsolutePath();
					L.d("选择图片的地址："+mCurrentPhotoPath);
					Bitmap result = getBitmap(mCurrentPhotoPath, MAX_SIZE);
					if(result==null){
						L.d("无法获取该照片");
					}else{
						L.d("获取到一张照片");
					}
					listener.OnGetImageSucceed(result);
				}
			}
				break;
			case 2: {
				Uri uri = data.getData();
				mCurrentPhotoPath = UserViewUtil2.getPath(mContext, uri);
				L.d("选择图片的地址："+mCurrentPhotoPath);
				if (listener != null) {
					Bitmap result = getBitmap(mCurrentPhotoPath, MAX_SIZE);
					listener.OnGetImageSucceed(result);
				}
			}
				break;
		}
	}

	/**
	 * The first decode reads only the bounds. The sample size is the smaller of width/size and
	 * height/size, using integer division. For example, 1600x2000 with size 400 gives min(4, 5) =
	 * 4, so the second decode is 400x500.
	 */
	public static Bitmap getBitmap(String imgUrl,int size){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgUrl, options);

		// 计算缩放比
		int be = (int) Math
				.min((options.outWidth / size),
						(options.outHeight / size));
		options.inJustDecodeBounds = false;
		options.inSampleSize = be;
		options.inPurgeable = true;
		return BitmapFactory.decodeFile(imgUrl, options);
	}

	/**
	 * Loads the fixed camera file through the static context. Any exception is printed and the
	 * view is left unchanged.
	 */
	public static void setImageViewBitmap(ImageView imageView){
		try {
			imageView.setImageBitmap(getBitmap(new File(getDirectory(mContext),IMAGE_NAME).getAbsolutePath(),MAX_SIZE));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnXImagePickListener {
		void OnGetImageSucceed(Bitmap result);
		void OnGetImageFailed();
	}
}
