package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.activeandroid.Cache;
import com.zalrilia.irmnch.app.activities.LoginActivity;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.DashboardFragment;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The app starts as its manifest declares it: the Application class, the database provider and
 * the launcher activity; the main screen shows the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startApp() throws Exception {
        Host.startProviders();
    }

    @Test
    public void launcherStartsAndEmptySignInShowsToast() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IrmnchApplication);
        assertNotNull("DBProvider set up the database", Cache.getContext());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        idle();

        assertEquals("Please enter username & password to proceed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainActivityShowsDashboardWithUnsyncedCount() {
        FamilyBody family = new FamilyBody();
        family.MrNo = "G11";
        family.IsSync = 0;
        family.save();
        LeaderBody head = new LeaderBody();
        head.setMrNO("G11");
        head.IsSync = 0;
        head.save();
        LeaderBody synced = new LeaderBody();
        synced.IsSync = 1;
        synced.save();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof DashboardFragment);
        assertEquals("2", ((TextView) main.findViewById(R.id.total__sync_record)).getText().toString());
    }
}
