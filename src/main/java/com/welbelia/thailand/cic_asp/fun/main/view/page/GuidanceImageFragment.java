/*
 * Shows one page of the guidance image pager, taking the image resource and the page position as
 * arguments. Only the last page shows a button, which opens MainActivity and finishes the hosting
 * activity. The layout is inflated in onCreateView and its root is kept in onViewCreated. The
 * arguments are applied in onActivityCreated, which runs after both, so mView is already set by
 * then. Positions must be zero-based indexes into ImageViewPageGuidanceAdapter.mImgResIds, because
 * the last-page test compares the position with that array's length.
 */
package com.welbelia.thailand.cic_asp.fun.main.view.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.fun.main.view.base.MainActivity;
import com.welbelia.thailand.cic_asp.fun.main.view.adapter.ImageViewPageGuidanceAdapter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public final class GuidanceImageFragment extends Fragment {
    
    /** constants */
    /** for args */
    public static final String ARGS_IMAGE_RES_ID = "fragment.image_url";
    /**
     * Read with getInt, so a missing position reads as 0 and the page is treated as the first.
     */
    public static final String ARGS_IMAGE_POSITION = "fragment.image_position";
    
    /** attributes */
    private View mView;
    
    /** methods */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.main_fragment_guidance_image, parent, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        mView = getView();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        Bundle args = getArguments();
        // Without arguments the page keeps the image and button visibility from its layout.
        if(args == null) return;
    
        int imageResId = args.getInt(ARGS_IMAGE_RES_ID);
        int position = args.getInt(ARGS_IMAGE_POSITION);
        
        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_main_fragment_guidance_image);
        imageView.setImageResource(imageResId);

        // the button is only shown on the last guidance page
        View button = mView.findViewById(R.id.btn_main_fragment_guidance_image);
        // Worked case: with three images the last index is 2, so position 2 shows the button and
        // positions 0 and 1 set it to GONE.
        SysRes.setVisibleOrGone(button, position == ImageViewPageGuidanceAdapter.mImgResIds.length - 1);
        if(position == ImageViewPageGuidanceAdapter.mImgResIds.length - 1) {
            button.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    super.showMethodPathInLogCat();
    
                    MainActivity.start(getActivity());
                    // Finishing the host after starting MainActivity removes the guidance screens
                    // from the back stack.
                    getActivity().finish();
                }
            });
        }
    }
}
