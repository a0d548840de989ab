/*
 * Supplies the malfunction (repair report) records to a generic business-object data manager by
 * plugging in the malfunction server requests and Gson parsing, and adds upload flows that run in
 * several steps. Creating a record is a chain: local images are uploaded first and their returned
 * URLs are joined into the argument, then the voice file is uploaded, and only then is the record
 * itself sent. Updating a record and settling a charge follow the same pattern, uploading images
 * or a signature before the main request. Context, server option and locale come from the
 * ReportRepairModule singleton. A multi-page cache is shared through a public field that is
 * replaced, not cleared, whenever caches are destroyed.
 */
package com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mainland.publibs.imagemodule.uploadImgs.UploadMultiImageCallback;
import com.welbelia.thailand.cic_asp.utils.reportRepair.ReportRepairModule;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.Charge;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.ChargeArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.DeleteMalfunction;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.DeleteMalfunctionArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.EditMalfunction;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.EditMalfunctionArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionDetail;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionDetail4EditingArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMalfunctionMultiListArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetMultiMalfunctionList;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetScoreClassDetail;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.GetScoreClassDetailArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.UpdateMalfunction;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.UpdateMalfunctionArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.UploadFileByUser;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.UploadMalfunction;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.thailand.cic_asp.utils.reportRepair.malfunction.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.widget.multiImageView.model.MultiImageInterfaces.UploadImageRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * "维修信息"数据模型类
 */
