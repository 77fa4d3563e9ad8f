/*
 * Serves as the home screen for family records. It searches the local database for family leaders,
 * opens registration, shows how many rows are still unsynced, uploads those rows to the server,
 * and exports the database file. Tapping sync first logs in again with the saved credentials; a
 * successful login stores the token and starts SyncRecord. Upload runs in three stages that share
 * the lists and counters held in fields: families, then leaders, then pregnancy (LMP) records.
 * Each stage starts only after every callback of the stage before it has been counted, success or
 * failure. Search results are packed into FamilyDataParceable arrays and handed to
 * SearchResultFragment.
 */
package com.zalrilia.irmnch.app.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.activities.MainActivity;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.FamilyMemberBody;
import com.zalrilia.irmnch.app.models.Family.GetFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LMPResponseModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.models.Family.SaveFamilyResponse;
import com.zalrilia.irmnch.app.models.Family.SearchFamilyResponse;
import com.zalrilia.irmnch.app.models.Parcables.FamilyDataParceable;
import com.zalrilia.irmnch.app.models.Users.UserResponse;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;
import com.zalrilia.irmnch.app.utils.UtilsLocal;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {
    EditText OptionValue;
    Spinner SearchOptions;
    Button Search;
    Button Register;
    /**
     * Spinner position of the last real search option (1 to 4). Choosing position 0 does not reset
     * it, so Search also checks SelectedOption before it uses this index.
     */
    int SelectedOptionIndex;
    /**
     * English key of the selected option, taken from categoriesEng at the same index. An empty
     * string means no option has been chosen.
     */
    String SelectedOption;
    String SelectedOptionVal;
    Button export_db;

    LinearLayout sync_data;
    FragmentManager fragmentManager;
    TextView total_record;
    /**
     * The three *submitcount fields hold how many rows of each kind were queued when SyncRecord
     * began. They are the targets that the synced* counters must reach before the next stage
     * starts.
     */
    int familessubmitcount = 0;
    int leadersubmitcount = 0;
    int lmpsubmitcount = 0;

    /**
     * The synced* fields count finished callbacks per stage, including failures, so one bad
     * request cannot stall the chain.
     */
    int syncedfailes = 0;
    int syncedleaders = 0;
    int syncedlmp = 0;

    /**
     * These lists are filled by SyncRecord and read later by the submit methods. submitLmpData
     * reloads lmpData from the database before it uses it.
     */
    List<FamilyBody> families;
    List<LeaderBody> leaders;
    List<LMPModel> lmpData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.search_family_fragment, container, false);
        // Kept from the hosting activity's fragment manager. Navigation below goes through the
        // activity's support fragment manager instead.
        fragmentManager = getFragmentManager();

        total_record = view.findViewById(R.id.total__sync_record);
        SearchOptions = view.findViewById(R.id.etSearchOption);
        OptionValue = view.findViewById(R.id.etSearchVal);
        Search = view.findViewById(R.id.btnSearch);
        Register = view.findViewById(R.id.btnReg);
        SelectedOptionIndex = 0;
        sync_data = view.findViewById(R.id.sync_data);
        SelectedOption = "";
        SelectedOptionVal = "";
        export_db = view.findViewById(R.id.export_db);
        // The spinner listener must be attached before the user can search, because Search relies
        // on SelectedOption being set by it.
        SetSearchOptions();
        // Fills the unsynced-record counter as soon as the screen is built.
        totalSYncREcord();

        export_db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportDB();
            }
        });

        Search.setOnClickListener(v -> Search());
        Register.setOnClickListener(v -> LoadRegistration());
        // Sync always re-authenticates first so that a fresh token is in SharedPref before any
        // upload reads it with GetToken.
        sync_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty strings are used when no credentials were saved. The login call then gets
                // a non-200 reply and shows the invalid-credentials toast.
                String username = Prefs.getString("USERNAME", "");
                String passwrod = Prefs.getString("PASSWORD", "");
                Login(username, passwrod);
            }
        });
        return view;
    }


    /**
     * Requests a token with the password grant. Only an HTTP 200 reply counts as success, and only
     * that path starts the upload.
     */
    void Login(final String username, final String password) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Getting Token please wait...");
        dialog.show();
        Call<UserResponse> call = APIClient.getRetrofitInstance().create(GetDataService.class).Login(username, password, "password");
        call.enqueue(new Callback<UserResponse>() {

            @Override
            public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    // The credentials are saved only after the server accepts them, so the next
                    // sync tap reuses a pair that worked.
                    Prefs.edit().putString("USERNAME", username).apply();
                    Prefs.edit().putString("PASSWORD", password).apply();

                    UserResponse UR = response.body();

                    SharedPref shared = new SharedPref(getActivity());
                    // The access token, user details and ids from the reply go into SharedPref.
                    // Every later request reads its token from there.
                    shared.SaveCredentials(UR.getAccessToken(), UR.getUserName(), null, null, UR.getRole(), null, null, UR.getEmail(), UR.getFullName(), UR.getUserId(), UR.getGUIDNew(), UR.getUcid());
                    // Upload begins only here, after the token is stored.
                    SyncRecord();
                } else
                    Toast.makeText(getContext(), "Invalid Credentials .. ", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure(Call<UserResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(), "Something went wrong !" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Swaps the dashboard for the registration screen in content_frame and adds a back-stack
     * entry, so Back returns here.
     */
    void LoadRegistration() {
        Fragment RFragment;
        RFragment = new RegisterFamilyFragment();

        FragmentTransaction SR = MainActivity.mainActivity.getSupportFragmentManager().beginTransaction();
        try {
            // Committing after the activity has saved its state throws IllegalStateException. That
            // exception is swallowed, so the tap simply does nothing.
            SR.replace(R.id.content_frame, RFragment, "FamilyRegister").addToBackStack(null).commit();
        } catch (IllegalStateException ex) {
        }
    }

    /**
     * Searches the local LeaderBody table only. The spinner index picks the query: 1 searches by
     * MR number, 2 by CNIC, 3 by name and 4 by phone.
     */
    void Search() {
        SelectedOptionVal = OptionValue.getText().toString();


        // The typed value is checked before the option, so an empty field is flagged on the field
        // itself even when no option is chosen.
        if (SelectedOptionVal.isEmpty()) {
            OptionValue.setError("Select this value");
            return;
        }
        if (SelectedOption.isEmpty()) {
            Toast.makeText(getContext(), "Please Select Option from Search Dropdown", Toast.LENGTH_SHORT).show();
            return;
        }


        // An index outside 1 to 4 matches no case and the method returns silently. SelectedOption
        // being non-empty means the spinner has set the index to 1 to 4.
        switch (SelectedOptionIndex) {
            case 1: {
                List<LeaderBody> results = LeaderBody.searchByMRNOLeader(SelectedOptionVal);
                if (results.size() > 0) {
                    // Any non-empty result list, even a single row, opens the result screen.
                    SetDataArrayy(results);
                } else {
                    Toast.makeText(getContext(), "NO Record Found", Toast.LENGTH_LONG).show();
                }

                return;
            }
            case 2: {
                List<LeaderBody> results = LeaderBody.searchByCNICLeader(SelectedOptionVal);
                if (results.size() > 0) {
                    SetDataArrayy(results);
                } else {
                    Toast.makeText(getContext(), "NO Record Found", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                List<LeaderBody> results = LeaderBody.searchBynameLeader(SelectedOptionVal);
                if (results.size() > 0) {
                    SetDataArrayy(results);
                } else {
                    Toast.makeText(getContext(), "NO Record Found", Toast.LENGTH_LONG).show();
                }

                return;
            }
            case 4: {
                List<LeaderBody> results = LeaderBody.searchByPhoneLeader(SelectedOptionVal);
                if (results.size() > 0) {
                    SetDataArrayy(results);
                } else {
                    Toast.makeText(getContext(), "NO Record Found", Toast.LENGTH_LONG).show();
                }

                return;
            }


        }
    }

    /**
     * Builds two parallel lists. categories holds the labels shown in the spinner, and
     * categoriesEng holds the matching keys at the same positions, so a position picks both.
     */
    void SetSearchOptions() {
        List<String> categories = new ArrayList<String>();

        // Position 0 is a placeholder prompt. The listener treats it as having no option.
        categories.add("آپشن منتخب کریں");
        categories.add("خاندان نمبر سے تلاش کریں");
        categories.add("شناختی کارڈ نمبر سے تلاش کریں");
        categories.add("نام سے تلاش کریں");
        categories.add("فون نمبر سے تلاش کریں");

        List<String> categoriesEng = new ArrayList<String>();
        // These keys must stay in the same order as the labels above them. For example, position 2
        // shows the third label and stores "CNIC".
        categoriesEng.add("select option");
        categoriesEng.add("MrNo");
        categoriesEng.add("CNIC");
        categoriesEng.add("FullName");
        categoriesEng.add("ContactNo");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        // attaching data adapter to spinner
        SearchOptions.setAdapter(dataAdapter);
        SearchOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The current spinner position is read rather than the callback's position
                // argument. Choosing position 3, for example, sets the index to 3, sets
                // SelectedOption to "FullName" and clears the typed value.
                if (SearchOptions.getSelectedItemPosition() > 0) {

                    SelectedOptionIndex = SearchOptions.getSelectedItemPosition();
                    SelectedOption = categoriesEng.get(SelectedOptionIndex);
                    // The old value is cleared because it may not fit the new search field.
                    OptionValue.setText("");
                } else
                    SelectedOption = "";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }


    /**
     * Searches on the server instead of locally, sending the token, the option key and the value.
     * A successful reply goes through SetDataArray to the same result screen.
     */
    public void SearchCall(String SOption, String SVal) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Searching record please wait...");
        dialog.show();
        GetDataService RFService = APIClient.getRetrofitInstance().create(GetDataService.class);

        Call<SearchFamilyResponse> call = RFService.SearchFamily(new SharedPref(getContext()).GetToken(), SOption, SVal);
        call.enqueue(new Callback<SearchFamilyResponse>() {

            @Override
            public void onResponse(Call<SearchFamilyResponse> call, Response<SearchFamilyResponse> response) {
                dialog.dismiss();
                // The reply counts as a success only when a body exists and its status flag is
                // true. Otherwise the body's message, or an empty string when there is no body, is
                // shown after "==> ".
                if (response.body() != null && response.body().getStatus() == true) {
                    Log.d("Response", response.body().getMessageDetail());

                    SetDataArray(response.body().getData());
                } else
                    Toast.makeText(getContext(), "==> " + (response.body() != null ? response.body().getMessage() : ""), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<SearchFamilyResponse> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts local LeaderBody search results into FamilyDataParceable entries. The leader table
     * has no address here, so the fixed text "Address" is used. A missing member id or name
     * becomes "N/A". Each row is expected to have a family id, because it is converted with
     * toString.
     */
    public void SetDataArrayy(List<LeaderBody> SFR) {
        FamilyDataParceable[] FDP = new FamilyDataParceable[SFR.size()];

        for (int i = 0; i < FDP.length; i++) {
            FDP[i] = new FamilyDataParceable();
            FDP[i].Address = "Address";
            FDP[i].FamilyId = SFR.get(i).getFamilyId().toString();
            FDP[i].MrNo = SFR.get(i).getMrNO();
            if (SFR.get(i).getFamilyMemberId() != null) {
                FDP[i].LeaderId = SFR.get(i).getFamilyMemberId().toString();
            } else {
                FDP[i].LeaderId = "N/A";
            }
            if (SFR.get(i).getFullName() != null) {
                FDP[i].LeaderName = SFR.get(i).getFullName();
            } else {
                FDP[i].LeaderName = "N/A";
            }

            FDP[i].LeaderCNIC = SFR.get(i).getCNIC();

        }
        Fragment SRFragment;
        SRFragment = new SearchResultFragment();
        Bundle args = new Bundle();
        // The array travels as a Serializable under the key "FDP", which SearchResultFragment is
        // expected to read.
        args.putSerializable("FDP", FDP);

        FragmentTransaction SR = getActivity().getSupportFragmentManager().beginTransaction();
        SRFragment.setArguments(args);
        try {
            // The result screen is added on top of the dashboard rather than replacing it, and it
            // goes on the back stack, so Back reveals the dashboard with its state intact.
            SR.add(R.id.content_frame, SRFragment, "searchFragment").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Does the same conversion as SetDataArrayy, but for server search data. That data carries a
     * real address and separate leader id, name and CNIC fields.
     */
    public void SetDataArray(List<SearchFamilyResponse.Datum> SFR) {
        FamilyDataParceable[] FDP = new FamilyDataParceable[SFR.size()];

        for (int i = 0; i < FDP.length; i++) {
            FDP[i] = new FamilyDataParceable();
            FDP[i].Address = SFR.get(i).getAddress();
            FDP[i].FamilyId = SFR.get(i).getFamilyId().toString();
            FDP[i].MrNo = SFR.get(i).getMrNo();
            if (SFR.get(i).getLeaderId() != null) {
                FDP[i].LeaderId = SFR.get(i).getLeaderId().toString();
            } else {
                FDP[i].LeaderId = "N/A";
            }
            if (SFR.get(i).getLeaderName() != null) {
                FDP[i].LeaderName = SFR.get(i).getLeaderName();
            } else {
                FDP[i].LeaderName = "N/A";
            }
            FDP[i].LeaderCNIC = SFR.get(i).getLeaderCNIC();

        }
        Fragment SRFragment;
        SRFragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("FDP", FDP);

        FragmentTransaction SR = getActivity().getSupportFragmentManager().beginTransaction();
        SRFragment.setArguments(args);
        try {
            SR.add(R.id.content_frame, SRFragment, "searchFragment").addToBackStack(null).commit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Shows the total number of unsynced rows in the three tables. For example, 2 families, 1
     * leader and 4 LMP rows show 7. It runs again after each successful save, so the number counts
     * down during sync.
     */
    public void totalSYncREcord() {
        List<FamilyBody> families = FamilyBody.searchBySync();
        List<LeaderBody> leaders = LeaderBody.searchBySync();
        List<LMPModel> lmpData = LMPModel.searchBySync();

        int totalsize = (families.size() + leaders.size() + lmpData.size());


        total_record.setText(String.valueOf(totalsize));

    }

    /**
     * Resets all counters, then loads the unsynced rows of each table and records how many there
     * are. Only the first non-empty stage is started here; later stages are chained from
     * callbacks. For example, with 3 families and 2 leaders, three family requests go out, the
     * third callback starts submiteLeaders, and the second leader callback starts submitLmpData.
     */
    public void SyncRecord() {
        familessubmitcount = 0;
        leadersubmitcount = 0;
        lmpsubmitcount = 0;
        syncedfailes = 0;
        syncedleaders = 0;
        syncedlmp = 0;
        // The leader and LMP lists are read now, before any family upload runs. So the leader
        // stage sends the rows that were unsynced at this moment.
        families = FamilyBody.searchBySync();
        familessubmitcount = families.size();
        leaders = LeaderBody.searchBySync();
        leadersubmitcount = leaders.size();
        lmpData = LMPModel.searchBySync();
        lmpsubmitcount = lmpData.size();


        // Check Families to Be Submit
        if (families.size() > 0) {

            // Each family is sent in its own single-element list. Each callback then knows which
            // local row to mark, and it adds one to syncedfailes.
            for (int i = 0; i < families.size(); i++) {
                List<FamilyBody> temlist = new ArrayList<>();
                temlist.add(families.get(i));
                SubmitFamily(temlist);
            }
        }

        // or Check Leaders
        else if (leaders.size() > 0) {

            submiteLeaders();
        }
        // or Check lmp
        else if (lmpData.size() > 0) {

            submitLmpData();

        }

    }

    /**
     * Reloads unsynced LMP rows at call time, so it also picks up rows whose memberId was just set
     * during the leader stage. Each row is sent with its own request. No stage follows this one,
     * so nothing counts these callbacks.
     */
    public void submitLmpData() {
        // here we are getting all the ladies who are not synced yet.
        lmpData = LMPModel.searchBySync();
        if (lmpData.size() > 0) {
            for (int i = 0; i < lmpData.size(); i++) {
                SavePregnancyDetail(lmpData.get(i));
            }
        }


    }

    /**
     * Maps each unsynced LeaderBody in the list captured by SyncRecord to a FamilyMemberBody.
     * Missing text fields become "" and missing numeric ids become 0. When the list is empty, it
     * moves straight on to the LMP stage.
     */
    public void submiteLeaders() {
        if (leaders.size() > 0) {
            for (int i = 0; i < leaders.size(); i++) {
                FamilyMemberBody fmb = new FamilyMemberBody();

                // The member id is copied only when the row already has a server id. Otherwise
                // FamilyMemberBody keeps whatever default it starts with.
                if (leaders.get(i).getFamilyMemberId() != null) {
                    fmb.setFamilyMemberId(leaders.get(i).getFamilyMemberId());
                }
                if (leaders.get(i).getFullName() != null) {
                    fmb.setFullName(leaders.get(i).getFullName());
                } else {
                    fmb.setFullName("");
                }
                if (leaders.get(i).getFatherName() != null) {
                    fmb.setFatherName(leaders.get(i).getFatherName());
                } else {
                    fmb.setFatherName("");
                }
                if (leaders.get(i).getcNIC() != null) {
                    fmb.setCNIC(leaders.get(i).getCNIC());
                } else {
                    fmb.setCNIC("");
                }
                if (leaders.get(i).getContactNo() != null) {
                    fmb.setContactNo(leaders.get(i).getContactNo());
                } else {
                    fmb.setContactNo("");
                }
                if (leaders.get(i).getRemarks() != null) {
                    fmb.setRemarks(leaders.get(i).getRemarks());
                } else {
                    fmb.setRemarks("");
                }
                if (leaders.get(i).getRelationTypeId() != null) {
                    fmb.setRelationTypeId(leaders.get(i).getRelationTypeId());
                } else {
                    fmb.setRelationTypeId(0);
                }
                if (leaders.get(i).getDOB() != null) {
                    fmb.setDOB(leaders.get(i).getDOB());
                } else {
                    fmb.setDOB("");
                }
                if (leaders.get(i).getGender() != null) {
                    fmb.setGender(leaders.get(i).getGender());
                } else {
                    fmb.setGender("");
                }
                if (leaders.get(i).getMaritalStatus() != null) {
                    fmb.setMaritalStatus(leaders.get(i).getMaritalStatus());
                } else {
                    fmb.setMaritalStatus("");
                }
                if (leaders.get(i).getEducation() != null) {
                    fmb.setEducation(leaders.get(i).getEducation());
                } else {
                    fmb.setEducation(0);
                }
                if (leaders.get(i).getProfession() != null) {
                    fmb.setProfession(leaders.get(i).getProfession());
                } else {
                    fmb.setProfession(0);
                }
                if (leaders.get(i).getEducationUrdu() != null) {
                    fmb.setEducationUrdu(leaders.get(i).getEducationUrdu());
                } else {
                    fmb.setEducationUrdu(0);
                }
                if (leaders.get(i).getProfessionUrdu() != null) {
                    fmb.setProfessionUrdu(leaders.get(i).getProfessionUrdu());
                } else {
                    fmb.setProfessionUrdu(0);
                }
                if (leaders.get(i).getMigrationDate() != null) {
                    fmb.setMigrationDate(leaders.get(i).getMigrationDate());
                } else {
                    fmb.setMigrationDate("");
                }
                if (leaders.get(i).getReasonForMigration() != null) {
                    fmb.setReasonForMigration(leaders.get(i).getReasonForMigration());
                } else {
                    fmb.setReasonForMigration("");
                }
                if (leaders.get(i).getBirthLocationId() != null) {
                    fmb.setBirthLocationId(leaders.get(i).getBirthLocationId());
                } else {
                    fmb.setBirthLocationId(0);
                }
                if (leaders.get(i).getBirthLocationName() != null) {
                    fmb.setBirthLocationName(leaders.get(i).getBirthLocationName());
                } else {
                    fmb.setBirthLocationName("");
                }
                if (leaders.get(i).getLanguageId() != null) {
                    fmb.setLanguageId(leaders.get(i).getLanguageId());
                } else {
                    fmb.setLanguageId(0);
                }
                if (leaders.get(i).getOtherProfessionText() != null) {
                    fmb.setOtherProfessionText(leaders.get(i).getOtherProfessionText());
                } else {
                    fmb.setOtherProfessionText("");
                }
                if (leaders.get(i).getOtherLanguageText() != null) {
                    fmb.setOtherLanguageText(leaders.get(i).getOtherLanguageText());
                } else {
                    fmb.setOtherLanguageText("");
                }
                if (leaders.get(i).getEducationId() != null) {
                    fmb.setEducationId(leaders.get(i).getEducationId());
                } else {
                    fmb.setEducationId(0);
                }
                if (leaders.get(i).getProfessionId() != null) {
                    fmb.setProfessionId(leaders.get(i).getProfessionId());
                } else {
                    fmb.setProfessionId(0);
                }
                if (leaders.get(i).getMrNO() != null) {
                    fmb.setMrNo(leaders.get(i).getMrNO());
                } else {
                    fmb.setMrNo("");
                }
                if (leaders.get(i).getFamilyId() != null) {
                    fmb.setFamilyId(leaders.get(i).getFamilyId());
                } else {
                    fmb.setFamilyId(0);
                }
                // The stored Boolean is sent as 1 or 0. A missing value is sent as active (1).
                if (leaders.get(i).getIsActive() != null) {
                    fmb.setIsActive(leaders.get(i).getIsActive() ? 1 : 0);
                } else {
                    fmb.setIsActive(1);
                }

                if (leaders.get(i).getImunizationCardPicture() != null) {
                    fmb.setImunizationCardPicture(leaders.get(i).getImunizationCardPicture());
                } else {
                    // A missing picture is passed on as null, not as an empty string.
                    fmb.setImunizationCardPicture(null);
                }
                // The school-going flag is copied with no null check, unlike the fields above.
                fmb.setSchoolGoing(leaders.get(i).isSchoolGoing());


                List<FamilyMemberBody> leaderslist = new ArrayList<>();

                leaderslist.add(fmb);
                // The source row goes along with its payload so the callback can mark that local
                // row as synced.
                SubmitLeader(leaderslist, leaders.get(i));
            }


        } else {
            // With no leaders, the chain would stop here, so the LMP stage is started directly.
            submitLmpData();
        }
    }

    /**
     * Posts one family to the server. On a reply with a body, it reloads the local row by its id,
     * stores the server's family id when data came back, and sets IsSync to 1. Every outcome adds
     * one to syncedfailes, and the callback that reaches familessubmitcount starts the leader
     * stage.
     */
    public void SubmitFamily(List<FamilyBody> FBObject) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Saving record please wait...");
        dialog.show();
        GetDataService RService = APIClient.getRetrofitInstance().create(GetDataService.class);

        Call<SaveFamilyResponse> call = RService.SaveFamily(new SharedPref(getContext()).GetToken(), FBObject);
        call.enqueue(new Callback<SaveFamilyResponse>() {

            @Override
            public void onResponse(Call<SaveFamilyResponse> call, Response<SaveFamilyResponse> response) {
                dialog.dismiss();

                if (response.body() != null) {
                    // The reload, update and save run in one ActiveAndroid transaction. The
                    // finally block always ends the transaction, so a failed save rolls back
                    // instead of leaving it open.
                    ActiveAndroid.beginTransaction();

                    try {
                        FamilyBody FL = FamilyBody.load(FamilyBody.class, FBObject.get(0).getId());
                        // The server id is taken only from the first data element, since exactly
                        // one family was sent.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            FL.setFamilyId(String.valueOf(response.body().getData().get(0).getFamilyId()));
                        }
                        FL.IsSync = 1;
                        FL.save();
                        ActiveAndroid.setTransactionSuccessful();

                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                    syncedfailes++;
                    if (syncedfailes == familessubmitcount) {

                        submiteLeaders();
                    }


                    totalSYncREcord();
                    Toast.makeText(getContext(), "Record Save Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    // An error reply is read as JSON, and its "ExceptionMessage" is shown in a
                    // dialog. If the body is missing or is not JSON, the exception text is shown
                    // as a toast instead.
                    try {
                        String erroMessage = new JSONObject(response.errorBody().string()).getString("ExceptionMessage");
                        if (erroMessage != null) {
                            UtilsLocal.showErrorDialog(getContext(), erroMessage);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // A rejected family still counts, so the leader stage still starts after the
                    // last callback.
                    syncedfailes++;
                    if (syncedfailes == familessubmitcount) {

                        submiteLeaders();
                    }
                }

            }

            @Override

            public void onFailure(Call<SaveFamilyResponse> call, Throwable t) {

                // Network failures count too. Without this, a single unreachable request would
                // keep the leader stage from ever starting.
                syncedfailes++;
                if (syncedfailes == familessubmitcount) {

                    submiteLeaders();
                }
                dialog.dismiss();
                Toast.makeText(getContext(), "Something is wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts one LMP record. On a reply with a body, the local row is reloaded, given the server's
     * pregnancy-detail id, and marked IsSync = 1.
     */
    public void SavePregnancyDetail(LMPModel SelectedlmpModel) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Saving record please wait...");
        dialog.show();
        GetDataService RService = APIClient.getRetrofitInstance().create(GetDataService.class);

        Call<LMPResponseModel> call = RService.SavePregnancyDetail(new SharedPref(getContext()).GetToken(), SelectedlmpModel);
        call.enqueue(new Callback<LMPResponseModel>() {

            @Override
            public void onResponse(Call<LMPResponseModel> call, Response<LMPResponseModel> response) {
                dialog.dismiss();

                if (response.body() != null) {


                    try {
                        // Any exception while updating the local row shows a toast and returns
                        // early, so the unsynced counter is not refreshed for that record.
                        LMPModel FL = LMPModel.load(LMPModel.class, SelectedlmpModel.getId());
                        FL.FamilyMemberPregnancyDetailId = response.body().Data.FamilyMemberPregnancyDetailId;
                        FL.IsSync = 1;


                        FL.save();
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }

                    totalSYncREcord();
                    Toast.makeText(getContext(), "Record Save Successfully", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        // Reads the server's error the same way as SubmitFamily does:
                        // "ExceptionMessage" from the JSON error body, or a toast if parsing
                        // fails.
                        String erroMessage = new JSONObject(response.errorBody().string()).getString("ExceptionMessage");
                        if (erroMessage != null) {
                            UtilsLocal.showErrorDialog(getContext(), erroMessage);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LMPResponseModel> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(getContext(), "Something is wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts one family member. The payload is logged as JSON first. On success, the local leader
     * row gets the server member id and IsSync = 1, and the matching LMP row is linked to that id.
     * Every outcome adds one to syncedleaders, and reaching leadersubmitcount starts the LMP
     * stage.
     */
    public void SubmitLeader(List<FamilyMemberBody> FMB, LeaderBody currentMember) {
        final ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Saving family member please wait . . ");
        dialog.show();
        Gson gson = new Gson();
        String json = gson.toJson(FMB);
        Log.d("CurrentObject", json);

        GetDataService RSer = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetFamilyMemberResponse> call = RSer.AddFamilyAllMember(new SharedPref(getContext()).GetToken(), FMB);
        call.enqueue(new Callback<GetFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<GetFamilyMemberResponse> call, Response<GetFamilyMemberResponse> response) {
                dialog.dismiss();

                if (response.body() != null) {

                    try {
                        // The member id is read from the first element of the reply data, because
                        // one member was sent. An empty or missing data list throws here and falls
                        // into the catch below, which still counts the callback.
                        Integer familymemberid = response.body().getData().get(0).getFamilyMemberId();
                        if (currentMember != null) {
                            LeaderBody FL = LeaderBody.load(LeaderBody.class, currentMember.getId());
                            if (familymemberid != null) {
                                FL.setFamilyMemberId(familymemberid);
                            }
                            FL.IsSync = 1;
                            FL.save();
                        }
                        // The LMP link is written in its own transaction, and the finally block
                        // always closes it.
                        ActiveAndroid.beginTransaction();
                        try {
                            // The LMP row is looked up by the leader's local id. Its memberId is
                            // then set to the server member id so the later LMP upload refers to
                            // the server's member.
                            LMPModel lmpmember = LMPModel.getByID(currentMember.getId());

                            LMPModel lmp = LMPModel.load(LMPModel.class, lmpmember.getId());
                            lmp.memberId = familymemberid;
                            lmp.save();
                            ActiveAndroid.setTransactionSuccessful();

                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                        syncedleaders++;
                        if (syncedleaders == leadersubmitcount) {

                            submitLmpData();
                        }
                    } catch (Exception ex) {
                        syncedleaders++;
                        if (syncedleaders == leadersubmitcount) {

                            submitLmpData();
                        }

                    }

                    // The counter is refreshed after every reply that has a body, whether or not
                    // the local update succeeded.
                    totalSYncREcord();
                } else {
                    try {
                        String erroMessage = new JSONObject(response.errorBody().string()).getString("ExceptionMessage");
                        if (erroMessage != null) {
                            UtilsLocal.showErrorDialog(getContext(), erroMessage);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    syncedleaders++;
                    if (syncedleaders == leadersubmitcount) {

                        submitLmpData();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFamilyMemberResponse> call, Throwable t) {

                // The count and the dismiss are wrapped so that an exception, such as from the
                // toast, still dismisses the dialog.
                try {
                    syncedleaders++;
                    if (syncedleaders == leadersubmitcount) {

                        submitLmpData();
                    }
                    dialog.dismiss();

                    Toast.makeText(getActivity(), "Family Not Added Something Went Wrong", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Copies the app's SQLite file into an irmnch folder under the app-specific external Pictures
     * directory, then offers it through the share sheet. The copy is named with the server id from
     * SharedPref, for example irmnch_<serverID>.db.
     */
    private void exportDB() {
        try {

            File folder = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                    "/irmnch");
            boolean success = true;
            if (!folder.exists()) {
                // The folder is created only when it is missing. If mkdirs fails, nothing is
                // copied and a toast is shown.
                success = folder.mkdirs();
            }
            if (success) {


                File dbFile = new File(getActivity().getDatabasePath("IRMNCH_Local_DB.db").getAbsolutePath());
                FileInputStream fis = new FileInputStream(dbFile);
                String outFileName = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                        "/irmnch" + File.separator + "irmnch_" + new SharedPref(getActivity()).GetserverID() + ".db";
                // Open the backup file as the output stream
                OutputStream output = new FileOutputStream(outFileName);
                // Transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                // The file is copied in 1 KB chunks. read returns -1 at end of file, which ends
                // the loop.
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                // Close the streams
                output.flush();
                output.close();
                fis.close();

                // Sharing starts only after both streams are closed, so the shared file is
                // complete.
                shareFile(new File(outFileName));

            } else {
                Toast.makeText(getActivity(), "Failed to create directory", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            Log.e("dbBackup:", e.getMessage());
            Toast.makeText(getActivity(), "Failed to export database", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareFile(File file) {
        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws. The content URI lets the receiving app read the file without file-path access.
        Uri u = FileProvider.getUriForFile(getActivity(), "com.zalrilia.irmnch.app.fileprovider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, u);
        // The file is offered with a text MIME type, and the chooser lets the user pick the target
        // app.
        shareIntent.setType("text/*");
        startActivity(Intent.createChooser(shareIntent, "Share File"));
    }

    /**
     * Writes the given text to a file with the given name inside a Notes folder at the root of
     * external storage, creating the folder if it is missing. An existing file with that name is
     * overwritten, because FileWriter opens it without append mode.
     */
    public void generateNoteOnSD(Context context, String sFileName, String sBody) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), "Notes");
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, sFileName);
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On an IOException, only the stack trace is printed and no toast appears.
            e.printStackTrace();

        }
    }


}
