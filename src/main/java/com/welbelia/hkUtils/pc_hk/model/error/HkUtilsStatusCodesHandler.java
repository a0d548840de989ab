/*
 * Builds a function that runs a raw answer string through the app's common error-code pre-check.
 * It rewrites that check's ErrorCodeException failures as HkUtilsErrorCodeException with the same
 * RequestStatus, so personal-center callers can test for the module's own type. Successful answers
 * and all other errors pass through unchanged.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Observable;
import rx.functions.Func1;

/**
 * The error-code pre-handler of the personal-center services: the app's common one, with its
 * error codes handed on as {@link HkUtilsErrorCodeException}.
 */
public class HkUtilsStatusCodesHandler {

    public static Func1<String, Observable<String>> getPerHandleErrorCodeFunc() {
        // A common function is created once each time this factory is called, and it is then
        // shared by every answer that the returned function handles.
        final Func1<String, Observable<String>> commonFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String result) {
                return commonFunc.call(result)
                        .onErrorResumeNext(new Func1<Throwable, Observable<String>>() {
                            @Override
                            public Observable<String> call(Throwable throwable) {
                                // Only the RequestStatus is carried over; the original exception
                                // is not kept as a cause.
                                if (throwable instanceof ErrorCodeException) {
                                    return Observable.error(new HkUtilsErrorCodeException(
                                            ((ErrorCodeException) throwable).getRequestStatus()));
                                }
                                return Observable.error(throwable);
                            }
                        });
            }
        };
    }
}
