/*
 * Checks that the app boots as it would on a device. The Application instance is the app's own
 * class, and the database provider has initialised ActiveAndroid's cache. The launcher sign-in
 * screen answers an empty form with a toast.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.Cache;
import com.zalrilia.irmnch.app.activities.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app starts as its manifest declares it: the Application class, the database provider and
 * the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startApp() throws Exception {
        // The providers must be started before each test, or Cache.getContext() stays null and the
        // database assertion fails.
        Host.startProviders();
    }

    @Test
    public void launcherStartsAndEmptySignInShowsToast() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IrmnchApplication);
        assertNotNull("DBProvider set up the database", Cache.getContext());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Both fields are still empty when the button is clicked.
        login.findViewById(R.id.btnLogin).performClick();
        // Runs the queued main-looper work so the toast exists before it is read.
        idle();

        assertEquals("Please enter username & password to proceed", ShadowToast.getTextOfLatestToast());
    }
}
