/*
 * Opens the personal information page directly through PersonalCenterActivity.start with its
 * PAGE_TAG from a logged-in home, then edits its fields. A valid save must close the page and
 * leave the typed nickname, phone and e-mail in the stored UserLoginBean. An address without the
 * expected form must keep the page on top, show the e-mail error toast and leave the stored e-mail
 * as it was.
 */
package com.welbelia.thailand.cic_asp.fun.personalCenter.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.thailand.cic_asp.pub.model.AppConfiguration;
import com.welbelia.thailand.cic_asp.pub.model.bean.UserLoginBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Personal information in the personal center: EditUserInfo saves the nickname, phone and e-mail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * Skips the side menu by starting the center with the information page tag. Waiting for the
     * save button makes sure the fragment's fields exist before anything is typed into them.
     */
    private static Activity openPersonalInformation(final AppDriver app) {
        Activity home = app.toHomeLoggedIn();
        PersonalCenterActivity.start(home, PersonalInformationFragment.PAGE_TAG);
        app.waitFor("the personal information page", () -> app.top() instanceof PersonalCenterActivity
                && app.top().findViewById(R.id.SaveBtn_personal_center_fragment_main) != null);
        return app.top();
    }

    @Test
    public void saveSendsTheEditedProfile() throws Exception {
        final AppDriver app = new AppDriver();
        final Activity page = openPersonalInformation(app);
        app.type((EditText) page.findViewById(R.id.nickNameEt_personal_center_fragment_information), "Dee");
        app.type((EditText) page.findViewById(R.id.mobilePhoneEt_personal_center_fragment_information), "0812345678");
        app.type((EditText) page.findViewById(R.id.emailAddressEt_personal_center_fragment_information), "dee@example.com");
        app.click(page.findViewById(R.id.SaveBtn_personal_center_fragment_main));
        // The stored user is read only after the page has closed, so the assertions see the state
        // the finished save left.
        app.waitFor("the page to close", () -> page.isFinishing() || page.isDestroyed());
        // getUserLoginBean gives what the app keeps for the logged-in user; each typed value must
        // be found in its own field there.
        UserLoginBean user = AppConfiguration.getInstance().getUserLoginBean();
        assertEquals("Dee", user.getNickName());
        assertEquals("dee@example.com", user.getEmail());
        assertEquals("0812345678", user.getMobilePhone());
    }

    @Test
    public void invalidEmailIsRefused() throws Exception {
        final AppDriver app = new AppDriver();
        final Activity page = openPersonalInformation(app);
        // The e-mail is captured before typing so the last assertion can prove that a refused save
        // changed nothing.
        String before = AppConfiguration.getInstance().getUserLoginBean().getEmail();
        app.type((EditText) page.findViewById(R.id.emailAddressEt_personal_center_fragment_information), "not-an-address");
        app.click(page.findViewById(R.id.SaveBtn_personal_center_fragment_main));
        // No wait comes before these checks, so the refusal must happen within the click itself:
        // the page is still top, and the latest toast is already the personCenter_error_email_addr
        // text.
        assertTrue(app.top() == page);
        assertEquals(page.getString(R.string.personCenter_error_email_addr), ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppConfiguration.getInstance().getUserLoginBean().getEmail());
    }
}
