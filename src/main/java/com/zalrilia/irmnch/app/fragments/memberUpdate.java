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

/**
 * Edit screen for one family member. Everything it holds is seeded from the fragment arguments
 * read in onCreateView.
 */
public class memberUpdate extends Fragment {


    LinearLayout contact_layout;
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


    /**
     * The date-of-birth parts stay null until other code assigns them. Check the Integer fields
     * for null before unboxing them.
     */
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
     View   view = inflater.inflate(R.layout.fragment_member_update, container, false);


        relationTypes = (Spinner) view.findViewById(R.id.sRelationWithLeaderu);

        Occupation = (Spinner) view.findViewById(R.id.sProfessionu);
        language = (Spinner) view.findViewById(R.id.sLanguageu);
        Education = (Spinner) view.findViewById(R.id.sEducationu);

        reg_dayc = (EditText) view.findViewById(R.id.reg_daychu);
        reg_monthc = (EditText) view.findViewById(R.id.reg_monthchu);
        reg_yearc = (EditText) view.findViewById(R.id.reg_yearchu);
        registration_tvAgec = (TextView) view.findViewById(R.id.registration_chAgeu);
        id_card_title = (TextView) view.findViewById(R.id.id_card_titleu);
        contact_layout = (LinearLayout) view.findViewById(R.id.contact_layoutu);

        llMaritalStatus = (LinearLayout) view.findViewById(R.id.llMaritalStatusu);


        radioGenderGroup = (RadioGroup) view.findViewById(R.id.sgenderu);

        Name = (EditText) view.findViewById(R.id.sNameu);
        FHName = (EditText) view.findViewById(R.id.sFHNameu);
        CNIC = (EditText) view.findViewById(R.id.sCNICu);
        Phone = (EditText) view.findViewById(R.id.sPhoneu);
        Remarks = (EditText) view.findViewById(R.id.sRemarksu);
        Save = (Button) view.findViewById(R.id.sbtnSaveu);


        agelayout = (LinearLayout) view.findViewById(R.id.agelayoutu);


        schooling = (EditText) view.findViewById(R.id.schoolingu);
        bform = (EditText) view.findViewById(R.id.bformu);
        School = (Spinner) view.findViewById(R.id.schoolu);
        Sector = (Spinner) view.findViewById(R.id.secteru);
        sectooor = (TextView)view.findViewById(R.id.sectoooru);
        birthPlace = (Spinner) view.findViewById(R.id.birthplaceu);
        hospitalName = (Spinner) view.findViewById(R.id.hospitalNameu);
        hospitalNameEditText = (EditText) view.findViewById(R.id.hospNameu);
        edittext = (LinearLayout)view.findViewById(R.id.naaaamu);
        pedaish = (LinearLayout) view.findViewById(R.id.pedaishu);
        haspatal = (LinearLayout) view.findViewById(R.id.haspatalu);

        spinerpesha = (TextView)view.findViewById(R.id.spinerpeshau);


        // Read the selected family member passed in the arguments
        SelectedMrNo = "";

        // These defaults are overwritten just below. getInt yields 0 for a missing key, but
        // getString yields null, so the "" default does not survive a missing string key.
        FamilyMemberId = 0;
        SelectedFamilyID = 0;
        memberName = "";
        // getArguments() returns null when the fragment was created without a Bundle. From this
        // line on, the caller must have set arguments, or a NullPointerException follows.
        SelectedFamilyID = getArguments().getInt("FamilyId");
        SelectedMrNo = getArguments().getString("SelectedMrNo");

        FamilyMemberId = getArguments().getInt("FamilyMemberId");

        memberName = getArguments().getString("FamilyMemberName");
        // Age, CNIC, gender, marital status and relation are kept as the raw strings passed in.
        // Any of them is null if its key was not supplied.
        memberAge = getArguments().getString("FamilyMemberAge");
        membercnic = getArguments().getString("FamilyMemberCnic");
        gender = getArguments().getString("FamilyMemberGender");
        maternal = getArguments().getString("FamilyMemberMaritalStatus");
        memberRelation = getArguments().getString("FamilyMemberRelation");

        // Only view lookups and argument reads happen here. No values are written into the views
        // yet.
        return view;


    }
}
