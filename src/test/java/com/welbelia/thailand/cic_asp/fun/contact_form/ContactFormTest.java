/*
 * Walks from the side menu into contact us and then the contact form, and checks the form's input
 * rules before a message is sent. Each check works on the same form activity, so the order
 * matters. The empty name disables submit, and the message field is cut to 500 characters. An
 * address without a dot is refused with a toast, and the complete entry finally closes the form
 * with a confirmation toast. nextTap sits between the two submits because the button accepts only
 * one tap in five seconds.
 */
package com.welbelia.thailand.cic_asp.fun.contact_form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.welbelia.awc.awcconnext.R;
import com.welbelia.basic.AppDriver;
import com.welbelia.thailand.cic_asp.fun.contact_form.view.base.CfActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Contact us, reached from the side menu: the building's contacts, then the contact form with its
 * checks (no submit without a name, a valid e-mail, a message of at most 500 bytes) and a message sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void contactUsFormChecksAndSends() {
        final AppDriver app = new AppDriver();
        Activity home = app.toHomeLoggedIn();
        app.openSideMenu();
        app.click(home.findViewById(R.id.contactUsLl_main_fragment_left_menu));
        app.waitFor("contact us", () -> app.top() instanceof CfActivity
                && AppDriver.visibleTexts(app.top()).contains("+66 2 000 0100"));
        final Activity contactUs = app.top();
        app.click(contactUs.findViewById(R.id.ContactTv_menu_fragment_contact_us));
        // The form is found by its submit button, because the screen type alone doesn't tell it
        // from contact us.
        app.waitFor("the contact form", () -> app.top() != contactUs
                && app.top().findViewById(R.id.cf_submit_btn) != null);
        final Activity form = app.top();
        EditText name = (EditText) form.findViewById(R.id.cf_name_et);
        app.type(name, "");
        assertFalse(form.findViewById(R.id.cf_submit_btn).isEnabled());

        // the message takes at most 500 bytes
        EditText message = (EditText) form.findViewById(R.id.cf_message_et);
        // new char[600] holds 600 NUL characters, and replace turns them into 600 'a's; these are
        // one byte each, so a length of 500 equals 500 bytes.
        app.type(message, new String(new char[600]).replace('\0', 'a'));
        assertEquals(500, message.getText().length());

        app.type(name, "Tina Tenant");
        EditText email = (EditText) form.findViewById(R.id.cf_email_et);
        // There is no dot after the domain, so this address gets the error toast and the form
        // stays open.
        app.type(email, "tina@example");
        app.click(form.findViewById(R.id.cf_submit_btn));
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());

        // The first submit tap opened the five-second window. Without this pause the second tap
        // would be ignored, and the wait for the form to finish would time out.
        nextTap();
        app.type(email, "tina@example.com");
        app.type((EditText) form.findViewById(R.id.cf_message_et), "The lobby door squeaks.");
        app.click(form.findViewById(R.id.cf_submit_btn));
        // The form finishing is the only sign awaited that the send succeeded; the toast is
        // checked after it.
        app.waitFor("the message sent", () -> form.isFinishing());
        assertTrue(ShadowToast.showedToast("Your message has been sent."));
    }

    /** The submit button takes one tap in 5 s. */
    private static void nextTap() {
        try {
            // 5100 ms clears the five-second window with 100 ms to spare. An interrupt is rethrown
            // unchecked so the test fails instead of tapping too early.
            Thread.sleep(5100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
