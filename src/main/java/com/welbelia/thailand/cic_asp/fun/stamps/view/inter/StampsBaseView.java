/*
 * Callbacks a stamps page gets from its host: activity results and back presses.
 */
package com.welbelia.thailand.cic_asp.fun.stamps.view.inter;

import android.content.Intent;

public interface StampsBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * @return 是否消费了返回事件
     */
    boolean onBackPressed();
}
