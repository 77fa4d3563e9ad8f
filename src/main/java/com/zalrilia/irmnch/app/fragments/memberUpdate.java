/*
 * Shows the form for editing one family member. onCreateView inflates fragment_member_update,
 * stores each widget it needs in a field, and copies the member's family ID, MR number, member ID
 * and details out of the fragment's arguments into fields. These fields are the state the rest of
 * the class shares, and none of them holds a usable value until onCreateView has run.
 */
package com.zalrilia.irmnch.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrilia.irmnch.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class memberUpdate extends Fragment {


    LinearLayout contact_layout;
    /**
     * Member details exactly as passed in the arguments. Each one is null when its key is absent,
     * because Bundle.getString returns null for a missing key.
     */
    String memberName,memberAge,membercnic,gender,maternal,memberRelation;
    EditText Name, FHName, CNIC, Phone, Remarks,bform;
    Spinner School,Sector,birthPlace,hospitalName;
    TextView sectooor;
    EditText schooling;
    EditText hospitalNameEditText;
    Button Save;
    LinearLayout agelayout;
    TextView spinerpesha;

    FragmentManager fragmentManager;
    /**
     * The family and member IDs are read with getInt, which gives 0 for a missing key. A value of
     * 0 can therefore mean either an ID of 0 or no ID passed at all.
     */
    int SelectedFamilyID;
    String SelectedMrNo;
    int FamilyMemberId;


    LinearLayout edittext,pedaish,haspatal;

    Spinner relationTypes, Occupation, language, Education;
    EditText reg_dayc, reg_monthc, reg_yearc;

    TextView registration_tvAgec, id_card_title;
    LinearLayout llMaritalStatus;
    RadioGroup radioGenderGroup;
    RadioButton selectedGender;
    RadioButton selectedMaritalStatus;
    Calendar now;


    String DayValuec = null;
    String MonthValuec = null;
    String YearValuec = null;
    String DobValuec = null;
    String AgeValuec = null;

    Integer Day_intc = null;
    Integer Month_intc = null;
    Integer Year_intc = null;
    Integer Cyearc = null;


    Button DOB;

    List<String> categories = new ArrayList<String>();


    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself; passing true would add it a second time. getArguments() must not be null:
     * a fragment created without an arguments Bundle throws NullPointerException at the first
     * getInt below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
     View   view = inflater.inflate(R.layout.fragment_member_update, container, false);


        // Every ID looked up here carries the u suffix of the update layout. findViewById returns
        // null for an ID missing from fragment_member_update, and that null only fails later, when
        // the field is first used.
        relationTypes = view.findViewById(R.id.sRelationWithLeaderu);

        Occupation = view.findViewById(R.id.sProfessionu);
        language = view.findViewById(R.id.sLanguageu);
        Education = view.findViewById(R.id.sEducationu);

        reg_dayc = view.findViewById(R.id.reg_daychu);
        reg_monthc = view.findViewById(R.id.reg_monthchu);
        reg_yearc = view.findViewById(R.id.reg_yearchu);
        registration_tvAgec = view.findViewById(R.id.registration_chAgeu);
        id_card_title = view.findViewById(R.id.id_card_titleu);
        contact_layout = view.findViewById(R.id.contact_layoutu);

        llMaritalStatus = view.findViewById(R.id.llMaritalStatusu);


        radioGenderGroup = view.findViewById(R.id.sgenderu);

        Name = view.findViewById(R.id.sNameu);
        FHName = view.findViewById(R.id.sFHNameu);
        CNIC = view.findViewById(R.id.sCNICu);
        Phone = view.findViewById(R.id.sPhoneu);
        Remarks = view.findViewById(R.id.sRemarksu);
        Save = view.findViewById(R.id.sbtnSaveu);


        agelayout = view.findViewById(R.id.agelayoutu);


        schooling = view.findViewById(R.id.schoolingu);
        bform = view.findViewById(R.id.bformu);
        School = view.findViewById(R.id.schoolu);
        Sector = view.findViewById(R.id.secteru);
        sectooor = view.findViewById(R.id.sectoooru);
        birthPlace = view.findViewById(R.id.birthplaceu);
        hospitalName = view.findViewById(R.id.hospitalNameu);
        hospitalNameEditText = view.findViewById(R.id.hospNameu);
        edittext = view.findViewById(R.id.naaaamu);
        pedaish = view.findViewById(R.id.pedaishu);
        haspatal = view.findViewById(R.id.haspatalu);

        spinerpesha = view.findViewById(R.id.spinerpeshau);


        // Read the selected family member passed in the arguments
        SelectedMrNo = "";

        // These defaults do not survive, because the reads below overwrite them. For example, if
        // the Bundle has no FamilyMemberName key, memberName ends up null rather than the empty
        // string set here. Likewise, SelectedMrNo becomes null when there is no SelectedMrNo key.
        FamilyMemberId = 0;
        SelectedFamilyID = 0;
        memberName = "";
        SelectedFamilyID = getArguments().getInt("FamilyId");
        SelectedMrNo = getArguments().getString("SelectedMrNo");

        FamilyMemberId = getArguments().getInt("FamilyMemberId");

        memberName = getArguments().getString("FamilyMemberName");
        memberAge = getArguments().getString("FamilyMemberAge");
        membercnic = getArguments().getString("FamilyMemberCnic");
        gender = getArguments().getString("FamilyMemberGender");
        maternal = getArguments().getString("FamilyMemberMaritalStatus");
        memberRelation = getArguments().getString("FamilyMemberRelation");

        return view;


    }
}
