/*
 * Carries a family member's pregnancy record (its id, the member id, lMP and the expected delivery
 * date) as plain fields with getters and setters, without any database or JSON annotations.
 */
package com.zalrilia.irmnch.app.models.Family;

public class SaveMemberPregnancyBody {

private Integer memberPragnancyId;
private Integer familyMemberId;
/**
 * Dates are plain strings, and nothing here parses or checks them.
 */
private String lMP;
private String expectedDateOfDelivery;

public Integer getMemberPragnancyId() {
return memberPragnancyId;
}

public void setMemberPragnancyId(Integer memberPragnancyId) {
this.memberPragnancyId = memberPragnancyId;
}

public Integer getFamilyMemberId() {
return familyMemberId;
}

public void setFamilyMemberId(Integer familyMemberId) {
this.familyMemberId = familyMemberId;
}

public String getLMP() {
return lMP;
}

public void setLMP(String lMP) {
this.lMP = lMP;
}

public String getExpectedDateOfDelivery() {
return expectedDateOfDelivery;
}

public void setExpectedDateOfDelivery(String expectedDateOfDelivery) {
this.expectedDateOfDelivery = expectedDateOfDelivery;
}

}
