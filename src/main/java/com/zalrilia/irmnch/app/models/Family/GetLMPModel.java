/*
 * Carries one pregnancy record as a plain Gson-mapped object with public fields. It holds the last
 * menstrual period date, the expected date, four scheduled visit dates and a status for each
 * visit. Dates are kept as the raw strings from JSON with no parsing. Every field is a boxed type
 * and stays null when its key is missing. Unlike LMPModel, this type has no database mapping and
 * reads IsActive as a Boolean.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLMPModel {

    /**
     * FamilyMemberPregnancyDetailId identifies the pregnancy record itself. memberId, mapped from
     * FamilyMemberId, identifies the member that record belongs to.
     */
    @SerializedName("FamilyMemberPregnancyDetailId")
    @Expose
    public Integer FamilyMemberPregnancyDetailId;
    @SerializedName("FamilyMemberId")
    @Expose
    public Integer memberId;
    @SerializedName("LMPDate")
    @Expose
    public String lmpDate;
    @SerializedName("ExpectedDate")
    @Expose
    public String expectedDate;
    /**
     * The visit slots are spelled visitoneDate, visitwoDate, visitthreeDate and visitfourDate,
     * while their keys are VisitOneDate through VisitFourDate. Parsing depends only on the keys,
     * so renaming the Java fields does not change what is read.
     */
    @SerializedName("VisitOneDate")
    @Expose
    public String visitoneDate;
    @SerializedName("VisitTwoDate")
    @Expose
    public String visitwoDate;
    @SerializedName("VisitThreeDate")
    @Expose
    public String visitthreeDate;
    @SerializedName("VisitFourDate")
    @Expose
    public String visitfourDate;
    /**
     * Visit statuses are Integer codes and are null when the server omits them, so callers check
     * for null before unboxing.
     */
    @SerializedName("VisitOneStatus")
    @Expose
    public Integer visitOneStatus ;
    @SerializedName("VisitTwoStatus")
    @Expose
    public Integer visitTwoStatus;
    /**
     * The field and its accessors are named visitThreetatus, while the key is VisitThreeStatus.
     */
    @SerializedName("VisitThreeStatus")
    @Expose
    public Integer visitThreetatus ;
    @SerializedName("VisitFourStatus")
    @Expose
    public Integer visitFourStatus ;
    /**
     * IsActive is read into a Boolean named Status. LMPModel maps the same key to an Integer, so
     * moving a value between the two types needs an explicit conversion.
     */
    @SerializedName("IsActive")
    @Expose
    public Boolean Status ;

    public GetLMPModel() {
    }

    public Integer getFamilyMemberPregnancyDetailId() {
        return FamilyMemberPregnancyDetailId;
    }

    public void setFamilyMemberPregnancyDetailId(Integer familyMemberPregnancyDetailId) {
        FamilyMemberPregnancyDetailId = familyMemberPregnancyDetailId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getLmpDate() {
        return lmpDate;
    }

    public void setLmpDate(String lmpDate) {
        this.lmpDate = lmpDate;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public String getVisitoneDate() {
        return visitoneDate;
    }

    public void setVisitoneDate(String visitoneDate) {
        this.visitoneDate = visitoneDate;
    }

    public String getVisitwoDate() {
        return visitwoDate;
    }

    public void setVisitwoDate(String visitwoDate) {
        this.visitwoDate = visitwoDate;
    }

    public String getVisitthreeDate() {
        return visitthreeDate;
    }

    public void setVisitthreeDate(String visitthreeDate) {
        this.visitthreeDate = visitthreeDate;
    }

    public String getVisitfourDate() {
        return visitfourDate;
    }

    public void setVisitfourDate(String visitfourDate) {
        this.visitfourDate = visitfourDate;
    }

    public Integer getVisitOneStatus() {
        return visitOneStatus;
    }

    public void setVisitOneStatus(Integer visitOneStatus) {
        this.visitOneStatus = visitOneStatus;
    }

    public Integer getVisitTwoStatus() {
        return visitTwoStatus;
    }

    public void setVisitTwoStatus(Integer visitTwoStatus) {
        this.visitTwoStatus = visitTwoStatus;
    }

    public Integer getVisitThreetatus() {
        return visitThreetatus;
    }

    public void setVisitThreetatus(Integer visitThreetatus) {
        this.visitThreetatus = visitThreetatus;
    }

    public Integer getVisitFourStatus() {
        return visitFourStatus;
    }

    public void setVisitFourStatus(Integer visitFourStatus) {
        this.visitFourStatus = visitFourStatus;
    }

    public Boolean getStatus() {
        return Status;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }
}
