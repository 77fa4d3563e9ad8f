/*
 * Shows the locally stored members of one family in a grid, opens the add-member screen, and moves
 * the family-leader role from one member to another. onCreateView reads the MR number and family
 * id from the arguments, loads members through LeaderBody.searchByMRNO, binds them to the grid and
 * wires the change-leader dialog; refresh repeats that load and wiring. The leader swap reads the
 * shared leaders list plus the member and SelectedRelationId fields that the dialog's spinners
 * set, saves the changed rows and then goes back. The two service calls send the token kept in
 * SharedPref and only show toasts for errors.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.adapters.GetMemberResultAdapter;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.GetFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.GetRelationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyMembersFragment extends Fragment {

    /**
     * Family id taken from the arguments; used here only to pass on to the add-member screen.
     */
    int SelectedFamilyID;
    String SelectedMrNo;
    Button AddMembers,change_leader,refresh;

    /**
     * Members for SelectedMrNo, shared by the grid, the leader spinner and the save loop; spinner
     * position i is index i here because the names are added in list order.
     */
    List<LeaderBody> leaders;
    /**
     * Id of the member picked in the dialog's member spinner, set by its selection listener and
     * loaded as the new leader when saving.
     */
    public Long member;

    FragmentManager fragmentManager;
    GetMemberResultAdapter adapter;
    GridView gridView ;
    private ProgressDialog dialog;

    /**
     * Relation type id picked in the dialog; 0 stands for the prompt entry and blocks the save.
     */
    public int SelectedRelationId;
    /**
     * Relation types from the local store; entry i here is shown at position i+1 in the relation
     * spinner, after the prompt.
     */
    List<relationTypeModel> rtdlocal = new ArrayList<>();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("Onresume called","Resumed called");
        super.onViewCreated(view, savedInstanceState);


        Log.d("Onresume called","Resumed called");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.family_members_fragment,container,false);

        // getArguments must be non-null and hold these keys; a missing FamilyId reads as 0.
        SelectedMrNo = getArguments().getString("SelectedMrNo");
        SelectedFamilyID = getArguments().getInt("FamilyId");

        refresh = view.findViewById(R.id.refresh);

        AddMembers = view.findViewById(R.id.addMoreMembers);
        change_leader = view.findViewById(R.id.change_leader);
        gridView = view.findViewById(R.id.memberGridView);

        // Loaded before changeFamilyLeader runs, because that method builds the member spinner
        // from this list.
        leaders = LeaderBody.searchByMRNO(SelectedMrNo);

        ListAllMembers(leaders);

        fragmentManager = getFragmentManager();
        // The dialog's click handler captures adapters built here, so refresh must call this again
        // after reloading leaders.
        changeFamilyLeader();

        AddMembers.setOnClickListener(v -> { LoadAddMemberScreen(); });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaders.clear();
                 // Reloads from the local store so edits saved elsewhere show up in the grid,
                 // and rebuilds the change-leader spinner from the reloaded list.
                 leaders = LeaderBody.searchByMRNO(SelectedMrNo);
                ListAllMembers(leaders);
                changeFamilyLeader();
            }
        });
        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("Onresume called","Resumed called");
    }


    /**
     * Opens the add-member screen in new-member mode (isEdit false) for the same family and MR
     * number, added over content_frame and put on the back stack so Back returns here.
     */
    public  void LoadAddMemberScreen(){
        Fragment AMFragment=new AddFamilyMemberFragment();
        Bundle getBundle=new Bundle();
        getBundle.putInt("FamilyId",SelectedFamilyID);
        getBundle.putString("SelectedMrNo",SelectedMrNo);
        getBundle.putBoolean("isEdit",false);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        AMFragment.setArguments(getBundle);
        try {
            transaction.add(R.id.content_frame, AMFragment, "AddMemberFragment").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
            // the transaction is dropped if the state has already been saved
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss; a body whose status is true leads to no
     * further action, and a false status or a missing body gives the same server-error toast.
     */
    public  void GetAllFamilyMembers(View view){

        dialog = new ProgressDialog(view.getContext());
        dialog.setMessage("Getting all family members please wait . . ");
        dialog.show();

        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetFamilyMemberResponse> call = service.GetFamilyMember(new SharedPref(getContext()).GetToken(),SelectedMrNo);

        call.enqueue(new Callback<GetFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<GetFamilyMemberResponse> call, Response<GetFamilyMemberResponse> response) {
                Log.d("sdf",response.message());
                dialog.dismiss();
                if(response.body() != null){
                    if(!response.body().getStatus()){
                        Toast.makeText(getContext(),"Something went wrong on server ..",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getContext(),"Something went wrong on server ..",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetFamilyMemberResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(),"Something went wrong.."+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Builds a new adapter on every call instead of changing the existing one, so the grid always
     * shows exactly the list passed in.
     */
    public  void ListAllMembers(List<LeaderBody> GFMR){
     adapter = new GetMemberResultAdapter(getActivity(),GFMR,SelectedMrNo);
        gridView.setAdapter(adapter);
    }


/**
 * Builds the adapters for the change-leader dialog and sets the button's click handler; the dialog
 * is created afresh on every click but reuses these adapters.
 */
void changeFamilyLeader(){
    List<String> categories = new ArrayList<String>();

    // An empty leaders list gives a member spinner with no entries.
    for (int i=0;i<=leaders.size()-1;i++){
        categories.add(leaders.get(i).getFullName());
    }

    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);


        // Re-read on each call and stored in the field, because the relation listener maps
        // positions through rtdlocal.
        rtdlocal = relationTypeModel.getAll();
        // first entry is the prompt, followed by one entry per relation type
        String[] spinnerArray = new String[rtdlocal.size() + 1];
        spinnerArray[0] = "(سربراہ کے ساتھ تعلق) * ";

        // With 3 relation types the array has length 4, and position 2 shows
        // rtdlocal.get(1).detail.
        for(int i = 1 ; i< spinnerArray.length ; i++)
        {
            spinnerArray[i] = rtdlocal.get(i-1).detail;
        }


    ArrayAdapter<String> relationadapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, spinnerArray);
    relationadapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

    change_leader.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each click inflates change_leader_dialog again, so spinner selections do not carry
            // over between openings, although member and SelectedRelationId keep their last
            // values.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());



            LayoutInflater layoutInflaterAndroid = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = layoutInflaterAndroid.inflate(R.layout.change_leader_dialog, null);


            TextView title =new TextView(getContext());
            // You Can Customise your Title here
            title.setText("خاندانی رہنما کی تبدیلی");
            title.setBackgroundColor(Color.DKGRAY);
            title.setPadding(10, 10, 10, 10);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            alertDialogBuilder.setCustomTitle(title);

            Spinner family_mem = v.findViewById(R.id.family_member_list);
            Spinner relation_with_leader = v.findViewById(R.id.relation_with_leader);
            family_mem.setAdapter(dataAdapter);

            alertDialogBuilder.setView(v);

            final AlertDialog dialoge = alertDialogBuilder.create();

            family_mem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
                {
                    // Maps the spinner position straight to leaders, which holds because the names
                    // were built from leaders in the same order.
                    member = leaders.get(family_mem.getSelectedItemPosition()).getId();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView)
                {

                }
            });

            relation_with_leader.setAdapter(relationadapter);
            relation_with_leader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
                {

                // Position 0 is the prompt entry and resets the id to 0; any later position p maps
                // to rtdlocal.get(p-1).
                if(relation_with_leader.getSelectedItemPosition() > 0){

                    String source=relation_with_leader.getSelectedItem().toString();
                    SelectedRelationId = rtdlocal.get(relation_with_leader.getSelectedItemPosition()-1).id;
                }
                else {
                    SelectedRelationId = 0;
                }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView)
                {

                }
            });

            Button dialogButton = v.findViewById(R.id.change_leader_btn);

            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chosen member's DOB must hold three slash-separated numeric parts in
                    // month/day/year order, matching DobCalculator's parameter order.
                    LeaderBody updatedMember = LeaderBody.load(LeaderBody.class, member);

                    String[] items1 = updatedMember.getDOB().split("/");

                    // Age is whole years only, so a member born 15 years and 11 months ago gets 15
                    // and is rejected, while exactly 16 years passes.
                    int age = DobCalculator(items1[0],items1[1],items1[2]);

                    if(age < 16 || age == 0)
                    {
                        Toast.makeText(getContext(),"سربراہ کی عمر 16 سال سے کم ہے.",Toast.LENGTH_LONG).show();
                    }
                    // The old leader needs a relation to the new one; 0 would leave two leaders.
                    else if(SelectedRelationId == 0)
                    {
                        Toast.makeText(getContext(),"خاندان کے سربراہ کے ساتھ تعلقات کو منتخب کریں !",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // the current leader (relation type 0) gets the selected relation to the new leader
                        for (int i=0; i<leaders.size(); i++)
                        {
                            // Relation type 0 marks the current leader; each such row gets the
                            // relation chosen in the dialog.
                            if(leaders.get(i).getRelationTypeId() == 0){
                                LeaderBody leader = LeaderBody.load(LeaderBody.class, leaders.get(i).getId());
                                leader.setRelationTypeId(SelectedRelationId);
                                leader.IsSync=0;
                                leader.save();
                            }
                        }

                        // The new leader is written after the old leader rows, taking relation
                        // type 0; both saves set IsSync to 0.
                        updatedMember.IsSync=0;
                        updatedMember.setRelationTypeId(0);
                        updatedMember.save();
                        dialoge.dismiss();
                        // Going back closes this fragment, so the grid is not reloaded after the
                        // swap.
                        getActivity().onBackPressed();
                    }
                }
            });

            dialoge.show();

        }
    });
}



    /**
     * Returns the whole years between the given birth date and today, or 0 if any part is null.
     * Non-numeric parts throw NumberFormatException, and an impossible date such as month 13 makes
     * Joda throw. A future birth date gives a negative year count, which the caller's under-16
     * test also rejects.
     */
    public int DobCalculator(String MonthValue, String DayValue, String YearValue) {
        int age = 0;
        if (DayValue != null && MonthValue != null && YearValue != null) {

            LocalDate birthdate = new LocalDate(Integer.parseInt(YearValue), Integer.parseInt(MonthValue), Integer.parseInt(DayValue));
            LocalDate now = new LocalDate();
            // The yearMonthDay period type counts full years first, then months, then days, so
            // getYears is the completed years of age.
            Period period = new Period(birthdate, now, PeriodType.yearMonthDay());

            String words = "Age: ";

            if (period.getYears() != 0) {
                words += period.getYears() + " Years ";
            }

            if (period.getMonths() != 0) {
                words += period.getMonths() + " Months ";
            }
            if (period.getDays() != 0) {
                words += period.getDays() + " Days";
            }

            age = period.getYears();
        }
        return age;
    }


    /**
     * Sends the token kept in SharedPref; a body with a true status changes neither rtdlocal nor
     * the relation spinner, and only failures show a toast.
     */
    public void GetRelationShipTypes() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetRelationTypesResponse> call = service.getRelationTypes(
                new SharedPref(getContext()).GetToken());
        call.enqueue(new Callback<GetRelationTypesResponse>() {
            @Override
            public void onResponse(Call<GetRelationTypesResponse> call, Response<GetRelationTypesResponse> response) {



                if (response.body() != null) {
                    if (!response.body().getStatus()) {
                        Toast.makeText(getActivity(),"==> "+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // When the body is null, Retrofit's response.message() is the HTTP status
                    // message, not a server-side message.
                    Toast.makeText(getActivity(),"==> "+response.message(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<GetRelationTypesResponse> call, Throwable t) {
                Toast.makeText(getActivity(),"==> "+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
