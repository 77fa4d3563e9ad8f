/*
 * Holds one search result in memory: an MR number, an address, a leader's name and CNIC, and a
 * family ID, set through the constructor or the setters.
 */
package com.zalrilia.irmnch.app.models.AdaptersData;

public class SearchResultData {

    private String MrNo,Address,LeaderName,LeaderCNIC;
    private int FamilyID;

    /**
     * The parameter order is MR number, address, leader name, leader CNIC, then family ID, which
     * differs from the order of the assignments below.
     */
    public SearchResultData(String mrno, String address, String Lname, String LCNIC, int familyId){
        this.MrNo = mrno;
        this.Address = address;
        this.LeaderName = Lname;
        this.FamilyID = familyId;
        this.LeaderCNIC = LCNIC;
    }

    /**
     * Leaves every string null and FamilyID at 0 until the setters are called.
     */
    public SearchResultData(){


    }



    /**
     * Reads the MR number; this accessor is named Mrno and has no get prefix, unlike the others.
     */
    public String Mrno() {
        return MrNo;
    }

    public void setMrNo(String mrno) {
        this.MrNo = mrno;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }
    public String getLeaderName() {
        return LeaderName;
    }

    public void setLeaderName(String leadername) {
        this.LeaderName = leadername;
    }
    public String getLeaderCNIC() {
        return LeaderCNIC;
    }

    public void setLeaderCNIC(String leaderCNIC) {
        this.LeaderCNIC = leaderCNIC;
    }

    public int getFamilyID() {
        return FamilyID;
    }

    public void setFamilyID(int familyID) {
        this.FamilyID = familyID;
    }
}