public class MalfunctionDataModel
        extends BaseBuzObjDataManager<MalfunctionBean, ResultBean, UploadMalfunctionArg, DeleteMalfunctionArg,
        GetMalfunctionDetailArg, GetMalfunctionDetail4EditingArg, GetMalfunctionListArg, GetMalfunctionMultiListArg, EditMalfunctionArg>{

    private static final String TAG = MalfunctionDataModel.class.getSimpleName();
    /**
     * 多页数据缓存
     */
    public MalfunctionMultiPageBuzObjCache mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are reset first; then the multi-page cache is rebuilt with the same page
        // size of 10 and no list argument until getBuzObjMultiPageCache sets one.
        super.destroyAllCache();
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Resolved on every call from the module singleton, so this model depends on
        // ReportRepairModule being set up before any request is built.
        return ReportRepairModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ReportRepairModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ReportRepairModule.getInstance().getLanguageMode();
    }

    /**
     * Drops only the multi-page cache, leaving the base caches untouched, unlike destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mMalfunctionMultiPageCache = new MalfunctionMultiPageBuzObjCache(10);
    }

    /**
     * 获取多页面数据结构
     * @return 查询到的数据
     */
    public MalfunctionMultiPageBuzObjCache getMalfunctionMultiPageCache() {
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page,
                                                                    GetMalfunctionMultiListArg arg) {
        // The request is built from the list argument and locale alone.
        return GetMultiMalfunctionList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalfunctionBean> getBuzObjMultiPageCache(GetMalfunctionMultiListArg getMalfunctionArg) {
        // The argument must be stored before the cache asks for its first page, because
        // createFirstPageRequester reads it back from the cache; each call overwrites the previous
        // argument on the same shared cache.
        mMalfunctionMultiPageCache.setGetBuzObjMultiListArg(getMalfunctionArg);
        return mMalfunctionMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
                                                             GetMalfunctionListArg buzObjArg) {
        return GetMalfunctionList.newInstance(languageMode, buzObjArg);
    }

    @Override
    protected List<MalfunctionBean> parseBuzObjListFromResult(String s) {
        // The TypeToken keeps the generic element type, so Gson builds MalfunctionBean elements
        // instead of generic maps.
        return  new Gson().fromJson(s, new TypeToken<ArrayList<MalfunctionBean>>(){}.getType());
    }

    @Override
    protected MalfunctionBean createDefaultBuzObjObservable(GetMalfunctionDetail4EditingArg getMalfunctionDetail4EditingArg) {
        // The argument is ignored; editing always starts from an empty bean.
        return new MalfunctionBean();
    }

    @Override
    protected String serializationBuzObj(MalfunctionBean malfunctionBean) {
        return new Gson().toJson(malfunctionBean);
    }

    @Override
    protected MalfunctionBean parseSingleBuzObjFromResult(String s){
        try{
            // Any parse exception is swallowed and the method returns null instead.
            return new Gson().fromJson(s, MalfunctionBean.class);
        }catch (Exception e){}
        return null;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode,
                                                               GetMalfunctionDetailArg buzObjArg) {
        return GetMalfunctionDetail.newInstance(languageMode, buzObjArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String s) {
        return new Gson().fromJson(s, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode,
                                                            UploadMalfunctionArg uploadArg) {
        return UploadMalfunction.newAdditionInstance(languageMode, uploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode,
                                                            DeleteMalfunctionArg deleteArg) {
        return DeleteMalfunction.newInstance(languageMode, deleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditMalfunctionArg arg) {
        // Built directly with the argument alone; the locale passed in is not handed to this
        // request.
        return new EditMalfunction(arg);
    }

    /**
     * Static and separate from the instance caches: it builds its own ModelSource from the module
     * context and background server option, parses a JSON array and keeps only its first element.
     */
    public static Observable<MalfunctionBean> getRepairherMalfunctionObservable(String RepairherID) {
        Context context = ReportRepairModule.getInstance().getContext();
        ServerOption option2 = ReportRepairModule.getInstance().getBgServerOption();
        ModelSource<MalfunctionBean> model = new ModelSource<>(context,option2,null,new Func1<String,MalfunctionBean>(){
            @Override
            public MalfunctionBean call(String s) {
                ArrayList<MalfunctionBean> list = new Gson().fromJson(s,new TypeToken<ArrayList<MalfunctionBean>>(){}.getType());
                return list.get(0);
            }
        });

        // A null bean counts as invalid data; special server error codes go through the shared
        // pre-handler before the result is emitted.
        return model.setIsDataValidFun(new Func1<MalfunctionBean, Boolean>() {
            @Override
            public Boolean call(MalfunctionBean application) {
                return application!=null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()) //处理特殊错误码
                .setLogMode(true,true).setMode(1).Observable();
    }

    /**
     * 上传图片和语音文件, 之后再上传其他基本维修信息
     */
    public Observable<ResultBean> uploadMalfunctionObservable(final UploadMalfunctionArg arg){
        // Three steps run in order through flatMap: images, then voice, then the record. Each step
        // emits the same argument object after setting server paths on it, so the final request
        // carries the uploaded URLs. An error in any step ends the chain before the record is
        // sent.
        return getUploadArgAfterImage(arg).flatMap(new Func1<UploadMalfunctionArg, Observable<UploadMalfunctionArg>>() {
            @Override
            public Observable<UploadMalfunctionArg> call(UploadMalfunctionArg arg) {
                return getUploadArgAfterVoice(arg);
            }
        }).flatMap(new Func1<UploadMalfunctionArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UploadMalfunctionArg arg) {
                // The inherited upload builder creates the record request through
                // createUploadBuzObjRequestable and is turned into an Observable here.
                return uploadBuzObjResultObservable(arg).Observable();
            }
        });
    }

    /**
     * 上传多张照片,获取有了service path的argument
     */
    private Observable<UploadMalfunctionArg> getUploadArgAfterImage(final UploadMalfunctionArg arg){
        // Both a null list and an empty list skip the upload and emit the argument unchanged, so a
        // record without photos goes straight to the voice step.
        final ArrayList<String> localBitmaps = arg.getLocalBitmapPathList();
        if (localBitmaps == null) {
            return Observable.just(arg);
        }
        if (localBitmaps.size() == 0){
            return Observable.just(arg);
        }
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public UploadImageRequestable createUploadImageRequestable(String fileName, byte[] byteData) {
                // The locale is read when each image request is created, not when the callback is
                // built.
                Locale language = MalfunctionDataModel.this.getLanguageMode();
                UserInterface user = arg.getUser();
                // Image uploads pass 1 as the second argument, while the voice upload passes 2.
                UploadImageRequestable requestable = new UploadFileByUser(user, 1, fileName, byteData, language);
                return requestable;
            }
        };
        Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s,UploadFileResult.class);
            }
        };
        return ImageModule.getInstance().uploadMutilImages(getContext(),getServerOption(), callback,localBitmaps, resultParser)
                .map(new Func1<ArrayList<UploadFileResult>, UploadMalfunctionArg>() {
                    @Override
                    public UploadMalfunctionArg call(ArrayList<UploadFileResult> uploadRes) {
                        // Results are joined in list order with commas and no trailing comma, e.g.
                        // URLs a, b and c give "a,b,c" and a single URL gives just "a".
                        String str = "";
                        for (int i=0; i<uploadRes.size(); i++){
                            UploadFileResult result = uploadRes.get(i);
                            str += result.FileUrl;
                            if (i != uploadRes.size() -1 ) {
                                str += ",";
                            }
                        }
                        arg.setServerImagePathStr(str);
                        return arg;
                    }
                });
    }

    //Bean：
    private class UploadFileResult{
        /**
         * Filled by Gson from the "FileUrl" key of the upload response, so the field name must
         * match that key exactly.
         */
        String FileUrl;
    }

    /**
     * 上传1个语音，获取到了service path后的UploadMalfunctionArg
     */
    private Observable<UploadMalfunctionArg> getUploadArgAfterVoice(final UploadMalfunctionArg arg) {
        // A null or empty voice path skips the upload and emits the argument as it is.
        String localVoice = arg.getLocalVoicePath();
        if (TextUtils.isEmpty(localVoice)) {
            return Observable.just(arg);
        }
        Context context = ReportRepairModule.getInstance().getContext();
        ServerOption option = ReportRepairModule.getInstance().getBgServerOption();
        Locale language = getLanguageMode();
        UserInterface user = arg.getUser();
        // The upload name is "post_" followed by the current time in milliseconds and the ".aac"
        // extension, so two uploads in the same millisecond would get the same name.
        String fileName = "post_"+ DateTime.now().getMillis() + ".aac";
        // The whole voice file is read into memory before the request is built.
        byte[] byteArray = getByteFromFile(localVoice);
        HttpRequestable reportRepairHttpRequestable = new UploadFileByUser(user, 2,
                fileName,byteArray,language);
        // A single-file upload through ModelSource, unlike the image path, which goes through
        // ImageModule.
        return new ModelSource<UploadFileResult>(context, option, reportRepairHttpRequestable,
                new Func1<String, UploadFileResult>() {
                    @Override
                    public UploadFileResult call(String s) {
                        UploadFileResult result = new Gson().fromJson(s,UploadFileResult.class);
                        return result;
                    }
                }).setIsDataValidFun(new Func1<UploadFileResult, Boolean>() {
            @Override
            public Boolean call(UploadFileResult responseBean) {
                // Only a null parse result is rejected; an empty FileUrl still passes.
                return responseBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()) //处理特殊错误码
        .setLogMode(true,true)
                .setMode(1)
                .Observable()
                .map(new Func1<UploadFileResult, UploadMalfunctionArg>() {
                    @Override
                    public UploadMalfunctionArg call(UploadFileResult uploadRes) {
                        String str = "";
                        // The voice path on the argument is replaced by the server URL that the
                        // next step sends with the record.
                        str = uploadRes.FileUrl;
                        arg.setServerVoicePath(str);
                        return arg;
                    }
                });
    }

    //将语音文件转换成byte[]
    public static byte[] getByteFromFile(String fileName) {
        // A null path returns null at once; a read failure prints the stack trace and also returns
        // null.
        if (fileName == null) return null;

        byte[] resultByteArray = null;

        try {
            FileInputStream inStream = new FileInputStream(fileName);
            // 创建字节数组输出流
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
            // Reads in 8 KB chunks into a stream that starts at 1 KB and grows as needed.
            byte[] buffer = new byte[1024 * 8];
            int n = 0;
            while((n = inStream.read(buffer)) != -1) {
                // Only the n bytes actually read are written, since the last chunk is usually
                // shorter than the buffer.
                byteArrayOutputStream.write(buffer, 0, n);
                byteArrayOutputStream.flush();
            }
            inStream.close();
            byteArrayOutputStream.close();
            // The bytes are taken after both streams are closed; closing a ByteArrayOutputStream
            // leaves its contents readable.
            resultByteArray = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultByteArray;
    }

    /**
     * 获取结算费用的model
     * @param arg 请求参数
     * @return 请求model
     */
    public ModelSource<ResultBean> getChargeObservable(ChargeArg arg){
        // Returns the configured ModelSource rather than an Observable, so callers can still
        // change it before calling Observable().
        Context context = ReportRepairModule.getInstance().getContext();
        ServerOption option = ReportRepairModule.getInstance().getBgServerOption();
        HttpRequestable httpRequestable = new Charge(arg);
        return new ModelSource<ResultBean>(context, option, httpRequestable,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        ResultBean result = new Gson().fromJson(s,ResultBean.class);
                        return result;
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean reportRepairResponseBean) {
                // Any non-null ResultBean is accepted here; server error codes are handled by the
                // pre-handler instead.
                return reportRepairResponseBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()) //处理特殊错误码
                .setLogMode(true,true)
                .setMode(1);
    }

    /**
     * 结算费用
     */
    public Observable<ResultBean> updateMalfunctionChargeObservable(ChargeArg arg){
        // The signature image is uploaded first, and its URL replaces the local path in the
        // argument before the charge request is built from it.
        return getUpdateMalfunctionArgAfterImage_signature(arg).flatMap(new Func1<ChargeArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(ChargeArg arg) {
               return getChargeObservable(arg).Observable();
            }
        });
    }

    /**
     * 上传签名信息，获取到了service path后的ChargeArg
     */
    private Observable<ChargeArg> getUpdateMalfunctionArgAfterImage_signature(final ChargeArg arg){
        // The path is added to the list before the empty check, so the list always holds one
        // entry; an empty or null path returns the argument without uploading.
        String signPath = arg.getSignaturePath();
        ArrayList<String> localBitmaps = new ArrayList<>();
        localBitmaps.add(signPath);
        if (TextUtils.isEmpty(signPath)) {
            return Observable.just(arg);
        }
        if (localBitmaps.size() == 0){
            return Observable.just(arg);
        }
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public UploadImageRequestable createUploadImageRequestable(String fileName, byte[] byteData) {
                Locale language = MalfunctionDataModel.this.getLanguageMode();
                UserInterface user = arg.getUser();
                UploadImageRequestable requestable = new UploadFileByUser(user, 1, fileName, byteData, language);
                return requestable;
            }
        };
        Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s,UploadFileResult.class);
            }
        };
        // Uses the same ImageModule multi-upload path as the photos, with a one-element list.
        return ImageModule.getInstance().uploadMutilImages(getContext(),getServerOption(), callback,localBitmaps, resultParser)
                .map(new Func1<ArrayList<UploadFileResult>, ChargeArg>() {
                    @Override
                    public ChargeArg call(ArrayList<UploadFileResult> uploadRes) {
                        String str = "";
                        // Only the first upload result is used, and its URL overwrites the
                        // signature path, so after this step the argument holds a server URL, not
                        // a local file.
                        UploadFileResult result = uploadRes.get(0);
                        str += result.FileUrl;
                        arg.setSignaturePath(str);
                        return arg;
                    }
                });
    }

    /**
     * 上传图片后再更新报修信息
     */
    public Observable<ResultBean> updateMalfunctionObservable(UpdateMalfunctionArg arg){
        // Photos are uploaded first, then the update request is sent with the argument that now
        // carries their joined URLs.
        return getUpdateMalfunctionArgAfterImage(arg).flatMap(new Func1<UpdateMalfunctionArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UpdateMalfunctionArg arg) {
               return getUpdateMalfunctionObservable(arg).Observable();
            }
        });
    }

    /**
     * 获取编辑报修信息的model
     * @param arg 查询参数
     * @return 查询model
     */
    public ModelSource<ResultBean> getUpdateMalfunctionObservable(UpdateMalfunctionArg arg) {
        // Mirrors getChargeObservable but builds an UpdateMalfunction request; it also returns the
        // unbuilt ModelSource.
        Context context = ReportRepairModule.getInstance().getContext();
        ServerOption option = ReportRepairModule.getInstance().getBgServerOption();
        HttpRequestable httpRequestable = new UpdateMalfunction(arg);
        return new ModelSource<ResultBean>(context, option, httpRequestable,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        ResultBean result = new Gson().fromJson(s,ResultBean.class);
                        return result;
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean reportRepairResponseBean) {
                return reportRepairResponseBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()) //处理特殊错误码
                .setLogMode(true,true)
                .setMode(1);
    }

    /**
     * 上传多张照片,获取有了service path的argument
     * @param arg 上传的请求
     * @return 上传的结果
     */
    private Observable<UpdateMalfunctionArg> getUpdateMalfunctionArgAfterImage(final UpdateMalfunctionArg arg){
        // Same flow as getUploadArgAfterImage, applied to the update argument: a null or empty
        // list skips the upload.
        final ArrayList<String> localBitmaps = arg.getLocalBitmapPathList();
        if (localBitmaps == null) {
            return Observable.just(arg);
        }
        if (localBitmaps.size() == 0){
            return Observable.just(arg);
        }
        UploadMultiImageCallback callback = new UploadMultiImageCallback() {
            @Override
            public UploadImageRequestable createUploadImageRequestable(String fileName, byte[] byteData) {
                Locale language = MalfunctionDataModel.this.getLanguageMode();
                UserInterface user = arg.getUser();
                UploadImageRequestable requestable = new UploadFileByUser(user, 1, fileName, byteData, language);
                return requestable;
            }
        };
        Func1<String, UploadFileResult> resultParser = new Func1<String, UploadFileResult>() {
            @Override
            public UploadFileResult call(String s) {
                return new Gson().fromJson(s,UploadFileResult.class);
            }
        };

        return ImageModule.getInstance().uploadMutilImages(getContext(),getServerOption(), callback,localBitmaps, resultParser)
                .map(new Func1<ArrayList<UploadFileResult>, UpdateMalfunctionArg>() {
                    @Override
                    public UpdateMalfunctionArg call(ArrayList<UploadFileResult> uploadRes) {
                        // Joins the URLs with commas in upload order, e.g. two URLs x and y give
                        // "x,y".
                        String str = "";
                        for (int i=0; i<uploadRes.size(); i++){
                            UploadFileResult result = uploadRes.get(i);
                            str += result.FileUrl;
                            if (i != uploadRes.size() -1 ) {
                                str += ",";
                            }
                        }
                        // The joined string is stored on the same argument object that the update
                        // request later reads.
                        arg.setServerImagePathStr(str);
                        return arg;
                    }
                });
    }

    /**
     * 获取评分的observable
     * @param arg 查询评分信息
     * @return 查询的结果
     */
    public ModelSource<List<MalfunctionBean>> getScoreClassObservable(GetScoreClassDetailArg arg) {
        // Uses the instance overrides, which return the same module context and server option that
        // the other methods read directly.
        Context context = getContext();
        ServerOption option = getServerOption();
        HttpRequestable requestable =
                new GetScoreClassDetail(arg);
        return new ModelSource<List<MalfunctionBean>>(context, option, requestable
                , new Func1<String, List<MalfunctionBean>>() {
            @Override
            public List<MalfunctionBean> call(String s) {
                // Reuses the list parser, so the score response is expected to be a JSON array of
                // MalfunctionBean.
                return parseBuzObjListFromResult(s);
            }
        }).setIsDataValidFun(new Func1<List<MalfunctionBean>, Boolean>() {
            @Override
            public Boolean call(List<MalfunctionBean> malfunctionBeen) {
                // A null or empty list counts as invalid, unlike the single-object requests, which
                // accept any non-null result.
                return (malfunctionBeen !=null) && (malfunctionBeen.size() > 0);
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()) //处理特殊错误码
                .setLogMode(true,true)
                .setMode(4)
                .setMemoryFun(new Func1<HttpRequestable, List<MalfunctionBean>>() {
                    @Override
                    public List<MalfunctionBean> call(HttpRequestable getBuzObjListArg) {
                        // The memory reader ignores the request and returns whatever list the
                        // inherited sBaseCache holds, so it is shared with other list queries that
                        // use that cache.
                        List<MalfunctionBean> list = sBaseCache.getBuzObjBeanList();
                        return list;
                    }
                }, new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> buzObjList) {
                        // Each fetched score list overwrites the list in the inherited sBaseCache.
                        sBaseCache.setBuzObjBeanList(buzObjList);
                    }
                });
    }

    /**
     * 多页面model缓存用于多页面的查找
     */
    public class MalfunctionMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalfunctionBean>  {

        /**
         * Null until setGetBuzObjMultiListArg is called; it is read only when the first page
         * requester is created.
         */
        private GetMalfunctionMultiListArg mGetBuzObjMultiListArg;

        /**
         * The page size is handed to the base data set; this model always passes 10.
         */
        public MalfunctionMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GetMalfunctionMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        /**
         * Always asks for page 1 through the outer model's factory, using the outer model's
         * current locale and the argument stored on this cache.
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = MalfunctionDataModel.this.getLanguageMode();
            return MalfunctionDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
