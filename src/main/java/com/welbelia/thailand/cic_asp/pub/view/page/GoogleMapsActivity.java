/*
 * Shows one fixed marker at a given coordinate on a Google map, under a toolbar titled by the
 * caller. The static start() first checks Google Play services and launches the activity only if
 * they are available, passing the title, latitude and longitude as intent extras. onCreate reuses
 * or adds a MapFragment, requests the map asynchronously, then sets up the toolbar, which also
 * stores the title in mTitle. onMapReady later reads the coordinates from the intent, centres the
 * camera on them and labels the marker with mTitle.
 */
package com.welbelia.thailand.cic_asp.pub.view.page;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapsActivity extends AppBaseActivity implements OnMapReadyCallback {

    /**
     * Extra keys shared by start(), which writes them, and the instance methods, which read them
     * back from getIntent().
     */
    private static final String INTENT_EXTRA_TITLE = "INTENT_EXTRA_TITLE";
    private static final String INTENT_EXTRA_LAT = "INTENT_EXTRA_LAT";
    private static final String INTENT_EXTRA_LNG = "INTENT_EXTRA_LNG";
    private MapFragment mMapFragment;
    private String mTitle;
    private double mLat;
    private double mLng;


    /**
     * Returns true only for ConnectionResult.SUCCESS; every other result returns false after
     * telling the user. A user-resolvable error shows Play services' own error dialog when the
     * context is an Activity, and a short toast otherwise; a non-resolvable error always shows the
     * toast.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int apiCheckResult = googleApi.isGooglePlayServicesAvailable(context);
        if (apiCheckResult == ConnectionResult.SUCCESS) {
            return true;
        }
        if (googleApi.isUserResolvableError(apiCheckResult)) {
            if (context instanceof Activity) {
                // The request code is handed only to the error dialog; this class does not
                // override onActivityResult, so the dialog's result is not handled here.
                int REQUEST_GP_AVAILABLE = 2404;
                googleApi.getErrorDialog(((Activity) context), apiCheckResult,
                        REQUEST_GP_AVAILABLE).show();
            } else {
                Toast.Short(context, com.welbelia.pay.R.string.utils_please_install_Google_services_first);
            }
        } else {
            Toast.Short(context, com.welbelia.pay.R.string.utils_please_install_Google_services_first);
        }
        return false;
    }

    public static void start(Context context, String title, double lat, double lng){


        // Returns silently, because isGooglePlayServicesAvailable has already shown a dialog or
        // toast explaining the failure.
        if (!isGooglePlayServicesAvailable(context)) return;


        Intent intent = new Intent(context, GoogleMapsActivity.class);
        // Only non-Activity contexts get FLAG_ACTIVITY_NEW_TASK; Android rejects startActivity
        // from such a context without it.
        if(context instanceof Activity){

        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        intent.putExtra(INTENT_EXTRA_LAT, lat);
        intent.putExtra(INTENT_EXTRA_LNG, lng);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.awc.awcconnext.R.layout.pub_activity_maps);

        // After recreation, such as a rotation, the FragmentManager restores the earlier
        // MapFragment, so it is looked up first and a new one is added only when none exists.
        mMapFragment = (MapFragment) getFragmentManager().findFragmentById(com.welbelia.awc.awcconnext.R.id.container_fl_activity_maps);
        if (mMapFragment == null) {
            mMapFragment = MapFragment.newInstance();
            FragmentTransaction fragmentTransaction =
                    getFragmentManager().beginTransaction();
            fragmentTransaction.add(com.welbelia.awc.awcconnext.R.id.container_fl_activity_maps, mMapFragment);
            fragmentTransaction.commit();
        }

        // The map arrives later through onMapReady on this activity.
        mMapFragment.getMapAsync(this);

        initTitleBar();

    }


    private void initTitleBar() {


        final Toolbar toolbar = (Toolbar) findViewById(com.welbelia.awc.awcconnext.R.id.toolbar_pub_title_bar);

        // 初始化工具栏管理器
        final PubToolBarManager toolBarManager = new PubToolBarManager(this, toolbar);
        toolBarManager.init();

        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener(){
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                onBackPressed();
            }
        });

        // Null when the launch carried no title extra; the same value later labels the marker.
        mTitle = getIntent().getStringExtra(INTENT_EXTRA_TITLE);

        toolBarManager.setTitle(mTitle);


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The defaults apply only to launches that skip start(), because start() always puts both
        // extras.
        mLat = getIntent().getDoubleExtra(INTENT_EXTRA_LAT, 22.28552);
        mLng = getIntent().getDoubleExtra(INTENT_EXTRA_LNG, 114.15769);

        LatLng latLng = new LatLng(mLat, mLng);

        // Zoom level 18 gives a close, street-level view centred on the coordinate.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));

        // Making the marker non-draggable keeps it pinned to the passed coordinate.
        googleMap.addMarker(new MarkerOptions().position(latLng).draggable(false).title(mTitle));

    }
}
