/*
 * Checks one family's members grid in MainActivity, built from rows written by the
 * DashboardJobsTest helpers. Setup puts an active head, wife and son plus an inactive member in
 * family 1, adds a second family's head, and opens the grid for family 1. The tests read card
 * fields and ages, reload after adding members, and check which buttons each card enables or
 * shows. They also check that the kid profile gets its own card's age and change the head through
 * the dialog after a refresh.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static com.zalrilia.irmnch.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * The members grid of a family (FamilyMembersFragment with GetMemberResultAdapter's cards).
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest {
    private MainActivity main;
    /**
     * The grid of the family 1 fragment added in setup, read through its adapter again after each
     * refresh.
     */
    private GridView grid;

    @Before
    public void startApp() throws Exception {
        Host.startProviders();
        DashboardJobsTest.signedIn();
        DashboardJobsTest.family("LHW1311", 1, 31);
        DashboardJobsTest.head("LHW1311", 1, "Ahmed Raza", "3520112345671", "03001234567", "3/12/1988", "male",
                "married");
        // Ages are relative to today so the age text stays fixed: the wife is born 32 years and 10
        // days back, the son 2 years and 40 days back.
        DashboardJobsTest.member("LHW1311", 1, "Fatima Bibi", "3520198765432", "03017654321", 1, dob(32, 10),
                "female", "married");
        DashboardJobsTest.member("LHW1311", 1, "Hamza Raza", "", "", 3, dob(2, 40), "male", "single");
        LeaderBody gone = DashboardJobsTest.member("LHW1311", 1, "Gone Raza", "", "", 3, "1/1/2000", "male", "single");
        // Inactive, so it must not get a card.
        gone.setIsActive(false);
        gone.save();
        DashboardJobsTest.family("LHW1312", 2, 31);
        DashboardJobsTest.head("LHW1312", 2, "Bilal Ahmed", "3520155555551", "03005555555", "1/20/1979", "male",
                "married");

        main = Robolectric.setupActivity(MainActivity.class);
        FamilyMembersFragment members = new FamilyMembersFragment();
        Bundle args = new Bundle();
        args.putString("SelectedMrNo", "LHW1311");
        args.putInt("FamilyId", 1);
        members.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, members).commit();
        idle();
        grid = main.findViewById(R.id.memberGridView);
    }

    @Test
    public void gridShowsOneCardPerActiveMemberAndRefreshReloads() {
        // Three cards, because the inactive member and family 2's head are left out.
        assertEquals(3, grid.getCount());
        assertCard(0, "Ahmed Raza", "3520112345671", "male", "خود", "married");
        assertCard(1, "Fatima Bibi", "3520198765432", "female", "Wife", "married");
        // The expected values follow 365-day years and 30-day months: 32 years and 10 days back
        // gives 32, 0 and 10.
        assertEquals("32 سال 0 مہینے 10 دن ", text(card(1), R.id.memberAge));
        assertCard(2, "Hamza Raza", "", "male", "Son", "single");

        DashboardJobsTest.member("LHW1311", 1, "Zainab Raza", "", "", 4, dob(0, 90), "female", "single");
        // Refresh reloads from the database, so the member saved after setup appears.
        main.findViewById(R.id.refresh).performClick();
        idle();
        assertEquals(4, grid.getCount());
        assertCard(3, "Zainab Raza", "", "female", "Daughter", "single");
        // 90 days reads as 3 months and 0 days.
        assertEquals("0 سال 3 مہینے 0 دن ", text(card(3), R.id.memberAge));
    }

    @Test
    public void cardButtonsFollowRelationGenderMaritalStatusAndAge() {
        // Sana is a married woman of 16 and Rabia an unmarried daughter of 30, the two cases that
        // get neither profile.
        DashboardJobsTest.member("LHW1311", 1, "Sana Raza", "", "", 9, dob(16, 100), "female", "married");
        DashboardJobsTest.member("LHW1311", 1, "Rabia Raza", "", "", 4, dob(30, 0), "female", "single");
        main.findViewById(R.id.refresh).performClick();
        idle();

        // head: no delete; a married woman over 16: medical profile; a child under 5: kid profile;
        // a married woman of 16 and an unmarried one: neither
        boolean[][] expected = {
                // delete enabled, medical, kid
                {false, false, false},
                {true, true, false},
                {true, false, true},
                {true, false, false},
                {true, false, false}};
        // Rows follow card order: head, Fatima, Hamza, Sana, Rabia; edit is enabled on every card.
        for (int i = 0; i < expected.length; i++) {
            View card = card(i);
            assertTrue(card.findViewById(R.id.sMemberEdit).isEnabled());
            assertEquals(expected[i][0], card.findViewById(R.id.sMemberDelete).isEnabled());
            assertEquals(expected[i][1], card.findViewById(R.id.sMedicalProfile).getVisibility() == View.VISIBLE);
            assertEquals(expected[i][2], card.findViewById(R.id.sKidMedicalProfile).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void kidProfileGetsTheAgeOfItsOwnCard() {
        // Hamza's card is built first and Fatima's after it, so the click shows the age comes from
        // the clicked card and not the last one bound.
        View hamza = card(2);
        card(1);
        hamza.findViewById(R.id.sKidMedicalProfile).performClick();
        idle();
        Bundle args = main.getSupportFragmentManager().findFragmentByTag("MMPF").getArguments();
        // Born 2 years and 40 days back gives 2 years, 1 month and 10 days.
        assertEquals(2, args.getInt("ageinyears"));
        assertEquals(1, args.getInt("ageinmonths"));
        assertEquals(10, args.getInt("ageindays"));
    }

    @Test
    public void changeHeadAfterRefreshOffersTheReloadedMembers() {
        // Added after the grid loaded, so only the refreshed list can offer Usman.
        LeaderBody usman = DashboardJobsTest.member("LHW1311", 1, "Usman Raza", "", "", 3, dob(25, 0), "male", "married");
        main.findViewById(R.id.refresh).performClick();
        main.findViewById(R.id.change_leader).performClick();
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The Urdu detail that signedIn saved for relation 3, Son, is picked in the relation
        // spinner.
        MemberJobsTest.choose(root, R.id.relation_with_leader, "بیٹا");
        MemberJobsTest.choose(root, R.id.family_member_list, "Usman Raza");
        root.findViewById(R.id.change_leader_btn).performClick();
        idle();
        // Usman now has relation type 0, the head's, and the family still has exactly one head.
        assertEquals(Integer.valueOf(0), LeaderBody.load(LeaderBody.class, usman.getId()).getRelationTypeId());
        assertEquals(1, LeaderBody.searchByMRNOLeader("LHW1311").size());
    }

    /** Month/day/year of a birth that many 365-day years and days ago. */
    private static String dob(int years, int days) {
        // Leap days are ignored, since each year counts as 365 days.
        LocalDate date = LocalDate.now().minusDays(365L * years + days);
        // Month/day/year without zero padding, the form the helpers store.
        return date.getMonthValue() + "/" + date.getDayOfMonth() + "/" + date.getYear();
    }

    private View card(int position) {
        // Builds a fresh view for each call, not the one on screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    private void assertCard(int position, String name, String cnic, String gender, String relation, String marital) {
        View card = card(position);
        assertEquals(name, text(card, R.id.memberName));
        assertEquals(cnic, text(card, R.id.memberCNIC));
        assertEquals(gender, text(card, R.id.memberGender));
        assertEquals(relation, text(card, R.id.memberRelationWithLeader));
        assertEquals(marital, text(card, R.id.memberMaritalStatus));
    }
}
