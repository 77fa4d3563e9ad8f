/*
 * Carries one family as Gson parses it from JSON, with no database mapping. On top of the
 * household fields it adds tehsil and district codes, a nested Leader object and a list of family
 * members. Fields typed Object take whatever shape the JSON value has, and two accessor pairs for
 * UCId read and write one field.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyData {


    /**
     * This is an Integer, so Gson accepts a JSON number or a string that holds a whole number such
     * as "42", and throws on text like "F-42".
     */
    @SerializedName("FamilyId")
    @Expose
    private Integer FamilyId;
    /**
     * TehsilId and TehsilCode come from separate JSON keys and are kept apart, and so are
     * DistrictId and DistrictCode.
     */
    @SerializedName("TehsilId")
    @Expose
    private Integer TehsilId;
    @SerializedName("TehsilCode")
    @Expose
    private Integer TehsilCode;
    @SerializedName("DistrictId")
    @Expose
    private Integer DistrictId;
    @SerializedName("DistrictCode")
    @Expose
    private Integer DistrictCode;
    @SerializedName("MrNo")
    @Expose
    private String MRNo;
    /**
     * As an Object, this becomes a String for JSON text, a Double for any number, a map for an
     * object, a list for an array, or null.
     */
    @SerializedName("Address")
    @Expose
    private Object address;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("DrinkingWaterSource")
    @Expose
    private Object drinkingWaterSource;
    /**
     * This is a Boolean, although FamilyBody keeps the same key as a String. Gson also reads a
     * JSON string here and turns anything other than "true", in any case, into false.
     */
    @SerializedName("WashroomSystem")
    @Expose
    private Boolean washroomSystem;
    @SerializedName("LHWId")
    @Expose
    private Object lHWId;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("LeaderId")
    @Expose
    private Object leaderId;
    @SerializedName("CreatedOn")
    @Expose
    private Object createdOn;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("ModifiedBy")
    @Expose
    private Object modifiedBy;
    @SerializedName("ModifiedOn")
    @Expose
    private Object modifiedOn;
    @SerializedName("UCId")
    @Expose
    private Integer uCId;
    @SerializedName("Image")
    @Expose
    private Object image;
    /**
     * The nested Leader object is parsed into LeaderData, while leaderId is a separate key read as
     * a plain Object.
     */
    @SerializedName("Leader")
    @Expose
    private LeaderData leader;
    /**
     * Each member stays untyped, so a JSON object in this array arrives as a map of its keys, with
     * numbers inside as Double. The list is null until Gson or the setter fills it.
     */
    @SerializedName("FamilyMembers")
    @Expose
    private List<Object> familyMembers = null;

    public Integer getTehsilCode() {
        return TehsilCode;
    }

    public void setTehsilCode(Integer tehsilCode) {
        TehsilCode = tehsilCode;
    }

    public Integer getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(Integer districtCode) {
        DistrictCode = districtCode;
    }

    public Integer getFamilyId() {
        return FamilyId;
    }

    public void setFamilyId(Integer familyId) {
        FamilyId = familyId;
    }

    public String getMRNo() {
        return MRNo;
    }

    public void setMRNo(String MRNo) {
        this.MRNo = MRNo;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Object getDrinkingWaterSource() {
        return drinkingWaterSource;
    }

    public void setDrinkingWaterSource(Object drinkingWaterSource) {
        this.drinkingWaterSource = drinkingWaterSource;
    }

    public Boolean getWashroomSystem() {
        return washroomSystem;
    }

    public void setWashroomSystem(Boolean washroomSystem) {
        this.washroomSystem = washroomSystem;
    }

    public Object getLHWId() {
        return lHWId;
    }

    public void setLHWId(Object lHWId) {
        this.lHWId = lHWId;
    }

    /**
     * Returns null, not false, when the JSON had no IsActive key.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(Object leaderId) {
        this.leaderId = leaderId;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Object modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Object getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Object modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public Integer getUCId() {
        return uCId;
    }

    public void setUCId(Integer uCId) {
        this.uCId = uCId;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public LeaderData getLeader() {
        return leader;
    }

    public void setLeader(LeaderData leader) {
        this.leader = leader;
    }

    public List<Object> getFamilyMembers() {
        return familyMembers;
    }

    public void setFamilyMembers(List<Object> familyMembers) {
        this.familyMembers = familyMembers;
    }

    /**
     * This pair duplicates getUCId and setUCId: both use the uCId field, so a value set through
     * one reads back through the other.
     */
    public Integer getuCId() {
        return uCId;
    }

    public void setuCId(Integer uCId) {
        this.uCId = uCId;
    }

    public Integer getTehsilId() {
        return TehsilId;
    }

    public void setTehsilId(Integer tehsilId) {
        TehsilId = tehsilId;
    }

    public Integer getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(Integer districtId) {
        DistrictId = districtId;
    }
}
