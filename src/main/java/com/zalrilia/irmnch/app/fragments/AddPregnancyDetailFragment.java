/*
 * Records the last menstrual period (LMP) date of a pregnancy for one family member and derives
 * from it the expected delivery date and four visit dates. onCreateView loads a stored LMPModel by
 * member id and, if its Status is 1, fills and locks the day, month and year fields. A date comes
 * either from the calendar dialog or from the three typed fields. Their focus listeners validate
 * each part and call DobCalculator, which hands a valid date to SetEDD; SetEDD writes both date
 * labels and the model's fields, then SetANCChart fills the visit dates. Save stores the model
 * locally with Status 1, and the change-date dialog reopens the fields and stores it with Status
 * 0.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.SaveMemberPregnancyBody;
import com.zalrilia.irmnch.app.models.Family.SaveMemberPregnancyResponse;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;

import java.util.Date;
import java.util.List;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddPregnancyDetailFragment extends Fragment {
    Button DOB;
    TextView EDD;
    TextView LMP;
    Button Save;
    String SelectedMrNo;
    /**
     * FamilyMemberId and Id come from the arguments; a FamilyMemberId of 0 makes Id the member key
     * for both loading and saving.
     */
    int FamilyMemberId;
    int Id;
    FragmentManager fragmentManager;
    ProgressDialog dialog;
    String day;
    Button change_date;
    String month;

    /**
     * Validated text of each typed part, null while missing or rejected; DobCalculator acts only
     * when all three are non-null.
     */
    String DayValuec = null, MonthValuec = null, YearValuec = null, DobValuec = null, AgeValuec = null;
    EditText reg_dayc, reg_monthc, reg_yearc;
    String year;
    /**
     * Parsed values of the last typed parts; they keep the parsed number even when that part was
     * rejected.
     */
    Integer Day_intc = null, Month_intc = null, Year_intc = null;
    /**
     * Record being edited: null until a stored one matches the ids or SetEDD creates a new one.
     * Save and the change-date dialog write through it.
     */
    LMPModel member = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_pregnancy, container, false);
        fragmentManager = getFragmentManager();
        DOB = view.findViewById(R.id.etMLPDate);
        EDD = view.findViewById(R.id.mExpectedDueDate);
        LMP = view.findViewById(R.id.mLMPDate);
        Save = view.findViewById(R.id.savePregnancy);
        change_date = view.findViewById(R.id.change_date);
        // getArguments() must be non-null here; a missing int key reads as 0.
        FamilyMemberId = getArguments().getInt("FamilyMemberId");
        SelectedMrNo = getArguments().getString("SelectedMrNo");
        Id = getArguments().getInt("Id");
        reg_dayc = view.findViewById(R.id.reg_daych);
        reg_monthc = view.findViewById(R.id.reg_monthch);
        reg_yearc = view.findViewById(R.id.reg_yearch);
        try {

            List<LMPModel> mleader;
            // Looks up by FamilyMemberId when one was passed, otherwise by Id.
            if (FamilyMemberId == 0) {
                mleader = LMPModel.getMemberByID(Id);
            } else {
                mleader = LMPModel.getMemberByID(FamilyMemberId);
            }
            // An empty result falls back to a lookup by Id.
            if (mleader.size() == 0) {
                mleader = LMPModel.getMemberByID(Id);
            }
            if (mleader.size() > 0) {
                // Each entry whose memberId matches either id replaces member, so the last match
                // in the list wins.
                for (int i = 0; i < mleader.size(); i++) {
                    if (mleader.get(i).memberId.equals(FamilyMemberId) || mleader.get(i).memberId.equals(Id)) {
                        member = mleader.get(i);
                        try {
                            // Only a record with Status 1 counts as a confirmed LMP. Its fields
                            // are locked and Save is disabled until the change-date dialog reopens
                            // them.
                            if (member.Status == 1) {
                                if (member.lmpDate != null && !member.lmpDate.isEmpty()) {
                                    // lmpDate is stored as M/D/Y, so index 0 is the month and
                                    // index 1 the day; "1/5/2025" shows day 5, month 1, year 2025.
                                    String[] items1 = member.lmpDate.split("/");
                                    disableEditText(reg_dayc);
                                    disableEditText(reg_monthc);
                                    disableEditText(reg_yearc);
                                    Save.setEnabled(false);
                                    reg_dayc.setText(items1[1]);
                                    reg_monthc.setText(items1[0]);
                                    reg_yearc.setText(items1[2]);
                                    DayValuec = items1[1];
                                    YearValuec = items1[2];
                                    MonthValuec = items1[0];
                                    // Recomputes the labels, EDD and visit dates from the stored
                                    // date through SetEDD, which also sets Status to 1 again and
                                    // reassigns memberId.
                                    DobCalculator();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {

        }

        DOB.setOnClickListener(v -> {
            final Dialog dlg = new Dialog(getActivity());
            LinearLayout DateOfBirthViewParent = new LinearLayout(getActivity());
            DateOfBirthViewParent.setOrientation(LinearLayout.VERTICAL);
            final DatePicker datePicker = new DatePicker(getActivity());
            // Future days can't be picked, so the LMP is today or earlier.
            datePicker.setMaxDate(new Date().getTime());
            Button setDateButton = new Button(getActivity());
            setDateButton.setText(" LMP  تاریخ درج کریں");

            setDateButton.setOnClickListener(view1 -> {
                try {

                    // DatePicker months run 0 to 11, hence the +1; SetEDD and the stored M/D/Y
                    // strings use 1 to 12.
                    month = Integer.toString(datePicker.getMonth() + 1);
                    year = Integer.toString(datePicker.getYear());
                    day = Integer.toString(datePicker.getDayOfMonth());

                    SetEDD(datePicker.getDayOfMonth(), datePicker.getMonth() + 1, datePicker.getYear());
                    dlg.dismiss();
                } catch (Exception ex) {
                    // If SetEDD throws, dismiss is skipped, so the dialog stays open with the
                    // error message shown.
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }

            });
            DateOfBirthViewParent.addView(datePicker);
            DateOfBirthViewParent.addView(setDateButton);
            dlg.setContentView(DateOfBirthViewParent);
            dlg.show();
        });
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LMP's text is only filled by SetEDD, which creates member when it is null, so
                // member is set once the text checks pass. The || stops before member.lmpDate
                // while the text is empty.
                if (LMP.getText().toString().trim().equals("") || LMP.getText().toString().trim().isEmpty() ||
                        member.lmpDate == null) {
                    Toast.makeText(getContext(), "Please Select LMP Date", Toast.LENGTH_LONG).show();

                } else {
                    // Marks the record confirmed and clears IsSync, saves it through ActiveAndroid
                    // and leaves the screen; nothing is sent to the server here.
                    member.Status = 1;
                    member.IsSync = 0;
                    member.save();
                    getActivity().onBackPressed();

                }
            }
        });

        change_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change-date dialog opens only after a date is set, since it writes through
                // member.
                if (LMP.getText().toString().trim().isEmpty() || LMP.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), "Please Select LMP Date", Toast.LENGTH_LONG).show();
                } else {
                    changeDateDialog();
                }
            }
        });
        // Both labels are display-only; their text comes from SetEDD.
        LMP.setEnabled(false);
        EDD.setEnabled(false);

        // Each part listener runs on focus loss while its field is enabled, stores its part or
        // null, then calls DobCalculator, which does nothing until all three parts are set.
        reg_dayc.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (reg_dayc.isEnabled()) {
                    if (reg_dayc.length() == 0) {
                        DayValuec = null;
                    } else {
                        // A day below 1 or above 31 is cleared with an error. A valid value is
                        // written back as parsed, so "05" becomes "5". The month listener below
                        // applies the same rule with 1 to 12.
                        Day_intc = Integer.parseInt(DayValuec = reg_dayc.getText().toString());
                        if (Day_intc < 1 || Day_intc > 31) {
                            reg_dayc.setText(null);
                            reg_dayc.setError("Enter Valid Day");
                            DayValuec = null;
                        } else {
                            reg_dayc.setError(null);
                            DayValuec = Day_intc.toString();
                            reg_dayc.setText(DayValuec);
                        }
                    }
                    DobCalculator();
                }
            }
        });

        reg_monthc.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (reg_monthc.isEnabled()) {
                    if (reg_monthc.length() == 0) {
                        MonthValuec = null;
                    } else {
                        Month_intc = Integer.parseInt(MonthValuec = reg_monthc.getText().toString());
                        if (Month_intc < 1 || Month_intc > 12) {
                            reg_monthc.setText(null);
                            reg_monthc.setError("Enter Valid Month");
                            MonthValuec = null;
                        } else {
                            reg_monthc.setError(null);
                            MonthValuec = Month_intc.toString();
                            reg_monthc.setText(MonthValuec);
                        }
                    }
                    DobCalculator();
                }
            }
        });


        reg_yearc.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (reg_yearc.isEnabled()) {
                    if (reg_yearc.length() == 0) {
                        YearValuec = null;
                    } else {
                        // Parsed as a double and truncated, so "2024.9" gives 2024. Years before
                        // 2020 are rejected, and there is no upper bound here.
                        Year_intc = (int) Double.parseDouble(YearValuec = reg_yearc.getText().toString());

                        if (Year_intc < 2020) {
                            reg_yearc.setText(null);
                            reg_yearc.setError("Enter Valid Year");
                            YearValuec = null;
                        } else {
                            reg_yearc.setError(null);
                            YearValuec = Year_intc.toString();
                            reg_yearc.setText(YearValuec);
                        }
                    }
                    DobCalculator();
                }
            }
        });
        return view;
    }

    void SetEDD(int day, int month, int year) {

        // The label uses Y-M-D, while member.lmpDate uses M/D/Y, the form onCreateView splits on
        // '/'.
        LMP.setText(year + "-" + month + "-" + day);
        // With no stored record, a new one is made with pregnancy detail id 0.
        if (member == null) {
            member = new LMPModel();
            member.FamilyMemberPregnancyDetailId = 0;
        }
        member.lmpDate = month + "/" + day + "/" + year;
        // The parts are also written to SharedPref under the keys day, month and year, replacing
        // earlier values.
        new SharedPref(getContext()).SaveKeyValue("day", "" + day);
        new SharedPref(getContext()).SaveKeyValue("month", "" + month);
        new SharedPref(getContext()).SaveKeyValue("year", "" + year);
        // Expected delivery date: LMP + 7 days + 9 months
        LocalDate edd = new LocalDate(year, month, day).plusDays(7).plusMonths(9);
        // Example: LMP 5 Jan 2025 gives 12 Jan after 7 days and 12 Oct 2025 after 9 months, shown
        // as 2025-10-12 and stored as 10/12/2025.
        int localmonth = edd.getMonthOfYear(), localyear = edd.getYear(), localday = edd.getDayOfMonth();
        EDD.setText(localyear + "-" + localmonth + "-" + localday);
        member.expectedDate = localmonth + "/" + localday + "/" + localyear;
        // Same key rule as the lookup in onCreateView: FamilyMemberId unless it is 0.
        if (FamilyMemberId == 0) {
            member.memberId = Id;
        } else {
            member.memberId = FamilyMemberId;
        }
        // Status is set in memory only; this method persists nothing, and only Save or the
        // change-date dialog call save().
        member.Status = 1;
        // The visit dates are derived from the LMP, as AncPncChartsFragment shows them.
        SetANCChart(month, day, year, member);
    }

    /**
     * Sends the LMP and EDD to the server when both labels have text, showing a progress dialog
     * until the call ends; otherwise it asks for a date from the calendar.
     */
    void SavePregnancyData(View view) {
        if (!EDD.getText().toString().isEmpty() && !LMP.getText().toString().isEmpty()) {
            dialog = new ProgressDialog(view.getContext());
            dialog.setMessage("Saving Pregnancy data please wait . .");
            dialog.show();
            SaveMemberPregnancyBody SMPB = new SaveMemberPregnancyBody();
            SMPB.setLMP(LMP.getText().toString());
            SMPB.setExpectedDateOfDelivery(EDD.getText().toString());
            SMPB.setFamilyMemberId(FamilyMemberId);
            SMPB.setMemberPragnancyId(0);
            GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
            // The request carries the token from SharedPref, the Y-M-D label texts,
            // FamilyMemberId, and a pregnancy id of 0.
            Call<SaveMemberPregnancyResponse> call = service.SaveMemberPregnancy(new SharedPref(getContext()).GetToken(), SMPB);
            call.enqueue(new Callback<SaveMemberPregnancyResponse>() {
                @Override
                public void onResponse(Call<SaveMemberPregnancyResponse> call, Response<SaveMemberPregnancyResponse> response) {
                    dialog.dismiss();
                    // A response with no body or a false status shows the already-available
                    // message; Retrofit error responses have a null body and land here too.
                    if (response.body() != null && response.body().getStatus()) {
                        Toast.makeText(getContext(), "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Pregnancy Record Already available", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<SaveMemberPregnancyResponse> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "Something went wrong.." + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getContext(), "Please select LMP date from calendar", Toast.LENGTH_SHORT).show();
        }


    }

    void GetPregnancyDate() {

    }

    /**
     * Removes focus and click so the field can't be typed in; its enabled state is left as it is.
     */
    void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
    }

    /**
     * Reverses disableEditText so the field can be typed in again.
     */
    void enableEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
    }


    /**
     * Month, Day and Year are the LMP. Each visit date is stored as M-D-Y. Example with LMP
     * 1/5/2025: visit one is 4-5-2025 (+3 months). Visit two is 7-19-2025 (+14 days, +6 months).
     * Visit three is 9-5-2025 (+8 months). Visit four is 10-8-2025 (+3 days, +9 months). LocalDate
     * keeps to real days: a day past the end of the shifted month becomes that month's last day.
     */
    void SetANCChart(int Month, int Day, int Year, LMPModel lmpModel) {
        // LocalDate is immutable, so each visit below is counted from the LMP itself, not from the
        // previous visit.
        LocalDate lmp = new LocalDate(Year, Month, Day);
        LocalDate visit = lmp.plusMonths(3);
        lmpModel.visitoneDate = visit.getMonthOfYear() + "-" + visit.getDayOfMonth() + "-" + visit.getYear();
        // Days are added before months: for LMP 31 Jan 2025, +14 days gives 14 Feb and +6 months
        // gives 14 Aug 2025.
        visit = lmp.plusDays(14).plusMonths(6);
        lmpModel.visitwoDate = visit.getMonthOfYear() + "-" + visit.getDayOfMonth() + "-" + visit.getYear();
        visit = lmp.plusMonths(8);
        lmpModel.visitthreeDate = visit.getMonthOfYear() + "-" + visit.getDayOfMonth() + "-" + visit.getYear();
        visit = lmp.plusDays(3).plusMonths(9);
        lmpModel.visitfourDate = visit.getMonthOfYear() + "-" + visit.getDayOfMonth() + "-" + visit.getYear();
        Log.d("visitAdded", "VisitAdded");
    }

    /**
     * Runs only once day, month and year are all set. A day that the month does not have, such
     * as 31 April, is cleared and rejected like an out-of-range day, and nothing is computed.
     */
    void DobCalculator() {
        if (DayValuec != null && MonthValuec != null && YearValuec != null) {
            // Rebuilt in M/D/Y from the three parts whenever all of them are set.
            DobValuec = MonthValuec + "/" + DayValuec + "/" + YearValuec;
            LocalDate birthdate;
            try {
                birthdate = new LocalDate(Integer.parseInt(YearValuec), Integer.parseInt(MonthValuec), Integer.parseInt(DayValuec));
            } catch (IllegalFieldValueException e) {
                reg_dayc.setText(null);
                reg_dayc.setError("Enter Valid Day");
                DayValuec = null;
                return;
            }
            LocalDate now = new LocalDate();
            // Splits the span from the date to today into years, months and days; a date 1 year
            // and 2 months back gives AgeValuec "1.2".
            Period period = new Period(birthdate, now, PeriodType.yearMonthDay());
            String age;
            if (period.getYears() != 0) {
                age = "Age: " + period.getYears() + " Years ";
            } else {
                age = "Age: ";
            }
            if (period.getMonths() != 0) {
                age += period.getMonths() + " Months ";
            }
            if (period.getDays() != 0) {
                age += period.getDays() + " Days";
            }
            AgeValuec = period.getYears() + "." + period.getMonths();
            // Passes the validated date on, so typed input ends in the same path as the calendar:
            // labels, member and visit dates.
            SetEDD(birthdate.getDayOfMonth(), birthdate.getMonthOfYear(), birthdate.getYear());
        }
    }
    public void changeDateDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the cancel button or a change with a reason closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.change_date_detail);
        EditText reason = dialog.findViewById(R.id.reg_day);
        Button change_date = dialog.findViewById(R.id.change_date);
        Button cancel_reset = dialog.findViewById(R.id.cancel_reset);
        change_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only reason blocks the change.
                if (reason.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please Add Reason", Toast.LENGTH_LONG).show();
                } else {

                    try {

                        // Reopens the three fields and Save, marks member Status 0 with IsSync 0
                        // and saves it, then clears the fields and both labels for a new date.
                        enableEditText(reg_dayc);
                        enableEditText(reg_monthc);
                        enableEditText(reg_yearc);
                        Save.setEnabled(true);
                        member.Status = 0;
                        member.IsSync = 0;
                        member.save();
                        reg_dayc.setText("");
                        reg_monthc.setText("");
                        reg_yearc.setText("");
                        LMP.setText("");
                        EDD.setText("");
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                }

            }
        });
        cancel_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
        // Widens the shown dialog to full screen width, with its height fitting the content.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

}
