/*
 * Registers a new family head, or edits an existing one, and stores both the person row
 * (LeaderBody) and the family row (FamilyBody) in the local ActiveAndroid database. onCreateView
 * binds the form, prefills it in edit mode from the arguments, builds the education, profession
 * and district spinners, and attaches listeners. A district choice loads its tehsils, and a tehsil
 * choice loads its union councils (UCs). Choosing a UC builds the MR number that both saved rows
 * share. Date parts are committed when their field loses focus, and DobCalculator turns them into
 * the DOB string and age. A door photo is taken with the camera, compressed in the background and
 * kept as Base64 in image_64. Save runs ValidateForm, which writes the leader row, then the family
 * row, then opens FamilyMembersFragment.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.EducationModel;
import com.zalrilia.irmnch.app.models.DB.ProfessionModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.GetEducationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.models.Locations.DistrictsResponse;
import com.zalrilia.irmnch.app.models.Locations.TehsilResponse;
import com.zalrilia.irmnch.app.models.Locations.UCResponse;
import com.zalrilia.irmnch.app.utils.SharedPref;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.IllegalFieldValueException;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Form state lives in fields shared by the view listeners, the spinner callbacks and ValidateForm,
 * so each listener only records its part and validation reads all of them at once.
 */
public class RegisterFamilyFragment extends Fragment {
    private static final int CAMERA_REQUEST_1 = 1;
    /**
     * TYPE_IMAGE picks the "JPEG_" prefix, ".jpg" suffix and Pictures directory in
     * createMediaFile, and the image URI branch in loadPhoto.
     */
    private static final int TYPE_IMAGE = 1;
    private RadioGroup radioGenderGroup,MaritalStatusGroup;
    RadioButton selectedGender,selectedMaritalStatus,selectedEducation,selectedProfession;
    private EditText Name,FHName,Address,other_ocupation_register,remarkss;
    private MaskedEditText CNIC,Phone;
    private LinearLayout KidsCountSection,door_picture_layout,family_record_layout;
    private ImageView ImagePreview;
    private Uri ImageUri_p;
    private Button Save,personImage;
    String SelectedMrNo;
    String memberName,memberAge,membercnic,gender,maternal,memberRelation;
    String day,month,year;
    Spinner districts,tehsils,ucs;
    /**
     * SelectedUcCode and SelectedDistrictCode are 0 while a spinner shows its placeholder row, and
     * ValidateForm treats 0 as "not chosen". maritalStatusId holds the checked radio view id, or
     * -1 when none is checked.
     */
    int maritalStatusId,selectedKidsVal,SelectedUcCode,SelectedDistrictCode,SelectedFamilyID,SelectedTehsilCode,FamilyMemberId;
    /**
     * Copied from the stored family row in edit mode; the spinners restore their selections from
     * singalFamily directly.
     */
    int ucid,district,tehsil;
    TextView GenderTextView,mr_no,registration_tvAge;
    EditText reg_day,reg_month,reg_year;

    Spinner Education,Occupation;
    /**
     * Each holds the objectListDetailId of the chosen spinner item, or 0 while the placeholder row
     * is selected; ValidateForm refuses to save while either is 0.
     */
    int EducationVal,ProfessionVal;
    /**
     * Lower-case word written by the marital status radio listener or by the edit prefill; an
     * empty string means nothing is chosen.
     */
    String maritalStatusVal;
    FragmentManager fragmentManager;
    List<DistrictsResponse.Datum> districtslocal = new ArrayList<>();
    List<TehsilResponse.TehsilDatum> tehsilslocal = new ArrayList<>();
    List<UCResponse.UCDatum> ucslocal = new ArrayList<>();
    TextInputLayout other_ocupation_layout;

    /**
     * Base64 JPEG of the door picture. It is filled by the compression task or by the stored
     * family image, and ValidateForm refuses to save while it is null or empty.
     */
    String image_64 = "";

    /**
     * The *_int values are the parsed date parts. DayValue, MonthValue and YearValue stay null
     * until a valid part is committed on focus loss. DobValue has the form month/day/year, and
     * AgeValue has the form years.months.
     */
    Integer Day_int=null,Month_int=null,Year_int=null,Cyear=null;
    String DayValue=null,MonthValue=null,YearValue=null,DobValue=null,AgeValue=null;
    /**
     * MR number written to both rows and passed on to FamilyMembersFragment. In edit mode it comes
     * from the arguments; otherwise it is built when a UC is selected.
     */
    String mMRNO;
    LeaderBody member;
    int family_id=0;
    Calendar now;
    /**
     * Whole years of age from DobCalculator; ValidateForm compares it with 16 only after all three
     * date parts are set.
     */
    public int year1;
    /**
     * Local row id used to find the leader when no FamilyMemberId was passed.
     */
    Long ID;
    /**
     * Edit mode flag, read from the "flag" argument; it switches prefilling, spinner restoring, MR
     * number regeneration and update-versus-insert on save.
     */
    boolean isEidt = false;
    private ProgressDialog dialog;
    /**
     * Lets the first UC selection in edit mode, which is the restored one, keep the stored MR
     * number; any later UC selection builds a new number.
     */
    boolean firstLoaded= false;
    List<GetEducationTypesResponse.Datum> eduList = new ArrayList<>();
    List<GetEducationTypesResponse.Datum> professionType = new ArrayList<>();
    List<GetEducationTypesResponse.Datum> districtlist = new ArrayList<>();
    Boolean doorPictureTaken = false;
    /**
     * Family row found by SelectedMrNo in edit mode; it stays null in new mode or when no row has
     * that MR number.
     */
    FamilyBody singalFamily= null;
    /**
     * SelectTcode is the tehsil code as text. It is empty after the tehsil placeholder is chosen
     * and is null until the tehsil spinner reports a selection.
     */
    public String SelectDcode,SelectTcode;

