/*
 * Builds the Rx stream that submits a contact form to the server and turns the JSON reply into a
 * SubmitResultBean. CfServerInterface supplies the request description, and shared app helpers
 * supply the context and the background server option. ModelSource runs the request with these,
 * parses the reply with the Gson function, checks the result with the validity function and
 * pre-handles server error codes before a subscriber sees the bean.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form.model;

import android.content.Context;

import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.thailand.cic_asp.fun.contact_form.model.bean.SubmitResultBean;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

public class CfDataModel
{
    //----------------------------------------------------------------------------------------------
    /** submitContactFormObservable */
    public Observable<SubmitResultBean> submitContactFormObservable(CfServerInterface.SubmitContactFormArg arg)
    {
        Context context = AppConfiguration.getContext();
        ServerOption serviceOption = ServerUtil.getBgServerOption();
        CfServerInterface.SubmitContactForm serverInterface = CfServerInterface.SubmitContactForm.getInstance(arg);

        // Each reply string is parsed with a new Gson. The TypeToken gives the target type, which
        // for this non-generic bean is simply SubmitResultBean. A null reply string parses to
        // null.
        Func1<String, SubmitResultBean> parseFunc = new Func1<String, SubmitResultBean>()
        {
            @Override
            public SubmitResultBean call(String jsonStr)
            {
                SubmitResultBean rtn;

                Gson gson = new Gson();

                java.lang.reflect.Type type = new TypeToken<SubmitResultBean>()
                {}.getType();

                rtn = gson.fromJson(jsonStr, type);

                return rtn;
            }
        };
        // A parsed bean is valid whenever it is non-null, whatever its ResultType. A reply of
        // ResultType 0 therefore still reaches the subscriber's success path, where the presenter
        // reads ResultType to tell success from failure.
        return new ModelSource<>(context, serviceOption, serverInterface, parseFunc)
                .setIsDataValidFun(new Func1<SubmitResultBean, Boolean>()
                {
                    @Override
                    public Boolean call (SubmitResultBean bean)
                    {
                        return null != bean;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }
    /** submitContactFormObservable */
    //----------------------------------------------------------------------------------------------
}
