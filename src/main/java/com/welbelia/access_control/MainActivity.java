/*
 * Activity that shows a single open-door button and acts as the door view for the access-control
 * module. On creation it requests all manifest permissions and enables or disables the button from
 * the result, then wires a click that runs the module's system-support check. It supplies the
 * open-door user from the module singleton's configuration, while the other view callbacks have no
 * behaviour in this class.
 */
package com.welbelia.access_control;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.model.bean.OpenDoorUserBean;
import com.welbelia.access_control.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access_control.fun.accessControl.view.OpenDoorView;
import com.welbelia.utils.permissions.PermissionsManager;
import com.welbelia.utils.permissions.PermissionsResultAction;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

@Deprecated
public class MainActivity extends CaBaseActivity implements OpenDoorView {

    Button mOpenDoorBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The button's clickability follows the permission outcome: a grant enables it, while a
        // denial disables it and shows a toast explaining why the permissions are needed.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                mOpenDoorBt.setClickable(true);
            }

            @Override
            public void onDenied(String permission) {
                mOpenDoorBt.setClickable(false);

                Toast.Short(MainActivity.this, "我们需要这些权限来为您提供开门服务哟~");
            }
        });

        mOpenDoorBt = (Button) findViewById(R.id.open_door_bt);
        mOpenDoorBt.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Each click runs checkAndDisplay, which shows an upgrade dialog instead of
                // opening the module when the system is unsupported.
                AccessControl.checkAndDisplay(MainActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the grant results to the same permissions manager that issued the request in
        // onCreate.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // Wraps the user held in the singleton's configuration in a one-item Observable; if no
        // configuration was ever supplied through init, getConfiguration returns null and this
        // throws a NullPointerException.
        return Observable.just(AccessControl.getInstance().getConfiguration().getOpenDoorUser());
    }

    @Override
    public void showDoorActionAnimation() {

    }

    @Override
    public void stopDoorActionAnimation() {

    }

    @Override
    public void showDoorLog(String msg) {

    }

    @Override
    public void createPrizeDialog(RewardBean info) {

    }

    @Override
    public void createNoPrizeDialog(RewardBean info) {

    }

    @Override
    public void onShakeOpenFail() {

    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {

    }

    @Override
    public void onClickOpenSucc() {

    }

    @Override
    public void onClickOrShakeSearchFail() {

    }

    @Override
    public void onClickOpenDoorFail() {

    }

    @Override
    public void onAutoFeelOpenFail() {

    }

    @Override
    public void showInfo(String msg) {

    }

    @Override
    public void showWarning(String strWarn) {

    }

    @Override
    public void showError(String strError) {

    }

    public void showLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(boolean isShowDialog) {

    }

    @Override
    public void showDialog(String dialog, String hintMessage) {

    }

    public void showDialog(String dialog, String hintMessage, boolean cancelable) {

    }

    @Override
    public void showDialog(String dialog) {

    }

    public void showDialog(String dialog, boolean cancelable) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public String getResourceString(int stringId, Object... formatArgs) {
        // Returns null for every string id, so callers of the view interface get no resource text
        // from this activity.
        return null;
    }

    @Override
    public String getResourceString(int stringId) {
        return null;
    }

}
