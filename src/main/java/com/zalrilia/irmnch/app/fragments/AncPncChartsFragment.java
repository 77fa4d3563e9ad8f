/*
 * Shows the four antenatal visit dates for one family member and lets the user record whether each
 * visit happened. onCreateView loads the member record using the ids in the fragment arguments,
 * sets a status icon for each visit that already has a status, and derives the visit dates from
 * the stored LMP date. Tapping a visit row calls visitDialog. The dialog uses a yes/no spinner, a
 * district → tehsil → facility chain of spinners and day/month/year fields to fill shared fields
 * such as isVisitSelected, facilityCenterSelected and DayValue. Its save button writes the status,
 * centre and date into member and saves it. The dialog's spinners are stored in fields, so
 * visitDialog must bind them before SetDistricts and the methods it calls can use them.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.Family.HealthFacility;
import com.zalrilia.irmnch.app.models.Family.LMPModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Needs arguments holding FamilyMemberId, Id and SelectedMrNo. onCreateView reads them with no
 * null check on getArguments().
 */
public class AncPncChartsFragment extends Fragment {
    /**
     * Hold the four visit dates as day-month-year text with no zero padding, as SetANCChart writes
     * them. The row click handlers split this text on "-" to get the year.
     */
    TextView Val1,Val2,Val3,Val4;
    /**
     * Tappable rows for visits one to four. visitClicks gives each one the same handler with a
     * different visit number.
     */
    public LinearLayout first_visited,second_visited,third_visited,fourth_visited;
    /**
     * Show ic_checked for status 1 and ic_cancel for status 2. For any other status they keep the
     * layout's default visibility.
     */
    ImageView first_visit_check,second_visit_check,third_visit_check,fourth_visit_check;
    Spinner   tab,injec;
    Button Save;
    /**
     * Hold the text of the chosen tablet or injection option, or "" while the starred placeholder
     * is selected. Both stay null until their spinner first reports a selection.
     */
    public String tabletVal,injecVal;
    /**
     * "" means nothing chosen. visitDialog resets both each time it opens, and the save handler
     * checks them before writing.
     */
    String isVisitSelected,facilityCenterSelected;

