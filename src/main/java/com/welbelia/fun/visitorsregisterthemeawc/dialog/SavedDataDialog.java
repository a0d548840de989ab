/*
 * Bottom-sheet notice that shows a title and message, closes itself shortly after appearing, then
 * notifies the listener given to show. Texts come from setBean and are applied in show, after
 * onCreate has looked up the views. The dialog has no buttons; it closes through an Rx timer or
 * through a tap outside.
 */
package com.welbelia.fun.visitorsregisterthemeawc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.visitorsRegisterThemeAwc.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SavedDataDialog extends Dialog {
    private onClick onClick;
    private String titileStr;
    private String contentStr;
    private TextView titleTv;
    private TextView contentTv;

    private LinearLayout savedLL;

    public SavedDataDialog(@NonNull Context context) {
        super(context, R.style.VisitorDialogStyle);
        this.setOwnerActivity((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.saved_data_dialog);
        // 设置点击外部是否可被关闭
        setCanceledOnTouchOutside(true);

        // 设置对话框弹出动画及出现位置
        Window localWindow = getWindow();
        localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        localWindow.setWindowAnimations(R.style.DialogAnimStyle);
        localWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        localWindow.setGravity(Gravity.BOTTOM);


        savedLL = findViewById(R.id.savedLL);

        titleTv = findViewById(R.id.titleTv);
        contentTv = findViewById(R.id.contentTv);
    }

    public SavedDataDialog setBean(String titileStr, String contentStr) {
        this.titileStr = titileStr;
        this.contentStr = contentStr;
        return this;
    }

    public void show(SavedDataDialog.onClick onClick) {
        this.onClick = onClick;
        this.show();
    }


    @Override
    public void show() {
        // super.show triggers onCreate on the first call, so titleTv and contentTv exist by the
        // time their text is set.
        super.show();
        titleTv.setText(titileStr + "");
        contentTv.setText(contentStr + "");
        // Close automatically after two ticks, then notify the listener
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    // The ticks carry no work; only completion matters.
                    @Override
                    public void call(Long aLong) {

                    }
                })
                .doOnCompleted(new Action0() {
                    // interval(0, 1, SECONDS) emits at 0 s and 1 s, and take(2) completes right
                    // after the second tick. This step therefore runs about one second after show.
                    // observeOn moves it to the main thread, which dismiss needs because it
                    // touches the window.
                    @Override
                    public void call() {
                        // The dialog closes before the listener is called. The timer is not tied
                        // to the dialog: after an early tap-outside close, this step still runs
                        // and the listener is still called.
                        SavedDataDialog.this.dismiss();
                        onClick.onClick();
                    }
                })
                .subscribe();
    }

    /**
     * Listener for the automatic close, called once per show after the timer completes.
     */
    public interface onClick {
        void onClick();
    }
}
