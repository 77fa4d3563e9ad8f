package com.zalrilia.irmnch.app.services;

import com.zalrilia.irmnch.app.models.Family.DeleteFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.FamilyMemberBody;
import com.zalrilia.irmnch.app.models.Family.GetEducationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.GetFamilyMemberResponse;
import com.zalrilia.irmnch.app.models.Family.GetRelationTypesResponse;
import com.zalrilia.irmnch.app.models.Family.HealthFacilityResponse;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LMPResponseModel;
import com.zalrilia.irmnch.app.models.Family.SaveFamilyResponse;
import com.zalrilia.irmnch.app.models.Family.SaveMemberPregnancyBody;
import com.zalrilia.irmnch.app.models.Family.SaveMemberPregnancyResponse;
import com.zalrilia.irmnch.app.models.Family.SearchFamilyResponse;
import com.zalrilia.irmnch.app.models.Locations.DistrictsResponse;
import com.zalrilia.irmnch.app.models.Locations.TehsilResponse;
import com.zalrilia.irmnch.app.models.Locations.UCResponse;
import com.zalrilia.irmnch.app.models.Users.UserResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The web API calls. Every call but Login sends the access token from the token answer in the
 * Authorization header, as stored by SharedPref; a null token leaves the header out.
 */
public interface GetDataService {

    /**
     * Sent as a form body rather than JSON; the answer's fields, token included, are what
     * SharedPref.SaveCredentials stores.
     */
    @FormUrlEncoded
    @POST("token")
    Call<UserResponse> Login(@Field("username") String username, @Field("password") String password,
                             @Field("grant_type") String grant_type);

    @GET("api/Lookup/RelationTypes")
    Call<GetRelationTypesResponse> getRelationTypes(@Header("Authorization") String token);

    /**
     * Education, school types, professions, birth locations and languages all share the
     * GetEducationTypesResponse shape, so one model serves these five lists.
     */
    @GET("api/Lookup/Education")
    Call<GetEducationTypesResponse> getallEducationList(@Header("Authorization") String token);

    @GET("api/Lookup/SchoolTypes")
    Call<GetEducationTypesResponse> getSchoolTypelist(@Header("Authorization") String token);

    @GET("api/Lookup/Professions")
    Call<GetEducationTypesResponse> getProfessionlist(@Header("Authorization") String token);

    @GET("api/Lookup/BirthLocations")
    Call<GetEducationTypesResponse> getBirthLocationList(@Header("Authorization") String token);

    @GET("api/Lookup/Languages")
    Call<GetEducationTypesResponse> getLanguageList(@Header("Authorization") String token);

    /**
     * Districts come without a filter, unlike tehsils and UCs, which take the parent's code.
     */
    @GET("api/Location/Districts")
    Call<DistrictsResponse> getAllDistricts(@Header("Authorization") String token);

    /**
     * districtCode 0 gives every tehsil.
     */
    @GET("api/Location/Tehsils")
    Call<TehsilResponse> getAllTehsils(@Header("Authorization") String token, @Query("districtCode") int districtCode);

    /**
     * tehsilCode 0 gives every UC.
     */
    @GET("api/Location/UnionCouncils")
    Call<UCResponse> getAllUCs(@Header("Authorization") String token, @Query("tehsilCode") int tehsilCode);

    /**
     * Facilities come as one list; each names its tehsil and district by code.
     */
    @GET("api/Location/HealthFacilities")
    Call<HealthFacilityResponse> getHealthFacilityList(@Header("Authorization") String token);

    /**
     * ucId is a String, the form SharedPref.GetUCID returns, so the stored value passes straight
     * through; the answer reuses the SaveFamilyResponse shape.
     */
    @GET("api/Family/Families")
    Call<SaveFamilyResponse> getAllFamilies(@Header("Authorization") String token, @Query("ucId") String ucId);

    /**
     * Every member of every family of the UC, each with its pregnancy records.
     */
    @GET("api/Family/Members")
    Call<GetFamilyMemberResponse> getAllFamilyMembers(@Header("Authorization") String token, @Query("ucId") String ucId);

    /**
     * Members of the one family holding this MrNo, in the same Datum shape as the UC-wide list.
     */
    @GET("api/Family/FamilyMembers")
    Call<GetFamilyMemberResponse> GetFamilyMember(@Header("Authorization") String token, @Query("mrNo") String mrNo);

    /**
     * option is MrNo, CNIC, FullName or ContactNo; family heads only.
     */
    @GET("api/Family/Search")
    Call<SearchFamilyResponse> SearchFamily(@Header("Authorization") String token, @Query("option") String option,
                                            @Query("value") String value);

    /**
     * Families with FamilyId 0 are new; the answer's Data holds them with their server ids.
     */
    @POST("api/Family/SaveFamilies")
    Call<SaveFamilyResponse> SaveFamily(@Header("Authorization") String token, @Body List<FamilyBody> families);

    /**
     * A member with FamilyId 0 is joined to the family holding its MrNo.
     */
    @POST("api/Family/SaveMembers")
    Call<GetFamilyMemberResponse> AddFamilyAllMember(@Header("Authorization") String token, @Body List<FamilyMemberBody> members);

    @POST("api/Pregnancy/SaveDetail")
    Call<LMPResponseModel> SavePregnancyDetail(@Header("Authorization") String token, @Body LMPModel pregnancy);

    @POST("api/Pregnancy/SaveMemberPregnancy")
    Call<SaveMemberPregnancyResponse> SaveMemberPregnancy(@Header("Authorization") String token, @Body SaveMemberPregnancyBody pregnancy);

    /**
     * Sends DELETE with familyMemberId as a query parameter, the FamilyMemberId from
     * GetFamilyMemberResponse; Retrofit leaves out a query parameter whose value is null, so a
     * null id sends no id at all.
     */
    @DELETE("api/Family/Member")
    Call<DeleteFamilyMemberResponse> RemoveFamilyMember(@Header("Authorization") String token, @Query("familyMemberId") Integer familyMemberId);
}
