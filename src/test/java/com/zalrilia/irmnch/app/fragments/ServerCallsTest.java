/*
 * Robolectric tests that call fragments' server methods directly against a local ApiServer, then
 * check the lists, toasts, dialogs and server records that result. Before each test, signIn starts
 * the providers and the server, signs in the seed user and builds MainActivity from the intent the
 * login screen started. After each test, stopServer stops that server. show swaps a fragment with
 * its arguments into content_frame, and shown reads back whatever fragment holds the frame. The
 * answers arrive asynchronously, so each assertion comes after a Host.waitFor on a condition that
 * only the answer can make true.
 */
package com.zalrilia.irmnch.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.Host;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.activities.LoginActivity;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.adapters.GetMemberResultAdapter;
import com.zalrilia.irmnch.app.models.Family.GetFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The server calls that no control starts reach the web API stand-in and handle its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private ApiServer server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        Host.startProviders();
        server = Host.startServer();
        LoginActivity login = Host.signInSeedUser();
        // getNextStartedActivity returns the intent LoginActivity fired after sign-in, so
        // MainActivity starts with the same extras the app would give it; setup drives it through
        // create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Fragment show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        // commitNow applies the replace before returning, so the fragment's view already exists
        // when the caller passes getView() on; a plain commit would leave the transaction pending.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        return fragment;
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Builds the SelectedMrNo and FamilyId arguments the family fragments read. The tests use
     * LHW1311 with 1 and LHW1312 with 2, and NONE with 0 for the family that draws the server
     * error toast.
     */
    private static Bundle family(String mrNo, int familyId) {
        Bundle args = new Bundle();
        args.putString("SelectedMrNo", mrNo);
        args.putInt("FamilyId", familyId);
        return args;
    }

    @Test
    public void searchOpensResultsAndListsComeBack() throws Exception {
        // After signIn, content_frame holds the dashboard, so this cast holds. SearchCall must
        // replace the dashboard with a SearchResultFragment whose root view is a ListView, holding
        // one row for iqbal.
        DashboardFragment dashboard = (DashboardFragment) shown();
        dashboard.SearchCall("FullName", "iqbal");
        Host.waitFor(() -> shown() instanceof SearchResultFragment);
        assertEquals(1, ((ListView) shown().getView()).getAdapter().getCount());

        AddFamilyMemberFragment add = new AddFamilyMemberFragment();
        Bundle args = family("LHW1311", 1);
        args.putBoolean("isEdit", false);
        show(add, args);
        // The six lookups are all started before waiting, so the condition accepts their answers
        // in any order and ends only once every list is non-empty.
        add.GetRelationShipTypes();
        add.GetEducation();
        add.GetSchoolType();
        add.GetProfession();
        add.GetBirthLocation();
        add.GetLanguage();
        Host.waitFor(() -> !add.languageList.isEmpty() && !add.birthLoccation.isEmpty() && !add.professionType.isEmpty()
                && !add.schoolType.isEmpty() && !add.eduList.isEmpty() && !add.rtdlocal.isEmpty());
        assertEquals("Other", add.languageList.get(add.languageList.size() - 1).getName());
    }

    @Test
    public void familyMembersCallsAndServerDelete() throws Exception {
        FamilyMembersFragment members = (FamilyMembersFragment) show(new FamilyMembersFragment(), family("LHW1311", 1));
        members.GetRelationShipTypes();
        members.GetAllFamilyMembers(members.getView());
        // The latest dialog closing marks the end of the members call. A null toast text shows
        // that no error toast was raised.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        FamilyMembersFragment unknown = (FamilyMembersFragment) show(new FamilyMembersFragment(), family("NONE", 0));
        unknown.GetAllFamilyMembers(unknown.getView());
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong on server ..", ShadowToast.getTextOfLatestToast());

        FamilyMembersFragment list = (FamilyMembersFragment) show(new FamilyMembersFragment(), family("LHW1311", 1));
        LeaderBody son = LeaderBody.searchMemberId(3).get(0);
        // Deleting member 3 must put a new FamilyMembersFragment into the frame, so the wait ends
        // when the frame no longer holds list, and the next two checks tell the new instance apart
        // from the old one.
        new GetMemberResultAdapter(main, list.leaders, "LHW1311").DeleteData(son, list.getView());
        Host.waitFor(() -> shown() != list);
        assertTrue(shown() instanceof FamilyMembersFragment);
        assertNotSame(list, shown());
        // The family is read back from the server with the stored token: member 3 must now be
        // inactive and every other member active.
        GetFamilyMemberResponse family = APIClient.getRetrofitInstance().create(GetDataService.class)
                .GetFamilyMember(new SharedPref(main).GetToken(), "LHW1311").execute().body();
        for (GetFamilyMemberResponse.Datum member : family.getData()) {
            assertEquals(member.getFamilyMemberId() != 3, member.getIsActive());
        }
    }

    @Test
    public void pregnancySavedOnServerOnceOnly() throws Exception {
        Bundle args = family("LHW1312", 2);
        args.putInt("FamilyMemberId", 5);
        AddPregnancyDetailFragment pregnancy = (AddPregnancyDetailFragment) show(new AddPregnancyDetailFragment(), args);
        // SetEDD is given 1, 9 and 2026 before the first save, which must succeed with the Data
        // Saved Successfully toast.
        pregnancy.SetEDD(1, 9, 2026);
        pregnancy.SavePregnancyData(pregnancy.getView());
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Data Saved Successfully", ShadowToast.getTextOfLatestToast());

        // reset clears the first toast, so the wait below ends only on the second save's own
        // message. The server refuses a second record for member 5, and the dialog must be closed
        // afterwards.
        ShadowToast.reset();
        pregnancy.SavePregnancyData(pregnancy.getView());
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Pregnancy Record Already available", ShadowToast.getTextOfLatestToast());
        assertFalse(pregnancy.dialog.isShowing());
    }
}
