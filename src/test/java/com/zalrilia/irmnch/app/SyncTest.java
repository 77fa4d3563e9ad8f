package com.zalrilia.irmnch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;

/**
 * Job 15: the dashboard's sync area sends the records made on the device to the web API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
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

    private static LeaderBody member(String mrNo, String name, int relation, String gender, String dob) {
        LeaderBody member = new LeaderBody();
        member.setFamilyId(0);
        member.setMrNO(mrNo);
        member.setFullName(name);
        member.setRelationTypeId(relation);
        member.setGender(gender);
        member.setMaritalStatus("married");
        member.setDOB(dob);
        member.setIsActive(true);
        member.IsSync = 0;
        member.save();
        return member;
    }

    private static MainActivity openMain(LoginActivity login) {
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void recordsMadeOnTheDeviceReachTheServer() throws Exception {
        LoginActivity login = Host.signInSeedUser();
        FamilyBody family = new FamilyBody();
        family.setFamilyId("0");
        family.MrNo = "LHW1313";
        family.setUCId(31);
        family.setAddress("House 9, Bagh Wala");
        family.IsSync = 0;
        family.save();
        LeaderBody head = member("LHW1313", "Usman Ghani", 0, "male", "1/5/1990");
        LeaderBody wife = member("LHW1313", "Amina Usman", 1, "female", "3/8/1995");
        LMPModel pregnancy = new LMPModel();
        pregnancy.memberId = wife.getId().intValue();
        pregnancy.lmpDate = "9/1/2026";
        pregnancy.expectedDate = "6/8/2027";
        pregnancy.Status = 1;
        pregnancy.IsSync = 0;
        pregnancy.save();
        LeaderBody son = LeaderBody.searchMemberId(3).get(0);
        son.setIsActive(false);
        son.IsSync = 0;
        son.save();
        MainActivity main = openMain(login);
        TextView count = main.findViewById(R.id.total__sync_record);
        assertEquals("5", count.getText().toString());

        main.findViewById(R.id.sync_data).performClick();
        Host.waitFor(() -> LMPModel.searchBySync().isEmpty());

        assertEquals("0", count.getText().toString());
        assertTrue(Integer.parseInt(FamilyBody.searchByMRNO("LHW1313").getFamilyId()) > 2);
        Integer wifeId = LeaderBody.load(LeaderBody.class, wife.getId()).getFamilyMemberId();
        assertNotNull(LeaderBody.load(LeaderBody.class, head.getId()).getFamilyMemberId());
        assertEquals(wifeId, LMPModel.load(LMPModel.class, pregnancy.getId()).memberId);

        // A second device signing in downloads the synced family, its members and the pregnancy,
        // and the removed member as inactive.
        new SharedPref(main).SaveDataLoaded("no");
        Host.signInSeedUser();
        assertEquals(2, LeaderBody.searchByMRNO("LHW1313").size());
        assertEquals(2, LeaderBody.searchByMRNO("LHW1311").size());
        assertEquals("9/1/2026", LMPModel.getMemberByID(wifeId).get(0).lmpDate);
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        LoginActivity login = Host.signInSeedUser();
        member("LHW9999", "Nobody Known", 0, "male", "1/5/1990");
        MainActivity main = openMain(login);

        main.findViewById(R.id.sync_data).performClick();
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No family with MrNo LHW9999; send the family first.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
