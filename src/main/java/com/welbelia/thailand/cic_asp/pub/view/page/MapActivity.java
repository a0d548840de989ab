/*
 * Shows a location on a Google map with a merchant name and address panel. start() parses a
 * "latitude,longitude" string into a LatLng and passes it as a parcelable extra, but stores the
 * type, address and merchant name in static fields instead of the intent. onCreate reads those
 * statics to fill the text views and to choose which address panel is visible, keeps the LatLng in
 * location, and requests the map from the layout's MapFragment. onMapReady then adds a marker and
 * animates the camera to it. Because the statics are class-wide, each start() call replaces what
 * any instance created afterwards displays.
 */
package com.welbelia.thailand.cic_asp.pub.view.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.thailand.cic_asp.pub.view.base.PubToolBarManager;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * 使用谷歌地图
 */
public class MapActivity extends AppBaseActivity implements OnMapReadyCallback {

	/**
	 * Extra key for the parsed LatLng, written by start() and read in onCreate.
	 */
	public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
	/**
	 * Only EASYLIVING_TYPE changes the layout; any other value, MERCHANT_TYPE included, shows the
	 * map address panel.
	 */
	public static final int MERCHANT_TYPE = 1;
	public static final int EASYLIVING_TYPE = 2;

    /**
     * Class-wide state written by start() and read by onCreate; it does not travel in the intent,
     * so every instance shares it.
     */
    private static int mType;
    private static String mAdd;
    private static String mMerchantName;
	/**
	 * Set in onCreate before the map is requested, so onMapReady can use it.
	 */
	LatLng location;

	// ad 为 "纬度,经度" 格式的坐标
    public static void start(Context ctx, String ad,String add,int mType, String merchantName){

		// For ad = "13.75,100.5", split gives ["13.75", "100.5"] and the LatLng is (13.75, 100.5);
		// any parts after the second are ignored. A string without a comma fails on
		// coordinates[1], a null ad fails on split, and a non-number fails to parse; each is
		// logged, a toast is shown, and the activity is not started.
		try {
			Intent it = new Intent(ctx,MapActivity.class);
			String[] coordinates = ad.split(",");
			LatLng api = new LatLng(Double.parseDouble(coordinates[0]),
					Double.parseDouble(coordinates[1]));
			it.putExtra(MapActivity.INTENT_GOOGLE_MAP, api);
			ctx.startActivity(it);
		} catch (IndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
			L.e(e, "使用的地址错误");
			Toast.Short(ctx, com.welbelia.pay.R.string.util_toast_map_not_available);
		}
		// These run whether or not parsing succeeded. startActivity only queues the launch, so
		// when start() runs on the main thread the new instance's onCreate sees these values.
		MapActivity.mType = mType;
		MapActivity.mAdd = add;
		MapActivity.mMerchantName = merchantName;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.welbelia.awc.awcconnext.R.layout.pub_activity_map);
		final Toolbar toolbar = (Toolbar) findViewById(com.welbelia.awc.awcconnext.R.id.toolbar_pub_title_bar);
        LinearLayout necessityAddress = (LinearLayout) findViewById(com.welbelia.awc.awcconnext.R.id.necessity_address);
        RelativeLayout mapAddress = (RelativeLayout) findViewById(com.welbelia.awc.awcconnext.R.id.map_address);
		TextView merchant_address = (TextView) findViewById(com.welbelia.awc.awcconnext.R.id.merchant_address);
		TextView merchant_name = (TextView) findViewById(com.welbelia.awc.awcconnext.R.id.merchant_name);
		LinearLayout map_back = (LinearLayout) findViewById(com.welbelia.awc.awcconnext.R.id.map_back);

		// Every view is null-checked, so a layout that lacks one of these ids still loads; both
		// back controls lead to onBackPressed.
		if (map_back != null) {
			map_back.setOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();

					MapActivity.this.onBackPressed();
				}
			});
		}
		if (merchant_name != null) {
			merchant_name.setText(mMerchantName);
		}
		if (merchant_address != null) {
			merchant_address.setText(mAdd);
		}
		// Easy-living entries hide map_address and show necessity_address; every other type does
		// the opposite.
		if (mType == EASYLIVING_TYPE){
			if (mapAddress != null) {
				mapAddress.setVisibility(View.GONE);
			}
			if (necessityAddress != null) {
				necessityAddress.setVisibility(View.VISIBLE);
			}
		}else {
			if (mapAddress != null) {
				mapAddress.setVisibility(View.VISIBLE);
			}
			if (necessityAddress != null) {
				necessityAddress.setVisibility(View.GONE);
			}
		}

		// 初始化工具栏管理器
		final PubToolBarManager toolBarManager = new PubToolBarManager(this, toolbar);
		toolBarManager.init();

		if (toolbar != null) {
			toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
				@Override
				public void onDebouncedClick(View v) {
					super.showMethodPathInLogCat();

					MapActivity.this.onBackPressed();
				}
			});
		}


		// The title always comes from a string resource, never from the arguments of start().
		toolBarManager.setTitle(com.welbelia.pay.R.string.util_toast_map);

		 // start() launches only after a successful parse, so the extra is present on that path.
		 location = getIntent().getParcelableExtra(INTENT_GOOGLE_MAP);
		 setUpMapIfNeeded();


	}


	/**
	 * Expects the layout to declare a MapFragment with id map; the callback is onMapReady below.
	 */
	private void setUpMapIfNeeded(){
		MapFragment mf = (MapFragment)getFragmentManager().findFragmentById(com.welbelia.awc.awcconnext.R.id.map);
		mf.getMapAsync(this);

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {

		// Add a marker at the location and move the camera
		googleMap.addMarker(new MarkerOptions().position(location));

		// Centres on location, zooms to 15.5, faces north and tilts 25 degrees.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(location)      // Sets the center of the map to location user
				.zoom(15.5f)                   // Sets the zoom
				.bearing(0)                // Sets the orientation of the camera to north
				.tilt(25)                   // Sets the tilt of the camera to 25 degrees
				.build();                   // Creates a CameraPosition from the builder
		// Both callbacks are empty, so finishing or cancelling the animation triggers nothing.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
			@Override
			public void onFinish() {
			}

			@Override
			public void onCancel() {

			}
		});



	}
}
