/*
 * Shows a form for adding or editing one family member, and saves it as a LeaderBody row inside an
 * ActiveAndroid transaction. onCreateView binds the views and reads the arguments. In edit mode it
 * loads the stored member and pre-fills the form, then builds the lookup spinners from local model
 * tables; those spinners also pick the member's stored ids, so the member must be loaded first.
 * Spinner and radio listeners write the chosen ids and strings into fields. The day, month and
 * year focus listeners feed DobCalculator, which sets the age fields that ageCheck, ValidateForm
 * and the navigation after saving read. After a save, a member under 2 years goes to
 * KidMedicalProfileFragment and anyone older goes back to FamilyMembersFragment.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.activeandroid.ActiveAndroid;
import com.google.android.material.textfield.TextInputLayout;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.models.DB.BirthLocationModel;
import com.zalrilia.irmnch.app.models.DB.EducationModel;
import com.zalrilia.irmnch.app.models.DB.LanguageModel;
import com.zalrilia.irmnch.app.models.DB.ProfessionModel;
import com.zalrilia.irmnch.app.models.DB.SchoolModel;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.GetEducationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.GetRelationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form state lives in package-private fields shared by the listeners, DobCalculator, ageCheck and
 * ValidateForm. Each id field such as EducationVal or SelectedRelationId is 0 while nothing is
 * chosen, because every spinner keeps a placeholder at position 0.
 */
public class AddFamilyMemberFragment extends Fragment {

