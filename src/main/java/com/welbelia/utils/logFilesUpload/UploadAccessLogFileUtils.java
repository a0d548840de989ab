/*
 * Collects today's log files from the XLog folder, keeps those under 8 MiB, and uploads them one
 * at a time. After each file upload it sends a second request reporting the returned file URL with
 * the name, remark, user token and app version. The outcome of that report reaches
 * OnUploadInterface. init must run before startUpload, AuditFile or DeleteLogFile, because it
 * stores the context and builds the ServerOption that every request uses. The context,
 * ServerOption and listener are static fields, so every instance shares them and the latest init
 * or setter call wins. Each file is read into memory, wrapped in a request by an
 * UploadLogFilesCallback, and sent through ModelSource on a new thread; its JSON reply is parsed
 * with Gson on the main thread.
 */
package com.welbelia.utils.logFilesUpload;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.logFilesUpload.model.ResultBean;
import com.welbelia.utils.logFilesUpload.model.UploadFileResult;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.xlog.XLogHelper;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

/**
 * 上傳Person訪問的紀要
 *
 */

public class UploadAccessLogFileUtils {

    /**
     * Used as the log tag when readFileToByteArray cannot find a file or finds it empty.
     */
    private static final String TAG = "UploadAccessLogFileUtils";
    /**
     * Static, so a value set through init or setServerOption on any instance is the one used by
     * both the file upload and the report request.
     */
    private static ServerOption serverOption;
    /**
     * These three values are copied into the report request; their getters turn null into an empty
     * string, so an unset field is sent as "".
     */
    private String UserToken, Remark, Name;
    /**
     * MMKV key under which each uploaded file URL is recorded by startUploadAfterGetPermissions.
     */
    public final static String MMAPID_LOG_FILES_UPLOADED = "MMAPID_LogFilesUploaded";
    /**
     * Set only by init; the static DeleteLogFile reads it too, so init must have run before that
     * call.
     */
    private static Context mContext;


    public String getName() {
        return Name != null ? Name : "";
    }

    public void setName(String name) {
        this.Name = name;
    }

    /**
     * Static listener; every call site checks it for null first, so leaving it unset just silences
     * the results.
     */
    private static OnUploadInterface uploadInterface;


    //上傳結果
    public interface OnUploadInterface {
        /**
         * Called only when the report request's reply has ResultType 1.
         */
        void onSccess();

        /**
         * Called when a file upload fails, when the report request fails, or when its ResultType
         * is anything other than 1.
         */
        void onFailure();
    }

    /**
     * 指定实现了 HttpRequestable 接口的ServerOption
     *
     * @param serverOption
     */
    public void setServerOption(ServerOption serverOption) {
        // Writes the static field, replacing the option built by init for all instances.
        this.serverOption = serverOption;
    }


    public UploadAccessLogFileUtils() {
    }


    public String getUserToken() {
        return UserToken != null ? UserToken : "";
    }

    public void setUserToken(String userToken) {
        this.UserToken = userToken;
    }

    public String getRemark() {
        return Remark != null ? Remark : "";
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }


    public void setUploadInterface(OnUploadInterface uploadInterface) {
        // Writes the static field, so the last listener set on any instance receives every result.
        this.uploadInterface = uploadInterface;
    }

    //Init
    public void init(Context context) {
        // Stored first because AuditFile, UploadAccessLogFile and DeleteLogFile all read mContext.
        mContext = context;
        try {
            // Builds the HTTPS option from the stored build type; if that throws, the catch builds
            // it from the release flag instead.
            this.serverOption = ServerOptionConstants.IotBackground.newServerOptionHttpsInstance(MMKVHelper.getBuildType());
        } catch (Exception e) {
            e.printStackTrace();
            this.serverOption = ServerOptionConstants.IotBackground.newServerOptionHttpsInstance(MMKVHelper.getIsRelease());
        }
    }


