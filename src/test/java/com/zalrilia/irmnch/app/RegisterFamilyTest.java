/*
 * Robolectric tests that drive MainActivity's Register screen from end to end. startApp seeds
 * storage, providers, a signed-in user and two families on UC 31, then opens the activity and
 * clicks Register. Each test fills the form through fillForm, typeDate and choose. takeDoorPicture
 * answers the camera intent by writing a JPEG into the file the app offered, so saving reads a
 * real image. The first test checks the saved head, the family row, the stored image and the
 * members screen that follows; the second checks that refused input leaves the database and the
 * screen unchanged.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.fragments.RegisterFamilyFragment;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Registering a family from the dashboard's Register button, with its door picture.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFamilyTest {
    /**
     * Activity built fresh in startApp for each test; shown() and text() read from it.
     */
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        Host.deviceStorage();
        Host.startProviders();
        DashboardJobsTest.signedIn();
        // Seeding LHW1311 and LHW1312 first is what makes LHW1313 the MR number the first test
        // expects the form to offer.
        DashboardJobsTest.family("LHW1311", 1, 31);
        DashboardJobsTest.family("LHW1312", 2, 31);
        main = Robolectric.setupActivity(MainActivity.class);
        Host.camera();
        main.findViewById(R.id.btnReg).performClick();
        // Lets the fragment transaction started by the Register click run, so content_frame holds
        // RegisterFamilyFragment when a test begins.
        idle();
    }

    @Test
    public void registersHeadAndFamilyWithDoorPictureThenShowsMembers() throws Exception {
        assertTrue(shown() instanceof RegisterFamilyFragment);
        fillForm(main, "Nasreen Akhtar", "7", "14", "1990");
        // The MR number is filled in by the form itself, not by fillForm; it follows the two
        // seeded numbers.
        assertEquals("LHW1313", text(R.id.mr_no));
        takeDoorPicture(main);
        ImageView preview = main.findViewById(R.id.ivSelfie);
        // The preview is set after the camera result is handled, so the test waits for its
        // drawable before Save; without the picture the save is refused, as the second test shows.
        Host.waitFor(() -> preview.getDrawable() != null);

        main.findViewById(R.id.btnSave).performClick();
        idle();

        LeaderBody head = LeaderBody.searchByMRNOLeader("LHW1313").get(0);
        assertEquals("Nasreen Akhtar", head.getFullName());
        assertEquals("Abdul Akhtar", head.getFatherName());
        assertEquals("female", head.getGender());
        assertEquals("married", head.getMaritalStatus());
        // Month 7, day 14 and year 1990 are typed separately and stored as month/day/year without
        // zero padding.
        assertEquals("7/14/1990", head.getDOB());
        assertEquals("3520177777772", head.getCNIC());
        assertEquals("03117777777", head.getContactNo());
        assertEquals(Integer.valueOf(102), head.getEducationId());
        assertEquals(Integer.valueOf(302), head.getProfessionId());
        // IsSync 0 marks the head as made on the device and still to be sent by the dashboard
        // sync, which SyncTest counts.
        assertEquals(Integer.valueOf(0), head.IsSync);
        assertTrue(head.getIsActive());
        FamilyBody family = FamilyBody.searchByMRNO("LHW1313");
        // UC 31, tehsil 351 and district 35 are the ids behind the names fillForm picked from the
        // spinners.
        assertEquals(Integer.valueOf(31), family.getUCId());
        assertEquals(Integer.valueOf(351), family.getTehsilID());
        assertEquals(Integer.valueOf(35), family.getDistrictID());
        assertEquals("11", family.getLHWId());
        assertEquals("House 7, Canal Road", family.getAddress());
        // The picture is kept as Base64 text, so it is decoded back to a bitmap to measure it.
        byte[] door = Base64.decode(family.getImage(), Base64.DEFAULT);
        // the compressed copy (longest side 816), not the 1600 x 1200 photo, is what was kept
        assertEquals(816, BitmapFactory.decodeByteArray(door, 0, door.length).getWidth());
        // A single capture and save leave exactly one file in Pictures/emr/images.
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "emr/images").list().length);

        Fragment members = shown();
        assertTrue(members instanceof FamilyMembersFragment);
        // The members screen gets the new MR number as its SelectedMrNo argument and shows the
        // head's name.
        assertEquals("LHW1313", members.getArguments().getString("SelectedMrNo"));
        assertEquals("Nasreen Akhtar", text(R.id.memberName));
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void formMistakesAreRefusedAndNothingIsSaved() throws Exception {
        // a head under 16, no door picture yet
        fillForm(main, "Kamran Ali", "1", "2", String.valueOf(java.time.LocalDate.now().getYear() - 15));
        main.findViewById(R.id.btnSave).performClick();
        // One Save click reports both the age check and the missing door picture, each as its own
        // toast.
        assertTrue(ShadowToast.showedToast("سربراہ کی عمر 16 سال سے کم ہے."));
        assertTrue(ShadowToast.showedToast("دروازے کی تصویر حاصل کریں !"));

        // a day that no month has is cleared; an incomplete CNIC is refused once the picture is there
        EditText day = main.findViewById(R.id.reg_day);
        // Focus is moved to month after typing so the day's focus-loss check runs.
        day.requestFocus();
        day.setText("32");
        main.findViewById(R.id.reg_month).requestFocus();
        assertEquals("Enter Valid Day", String.valueOf(day.getError()));
        // February 31 still fails: the day is checked against the month and year and then emptied.
        typeDate(main, "2", "31", "1980");
        assertEquals("Enter Valid Day", String.valueOf(day.getError()));
        assertEquals("", day.getText().toString());
        typeDate(main, "1", "2", "1980");
        ((EditText) main.findViewById(R.id.etCNIC)).setText("352017777");
        takeDoorPicture(main);
        Host.waitFor(() -> ((ImageView) main.findViewById(R.id.ivSelfie)).getDrawable() != null);
        // Cleared so the latest toast can only come from this Save click.
        ShadowToast.reset();
        main.findViewById(R.id.btnSave).performClick();
        assertEquals("براہ کرم مکمل شناختی کارڈ کا انتخاب کریں", ShadowToast.getTextOfLatestToast());

        // No unsynced leader and still only the two seeded families: none of the refused saves
        // wrote a row.
        assertEquals(0, LeaderBody.searchBySync().size());
        assertEquals(2, FamilyBody.getAll().size());
        assertTrue(shown() instanceof RegisterFamilyFragment);
    }

    /** Fills in the Register form: the head's details, address, education, profession and location. */
    static void fillForm(MainActivity main, String name, String month, String day, String year) {
        ((EditText) main.findViewById(R.id.etName)).setText(name);
        ((EditText) main.findViewById(R.id.etFHName)).setText("Abdul Akhtar");
        ((RadioButton) main.findViewById(R.id.rbFemale)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.rbMarried)).setChecked(true);
        // The date goes between the radio buttons and the CNIC, so focus moves into etCNIC after
        // the year.
        typeDate(main, month, day, year);
        ((EditText) main.findViewById(R.id.etCNIC)).setText("3520177777772");
        ((EditText) main.findViewById(R.id.etPhone)).setText("03117777777");
        ((EditText) main.findViewById(R.id.etCompleteAddress)).setText("House 7, Canal Road");
        choose(main, R.id.etEducation, "پرائمری");
        choose(main, R.id.etProfession, "مزدور");
        // District, tehsil and UC are chosen in that order with an idle after each, so any list
        // refilled by the previous choice is ready before the next lookup.
        choose(main, R.id.etDistrict, "Noorabad");
        choose(main, R.id.ettehsil, "Noorabad City");
        choose(main, R.id.etUc, "UC Bagh Wala");
    }

    /** Types day, month and year; each is taken when the field loses focus. */
    static void typeDate(MainActivity main, String month, String day, String year) {
        // etCNIC closes the array only to give the year, the third value, a field to pass focus
        // to.
        int[] fields = {R.id.reg_day, R.id.reg_month, R.id.reg_year, R.id.etCNIC};
        // Kept in day, month, year order to match fields, although the method takes month first.
        String[] values = {day, month, year};
        for (int i = 0; i < 3; i++) {
            EditText field = main.findViewById(fields[i]);
            field.requestFocus();
            field.setText(values[i]);
            main.findViewById(fields[i + 1]).requestFocus();
        }
    }

    /**
     * Selects the adapter item equal to the given text; if several match the last one wins, and if
     * none match the selection is left as it was.
     */
    static void choose(MainActivity main, int spinnerId, String item) {
        Spinner spinner = main.findViewById(spinnerId);
        Adapter items = spinner.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItem(i))) spinner.setSelection(i);
        }
        // Lets the selection listeners run before the next spinner is used.
        idle();
    }

    /** Door picture button, "Take Photo", and the camera writes a real photo to the offered file. */
    static void takeDoorPicture(MainActivity main) throws Exception {
        main.findViewById(R.id.flSelfie).performClick();
        // Item 0 of the chooser dialog is Take Photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI must come from the app's FileProvider, because DashboardJobsTest.fileOf maps it
        // back to the file to write.
        assertEquals("com.zalrilia.irmnch.app.fileprovider", output.getAuthority());
        // At 1600 by 1200 the photo is larger than 816 on its longest side, so the app's
        // compression has to shrink the width from 1600 to 816.
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366AA);
        try (OutputStream out = new FileOutputStream(DashboardJobsTest.fileOf(output))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data, as a camera that wrote to EXTRA_OUTPUT returns; the app has to
        // read the file rather than the result intent.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private Fragment shown() {
        // The fragment currently in the activity's content frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
