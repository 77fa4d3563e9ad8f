/*
 * Signs a user in against the server and, when the stored data-loaded flag is missing or reads
 * "no", downloads reference lists and the families of the user's UC into the local ActiveAndroid
 * database before opening MainActivity. The login button checks that both fields are filled and
 * that a network is present, then Login posts the credentials, stores the returned token and
 * profile through SharedPref, and reads the flag. Each download is a Get method whose Retrofit
 * callback hands the list to a matching save method, which writes it in one transaction and then
 * starts the next Get, so the steps run strictly one after another. The progress dialog created in
 * Login is dismissed on any failure, which ends the chain; the flag becomes "yes" only after the
 * last step commits.
 */
package com.zalrilia.irmnch.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.zalrilia.irmnch.app.R;
import com.zalrilia.irmnch.app.models.DB.BirthLocationModel;
import com.zalrilia.irmnch.app.models.DB.DistrictsModel;
import com.zalrilia.irmnch.app.models.DB.EducationModel;
import com.zalrilia.irmnch.app.models.DB.LanguageModel;
import com.zalrilia.irmnch.app.models.DB.ProfessionModel;
import com.zalrilia.irmnch.app.models.DB.SchoolModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.FamilyData;
import com.zalrilia.irmnch.app.models.Family.GetEducationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.GetFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.GetLMPModel;
import com.zalrilia.irmnch.app.models.Family.GetRelationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.HealthFacility;
import com.zalrilia.irmnch.app.models.Family.HealthFacilityResponse;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;
import com.zalrilia.irmnch.app.models.Family.SaveFamilyResponse;
import com.zalrilia.irmnch.app.models.Locations.DistrictsResponse;
import com.zalrilia.irmnch.app.models.Locations.TehsilResponse;
import com.zalrilia.irmnch.app.models.Locations.UCResponse;
import com.zalrilia.irmnch.app.models.Users.UserResponse;
import com.zalrilia.irmnch.app.services.APIClient;
import com.zalrilia.irmnch.app.services.GetDataService;
import com.zalrilia.irmnch.app.utils.SharedPref;
import com.zalrilia.irmnch.app.utils.UtilsLocal;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Download order, each step started from the previous save: relation types, then after a 2000 ms
 * delay education, school types, professions, birth locations, languages, health facilities,
 * districts, tehsils, UCs, families and finally family members.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Created in Login and dismissed by the callbacks all down the chain, so Login must run before
     * any Get method; called earlier, a Get method would find this field null when it tries to
     * dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * Bound in onCreate and read only when the login button is pressed.
     */
    EditText username, password;

    /**
     * Binds the two input fields and the login button; nothing is fetched or loaded until the
     * button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //bind views

        Button btnlogin = findViewById(R.id.btnLogin);

        username = findViewById(R.id.username);

        password = findViewById(R.id.password);

        //set listeners
        btnlogin.setOnClickListener(v -> {
            // The click only validates input and starts the login; all later work continues inside
            // network callbacks.
            LoadDashboard();
        });
    }

    /**
     * Checks the input before any network use: if either field is empty a toast is shown and
     * nothing is sent. A field of one space has length 1, so it is not empty and passes this
     * check.
     */
    void LoadDashboard() {
        String usernamestr = username.getText().toString();
        String passwordstr = password.getText().toString();
        if (usernamestr.isEmpty() || passwordstr.isEmpty()) {
            Toast.makeText(this, "Please enter username & password to proceed", Toast.LENGTH_LONG).show();

        } else {
            // &&& Do Login
            if (UtilsLocal.isNetworkAvailable(Cache.getContext())){
                // Connectivity is checked with ActiveAndroid's cached application context; without
                // a connection Login is never called.
                Login(usernamestr, passwordstr);
            }else{
                // The toast uses the cached application context rather than this activity.
                Toast.makeText(Cache.getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Deletes the rows of the listed tables inside one ActiveAndroid transaction, so either all
     * deletes take effect or, if one throws, every one is rolled back.
     */
    public void clearDB(){
        ActiveAndroid.beginTransaction();
        try {
            LeaderBody.deleteAll();
            FamilyBody.deleteAll();

            BirthLocationModel.deleteAll();
            DistrictsModel.deleteAll();
            EducationModel.deleteAll();
            HealthFacility.deleteAll();
            LMPModel.deleteAll();
            LanguageModel.deleteAll();
            ProfessionModel.deleteAll();
            SchoolModel.deleteAll();
            TehsilModel.deleteAll();
            UCModel.deleteAll();
            // Reached only when every delete returned normally; marking the transaction successful
            // here is what makes endTransaction commit.
            ActiveAndroid.setTransactionSuccessful();

        }finally {
            // In finally so the transaction is always closed: committed if marked successful,
            // rolled back otherwise.
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Sends the username, the password and the fixed grant value "password" to the login endpoint.
     * The dialog is shown first and cannot be cancelled, so the user stays on it until a later
     * step dismisses it or the activity finishes.
     */
    void Login(String username, String password) {
        {
            dialog = new ProgressDialog( LoginActivity.this);
            // A fixed text shown for the whole login and download chain.
            dialog.setMessage("براۓ مہربانی انتظار کریں !");
            dialog.setCancelable(false);
            dialog.show();
            // enqueue runs the request off the main thread and delivers the result to the callback
            // below.
            Call<UserResponse> call = APIClient.getRetrofitInstance().create(GetDataService.class).Login(username, password, "password");
            call.enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    // Only status 200 counts as success; any other code, for example 401 or even
                    // 204, falls to the invalid-credentials toast.
                    if (response.code() == 200) {

                        // &&& Do save the user data locally
                        Prefs.edit().putString("USERNAME", username).apply();
                        // The typed credentials are written to Prefs under USERNAME and PASSWORD
                        // before the body is read.
                        Prefs.edit().putString("PASSWORD", password).apply();

                        UserResponse UR = response.body();
                        SharedPref sp = new SharedPref(getApplicationContext());
                        // SaveCredentials stores the access token that every later download reads
                        // back with GetToken, and the UC id that getAllFamilies and
                        // getAllFamilyMembers read with GetUCID, so this has to happen before
                        // GetRelationShipTypes starts. Several positions are passed as null.
                        sp.SaveCredentials(UR.getAccessToken(), UR.getUserName(), null, null, UR.getRole(), null, null, UR.getEmail(), UR.getFullName(), UR.getUserId(), UR.getGUIDNew(), UR.getUcid());


                        // && Do check if data has been loaded from server or not, if yes load main activity
                        // otherwise load data
                        String isdataloaded = sp.GetDataLoaded();
                        // The flag chooses between reuse and a fresh download: null or "no" start
                        // the chain, "yes" goes straight to MainActivity. Any other stored text
                        // matches neither branch, so nothing further runs.
                        if (isdataloaded != null) {
                            if (isdataloaded.equals("no")) {

                                GetRelationShipTypes();
                            } else if (isdataloaded.equals("yes")) {
                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(intent);
                                // finish removes the login screen from the back stack, so Back
                                // does not return to it.
                                finish();
                            }
                        } else {
                            GetRelationShipTypes();
                        }
                    } else {
                        // Dismissing here lets the user edit the fields, which keep their text,
                        // and try again.
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Invalid Credentials .. ", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    // onFailure covers transport errors such as no response or a body that cannot
                    // be parsed; the throwable's message is appended to the toast.
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "Something went wrong !"+t.getMessage(), Toast.LENGTH_SHORT).show();

                }

            });
        }
    }

    /**
     * First step of the download chain: it clears local tables, then fetches relation types with
     * the stored token. A body with status true is saved; otherwise a toast shows the body's own
     * message, or the HTTP reason phrase when there is no body, and the dialog is dismissed, which
     * ends the chain.
     */
    public void GetRelationShipTypes() {
        // The tables are emptied only when they are about to be downloaded again.
        clearDB();
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        // The token read here was written by SaveCredentials in Login.
        Call<GetRelationTypesResponse> call = service.getRelationTypes(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<GetRelationTypesResponse>() {
            @Override
            public void onResponse(Call<GetRelationTypesResponse> call, Response<GetRelationTypesResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveRelationTypeLocally(response.body().getData());
                } else {
                    // Example: a 500 reply with no parsed body shows "==> " followed by the HTTP
                    // reason phrase.
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetRelationTypesResponse> call, Throwable t) {
                // A transport error shows a fixed text followed by the throwable's message, then
                // dismisses the dialog.
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Writes each relation type as a new row in one transaction, then schedules GetEducation. An
     * empty list commits nothing and still moves the chain on.
     */
    private void SaveRelationTypeLocally(List<GetRelationTypesResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                relationTypeModel relationtype = new relationTypeModel();
                // The server id is copied only when present; otherwise the model's id is left as
                // it is.
                if (data.get(i).getId() != null) {
                    relationtype.id = data.get(i).getId();
                }
                relationtype.title = data.get(i).getTitle();
                relationtype.detail = data.get(i).getDetail();

                relationtype.save();
            }
            // If any save throws, this is skipped, endTransaction rolls back, and the exception
            // leaves the method before the next request is scheduled.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // The next request is posted to the main looper after 2000 ms, unlike the later steps,
        // which start right after their save returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GetEducation();
            }
        }, 2000);

    }

    /**
     * Same pattern as GetRelationShipTypes without the clearing: success passes the list to
     * SaveEducationLocally, failure toasts and dismisses the dialog.
     */
    public void GetEducation() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getallEducationList(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveEducationLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Copies the Urdu name, name and list-detail id of each item into EducationModel rows in one
     * transaction, then starts GetSchoolType.
     */
    private void SaveEducationLocally(List<GetEducationTypesResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                EducationModel education = new EducationModel();
                education.nameUrdu = data.get(i).getNameUrdu();
                education.name = data.get(i).getName();
                education.objectListDetailId = data.get(i).getObjectListDetailId();

                education.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetSchoolType();

    }

    /**
     * Fetches school types; the reply uses the same response class as education, so
     * SaveSchoolLocally reads the same Datum fields.
     */
    public void GetSchoolType() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getSchoolTypelist(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveSchoolLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores school types with the same three fields as education, then starts GetProfession.
     */
    private void SaveSchoolLocally(List<GetEducationTypesResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                SchoolModel school = new SchoolModel();
                school.nameUrdu = data.get(i).getNameUrdu();
                school.name = data.get(i).getName();
                school.objectListDetailId = data.get(i).getObjectListDetailId();

                school.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetProfession();

    }

    /**
     * Fetches professions with the same response class and failure handling as the steps before
     * it.
     */
    public void GetProfession() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getProfessionlist(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveProfessionLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores professions as ProfessionModel rows, then starts GetBirthLocation.
     */
    private void SaveProfessionLocally(List<GetEducationTypesResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                ProfessionModel profession = new ProfessionModel();
                profession.nameUrdu = data.get(i).getNameUrdu();
                profession.name = data.get(i).getName();
                profession.objectListDetailId = data.get(i).getObjectListDetailId();

                profession.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetBirthLocation();

    }

    /**
     * Fetches birth locations; only a body with status true moves the chain on.
     */
    public void GetBirthLocation() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getBirthLocationList(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveBirthLocationLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores birth locations, then starts GetLanguage.
     */
    private void SaveBirthLocationLocally(List<GetEducationTypesResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                BirthLocationModel birthlocation = new BirthLocationModel();
                birthlocation.nameUrdu = data.get(i).getNameUrdu();
                birthlocation.name = data.get(i).getName();
                birthlocation.objectListDetailId = data.get(i).getObjectListDetailId();

                birthlocation.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetLanguage();

    }

    /**
     * Fetches languages, the last list read with the shared education response class.
     */
    public void GetLanguage() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetEducationTypesResponse> call = service.getLanguageList(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<GetEducationTypesResponse>() {
            @Override
            public void onResponse(Call<GetEducationTypesResponse> call, Response<GetEducationTypesResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveLanguageLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetEducationTypesResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores languages, then starts GetHealthFacility, defined further down; districts come after
     * health facilities, not here.
     */
    private void SaveLanguageLocally(List<GetEducationTypesResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                LanguageModel language = new LanguageModel();
                language.nameUrdu = data.get(i).getNameUrdu();
                language.name = data.get(i).getName();
                language.objectListDetailId = data.get(i).getObjectListDetailId();

                language.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetHealthFacility();

    }


    /**
     * Reached from SaveHealthFacility. Any unsuccessful reply shows one fixed message here instead
     * of the server's message.
     */
    public void GetDistricts() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<DistrictsResponse> call = service.getAllDistricts(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<DistrictsResponse>() {
            @Override
            public void onResponse(Call<DistrictsResponse> call, Response<DistrictsResponse> response) {
                // Logs the HTTP reason phrase under the tag sdf for every reply, before the status
                // check.
                Log.d("sdf", response.message());
                if (response.body() != null && response.body().getStatus()) {
                    saveDistrictLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "Something went wrong on server ..", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DistrictsResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "Something went wrong..", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores each district with its server id in serverid, whereas relation types, tehsils and UCs
     * write it to id, then starts GetTehsils.
     */
    private void saveDistrictLocally(List<DistrictsResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                DistrictsModel districts = new DistrictsModel();
                districts.title = data.get(i).getTitle();
                districts.detail = data.get(i).getDetail();
                districts.serverid = data.get(i).getId();
                districts.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetTehsils();
    }

    public void GetTehsils() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        // The second argument is a fixed 0; GetUcs passes the same value.
        Call<TehsilResponse> call = service.getAllTehsils(new SharedPref(Cache.getContext()).GetToken(), 0);
        call.enqueue(new Callback<TehsilResponse>() {
            @Override
            public void onResponse(Call<TehsilResponse> call, Response<TehsilResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    saveTehsilDataLocally(response.body().getData());
                } else {
                    // A failed status shows a fixed text with no server message.
                    Toast.makeText(Cache.getContext(), "کچھ غلط ہو گیا۔", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TehsilResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), t.getMessage() + "سرور پر کچھ غلط ہو گیا۔", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores tehsils, copying the server id into id, then starts GetUcs.
     */
    private void saveTehsilDataLocally(List<TehsilResponse.TehsilDatum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                TehsilModel tehsil = new TehsilModel();
                tehsil.title = data.get(i).getTitle();
                tehsil.detail = data.get(i).getDetail();
                tehsil.id = data.get(i).getId();
                tehsil.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        GetUcs();
    }

    /**
     * Fetches UCs and passes the list to saveUcDataLocally; any unsuccessful reply shows one fixed
     * message.
     */
    void GetUcs() {

        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<UCResponse> call = service.getAllUCs(new SharedPref(Cache.getContext()).GetToken(), 0);
        call.enqueue(new Callback<UCResponse>() {
            @Override
            public void onResponse(Call<UCResponse> call, Response<UCResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    saveUcDataLocally(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "Something went wrong on server ..", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UCResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "Something went wrong.."+t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores UCs, then starts the family download, which filters by the UC id saved at login
     * rather than by these rows.
     */
    private void saveUcDataLocally(List<UCResponse.UCDatum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                UCModel uc = new UCModel();
                uc.title = data.get(i).getTitle();
                uc.detail = data.get(i).getDetail();
                uc.id = data.get(i).getId();
                uc.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // && Make an API call to load family data  w.r.t UC ID
        getAllFamilies();

    }



    /**
     * Reached from SaveLanguageLocally; fetches health facilities and passes them to
     * SaveHealthFacility, or toasts and dismisses the dialog on failure.
     */
    public void GetHealthFacility() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<HealthFacilityResponse> call = service.getHealthFacilityList(new SharedPref(Cache.getContext()).GetToken());
        call.enqueue(new Callback<HealthFacilityResponse>() {
            @Override
            public void onResponse(Call<HealthFacilityResponse> call, Response<HealthFacilityResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    SaveHealthFacility(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "==> " + (response.body() != null ? response.body().getMessage() : response.message()), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<HealthFacilityResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Stores each facility with its server id in facilityId plus its tehsil and district codes.
     */
    private void SaveHealthFacility(List<HealthFacilityResponse.HealthFacilityDetm> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                HealthFacility facility = new HealthFacility();
                facility.title = data.get(i).getTitle();
                facility.facilityId = data.get(i).getId();
                facility.detail = data.get(i).getDetail();
                facility.TehsilCode = data.get(i).getTehsilCode();
                facility.DistrictCode = data.get(i).getDistrictCode();
                facility.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Health facilities lead to districts, so the location lists are loaded after all the
        // other lookup lists.
        GetDistricts();
    }

    // &&&__ Family Apis for next calls __--------------------------------------------------------------------------------------------->
    public void getAllFamilies() {
        // Token and UC id both come from SharedPref, as written by SaveCredentials at login.
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<SaveFamilyResponse> call = service.getAllFamilies(new SharedPref(Cache.getContext()).GetToken(), new SharedPref(Cache.getContext()).GetUCID());
        call.enqueue(new Callback<SaveFamilyResponse>() {
            @Override
            public void onResponse(Call<SaveFamilyResponse> call, Response<SaveFamilyResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    saveAllFamilies(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "Something went wrong on server ..", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SaveFamilyResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds one FamilyBody per family. Each field is copied only when the server value is
     * non-null, so a missing value leaves the entity's default; ids, remarks, water source, image
     * and address go through String.valueOf.
     */
    private void saveAllFamilies(List<FamilyData> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                FamilyBody family = new FamilyBody();

                if (data.get(i).getFamilyId() != null) {
                    // Example: a family id of 42 is stored as the string "42".
                    family.setFamilyId(String.valueOf(data.get(i).getFamilyId()));
                }
                if (data.get(i).getMRNo() != null) {
                    family.MrNo = data.get(i).getMRNo();
                }

                if (data.get(i).getLHWId() != null) {
                    family.setLHWId(String.valueOf(data.get(i).getLHWId()));
                }
                if (data.get(i).getIsActive() != null) {
                    family.setActive(data.get(i).getIsActive());
                }
                if (data.get(i).getRemarks() != null) {
                    family.setRemarks(String.valueOf(data.get(i).getRemarks()));
                }
                if (data.get(i).getDrinkingWaterSource() != null) {
                    family.setDrinkingWaterSource(String.valueOf(data.get(i).getDrinkingWaterSource()));
                }
                if (data.get(i).getImage() != null) {
                    family.setImage(String.valueOf(data.get(i).getImage()));
                }
                if (data.get(i).getAddress() != null) {
                    family.setAddress(String.valueOf(data.get(i).getAddress()));
                }
                if (data.get(i).getUCId() != null) {
                    family.setUCId(data.get(i).getUCId());
                }
                if (data.get(i).getTehsilId() != null) {
                    // The tehsil branch is chosen by the tehsil id but stores the tehsil code; the
                    // district branch below does the same with the district code.
                    family.setTehsilID(data.get(i).getTehsilCode());
                }
                if (data.get(i).getDistrictId() != null) {
                    family.setDistrictID(data.get(i).getDistrictCode());
                }

                family.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // The dialog is dismissed once families are committed, so the member download that follows
        // runs with no dialog shown; the dismiss calls in that step act on an already hidden
        // dialog.
        dialog.dismiss();

        getAllFamilyMembers();
    }

    /**
     * Fetches every family member for the stored UC id; success leads to saveAllFamiliyMembers,
     * which ends the whole chain.
     */
    public void getAllFamilyMembers() {
        GetDataService service = APIClient.getRetrofitInstance().create(GetDataService.class);
        Call<GetFamilyMemberResponse> call = service.getAllFamilyMembers(new SharedPref(Cache.getContext()).GetToken(), new SharedPref(Cache.getContext()).GetUCID());
        call.enqueue(new Callback<GetFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<GetFamilyMemberResponse> call, Response<GetFamilyMemberResponse> response) {
                if (response.body() != null && response.body().getStatus()) {
                    saveAllFamiliyMembers(response.body().getData());
                } else {
                    Toast.makeText(Cache.getContext(), "Something went wrong on server ..", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetFamilyMemberResponse> call, Throwable t) {
                Toast.makeText(Cache.getContext(), "سرور پر کچھ غلط ہو گیا۔" + t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

    }

    /**
     * Writes one LeaderBody per member and, when the member has pregnancy records, one LMPModel
     * for the last of them, all in one transaction, so members and pregnancy rows commit or roll
     * back together.
     */
    private void saveAllFamiliyMembers(List<GetFamilyMemberResponse.Datum> data) {
        ActiveAndroid.beginTransaction();
        try {

            for (int i = 0; i < data.size(); i++) {
                LeaderBody family = new LeaderBody();

                // As with families, each field is copied only when the server value is non-null.
                if (data.get(i).getFamilyId() != null) {
                    family.setFamilyId(data.get(i).getFamilyId());
                }
                if (data.get(i).getFamilyMemberId() != null) {
                    family.setFamilyMemberId(data.get(i).getFamilyMemberId());
                }
                if (data.get(i).getIsActive() != null) {
                    // The active state is written through setIsActive here and again through
                    // setActive further down.
                    family.setIsActive(data.get(i).getIsActive());
                }
                if (data.get(i).getMrNo() != null) {
                    family.setMrNO(data.get(i).getMrNo());
                }


                // &&__ Core -&&
                if (data.get(i).getFullName() != null) {
                    family.setFullName(data.get(i).getFullName());
                }
                if (data.get(i).getFatherName() != null) {
                    family.setFatherName(data.get(i).getFatherName());
                }
                if (data.get(i).getCNIC() != null) {
                    family.setCNIC(data.get(i).getCNIC());
                }
                if (data.get(i).getContactNo() != null) {
                    family.setContactNo(data.get(i).getContactNo());
                }
                if (data.get(i).getRelationTypeId() != null) {
                    family.setRelationTypeId(data.get(i).getRelationTypeId());
                }


                // &&__ Optionals -&&
                if (data.get(i).getDOB() != null) {
                    // The date of birth is reformatted by UtilsLocal.parseDob before it is stored.
                    String date = UtilsLocal.parseDob(data.get(i).getDOB());
                    family.setDOB(date);
                }
                if (data.get(i).getGender() != null) {
                    family.setGender(data.get(i).getGender());
                }
                if (data.get(i).getMaritalStatus() != null) {
                    family.setMaritalStatus(data.get(i).getMaritalStatus());
                }
                if (data.get(i).getProfessionId() != null) {
                    family.setProfessionId(data.get(i).getProfessionId());
                }
                if (data.get(i).getEducationId() != null) {
                    family.setEducationId(data.get(i).getEducationId());
                }
                if (data.get(i).getBirthLocationId() != null) {
                    family.setBirthLocationId(data.get(i).getBirthLocationId());
                }
                if (data.get(i).getBirthLocationName() != null) {
                    family.setBirthLocationName(data.get(i).getBirthLocationName());
                }
                if (data.get(i).getSchoolTypeId() != null) {
                    family.setSchoolTypeId(data.get(i).getSchoolTypeId());
                }
                if (data.get(i).getSchoolGoing() != null) {
                    family.setSchoolGoing(data.get(i).getSchoolGoing());
                }

                if (data.get(i).getIsActive() != null) {
                    family.setActive(data.get(i).getIsActive());
                }
                if (data.get(i).getRemarks() != null) {
                    family.setRemarks(String.valueOf(data.get(i).getRemarks()));
                }
                if (data.get(i).getLanguageId() != null) {
                    family.setLanguageId(data.get(i).getLanguageId());
                }
                if (data.get(i).getOtherProfessionText() != null) {
                    family.setOtherProfessionText(data.get(i).getOtherProfessionText());
                }
                if (data.get(i).getImunizationCardPicture() != null) {
                    family.setImunizationCardPicture(data.get(i).getImunizationCardPicture());
                }


                // the latest pregnancy record is the current one
                if (data.get(i).getFamilyMemberPregnancyDetail() != null && data.get(i).getFamilyMemberPregnancyDetail().size() > 0) {
                    // Example: with three records the element at index 2 is taken and the other
                    // two are not stored; a null or empty list skips this block.
                    GetLMPModel currenParancy = data.get(i).getFamilyMemberPregnancyDetail().get(data.get(i).getFamilyMemberPregnancyDetail().size() - 1);
                    LMPModel lmpModel = new LMPModel();
                    // Rows built from server data are marked with IsSync 1.
                    lmpModel.IsSync = 1;

                    if (currenParancy.getVisitFourStatus() != null) {
                        lmpModel.visitFourStatus = currenParancy.getVisitFourStatus();
                    }


                    if (currenParancy.getFamilyMemberPregnancyDetailId() != null) {
                        lmpModel.FamilyMemberPregnancyDetailId = currenParancy.getFamilyMemberPregnancyDetailId();
                    }

                    if (currenParancy.getVisitThreetatus() != null) {
                        lmpModel.visitThreetatus = currenParancy.getVisitThreetatus();
                    }

                    if (currenParancy.getVisitTwoStatus() != null) {
                        lmpModel.visitTwoStatus = currenParancy.getVisitTwoStatus();
                    }


                    if (currenParancy.getVisitOneStatus() != null) {
                        lmpModel.visitOneStatus = currenParancy.getVisitOneStatus();
                    }

                    if (currenParancy.getVisitoneDate() != null) {
                        // Each visit, expected and LMP date is converted with parseDateToddMMyyyy
                        // before it is stored.
                        String date = UtilsLocal.parseDateToddMMyyyy(currenParancy.getVisitoneDate());
                        lmpModel.visitoneDate = date;
                    }

                    if (currenParancy.getVisitwoDate() != null) {
                        String date = UtilsLocal.parseDateToddMMyyyy(currenParancy.getVisitwoDate());

                        lmpModel.visitwoDate = date;
                    }

                    if (currenParancy.getVisitthreeDate() != null) {
                        String date = UtilsLocal.parseDateToddMMyyyy(currenParancy.getVisitthreeDate());

                        lmpModel.visitthreeDate = date;
                    }

                    if (currenParancy.getVisitfourDate() != null) {
                        String date = UtilsLocal.parseDateToddMMyyyy(currenParancy.getVisitfourDate());

                        lmpModel.visitfourDate = date;
                    }

                    if (currenParancy.getExpectedDate() != null) {
                        String date = UtilsLocal.parseDateToddMMyyyy(currenParancy.getExpectedDate());

                        lmpModel.expectedDate = date;
                    }


                    if (currenParancy.getLmpDate() != null) {
                        String date = UtilsLocal.parseDateToddMMyyyy(currenParancy.getLmpDate());

                        lmpModel.lmpDate = date;
                    }
                    if (currenParancy.getMemberId() != null) {
                        lmpModel.memberId = currenParancy.getMemberId();
                    }
                    if (currenParancy.getStatus() != null) {
                        // The Boolean status is stored as 1 for true and 0 for false; a null
                        // status leaves Status at its default.
                        if (currenParancy.getStatus()) {
                            lmpModel.Status = 1;
                        } else {
                            lmpModel.Status = 0;
                        }
                    }
                    // The pregnancy row is saved before its member row, inside the same
                    // transaction.
                    lmpModel.save();
                }

                family.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
        // The flag is set only after the commit, so a failure in any earlier step leaves it unset
        // and the next successful login runs the whole chain again, starting with clearDB. Both
        // SharedPref and Prefs record it.
        new SharedPref(getApplicationContext()).SaveDataLoaded("yes");
        Prefs.edit().putBoolean("isDataLoaded", true).apply();

        dialog.dismiss();
        Intent intent = new Intent(this, MainActivity.class);
        // finish removes the login screen from the back stack once MainActivity is started.
        startActivity(intent);
        finish();
    }

}
