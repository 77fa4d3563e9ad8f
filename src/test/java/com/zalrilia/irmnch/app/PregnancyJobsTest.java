/*
 * Drives the pregnancy screen and the ANC/PNC chart in MainActivity through Robolectric, on a
 * family the helpers save directly. Tests either open the members list and click through a card
 * and the medical profile, or add a screen alone with its arguments. They then type or pick dates,
 * save, and read the single LMPModel row back. The worked dates check how the LMP gives the EDD
 * and the four visit dates, in the format each view and column uses. Each helper idles after its
 * step, so listeners and fragment transactions have run before the next check.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static com.zalrilia.irmnch.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.AddPregnancyDetailFragment;
import com.zalrilia.irmnch.app.fragments.AncPncChartsFragment;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.fragments.MemberMedicalProfileFragment;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.Family.HealthFacility;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A married woman's pregnancy (LMP, EDD, visit dates) and her ANC/PNC chart,
 * opened from her card in the family members list; then the date rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PregnancyJobsTest {

    @Before
    public void startApp() throws Exception {
        Host.startProviders();
    }

    /**
     * Saves an active member of family 1 under MR1 with IsSync 1, so a later IsSync 0 shows that a
     * screen rewrote the row.
     */
    static LeaderBody member(String name, String gender, String marital, String dob, int relation) {
        LeaderBody m = new LeaderBody();
        m.setMrNO("MR1");
        m.setFamilyId(1);
        m.setFamilyMemberId(0);
        m.setFullName(name);
        m.setGender(gender);
        m.setMaritalStatus(marital);
        m.setDOB(dob);
        m.setRelationTypeId(relation);
        m.setIsActive(true);
        m.IsSync = 1;
        m.save();
        return m;
    }

    /** A family: head, his wife (married, over 16) and their child (under 5, born in childYear). */
    static LeaderBody[] family(int childYear) {
        return new LeaderBody[]{member("Ahmed Raza", "male", "married", "3/12/1988", 0),
                member("Fatima Bibi", "female", "married", "7/4/1994", 1),
                member("Ali Ahmed", "male", "single", "1/25/" + childYear, 3)};
    }

    /**
     * Idles first, so a pending transaction has replaced the content frame before the top fragment
     * is read.
     */
    static Fragment top(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The family members list as a search result opens it, inside the main screen. */
    static MainActivity openMembers() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        show(main, new FamilyMembersFragment(), "FamilyId", 1);
        return main;
    }

    /**
     * Puts the fragment in the content frame with MR1 and one int argument whose key differs per
     * screen: FamilyId for the list, and Id, the member's row id, for the chart.
     */
    static Fragment show(MainActivity main, Fragment fragment, String intKey, int value) {
        Bundle args = new Bundle();
        args.putString("SelectedMrNo", "MR1");
        args.putInt(intKey, value);
        fragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
                .addToBackStack(null).commit();
        idle();
        return fragment;
    }

    /** Clicks a button on the named member's card in the members grid. */
    static void clickOnCard(MainActivity main, String name, int button) {
        // The button must be visible on that card before it is clicked, so a button hidden for
        // that member fails here.
        GridView grid = main.findViewById(R.id.memberGridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.memberName)).getText().toString())) {
                assertEquals(View.VISIBLE, card.findViewById(button).getVisibility());
                card.findViewById(button).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no card for " + name);
    }

    /**
     * Depth-first search of the view tree that returns the root itself if it matches, so a view
     * without an id, such as the dialog's DatePicker, can be found.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Types into the fields one after another, as focus moves on; the last one loses focus too. */
    static void type(View root, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            EditText field = root.findViewById(ids[i]);
            field.requestFocus();
            field.setText(values[i]);
        }
        // Clearing focus from the last field makes its focus listener run too, which is when the
        // screens check the date parts and combine them.
        root.findViewById(ids[ids.length - 1]).clearFocus();
        idle();
    }

    /**
     * The LMP date fields of the pregnancy screen and the day, month and year fields of the visit
     * dialog.
     */
    static final int[] LMP_FIELDS = {R.id.reg_daych, R.id.reg_monthch, R.id.reg_yearch};
    static final int[] VISIT_FIELDS = {R.id.reg_day, R.id.reg_month, R.id.reg_year};

    static void select(Dialog dialog, int spinner, int position) {
        ((Spinner) dialog.findViewById(spinner)).setSelection(position);
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fails unless there is exactly one LMP row, so a change of date or a visit save must update
     * the record rather than add one.
     */
    static LMPModel onlyPregnancy() {
        List<LMPModel> rows = LMPModel.getAll();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Checks that the icon is shown, then returns the resource id its drawable was created from,
     * so tests can tell the checked icon from the cancel icon.
     */
    static int iconOf(View root, int id) {
        ImageView icon = root.findViewById(id);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pregnancyFromMedicalProfile() {
        // Only the wife's card is used: a married woman born in 1994.
        LeaderBody wife = family(2025)[1];
        MainActivity main = openMembers();
        clickOnCard(main, "Fatima Bibi", R.id.sMedicalProfile);
        Fragment profile = top(main);
        assertTrue(profile instanceof MemberMedicalProfileFragment);
        click(profile.getView(), R.id.pAddPregnancy);
        View screen = top(main).getView();
        assertTrue(top(main) instanceof AddPregnancyDetailFragment);

        // Saving without an LMP shows a toast and writes no row.
        click(screen, R.id.savePregnancy);
        assertEquals("Please Select LMP Date", toast());
        assertEquals(0, LMPModel.getAll().size());

        click(screen, R.id.etMLPDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = first(picker.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months start at 0, so 10 is November; the test clicks the second child of the
        // picker's parent to set the date.
        date.updateDate(2025, 10, 28);
        ((ViewGroup) date.getParent()).getChildAt(1).performClick();
        idle();
        // In every case here the EDD is the LMP plus 7 days, minus 3 months, plus 1 year: 28
        // November plus 7 days is 5 December, which gives September 2026, shown as 2026-9-5.
        assertEquals("2025-11-28", text(screen, R.id.mLMPDate));
        assertEquals("2026-9-5", text(screen, R.id.mExpectedDueDate));
        click(screen, R.id.savePregnancy);

        // The row stores dates month first, with slashes for the LMP and EDD and dashes for the
        // visits. In every case here visit one falls 3 months after the LMP, visit three 8 months
        // after, and visit four 4 days before the EDD, so 28 February, 28 July and 1 September.
        LMPModel saved = onlyPregnancy();
        assertEquals(wife.getId().intValue(), saved.memberId.intValue());
        assertEquals("11/28/2025", saved.lmpDate);
        assertEquals("9/5/2026", saved.expectedDate);
        assertEquals("2-28-2026 6-12-2026 7-28-2026 9-1-2026", saved.visitoneDate + " " + saved.visitwoDate
                + " " + saved.visitthreeDate + " " + saved.visitfourDate);
        assertEquals(1, saved.Status.intValue());
        assertEquals(0, saved.IsSync.intValue());
        assertTrue(top(main) instanceof MemberMedicalProfileFragment);

        // Opened again: the saved LMP is shown and locked.
        click(profile.getView(), R.id.pAddPregnancy);
        // With an active record the screen fills the LMP fields, makes them unfocusable and
        // disables saving.
        screen = top(main).getView();
        assertEquals("28 11 2025", text(screen, R.id.reg_daych) + " " + text(screen, R.id.reg_monthch)
                + " " + text(screen, R.id.reg_yearch));
        assertEquals("2026-9-5", text(screen, R.id.mExpectedDueDate));
        assertFalse(screen.findViewById(R.id.reg_daych).isFocusable());
        assertFalse(screen.findViewById(R.id.savePregnancy).isEnabled());

        // Change date: a reason is needed, then the record is reopened for a new LMP.
        click(screen, R.id.change_date);
        // The change-date dialog uses the id reg_day for its reason field and change_date for its
        // confirm button; with no reason given, the record keeps Status 1.
        Dialog change = ShadowDialog.getLatestDialog();
        click(change.getWindow().getDecorView(), R.id.change_date);
        assertEquals("Please Add Reason", toast());
        assertEquals(1, onlyPregnancy().Status.intValue());
        ((EditText) change.findViewById(R.id.reg_day)).setText("Wrong date told");
        click(change.getWindow().getDecorView(), R.id.change_date);
        assertFalse(change.isShowing());
        // Once a reason is given, the record's Status becomes 0, the LMP text is cleared and
        // saving is enabled again.
        assertEquals(0, onlyPregnancy().Status.intValue());
        assertTrue(screen.findViewById(R.id.savePregnancy).isEnabled());
        assertEquals("", text(screen, R.id.mLMPDate));

        // 5 January plus 7 days is 12 January, and 3 months back in the next year gives
        // 2026-10-12; the save sets the same row back to Status 1.
        type(screen, LMP_FIELDS, "5", "1", "2026");
        assertEquals("2026-1-5", text(screen, R.id.mLMPDate));
        assertEquals("2026-10-12", text(screen, R.id.mExpectedDueDate));
        click(screen, R.id.savePregnancy);
        saved = onlyPregnancy();
        assertEquals("1/5/2026 10/12/2026 1", saved.lmpDate + " " + saved.expectedDate + " " + saved.Status);
    }

    /**
     * Saves district code 35, its tehsils 351 and 352, and three facilities: two in 351 and one in
     * 352.
     */
    static void lookups() {
        DistrictsModel district = new DistrictsModel();
        district.detail = "35";
        district.title = "Noorabad";
        district.save();
        String[][] tehsils = {{"351", "Noorabad City"}, {"352", "Noorabad Saddar"}};
        for (String[] t : tehsils) {
            TehsilModel tehsil = new TehsilModel();
            tehsil.id = Integer.parseInt(t[0]);
            tehsil.detail = t[0];
            tehsil.title = t[1];
            tehsil.save();
        }
        String[][] facilities = {{"351", "BHU Bagh Wala"}, {"351", "RHC Noorabad City"}, {"352", "BHU Kotli Rai"}};
        for (String[] f : facilities) {
            HealthFacility facility = new HealthFacility();
            facility.TehsilCode = f[0];
            facility.DistrictCode = "35";
            facility.title = f[1];
            facility.save();
        }
    }

    /**
     * Saves an active pregnancy (Status 1) with IsSync 1 for the woman, so the chart has a record
     * to read.
     */
    static LMPModel pregnancy(LeaderBody woman, String lmp) {
        LMPModel p = new LMPModel();
        p.memberId = woman.getId().intValue();
        p.lmpDate = lmp;
        p.Status = 1;
        p.IsSync = 1;
        p.save();
        return p;
    }

    @Test
    public void ancPncChartFromMedicalProfile() {
        lookups();
        pregnancy(family(2025)[1], "11/28/2025");
        MainActivity main = openMembers();
        clickOnCard(main, "Fatima Bibi", R.id.sMedicalProfile);
        View profile = top(main).getView();
        click(profile, R.id.pCharts);
        View chart = top(main).getView();
        assertTrue(top(main) instanceof AncPncChartsFragment);
        // The chart shows the same visit dates day first, so the stored 2-28-2026 appears as
        // 28-2-2026.
        assertEquals("28-2-2026 12-6-2026 28-7-2026 1-9-2026", text(chart, R.id.val1) + " " + text(chart, R.id.val2)
                + " " + text(chart, R.id.val3) + " " + text(chart, R.id.val4));

        // Visit one: yes, at a facility of the chosen tehsil, on a typed date.
        click(chart, R.id.first_visited);
        Dialog visit = ShadowDialog.getLatestDialog();
        // Position 1 of the visit answer shows the facility section, and saving before a facility
        // is picked gives the facility toast.
        select(visit, R.id.isVisit, 1);
        assertEquals(View.VISIBLE, visit.findViewById(R.id.is_visit).getVisibility());
        click(visit.getWindow().getDecorView(), R.id.save_visit);
        assertEquals("Please Select Facility Center", toast());
        select(visit, R.id.etDistrict, 1);
        select(visit, R.id.ettehsil, 1);
        // Position 1 picks tehsil 351 and then its first facility; the facility spinner's three
        // entries are the two facilities of 351 plus position 0.
        Spinner centres = visit.findViewById(R.id.facility_center);
        assertEquals(View.VISIBLE, centres.getVisibility());
        assertEquals(3, centres.getCount());
        select(visit, R.id.facility_center, 1);
        type(visit.getWindow().getDecorView(), VISIT_FIELDS, "2", "3", "2026");
        click(visit.getWindow().getDecorView(), R.id.save_visit);
        assertFalse(visit.isShowing());
        // Saving visit one stores status 1, the facility name, the typed date month first (day 2,
        // month 3 gives 3/2/2026) and IsSync 0, and the chart shows the checked icon.
        LMPModel saved = onlyPregnancy();
        assertEquals("1 BHU Bagh Wala 3/2/2026 0", saved.visitOneStatus + " " + saved.VisitOneCenter + " "
                + saved.VisitOneVisitedDate + " " + saved.IsSync);
        assertEquals(R.drawable.ic_checked, iconOf(chart, R.id.first_visit_check));

        // Visit two: not made.
        click(chart, R.id.second_visited);
        visit = ShadowDialog.getLatestDialog();
        // Position 2 records the visit as not made, status 2, with no facility needed, and the
        // chart shows the cancel icon.
        select(visit, R.id.isVisit, 2);
        click(visit.getWindow().getDecorView(), R.id.save_visit);
        assertEquals(2, onlyPregnancy().visitTwoStatus.intValue());
        assertEquals(R.drawable.ic_cancel, iconOf(chart, R.id.second_visit_check));

        // A visit that already has a status cannot be changed: the toast shows, and the latest
        // dialog is still the closed one from visit two.
        click(chart, R.id.first_visited);
        assertEquals("Status Already Updated", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Opened again: the icons come from the stored statuses.
        main.getSupportFragmentManager().popBackStack();
        // Popping back to the profile and opening the chart again rebuilds it from the row; visit
        // three has no status, so its icon stays invisible.
        click(profile, R.id.pCharts);
        chart = top(main).getView();
        assertEquals(R.drawable.ic_checked, iconOf(chart, R.id.first_visit_check));
        assertEquals(R.drawable.ic_cancel, iconOf(chart, R.id.second_visit_check));
        assertEquals(View.INVISIBLE, chart.findViewById(R.id.third_visit_check).getVisibility());
    }

    /** The pregnancy screen for the woman, as her medical profile opens it. */
    static View pregnancyScreen(MainActivity main, LeaderBody woman) {
        // Adds the screen on top of whatever is shown, with the woman's row id as Id and member id
        // 0, so a test can open it again after deleting the record.
        Bundle args = new Bundle();
        args.putInt("FamilyMemberId", 0);
        args.putInt("Id", woman.getId().intValue());
        args.putString("SelectedMrNo", "MR1");
        Fragment screen = new AddPregnancyDetailFragment();
        screen.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, screen)
                .addToBackStack(null).commit();
        idle();
        return screen.getView();
    }

    @Test
    public void typedLmpIsCheckedAndGivesEddAndVisitDates() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LeaderBody woman = family(2025)[1];
        View screen = pregnancyScreen(main, woman);

        // Day 32, month 13 and year 2019 are each refused: the field is cleared and gets an error,
        // and no LMP date is shown.
        type(screen, LMP_FIELDS, "32", "13", "2019");
        for (int id : LMP_FIELDS) {
            assertEquals("", text(screen, id));
        }
        assertEquals("Enter Valid Day", ((EditText) screen.findViewById(R.id.reg_daych)).getError().toString());
        assertEquals("Enter Valid Month", ((EditText) screen.findViewById(R.id.reg_monthch)).getError().toString());
        assertEquals("Enter Valid Year", ((EditText) screen.findViewById(R.id.reg_yearch)).getError().toString());
        assertEquals("", text(screen, R.id.mLMPDate));

        // 31 April is no day: the day is refused like one out of range.
        type(screen, LMP_FIELDS, "31", "4", "2025");
        // The day is cleared, so only the month and year stay typed and no LMP date is built.
        assertEquals("", text(screen, R.id.reg_daych));
        assertEquals("Enter Valid Day", ((EditText) screen.findViewById(R.id.reg_daych)).getError().toString());
        assertEquals("", text(screen, R.id.mLMPDate));

        // December: the EDD and the later visits fall in the next year.
        type(screen, LMP_FIELDS, "10", "12", "2025");
        // 10 December plus 7 days is 17 December, and 3 months back in the next year gives
        // 2026-9-17; visits one and three fall 3 and 8 months on, and visit four 4 days before the
        // EDD.
        assertEquals("2026-9-17", text(screen, R.id.mExpectedDueDate));
        click(screen, R.id.savePregnancy);
        LMPModel saved = onlyPregnancy();
        assertEquals("3-10-2026 6-24-2026 8-10-2026 9-13-2026", saved.visitoneDate + " " + saved.visitwoDate
                + " " + saved.visitthreeDate + " " + saved.visitfourDate);

        // The last days of a 30-day month roll into the next month.
        LMPModel.deleteAll();
        screen = pregnancyScreen(main, woman);
        type(screen, LMP_FIELDS, "29", "4", "2025");
        // 29 + 7 = 36 is past April's 30 days, so the date rolls to 6 May, which gives February
        // 2026; visit four is 4 days earlier, on 2 February.
        assertEquals("2026-2-6", text(screen, R.id.mExpectedDueDate));
        click(screen, R.id.savePregnancy);
        saved = onlyPregnancy();
        assertEquals("7-29-2025 11-13-2025 12-29-2025 2-2-2026", saved.visitoneDate + " " + saved.visitwoDate
                + " " + saved.visitthreeDate + " " + saved.visitfourDate);

        // The last day of a 31-day month: 7 days on is 7 April; no visit falls on a 31 June.
        LMPModel.deleteAll();
        screen = pregnancyScreen(main, woman);
        type(screen, LMP_FIELDS, "31", "3", "2025");
        // 31 March plus 3 months would be 31 June, so visit one falls on 30 June; visit three
        // likewise falls on 30 November.
        assertEquals("2026-1-7", text(screen, R.id.mExpectedDueDate));
        click(screen, R.id.savePregnancy);
        saved = onlyPregnancy();
        assertEquals("6-30-2025 10-14-2025 11-30-2025 1-3-2026", saved.visitoneDate + " " + saved.visitwoDate
                + " " + saved.visitthreeDate + " " + saved.visitfourDate);
    }

    @Test
    public void chartDatesAndVisitDateRules() {
        LeaderBody woman = family(2025)[1];
        // The pregnancy is saved again with visit one's status set to -1.
        LMPModel p = pregnancy(woman, "12/20/2025");
        p.visitOneStatus = -1;
        p.save();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View chart = show(main, new AncPncChartsFragment(), "Id", woman.getId().intValue()).getView();
        // 20 December plus 3 and 8 months gives 20 March and 20 August 2026, and the EDD of 27
        // September puts visit four on 23 September.
        assertEquals("20-3-2026 3-7-2026 20-8-2026 23-9-2026", text(chart, R.id.val1) + " " + text(chart, R.id.val2)
                + " " + text(chart, R.id.val3) + " " + text(chart, R.id.val4));
        assertEquals(View.INVISIBLE, chart.findViewById(R.id.first_visit_check).getVisibility());

        // Status -1 is not recorded yet; a visit date before the visit's year is refused.
        lookups();
        click(chart, R.id.first_visited);
        Dialog visit = ShadowDialog.getLatestDialog();
        assertTrue(visit.isShowing());
        select(visit, R.id.isVisit, 1);
        select(visit, R.id.etDistrict, 1);
        select(visit, R.id.ettehsil, 2);
        select(visit, R.id.facility_center, 1);
        type(visit.getWindow().getDecorView(), VISIT_FIELDS, "15", "12", "2025");
        // December 2025 is before visit one's year of 2026, so the year field gets an error and
        // the save is refused with the year toast, leaving status -1.
        assertEquals("Enter Valid Year", ((EditText) visit.findViewById(R.id.reg_year)).getError().toString());
        click(visit.getWindow().getDecorView(), R.id.save_visit);
        assertEquals("Please Select Registration Year", toast());
        assertEquals(-1, onlyPregnancy().visitOneStatus.intValue());

        // A 30-day month: the day rolls at 30.
        p.lmpDate = "4/30/2025";
        p.save();
        // 30 April plus 7 days is 7 May, so the EDD is 7 February 2026 and visit four falls on 3
        // February; 3 and 8 months on give 30 July and 30 December 2025.
        chart = show(main, new AncPncChartsFragment(), "Id", woman.getId().intValue()).getView();
        assertEquals("30-7-2025 14-11-2025 30-12-2025 3-2-2026", text(chart, R.id.val1) + " " + text(chart, R.id.val2)
                + " " + text(chart, R.id.val3) + " " + text(chart, R.id.val4));
    }
}
