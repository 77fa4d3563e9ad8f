/*
 * Drives the family members screen of MainActivity through Robolectric as a user would. Each test
 * clicks cards and buttons, types into forms and picks spinner labels. It then reads the saved
 * LeaderBody and FamilyBody rows back from the database and checks which fragment is on screen.
 * The setup signs in against the stub server before every test, so the database holds the
 * downloaded family, and it opens the list under the tag FMF. The helpers idle the main looper
 * after each step, so fragment transactions and listeners have run before the next assertion.
 */
package com.zalrilia.irmnch.app;

import static com.zalrilia.irmnch.app.Host.idle;
import static com.zalrilia.irmnch.app.Host.text;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.fragments.AddFamilyMemberFragment;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.fragments.KidMedicalProfileFragment;
import com.zalrilia.irmnch.app.fragments.RegisterFamilyFragment;
import com.zalrilia.irmnch.app.fragments.memberUpdate;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import stubserver.ApiServer;

/**
 * Adding, editing and deleting family members, changing the family head and the
 * memberUpdate screen, run from the family members screen on the data the first sign-in downloads
 * (family LHW1311: head Ahmed Raza, wife Fatima Bibi, son Ali Ahmed born 2/15/2024).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MemberJobsTest {
    /**
     * MR number of the downloaded family; every row lookup and the list's arguments use it.
     */
    private static final String MR = "LHW1311";
    private MainActivity main;
    private Fragment members;

    /**
     * Starts the providers, then signs in against the stub server, which the finally block stops
     * whether or not sign-in throws. The list is then opened with the MR number and family id 1
     * and put on the back stack. idle() runs the commit, so members has a view when a test starts.
     */
    @Before
    public void signInAndOpenMembers() throws Exception {
        Host.startProviders();
        ApiServer server = Host.startServer();
        try {
            Host.signInSeedUser();
        } finally {
            server.stop();
        }
        main = Robolectric.setupActivity(MainActivity.class);
        members = new FamilyMembersFragment();
        Bundle args = new Bundle();
        args.putString("SelectedMrNo", MR);
        args.putInt("FamilyId", 1);
        members.setArguments(args);
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, members, "FMF").addToBackStack(null).commit();
        idle();
    }

    /**
     * Looks a fragment up by the tag its transaction used and returns null once it has been
     * removed, which the tests use to check that a form closed.
     */
    private Fragment shown(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Looks a fragment up by class, for fragments added without a known tag: gives the first
     * fragment of that type held by the fragment manager, or null.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * String.valueOf turns an empty selection into "null" instead of throwing, so a missing item
     * fails the assertion with a readable value.
     */
    private static String chosen(View root, int id) {
        return String.valueOf(((Spinner) root.findViewById(id)).getSelectedItem());
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Types the date of birth the way a user leaves each field, so each focus listener runs. */
    static void typeDob(View root, String day, String month, String year) {
        // The fourth id is only a focus target: moving focus to the name field makes the year
        // field lose focus, which is when its check runs.
        int[] ids = {R.id.reg_daych, R.id.reg_monthch, R.id.reg_yearch, R.id.sName};
        String[] parts = {day, month, year};
        for (int i = 0; i < 3; i++) {
            // Focus is requested before typing, so the previous field loses focus and runs its
            // listener, and the text lands in the field that has focus.
            root.findViewById(ids[i]).requestFocus();
            type(root, ids[i], parts[i]);
        }
        root.findViewById(ids[3]).requestFocus();
    }

    /** Chooses the entry shown as label in a spinner; its listener runs on the next layout. */
    static void choose(View root, int id, String label) {
        Spinner spinner = root.findViewById(id);
        Adapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(label)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        // Reached only when no adapter entry's text matches, so the test fails and names the
        // missing label.
        fail("no " + label);
    }

    private static View card(Fragment list, String name) {
        GridView grid = list.getView().findViewById(R.id.memberGridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.memberName)).getText().toString())) return card;
        }
        return null;
    }

    private static LeaderBody row(String name) {
        // searchByMRNO returns only active rows (see ModelQueryTest), so a soft-deleted member is
        // not found here and is read with load instead.
        for (LeaderBody m : LeaderBody.searchByMRNO(MR)) if (m.getFullName().equals(name)) return m;
        return null;
    }

    @Test
    public void addAdultMemberSavesAndReturnsToList() {
        members.getView().findViewById(R.id.addMoreMembers).performClick();
        idle();
        View form = shown("AddMemberFragment").getView();
        type(form, R.id.sName, "Sana Ahmed");
        type(form, R.id.sFHName, "Ahmed Raza");
        form.findViewById(R.id.sFemale).performClick();
        // 31 April does not exist, so the day field gets an error; re-typed as 4 May, the saved
        // DOB reads "5/4/2000", month first.
        typeDob(form, "31", "4", "2000");
        assertEquals("Enter Valid Day", String.valueOf(((TextView) form.findViewById(R.id.reg_daych)).getError()));
        typeDob(form, "4", "5", "2000");
        form.findViewById(R.id.sSingle).performClick();
        type(form, R.id.sCNIC, "3520111122223");
        type(form, R.id.sPhone, "03001112223");
        // Each spinner label is stored as an id, checked after the save; the chosen profession
        // label also shows the other-occupation field, whose text goes to OtherProfessionText.
        choose(form, R.id.sEducation, "گریجویٹ");
        choose(form, R.id.sProfession, "دیگر");
        assertEquals(View.VISIBLE, form.findViewById(R.id.other_ocupation_layout).getVisibility());
        type(form, R.id.other_ocupation, "Tailor");
        choose(form, R.id.sLanguage, "اردو");
        // Saving with every field set except the relation shows the relation toast and writes no
        // row.
        form.findViewById(R.id.sbtnSave).performClick();
        idle();
        assertEquals("خاندان کے سربراہ کے ساتھ تعلقات کو منتخب کریں !", ShadowToast.getTextOfLatestToast());
        assertNull(row("Sana Ahmed"));

        choose(form, R.id.sRelationWithLeader, "بیٹی");
        form.findViewById(R.id.sbtnSave).performClick();
        idle();

        LeaderBody saved = row("Sana Ahmed");
        assertEquals("5/4/2000", saved.getDOB());
        assertEquals("female", saved.getGender());
        assertEquals("single", saved.getMaritalStatus());
        assertEquals("3520111122223", saved.getCNIC());
        assertEquals("03001112223", saved.getContactNo());
        assertEquals(Integer.valueOf(4), saved.getRelationTypeId());
        assertEquals(Integer.valueOf(106), saved.getEducationId());
        assertEquals(Integer.valueOf(309), saved.getProfessionId());
        assertEquals("Tailor", saved.getOtherProfessionText());
        assertEquals(Integer.valueOf(501), saved.getLanguageId());
        assertEquals(Integer.valueOf(1), saved.getFamilyId());
        assertEquals(Integer.valueOf(0), saved.IsSync);
        // After a valid save the form is removed, and the list, found again by its tag, shows a
        // card for the new member.
        assertNull(shown("AddMemberFragment"));
        assertNotNull(card(shown("FMF"), "Sana Ahmed"));
    }

    @Test
    public void editMemberFromItsCardSavesTheSameRow() {
        // The row id is kept so the check after saving can load the same row and show that the
        // edit updated it rather than adding one.
        long id = row("Fatima Bibi").getId();
        card(members, "Fatima Bibi").findViewById(R.id.sMemberEdit).performClick();
        idle();
        View form = shown(AddFamilyMemberFragment.class).getView();
        // The form is filled from the stored row: the DOB "7/4/1994" is split into day 4, month 7
        // and year 1994, and the stored ids are shown as their spinner labels.
        assertEquals("Fatima Bibi", text(form, R.id.sName));
        assertEquals("Muhammad Aslam", text(form, R.id.sFHName));
        assertTrue(((RadioButton) form.findViewById(R.id.sFemale)).isChecked());
        assertTrue(((RadioButton) form.findViewById(R.id.sMarried)).isChecked());
        assertEquals("4", text(form, R.id.reg_daych));
        assertEquals("7", text(form, R.id.reg_monthch));
        assertEquals("1994", text(form, R.id.reg_yearch));
        assertEquals("بیوی", chosen(form, R.id.sRelationWithLeader));
        assertEquals("پرائمری", chosen(form, R.id.sEducation));
        assertEquals("گھریلو خاتون", chosen(form, R.id.sProfession));
        assertEquals("پنجابی", chosen(form, R.id.sLanguage));

        type(form, R.id.sName, "Fatima Ahmed");
        choose(form, R.id.sEducation, "میٹرک");
        form.findViewById(R.id.sbtnSave).performClick();
        idle();

        LeaderBody saved = LeaderBody.load(LeaderBody.class, id);
        assertEquals("Fatima Ahmed", saved.getFullName());
        assertEquals(Integer.valueOf(104), saved.getEducationId());
        // Fields left alone keep their stored values, and the member count of three shows that no
        // row was added.
        assertEquals(Integer.valueOf(2), saved.getFamilyMemberId());
        assertEquals(Integer.valueOf(1), saved.getRelationTypeId());
        assertEquals("7/4/1994", saved.getDOB());
        assertEquals(Integer.valueOf(0), saved.IsSync);
        assertEquals(3, LeaderBody.searchByMRNO(MR).size());
        assertNull(shown(AddFamilyMemberFragment.class));
        assertNotNull(card(shown("FMF"), "Fatima Ahmed"));
    }

    @Test
    public void editHeadOpensFamilyFormAndSavesBothRows() {
        // The family row gets an 8x8 JPEG as its Base64 image, so the check after saving shows
        // that the head's form writes the image back unchanged.
        FamilyBody family = FamilyBody.searchByMRNO(MR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        String door = Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT);
        family.setImage(door);
        family.save();
        long headId = row("Ahmed Raza").getId();
        // The head's card opens the family registration form instead of the member form, filled
        // from both the family row and the head's row.
        card(members, "Ahmed Raza").findViewById(R.id.sMemberEdit).performClick();
        idle();
        View form = shown(RegisterFamilyFragment.class).getView();
        assertEquals("Ahmed Raza", text(form, R.id.etName));
        assertEquals("House 12, Street 4, Bagh Wala", text(form, R.id.etCompleteAddress));
        assertEquals("12", text(form, R.id.reg_day));
        assertTrue(((RadioButton) form.findViewById(R.id.rbMale)).isChecked());
        assertEquals("Noorabad", chosen(form, R.id.etDistrict));
        assertEquals("Noorabad City", chosen(form, R.id.ettehsil));
        assertEquals("UC Bagh Wala", chosen(form, R.id.etUc));
        assertEquals("میٹرک", chosen(form, R.id.etEducation));
        assertEquals("کسان", chosen(form, R.id.etProfession));
        assertEquals(MR, text(form, R.id.mr_no));

        type(form, R.id.etPhone, "03009998887");
        type(form, R.id.etCompleteAddress, "");
        // Saving with an empty address shows the address toast and leaves the head's row
        // unchanged, still holding the seeded phone number.
        form.findViewById(R.id.btnSave).performClick();
        idle();
        assertEquals("پتہ درج کریں !", ShadowToast.getTextOfLatestToast());
        assertEquals("03001234567", LeaderBody.load(LeaderBody.class, headId).getContactNo());

        type(form, R.id.etCompleteAddress, "House 14, Street 4, Bagh Wala");
        // Save is tapped without moving focus away from the year, so the saved DOB "3/12/1987"
        // shows that the save reads the year field itself, not only what its focus listener
        // stored.
        form.findViewById(R.id.reg_year).requestFocus();
        type(form, R.id.reg_year, "1987"); // Save tapped while the year field still has focus
        form.findViewById(R.id.btnSave).performClick();
        idle();

        LeaderBody head = LeaderBody.load(LeaderBody.class, headId);
        assertEquals("03009998887", head.getContactNo());
        assertEquals("3/12/1987", head.getDOB());
        // The head keeps relation 0 and family member id 1, and the family row keeps its family
        // id, union council id 31 and tehsil id 351.
        assertEquals(Integer.valueOf(0), head.getRelationTypeId());
        assertEquals(Integer.valueOf(1), head.getFamilyMemberId());
        assertEquals(MR, head.getMrNO());
        FamilyBody saved = FamilyBody.load(FamilyBody.class, family.getId());
        assertEquals("House 14, Street 4, Bagh Wala", saved.getAddress());
        assertEquals("1", saved.getFamilyId());
        assertEquals(Integer.valueOf(31), saved.getUCId());
        assertEquals(Integer.valueOf(351), saved.getTehsilID());
        assertEquals(door, saved.getImage());
        assertEquals(Integer.valueOf(0), saved.IsSync);
        assertEquals(2, FamilyBody.getAll().size());
        // Still three members after the save, so no member row was added.
        assertEquals(3, LeaderBody.searchByMRNO(MR).size());
        assertNull(shown(RegisterFamilyFragment.class));
        // After saving, the list is shown again under the tag FamilyMemberFragment, not FMF, and
        // it has the head's card.
        assertNotNull(card(shown("FamilyMemberFragment"), "Ahmed Raza"));
    }

    @Test
    public void deleteMemberWithReasonSoftDeletesAndReloadsList() {
        long id = row("Fatima Bibi").getId();
        // The card's delete button opens a confirmation dialog; right after confirming with yes,
        // the delete button is still hidden, and the test then picks a reason and clicks it.
        card(members, "Fatima Bibi").findViewById(R.id.sMemberDelete).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.findViewById(R.id.btn_yes).performClick();
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.delete).getVisibility());
        choose(root, R.id.spi, "شادی");
        root.findViewById(R.id.delete).performClick();
        idle();

        // Deletion is soft: the row can still be loaded by id, now with IsActive false and the
        // chosen reason in ReasonForMigration.
        LeaderBody deleted = LeaderBody.load(LeaderBody.class, id);
        assertFalse(deleted.getIsActive());
        assertEquals(Integer.valueOf(0), deleted.IsSync);
        assertEquals("شادی", deleted.getReasonForMigration());
        assertFalse(dialog.isShowing());
        // The list is replaced by a new fragment under the same tag with family id 1, so it shows
        // only the two members that are still active.
        Fragment list = shown("FMF");
        assertNotSame(members, list);
        assertEquals(1, list.getArguments().getInt("FamilyId"));
        assertNull(card(list, "Fatima Bibi"));
        assertNotNull(card(list, "Ali Ahmed"));
        assertEquals(2, ((GridView) list.getView().findViewById(R.id.memberGridView)).getCount());
    }

    @Test
    public void changeHeadSwapsRelations() {
        // Picking a new head before choosing a relation for the old head shows the relation toast
        // and changes no row.
        members.getView().findViewById(R.id.change_leader).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        choose(root, R.id.family_member_list, "Fatima Bibi");
        root.findViewById(R.id.change_leader_btn).performClick();
        idle();
        assertEquals("خاندان کے سربراہ کے ساتھ تعلقات کو منتخب کریں !", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(1), row("Fatima Bibi").getRelationTypeId());
        // The relation picked here becomes the old head's relation; picking Ali Ahmed, born 2024,
        // is refused with the under-16 toast, and the dialog stays open.
        choose(root, R.id.relation_with_leader, "شوہر");
        choose(root, R.id.family_member_list, "Ali Ahmed");
        root.findViewById(R.id.change_leader_btn).performClick();
        idle();
        assertEquals("سربراہ کی عمر 16 سال سے کم ہے.", ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), row("Ahmed Raza").getRelationTypeId());
        assertTrue(dialog.isShowing());

        // The relation chosen earlier is still selected, so choosing Fatima Bibi again is enough:
        // she gets relation 0, the old head gets 2 from that relation, and the son keeps 3.
        choose(root, R.id.family_member_list, "Fatima Bibi");
        root.findViewById(R.id.change_leader_btn).performClick();
        idle();

        assertEquals(Integer.valueOf(0), row("Fatima Bibi").getRelationTypeId());
        assertEquals(Integer.valueOf(2), row("Ahmed Raza").getRelationTypeId());
        assertEquals(Integer.valueOf(0), row("Fatima Bibi").IsSync);
        assertEquals(Integer.valueOf(0), row("Ahmed Raza").IsSync);
        assertEquals(Integer.valueOf(3), row("Ali Ahmed").getRelationTypeId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void memberUpdateOpensFromArgumentsAndFindsItsViews() throws Exception {
        // The update screen is added over the list, with the member's id, name and gender in its
        // arguments.
        Fragment update = new memberUpdate();
        Bundle args = new Bundle();
        args.putInt("FamilyId", 1);
        args.putString("SelectedMrNo", MR);
        args.putInt("FamilyMemberId", 2);
        args.putString("FamilyMemberName", "Fatima Bibi");
        args.putString("FamilyMemberGender", "female");
        update.setArguments(args);
        main.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, update).addToBackStack(null).commit();
        idle();

        assertTrue(update.isResumed());
        // Reflection checks that every View field of memberUpdate except the three named ones was
        // bound once the fragment resumed; exactly 31 such fields must be found, so adding or
        // removing a view field changes this count.
        int found = 0;
        for (Field field : memberUpdate.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (View.class.isAssignableFrom(field.getType())
                    && !List.of("DOB", "selectedGender", "selectedMaritalStatus").contains(field.getName())) {
                assertNotNull(field.getName(), field.get(update));
                found++;
            }
        }
        assertEquals(31, found);
        // The argument keys and the fields they fill have different names: FamilyMemberName fills
        // memberName and FamilyMemberGender fills gender.
        for (String[] read : new String[][]{{"SelectedMrNo", MR}, {"memberName", "Fatima Bibi"}, {"gender", "female"}}) {
            Field field = memberUpdate.class.getDeclaredField(read[0]);
            field.setAccessible(true);
            assertEquals(read[1], field.get(update));
        }
    }

    /** Adult fields and checks are in the first test; here the bands under 18 and the kid profile. */
    @Test
    public void addMemberFieldsAndChecksFollowTheAgeBand() {
        members.getView().findViewById(R.id.addMoreMembers).performClick();
        idle();
        View form = shown("AddMemberFragment").getView();
        type(form, R.id.sName, "Hina Ahmed");
        type(form, R.id.sFHName, "Ahmed Raza");
        form.findViewById(R.id.sFemale).performClick();
        choose(form, R.id.sRelationWithLeader, "بیٹی");
        choose(form, R.id.sLanguage, "دیگر");
        assertEquals(View.VISIBLE, form.findViewById(R.id.other_language_layout).getVisibility());
        type(form, R.id.other_language, "Balti");
        // Dates of birth are set relative to the current year, so the age bands hold whenever the
        // test runs: 1 January of thisYear - 14 gives an age of 13 or 14.
        int thisYear = java.time.LocalDate.now().getYear();

        // 4 to 17: a B-form, education, and a school type for a member at school.
        typeDob(form, "1", "1", String.valueOf(thisYear - 14));
        // In this band the identity field is titled with the BayForm string, and the marital
        // status, profession, contact and pedaish sections are hidden.
        assertEquals(main.getString(R.string.BayForm), text(form, R.id.id_card_title));
        for (int id : new int[]{R.id.llMaritalStatus, R.id.sProfession, R.id.contact_layout, R.id.pedaish}) {
            assertEquals(View.GONE, form.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.schoollayout).getVisibility());
        choose(form, R.id.sEducation, "مڈل");
        // Answering the school spinner with the chosen label, without picking a school type,
        // blocks the save with the school toast.
        choose(form, R.id.school, "جی ہاں");
        form.findViewById(R.id.sbtnSave).performClick();
        idle();
        assertEquals("اسکول کا انتخاب کریں", ShadowToast.getTextOfLatestToast());
        // At 9 or 10 the pedaish section is visible, and at 15 or 16 the marital status section
        // is.
        typeDob(form, "1", "1", String.valueOf(thisYear - 10));
        assertEquals(View.VISIBLE, form.findViewById(R.id.pedaish).getVisibility());
        typeDob(form, "1", "1", String.valueOf(thisYear - 16));
        assertEquals(View.VISIBLE, form.findViewById(R.id.llMaritalStatus).getVisibility());

        // Under 4: no education, but a birth place; under 2 the kid profile opens.
        java.time.LocalDate born = java.time.LocalDate.now().minusMonths(7);
        // Seven months before today puts the member under 2; the save then needs a birth place,
        // and the private hospital label shows the hospital name field.
        typeDob(form, "" + born.getDayOfMonth(), "" + born.getMonthValue(), "" + born.getYear());
        form.findViewById(R.id.sbtnSave).performClick();
        idle();
        assertEquals(" ہسپتال منتخب کریں\n   ", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.birthplace, "نجی ہسپتال");
        assertEquals(View.VISIBLE, form.findViewById(R.id.naaaam).getVisibility());
        type(form, R.id.hospName, "City Care");
        form.findViewById(R.id.sbtnSave).performClick();
        idle();

        // The DOB is stored month first, and the birth place and the other language are stored as
        // ids with their typed texts.
        LeaderBody saved = row("Hina Ahmed");
        String dob = born.getMonthValue() + "/" + born.getDayOfMonth() + "/" + born.getYear();
        assertEquals(dob, saved.getDOB());
        assertEquals(Integer.valueOf(401), saved.getBirthLocationId());
        assertEquals("City Care", saved.getBirthLocationName());
        assertEquals("Balti", saved.getOtherLanguageText());
        assertEquals(Integer.valueOf(506), saved.getLanguageId());
        assertNull(shown(AddFamilyMemberFragment.class));
        // Saving a member under 2 opens the kid profile instead of the list and passes it the DOB
        // string, the MR number, the row id and the age in months, here 7.
        Bundle kid = shown(KidMedicalProfileFragment.class).getArguments();
        assertEquals(dob, kid.getString("kidDOB"));
        assertEquals(MR, kid.getString("mr_no"));
        assertEquals((long) saved.getId(), kid.getLong("id"));
        assertEquals(7, kid.getInt("ageinmonths"));
    }
}