    /**
     * Read from the "FamilyId" argument, written into the saved row and passed on to
     * FamilyMembersFragment after a save.
     */
    int SelectedFamilyID;
    /**
     * Set to "" in onCreateView and then overwritten from the "SelectedMrNo" argument. The
     * edit-mode lookup runs only while it is non-null.
     */
    String SelectedMrNo;
    Spinner relationTypes,Occupation,language,School,Sector,Education;
    String maritalStatusVal,gender;
    /**
     * When non-zero, the edit-mode lookup searches by this id; when 0, it searches by the local
     * row ID instead.
     */
    int FamilyMemberId;
    /**
     * ProfessionVal, EducationVal, BirthPlaceVal, LanguageVal and SectorVal hold
     * objectListDetailId values from the lookup models. SelectedRelationId holds a relation model
     * id. maritalStatusId is the resource id of the checked marital radio button.
     */
    int maritalStatusId, SelectedRelationId,ProfessionVal,EducationVal,BirthPlaceVal,LanguageVal,SectorVal;
    String GenderVal;
    String privatehospitalName;
    /**
     * Copies of the stored member's values, filled only in edit mode before being shown in the
     * form.
     */
    String memberName, memberAge, membercnic, maternal;
    String memberRelation;
    Button DOB,Save;
    EditText Name,FHName,hospitalNameEditText;
    RadioButton selectedGender;
    MaskedEditText CNIC,Phone;
    EditText Remarks,schooling,bform,reg_dayc, reg_monthc, reg_yearc,other_language,other_ocupation;
    TextView registration_tvAgec,id_card_title,sectooor;
    LinearLayout llMaritalStatus,contact_layout;
    TextInputLayout other_language_layout,other_ocupation_layout;
    /**
     * Age parts from the last complete date computed by DobCalculator. year stays 0 until a full
     * valid date has been entered once. It selects the visible sections in ageCheck, the
     * validation branch in ValidateForm and where the fragment goes after saving.
     */
    public int day, month, year;
    /**
     * Filled only by the response handler of GetRelationShipTypes. The relation spinner is built
     * from relationTypeModel rows, not from this list.
     */
    List<GetRelationTypesResponse.Datum> rtdlocal=new ArrayList<GetRelationTypesResponse.Datum>();
    /**
     * Each of these lists is replaced only by its matching Get... method's network response. The
     * spinners read the local model tables instead.
     */
    List<GetEducationTypesResponse.Datum> eduList=new ArrayList<GetEducationTypesResponse.Datum>();
    List<GetEducationTypesResponse.Datum> schoolType=new ArrayList<GetEducationTypesResponse.Datum>();
    List<GetEducationTypesResponse.Datum> professionType=new ArrayList<GetEducationTypesResponse.Datum>();
    List<GetEducationTypesResponse.Datum> birthLoccation=new ArrayList<GetEducationTypesResponse.Datum>();
    List<GetEducationTypesResponse.Datum> languageList=new ArrayList<GetEducationTypesResponse.Datum>();
    String HospitalVal;
    /**
     * True only while the School spinner is at position 1. ValidateForm then requires a school
     * type for ages 4 to 17.
     */
    boolean SchoolingVal=false;
    LinearLayout agelayout,edittext,school,school1;
    /**
     * Placeholder plus two answers, added by SetSchooling. The edit-mode prefill indexes this
     * list, so SetSchooling runs before it.
     */
    List<String> schoolStatusList = new ArrayList<String>();
    private ProgressDialog dialog;
    /**
     * Record being edited: the last row returned by the edit-mode lookup. SetRelationships and the
     * other spinner setup methods read it when isEdit is true.
     */
    LeaderBody member;
    boolean isEdit=false;
    LinearLayout haspatal,pedaish;
    Calendar now;
    /**
     * Local row id from the "ID" argument, used for the lookup only when FamilyMemberId is 0.
     */
    Long ID;
    Spinner birthPlace;
    Spinner hospitalName;
    TextView spinerpesha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.add_member_detail, container, false);
        relationTypes=rootView.findViewById(R.id.sRelationWithLeader);
        // These defaults are reset each time the view is created. An empty maritalStatusVal is
        // what ValidateForm treats as "no marital status chosen" for adults.
        maritalStatusVal=""; SelectedMrNo=""; FamilyMemberId=0; memberName="";
        privatehospitalName="";
        Occupation=rootView.findViewById(R.id.sProfession);
        language=rootView.findViewById(R.id.sLanguage);
        Education=rootView.findViewById(R.id.sEducation);

        reg_dayc = rootView.findViewById(R.id.reg_daych);
        reg_monthc = rootView.findViewById(R.id.reg_monthch);
        reg_yearc = rootView.findViewById(R.id.reg_yearch);
        registration_tvAgec = rootView.findViewById(R.id.registration_chAge);
        id_card_title = rootView.findViewById(R.id.id_card_title);
        other_language = rootView.findViewById(R.id.other_language);
        other_ocupation = rootView.findViewById(R.id.other_ocupation);
        contact_layout = rootView.findViewById(R.id.contact_layout);
        llMaritalStatus = rootView.findViewById(R.id.llMaritalStatus);
        other_ocupation_layout = rootView.findViewById(R.id.other_ocupation_layout);
        other_language_layout = rootView.findViewById(R.id.other_language_layout);

        // ValidateForm reads the checked button of this group to decide whether a gender was
        // chosen.
        radioGenderGroup = rootView.findViewById(R.id.sgender);

        Name=rootView.findViewById(R.id.sName);
        FHName=rootView.findViewById(R.id.sFHName);
        CNIC=rootView.findViewById(R.id.sCNIC);
        Phone=rootView.findViewById(R.id.sPhone);
        Remarks=rootView.findViewById(R.id.sRemarks);
        Save=rootView.findViewById(R.id.sbtnSave);
        agelayout=rootView.findViewById(R.id.agelayout);
        schooling=rootView.findViewById(R.id.schooling);
        bform=rootView.findViewById(R.id.bform);
        School=rootView.findViewById(R.id.school);
        Sector=rootView.findViewById(R.id.secter);
        sectooor=rootView.findViewById(R.id.sectooor);

        birthPlace=rootView.findViewById(R.id.birthplace);
        hospitalName=rootView.findViewById(R.id.hospitalName);
        hospitalNameEditText=rootView.findViewById(R.id.hospName);
        edittext =rootView.findViewById(R.id.naaaam);

        pedaish =rootView.findViewById(R.id.pedaish);
        haspatal=rootView.findViewById(R.id.haspatal);

        school =rootView.findViewById(R.id.schoollayout);
        school1 =rootView.findViewById(R.id.schoollayout1);
        spinerpesha=rootView.findViewById(R.id.spinerpesha);
        male=rootView.findViewById(R.id.sMale);
        female=rootView.findViewById(R.id.sFemale);
        transgender=rootView.findViewById(R.id.sTransgender);

        // The birth, hospital, hospital-name and age sections start hidden. ageCheck and the birth
        // place listener show them once a date or a birth place has been entered.
        pedaish.setVisibility(View.GONE);
        haspatal.setVisibility(View.GONE);
        edittext.setVisibility(View.GONE);
        agelayout.setVisibility(View.GONE);
        now = Calendar.getInstance();
        // Must run before the edit-mode block, which loops over schoolStatusList and sets the
        // School selection.
        SetSchooling();

        try {
            // With no arguments, isEdit stays false and the form starts blank for a new member.
            if (getArguments() != null) {

                isEdit = getArguments().getBoolean("isEdit");
                // Any exception while reading these four values leaves the ones not yet read at
                // their defaults.
                try {
                    SelectedFamilyID = getArguments().getInt("FamilyId");
                    SelectedMrNo = getArguments().getString("SelectedMrNo");
                    FamilyMemberId = getArguments().getInt("FamilyMemberId");
                    ID = getArguments().getLong("ID");
                }catch (Exception e){

                }
            }
            if (isEdit) {
                try{
                    if(SelectedMrNo!=null){
                        List<LeaderBody> mleader;
                        // A non-zero server-side member id is looked up with searchMemberId;
                        // otherwise searchByID uses the local ID.
                        if (FamilyMemberId != 0) {
                            mleader = LeaderBody.searchMemberId(FamilyMemberId);
                        } else {
                            mleader = LeaderBody.searchByID(ID);
                        }

                        // Keeps the last record of the result in member.
                        for (int i = 0; i < mleader.size(); i++) {
                            member = mleader.get(i);
                        }

                    }
                    // If isSchoolGoing is true, the first pass selects position 1 and stops. If it
                    // is false, every pass overwrites the selection, so with the three entries the
                    // last pass leaves position 2. The value unboxes from Boolean on each pass.
                    for (int i = 0; i < schoolStatusList.size(); i++) {
                        Boolean selected_status = member.isSchoolGoing();
                        if (selected_status) {
                            School.setSelection(i + 1);
                            break;
                        } else {
                            School.setSelection(i);
                        }
                    }


                    // The free-text fields are shown only when text was stored. The profession and
                    // language listeners can hide and clear them again if the selected item's name
                    // is not "Other".
                    if(member.getOtherLanguageText()!=null && !member.getOtherLanguageText().isEmpty() ){
                        other_language.setText(member.getOtherLanguageText());
                        other_language_layout.setVisibility(View.VISIBLE);
                    }
                    if(member.getOtherProfessionText()!=null && !member.getOtherProfessionText().isEmpty() ){
                        other_ocupation.setText(member.getOtherProfessionText());
                        other_ocupation_layout.setVisibility(View.VISIBLE);
                    }


                    // Kept in fields before being written to the views; maternal is reused below
                    // to set maritalStatusVal.
                    memberName = member.getFullName();
                    memberAge = member.getAge();
                    membercnic = member.getCNIC();
                    gender = member.getGender();
                    maternal = member.getMaritalStatus();
                    memberRelation=member.getRelationType();
                    privatehospitalName = member.getBirthLocationName();

                    Name.setText(memberName);
                    CNIC.setText(membercnic);
                    hospitalNameEditText.setText(privatehospitalName);
                    registration_tvAgec.setText(memberAge);
                    FHName.setText(member.getFatherName());
                    Phone.setText(member.getContactNo());
                    Remarks.setText(member.getRemarks());

                    // GenderVal is set directly because the gender group's listener is installed
                    // later by addListenerOnGenderRadioButton. The setChecked calls below
                    // therefore do not update GenderVal themselves.
                    GenderVal = gender;
                    if (gender.equalsIgnoreCase("male")) {
                        male.setChecked(true);
                    } else if (gender.equalsIgnoreCase("female")) {
                        female.setChecked(true);
                    }else if (gender.equalsIgnoreCase("transgender")) {
                        transgender.setChecked(true);
                    }else {
                        // An unrecognised stored gender leaves every gender button unchecked.
                        // ValidateForm then rejects the form until one is picked.
                        Toast.makeText(getContext(), "nothing ", Toast.LENGTH_SHORT).show();
                    }

                    RadioButton ssingle, ssdivorced, ssmarried, sswidow;
                    ssingle = rootView.findViewById(R.id.sSingle);
                    ssdivorced = rootView.findViewById(R.id.sDivorced);
                    ssmarried = rootView.findViewById(R.id.sMarried);
                    sswidow = rootView.findViewById(R.id.sWidowed);

                    // Assigned directly for the same reason as GenderVal: the marital status
                    // listener does not exist yet. The stored value is matched case-insensitively
                    // against the four strings that listener writes.
                    maritalStatusVal = maternal;
                    if (maritalStatusVal.equalsIgnoreCase("single")) {
                        ssingle.setChecked(true);
                    } else if (maritalStatusVal.equalsIgnoreCase("divorced")) {
                        ssdivorced.setChecked(true);
                    } else if (maritalStatusVal.equalsIgnoreCase("married")) {
                        ssmarried.setChecked(true);
                    } else if (maritalStatusVal.equalsIgnoreCase("widowed")) {
                        sswidow.setChecked(true);
                    }


                    // DOB is stored as month/day/year
                    String[] items1 = (member.getDOB()).split("/");
                    // A stored "4/15/2010" splits into ["4","15","2010"], putting 15 in the day
                    // field, 4 in the month field and 2010 in the year field. The same parts fill
                    // the ...Valuec fields that DobCalculator needs.
                    reg_dayc.setText(items1[1]);
                    reg_monthc.setText(items1[0]);
                    reg_yearc.setText(items1[2]);
                    DayValuec = items1[1];
                    YearValuec = items1[2];
                    MonthValuec = items1[0];
                    // Rebuilds DobValuec and the age fields from the stored date. Its ageCheck
                    // call then shows the sections for the member's age before the spinners are
                    // built.
                    DobCalculator();
                }catch (Exception e){

                }
            }
            // These run after the edit-mode block because, with isEdit true, each reads member to
            // preselect its stored id.
            SetRelationships();
            SetEducationSpinner();
            setSchoolTypeSpinner();
            setProfessionType();
            setBirthSpinner();
            setLanguageSpinner();
            // Installed only after the prefill, so the setChecked calls above do not fire the
            // listeners.
            addListenerOnGenderRadioButton(rootView);
            // getView() is used during validation, so the form must already be attached when Save
            // is pressed. Clearing the focus first runs a date field's focus listener, so a part
            // typed just before Save is taken.
            Save.setOnClickListener(view -> {
                View focused = getView().findFocus();
                if (focused != null) focused.clearFocus();
                ValidateForm();
            });
            fragmentManager = getFragmentManager();
            // Runs when the day field loses focus and only while it is enabled. Integer.parseInt
            // expects digits in the field. Writing the parsed number back strips leading zeros, so
            // "07" becomes "7".
            reg_dayc.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    if (reg_dayc.isEnabled()) {
                        if (reg_dayc.length() != 0) {
                            // DayValuec briefly holds the raw text; each branch below replaces it
                            // with the normalised text or null.
                            Day_intc = Integer.parseInt(DayValuec = reg_dayc.getText().toString());
                            // Only the range 1 to 31 is checked here. DobCalculator rejects a
                            // day the month does not have.
                            if (Day_intc >= 1 && Day_intc <= 31) {

                                reg_dayc.setError(null);
                                DayValuec = Day_intc.toString();
                                reg_dayc.setText(DayValuec);
                            } else {
                                // An out-of-range day empties the field and nulls DayValuec.
                                // DobCalculator then skips the date and ValidateForm refuses to
                                // save.
                                reg_dayc.setText(null);
                                reg_dayc.setError("Enter Valid Day");
                                DayValuec = null;
                            }
                        } else {
                            // Emptying the field clears the stored part, so the date is no longer
                            // complete.
                            DayValuec = null;
                        }
                        // Called even when the part is invalid or empty. ageCheck then runs again
                        // with the year from the last complete date.
                        DobCalculator();
                    }
                }
            });
            // Same flow as the day field, with the range 1 to 12; "012" is rewritten as "12".
            reg_monthc.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    if (reg_monthc.isEnabled()) {
                        if (reg_monthc.length() != 0) {
                            Month_intc = Integer.parseInt(MonthValuec = reg_monthc.getText().toString());
                            if (Month_intc >= 1 && Month_intc <= 12) {

                                reg_monthc.setError(null);
                                MonthValuec = Month_intc.toString();
                                reg_monthc.setText(MonthValuec);
                            } else {
                                reg_monthc.setText(null);
                                reg_monthc.setError("Enter Valid Month");
                                MonthValuec = null;
                            }
                        } else {
                            MonthValuec = null;
                        }

                        DobCalculator();
                    }
                }
            });
            // Same flow as the day field, using the year bounds described below.
            reg_yearc.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    if (reg_yearc.isEnabled()) {
                        if (reg_yearc.length() != 0) {
                            // The year is parsed as a double and truncated, so "2010.0" is
                            // accepted as 2010. It must lie between 1900 and the current year.
                            Year_intc = (int) Double.parseDouble(YearValuec = reg_yearc.getText().toString());
                            // The upper bound is the current year from a new Joda LocalDate. A
                            // later month or day in the current year still passes here.
                            if (Year_intc < 1900 || Year_intc > new LocalDate().getYear()) {
                                reg_yearc.setText(null);
                                reg_yearc.setError("Enter Valid Year");
                                YearValuec = null;
                            } else {
                                reg_yearc.setError(null);

                                YearValuec = Year_intc.toString();
                                reg_yearc.setText(YearValuec);
                            }
                        } else {
                            YearValuec = null;
                        }

                        DobCalculator();
                    }
                }
            });


        }catch (Exception e){

        }
        return rootView;
    }
    /**
     * Each ...Valuec part holds normalised text or null. DobValuec is the "month/day/year" string
     * that is saved, and AgeValuec holds "years.months". The ..._intc values are the last parsed
     * numbers.
     */
    String DayValuec=null,MonthValuec=null,YearValuec=null,DobValuec=null,AgeValuec=null;
    Integer Day_intc=null,Month_intc=null,Year_intc=null,Cyearc=null;
    /**
     * Rebuilds the stored date string and the age display from the three parts. ageCheck then
     * runs with the last computed years, which stays 0 until a full date has been entered once. A
     * day the month does not have is rejected, and nothing else changes.
     */
    void DobCalculator(){
        if(DayValuec!=null && MonthValuec !=null && YearValuec!=null) {
            // Month 4, day 15 and year 2010 give "4/15/2010". This is assigned before the calendar
            // check below. On rejection DayValuec becomes null, so ValidateForm still blocks
            // saving.
            DobValuec = MonthValuec + "/" + DayValuec + "/" + YearValuec;
            LocalDate birthdate;
            try {
                birthdate = new LocalDate (Integer.parseInt(YearValuec), Integer.parseInt(MonthValuec), Integer.parseInt(DayValuec));
            } catch (IllegalFieldValueException e) {
                // A day the month does not have (31/4, 30/2) is rejected like an out-of-range day.
                reg_dayc.setText(null);
                reg_dayc.setError("Enter Valid Day");
                DayValuec = null;
                return;
            }
            LocalDate now = new LocalDate ();
            // Age as years, months and days. A birth date 14 years, 2 months and 5 days ago gives
            // (14, 2, 5).
            Period period = new Period (birthdate, now, PeriodType.yearMonthDay ());

            // Zero parts are left out. A baby exactly 3 months old shows "Age: 3 Months ", and a
            // birth date of today shows only "Age: ".
            String FinalAge = "Age: ";
            if (period.getYears () != 0) {
                FinalAge = FinalAge+period.getYears () + " Years ";
            }
            if (period.getMonths () != 0) {
                FinalAge = FinalAge + period.getMonths () + " Months ";
            }
            if (period.getDays () != 0) {
                FinalAge = FinalAge + period.getDays () + " Days";
            }
            registration_tvAgec.setText(FinalAge);
            // Months are appended without padding: 14 years 2 months gives "14.2" and 14 years 11
            // months gives "14.11", so this is not a decimal age.
            AgeValuec=period.getYears ()+"."+period.getMonths ();
            year=period.getYears ();
            month=period.getMonths ();
            day=period.getDays ();
        }
        // Runs even when a part is missing, using whatever year was last computed.
        ageCheck(year);
    }

    /**
     * Age 18 or more shows the CNIC title, contact, marital status and occupation, and hides the
     * birth and schooling sections. It also resets birthPlace and hospitalName to their
     * placeholders; the birth place listener then sets BirthPlaceVal to 0 and clears the hospital
     * name text. Under 18, the id title switches to BayForm, contact and occupation are hidden and
     * schooling is shown.
     */
    void ageCheck(int year){
        if (year>=18){
            id_card_title.setText(getContext().getString(R.string.CNIC));
            contact_layout.setVisibility(View.VISIBLE);
            llMaritalStatus.setVisibility(View.VISIBLE);
            Occupation.setVisibility(View.VISIBLE);
            spinerpesha.setVisibility(View.VISIBLE);
            pedaish.setVisibility(View.GONE);
            haspatal.setVisibility(View.GONE);
            edittext.setVisibility(View.GONE);
            school.setVisibility(View.GONE);
            school1.setVisibility(View.GONE);
            birthPlace.setSelection(0);
            hospitalName.setSelection(0);

        }else {
            // Under 18: ages 0 to 13 show the birth section without marital status, 16 and 17 show
            // marital status without the birth section, and 14 and 15 show neither. For example,
            // year 15 hides both.
            if (year<=13) {
                pedaish.setVisibility(View.VISIBLE);
                llMaritalStatus.setVisibility(View.GONE);
            }else if ( year>=16){
                llMaritalStatus.setVisibility(View.VISIBLE);
                pedaish.setVisibility(View.GONE);
            }else {
                llMaritalStatus.setVisibility(View.GONE);
                pedaish.setVisibility(View.GONE);
            }

            id_card_title.setText(getContext().getString(R.string.BayForm));
            contact_layout.setVisibility(View.GONE);
            Occupation.setVisibility(View.GONE);
            spinerpesha.setVisibility(View.GONE);
            school.setVisibility(View.VISIBLE);
            school1.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Same "sgender" group that the gender listener below is attached to. ValidateForm reads its
     * checked id.
     */
    RadioGroup radioGenderGroup;
    /**
     * Installs two listeners: one on the marital status group and one on the gender group. They
     * keep maritalStatusVal and GenderVal in step with the checked buttons.
     */
    public void addListenerOnGenderRadioButton(View rootView) {

        RadioGroup rg = rootView.findViewById(R.id.sMaritalStatus);
        rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.sSingle:
                    maritalStatusVal = "single";
                    break;
                case R.id.sMarried:
                    maritalStatusVal = "married";
                    break;
                case R.id.sDivorced:
                    maritalStatusVal = "divorced";
                    break;
                case R.id.sWidowed:
                    maritalStatusVal = "widowed";
                    break;
                // Any other id, such as -1 when the check is cleared, falls back to "single".
                default:
                    maritalStatusVal = "single";
                    break;
            }
            maritalStatusId = rg.getCheckedRadioButtonId();
            if (maritalStatusId != -1) {
                // If any button is checked.
                selectedMaritalStatus = rootView.findViewById(maritalStatusId);
            }
        });

        RadioGroup rg2 = rootView.findViewById(R.id.sgender);
        rg2.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // There is no default case, so a cleared gender check leaves GenderVal at its previous
            // value.
            switch (checkedId) {
                case R.id.sMale:
                    GenderVal="male";
                    break;
                case R.id.sFemale:
                    GenderVal="female";
                    break;
                case R.id.sTransgender:
                    GenderVal="transgender";
                    break;
            }
        });
    }

    /**
     * Bound in onCreateView and checked by the edit-mode prefill from the stored gender string.
     */
    RadioButton female,transgender,male;


    /**
     * Sends the token from SharedPref and fetches relation types asynchronously. Retrofit delivers
     * these callbacks on the Android main thread. A successful response whose status is true
     * replaces rtdlocal.
     */
    public void GetRelationShipTypes(){
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetRelationTypesResponse> call = service.getRelationTypes(new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetRelationTypesResponse>() {
            @Override
            public void onResponse(Call<GetRelationTypesResponse> call, Response<GetRelationTypesResponse> response) {
                if(response.body()!=null && response.body().getStatus()){
                    rtdlocal=response.body().getData();
                }else{
                    // A missing body, as with an HTTP error status, falls back to the HTTP status
                    // message from response.message().
                    Toast.makeText(getActivity(),"==> "+(response.body()!=null ? response.body().getMessage() : response.message()),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetRelationTypesResponse> call, Throwable t) {
                // On a network or parsing failure, the throwable's message is appended to the
                // toast text.
                Toast.makeText(getActivity(),"سرور پر کچھ غلط ہو گیا۔"+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    List<relationTypeModel> relationTypeslist;
    /**
     * Builds the relation spinner from local relationTypeModel rows. Position 0 is a placeholder,
     * and position p maps to row p-1; with 3 rows the array has 4 entries and position 2 is row 1.
     */
    void SetRelationships(){
        relationTypeslist = relationTypeModel.getAll();
        String[] spinnerArray = new String[relationTypeslist.size() + 1];
        spinnerArray[0] = "(سربراہ کے ساتھ تعلق) * ";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = relationTypeslist.get(i - 1).detail;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        relationTypes.setAdapter(adapter);
        relationTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The placeholder gives 0, which every validation branch rejects as "no relation
                // chosen".
                if (relationTypes.getSelectedItemPosition() > 0) {
                    String selected_relationtype = relationTypes.getSelectedItem().toString();
                    SelectedRelationId = relationTypeslist.get(relationTypes.getSelectedItemPosition() - 1).id;
                } else {
                    SelectedRelationId = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // In edit mode, selects position i+1 for the row whose id equals the stored relation type
        // id. If no row matches, the placeholder stays selected and SelectedRelationId stays 0.
        if (isEdit) {
            for (int i = 0; i < relationTypeslist.size(); i++) {

                int main_id = relationTypeslist.get(i).id;
                int select_id = member.getRelationTypeId();
                if ((main_id == select_id)) {
                    relationTypes.setSelection(i + 1);
                    SelectedRelationId = select_id;
                }
            }
        }

    }


    /**
     * Same request pattern as GetRelationShipTypes; a successful response replaces eduList.
     */
    public void GetEducation(){
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getallEducationList(new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if(response.body()!=null && response.body().getStatus()){
                    eduList=response.body().getData();
                }else{
                    Toast.makeText(getActivity(),"==> "+(response.body()!=null ? response.body().getMessage() : response.message()),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"سرور پر کچھ غلط ہو گیا۔"+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    List<EducationModel> educationList;
    /**
     * Lists each education row's nameUrdu after a placeholder. The listener stores the row's
     * objectListDetailId, or 0 for the placeholder.
     */
    private void SetEducationSpinner() {
        educationList = EducationModel.getAll();
        String[] spinnerArray = new String[educationList.size() + 1];
        spinnerArray[0] = "(تعلیم) * ";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = educationList.get(i - 1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        Education.setAdapter(adapter);
        Education.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (Education.getSelectedItemPosition() > 0) {
                    EducationVal = educationList.get(Education.getSelectedItemPosition() - 1).objectListDetailId;
                } else {
                    EducationVal = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Matches the stored education id against each row, skipping the match when the stored id
        // is null. A match selects position i+1.
        if (isEdit) {
            for (int i = 0; i < educationList.size(); i++) {
                int main_status = educationList.get(i).objectListDetailId;
                if (member.getEducationId() != null) {
                    int selected_status = member.getEducationId();
                    if (main_status == selected_status) {
                        Education.setSelection(i + 1);
                        EducationVal = selected_status;
                    }
                }
            }
        }

    }

    /**
     * Same request pattern; a successful response replaces schoolType.
     */
    void GetSchoolType(){
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getSchoolTypelist(new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if(response.body()!=null && response.body().getStatus()){
                    schoolType=response.body().getData();
                }else{
                    Toast.makeText(getActivity(),"==> "+(response.body()!=null ? response.body().getMessage() : response.message()),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"سرور پر کچھ غلط ہو گیا۔"+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    List<SchoolModel> schoolType1;
    /**
     * Builds the school type spinner from SchoolModel rows. SectorVal is checked only for ages 4
     * to 17 and only when schooling is position 1.
     */
    private void setSchoolTypeSpinner() {
        schoolType1 = SchoolModel.getAll();
        String[] spinnerArray = new String[schoolType1.size() + 1];
        spinnerArray[0] = "( *...)  ";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = schoolType1.get(i - 1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        Sector.setAdapter(adapter);
        Sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (Sector.getSelectedItemPosition() > 0) {
                    SectorVal = schoolType1.get(Sector.getSelectedItemPosition() - 1).objectListDetailId;

                } else {
                    SectorVal = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Preselects the stored school type in the same way as education, leaving the placeholder
        // when the id is null or has no match.
        if (isEdit) {
            for (int i = 0; i < schoolType1.size(); i++) {
                int main_status = schoolType1.get(i).objectListDetailId;
                if (member.getSchoolTypeId() != null) {
                    int selected_status = member.getSchoolTypeId();
                    if (main_status == selected_status) {
                        Sector.setSelection(i + 1);
                        SectorVal = selected_status;
                    }
                }
            }
        }

    }

    /**
     * Same request pattern; a successful response replaces professionType.
     */
    void GetProfession(){
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getProfessionlist(new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if(response.body()!=null && response.body().getStatus()){
                    professionType=response.body().getData();
                }else{
                    Toast.makeText(getActivity(),"==> "+(response.body()!=null ? response.body().getMessage() : response.message()),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"سرور پر کچھ غلط ہو گیا۔"+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    List<ProfessionModel> ProfessionListlist;
    /**
     * Builds the profession spinner from ProfessionModel rows, showing nameUrdu. Whether the
     * other-occupation field is shown depends on the row's name field instead.
     */
    private void setProfessionType() {
        ProfessionListlist = ProfessionModel.getAll();
        String[] spinnerArray = new String[ProfessionListlist.size() + 1];
        spinnerArray[0] = "( *پیشہ)  ";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = ProfessionListlist.get(i - 1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        Occupation.setAdapter(adapter);
        Occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (Occupation.getSelectedItemPosition() > 0) {
                    ProfessionVal= ProfessionListlist.get(Occupation.getSelectedItemPosition() - 1).objectListDetailId;
                    // Only a row whose name equals "Other", ignoring case, shows the free-text
                    // field. Any other row hides it and clears its text, so the saved
                    // OtherProfessionText is empty.
                    if (ProfessionListlist.get(Occupation.getSelectedItemPosition() - 1).name.equalsIgnoreCase("Other")){
                        other_ocupation_layout.setVisibility(View.VISIBLE);

                    }else {
                        other_ocupation_layout.setVisibility(View.GONE);
                        other_ocupation.setText("");
                    }

                } else {
                    // The placeholder resets the id but leaves the other-occupation field as it
                    // was.
                    ProfessionVal = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Preselects the stored profession by objectListDetailId; a null stored id keeps the
        // placeholder.
        if (isEdit) {
            for (int i = 0; i < ProfessionListlist.size(); i++) {
                int main_status = ProfessionListlist.get(i).objectListDetailId;
                if (member.getProfessionId() != null) {
                    int selected_status = member.getProfessionId();
                    if (main_status == selected_status) {
                        Occupation.setSelection(i + 1);
                        ProfessionVal = selected_status;
                    }
                }
            }
        }

    }

    /**
     * Same request pattern; a successful response replaces birthLoccation.
     */
    void GetBirthLocation(){
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getBirthLocationList(new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if(response.body()!=null && response.body().getStatus()){
                    birthLoccation=response.body().getData();
                }else{
                    Toast.makeText(getActivity(),"==> "+(response.body()!=null ? response.body().getMessage() : response.message()),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"سرور پر کچھ غلط ہو گیا۔"+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    List<BirthLocationModel> birtplace;
    /**
     * Builds the birth place spinner from BirthLocationModel rows. Choosing a place shows the
     * hospital name field, whose text is saved as BirthLocationName.
     */
    private void setBirthSpinner() {
        birtplace = BirthLocationModel.getAll();
        String[] spinnerArray = new String[birtplace.size() + 1];
        spinnerArray[0] = "( *پیدائش)  ";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = birtplace.get(i - 1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        birthPlace.setAdapter(adapter);
        birthPlace.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (birthPlace.getSelectedItemPosition() > 0) {
                    edittext.setVisibility(View.VISIBLE);
                    BirthPlaceVal = birtplace.get(birthPlace.getSelectedItemPosition() - 1).objectListDetailId;
                    if (birthPlace.getSelectedItemPosition() > 0) {
                        // The hint is picked by spinner position, not by id, so it follows the row
                        // order returned by BirthLocationModel.getAll(). Positions past 3 keep the
                        // previous hint.
                        if (birthPlace.getSelectedItemPosition()==1){
                            hospitalNameEditText.setHint("نجی ہسپتال کا نام");
                        }else if (birthPlace.getSelectedItemPosition()==2){
                            hospitalNameEditText.setHint("کیا گورنمنٹ ہسپتال میں سہولیات مہیا کی گئی");
                        }else if (birthPlace.getSelectedItemPosition()==3){
                            hospitalNameEditText.setHint("گھر میں پیدائش کی وجہ");
                        }
                    }else{
                        edittext.setVisibility(View.GONE);
                    }

                } else {
                    // The placeholder hides and empties the name field, so a later save stores an
                    // empty BirthLocationName.
                    BirthPlaceVal = 0;
                    edittext.setVisibility(View.GONE);
                    hospitalNameEditText.setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // A null stored birth location keeps the placeholder; otherwise the matching row is
        // selected as in the other spinners.
        if (isEdit) {
            if(member.getBirthLocationId()==null){
                birthPlace.setSelection(0);
            }else {
                for (int i = 0; i < birtplace.size(); i++) {
                    int main_status = birtplace.get(i).objectListDetailId;
                    if (member.getBirthLocationId() != null) {
                        int selected_status = member.getBirthLocationId();
                        if (main_status == selected_status) {
                            birthPlace.setSelection(i + 1);
                            BirthPlaceVal = selected_status;
                        }
                    }
                }
            }
        }

    }

    /**
     * Same request pattern; a successful response replaces languageList.
     */
    void GetLanguage(){
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getLanguageList(new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if(response.body()!=null && response.body().getStatus()){
                    languageList=response.body().getData();
                }else{
                    Toast.makeText(getActivity(),"==> "+(response.body()!=null ? response.body().getMessage() : response.message()),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"سرور پر کچھ غلط ہو گیا۔"+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    List<LanguageModel> languagelst;
    /**
     * Builds the language spinner from LanguageModel rows. LanguageVal is required for every age
     * by the check after the age branches in ValidateForm.
     */
    private void setLanguageSpinner() {
        languagelst = LanguageModel.getAll();
        String[] spinnerArray = new String[languagelst.size() + 1];
        spinnerArray[0] = "( *زبان)  ";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = languagelst.get(i - 1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // Apply the adapter to the spinner
        language.setAdapter(adapter);
        language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (language.getSelectedItemPosition() > 0) {
                    LanguageVal = languagelst.get(language.getSelectedItemPosition() - 1).objectListDetailId;
                    // As with profession, a row named "Other" shows the free-text field, and any
                    // other row hides it and clears its text.
                    if (languagelst.get(language.getSelectedItemPosition() - 1).name.equalsIgnoreCase("Other")){
                        other_language_layout.setVisibility(View.VISIBLE);

                    }else {
                        other_language_layout.setVisibility(View.GONE);
                        other_language.setText("");

                    }

                } else {
                    LanguageVal = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Preselects the stored language id, skipping the match when it is null.
        if (isEdit) {
            for (int i = 0; i < languagelst.size(); i++) {
                int main_status = languagelst.get(i).objectListDetailId;
                if (member.getLanguageId() != null) {
                    int selected_status = member.getLanguageId();
                    if (main_status == selected_status) {
                        language.setSelection(i + 1);
                        LanguageVal = selected_status;
                    }
                }
            }
        }

    }

    /**
     * Adds the placeholder and two answers to schoolStatusList each time it is called, then
     * attaches the list to the School spinner.
     */
    void SetSchooling(){
        schoolStatusList.add("اسکول *");
        schoolStatusList.add("جی ہاں");
        schoolStatusList.add("نہیں");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, schoolStatusList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        School.setAdapter(dataAdapter);
        School.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 1 sets SchoolingVal to true; positions 0 and 2 set it to false.
                if (School.getSelectedItemPosition() == 1) {
                    SchoolingVal = true;
                }else{
                    SchoolingVal = false;
                }

                // Only position 2 hides the school type spinner and its label, so the placeholder
                // still shows them.
                if (School.getSelectedItemPosition() == 2) {
                    Sector.setVisibility(View.GONE);
                    sectooor.setVisibility(View.GONE);

                }else{
                    Sector.setVisibility(View.VISIBLE);
                    sectooor.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    /**
     * Picks a set of checks by year: 18 or more, 3 or less, or 4 to 17. Together these cover every
     * integer. Within a branch the first failing check shows its toast and skips the rest. The
     * language check afterwards applies to every age and can add a second toast. Only if all
     * checks pass is the row saved.
     */
    void ValidateForm(){
        int selectedId = radioGenderGroup.getCheckedRadioButtonId();
        // getView() must be non-null here, so this runs only while the fragment's view exists.
        selectedGender = getView().findViewById(selectedId);

        String NameVal = String.valueOf(Name.getText());
        String FHNameVal = String.valueOf(FHName.getText());
        // The digit counts checked below, 13 for CNIC and 11 for phone, apply to getRawText, the
        // text without the mask. An empty value passes both checks.
        String PhoneVal = String.valueOf(Phone.getRawText());
        String CNICVal = String.valueOf(CNIC.getRawText());
        boolean Validationstatus=true;
        // For adults the checks run in this order: name, father or husband name, gender, marital
        // status, full date, CNIC length, phone length, then education and occupation together,
        // relation, profession and education. For example, a raw CNIC "12345" fails at length 5,
        // while an empty CNIC passes.
        if (year>=18) {
            if (NameVal != null && !NameVal.isEmpty()) {
                if (FHNameVal != null && !FHNameVal.isEmpty()) {
                    if (selectedId == -1) {
                        Toast.makeText(getContext(), "جنس منتخب کریں.", Toast.LENGTH_LONG).show();
                        Validationstatus = false;
                    } else {
                        if (maritalStatusVal.isEmpty()) {
                            Toast.makeText(getContext(), "ازدواجی حیثیت منتخب کریں !", Toast.LENGTH_LONG).show();
                            Validationstatus = false;
                        } else {
                            if (YearValuec == null || MonthValuec == null || DayValuec == null || YearValuec.isEmpty() || MonthValuec.isEmpty() || DayValuec.isEmpty()) {
                                Toast.makeText(getContext(), "تاریخ پیدائش کا انتخاب کریں.", Toast.LENGTH_LONG).show();
                                Validationstatus = false;
                            } else if (!CNICVal.isEmpty() && CNICVal.length() != 13) {
                                Toast.makeText(getContext(), "براہ کرم پورا شناختی کارڈ نمبر درج کریں", Toast.LENGTH_LONG).show();
                                Validationstatus = false;
                            } else if (!PhoneVal.isEmpty() && PhoneVal.length() != 11) {
                                Toast.makeText(getContext(), "براہ کرم پورا موبائل نمبر درج کریں", Toast.LENGTH_LONG).show();
                                Validationstatus = false;
                            }else if (Education.getSelectedItemPosition() <= 0 && Occupation.getSelectedItemPosition() <= 0) {
                                Validationstatus = false;
                                Toast.makeText(getContext(), "اپنی تعلیم اور پیشے کو منتخب کریں !", Toast.LENGTH_LONG).show();
                            } else if (SelectedRelationId == 0) {
                                Validationstatus = false;
                                Toast.makeText(getContext(), "خاندان کے سربراہ کے ساتھ تعلقات کو منتخب کریں !", Toast.LENGTH_LONG).show();
                            }else if (ProfessionVal == 0) {
                                Validationstatus = false;
                                Toast.makeText(getContext(), "اپنی تعلیم اور پیشے کو منتخب کریں !", Toast.LENGTH_LONG).show();
                            }else if (EducationVal == 0) {
                                Validationstatus = false;
                                Toast.makeText(getContext(), "اپنی تعلیم اور پیشے کو منتخب کریں !", Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                } else {
                    Toast.makeText(getContext(), "والد یا شوہر کا نام درج کریں.", Toast.LENGTH_LONG).show();
                    Validationstatus = false;
                }

            } else {
                Toast.makeText(getContext(), "نام درج کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }
        } else if (year<=3) {


            if (NameVal != null && !NameVal.isEmpty()) {
                if (FHNameVal != null && !FHNameVal.isEmpty()) {
                    if (selectedId == -1) {
                        Toast.makeText(getContext(), "جنس منتخب کریں.", Toast.LENGTH_LONG).show();
                        Validationstatus = false;
                    }else
                        if (hospitalName.getSelectedItemPosition() <= 0 && birthPlace.getSelectedItemPosition()<=0) {
                        Toast.makeText(getContext(), " ہسپتال منتخب کریں\n" +
                                "   ",
                                Toast.LENGTH_LONG).show();
                        Validationstatus = false;
                    }else {
                        if (YearValuec == null || MonthValuec == null || DayValuec == null || YearValuec.isEmpty() || MonthValuec.isEmpty() || DayValuec.isEmpty()) {
                            Toast.makeText(getContext(), "تاریخ پیدائش کا انتخاب کریں.", Toast.LENGTH_LONG).show();
                            Validationstatus = false;
                        } else if (SelectedRelationId == 0) {
                            Validationstatus = false;
                            Toast.makeText(getContext(), "خاندان کے سربراہ کے ساتھ تعلقات کو منتخب کریں !", Toast.LENGTH_LONG).show();
                        }
                    }


                } else {
                    Toast.makeText(getContext(), "والد یا شوہر کا نام درج کریں.", Toast.LENGTH_LONG).show();
                    Validationstatus = false;
                }

            } else {
                Toast.makeText(getContext(), "نام درج کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }
        }else if (year >= 4 && year <= 17) {


            if (NameVal != null && !NameVal.isEmpty()) {
                if (FHNameVal != null && !FHNameVal.isEmpty()) {
                    if (selectedId == -1) {
                        Toast.makeText(getContext(), "جنس منتخب کریں.", Toast.LENGTH_LONG).show();
                        Validationstatus = false;
                    }else {
                        if (YearValuec == null || MonthValuec == null || DayValuec == null || YearValuec.isEmpty() || MonthValuec.isEmpty() || DayValuec.isEmpty()) {
                            Toast.makeText(getContext(), "تاریخ پیدائش کا انتخاب کریں.", Toast.LENGTH_LONG).show();
                            Validationstatus = false;
                        } else if (SelectedRelationId == 0) {
                            Validationstatus = false;
                            Toast.makeText(getContext(), "خاندان کے سربراہ کے ساتھ تعلقات کو منتخب کریں !", Toast.LENGTH_LONG).show();
                        }else if (Education.getSelectedItemPosition() <= 0) {
                            Validationstatus = false;
                            Toast.makeText(getContext(), "اپنی تعلیم اور پیشے کو منتخب کریں !", Toast.LENGTH_LONG).show();
                        }else if (EducationVal== 0) {
                            Validationstatus = false;
                            Toast.makeText(getContext(), "اپنی تعلیم اور پیشے کو منتخب کریں !", Toast.LENGTH_LONG).show();
                        }else if (SchoolingVal && SectorVal == 0) {
                            Validationstatus = false;
                            Toast.makeText(getContext(), "اسکول کا انتخاب کریں", Toast.LENGTH_LONG).show();
                        }
                    }


                } else {
                    Toast.makeText(getContext(), "والد یا شوہر کا نام درج کریں.", Toast.LENGTH_LONG).show();
                    Validationstatus = false;
                }

            } else {
                Toast.makeText(getContext(), "نام درج کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }
        }

            // This check runs after any of the age branches, even when one already failed.
            if (LanguageVal == 0) {
                Validationstatus = false;
                Toast.makeText(getContext(), "زبان منتخب کریں", Toast.LENGTH_LONG).show();
            }

        // In edit mode the existing row is loaded by the member's id, so save updates it;
        // otherwise a new row is created. Every field is then overwritten from the form, and
        // IsSync is reset to 0 on both paths.
        if (Validationstatus) {
            LeaderBody FMB;
            // The transaction begins before the row is built. endTransaction in the finally block
            // always runs, and setTransactionSuccessful follows only a save that did not throw. A
            // failed save is therefore rolled back and the exception propagates out of this
            // method.
            ActiveAndroid.beginTransaction();

                if (isEdit) {
                    FMB = LeaderBody.load(LeaderBody.class, member.getId());
                }else {
                    FMB = new LeaderBody();
                }
                FMB.setFullName(NameVal);
                FMB.setGender(GenderVal);
                FMB.setFatherName(FHNameVal);
                FMB.setDOB(DobValuec);
                FMB.setCNIC(CNICVal);
                FMB.setContactNo(PhoneVal);
                FMB.setIsActive(true);
                FMB.IsSync=0;
                FMB.setMaritalStatus(maritalStatusVal);
                FMB.setRelationTypeId(SelectedRelationId);
                FMB.setMrNO(SelectedMrNo);
                FMB.setRemarks(Remarks.getText().toString());
                FMB.setEducationId(EducationVal);
                FMB.setLanguageId(LanguageVal);
                FMB.setOtherLanguageText(other_language.getText().toString().trim());
                FMB.setOtherProfessionText(other_ocupation.getText().toString().trim());
                FMB.setProfessionId(ProfessionVal);
                FMB.setSchoolGoing(SchoolingVal);
                if(FamilyMemberId!=0){
                    FMB.setFamilyMemberId(FamilyMemberId);
                }else {
                    FMB.setFamilyMemberId(0);
                }

                FMB.setFamilyId(SelectedFamilyID);
                FMB.setBirthLocationId(BirthPlaceVal);
                // Whatever is in the hospital name field is saved, even though its meaning follows
                // the hint chosen by the birth place.
                FMB.setBirthLocationName(hospitalNameEditText.getText().toString());
                FMB.setSchoolTypeId(SectorVal);
            try {
                FMB.save();
                    ActiveAndroid.setTransactionSuccessful();
                }
                finally {
                    ActiveAndroid.endTransaction();
                }
            // The age from the last complete date decides where to go. Under 2 years opens the kid
            // profile with the saved row's id; older members return to the family member list.
            if (year<2){
                LoadKidMemberProfile(FamilyMemberId,DobValuec,SelectedMrNo,FMB.getId());
            }else {
                FragmentActivity activity = getActivity();
                // Popping the current screen first means the replace below puts the member list in
                // its place.
                activity.onBackPressed();
                Fragment FMFragment = new FamilyMembersFragment();
                Bundle args = new Bundle();
                args.putInt("FamilyId", SelectedFamilyID);
                args.putString("SelectedMrNo", SelectedMrNo);

                try {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    FMFragment.setArguments(args);

                    transaction.replace(R.id.content_frame, FMFragment, "FMF").commit();
                } catch (IllegalStateException e) {

                }
            }



        }
    }

    FragmentManager fragmentManager;

    /**
     * Passes the day, month and year fields from DobCalculator, not values derived from DOB. The
     * kid profile is added on top of the back stack, so pressing back returns to the screen under
     * it.
     */
    public void LoadKidMemberProfile(int FamilyMemberId,String DOB, String SelectedMrNo,Long id) {
        FragmentActivity activity = getActivity();
        activity.onBackPressed();
        Fragment FMFragment = new KidMedicalProfileFragment();
        Bundle args = new Bundle();
        args.putInt("ageindays", day);
        args.putInt("ageinmonths", month);
        args.putInt("ageinyears", year);

        args.putString("kidDOB", DOB);
        args.putString("mr_no", SelectedMrNo);
        args.putLong("id",id);
        args.putInt("FamilyMemberId", FamilyMemberId);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        FMFragment.setArguments(args);
        try {
            transaction.add(R.id.content_frame, FMFragment, "MMPF").addToBackStack(null).commit();
        } catch (IllegalStateException e) {

        }

    }

    /**
     * Pops the current screen, then adds MemberMedicalProfileFragment with the FamilyMemberId
     * field and the given Id, so pressing back returns to the screen under it.
     */
    void LoadCharts(int Id){
        getActivity().onBackPressed();
        Fragment SRFragment = new MemberMedicalProfileFragment();
        Bundle args = new Bundle();
        args.putInt("FamilyMemberId", FamilyMemberId);
        args.putInt("Id", Id);
        args.putString("SelectedMrNo", SelectedMrNo);
        FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
        SRFragment.setArguments(args);
        try {
            transaction.add(R.id.content_frame,SRFragment,"ANCPNC").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Set by the marital status listener to the currently checked button.
     */
    RadioButton selectedMaritalStatus;
    public void Submit(LeaderBody FMB){
    }



}
