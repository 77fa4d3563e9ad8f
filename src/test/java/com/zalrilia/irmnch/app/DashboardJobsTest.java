/*
 * Exercises MainActivity's dashboard against rows written straight into the local database. Each
 * test starts signed in with the lookups saved, two families whose heads alone are searchable, and
 * one pregnancy record, all unsynced. The tests read the unsynced total and run the search with
 * each dropdown option and its error cases. They also open a family from a result and export the
 * database file for sharing through the FileProvider. The static helpers signedIn, family, head
 * and member build the same rows for other test classes, and fileOf maps a FileProvider uri back
 * to its file.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.DashboardFragment;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.fragments.SearchResultFragment;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.EducationModel;
import com.zalrilia.irmnch.app.models.DB.ProfessionModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * From the dashboard: the unsynced count, family search, its result list and the database export.
 * The static helpers make the rows the other tests use too.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * Created in each setup only after every row exists, so the dashboard counts them when it
     * opens.
     */
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        // Storage is redirected before the providers start, so the export uri is built from the
        // redirected roots.
        Host.deviceStorage();
        Host.startProviders();
        signedIn();
        family("LHW1311", 1, 31);
        head("LHW1311", 1, "Ahmed Raza", "3520112345671", "03001234567", "3/12/1988", "male", "married");
        member("LHW1311", 1, "Fatima Bibi", "3520198765432", "03017654321", 1, "7/4/1994", "female", "married");
        family("LHW1312", 2, 31);
        head("LHW1312", 2, "Bilal Ahmed", "3520155555551", "03005555555", "1/20/1979", "male", "married");
        // A pregnancy record with only IsSync set, counted with the families and people.
        LMPModel lmp = new LMPModel();
        lmp.IsSync = 0;
        lmp.save();
        main = Robolectric.setupActivity(MainActivity.class);
        // Lets posted start-up work finish before the tests read views.
        idle();
    }

    @Test
    public void dashboardCountsUnsyncedRowsAndSearchesByEachOption() {
        // the main screen is the dashboard: two families, three people and one pregnancy record,
        // none synced yet
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment);
        // Two families, plus three people, plus one pregnancy record gives 6.
        assertEquals("6", text(R.id.total__sync_record));

        // Options by dropdown place, as used here, are 1 MR number, 2 CNIC, 3 name and 4 phone;
        // each result row is checked as MR number, name and CNIC.
        assertResults(search(1, "LHW1312"), "LHW1312", "Bilal Ahmed", "3520155555551");
        assertResults(search(2, "3520112345671"), "LHW1311", "Ahmed Raza", "3520112345671");
        // Name search ignores case and matches anywhere in the name: "ahmed" finds both Ahmed Raza
        // and Bilal Ahmed, in family order.
        assertResults(search(3, "ahmed"), "LHW1311", "Ahmed Raza", "3520112345671",
                "LHW1312", "Bilal Ahmed", "3520155555551");
        assertResults(search(4, "03005555555"), "LHW1312", "Bilal Ahmed", "3520155555551");
    }

    @Test
    public void searchMistakesAreShownAndOnlyHeadsAreFound() {
        EditText value = main.findViewById(R.id.etSearchVal);
        // With no value typed, the error is set on the value field before the option is checked.
        main.findViewById(R.id.btnSearch).performClick();
        assertEquals("Select this value", String.valueOf(value.getError()));

        value.setText("Ahmed");
        // With a value typed but the dropdown still at place 0, a toast asks for an option.
        main.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please Select Option from Search Dropdown", ShadowToast.getTextOfLatestToast());

        // Fatima is a member, not a family head: her CNIC, phone and name find nothing
        for (Object[] notHead : new Object[][]{{2, "3520198765432"}, {4, "03017654321"}, {3, "Fatima"},
                {1, "LHW9999"}}) {
            // Reset so each pass checks its own toast and not one left by the previous search.
            ShadowToast.reset();
            // Null means no result fragment was added.
            assertNull(search((Integer) notHead[0], (String) notHead[1]));
            assertEquals("NO Record Found", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tappingAResultOpensThatFamilysMembers() {
        // Bilal Ahmed is the only head whose name contains Bilal.
        ListView list = search(3, "Bilal");
        assertEquals(1, list.getCount());
        // Tapping the row replaces the results with family 2's members, passing its MR number and
        // family id as arguments.
        shadowOf(list).performItemClick(0);
        idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(shown instanceof FamilyMembersFragment);
        assertEquals("LHW1312", shown.getArguments().getString("SelectedMrNo"));
        assertEquals(2, shown.getArguments().getInt("FamilyId"));
        // The first card found shows the head.
        assertEquals("Bilal Ahmed", text(R.id.memberName));
    }

    @Test
    public void exportCopiesTheDatabaseAndOffersItToShare() throws Exception {
        main.findViewById(R.id.export_db).performClick();
        idle();

        // kept in the app's own files, not in the public Pictures folder that every app reads
        File copy = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "irmnch/irmnch_11.db");
        // The copy must match the live database byte for byte; its name ends in 11, the signed-in
        // user id.
        assertArrayEquals(Files.readAllBytes(main.getDatabasePath("IRMNCH_Local_DB.db").toPath()),
                Files.readAllBytes(copy.toPath()));
        // The share goes through a chooser that wraps an ACTION_SEND whose stream is a content uri
        // of the app's FileProvider.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.zalrilia.irmnch.app.fileprovider", shared.getAuthority());
        // The uri names the external_files root and the path under it, not the file system path.
        assertEquals("content://com.zalrilia.irmnch.app.fileprovider/external_files/Pictures/irmnch/irmnch_11.db",
                shared.toString());
    }

    /** Chooses the search option at that place of the dropdown, types the value and taps Search. */
    private ListView search(int option, String value) {
        // Pops any earlier result fragment, so the dashboard's search views are found again and an
        // old result list is not read as the new one.
        main.getSupportFragmentManager().popBackStackImmediate();
        ((Spinner) main.findViewById(R.id.etSearchOption)).setSelection(option);
        // Runs the looper so the selection has taken effect before the value is typed and Search
        // is tapped.
        idle();
        ((EditText) main.findViewById(R.id.etSearchVal)).setText(value);
        main.findViewById(R.id.btnSearch).performClick();
        idle();
        // The results are found by the tag searchFragment, and the fragment's root view is the
        // ListView itself.
        Fragment results = main.getSupportFragmentManager().findFragmentByTag("searchFragment");
        // A missing fragment means the app showed no results, as with the NO Record Found toast.
        if (results == null) return null;
        assertTrue(results instanceof SearchResultFragment);
        return (ListView) results.getView();
    }

    /**
     * Rows come as flat triples of MR number, name and CNIC, so the expected count is the number
     * of triples.
     */
    private static void assertResults(ListView list, String... rows) {
        assertEquals(rows.length / 3, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built fresh from the adapter, so rows beyond the screen are checked
            // too.
            android.view.View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[3 * i], ((TextView) row.findViewById(R.id.result_mr_no)).getText().toString());
            assertEquals(rows[3 * i + 1], ((TextView) row.findViewById(R.id.result_name)).getText().toString());
            assertEquals(rows[3 * i + 2], ((TextView) row.findViewById(R.id.result_cnic)).getText().toString());
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The file behind a uri of the app's FileProvider (its root "external" is the external storage). */
    static File fileOf(Uri uri) {
        assertEquals("external", uri.getPathSegments().get(0));
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
    }

    /** The user lhw1 signed in earlier (user id 11, GUID LHW1, UC 31), with the lookups downloaded. */
    static void signedIn() {
        Context app = RuntimeEnvironment.getApplication();
        // User id 11 saved here is the number in the exported database file name.
        new SharedPref(app).SaveCredentials("token", "lhw1", null, null, "LHW", null, null, null, "Samina Kausar",
                "11", "LHW1", "31");
        new SharedPref(app).SaveDataLoaded("yes");
        DistrictsModel district = new DistrictsModel();
        district.detail = "35";
        district.title = "Noorabad";
        district.save();
        // The district's detail is 35, the tehsils carry details 351 and 352, and each UC's detail
        // holds one of those two.
        String[][] tehsils = {{"1", "Noorabad City", "351"}, {"2", "Noorabad Saddar", "352"}};
        for (String[] t : tehsils) {
            TehsilModel tehsil = new TehsilModel();
            tehsil.id = Integer.valueOf(t[0]);
            tehsil.title = t[1];
            tehsil.detail = t[2];
            tehsil.save();
        }
        String[][] ucs = {{"31", "UC Bagh Wala", "351"}, {"32", "UC Ghausia Town", "351"}, {"33", "UC Pipal Wala", "352"}};
        for (String[] u : ucs) {
            UCModel uc = new UCModel();
            uc.id = Integer.valueOf(u[0]);
            uc.title = u[1];
            uc.detail = u[2];
            uc.save();
        }
        // Two education levels (ids 101, 102) and two professions (ids 301, 302), each with an
        // Urdu name only.
        for (int i = 0; i < 2; i++) {
            EducationModel education = new EducationModel();
            education.objectListDetailId = 101 + i;
            education.nameUrdu = i == 0 ? "ان پڑھ" : "پرائمری";
            education.save();
            ProfessionModel profession = new ProfessionModel();
            profession.objectListDetailId = 301 + i;
            profession.nameUrdu = i == 0 ? "گھریلو خاتون" : "مزدور";
            profession.save();
        }
        // Relation ids 1, 3 and 4, each with an English title and an Urdu detail; the members grid
        // shows the title, and the change-head dialog is chosen by the detail.
        String[][] relations = {{"1", "Wife", "بیوی"}, {"3", "Son", "بیٹا"}, {"4", "Daughter", "بیٹی"}};
        for (String[] r : relations) {
            relationTypeModel relation = new relationTypeModel();
            relation.id = Integer.valueOf(r[0]);
            relation.title = r[1];
            relation.detail = r[2];
            relation.save();
        }
    }

    /**
     * A family row with the given MR number, the family id as text and the UC, left unsynced so
     * the dashboard counts it.
     */
    static void family(String mrNo, int familyId, int ucId) {
        FamilyBody family = new FamilyBody();
        family.MrNo = mrNo;
        family.setFamilyId(String.valueOf(familyId));
        family.setUCId(ucId);
        family.IsSync = 0;
        family.save();
    }

    /**
     * A head is a member with relation type 0, which search and the members grid treat as the
     * family head.
     */
    static LeaderBody head(String mrNo, int familyId, String name, String cnic, String phone, String dob,
                           String gender, String maritalStatus) {
        return member(mrNo, familyId, name, cnic, phone, 0, dob, gender, maritalStatus);
    }

    /**
     * Saves an active, unsynced member with FamilyMemberId 0 and returns the saved row, so callers
     * can read its id or change it and save again.
     */
    static LeaderBody member(String mrNo, int familyId, String name, String cnic, String phone, int relationTypeId,
                             String dob, String gender, String maritalStatus) {
        LeaderBody member = new LeaderBody();
        member.setMrNO(mrNo);
        member.setFamilyId(familyId);
        member.setFullName(name);
        member.setCNIC(cnic);
        member.setContactNo(phone);
        member.setRelationTypeId(relationTypeId);
        member.setDOB(dob);
        member.setGender(gender);
        member.setMaritalStatus(maritalStatus);
        member.setFamilyMemberId(0);
        member.setIsActive(true);
        member.IsSync = 0;
        member.save();
        return member;
    }
}
