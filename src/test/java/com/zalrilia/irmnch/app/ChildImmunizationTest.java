/*
 * Drives a child's immunization chart, both from the family members grid and from a fragment built
 * directly. The first two tests open the chart from the child's card and fake a camera app that
 * answers the capture request. They check that the picture lands Base64-encoded on the member row,
 * scaled down and unsynced, even when the chart is saved before compression ends. The last two
 * build the chart from arguments and compare its seven schedule fields with dates derived from a
 * birth date, across month and year rollover, and with a picture already stored.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static com.zalrilia.irmnch.app.Host.text;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.click;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.clickOnCard;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.family;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.openMembers;
import static com.zalrilia.irmnch.app.PregnancyJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.fragments.ImunizationChartFragment;
import com.zalrilia.irmnch.app.fragments.KidMedicalProfileFragment;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * A child's immunization chart opened from the child's card, with the card picture
 * taken by the camera and kept on the member; then the schedule date rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChildImmunizationTest {
    /**
     * The current year, read at class load, so birth dates and expected schedules move with the
     * date the tests run.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void startApp() throws Exception {
        // Must come before startProviders so FileProvider builds its roots from the redirected
        // external storage.
        Host.deviceStorage();
        Host.startProviders();
    }

    /**
     * Joins the seven schedule fields val1 to val7, each followed by '|', so a whole schedule is
     * compared in one assertion; in every expected value the seventh reads " N/A ".
     */
    private static String schedule(View chart) {
        StringBuilder dates = new StringBuilder();
        for (int id : new int[]{R.id.val1, R.id.val2, R.id.val3, R.id.val4, R.id.val5, R.id.val6, R.id.val7}) {
            dates.append(text(chart, id)).append('|');
        }
        return dates.toString();
    }

    /**
     * A blank 1200 by 900 bitmap compressed to JPEG at quality 90, large enough that the app must
     * scale it down.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /** Chooses "Take Photo" and returns what the app asked the camera for. */
    private static ShadowActivity.IntentForResult takePhoto(MainActivity main, View chart) {
        click(chart, R.id.card_picture);
        // Item 0 of the picture dialog is the Take Photo choice, and the assertion below confirms
        // the app asked for an image capture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        return capture;
    }

    @Test
    public void immunizationChartAndCardPictureFromKidCard() throws Exception {
        Host.camera();
        // Index 2 of the family rows is the child whose stored picture is checked after each
        // capture.
        LeaderBody child = family(YEAR - 1)[2];
        MainActivity main = openMembers();
        clickOnCard(main, "Ali Ahmed", R.id.sKidMedicalProfile);
        assertTrue(top(main) instanceof KidMedicalProfileFragment);
        click(top(main).getView(), R.id.kImunizationChart);
        assertTrue(top(main) instanceof ImunizationChartFragment);
        View chart = top(main).getView();
        // The chart shows the mr_no text followed by a member number, which through the card path
        // equals the child's row id.
        assertEquals("MR1" + child.getId(), text(chart, R.id.mr_no));
        int y = YEAR - 1;
        // Traced from a 25 January birth, the fields are the birth date, then 8 March (14 days on
        // plus a month), 8 April and 8 May, then nine months on (25 October) and fifteen months on
        // (25 April of the next year).
        assertEquals("25-1-" + y + "|8-3-" + y + "|8-4-" + y + "|8-5-" + y + "|25-10-" + y + "|25-4-" + (y + 1)
                + "| N/A |", schedule(chart));

        // The camera is left without a picture: nothing is kept.
        ShadowActivity.IntentForResult capture = takePhoto(main, chart);
        // A cancelled capture with no data intent must leave the member's picture column null.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(LeaderBody.load(LeaderBody.class, child.getId()).getImunizationCardPicture());

        capture = takePhoto(main, chart);
        // The app chose the output file and passed its FileProvider uri as EXTRA_OUTPUT; the test
        // writes the JPEG there, acting as the camera.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes into the file behind the uri (root "external" of the file_paths xml).
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        try (OutputStream file = new FileOutputStream(photo)) {
            file.write(jpeg());
        }
        // RESULT_OK arrives with no data, so the app must read the picture from the file it named.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The picture is written asynchronously, so the test polls the database rather than
        // asserting at once.
        Host.waitFor(() -> LeaderBody.load(LeaderBody.class, child.getId()).getImunizationCardPicture() != null);
        LeaderBody kept = LeaderBody.load(LeaderBody.class, child.getId());
        // A new picture leaves the row marked unsynced, IsSync 0.
        assertEquals(0, kept.IsSync.intValue());
        byte[] picture = Base64.decode(kept.getImunizationCardPicture(), Base64.DEFAULT);
        Bitmap card = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        // The 1200 by 900 source is stored with its longer side at 816 pixels, so the row holds a
        // scaled copy and not the camera file.
        assertEquals(816, Math.max(card.getWidth(), card.getHeight()));
        ImageView preview = chart.findViewById(R.id.chart_picture);
        // The preview is also filled asynchronously.
        Host.waitFor(() -> preview.getDrawable() != null);

        // Saving closes the chart and returns to the family's members grid, which still shows
        // three cards.
        click(chart, R.id.save_btn);
        Fragment members = top(main);
        assertTrue(members instanceof FamilyMembersFragment);
        assertEquals(3, ((GridView) members.getView().findViewById(R.id.memberGridView)).getCount());
    }

    @Test
    public void cardPictureKeptWhenSavedBeforeCompressionEnds() throws Exception {
        Host.camera();
        LeaderBody child = family(YEAR - 1)[2];
        MainActivity main = openMembers();
        clickOnCard(main, "Ali Ahmed", R.id.sKidMedicalProfile);
        click(top(main).getView(), R.id.kImunizationChart);
        View chart = top(main).getView();
        ShadowActivity.IntentForResult capture = takePhoto(main, chart);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream file = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())))) {
            file.write(jpeg());
        }
        // There is no idle or wait between delivering the result and clicking Save.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Save at once: the chart is gone before the picture is compressed.
        click(chart, R.id.save_btn);
        assertTrue(top(main) instanceof FamilyMembersFragment);
        // The picture must still reach the member row after the chart fragment is gone.
        Host.waitFor(() -> LeaderBody.load(LeaderBody.class, child.getId()).getImunizationCardPicture() != null);
    }

    @Test
    public void scheduleFromLateFebruaryBirth() {
        // The chart is built straight from arguments: kidDOB is month/day/year, while the shown
        // dates are day-month-year without zero padding.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Bundle args = new Bundle();
        args.putString("kidDOB", "2/20/2023");
        args.putString("mr_no", "MR1");
        Fragment chart = new ImunizationChartFragment();
        chart.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, chart).commit();
        // February 2023 has 28 days: 14 days on from the 20th is 6 March.
        assertEquals("20-2-2023|6-4-2023|6-5-2023|6-6-2023|20-11-2023|20-5-2024| N/A |", schedule(top(main).getView()));
    }

    @Test
    public void scheduleRollsOverYearsAndStoredCardShows() {
        // Born 20 November two years back, so the schedule crosses into the next year and the one
        // after.
        LeaderBody child = PregnancyJobsTest.member("Sana Ali", "female", "single", "11/20/" + (YEAR - 2), 3);
        ByteArrayOutputStream small = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, small);
        // A small picture stored in the same Base64 form the camera path writes, which the chart
        // must show when it opens.
        child.setImunizationCardPicture(Base64.encodeToString(small.toByteArray(), Base64.DEFAULT));
        child.save();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Bundle args = new Bundle();
        // FamilyMemberId 42 differs from the row id, and the shown number uses it: MR1 plus 42
        // gives MR142.
        args.putInt("FamilyMemberId", 42);
        args.putString("kidDOB", child.getDOB());
        args.putString("mr_no", "MR1");
        args.putLong("id", child.getId());
        Fragment chartFragment = new ImunizationChartFragment();
        chartFragment.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, chartFragment).commit();
        View chart = top(main).getView();

        int y = YEAR - 2;
        // From 20 November, 14 days on plus a month is 4 January of the next year, then 4 February
        // and 4 March; nine months on is 20 August, and fifteen months on is 20 February two years
        // after birth.
        assertEquals("20-11-" + y + "|4-1-" + (y + 1) + "|4-2-" + (y + 1) + "|4-3-" + (y + 1) + "|20-8-" + (y + 1)
                + "|20-2-" + (y + 2) + "| N/A |", schedule(chart));
        assertEquals("MR142", text(chart, R.id.mr_no));
        assertNotNull(((ImageView) chart.findViewById(R.id.chart_picture)).getDrawable());
    }
}