    //申請存儲權限後檢查並上傳Log文件
    public void startUpload() {

        // Uses the application context from AppBaseApplication rather than the one passed to init.
        RxPermissions rxPermissions = RxPermissions.getInstance(AppBaseApplication.getContext());
        // Requesting both permissions together yields a single boolean that is true only when both
        // are granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(isSucceed -> {

                    if (isSucceed) {
                        AuditFile();
                    } else {
                        // On denial nothing is scanned or uploaded; only the dialog is shown.
                        PermissionHelper.showMissingPermissionDialog(AppBaseApplication.getContext());
                    }
                }, throwable -> {
                    L.e(throwable);
                });
    }

    //過濾檔案大小
    public void AuditFile() {
        //存放Log文件的位置
        String logFolderPath = XLogHelper.getXLogFilesPath(mContext);
        // getFilesAllName returns null when the folder cannot be listed; the second step passes
        // that null through, or keeps only paths containing today's date.
        ArrayList<String> localList = getFilesAllNameExcludeUploaded(getFilesAllName(logFolderPath));

        List<String> list = new ArrayList<>();

        // A null list means the log folder itself could not be listed.
        if (localList == null) {
            L.e("\u672a\u627e\u5230\u50a8\u5b58Log\u6587\u4ef6\u7684\u6587\u4ef6\u5939");
            return;
        }
        // An empty list means the folder holds no path containing today's date.
        if (localList.size() == 0) {
            L.e("\u672a\u627e\u5230\u50a8\u5b58Log\u6587\u4ef6\u7684\u6587\u4ef6\u5939");
            return;
        }

        for (String s : localList) {
            File f;
            f = new File(s);
            // 8192 * 1024 = 8,388,608 bytes, so a 9 MB log is dropped while a 3 MB one is kept;
            // directories are dropped by the isFile check.
            if (f.exists() && f.isFile() && f.length() < 8192 * 1024) {
                list.add(s);
            }
        }

        // Here today's files existed but every one was too large or not a regular file.
        if (list.size() == 0) {
            if (localList != null && localList.size() > 0) {
                L.e("Log文件过大");
            } else {
                L.e("\u672a\u627e\u5230\u50a8\u5b58Log\u6587\u4ef6\u7684\u6587\u4ef6\u5939");
            }

            return;
        }

        // Starts the sequential chain at index 0; the check above guarantees at least one entry.
        startUploadAfterGetPermissions(list, 0);
    }


    /**
     * 开始执行上传过程
     *
     * @param lFileImageStrList
     */
    private void startUploadAfterGetPermissions(List<String> lFileImageStrList, int position) {
        // Uploads one file, then on success recurses with position + 1, so files go strictly in
        // list order. An error ends the chain, and later files are not uploaded.
        getUploadArgAfterImage(lFileImageStrList.get(position)).subscribe(new Action1<ArrayList<UploadFileResult>>() {
            @Override
            public void call(ArrayList<UploadFileResult> uploadFileResult) {
                String url = "";
                // Joins every returned FileUrl with commas; results "a" and "b" give "a,b". Here
                // the list holds one result, because getUploadArgAfterImage passes a single path.
                for (int i = 0; i < uploadFileResult.size(); i++) {
                    url += uploadFileResult.get(i).FileUrl;
                    if (i != uploadFileResult.size() - 1) {
                        url += (",");
                    }

                    // Uses the URL as both key and value. Being inside the loop, two results would
                    // write "a," and then "a,b".
                    MMKVHelper.setObj8KeyWithoutGson(MMAPID_LOG_FILES_UPLOADED, url, url);
                }


                L.d("上傳的文件為：\n" + url);
                // Fires the report request without waiting for it, so the next file's upload and
                // this report can run at the same time.
                UploadAccessLogFile(url);
                //进行下一个文件的上传
                if (lFileImageStrList.size() > position + 1) {
                    // Recursion stops once position reaches the last index.
                    startUploadAfterGetPermissions(lFileImageStrList, position + 1);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failure while reading or uploading this file stops the remaining files and
                // reports one onFailure.
                L.e(throwable);
                if (uploadInterface != null) {
                    uploadInterface.onFailure();
                }
            }
        });

    }

    /**
     * Sends the report request for an uploaded file URL and passes its outcome to the listener.
     */
    public void UploadAccessLogFile(String Url) {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException leaves packageInfo null, and the version is then sent as an
            // empty string.
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo == null ? "" : packageInfo.versionName;

        // Arguments go in the order URL, name, remark, token, version; the getters replace nulls
        // with "".
        HttpRequestable request = new LogFilesUploaderInterfaces.UploadAccessLogFile(new LogFilesUploaderInterfaces.UploadAccessLogFileImpl4HPArg(Url, getName(), getRemark(), getUserToken(), versionName));
        Func1<String, ResultBean> map_String_ResultBean = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        };
        // Timeout is 60 * 1000 = 60000. The request runs on a new thread, while parsing and
        // listener calls run on the main thread.
        UploadImage(mContext, serverOption, request, 60 * 1000).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (uploadInterface != null) {
                            // Only a ResultType of exactly 1 counts as success.
                            if (resultBean.getResultType() == 1) {
                                uploadInterface.onSccess();
                            } else {
                                uploadInterface.onFailure();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers network errors passed on by ModelSource and Gson parse failures
                        // in the map step.
                        L.e(throwable);
                        if (uploadInterface != null) {
                            uploadInterface.onFailure();
                        }
                    }
                });

    }

    /**
     * 执行上传操作
     *
     * @param context
     * @param serverOption
     * @param httpRequestable
     * @param outTime
     * @return
     */
    public static Observable<String> UploadImage(Context context, ServerOption serverOption, HttpRequestable httpRequestable, int outTime) {

        // Identity mapper, so ModelSource emits the raw server reply string unchanged for callers
        // to parse.
        Func1<String, String> func_String_String = new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        };

        // The reply counts as valid whenever it is non-null. Network exceptions are not rethrown,
        // error codes go through the shared pre-handler, logging is on, mode 2 is used, and the
        // caller's timeout applies.
        return new ModelSource<String>(context, serverOption, httpRequestable, func_String_String)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String serverResult) {
                        return serverResult != null;
                    }
                })
                .setIfThrowOutNetworkException(false)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .setTimeout(outTime)
                .Observable();
    }

    /**
     * 获取指定文件夹下的所有文件名
     *
     * @param path
     * @return
     */
    public static ArrayList<String> getFilesAllName(String path) {
        // listFiles returns null when the path is not a readable directory; that null is returned
        // so callers can tell a missing folder from an empty one.
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            L.d("error", "空目录");
            return null;
        }
        ArrayList<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            // Absolute paths let the date filter match the whole path and let callers build File
            // objects directly; subfolders are listed too.
            s.add(files[i].getAbsolutePath());
        }
        return s;
    }

    //只保留文件名中帶有當天日期的文件
    private ArrayList<String> getFilesAllNameExcludeUploaded(ArrayList<String> lFilePath) {
        // Passes a missing folder through as null so AuditFile can report it.
        if (lFilePath == null) {
            return null;
        }
        // Formats today in the default locale and time zone as eight digits: year, then month,
        // then day.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

        String todayDate = "";

        try {
            todayDate = df.format(new Date());
        } catch (Exception ex) {
            L.e(ex);
        }

        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < lFilePath.size(); i++) {
            String file = lFilePath.get(i);
            // A plain substring test anywhere in the absolute path, not just in the file name.
            if (lFilePath.get(i).contains(todayDate)){
                list.add(file);
            }
        }

        return list;
    }


    /**
     * Deletes today's log file and reports the result with a toast; it needs init to have stored
     * mContext.
     */
    public static void DeleteLogFile() {
        String logFolderPath = XLogHelper.getXLogFilesPath(mContext);
        ArrayList<String> localList = getFilesAllName(logFolderPath);

        if (localList == null) {
            Toast.Short(mContext, "\u672a\u627e\u5230\u4eca\u65e5\u50a8\u5b58Log\u6587\u4ef6");
            return;
        }
        if (localList.size() == 0) {
            Toast.Short(mContext, "\u672a\u627e\u5230\u4eca\u65e5\u50a8\u5b58Log\u6587\u4ef6");
            return;
        }


        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

        String todayDate = "";

        try {
            todayDate = df.format(new Date());
        } catch (Exception ex) {
            L.e(ex);
        }

        // Stops at the first path containing today's date: it deletes that file, shows a toast and
        // returns, so later matches stay.
        for (int i = 0; localList.size() > i; i++) {

            File file;
            if (localList.get(i).contains(todayDate)) {
                file = new File(localList.get(i));
                file.delete();
                Toast.Short(mContext, "刪除成功");
                return;
            }
        }

        // Reached only when no listed path contains today's date.
        Toast.Short(mContext, "\u672a\u627e\u5230\u4eca\u65e5\u50a8\u5b58Log\u6587\u4ef6");
    }

    /**
     * 上传指定路径的Log文件。
     *
     * @param mFile 需要上传的文件路径
     * @return 经过Observable 打包的上传结果列表
     */
    private Observable<ArrayList<UploadFileResult>> getUploadArgAfterImage(String mFile) {
        // A null path becomes an error Observable, which ends up in the error handler of
        // startUploadAfterGetPermissions.
        if (mFile == null) {
            return Observable.error(new RuntimeException("\u672a\u627e\u5230\u50a8\u5b58Log\u6587\u4ef6\u7684\u6587\u4ef6\u5939"));
        }
        ArrayList<String> aa = new ArrayList<>();
        aa.add(mFile);
        // Builds the upload request from the file name and its bytes, with the user token and an
        // empty string as the second argument.
        UploadLogFilesCallback mCallback = new UploadLogFilesCallback() {
            @Override
            public UploadLogFileRequestable createUploadImageRequestable(final String fileName, final byte[] bytes) {
                return new LogFilesUploaderInterfaces.AccessUserUploadLogFile(new LogFilesUploaderInterfaces.UploadFileImpl4HPArg(getUserToken(), "", fileName, bytes));
            }
        };

        // Each reply is parsed into UploadFileResult, whose FileUrl is then read by
        // startUploadAfterGetPermissions.
        Func1<String, UploadFileResult> mFunc = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s, UploadFileResult.class);
            }
        };

        // A one-element list, so uploadMutilFiles always takes its single-file branch here.
        Observable<ArrayList<UploadFileResult>> o = uploadMutilFiles(mContext, serverOption, mCallback, aa, mFunc, 60 * 1000);
        return o;
    }

    /**
     * 上传单个文件
     */
    public <T extends FileUploaderResultInterface> Observable<T> uploadSingleImage(Context c,
                                                                                   ServerOption serverOption,
                                                                                   final String filePath,
                                                                                   UploadLogFilesCallback createCall2Upload,
                                                                                   Func1<String, T> mapString2FileUploaderResult) {
        // Same as the overload below with a fixed timeout of 60 * 1000 = 60000.
        return uploadSingleImage(c, serverOption, filePath, createCall2Upload, mapString2FileUploaderResult, 60 * 1000);
    }

    /**
     * 上传单个文件
     */
    public <T extends FileUploaderResultInterface> Observable<T> uploadSingleImage(Context c,
                                                                                   ServerOption serverOption,
                                                                                   final String filePath,
                                                                                   UploadLogFilesCallback createCall2Upload,
                                                                                   Func1<String, T> mapString2FileUploaderResult,
                                                                                   int outTime) {
        // The application context is used, so the request holds no reference to the caller's
        // context.
        Context context = c.getApplicationContext();
        File curF = new File(filePath);
        // The whole file is read into memory first; the array is null when the file is missing,
        // empty or unreadable, and is passed on as is.
        byte[] data = readFileToByteArray(curF);
        HttpRequestable requestable = createCall2Upload.createUploadImageRequestable(curF.getName(), data);


        // After parsing, the result is stamped with the local path it came from, so callers can
        // match results to files.
        Observable<T> o = UploadImage(context, serverOption, requestable, outTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(mapString2FileUploaderResult)
                .map(new Func1<T, T>() {
                    @Override
                    public T call(T furi) {
                        furi.setOriginFilePath(filePath);
                        return furi;
                    }
                });

        return o;
    }

    /**
     * Returns null when the file does not exist, has size 0, fails to read, or fails to close.
     */
    private byte[] readFileToByteArray(File file) {
        if (!file.exists()) {
            L.e(TAG, "File doesn't exist!");
            return null;
        }

        byte[] b = null;
        FileInputStream fi = null;

        try {
            fi = new FileInputStream(file);

            if (fi.getChannel().size() == 0) {
                L.d(TAG, "The FileInputStream has no content!");
            } else {
                // The buffer is sized from available() and filled by a single read call.
                b = new byte[fi.available()];

                fi.read(b);
            }
        } catch (FileNotFoundException e) {
            L.e(e);
            b = null;
        } catch (IOException e) {
            L.e(e);
            b = null;
        } finally {
            // The stream is closed on every path; if closing throws, null is returned and the
            // bytes read are discarded.
            try {
                if (fi != null) {
                    fi.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return b;
    }

    /**
     * 上传多个文件
     *
     * @param c                   上下文
     * @param mCreateCall2Upload  创建上传文件用的Requestable的回调方法，在其中设置，如何创建给定文件的请求。
     * @param uploadImagesFilePath 需要上传的文件的路径数组
     * @return 上传完成后，返回打包在ArrayList中的上传结果类列表。其中泛型类T 必须实现 上传结果接口。
     */
    public <T extends FileUploaderResultInterface> Observable<ArrayList<T>> uploadMutilFiles(Context c,
                                                                                             ServerOption serverOption,
                                                                                             UploadLogFilesCallback mCreateCall2Upload,
                                                                                             ArrayList<String> uploadImagesFilePath,
                                                                                             Func1<String, T> mString2FUriClass,
                                                                                             int outTime) {
        //如果只添加 1 个文件,则走单文件上传
        if (uploadImagesFilePath.size() == 1) {
            L.d("调用上传单张图片方法");
            String curF = uploadImagesFilePath.get(0);
            // Wraps the single result in a one-element list so both branches return the same type.
            return uploadSingleImage(c, serverOption, uploadImagesFilePath.get(0), mCreateCall2Upload, mString2FUriClass, outTime).map(((Func1<T, ArrayList<T>>) furi -> {
                ArrayList<T> fUriClasses = new ArrayList<>();
                fUriClasses.add(furi);
                return fUriClasses;
            }));
        }
        // Any list size other than 1 takes this branch.
        L.d("调用上传多张图片方法");
        //如果添加多个文件
        Observable<ArrayList<T>> observables = uploadMultiFiles1(c, serverOption, uploadImagesFilePath, mCreateCall2Upload, mString2FUriClass, outTime);
        return observables;
    }

    /**
     * Loads a local image file as a Bitmap through Glide. Because of observeOn before flatMap, the
     * Glide call is made on the main thread.
     */
    public Observable<Bitmap> getBitmap4LocalPathObservable(Context context, String lImgPath) {
        return Observable.just(lImgPath)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String path) {
                        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {
                                Glide.with(context)
                                        .load(Uri.fromFile(new File(path)))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                // Emits exactly one Bitmap and completes once Glide
                                                // has the resource ready.
                                                subscriber.onNext(resource);
                                                subscriber.onCompleted();
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * 多图片上传方法
     */
    public <T extends FileUploaderResultInterface> Observable<ArrayList<T>> uploadMultiFiles1(Context c,
                                                                                              ServerOption serverOption,
                                                                                              ArrayList<String> uploadImagesFilePath,
                                                                                              UploadLogFilesCallback mCreateCall2Upload,
                                                                                              Func1<String, T> mString2FUriClass, int outTime) {
        // Uses the application context for all requests, as the single-file path does.
        Context context = c.getApplicationContext();

        ArrayList<Observable<T>> observableArrayList = new ArrayList<>();

        for (int i = 0, size = uploadImagesFilePath.size(); i < size; i++) {
            final String curFileImage = uploadImagesFilePath.get(i);
            File curF = new File(curFileImage);
            //读取文件数据
            byte[] data = readFileToByteArray(curF);
            //上传数据
            Observable<T> oneImageUploadTask = UploadImage(context, serverOption, mCreateCall2Upload.createUploadImageRequestable(curF.getName(), data), outTime).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).map(mString2FUriClass).map(new Func1<T, T>() {
                @Override
                public T call(T furi) {
                    furi.setOriginFilePath(curFileImage);
                    return furi;
                }
            });
            observableArrayList.add(oneImageUploadTask);
        }
        //全部上传完成后合并结果
        return Observable.zip(observableArrayList, new FuncN<ArrayList<T>>() {
            @Override
            public ArrayList<T> call(Object... args) {
                ArrayList<T> list = new ArrayList<T>();

                for (java.lang.Object obj : args) {
                    // The cast holds because every zipped Observable emits the T produced by
                    // mString2FUriClass.
                    list.add((T) obj);
                }
                return list;
            }
        });
    }

    /**
     * Reads the background option from MMKV and returns null if that read throws.
     */
    private ServerOption getBgServerOption() {
        ServerOption mServerOption = null;
        try {
            mServerOption = MMKVHelper.getBgServerOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mServerOption;
    }
}
