/*
 * Binds a list of family-member records (LeaderBody) to rows that show name, CNIC, gender,
 * relation to the family leader, marital status and an age computed from the date of birth. Each
 * row's buttons open medical-profile, kid-profile or edit screens through fragment transactions on
 * content_frame, passing SelectedMrNo along. getView calls DobCalculator, which writes
 * adapter-wide age fields that the row's text and visibility rules then read, so age parsing must
 * finish before those checks. Deleting from a row marks the member inactive in the local
 * ActiveAndroid table and rebuilds the family list, while DeleteData removes a member through the
 * server API instead.
 */
package com.zalrilia.irmnch.app.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.fragments.AddFamilyMemberFragment;
import com.zalrilia.irmnch.app.fragments.FamilyMembersFragment;
import com.zalrilia.irmnch.app.fragments.KidMedicalProfileFragment;
import com.zalrilia.irmnch.app.fragments.MemberMedicalProfileFragment;
import com.zalrilia.irmnch.app.fragments.RegisterFamilyFragment;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.DeleteFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.FamilyMemberBody;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMemberResultAdapter extends BaseAdapter {

    /**
     * Must be an Activity. EditData casts it to AppCompatActivity to open the leader's
     * registration screen.
     */
    private final Activity mContext;
    private List<LeaderBody> mData;
    /**
     * Progress dialog used only by DeleteData: shown before the request and dismissed in both
     * callbacks. The confirmation dialog built in getView is a separate local variable.
     */
    ProgressDialog dialog;
    /**
     * reson (the chosen reason's label) and other (the text typed for it) are shared by every
     * row's delete dialog; the dialog's delete button stores them with the member.
     */
    public String reson, other;
    /**
     * age, now and the three counters are rewritten by DobCalculator on every row bind, so they
     * hold the values of the row bound most recently, not of any particular row.
     */
    String age = "";
    Calendar now;
    int ageinYears = 0, ageinMonths = 0, ageinDays = 0;
    /**
     * Passed unchanged into every fragment this adapter opens.
     */
    String SelectedMrNo;


    public GetMemberResultAdapter(Activity context, List<LeaderBody> GMRD, String SelectedMrNo) {
        mData = GMRD;
        mContext = context;
        this.SelectedMrNo = SelectedMrNo;


    }

    int FmemberId = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Each row is backed by the LeaderBody at the same position in mData.
        final LeaderBody myListData = mData.get(position);
        View listItem = new View(mContext);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // A fresh row is inflated on every call and convertView is ignored, so each row starts
        // from the layout's default visibility and enabled states.
        View gridItem = layoutInflater.inflate(R.layout.family_member_single_item, parent, false);


        final TextView Name = gridItem.findViewById(R.id.memberName);
        TextView CNIC = gridItem.findViewById(R.id.memberCNIC);
        TextView Gender = gridItem.findViewById(R.id.memberGender);
        TextView RelationWithLeader = gridItem.findViewById(R.id.memberRelationWithLeader);
        TextView MaritalStatus = gridItem.findViewById(R.id.memberMaritalStatus);
        final TextView Age = gridItem.findViewById(R.id.memberAge);
        Button Edit = gridItem.findViewById(R.id.sMemberEdit);
        Button Delete = gridItem.findViewById(R.id.sMemberDelete);
        final Button MedicalProfile = gridItem.findViewById(R.id.sMedicalProfile);
        final Button KidMedicalProfile = gridItem.findViewById(R.id.sKidMedicalProfile);


        // This row's age in days, months and years, filled once DobCalculator has run below.
        final int[] rowAge = new int[3];
        // Both ids go through their decimal text into int. A value outside the int range throws
        // NumberFormatException when the button is tapped.
        MedicalProfile.setOnClickListener(view -> LoadMemberProfile(view, Integer.parseInt(String.valueOf(myListData.getFamilyMemberId())), Integer.parseInt(String.valueOf(myListData.getId()))));
        KidMedicalProfile.setOnClickListener(view -> LoadKidMemberProfile(view, myListData.getFamilyMemberId(), myListData.getDOB(), myListData.getMrNO(), myListData.getId(), rowAge[0], rowAge[1], rowAge[2]));
        // EditData picks the screen from the relation type: the leader row opens registration, and
        // any other row opens the member form.
        Edit.setOnClickListener(view -> EditData(myListData, view));

        // The flow runs in steps: the dialog opens with yes and no, yes reveals the reason area,
        // and choosing a real reason reveals the delete button, which performs the soft delete.
        Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.viewname, null);

                TextView title = new TextView(mContext);
                title.setText("وجہ بتاو");
                title.setBackgroundColor(Color.DKGRAY);
                title.setPadding(10, 10, 10, 10);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(Color.WHITE);
                title.setTextSize(20);
                builder.setCustomTitle(title);
                Button no = view.findViewById(R.id.btn_no);
                Button yes = view.findViewById(R.id.btn_yes);
                Button delete = view.findViewById(R.id.delete);
                delete.setVisibility(View.GONE);
                final Spinner spiner = view.findViewById(R.id.spi);
                EditText editText = view.findViewById(R.id.reason);
                final LinearLayout linearLayout = view.findViewById(R.id.layout);
                // Position 0 is the prompt, positions 1 and 2 are fixed reasons, and position 3 is
                // the open reason. Its trailing newline is removed by trim() before it is stored
                // in reson.
                String[] spinnerArray = {"وجہ *   ", "موت", "شادی", "کوئی اور وجہ\n"};
                ArrayAdapter<String> adp = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArray);
                adp.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spiner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                spiner.setAdapter(adp);
                builder.setView(view);
                // The dialog is created before the listeners are attached because the no and
                // delete handlers close over it to dismiss it.
                AlertDialog dialog = builder.create();

                spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                               int position, long id) {

                        // Position 0 is the prompt entry, so the delete button appears only after
                        // a real reason is chosen. reson stores the chosen label.
                        if (spiner.getSelectedItemPosition() > 0) {
                            delete.setVisibility(View.VISIBLE);
                            reson = spinnerArray[spiner.getSelectedItemPosition()].trim();
                        } else {
                            delete.setVisibility(View.GONE);
                            Toast.makeText(mContext, "براہ کرم آپشن منتخب کریں!", Toast.LENGTH_SHORT).show();
                        }

                        // Only positions 3 and 1 show the free-text field. other is read when
                        // delete is pressed, so it holds what was typed.
                        if (spiner.getSelectedItemPosition() == 3) {
                            editText.setVisibility(View.VISIBLE);
                        } else if (spiner.getSelectedItemPosition() == 1) {
                            editText.setHint("موت کی وجہ");
                            editText.setVisibility(View.VISIBLE);

                        } else {
                            editText.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                        Toast.makeText(mContext, "براہ کرم آپشن منتخب کریں", Toast.LENGTH_SHORT).show();

                    }

                });
                // The reason area starts hidden, so the spinner and the delete button cannot be
                // reached until yes is pressed.
                linearLayout.setVisibility(View.GONE);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        linearLayout.setVisibility(View.VISIBLE);
                        editText.setVisibility(View.GONE);
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // This is a local soft delete. The row stays in the table, marked
                        // inactive with the reason it left (and any text typed for it), and
                        // IsSync 0 flags it for the next sync. The changes commit together or
                        // not at all.
                        other = editText.getVisibility() == View.VISIBLE ? editText.getText().toString().trim() : "";
                        ActiveAndroid.beginTransaction();
                        // The stored row is reloaded by its id inside the transaction, and that
                        // copy is the one changed and saved, not the list item.
                        LeaderBody FMB = LeaderBody.load(LeaderBody.class, myListData.getId());

                        try {
                            FMB.setIsActive(false);
                            // Example: choosing position 1 and typing "fever" stores the
                            // position-1 label, then ": fever". Leaving the text empty, or having
                            // the field hidden, stores the label alone.
                            FMB.setReasonForMigration(other.isEmpty() ? reson : reson + ": " + other);
                            FMB.IsSync = 0;
                            FMB.save();
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();

                        }


                        // After the save, the list screen is replaced with a new
                        // FamilyMembersFragment for the same FamilyId. No back-stack entry is
                        // added, so it reloads the members in place of the current view.
                        Fragment FMFragment = new FamilyMembersFragment();
                        Bundle args = new Bundle();
                        args.putInt("FamilyId", myListData.getFamilyId());
                        args.putString("SelectedMrNo", SelectedMrNo);
                        FragmentTransaction transaction;
                        transaction = ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                        FMFragment.setArguments(args);
                        try {
                            // An IllegalStateException from commit, for example after the activity
                            // has saved its state, is caught and ignored. The screen is then not
                            // rebuilt, but the dialog is still dismissed.
                            transaction.replace(R.id.content_frame, FMFragment, "FMF").commit();
                        } catch (IllegalStateException e) {

                        }

                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

        // DobCalculator must run before the age text and the visibility checks below, because it
        // writes the adapter-wide age fields they read. If parsing fails, the exception is logged
        // and the row gets no age text and a zero age.
        try {
            DobCalculator(myListData.getDOB());
        } catch (ParseException e) {
            e.printStackTrace();
            age = "";
            ageinYears = ageinMonths = ageinDays = 0;
        }
        // The values are copied now because the adapter-wide fields are overwritten when the next
        // row binds, while the kid-profile click runs later.
        rowAge[0] = ageinDays;
        rowAge[1] = ageinMonths;
        rowAge[2] = ageinYears;

        Name.setText(myListData.getFullName());
        CNIC.setText(myListData.getCNIC());
        Gender.setText(myListData.getGender());

        if (myListData.getRelationTypeId() != null && myListData.getRelationTypeId() != 0) {
            // Every relation type is scanned. The label of the last one whose id matches is shown,
            // and if none matches the view keeps its layout text.
            List<relationTypeModel> relationTypeslist = relationTypeModel.getAll();
            for (int i = 0; i < relationTypeslist.size(); i++) {
                if (relationTypeslist.get(i).id.equals(myListData.getRelationTypeId())) {
                    RelationWithLeader.setText(relationTypeslist.get(i).title);
                }
            }
        } else {
            // A null or zero relation type marks the family leader, shown with the fixed self
            // label.
            RelationWithLeader.setText("خود");
        }
        MaritalStatus.setText(myListData.getMaritalStatus());
        Age.setText(age);


        // The adult profile shows only for a female member who is married, divorced or widowed and
        // whose approximate age is over 16 years. Example: 17 years 0 months shows it, 16 years 11
        // months does not. The string comparisons are case-sensitive.
        if (myListData.getGender().equals("female")) {
            if (myListData.getMaritalStatus().equals("married") || myListData.getMaritalStatus().equals("divorced") || myListData.getMaritalStatus().equals("widowed")) {
                if (ageinYears > 16) {

                    MedicalProfile.setVisibility(View.VISIBLE);
                } else {
                    MedicalProfile.setVisibility(View.GONE);
                }
            } else {
                MedicalProfile.setVisibility(View.GONE);
            }

        } else {
            MedicalProfile.setVisibility(View.GONE);
        }

        // The leader's row cannot be deleted: its button is disabled and greyed, while editing
        // stays available.
        if (myListData.getRelationTypeId() == null || myListData.getRelationTypeId() == 0) {

            Delete.setEnabled(false);
            Delete.setBackgroundColor(Color.GRAY);
            Edit.setEnabled(true);
        }

        // Any age under five approximate years shows the kid profile. This includes 0 from a
        // failed parse or a future birth date.
        if (ageinYears < 5) {
            KidMedicalProfile.setVisibility(View.VISIBLE);

        } else {
            KidMedicalProfile.setVisibility(View.GONE);
        }


        return gridItem;
    }


    /**
     * Parses a date of birth and sets the adapter-wide day, month and year counters and the age
     * text. A ParseException leaves the fields unchanged from the previous row, which is why
     * getView resets them itself on failure.
     */
    void DobCalculator(String DOBVal) throws ParseException {
        int years = 0;
        int months = 0;
        int days = 0;
        now = Calendar.getInstance();
        // The date must look like "03/15/2020", month first. SimpleDateFormat is lenient by
        // default, so an out-of-range month such as 13 rolls into the following year instead of
        // failing.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date result = df.parse(DOBVal);
        Date current = now.getTime();
        // A birth date after the current time skips the calculation, so all three counters and the
        // text come out as zero.
        if (!(result.after(current))) {


            long curr = current.getTime();
            long dob = result.getTime();
            long diff = curr - dob;


            // Each integer division truncates, so a partial day is dropped. A member born earlier
            // today has day_diff 0.
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long day_diff = hours / 24;

            // Approximate age using 365-day years and 30-day months
            years = (int) (day_diff / 365);
            // Example: day_diff 800 gives 800 / 365 = 2 years, then 800 % 365 = 70 remaining days,
            // so 70 / 30 = 2 months and 70 % 30 = 10 days.
            int month_qw = (int) (day_diff % 365);
            months = month_qw / 30;
            days = month_qw % 30;


        }
        ageinDays = days;
        ageinMonths = months;
        ageinYears = years;
        // Each number is followed by its unit word. This is the text getView puts in the age
        // field.
        this.age = years + " سال " + months + " مہینے " + days + " دن ";

    }


    /**
     * Opens the adult medical profile for one member, keyed by family-member id and row id.
     */
    public void LoadMemberProfile(View view, int fmemberid, int id) {

        Fragment FMFragment = new MemberMedicalProfileFragment();
        Bundle args = new Bundle();
        args.putInt("FamilyMemberId", fmemberid);
        args.putInt("Id", id);
        args.putString("SelectedMrNo", SelectedMrNo);
        FragmentTransaction transaction;
        transaction = ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
        FMFragment.setArguments(args);
        try {
            // Uses add with a back-stack entry, so the list stays underneath and back returns to
            // it. A commit rejected with IllegalStateException is ignored and nothing opens.
            transaction.add(R.id.content_frame, FMFragment, "MMPF").addToBackStack(null).commit();
        } catch (IllegalStateException e) {

        }

    }


    /**
     * Opens the child medical profile with the member's birth date, MR number, row id and the age
     * captured when its row was bound.
     */
    public void LoadKidMemberProfile(View view, int fmemberid, String DOB, String mr_no, long id, int ageinDays, int ageinMonths, int ageinYears) {
        Fragment FMFragment = new KidMedicalProfileFragment();
        Bundle args = new Bundle();
        // The age values are the member's own, computed when its row was bound.
        args.putInt("ageindays", ageinDays);
        args.putInt("ageinmonths", ageinMonths);
        args.putInt("ageinyears", ageinYears);
        args.putString("kidDOB",DOB);
        args.putString("mr_no",mr_no);
        args.putLong("id",id);

        args.putInt("FamilyMemberId", fmemberid);
        FragmentTransaction transaction;
        transaction = ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
        FMFragment.setArguments(args);
        try {
            transaction.add(R.id.content_frame, FMFragment, "MMPF").addToBackStack(null).commit();
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Asks the server to remove a member by family-member id, then rebuilds the list on success.
     * The request is enqueued asynchronously, and Retrofit on Android delivers the callbacks on
     * the main thread.
     */
    public void DeleteData(LeaderBody GMRD, View view) {
        dialog = new ProgressDialog(view.getContext());
        dialog.setMessage("ممبر کا ریکارڈ حذف ہو رہا ہے . . ");
        dialog.show();
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        // The request carries the token stored in SharedPref and the member's FamilyMemberId, not
        // the local row id.
        Call<DeleteFamilyMemberResponse> call = service.RemoveFamilyMember(new SharedPref(view.getContext()).GetToken(), GMRD.getFamilyMemberId());
        call.enqueue(new Callback<DeleteFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<DeleteFamilyMemberResponse> call, Response<DeleteFamilyMemberResponse> response) {
                dialog.dismiss();
                // Success requires a non-null body whose status is true. A body with false status
                // shows the server's message detail. A null body, as on an HTTP error, only
                // dismisses the progress dialog.
                if (response.body() != null && response.body().getStatus()) {
                    Toast.makeText(view.getContext(), " ممبر کا ڈیٹا حذف ہوگیا !", Toast.LENGTH_LONG).show();
                    Fragment FMFragment = new FamilyMembersFragment();
                    Bundle args = new Bundle();
                    args.putInt("FamilyId", GMRD.getFamilyId());
                    args.putString("SelectedMrNo", SelectedMrNo);
                    FragmentTransaction transaction;
                    transaction = ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
                    FMFragment.setArguments(args);
                    try {
                        transaction.replace(R.id.content_frame, FMFragment, "FMF").commit();
                    } catch (IllegalStateException e) {

                    }
                } else if (response.body() != null) {
                    Toast.makeText(view.getContext(), response.body().getMessageDetail(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteFamilyMemberResponse> call, Throwable t) {
                dialog.dismiss();
                // The failure toast uses the application context from Cache instead of the row's
                // view.
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Routes editing to the form that matches the member: the leader (null or zero relation) goes
     * to RegisterFamilyFragment with flag true, and others go to AddFamilyMemberFragment with
     * isEdit true.
     */
    public void EditData(LeaderBody GMRD, View view) {
        FamilyMemberBody FMB = new FamilyMemberBody();
        FMB.setFamilyMemberId(GMRD.getFamilyMemberId());
        FMB.setFamilyId(GMRD.getFamilyId());

        if (GMRD.getRelationTypeId() == null || GMRD.getRelationTypeId() == 0) {
            Fragment FRFragment = new RegisterFamilyFragment();
            Bundle args = new Bundle();
            args.putBoolean("flag", true);
            args.putInt("FamilyId", GMRD.getFamilyId());
            args.putString("SelectedMrNo", SelectedMrNo);
            args.putInt("FamilyMemberId", GMRD.getFamilyMemberId());
            args.putLong("ID", GMRD.getId());
            FRFragment.setArguments(args);
            AppCompatActivity activity = (AppCompatActivity) mContext;
            // The leader form replaces the list with a back-stack entry, so back returns to the
            // list. This commit has no IllegalStateException guard.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, FRFragment).addToBackStack(null).commit();
        } else {

            Fragment FMFragment = new AddFamilyMemberFragment();
            Bundle args = new Bundle();
            args.putBoolean("isEdit", true);
            args.putInt("FamilyId", GMRD.getFamilyId());
            args.putString("SelectedMrNo", SelectedMrNo);
            args.putInt("FamilyMemberId", GMRD.getFamilyMemberId());
            args.putLong("ID", GMRD.getId());
            FragmentTransaction transaction;
            transaction = ((FragmentActivity) view.getContext()).getSupportFragmentManager().beginTransaction();
            FMFragment.setArguments(args);
            try {
                // The member form is added over the list with a back-stack entry under tag FMF,
                // and a rejected commit is ignored.
                transaction.add(R.id.content_frame, FMFragment, "FMF").addToBackStack(null).commit();
            } catch (IllegalStateException e) {

            }
        }


    }


    @Override
    public int getCount() {
        // One row per entry in mData, so the list follows whatever list was passed to the
        // constructor.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, not a database id, so ids change when rows move.
        return i;
    }
}