    public RegisterFamilyFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Reset on each view creation so a recreated view does not carry selections from an
        // earlier one.
        selectedKidsVal = 0;
        SelectedUcCode = 0;
        maritalStatusVal = "";
        SelectedMrNo = "";
        FamilyMemberId = 0;
        family_id = 0;
        EducationVal = 0;
        ProfessionVal = 0;

        final View v = inflater.inflate(R.layout.activity_family_registration, container, false);
        fragmentManager = getFragmentManager();
        ((MainActivity) getActivity()).setActionBarTitle("خاندان رجسٹر کریں");
        other_ocupation_register = v.findViewById(R.id.other_ocupation_register);
        other_ocupation_layout = v.findViewById(R.id.other_ocupation_layout_register);
        ImagePreview = v.findViewById(R.id.ivSelfie);
        personImage = v.findViewById(R.id.flSelfie);
        Education = v.findViewById(R.id.etEducation);
        Occupation = v.findViewById(R.id.etProfession);
        radioGenderGroup=v.findViewById(R.id.gender);
        MaritalStatusGroup=v.findViewById(R.id.etMaritalStatus);
        remarkss = v.findViewById(R.id.remarks) ;
        Save = v.findViewById(R.id.btnSave);
        Name = v.findViewById(R.id.etName);
        FHName = v.findViewById(R.id.etFHName);
        CNIC = v.findViewById(R.id.etCNIC);
        Phone = v.findViewById(R.id.etPhone);
        GenderTextView = v.findViewById(R.id.genderTextView);
        mr_no = v.findViewById(R.id.mr_no);
        KidsCountSection = v.findViewById(R.id.KidsCountSection);
        door_picture_layout = v.findViewById(R.id.door_picture_layout);
        family_record_layout = v.findViewById(R.id.family_record_layout);
        Address = v.findViewById(R.id.etCompleteAddress);
        reg_day = v.findViewById(R.id.reg_day);
        reg_month = v.findViewById(R.id.reg_month);
        reg_year = v.findViewById(R.id.reg_year);
        registration_tvAge = v.findViewById(R.id.registration_tvAge);
        districts = v.findViewById(R.id.etDistrict);
        tehsils = v.findViewById(R.id.ettehsil);
        ucs = v.findViewById(R.id.etUc);

