/*
 * Checks that a photo picked from the gallery on the account page becomes the user's avatar. With
 * the permissions granted and the user logged in, the test opens the personal center at the
 * account page, switches to edit mode and taps the avatar. It then answers the picker's outgoing
 * intent with a JPEG it writes itself. Finally it lets the delayed upload run and waits until the
 * avatar stored in AppConfiguration's login bean changes to a .jpg value.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.mainland.publibs.imagemodule.view.ImagePickActivity;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** My account in the personal center: in edit mode a tap on the avatar picks a photo and EditUserAvatar uploads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalAccountDetailsFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        final AppDriver app = new AppDriver();
        // Granted through Robolectric's shadow of the application before the picker path is
        // reached.
        shadowOf(app.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = app.toHomeLoggedIn();
        // Read before the upload so the wait below can tell when the avatar has changed; it may be
        // null, and the comparison allows for that.
        final String before = AppConfiguration.getInstance().getUserLoginBean().getAvatar();
        PersonalCenterActivity.start(home, PersonalAccountDetailsFragment.PAGE_TAG);
        app.waitFor("my account", () -> app.top() instanceof PersonalCenterActivity
                && app.top().findViewById(R.id.ll_user_avatar) != null);
        final Activity page = app.top();
        // The save id from the pay module's R acts as the edit toggle here, and the avatar tap
        // that follows relies on edit mode being on.
        app.click(page.findViewById(com.welbelia.pay.R.id.save)); // EDIT
        app.click(page.findViewById(R.id.ll_user_avatar));
        app.waitFor("the image picker", () -> app.top() instanceof ImagePickActivity);

        // the gallery hands back a photo
        File photo = new File(app.app().getFilesDir(), "photo.jpg");
        // A 64 by 48 blue bitmap is written as a JPEG at quality 90 into the app's files
        // directory; try-with-resources closes the stream, so the file is complete before its URI
        // is handed back.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's last outgoing intent is the one answered; receiveResult feeds RESULT_OK and
        // the photo's file URI back to the picker, as if the gallery had returned it.
        Intent chooser = app.outside().get(app.outside().size() - 1);
        shadowOf(app.top()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.waitFor("the picker to close", () -> app.top() == page);
        // the upload starts half a second later
        app.runFor(Duration.ofSeconds(1));
        app.waitFor("the new avatar", () -> {
            String now = AppConfiguration.getInstance().getUserLoginBean().getAvatar();
            // A null avatar counts as unchanged, so a cleared value cannot pass the wait.
            return now != null && !now.equals(before);
        });
        String after = AppConfiguration.getInstance().getUserLoginBean().getAvatar();
        assertNotEquals(before, after);
        assertTrue(after, after.endsWith(".jpg"));
    }
}