    Spinner ucs;
    Spinner  facility_center;
    /**
     * Code of the tehsil chosen in the dialog, or "" when its placeholder is selected.
     */
    String SelectTcode;
    private Uri capturedUri;
    private static final int TYPE_IMAGE = 1;
    /**
     * Read from the arguments. A missing key gives 0, which makes onCreateView look the record up
     * by Id instead.
     */
    int FamilyMemberId;
    int Id;
    private Uri ImageUri_p;
    /**
     * Month, day and year parsed from member.lmpDate. They feed SetANCChart and are only
     * meaningful after a successful parse.
     */
    int Day,Month,Year;
    /**
     * The record whose memberId matches FamilyMemberId or Id. It stays null when nothing matches,
     * and then every visit row ignores taps.
     */
    LMPModel member = null;
    /**
     * Starts true and becomes false only when reading the LMP date or building the chart throws.
     */
    boolean status;
    private String mCurrentPhotoPath,SelectedMrNo;
    /**
     * Location codes picked in the dialog. 0 means the placeholder entry is selected.
     */
    int SelectedDistrictCode = 0;
    int SelectedTehsilCode = 0;
    int SelectedUcCode = 0;
    FragmentManager fragmentManager;
    /**
     * Text of the dialog's date fields after their focus listeners have checked and normalised it.
     * Each is null when its field is empty or out of range. The save handler joins them as
     * month/day/year.
     */
    String DayValue = null, MonthValue = null, YearValue = null, DobValue = null;
    /**
     * Parsed forms of the date fields, kept so the listeners can range-check them and write back
     * normalised text.
     */
    Integer Day_int = null, Month_int = null, Year_int = null;
    Spinner districts, tehsils;
    ProgressDialog dialog;
    String day,month,year;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.anc_and_pnc_chart, container, false);
        fragmentManager = getFragmentManager();
        injec=view.findViewById(R.id.injection);
        tab=view.findViewById(R.id.tablets);
        status = true;
        Val1 = view.findViewById(R.id.val1);
        Val2 = view.findViewById(R.id.val2);
        Val3 = view.findViewById(R.id.val3);
        Val4 = view.findViewById(R.id.val4);
        first_visited = view.findViewById(R.id.first_visited);
        second_visited = view.findViewById(R.id.second_visited);
        third_visited = view.findViewById(R.id.third_visited);
        fourth_visited = view.findViewById(R.id.fourth_visited);
        first_visit_check = view.findViewById(R.id.first_visit_check);
        second_visit_check = view.findViewById(R.id.second_visit_check);
        third_visit_check = view.findViewById(R.id.third_visit_check);
        fourth_visit_check = view.findViewById(R.id.fourth_visit_check);
        // Bundle.getInt returns 0 for an absent key, which is the case the FamilyMemberId == 0
        // branch handles.
        FamilyMemberId = getArguments().getInt("FamilyMemberId");
        SelectedMrNo = getArguments().getString("SelectedMrNo");
        Id = getArguments().getInt("Id");
        List<LMPModel> members;
        // Looks the record up by FamilyMemberId when one was passed, otherwise by Id.
        if(FamilyMemberId==0){

            members = LMPModel.getMemberByID(Id);
        }else{

            members = LMPModel.getMemberByID(FamilyMemberId);
        }
        // If the lookup by FamilyMemberId finds nothing, it falls back to Id, so either argument
        // can identify the record.
        if (members.size() == 0) {
            members = LMPModel.getMemberByID(Id);
        }

        // The loop does not break, so if several loaded records match, each one updates the icons
        // in turn and the last match ends up in member.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).memberId.equals(FamilyMemberId) || members.get(i).memberId.equals(Id)) {
                member = members.get(i);
                try
                {
                    // A null or empty LMP date skips the icons and the chart, and no error is
                    // shown.
                    if (member.lmpDate != null && !member.lmpDate.isEmpty()) {

                        // The date is read as month/day/year. For example, "4/30/Y" gives Month 4
                        // and Day 30. A non-numeric part or fewer than three parts throws into the
                        // catch below.
                        String[] items1 = (member.lmpDate).split("/");
                        Day = Integer.parseInt(items1[1]);
                        Month = Integer.parseInt(items1[0]);
                        Year = Integer.parseInt(items1[2]);
                        // Status 1 marks the visit as done and 2 as not done. Null or any other
                        // value, such as -1, leaves the icon unchanged.
                        if(member.visitOneStatus != null) {
                            if (member.visitOneStatus == 1) {
                                first_visit_check.setVisibility(View.VISIBLE);
                                first_visit_check.setImageResource(R.drawable.ic_checked);
                            } else if (member.visitOneStatus == 2) {
                                first_visit_check.setVisibility(View.VISIBLE);
                                first_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                        }
                        if(member.visitTwoStatus != null) {
                            if (member.visitTwoStatus == 1) {
                                second_visit_check.setVisibility(View.VISIBLE);
                                second_visit_check.setImageResource(R.drawable.ic_checked);
                            } else if (member.visitTwoStatus == 2) {
                                second_visit_check.setVisibility(View.VISIBLE);
                                second_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                        }
                        if(member.visitThreetatus != null) {
                            if (member.visitThreetatus == 1) {
                                third_visit_check.setVisibility(View.VISIBLE);
                                third_visit_check.setImageResource(R.drawable.ic_checked);
                            } else if (member.visitThreetatus == 2) {
                                third_visit_check.setVisibility(View.VISIBLE);
                                third_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                        }
                        if(member.visitFourStatus != null) {
                            if (member.visitFourStatus == 1) {
                                fourth_visit_check.setVisibility(View.VISIBLE);
                                fourth_visit_check.setImageResource(R.drawable.ic_checked);
                            } else if (member.visitFourStatus == 2) {
                                fourth_visit_check.setVisibility(View.VISIBLE);
                                fourth_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                        }
                        // Runs after the icons are set. If the Joda LocalDate constructor rejects
                        // the parsed values, the icons stay but the chart is skipped.
                        SetANCChart();
                    }
                }catch (Exception o){
                    // If LMP parsing fails, SetANCChart is never reached and status is false. The
                    // chart texts keep whatever they held before, and the user is told why.
                    status = false;
                    o.printStackTrace();
                    Toast.makeText(getContext(), "Invalid LMP Date", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The spinners and row handlers are set up whether or not the LMP date could be read.
        getInjection();
        getTablet();
        visitClicks();

        return view;
    }

    /**
     * Fills the tablet spinner with a starred placeholder at position 0, followed by the counts 1
     * to 7, and keeps the chosen text in tabletVal.
     */
    private void getTablet(){
        List<String> categories = new ArrayList<String>();
        categories.add("گولیاں *");
        categories.add("1");
        categories.add("2");
        categories.add("3");
        categories.add("4");
        categories.add("5");
        categories.add("6");
        categories.add("7");



        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        // attaching data adapter to spinner
        tab.setAdapter(dataAdapter);
        tab.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Position 0 is the placeholder and maps to "". A Spinner also reports its initial
                // selection after setAdapter, so tabletVal becomes "" soon after setup.
                if(tab.getSelectedItemPosition() > 0){
                    tabletVal = tab.getSelectedItem().toString();
                }else{
                    tabletVal = "";
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Same pattern as getTablet. The placeholder at position 0 is followed by six dose strings,
     * and the choice is kept in injecVal.
     */
    private void getInjection(){
        List<String> categories = new ArrayList<String>();
        categories.add("انجکشن *");
        categories.add("1.1/ml");
        categories.add("1.2/ml");
        categories.add("1.3/ml");
        categories.add("1.4/ml");
        categories.add("1.5/ml");
        categories.add("1.6/ml");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        // attaching data adapter to spinner
        injec.setAdapter(dataAdapter);
        injec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Position 0 is the placeholder, so injecVal is "" until a real dose is picked.
                if(injec.getSelectedItemPosition() > 0){
                    injecVal = injec.getSelectedItem().toString();
                }else{
                    injecVal = "";
                }




            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    // Fills the four ANC visit dates derived from the LMP date, by the rule that
    // AddPregnancyDetailFragment.SetANCChart stores them with. LocalDate keeps to real days: a day
    // past the end of the shifted month becomes that month's last day.
    void SetANCChart(){
        // The Joda LocalDate constructor throws if Month or Day is out of range, for example Month
        // 13 or Day 31 with Month 4. That exception reaches the catch in onCreateView.
        LocalDate lmp = new LocalDate(Year, Month, Day);
        // The first visit is three months after LMP. For example, Day 31 and Month 1 give 30-4 in
        // the same year, because April has 30 days.
        LocalDate visit = lmp.plusMonths(3);
        // No zero padding, so the text always splits on "-" into exactly three parts, and the
        // third part is the year.
        Val1.setText(visit.getDayOfMonth() + "-" + visit.getMonthOfYear() + "-" + visit.getYear());
        // The second visit is 14 days on, then six months. For example, Day 20 and Month 1 gives
        // 3 February, then 3-8 in the same year.
        visit = lmp.plusDays(14).plusMonths(6);
        Val2.setText(visit.getDayOfMonth() + "-" + visit.getMonthOfYear() + "-" + visit.getYear());
        // The third visit is eight months after LMP. For example, Day 20 and Month 1 give 20-9 in
        // the same year.
        visit = lmp.plusMonths(8);
        Val3.setText(visit.getDayOfMonth() + "-" + visit.getMonthOfYear() + "-" + visit.getYear());
        // The fourth visit is 3 days on, then nine months. For example, Day 30 and Month 4 gives
        // 3 May, then 3-2 in the following year.
        visit = lmp.plusDays(3).plusMonths(9);
        Val4.setText(visit.getDayOfMonth() + "-" + visit.getMonthOfYear() + "-" + visit.getYear());
    }

    /**
     * Each of the four rows follows one rule. It needs a matched member, it reopens only while the
     * visit's status is null or -1, and it needs a chart date. It then passes the visit number and
     * that date's year to visitDialog.
     */
    public void visitClicks() {
        first_visited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(member != null) {
                    // Any status other than null or -1, including 1 or 2, counts as already
                    // recorded and only shows a toast.
                    if (member.visitOneStatus != null && member.visitOneStatus != -1) {
                        Toast.makeText(getContext(), "Status Already Updated", Toast.LENGTH_LONG).show();
                    }else {
                        // Empty text means no chart was built, so no dialog opens. items1[2] is
                        // the year that bounds the year field in the dialog.
                        if (!Val1.getText().toString().isEmpty()) {
                            String[] items1 = (Val1.getText().toString()).split("-");
                            visitDialog(1, items1[2]);
                        }
                    }
                }
            }
        });
        second_visited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(member != null) {
                    // Same rule as the first row, using visitTwoStatus and Val2.
                    if (member.visitTwoStatus != null && member.visitTwoStatus != -1) {
                        Toast.makeText(getContext(), "Status Already Updated", Toast.LENGTH_LONG).show();
                    } else {
                        if (!Val2.getText().toString().isEmpty()) {
                            String[] items1 = (Val2.getText().toString()).split("-");
                            visitDialog(2, items1[2]);
                        }
                    }
                }
            }
        });
        third_visited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (member != null) {
                    // Same rule as the first row, using visitThreetatus and Val3.
                    if (member.visitThreetatus != null && member.visitThreetatus != -1) {
                        Toast.makeText(getContext(), "Status Already Updated", Toast.LENGTH_LONG).show();
                    } else {
                        if (!Val3.getText().toString().isEmpty()) {
                            String[] items1 = (Val3.getText().toString()).split("-");
                            visitDialog(3, items1[2]);
                        }
                    }
                }
            }
        });
        fourth_visited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (member != null) {
                    // Same rule as the first row, using visitFourStatus and Val4.
                    if (member.visitFourStatus != null && member.visitFourStatus != -1) {
                        Toast.makeText(getContext(), "Status Already Updated", Toast.LENGTH_LONG).show();
                    } else {
                        if (!Val4.getText().toString().isEmpty()) {
                            String[] items1 = (Val4.getText().toString()).split("-");
                            visitDialog(4, items1[2]);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds and shows the visit dialog for visit number 1 to 4. year is the year of that visit's
     * chart date, and the year field may not go below it. The save handler writes into member, so
     * member must be non-null, which the row handlers check first.
     */
    public void visitDialog(int visit, String year) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be dismissed by back or outside taps. Only Cancel, or a save that
        // completes without error, closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.visit_detail);
        final Spinner isVisit = dialog.findViewById(R.id.isVisit);
        // Stored in a field so that facilityCenter, reached through the tehsil listener, fills
        // this dialog's spinner.
        facility_center = dialog.findViewById(R.id.facility_center);
        Button dialogButton = dialog.findViewById(R.id.save_visit);
        Button cancel_visit = dialog.findViewById(R.id.cancel_visit);
        Button card_picture = dialog.findViewById(R.id.card_picture);
        final LinearLayout is_visit = dialog.findViewById(R.id.is_visit);;
        // These fields must point at this dialog's views before SetDistricts runs, because it
        // reads districts, tehsils and ucs. Each new dialog rebinds them.
        districts = dialog.findViewById(R.id.etDistrict);
        tehsils = dialog.findViewById(R.id.ettehsil);
        ucs = dialog.findViewById(R.id.etUc);
        EditText reg_day = dialog.findViewById(R.id.reg_day);
        EditText reg_month = dialog.findViewById(R.id.reg_month);
        EditText reg_year = dialog.findViewById(R.id.reg_year);
        SetDistricts();
        // Clears choices left from an earlier dialog so that the save checks see only this
        // dialog's input.
        isVisitSelected = "";
        facilityCenterSelected = "";
        // isVisitList is a field reused by every dialog. Without the clear, each opening would add
        // three more entries.
        isVisitList.clear();
        isVisitList.add("معائنہ ہوا *");
        isVisitList.add("جی ہاں");
        isVisitList.add("جی نہیں");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, isVisitList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        isVisit.setAdapter(dataAdapter);
        isVisit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Position 1 ("yes") shows the is_visit section and position 2 hides it. The
                // placeholder only clears the choice and leaves the section as it was.
                if(isVisit.getSelectedItemPosition() > 0){
                    isVisitSelected = isVisit.getSelectedItem().toString();
                    if (isVisit.getSelectedItemPosition() == 1){
                        is_visit.setVisibility(View.VISIBLE);
                    } else if(isVisit.getSelectedItemPosition() == 2){
                        is_visit.setVisibility(View.GONE);
                    }
                }else{
                    isVisitSelected = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Checks the day when the field loses focus. A value of 1 to 31 is written back in
        // normalised form, so "07" becomes "7". Anything else clears the field, shows an error and
        // sets DayValue to null. The day is not checked against the month.
        reg_day.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (reg_day.isEnabled()) {
                    if (reg_day.length() != 0) {
                        DayValue = reg_day.getText().toString();
                        Day_int = Integer.parseInt(DayValue);
                        if (Day_int >= 1 && Day_int <= 31)
                        {
                            reg_day.setError(null);
                            reg_day.setText(DayValue = Day_int.toString());
                        } else {
                            reg_day.setText(null);
                            reg_day.setError("Enter Valid Day");
                            DayValue = null;
                        }
                    }else
                        DayValue = null;
                }
            }
        });
        // Same handling as the day field, with a range of 1 to 12. The result is kept in
        // MonthValue.
        reg_month.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (reg_month.isEnabled()) {
                    if (reg_month.length() != 0) {
                        MonthValue = reg_month.getText().toString();
                        Month_int = Integer.parseInt(MonthValue);
                        if (Month_int >= 1 && Month_int <= 12)
                        {
                            reg_month.setError(null);
                            reg_month.setText(MonthValue = Month_int.toString());
                        } else {
                            reg_month.setText(null);
                            reg_month.setError("Enter Valid Month");
                            MonthValue = null;
                        }
                    }else
                        MonthValue = null;
                }
            }
        });
        // The year is parsed as a double and then truncated, so "5.9" becomes 5. A year earlier
        // than the chart year passed in is cleared with an error, and the same year or later is
        // accepted.
        reg_year.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (reg_year.isEnabled()) {
                    if (reg_year.length() != 0) {
                        YearValue = reg_year.getText().toString();
                        Year_int = (int) Double.parseDouble(YearValue);

                        if (Year_int < Integer.parseInt(year))
                        {
                            reg_year.setText(null);
                            reg_year.setError("Enter Valid Year");
                            YearValue = null;
                        } else {
                            reg_year.setError(null);
                            reg_year.setText(YearValue = Year_int.toString());

                        }
                    }else {

                        YearValue = null;
                    }
                }
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires any pending focus listener, so DayValue, MonthValue and
                // YearValue match the typed text before it is checked or stored.
                reg_day.clearFocus();
                reg_month.clearFocus();
                reg_year.clearFocus();
                try {
                    // The checks run for the placeholder and "yes". The placeholder fails on the
                    // first check. "No" (position 2) skips them all and saves only the status.
                    if (isVisit.getSelectedItemPosition() == 1 || isVisit.getSelectedItemPosition()==0){
                        if (isVisitSelected.equals("")) {
                            Toast.makeText(getContext(), "Please Select Is Visit", Toast.LENGTH_LONG).show();
                            return;
                        } else if (facilityCenterSelected.equals("")) {
                            Toast.makeText(getContext(), "Please Select Facility Center", Toast.LENGTH_LONG).show();
                            return;
                        }else if (reg_day.getText().toString().trim().equals("")) {
                            Toast.makeText(getContext(), "Please Select Registration Day", Toast.LENGTH_LONG).show();
                            return;
                        }else if (reg_month.getText().toString().trim().equals("")){
                            Toast.makeText(getContext(), "Please Select Registration Month", Toast.LENGTH_LONG).show();
                            return;
                        }else if (reg_year.getText().toString().trim().equals("")){
                            Toast.makeText(getContext(), "Please Select Registration Year", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // visit is 1 to 4 as passed by the row handlers. Any other value changes
                    // nothing, but the record is still saved.
                    switch (visit){
                        case 1:
                            if (isVisit.getSelectedItemPosition() == 1) {
                                member.visitOneStatus = 1;
                                member.VisitOneCenter = facilityCenterSelected;
                                // Stored as month/day/year, the same order in which lmpDate is
                                // read. For example, day 7, month 3 and year Y give "3/7/Y".
                                member.VisitOneVisitedDate = MonthValue+"/"+DayValue+"/"+YearValue;
                                first_visit_check.setVisibility(View.VISIBLE);
                                first_visit_check.setImageResource(R.drawable.ic_checked);

                            }else if (isVisit.getSelectedItemPosition() == 2){
                                member.visitOneStatus = 2;
                                first_visit_check.setVisibility(View.VISIBLE);
                                first_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                            break;
                        case 2:
                            if (isVisit.getSelectedItemPosition() == 1) {
                                member.visitTwoStatus = 1;
                                member.VisitTwoCenter = facilityCenterSelected;
                                member.VisitTwoVisitedDate = MonthValue+"/"+DayValue+"/"+YearValue;
                                second_visit_check.setVisibility(View.VISIBLE);
                                second_visit_check.setImageResource(R.drawable.ic_checked);

                            }else if (isVisit.getSelectedItemPosition() == 2){
                                member.visitTwoStatus = 2;
                                second_visit_check.setVisibility(View.VISIBLE);
                                second_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                            break;
                        case 3:
                            if (isVisit.getSelectedItemPosition() == 1) {
                                member.visitThreetatus = 1;
                                member.VisitThreeCenter = facilityCenterSelected;
                                member.VisitThreeVisitedDate = MonthValue+"/"+DayValue+"/"+YearValue;
                                third_visit_check.setVisibility(View.VISIBLE);
                                third_visit_check.setImageResource(R.drawable.ic_checked);

                            }else if (isVisit.getSelectedItemPosition() == 2){
                                member.visitThreetatus = 2;
                                third_visit_check.setVisibility(View.VISIBLE);
                                third_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                            break;
                        case 4:
                            if (isVisit.getSelectedItemPosition() == 1) {
                                member.visitFourStatus = 1;
                                member.VisitFourCenter = facilityCenterSelected;
                                member.VisitFourVisitedDate = MonthValue+"/"+DayValue+"/"+YearValue;
                                fourth_visit_check.setVisibility(View.VISIBLE);
                                fourth_visit_check.setImageResource(R.drawable.ic_checked);
                            }else if (isVisit.getSelectedItemPosition() == 2){
                                member.visitFourStatus = 2;
                                fourth_visit_check.setVisibility(View.VISIBLE);
                                fourth_visit_check.setImageResource(R.drawable.ic_cancel);
                            }
                            break;
                    }
                    // IsSync is set to 0 on every save made from this dialog.
                    member.IsSync = 0;
                    member.save();
                    // The dialog closes only after save() returns. If anything in the try block
                    // throws, nothing is saved, the dialog stays open and the error is shown.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong.." + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Closing without saving leaves member unchanged, because its fields are written only in
        // the save handler.
        cancel_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        card_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
        // The window layout is set after show(), so the dialog fills the screen width and takes
        // the height of its content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shared option list for the yes/no spinner. visitDialog refills it each time it opens.
     */
    List<String> isVisitList = new ArrayList<String>();
    List<String> facilityCenterList = new ArrayList<String>();
    void VisitStatus(Spinner spinner){
    }
    /**
     * Loads the facilities for a tehsil code into spinner, with a starred placeholder at position
     * 0. Position p maps to facilities.get(p - 1). A null or empty result hides the facility
     * spinner and shows a toast. In that case facilityCenterSelected keeps its earlier value,
     * which is "" in a fresh dialog, so saving "yes" then stops with the facility prompt.
     */
    void facilityCenter(Spinner spinner, String tehsilCode){
        List<HealthFacility> facilities = HealthFacility.getFacilityByTehsil(tehsilCode);

        if(facilities != null ) {
            if(facilities.size() >0) {
                facility_center.setVisibility(View.VISIBLE);
                String[] spinnerArray = new String[facilities.size() + 1];
                spinnerArray[0] = "سہولت مرکز * ";
                for (int i = 1; i < spinnerArray.length; i++) {
                    spinnerArray[i] = facilities.get(i - 1).getTitle();
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.dropdown_item, spinnerArray);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                spinner.setAdapter(dataAdapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {
                        if (spinner.getSelectedItemPosition() > 0) {
                            // The facility's title text is kept, not an id, and the save handler
                            // copies it into the visit's centre field.
                            facilityCenterSelected = spinner.getSelectedItem().toString();
                        } else {
                            facilityCenterSelected = "";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
            }
            else {
                facility_center.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Health Center Not Found", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            facility_center.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Health Center Not Found", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fills the district spinner from all stored districts and hides the tehsil and UC spinners
     * until a district is chosen. The listener captures DM, so position p maps to DM.get(p - 1).
     */
    void SetDistricts(){
        List<DistrictsModel> DM = DistrictsModel.getAll();
        tehsils.setVisibility(View.GONE);
        ucs.setVisibility(View.GONE);
        String[] spinnerArray = new String[DM.size() + 1];
        spinnerArray[0] = "District * (ضلع)";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = DM.get(i - 1).title;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerArray);
        // Set drop down item layout.
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Attach the adapter to this spinner.
        districts.setAdapter(adapter);
        districts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (districts.getSelectedItemPosition() > 0) {
                    tehsils.setVisibility(View.VISIBLE);
                    // detail holds the district code. It is parsed to int for SelectedDistrictCode
                    // and passed as text to SetTehsils to load that district's tehsils.
                    SelectedDistrictCode = Integer.parseInt(DM.get(districts.getSelectedItemPosition() - 1).detail);
                    SetTehsils(DM.get(districts.getSelectedItemPosition() - 1).detail);
                } else {
                    // Picking the placeholder clears the code and hides both lower levels. The
                    // facility spinner keeps whatever list it last had.
                    SelectedDistrictCode = 0;
                    tehsils.setVisibility(View.GONE);
                    ucs.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }
    /**
     * Fills the tehsil spinner for a district code and hides the UC spinner. Choosing a tehsil
     * loads the facility list through facilityCenter.
     */
    void SetTehsils(String Dcode) {
        ucs.setVisibility(View.GONE);
        List<TehsilModel> tehsil = TehsilModel.getTahsilById(Dcode);
        String[] tspinnerArray = new String[tehsil.size() + 1];
        tspinnerArray[0] = "Tehsil *(تحصیل)";
        for (int i = 1; i < tspinnerArray.length; i++) {
            tspinnerArray[i] = tehsil.get(i - 1).title;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, tspinnerArray);
        adapter.setDropDownViewResource(
                android.R.layout.simple_dropdown_item_1line);
        tehsils.setAdapter(adapter);
        tehsils.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if (tehsils.getSelectedItemPosition() > 0) {
                    // Position p maps to tehsil.get(p - 1). Its detail is the code used both for
                    // SelectTcode and for the facility lookup.
                    String TCode = tehsil.get(tehsils.getSelectedItemPosition() - 1).detail;
                    SelectTcode = TCode;
                    facilityCenter(facility_center, TCode);
                } else {
                    // The placeholder resets the tehsil selection to "" and 0 and hides the UC
                    // spinner.
                    SelectedTehsilCode = 0;
                    SelectTcode = "";
                    ucs.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }
    /**
     * Fills the UC spinner for a tehsil code, with a placeholder at position 0. Position p maps to
     * uc.get(p - 1), whose id becomes SelectedUcCode, and the placeholder gives 0.
     */
    void SetUcs(String tcode){
        final List<UCModel> uc = UCModel.searchById(tcode);
        String[] spinnerArray = new String[uc.size() + 1];
        spinnerArray[0] = "(یو سی) * UC";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = uc.get(i - 1).title;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        ucs.setAdapter(adapter);
        ucs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(ucs.getSelectedItemPosition()>0) {
                    SelectedUcCode = uc.get(ucs.getSelectedItemPosition() - 1).id;

                }else {
                    SelectedUcCode = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    };
}