        // An exception anywhere in this setup skips the remaining steps, and the view is still
        // returned.
        try {
            if(getArguments() != null) {
                isEidt =  getArguments().getBoolean("flag");
                // Bundle getters return defaults for missing keys: 0 for the ints and the long,
                // and null for the string. An absent FamilyMemberId therefore sends the lookup
                // below to the ID path.
                try {
                    SelectedFamilyID = getArguments().getInt("FamilyId");
                    SelectedMrNo = getArguments().getString("SelectedMrNo");
                    FamilyMemberId = getArguments().getInt("FamilyMemberId");
                    ID = getArguments().getLong("ID");
                } catch (Exception e) {

                }
            }

            if (isEidt) {
                if (SelectedMrNo != null) {
                    mMRNO = SelectedMrNo;

                    List<LeaderBody> mleader;
                    // A known FamilyMemberId is searched first; a value of 0 falls back to the
                    // local row ID from the arguments.
                    if (FamilyMemberId != 0)
                        mleader = LeaderBody.searchMemberId(FamilyMemberId);
                    else
                        mleader = LeaderBody.searchByID(ID);
                    // When several rows match, the last one is kept as member.
                    for (int i=0;i<mleader.size();i++) {
                        member = mleader.get(i);
                    }
                }

                memberName=member.getFullName();
                memberAge=member.getAge();
                membercnic=member.getCNIC();
                gender= member.getGender();
                maternal=member.getMaritalStatus();
                memberRelation=member.getRelationType();

                if (SelectedMrNo != null) {
                    singalFamily = FamilyBody.searchByMRNO(SelectedMrNo);
                }


                Name.setText(memberName);
                FHName.setText(member.getFatherName());
                CNIC.setText(membercnic);
                registration_tvAge.setText(memberAge);
                Phone.setText(member.getContactNo());
                if (singalFamily != null) {
                    if (singalFamily.getAddress() != null) Address.setText(singalFamily.getAddress());
                    if (singalFamily.getRemarks() != null) remarkss.setText(singalFamily.getRemarks());
                    // The stored image is both shown and copied into image_64, so an edit passes
                    // the door picture check without a new photo.
                    if (singalFamily.getImage() != null) {
                        Bitmap bm = StringToBitMap(singalFamily.getImage());
                        image_64 = singalFamily.getImage();
                        ImagePreview.setImageBitmap(bm);
                    }
                    if (singalFamily.getUCId() != null) ucid = singalFamily.getUCId();
                    if (singalFamily.getDistrictID() != null) district = singalFamily.getDistrictID();
                    if (singalFamily.getTehsilID() != null) tehsil = singalFamily.getTehsilID();
                }


                // GenderVal is set directly because the radio listeners are attached only later,
                // at addListenerOnGenderRadioButton, so these setChecked calls do not run them.
                GenderVal=member.getGender();
                DobValue = member.getDOB();
                family_id = member.getFamilyId();
                RadioButton m= v.findViewById(R.id.rbMale);
                RadioButton f= v.findViewById(R.id.rbFemale);
                RadioButton tr= v.findViewById(R.id.rbTransgender);

                // Stored gender is matched without regard to case. A value matching none of the
                // three shows a toast and leaves no button checked, so ValidateForm then stops at
                // the gender check.
                if(gender.equalsIgnoreCase("male"))
                {
                    m.setChecked(true);

                }
                else if(gender.equalsIgnoreCase("female"))
                {
                    f.setChecked(true);

                }
                else if(gender.equalsIgnoreCase("transgender"))
                {
                    tr.setChecked(true);

                }
                else
                {
                    Toast.makeText(getContext(), "nothing ", Toast.LENGTH_SHORT).show();

                }



                RadioButton ssingle= v.findViewById(R.id.rbSingle);
                RadioButton ssdivorced=v.findViewById(R.id.rbDivorced);
                RadioButton ssmarried=v.findViewById(R.id.rbMarried);
                RadioButton sswidow=v.findViewById(R.id.rbWidowed);
                // maritalStatusVal is set from the stored value for the same reason as GenderVal:
                // no listener runs for the setChecked calls below.
                maritalStatusVal=maternal;
                if(maritalStatusVal.equalsIgnoreCase("single"))
                {
                    ssingle.setChecked(true);

                }
                else if(maritalStatusVal.equalsIgnoreCase("divorced"))
                {
                    ssdivorced.setChecked(true);

                }
                else if(maritalStatusVal.equalsIgnoreCase("married"))
                {
                    ssmarried.setChecked(true);

                }
                else if(maritalStatusVal.equalsIgnoreCase("widowed"))
                {
                    sswidow.setChecked(true);

                }
                else
                {
                    Toast.makeText(getContext(), "Nothing", Toast.LENGTH_SHORT).show();

                }

                // DOB is stored as month/day/year, the same order DobCalculator writes. For
                // example, "4/15/1990" fills month 4, day 15 and year 1990.
                String[] items1 = member.getDOB().split("/");
                reg_day.setText(items1[1]);
                reg_month.setText(items1[0]);
                reg_year.setText(items1[2]);

                DayValue = items1[1];
                YearValue = items1[2];
                MonthValue = items1[0];
                // Runs with the stored parts so DobValue, the age text and year1 are ready without
                // the user touching the date fields.
                DobCalculator();

                // Other occupation text, when present
                if (member.getOtherProfessionText() != null && !member.getOtherProfessionText().isEmpty()) {
                    other_ocupation_register.setText(member.getOtherProfessionText());
                    other_ocupation_layout.setVisibility(View.VISIBLE);
                }

                SetDistricts();
                setProfessionType();
                SetEducationSpinner();

            }

            // Spinner setup runs in both modes. In edit mode each setup also selects the stored
            // item, and a district selection leads the listeners on to the tehsil and UC spinners.
            SetDistricts();
            setProfessionType();
            SetEducationSpinner();

            now = Calendar.getInstance();
            Save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the focus runs a date field's focus listener, so a part typed
                    // just before Save is taken.
                    View focused = v.findFocus();
                    if (focused != null) focused.clearFocus();
                    ValidateForm();
                }
            });

            // Tapping the preview opens the last captured file full size through loadPhoto.
            ImagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPhoto(TYPE_IMAGE);
                }
            });

            // The capture button offers the camera through selectImage, which starts the capture
            // with request code 0.
            personImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectImage(getContext());
                }
            });

            // Attached only after the edit prefill, so the prefill's setChecked calls above do not
            // reach these listeners.
            addListenerOnGenderRadioButton(v);


            // A value is taken when focus leaves the field; Save clears the focus first, so a
            // value typed just before it is seen by DobCalculator and validation.
            reg_day.setOnFocusChangeListener((v1, hasFocus) -> {
                // Works only when focus leaves an enabled field; an empty field clears the part so
                // DobCalculator waits for it again.
                if (!hasFocus && reg_day.isEnabled()) {
                    if (reg_day.length() != 0) {
                        DayValue = reg_day.getText().toString();
                        Day_int = Integer.parseInt(DayValue);
                        // The day is checked against 1..31 here; DobCalculator rejects a day the
                        // month does not have.
                        if (Day_int >= 1 && Day_int <= 31) {
                            reg_day.setError(null);
                            // Writing the parsed number back removes leading zeros: "07" becomes
                            // "7", and DayValue matches what is shown.
                            DayValue = Day_int.toString();
                            reg_day.setText(DayValue);

                        } else {
                            reg_day.setText(null);
                            reg_day.setError("Enter Valid Day");
                            DayValue = null;
                        }
                    } else {
                        DayValue = null;

                    }
                    DobCalculator();

                }
            });
            reg_month.setOnFocusChangeListener((v12, hasFocus) -> {
                if (!hasFocus && reg_month.isEnabled()) {
                    if (reg_month.length() != 0) {
                        MonthValue = reg_month.getText().toString();
                        Month_int = Integer.parseInt(MonthValue);
                        if (Month_int >= 1 && Month_int <= 12) {
                            reg_month.setError(null);
                            // The same normalisation as the day: "03" is stored and shown as "3".
                            MonthValue = Month_int.toString();
                            reg_month.setText(MonthValue);
                        } else {
                            reg_month.setText(null);
                            reg_month.setError("Enter Valid Month");
                            MonthValue = null;
                        }
                    } else {
                        MonthValue = null;
                    }

                    DobCalculator();
                }
            });
            reg_year.setOnFocusChangeListener((v13, hasFocus) -> {
                if (!hasFocus && reg_year.isEnabled()) {
                    if (reg_year.length() != 0) {

                        YearValue = reg_year.getText().toString();
                        // Parsed through a double and truncated, so "1990" gives 1990. Years below
                        // 1900 are cleared. A later year that lies in the future gives a negative
                        // age in DobCalculator, which fails the under-16 check.
                        Year_int = (int) Double.parseDouble(YearValue);
                        if (Year_int < 1900) {
                            reg_year.setText(null);
                            reg_year.setError("Enter Valid Year");
                            YearValue = null;
                        } else {
                            reg_year.setError(null);
                            YearValue = Year_int.toString();
                            reg_year.setText(YearValue);
                        }

                    } else {
                        YearValue = null;
                    }
                    DobCalculator();

                }
            });
        } catch (Exception e) {

        }


        return v;
    }

    /**
     * Decodes Base64 to bytes and then to a Bitmap. Any exception gives null, and BitmapFactory
     * also returns null for bytes that are not an image, so the preview is then left empty.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0,
                    encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }


    /**
     * Wires both radio groups. The marital group records the status word and resets
     * selectedKidsVal to 0 for every status; only "single" also hides the kids section.
     */
    public void addListenerOnGenderRadioButton(View v) {

        RadioGroup rg = v.findViewById(R.id.etMaritalStatus);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch(checkedId){
                case R.id.rbSingle:
                    KidsCountSection.setVisibility(View.GONE);
                    selectedKidsVal = 0;
                    maritalStatusVal = "single";
                    break;
                case R.id.rbWidowed:
                    maritalStatusVal = "widowed";
                    selectedKidsVal = 0;
                    break;
                case R.id.rbDivorced:
                    maritalStatusVal = "divorced";
                    selectedKidsVal = 0;
                    break;
                case R.id.rbMarried:
                    maritalStatusVal = "married";
                    selectedKidsVal = 0;
                    break;
            }
            // The checked id is read back from the group, so a cleared group stores -1 and leaves
            // selectedMaritalStatus at its previous view.
            int selectedId = rg.getCheckedRadioButtonId();
            maritalStatusId = selectedId;
            if (selectedId != -1) {
                selectedMaritalStatus = v.findViewById(selectedId);
            }
        });





        // Gender words stored here are the same lower-case words the edit prefill matches against.
        RadioGroup rg2 = v.findViewById(R.id.gender);
        rg2.setOnCheckedChangeListener((group, checkedId) -> {
            switch(checkedId){
                case R.id.rbMale:
                    GenderVal = "male";
                    break;
                case R.id.rbFemale:
                    GenderVal = "female";
                    break;
                case R.id.rbTransgender:
                    GenderVal = "transgender";
                    break;
            }

        });
    }




    /**
     * "male", "female" or "transgender", set by the gender listener or the edit prefill, and saved
     * unchanged as the leader's gender.
     */
    String GenderVal;

    /**
     * Checks run in a fixed order and only the first failure shows its toast. The door picture
     * check runs separately, so a missing name and a missing picture give two toasts. After all
     * checks pass, the leader row is saved, then the family row, and then the screen moves to
     * FamilyMembersFragment.
     */
    void ValidateForm(){
        // The checked id is read here, before focus handling, and the -1 case is rejected below as
        // "no gender chosen".
        int selectedId = radioGenderGroup.getCheckedRadioButtonId();
        selectedGender=getView().findViewById(selectedId);

        String NameVal = String.valueOf(Name.getText());
        String FHNameVal = String.valueOf(FHName.getText());
        // getRawText drops the mask characters, so the length checks below count digits only: 13
        // for the CNIC and 11 for the phone.
        String CNICVal = String.valueOf(CNIC.getRawText().trim());
        String PhoneVal = String.valueOf(Phone.getRawText().trim());
        String rema = String.valueOf(remarkss.getText());

        boolean Validationstatus = true;
        if (NameVal != null && !NameVal.isEmpty()) {

            if (FHNameVal == null || FHNameVal.isEmpty()) {
                Toast.makeText(getContext(), "والد یا شوہر کا نام درج کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }
            else if(Address == null || Address.getText().toString().isEmpty()){
                Validationstatus = false;
                Toast.makeText(getContext(),"پتہ درج کریں !",Toast.LENGTH_LONG).show();
            }
            else if (selectedId == -1) {
                Toast.makeText(getContext(), "جنس منتخب کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }  else if (maritalStatusVal.isEmpty()) {
                Toast.makeText(getContext(), "ازدواجی حیثیت منتخب کریں !", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }  else if (YearValue == null || MonthValue == null || DayValue == null) {
                Toast.makeText(getContext(), "تاریخ پیدائش کا انتخاب کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }  else if (year1 < 16) {
                Toast.makeText(getContext(), "سربراہ کی عمر 16 سال سے کم ہے.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }
            else if (CNICVal == null || CNICVal.equals("")) {
                Toast.makeText(getContext(), "قومی شناختی کارڈ نمبر درج کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }  else if(CNICVal.length() != 13){
                Toast.makeText(getContext(), "براہ کرم مکمل شناختی کارڈ کا انتخاب کریں", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }

            else if (PhoneVal == null || PhoneVal.isEmpty()) {
                Toast.makeText(getContext(), "فون نمبر درج کریں.", Toast.LENGTH_LONG).show();
                Validationstatus = false;
            } else if (PhoneVal.length() != 11) {
                Toast.makeText(getContext(), "پورا فون نمبر درج کریں\n." + PhoneVal.length(), Toast.LENGTH_LONG).show();
                Validationstatus = false;
            }
            else if(SelectedUcCode == 0)
            {
                Validationstatus = false;
                Toast.makeText(getContext(),"اپنا یو سی منتخب کریں !",Toast.LENGTH_LONG).show();
            }

            else if(EducationVal == 0)
            {
                Validationstatus = false;
                Toast.makeText(getContext(),"برائے کرم تعلیم منتخب کریں",Toast.LENGTH_LONG).show();
            }
            else if(ProfessionVal == 0)
            {
                Validationstatus = false;
                Toast.makeText(getContext(),"برائے کرم پیشہ منتخب کریں",Toast.LENGTH_LONG).show();
            }

            else if(SelectTcode.isEmpty())
            {
                Validationstatus = false;
                Toast.makeText(getContext(),"اپنا یو سی منتخب کریں !",Toast.LENGTH_LONG).show();
            }

            else if(SelectedDistrictCode == 0)
            {
                Validationstatus = false;
                Toast.makeText(getContext(),"اپنا یو سی منتخب کریں !",Toast.LENGTH_LONG).show();
            }


        } else {
            Toast.makeText(getContext(), "نام درج کریں.", Toast.LENGTH_LONG).show();
            Validationstatus = false;
        }
        // Runs whatever the earlier checks found, so the picture message can follow another one.
        if(image_64 == null || image_64.isEmpty()){
            Validationstatus = false;
            Toast.makeText(getContext(),"دروازے کی تصویر حاصل کریں !",Toast.LENGTH_LONG).show();
        }

        if (Validationstatus) {

            // In edit mode the existing row is loaded by id so save updates it; otherwise a new
            // row is inserted with family id 0.
            ActiveAndroid.beginTransaction();
            LeaderBody FL;
            if (isEidt) {
                FL = LeaderBody.load(LeaderBody.class, member.getId());
                family_id = member.getFamilyId();
            } else {
                FL = new LeaderBody();
                family_id = 0;
            }

            // IsSync is reset to 0 on every save, new or edited.
            FL.IsSync=0;
            FL.setFullName(NameVal);
            FL.setGender(GenderVal);
            FL.setFatherName(FHNameVal);
            // DobValue is in month/day/year form, from DobCalculator or from the stored value when
            // no date part changed.
            FL.setDOB(DobValue);
            FL.setAge(registration_tvAge.getText().toString());
            FL.setCNIC(CNICVal);
            FL.setContactNo(PhoneVal);
            FL.setMaritalStatus(maritalStatusVal);
            // These fixed values are written on every save, replacing what an edited row held.
            FL.setRelationTypeId(0);
            FL.setEducationId(EducationVal);
            FL.setProfessionId(ProfessionVal);
            FL.setOtherProfessionText(other_ocupation_register.getText().toString().trim());
            //others
            FL.setOtherLanguageText("");
            FL.setSchoolGoing(false);
            FL.setSchoolTypeId(0);
            FL.setBirthLocationName("");
            FL.setBirthLocationId(0);
            FL.setLanguageId(0);



            // 0 is stored when no FamilyMemberId came with the arguments.
            if(FamilyMemberId != 0) FL.setFamilyMemberId(FamilyMemberId);
            else FL.setFamilyMemberId(0);

            FL.setFamilyId(family_id);

            FL.setIsActive(true);
            FL.setReasonForMigration("string");
            FL.setRemarks(rema);
            FL.setMrNO(mMRNO);

            // endTransaction runs even if save throws; setTransactionSuccessful is then skipped
            // and the exception leaves the click handler.
            try {
                FL.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            // The arguments take family_id as it stands now, from the leader, before the family
            // block below may change it.
            Fragment FMFragment = new FamilyMembersFragment();
            Bundle args = new Bundle();
            args.putString("SelectedMrNo",mMRNO);
            args.putInt("FamilyId",family_id);
            Toast.makeText(getContext(), "فیملی کا ڈیٹا کامیابی کے ساتھ محفوظ ہوگیا !", Toast.LENGTH_LONG).show();

            ActiveAndroid.beginTransaction();
            FamilyBody FB;
            // An edit whose MR number has no family row saves the family as a new one.
            if(isEidt && singalFamily != null) {
                // Loads the stored family row by id, so the save below updates it instead of
                // inserting a second one.
                FB = FamilyBody.load(FamilyBody.class, singalFamily.getId());
                if(singalFamily.getFamilyId() != null)
                    family_id = Integer.parseInt(singalFamily.getFamilyId());
            } else {
                FB = new FamilyBody();
                family_id = 0;
            }

            // Family id is stored as text: a new family gets "0".
            FB.setFamilyId(family_id+"");
            FB.MrNo = mMRNO;
            FB.IsSync = 0;

            // The family row records the user id kept in SharedPref.
            FB.setLHWId(new SharedPref(getContext()).GetUserId());
            FB.leader = 0;

            FB.setAddress(Address.getText().toString());
            FB.setUCId(SelectedUcCode);
            FB.setDistrictID(SelectedDistrictCode);
            // The tehsil id is written only when a tehsil code is set; Integer.valueOf turns "23"
            // into 23.
            if(!SelectTcode.isEmpty())
            FB.setTehsilID(Integer.valueOf(SelectTcode));

            // Fixed values written on every save for these two fields.
            FB.setDrinkingWaterSource("0");
            FB.setWashroomSystem("0");
            FB.setRemarks(rema);
            FB.setImage(image_64);

            try {
                FB.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            // This screen is popped first, then FamilyMembersFragment is added on top with back
            // stack entry "a". A commit refused after state saving throws IllegalStateException,
            // which is ignored, and then no members screen opens.
            getActivity().onBackPressed();
            FragmentTransaction transaction = MainActivity.mainActivity.getSupportFragmentManager().beginTransaction();
            FMFragment.setArguments(args);
            try {
                transaction.add(R.id.content_frame, FMFragment, "FamilyMemberFragment").addToBackStack("a").commit();
            }catch (IllegalStateException e){}

        }
    }
    /**
     * Shows an untitled dialog with a transparent background holding ImageUri_p. Before any
     * capture in this session ImageUri_p is null, so the dialog shows an empty image even when the
     * preview holds a stored picture.
     */
    private void loadPhoto(int number) {
        Dialog builder = new Dialog(getContext());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });


        ImageView imageView = new ImageView(getContext());
        if (number == TYPE_IMAGE)
            imageView.setImageURI(ImageUri_p);


        builder.addContentView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        builder.show();
    }

    /**
     * Row 0 is a placeholder, so spinner position p maps to DM.get(p - 1); position 3, for
     * example, reads DM.get(2). The tehsil and UC spinners stay hidden until a district is chosen.
     */
    void SetDistricts(){
        List<DistrictsModel> DM = DistrictsModel.getAll();

        tehsils.setVisibility(View.GONE);
        ucs.setVisibility(View.GONE);
        String[] spinnerArray = new String[DM.size() + 1];
        spinnerArray[0] = "District * (ضلع)";

        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = DM.get(i-1).title;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(
                android.R.layout.simple_dropdown_item_1line);
        districts.setAdapter(adapter);

        districts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(districts.getSelectedItemPosition() > 0){
                    tehsils.setVisibility(View.VISIBLE);
                    String selectedDistrict = districts.getSelectedItem().toString();
                    // The district's detail text is both parsed as the saved district code and
                    // passed on as the key for its tehsils.
                    SelectedDistrictCode = Integer.parseInt(DM.get(districts.getSelectedItemPosition() - 1).detail);
                    SetTehsils(DM.get(districts.getSelectedItemPosition() - 1).detail);
                } else {
                    SelectedDistrictCode = 0;
                    tehsils.setVisibility(View.GONE);
                    ucs.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Edit mode selects position i + 1 to skip the placeholder. The spinner then reports that
        // item to the listener above, which loads the tehsils.
        if(isEidt){
            for (int i = 0; i<DM.size(); i++) {
                int main_status = Integer.parseInt(DM.get(i).detail);
                if (singalFamily != null && singalFamily.getDistrictID() != null) {
                    int selected_status = singalFamily.getDistrictID();

                    if (main_status == selected_status) {
                        districts.setSelection(i + 1);
                        SelectedDistrictCode = selected_status;
                    }
                }
            }
        }

    }

    /**
     * Same placeholder-plus-list pattern as the districts; the value kept is objectListDetailId,
     * and the Urdu name is shown.
     */
    private void SetEducationSpinner(){
        final List<EducationModel> education = EducationModel.getAll();
        String[] spinnerArray = new String[education.size() + 1];

        spinnerArray[0] = "(تعلیم) * ";

        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = education.get(i-1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(
                android.R.layout.simple_dropdown_item_1line);
        Education.setAdapter(adapter);

        Education.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(Education.getSelectedItemPosition() > 0) {
                    EducationVal = (education.get(Education.getSelectedItemPosition()-1).objectListDetailId);
                }
                else {
                    EducationVal = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Restores the member's stored education by matching objectListDetailId; the +1 skips the
        // placeholder row.
        if (isEidt) {
            for (int i = 0; i<education.size(); i++) {
                int main_status = education.get(i).objectListDetailId;
                int selected_status = member.getEducationId();
                if (main_status == selected_status) {
                    Education.setSelection(i + 1);
                    EducationVal = selected_status;
                }
            }
        }
    }

    /**
     * Mirrors SetEducationSpinner for professions, filling ProfessionVal.
     */
    private void setProfessionType(){
        final List<ProfessionModel> profession = ProfessionModel.getAll();
        String[] spinnerArray = new String[profession.size() + 1];
        spinnerArray[0] = ("( *پیشہ)  ");

        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = profession.get(i-1).nameUrdu;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(
                android.R.layout.simple_dropdown_item_1line);
        Occupation.setAdapter(adapter);

        Occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(Occupation.getSelectedItemPosition()  > 0) {
                    ProfessionVal  = (profession.get(Occupation.getSelectedItemPosition() - 1).objectListDetailId);


                } else {
                    ProfessionVal = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        if (isEidt) {
            for (int i = 0; i<profession.size(); i++) {
                int main_status = profession.get(i).objectListDetailId;
                // A member with no stored profession keeps the placeholder, so ProfessionVal stays
                // 0 and validation asks for one.
                if(member.getProfessionId() != null){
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
     * Rebuilds the tehsil spinner for one district code and hides the UCs until a tehsil is
     * chosen. Choosing a tehsil sets SelectTcode and loads its UCs; choosing the placeholder
     * clears SelectTcode to "".
     */
    void SetTehsils(String Dcode){
        ucs.setVisibility(View.GONE);
        final List<TehsilModel> tehsil = TehsilModel.getTahsilById(Dcode);
        String[] tspinnerArray = new String[tehsil.size() + 1];
        tspinnerArray[0] = "Tehsil *(تحصیل)";
        for (int i = 1; i < tspinnerArray.length; i++) {
            tspinnerArray[i] = tehsil.get(i-1).title;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, tspinnerArray);
        adapter.setDropDownViewResource(
                android.R.layout.simple_dropdown_item_1line);
        tehsils.setAdapter(adapter);
        tehsils.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(tehsils.getSelectedItemPosition() > 0) {
                    String TCode = (tehsil.get(tehsils.getSelectedItemPosition() - 1).detail);
                    SelectTcode = TCode;
                    ucs.setVisibility(View.VISIBLE);
                    SetUcs(TCode);
                } else {
                    SelectedTehsilCode = 0;
                    SelectTcode = "";
                    ucs.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Edit mode restores the stored tehsil, which in turn loads and restores the UC list
        // through the listener.
        if (isEidt) {
            for (int i = 0; i<tehsil.size(); i++) {
                int main_status = Integer.parseInt(tehsil.get(i).detail);
                if (singalFamily != null && singalFamily.getTehsilID() != null) {
                    int selected_status = singalFamily.getTehsilID();
                    if (main_status == selected_status) {
                        tehsils.setSelection(i + 1);
                        SelectTcode = String.valueOf(selected_status);
                    }
                }
            }}
    }

    /**
     * UC rows are keyed by their id, not by a detail code. The id becomes SelectedUcCode and part
     * of the MR number.
     */
    void SetUcs(String tcode){
        final List<UCModel> uc = UCModel.searchById(tcode);
        String[] spinnerArray = new String[uc.size() + 1];
        spinnerArray[0] = "(یو سی) * UC";
        for (int i = 1; i < spinnerArray.length; i++) {
            spinnerArray[i] = uc.get(i-1).title;
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, spinnerArray);

        adapter.setDropDownViewResource(
                android.R.layout.simple_dropdown_item_1line);
        ucs.setAdapter(adapter);

        ucs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if(ucs.getSelectedItemPosition() > 0) {
                    String selectedUC = ucs.getSelectedItem().toString();
                    SelectedUcCode = uc.get(ucs.getSelectedItemPosition() - 1).id;
                    String guid = new SharedPref(getActivity()).GetGUIDNew();

                    // Edit mode keeps the stored MR number for the first, restored, selection;
                    // only a later UC change builds a new number.
                    if(isEidt){
                        if(firstLoaded){
                            // The MR number is the GUID text followed by the UC id and by the
                            // family row count plus one. With UC 12 and 40 stored families, "12"
                            // and then "41" are appended.
                            mMRNO = guid + SelectedUcCode + (FamilyBody.getAll().size() + 1 );
                        }
                    } else {
                        mMRNO = guid + SelectedUcCode + (FamilyBody.getAll().size() + 1 );
                    }
                    firstLoaded = true;
                    mr_no.setText(mMRNO);
                } else {
                    SelectedUcCode = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Restores the stored UC with a +1 offset for the placeholder; the resulting selection
        // event keeps the MR number because firstLoaded is still false.
        if (isEidt) {
            for (int i = 0; i<uc.size(); i++) {
                int main_status = uc.get(i).id;
                if (singalFamily != null && singalFamily.getUCId() != null) {
                    int selected_status = singalFamily.getUCId();
                    if (main_status == selected_status) {
                        ucs.setSelection(i + 1);
                        SelectedUcCode = selected_status;
                    }
                }
            }}
    }

    /**
     * Does nothing until day, month and year are all set. Then it fills DobValue, the age text,
     * AgeValue and year1, unless the day is one the month does not have: that day is rejected.
     */
    void DobCalculator(){
        if(DayValue != null && MonthValue != null && YearValue != null) {
            // Built before the date is checked; if the day is rejected below, DayValue is cleared,
            // which blocks validation even though DobValue is set.
            DobValue = MonthValue + "/" + DayValue + "/" + YearValue;
            LocalDate birthdate;
            try {
                birthdate = new LocalDate(Integer.parseInt(YearValue), Integer.parseInt(MonthValue), Integer.parseInt(DayValue));
            } catch (IllegalFieldValueException e) {
                // A day the month does not have (31/4, 30/2) is rejected like an out-of-range day.
                reg_day.setText(null);
                reg_day.setError("Enter Valid Day");
                DayValue = null;
                return;
            }
            LocalDate now = new LocalDate();
            // The year, month and day split drives the text. For example, 34 years, 2 months and 0
            // days gives "Age: 34 Years 2 Months ", since zero parts are left out.
            Period period = new Period(birthdate, now, PeriodType.yearMonthDay());
            String myage = "Age: ";

            if (period.getYears() != 0) {
                myage = myage + period.getYears() + " Years ";
            }
            if (period.getMonths() != 0) {
                myage = myage + period.getMonths() + " Months ";
            }
            if (period.getDays() != 0) {
                myage = myage + period.getDays() + " Days";
            }
            registration_tvAge.setText(myage);
            // AgeValue joins whole years and months with a dot: 34 years and 10 months gives
            // "34.10", which is not a decimal fraction.
            AgeValue = period.getYears() + "." + period.getMonths();
            year1 = period.getYears();
        }
    }




    /**
     * Decodes the file, writes it as JPEG at quality 40, and Base64-encodes the bytes with line
     * breaks. If the file cannot be decoded, the exception is caught and null is returned, which
     * leaves image_64 null and fails the picture check.
     */
    public static String getFileToByte(String filePath){
        Bitmap bmp = null;
        ByteArrayOutputStream bos = null;
        byte[] bt = null;
        String encodeString = null;
        try {
            bmp = BitmapFactory.decodeFile(filePath);
            bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            bt = bos.toByteArray();
            encodeString = Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeString;
    }



    /**
     * The capture intent goes out only when a camera app resolves it and the target file was
     * created. EXTRA_OUTPUT makes the camera write the full image to that file, and the request
     * code i (0 from selectImage) selects the camera branch in onActivityResult.
     */
    public void dispatchTakePictureIntent(Integer i) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createMediaFile(TYPE_IMAGE);

            } catch (IOException ex) {
                Log.d("abc", "Error occurred while creating the file");
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The FileProvider authority given here must match the provider declared for the
                // app, or getUriForFile throws.
                capturedUri = FileProvider.getUriForFile(getActivity(),
                        "com.zalrilia.irmnch.app.fileprovider",
                        photoFile);
                Log.d("abc", "Log1: " + capturedUri);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedUri);
                startActivityForResult(takePictureIntent, i);
            }
        } else {
            Log.d("lol", "Log1: ");
        }
    }
    /**
     * The name holds a second-level timestamp, and createTempFile adds random characters, so two
     * captures in the same second still get different files. The path is kept in mCurrentPhotoPath
     * for onActivityResult.
     */
    private File createMediaFile(int type) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = (type == TYPE_IMAGE) ? "JPEG_" + timeStamp + "" : "VID" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                (type == TYPE_IMAGE) ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                (type == TYPE_IMAGE) ? ".jpg" : ".mp4",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        Log.d("abc", "mCurrentPhotoPath: " + mCurrentPhotoPath);
        return image;
    }
    private Uri capturedUri;
    /**
     * Two fixed options; "Take Photo" starts the capture with request code 0, and "Cancel" only
     * closes the dialog.
     */
    private void selectImage(Context context) {
        final CharSequence[] options = { "Take Photo", "Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Capture Door Marking picture");

        builder.setItems(options, (dialog, item) -> {

            if (options[item].equals("Take Photo"))
            {
                dispatchTakePictureIntent(0);
            }
            else if (options[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private String mCurrentPhotoPath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture leaves image_64 as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Request 0 compresses the file the camera wrote to mCurrentPhotoPath. Request 1 reads
            // a picked image's path from the MediaStore DATA column. Both write the compressed
            // copy into Pictures/emr/images.
            switch (requestCode) {
                case 0:
                    doorPictureTaken = true;
                    new ImageCompressionAsyncTask(MainActivity.mainActivity).execute(mCurrentPhotoPath, Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES) + "/emr/images");

                    break;
                case 1:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    if (selectedImage != null) {
                        Cursor cursor = getContext().getContentResolver().query(selectedImage,
                                filePathColumn, null, null, null);
                        if (cursor != null) {
                            // Only the first row is read; its DATA column gives the file path
                            // passed to the compression task.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = cursor.getString(columnIndex);
                            new ImageCompressionAsyncTask(getContext()).execute(picturePath, Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES) + "/emr/images");
                            cursor.close();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * doInBackground compresses params[0] into the directory params[1] off the UI thread and
     * returns the new file path. onPostExecute then sets ImageUri_p, image_64 and the preview on
     * the UI thread, so a Save tapped before it finishes sees the previous image_64.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {

        Context mContext;

        public ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String filePath = SiliCompressor.with(mContext).compress(params[0], new
                    File(params[1]));
            return filePath;
        }

        @Override
        protected void onPostExecute(String s) {
            File imageFile = new File(s);
            ImageUri_p = Uri.fromFile(imageFile);
            // The compressed file is encoded again at JPEG quality 40 before it is stored as
            // Base64.
            image_64 = getFileToByte(imageFile.getPath());
            showPreview(ImageUri_p,ImagePreview);
        }

        /**
         * Loads the file as a Bitmap through the content resolver and hands it to Glide, which
         * centre-crops it into the preview; a read failure only logs the stack trace.
         */
        void showPreview(Uri u, ImageView im){
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),u);
                Glide.with(getContext())
                        .load(bitmap)
                        .centerCrop()
                        .into(im);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
