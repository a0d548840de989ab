/*
 * A bottom sheet that asks the user to confirm leaving, with two buttons. Continue only closes the
 * dialog; leave notifies the registered listener and then closes it. The view is inflated and
 * wired inside show(), so every show() call rebuilds it. The listener is read at click time, so it
 * can be set before or after showing.
 */
package com.welbelia.bright_way.fun.mine.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.welbelia.pay.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MineBottomPopDialog extends Dialog {

    private Activity mContext;
    private Listener mListener;

    public MineBottomPopDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        // The cast fails for any context that is not an Activity. The Activity is needed later for
        // its layout inflater and window manager.
        mContext = (Activity) context;
    }

    private void createView() {
        View view = mContext.getLayoutInflater().inflate(com.welbelia.awc.awcconnext.R.layout.mine_layout_leave_confirm, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_pop_window_animstyle);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Full-width panel anchored at the bottom of the screen
        layoutParams.x = 0;
        // Setting y to the full display height pushes the window down toward the screen's bottom
        // edge.
        layoutParams.y = mContext.getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applies the edited attributes to the window. Without this call, the size and position
        // changes would not take effect.
        onWindowAttributesChanged(layoutParams);
        setCanceledOnTouchOutside(true);

        final Button continueButton = (Button) view.findViewById(com.welbelia.awc.awcconnext.R.id.continueBtn_mine_layout_leave_confirm);
        continueButton.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                MineBottomPopDialog.this.dismiss();
            }
        });

        view.findViewById(com.welbelia.awc.awcconnext.R.id.leaveTv_mine_layout_leave_confirm).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // With no listener set, the leave button simply dismisses the dialog.
                if (mListener != null)
                    mListener.onLeaveBtnClick();
                MineBottomPopDialog.this.dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The content is built before super.show() so it is in place when the window appears.
        createView();
        super.show();
    }

    /**
     * Returns this so the call can be chained with show().
     */
    public MineBottomPopDialog setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }

    public interface Listener {
        void onLeaveBtnClick();
    }
}
