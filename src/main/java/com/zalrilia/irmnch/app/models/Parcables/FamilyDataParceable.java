package com.zalrilia.irmnch.app.models.Parcables;

import java.io.Serializable;

/**
 * One family found by a search, handed to SearchResultFragment in its "FDP" argument.
 */
public class FamilyDataParceable implements Serializable {
    public String Address;
    public String FamilyId;
    public String MrNo;
    public String LeaderId;
    public String LeaderName;
    public String LeaderCNIC;
}
