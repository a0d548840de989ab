/*
 * Result carrier for a business-object request, exposing only the integer type that presenters
 * check to decide success.
 */
package com.welbelia.bright_way.fun.mine.userNoticeInfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

        private int type; //1:成功，其他:失败

        public int getType() {
            return type;
        }
    }
