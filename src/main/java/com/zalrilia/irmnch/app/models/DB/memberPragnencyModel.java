/*
 * Stores pregnancy records for family members in the memberPragnencyModel table, filled by Gson
 * from JSON keys that match the column names.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "memberPragnencyModel")
public class memberPragnencyModel extends Model {


    @Column(name = "familyMemberId")
    @SerializedName("familyMemberId")
    @Expose
    private Integer familyMemberId;
    /**
     * lMP and the expected delivery date stay as the JSON strings, and nothing here parses or
     * checks them as dates.
     */
    @Column(name = "lMP")
    @SerializedName("lMP")
    @Expose
    private String lMP;
    @Column(name = "expectedDateOfDelivery")
    @SerializedName("expectedDateOfDelivery")
    @Expose
    private String expectedDateOfDelivery;
    @Column(name = "memberPragnancyId")
    @SerializedName("memberPragnancyId")
    @Expose
    private Integer memberPragnancyId;

    /**
     * Sorted by familyMemberId, with null ids first.
     */
    public static List<memberPragnencyModel> getAll() {
        return new Select().from(memberPragnencyModel.class).orderBy("familyMemberId").execute();
    }
}
