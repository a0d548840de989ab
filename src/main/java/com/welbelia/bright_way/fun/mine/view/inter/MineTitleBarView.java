/*
 * Title bar contract for the mine pages. It adds show and click hooks for the hackathon image and
 * the edit-user-info button to the base bar. Each method returns V so calls can be chained.
 */
package com.welbelia.bright_way.fun.mine.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MineTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {

    //更新hackathon图标
    V showHackathonImg(boolean isShow);

    V clickHackathonImg(View.OnClickListener onClickListener);

    //更新保存按钮状态
    @Override
    V showSave(boolean isShow);

    @Override
    V clickSave(View.OnClickListener onClickListener);

    //更新编辑按钮
    V showEditUserInfo(boolean isShow);

    V clickEditUserInfo(View.OnClickListener onClickListener);

}
