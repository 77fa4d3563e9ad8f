/*
 * Robolectric tests of LoginActivity against a local ApiServer that Host starts from seed data
 * before each test and stops after. The first test signs in the seed user, checks the saved
 * preferences and each downloaded lookup and family table, then signs in again to show nothing is
 * downloaded twice. signInAgainst restarts the server on an edited copy of stubs/seed.json to make
 * one download fail, and the last test checks how UtilsLocal converts server dates.
 */
package com.zalrilia.irmnch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalrilia.irmnch.app.activities.LoginActivity;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.models.DB.BirthLocationModel;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.EducationModel;
import com.zalrilia.irmnch.app.models.DB.LanguageModel;
import com.zalrilia.irmnch.app.models.DB.ProfessionModel;
import com.zalrilia.irmnch.app.models.DB.SchoolModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.HealthFacility;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.utils.SharedPref;
import com.zalrilia.irmnch.app.utils.UtilsLocal;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import stubserver.ApiServer;

/**
 * Signing in against the web API stand-in, with the first download of everything.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Replaced by signInAgainst, so stopServer stops whichever server is running last.
     */
    private ApiServer server;

    @Before
    public void startApp() throws Exception {
        Host.startProviders();
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstSignInDownloadsEverythingThenOpensMain() throws Exception {
        LoginActivity login = Host.signInSeedUser();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // "yes" marks the first download as finished; the repeat sign-in below relies on it.
        assertEquals("yes", new SharedPref(login).GetDataLoaded());
        assertEquals("lhw1", Prefs.getString("USERNAME", ""));
        assertEquals("31", new SharedPref(login).GetUCID());
        // Relation types are checked by exact count; the other lookup tables only need at least
        // one row.
        assertEquals(12, relationTypeModel.getAll().size());
        for (List<?> table : List.of(EducationModel.getAll(), SchoolModel.getAll(), ProfessionModel.getAll(),
                BirthLocationModel.getAll(), LanguageModel.getAll(), HealthFacility.getAllFacility(),
                DistrictsModel.getAll(), TehsilModel.getAll(), UCModel.getAll())) {
            assertTrue(table.size() > 0);
        }
        assertEquals(2, FamilyBody.getAll().size());
        assertEquals(3, LeaderBody.searchByMRNO("LHW1311").size());
        List<LMPModel> pregnancies = LMPModel.getAll();
        assertEquals(1, pregnancies.size());
        assertEquals("7/10/2026", pregnancies.get(0).lmpDate);
        // IsSync 1: downloaded pregnancies count as already on the server, unlike records made on
        // the device.
        assertEquals(Integer.valueOf(1), pregnancies.get(0).IsSync);

        // Signed in again with the data loaded: straight to the main screen, the tables kept.
        LoginActivity again = Host.signInSeedUser();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, FamilyBody.getAll().size());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Host.signIn("lhw2", "wrong");
        // The login answer arrives asynchronously, so the test waits for its toast before
        // checking.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Invalid Credentials .. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in stores no token.
        assertNull(new SharedPref(login).GetToken());
    }

    @Test
    public void aDownloadTheServerRefusesLeavesTheSignInScreenUsable() throws Exception {
        // the lookup lists fail: the chain stops with its message and the wait dialog goes
        LoginActivity login = signInAgainst(seed -> seed.remove("Lookups"), "lhw1", "pass123");
        // The wait dialog is dismissed on failure too, so the login screen can be used again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // a worker whose UC the server doesn't know: everything but the families comes down; the data
        // is not marked loaded, so the next sign-in downloads it again
        login = signInAgainst(seed -> {
            JsonObject user = seed.getAsJsonArray("Users").get(0).getAsJsonObject();
            user.addProperty("UserName", "lhw9");
            // UC 99 has no families in the seed, so only the family download fails for this user.
            user.addProperty("UCID", 99);
        }, "lhw9", "pass123");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong on server ..", ShadowToast.getTextOfLatestToast());
        // Lookups downloaded before the failure are kept.
        assertTrue(UCModel.getAll().size() > 0);
        assertNotEquals("yes", new SharedPref(login).GetDataLoaded());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Serves the seed data as changed, signs in and waits for the message that ends the download. */
    private LoginActivity signInAgainst(Consumer<JsonObject> change, String username, String password) throws Exception {
        // The running server is stopped before another is started on the changed seed.
        server.stop();
        // Relative path, resolved against the working directory of the test run.
        JsonObject seed = new Gson().fromJson(Files.readString(Path.of("stubs/seed.json")), JsonObject.class);
        change.accept(seed);
        Path changed = Files.createTempFile("seed", ".json");
        Files.writeString(changed, seed.toString());
        server = Host.startServer(changed.toString());
        ShadowToast.reset();
        LoginActivity login = Host.signIn(username, password);
        // Returns as soon as any toast appears, success or failure.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    @Test
    public void serverDatesBecomeMonthDayYear() {
        // Server timestamps become month/day/year with leading zeros dropped and the time of day
        // ignored.
        assertEquals("2/5/2024", UtilsLocal.parseDob("2024-02-05T00:00:00"));
        assertEquals("12/31/2026", UtilsLocal.parseDateToddMMyyyy("2026-12-31T10:30:00"));
        assertEquals("3/9/2027", UtilsLocal.parseDateToddMMyyyy("2027-03-09"));
        // A date already in month/day/year form comes back unchanged.
        assertEquals("7/10/2026", UtilsLocal.parseDateToddMMyyyy("7/10/2026"));
    }
}
