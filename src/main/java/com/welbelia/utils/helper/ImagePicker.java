/*
 * Gets a picture for a support Fragment, either from a camera app that writes to a temp file or
 * from the gallery, and can pass it through a 1:1 crop activity before handing a Bitmap to an
 * OnImagePickListener. start picks the flow from mode, and each flow launches an activity through
 * mFragment. The host fragment must therefore forward its onActivityResult to this object's
 * onActivityResult. Request codes tie each result back to its flow, and the camera result reads
 * mCameraImageTempFile, which startCamera sets before launching. Builder gathers the settings and
 * calls the private constructor.
 */
package com.welbelia.utils.helper;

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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.welbelia.utils.R;
import com.welbelia.utils.graphics.GraphicsBitmapUtils;
import com.welbelia.utils.graphics.ImageThumbnail;
import com.welbelia.utils.resource.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImagePicker {

	/**
	 * Values for mode. start treats any value other than 0 or 1 like MODE_GALLEY_DIRECT.
	 */
	public static final int MODE_CAMERA_OR_GALLEY = 0;
	public static final int MODE_CAMERA_DIRECT = 1;
	public static final int MODE_GALLEY_DIRECT = 2;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so the three
	 * must stay distinct.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 1;
	private static final int PHOTO_REQUEST_CAMERA = 2;
	private static final int PHOTO_REQUEST_CUT = 3;

	private Fragment mFragment;
	private Context mContext;
	private boolean isImageCrop;

	private int mode = MODE_CAMERA_OR_GALLEY;

	/**
	 * Width and height in pixels asked of the crop activity. Nothing in this class changes it from
	 * 256.
	 */
	private int mCropSize = 256;

	/**
	 * Keeps the dialog's selection across showDialog calls, so the dialog reopens with the last
	 * choice checked. 0 means camera and 1 means gallery.
	 */
	private int chooseIndex = 0;

	/**
	 * Leaves crop off and mode at MODE_CAMERA_OR_GALLEY. Without a listener set later, results are
	 * silently dropped.
	 */
	public ImagePicker(Context mContext, Fragment mFragment) {
		super();
		this.mContext = mContext;
		this.mFragment = mFragment;
	}
	private ImagePicker(Context mContext, Fragment mFragment,
			boolean isImageCrop, int mode,OnImagePickListener mOnImagePickListener) {
		super();
		this.mContext = mContext;
		this.mFragment = mFragment;
		this.isImageCrop = isImageCrop;
		this.mode = mode;
		this.mOnImagePickListener = mOnImagePickListener;
	}

	private OnImagePickListener mOnImagePickListener;

	public interface OnImagePickListener {
		void OnGetCameraImageSucc(Bitmap mCameraImage);

		void OnGetFailed();
	}

	public void setOnImagePickListener(OnImagePickListener mOnImagePickListener) {
		this.mOnImagePickListener = mOnImagePickListener;
	}

	public void setImageCrop(boolean isImageCrop) {
		this.isImageCrop = isImageCrop;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Dispatches on mode. For example, mode 1 opens the camera directly, while an unknown mode
	 * such as 5 falls to default and opens the gallery.
	 */
	public void start() {
		switch (mode) {
		case MODE_CAMERA_OR_GALLEY:
			showDialog();
			break;
		case MODE_CAMERA_DIRECT:
			startCamera();
			break;
		case MODE_GALLEY_DIRECT:
		default:
			startGalley();
		}
	}

	/**
	 * Picking a radio item only updates chooseIndex. Nothing is launched until the positive button
	 * is pressed.
	 */
	public void showDialog() {

		CharSequence[] items = new CharSequence[2];
		items[0] = mContext.getString(R.string.util_dialog_choose_camera);
		items[1] = mContext.getString(R.string.util_dialog_choose_photolibrary);
		// 添加一个带两个选项的单选对话框
		new AlertDialog.Builder(mContext)
				.setTitle(R.string.util_dialog_choose_way_pick_image)
				.setSingleChoiceItems(items, chooseIndex, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								chooseIndex = which;
							}
						})
				// 添加确定按钮
				.setPositiveButton(R.string.util_text_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Any index other than 0 goes to the gallery.
								if (chooseIndex != 0) {// 跳到图片库
									startGalley();
								} else {// 直接跳到相机

									startCamera();
								}
							}
						}).show();

	}

	/**
	 * Launches capture only when getIntent found an app, the intent resolves and a temp file could
	 * be created. A missing app shows the Toast, and the other failures return without any
	 * message.
	 */
	public void startCamera() {
		Intent takePictureIntent = getIntent();
		if (takePictureIntent == null) {
			Toast.makeText(mContext, "没有相机应用/不支持该版本三星相机应用",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
				// Extra keys that some camera apps read and others ignore.
				takePictureIntent.putExtra("camerasensortype", 2);
				takePictureIntent.putExtra("autofocus", true);
				takePictureIntent.putExtra("fullScreen", false);
				takePictureIntent.putExtra("showActionIcons", false);
			// 创建拍照后的图片文件
			mCameraImageTempFile=createImageFile();
			// Continue only if the File was successfully created
			if (mCameraImageTempFile != null) {
				// The file Uri goes to the camera as EXTRA_OUTPUT so it writes the full image
				// there. The result handler then reads mCameraImageTempFile rather than the
				// returned intent.
				mCurrentPhotoPath = "file:" + mCameraImageTempFile.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mCameraImageTempFile));
				mFragment.startActivityForResult(takePictureIntent,
						PHOTO_REQUEST_CAMERA);
			}
		}
	}

	/**
	 * Builds an image-capture intent whose selector pins the first matching camera app. A match
	 * whose package name contains the checked camera package and whose versionName is "2.0" is
	 * skipped. With only that app installed, null is returned and startCamera shows the Toast.
	 */
	private Intent getIntent() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		List<ResolveInfo> resInfos = mContext.getPackageManager()
				.queryIntentActivities(takePictureIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo info : resInfos) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				ActivityInfo activityInfo = info.activityInfo;
				if (activityInfo.packageName.contains("com.sec.android.app.camera")) {
					PackageInfo pi = null;
					try {
						pi = mContext.getPackageManager().getPackageInfo(
								"com.sec.android.app.camera", 0);
					} catch (PackageManager.NameNotFoundException e) {
						L.e(e);
					}
					L.d("找到了三星相机" + (pi != null ? pi.versionName : ""));
					if (pi.versionName.equals("2.0")) {
						continue;
					}
				}
				// The selector limits resolution to this one package, while the outer intent keeps
				// the capture action and the extras added later.
				intent.setPackage(activityInfo.packageName);
				takePictureIntent.setSelector(intent);
				return takePictureIntent;
			}
		}
		return null;
	}

	/**
	 * Chooses where the temp photo goes. On API 30 and above it uses the app's external files dir
	 * when storage is mounted, and the internal files dir otherwise. Below API 30 it uses the
	 * shared external storage root, which is also the fallback when anything throws.
	 */
	private File getDirectory(Context context) {
		try {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Environment.getExternalStorageDirectory();
	}

	File mCameraImageTempFile;
	/**
	 * The name is JPEG_ plus a yyyyMMdd_HHmmss stamp, and createTempFile adds a unique part before
	 * .jpg, so two captures in the same second do not collide. Returns null on IOException, which
	 * makes startCamera skip the launch.
	 */
	private File createImageFile() {
		try {
			// Create an image file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.ENGLISH).format(new Date());
			String imageFileName = "JPEG_" + timeStamp;
			String suffix=".jpg";
			return File.createTempFile(imageFileName, suffix, getDirectory(mContext));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 从相册中取图片
	 */
	public void startGalley() {

		Intent pickPhoto = new Intent(Intent.ACTION_PICK, null);
		pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		if (pickPhoto.resolveActivity(mContext.getPackageManager()) != null) {
			mFragment.startActivityForResult(pickPhoto,
					PHOTO_REQUEST_GALLERY);// 对话框点击“图片库”
		}
	}

	/**
	 * Routes each result by request code and ignores unknown codes. Absent data or extras surface
	 * as a NullPointerException, which is caught and reported through OnGetFailed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			try {
				// With crop on, the gallery Uri is sent to the crop activity, and the listener
				// only hears back once PHOTO_REQUEST_CUT returns.
				if (isImageCrop) {
					startPhotoCrop(data.getData());
				} else {
					Bitmap mBitmap = getGalleyImage(data);
					if (mOnImagePickListener != null)
						mOnImagePickListener.OnGetCameraImageSucc(mBitmap);
				}
			} catch (NullPointerException e) {
				if (mOnImagePickListener != null)
					mOnImagePickListener.OnGetFailed();
			}
			break;
		case PHOTO_REQUEST_CAMERA:
			try {
				// Decodes and downsizes the file the camera wrote. With crop on, the crop activity
				// gets the file Uri rather than this scaled bitmap.
				Bitmap mBitmap = getCameraImage(mCameraImageTempFile);
				boolean hasPhoto = (mBitmap != null);
				// 需要裁剪且取得了照片时，进入裁剪画面
				if (isImageCrop & hasPhoto) {// 进入裁剪画面

					startPhotoCrop(getImageFileUri());
				}
				// 直接返回取得的图片

				if (!isImageCrop && mOnImagePickListener != null) {
					if (hasPhoto)
						mOnImagePickListener.OnGetCameraImageSucc(mBitmap);
					else
						mOnImagePickListener.OnGetFailed();
				}
			} catch (NullPointerException e) {
				if (mOnImagePickListener != null)
					mOnImagePickListener.OnGetFailed();
			}
			break;

		case PHOTO_REQUEST_CUT:
			try {
				// The crop was requested with return-data true, so the cropped bitmap arrives in
				// the "data" extra.
				Bitmap photo = data.getExtras().getParcelable("data");
				if (mOnImagePickListener != null)
					mOnImagePickListener.OnGetCameraImageSucc(photo);
			} catch (NullPointerException e) {
				if (mOnImagePickListener != null)
					mOnImagePickListener.OnGetFailed();
			}
			break;
		}
	}

	private String mCurrentPhotoPath;

	/**
	 * Wraps the temp file created by the last startCamera call.
	 */
	public Uri getImageFileUri() {
		return Uri.fromFile(mCameraImageTempFile);
	}

	/**
	 * Requests a square crop of mCropSize by mCropSize, whose result comes back under
	 * PHOTO_REQUEST_CUT.
	 */
	private void startPhotoCrop(Uri uri) { // 截图Uri
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// x:y的比例为1:1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", mCropSize);
		intent.putExtra("outputY", mCropSize);// 这里可以修改输出的大小

		intent.putExtra("return-data", true);

		mFragment.startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Divides both sides by the integer factor from ImageThumbnail.reckonThumbnail for a 500x600
	 * bound, then recycles the full-size original. For example, a factor of 4 turns a 2000x1500
	 * decode into 500x375. Returns null when the file cannot be decoded.
	 */
	private Bitmap getCameraImage(File cameraFile) {

		Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getPath());
		if (bitmap != null) {
			// 按比例缩小图片
			int mNum = ImageThumbnail.reckonThumbnail(bitmap.getWidth(),
					bitmap.getHeight(), 500, 600);
			Bitmap newBitmap = ImageThumbnail.PicZoom(bitmap,
					bitmap.getWidth() / mNum, bitmap.getHeight() / mNum);
			bitmap.recycle();
			bitmap = newBitmap;
			if (newBitmap.getWidth() > newBitmap.getHeight()) {
				GraphicsBitmapUtils.rotateBitmap(newBitmap, 90f);
			}
			return bitmap;
		}
		bitmap = null;
		return bitmap;
	}

	/**
	 * Decodes the picked Uri first; falls back to the ic_launcher_util drawable when that fails and
	 * the result carries no extras. A null data argument throws a NullPointerException.
	 */
	public Bitmap getGalleyImage(Intent data) {
		Uri uri = data.getData();
		if (uri != null) {
			try {
				// The stream is closed in finally even when decoding yields null. An IOException
				// is logged and falls through to the extras fallback.
				InputStream in = mContext.getContentResolver().openInputStream(uri);
				try {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						return bitmap;
					}
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bundle extras = data.getExtras();
		if (extras != null) {
			return extras.getParcelable("data");
		} else {
			return BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ic_launcher_util);
		}
	}

	/**
	 * mode defaults to MODE_CAMERA_DIRECT, but the constructor always overwrites it. Crop stays
	 * off unless setImageCropMode is called.
	 */
	public static class Builder {
		private boolean isImageCrop;
		private OnImagePickListener onImagePickListener;
		private int mode = MODE_CAMERA_DIRECT;
		private Context context;
		private Fragment fragment;

		public Builder(Context context, Fragment fragment, int mode) {
			this.context = context;
			this.fragment = fragment;
			this.mode = mode;
		}

		public Builder setImageCropMode() {
			isImageCrop = true;
			return this;
		}

		public Builder setOnImagePickListener(OnImagePickListener onImagePickListener) {
			this.onImagePickListener = onImagePickListener;
			return this;
		}

		public ImagePicker create() {
			return new ImagePicker(context, fragment, isImageCrop, mode, onImagePickListener);
		}

		/**
		 * Creates and starts a picker in one call. Use create instead when the instance is needed
		 * to forward onActivityResult.
		 */
		public void start() {
			create().start();
		}
	}
}
