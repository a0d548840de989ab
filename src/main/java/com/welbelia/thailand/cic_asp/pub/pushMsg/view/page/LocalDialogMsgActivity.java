/*
 * Shows one non-cancelable alert whose only button finishes this activity. The text comes from the
 * title and message extras. When the message extra is empty, it comes instead from the title and
 * message query parameters of a Uri extra. A missing Uri extra, or one whose parameters cannot be
 * read, makes the activity finish without showing a dialog.
 */
package com.welbelia.thailand.cic_asp.pub.pushMsg.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.basic.pub.view.base.AppBaseActivity;

public class LocalDialogMsgActivity extends AppBaseActivity {

    public static final String ARG_Title = "ARG_Title";
    public static final String ARG_Message = "ARG_Message";
    public static final String ARG_uri = "ARG_uri";

    /**
     * Unlike the Uri overload, this adds no FLAG_ACTIVITY_NEW_TASK. If msg is empty, onCreate
     * falls back to the Uri extra, which this overload never sets.
     */
    public static void start(Context context, String title, String msg){
        Intent intent = new Intent(context, LocalDialogMsgActivity.class);
        intent.putExtra(ARG_Title, title);
        intent.putExtra(ARG_Message, msg);
        context.startActivity(intent);
    }

    public static void start(Context context, Uri uri){
        Intent intent = new Intent(context, LocalDialogMsgActivity.class);
        if( !( context instanceof Activity ) )
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        // Only a Uri whose path is exactly /common/showLocalDialog launches the screen. Any other
        // path returns silently without starting anything.
        if(!"/common/showLocalDialog".equals(uri.getPath())){
            return;
        }
        intent.putExtra(LocalDialogMsgActivity.ARG_uri, uri);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String msg = intent.getStringExtra(ARG_Message);
        String title = intent.getStringExtra(ARG_Title);
        // A non-empty message extra takes priority; only when it is null or empty is the Uri extra
        // read.
        if(!TextUtils.isEmpty(msg)) {
            showDialog(
                    new AlertDialog.Builder(this)
                            .setTitle( title )
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
            );
        }else{
            Uri uri = intent.getParcelableExtra( ARG_uri );
            try {
                // getQueryParameter returns decoded values, or null for an absent parameter. So
                // ?title=Hi&message=Done gives a dialog titled Hi with the text Done, while a
                // missing message leaves the body empty.
                String uriTitle = uri.getQueryParameter("title");
                String uriMessage = uri.getQueryParameter("message");
                showDialog(
                        new AlertDialog.Builder(this)
                                .setTitle( uriTitle )
                                .setMessage(uriMessage)
                                .setCancelable(false)
                                .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                );
            }catch (Exception e){
                // Reached when the Uri extra is null, or when getQueryParameter throws on an
                // opaque Uri; the activity then ends without a dialog.
                finish();
            }

        }
    }
}
