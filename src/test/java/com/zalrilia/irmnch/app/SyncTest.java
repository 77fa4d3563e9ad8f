/*
 * Robolectric tests of the dashboard's sync button against the local ApiServer, restarted for each
 * test. Records are made on the device through the Register, member and pregnancy screens borrowed
 * from RegisterFamilyTest, MemberJobsTest and PregnancyJobsTest, or written directly with
 * DashboardJobsTest helpers, then sent. Each test waits until no LMPModel is left unsynced before
 * checking. The first test also checks the ids the server assigned and a fresh download; the
 * second checks the error dialog shown for each refused record.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.PregnancyJobsTest.LMP_FIELDS;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.click;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.clickOnCard;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalrilia.irmnch.app.activities.LoginActivity;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.utils.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * The dashboard's sync area sends the records made on the device to the web API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SyncTest {
    private ApiServer server;

    @Before
    public void startApp() throws Exception {
        Host.deviceStorage();
        Host.startProviders();
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity openMain(LoginActivity login) {
        // Opens MainActivity with the intent the login started, as the app does after sign-in.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void recordsMadeOnTheDeviceReachTheServer() throws Exception {
        LoginActivity login = Host.signInSeedUser();
        LeaderBody son = LeaderBody.searchMemberId(3).get(0);
        son.setIsActive(false);
        // Deactivated and marked unsynced so the sync sends the removal of member 3.
        son.IsSync = 0;
        son.save();
        MainActivity main = openMain(login);
        Host.camera();

        // Register a family (its head and door picture), add a married woman and record her pregnancy.
        main.findViewById(R.id.btnReg).performClick();
        Host.idle();
        RegisterFamilyTest.fillForm(main, "Rehana Akhtar", "7", "14", "1990");
        RegisterFamilyTest.takeDoorPicture(main);
        Host.waitFor(() -> ((ImageView) main.findViewById(R.id.ivSelfie)).getDrawable() != null);
        click(top(main).getView(), R.id.btnSave);
        click(top(main).getView(), R.id.addMoreMembers);
        View form = top(main).getView();
        MemberJobsTest.type(form, R.id.sName, "Amina Bilal");
        MemberJobsTest.type(form, R.id.sFHName, "Bilal Akhtar");
        form.findViewById(R.id.sFemale).performClick();
        MemberJobsTest.typeDob(form, "3", "8", "2000");
        form.findViewById(R.id.sMarried).performClick();
        MemberJobsTest.type(form, R.id.sCNIC, "3520111122224");
        MemberJobsTest.type(form, R.id.sPhone, "03001112224");
        MemberJobsTest.choose(form, R.id.sRelationWithLeader, "بہو");
        MemberJobsTest.choose(form, R.id.sEducation, "میٹرک");
        MemberJobsTest.choose(form, R.id.sProfession, "گھریلو خاتون");
        MemberJobsTest.choose(form, R.id.sLanguage, "اردو");
        click(form, R.id.sbtnSave);
        clickOnCard(main, "Amina Bilal", R.id.sMedicalProfile);
        click(top(main).getView(), R.id.pAddPregnancy);
        PregnancyJobsTest.type(top(main).getView(), LMP_FIELDS, "1", "9", "2026");
        click(top(main).getView(), R.id.savePregnancy);
        // The only unsynced pregnancy is the one just saved; its memberId is still the local id of
        // the new member.
        LMPModel pregnancy = LMPModel.searchBySync().get(0);
        LeaderBody wife = LeaderBody.searchByname("Amina Bilal").get(0);
        assertEquals(wife.getId().intValue(), pregnancy.memberId.intValue());
        // The saved member's list replaced the dashboard outside the back stack: the user leaves the
        // app and signs in again to reach it.
        MainActivity home = openMain(Host.signInSeedUser());
        TextView count = home.findViewById(R.id.total__sync_record);
        // Five unsynced records: the new family, its head, the added member, her pregnancy and the
        // deactivated member.
        assertEquals("5", count.getText().toString());

        home.findViewById(R.id.sync_data).performClick();
        // The test waits for the pregnancies to be sent, which the tests take as the end of the
        // sync.
        Host.waitFor(() -> LMPModel.searchBySync().isEmpty());

        assertEquals("0", count.getText().toString());
        // The server gave the new family an id beyond the two seeded families.
        assertTrue(Integer.parseInt(FamilyBody.searchByMRNO("LHW1313").getFamilyId()) > 2);
        Integer wifeId = LeaderBody.load(LeaderBody.class, wife.getId()).getFamilyMemberId();
        assertNotNull(LeaderBody.searchByMRNOLeader("LHW1313").get(0).getFamilyMemberId());
        // After the sync the pregnancy points to the member's server FamilyMemberId instead of her
        // local id.
        assertEquals(wifeId, LMPModel.load(LMPModel.class, pregnancy.getId()).memberId);

        // A second device signing in downloads the synced family, its members and the pregnancy,
        // and the removed member as inactive.
        new SharedPref(home).SaveDataLoaded("no");
        Host.signInSeedUser();
        assertEquals(2, LeaderBody.searchByMRNO("LHW1313").size());
        // LHW1311 now shows one member fewer than the three it had before the sync.
        assertEquals(2, LeaderBody.searchByMRNO("LHW1311").size());
        assertEquals("9/1/2026", LMPModel.getMemberByID(wifeId).get(0).lmpDate);
    }

    @Test
    public void serverErrorsShowTheirMessageAndTheOtherRecordsStillSync() throws Exception {
        LoginActivity login = Host.signInSeedUser();
        DashboardJobsTest.family("LHW1399", 99, 31);
        // A head whose MR number belongs to no family on the server.
        DashboardJobsTest.head("LHW9999", 0, "Nobody Known", "", "", "1/5/1990", "male", "married");
        LMPModel visit = LMPModel.getAll().get(0);
        visit.IsSync = 0;
        // A downloaded pregnancy marked unsynced, so one valid record is sent next to the two
        // refused ones.
        visit.save();
        MainActivity main = openMain(login);

        // the server refuses the family and the member, each with its message; the pregnancy
        // record is still sent
        main.findViewById(R.id.sync_data).performClick();
        Host.waitFor(() -> LMPModel.searchBySync().isEmpty());

        List<String> messages = new ArrayList<>();
        // Collects the text of each alert dialog in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                messages.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            }
        }
        assertEquals(List.of("No family with FamilyId 99.", "No family with MrNo LHW9999; send the family first."),
                messages);
        // The refused family and member stay unsynced: three records less the sent pregnancy
        // leaves two.
        assertEquals("2", ((TextView) main.findViewById(R.id.total__sync_record)).getText().toString());
    }
}
