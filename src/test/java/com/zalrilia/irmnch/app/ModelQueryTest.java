/*
 * Saves rows straight through the ActiveAndroid models and checks what their static queries
 * return. The queries covered are member searches by MR number and name, load and update by id,
 * location lookups by code, a family's leader link, the unique relation-type id and the LMP
 * filters. The providers are started before each test so the models use the app's database.
 */
package com.zalrilia.irmnch.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.activeandroid.Model;
import com.zalrilia.irmnch.app.models.DB.FamilyBodyModel;
import com.zalrilia.irmnch.app.models.DB.LeaderBodyModel;
import com.zalrilia.irmnch.app.models.DB.TehsilModel;
import com.zalrilia.irmnch.app.models.DB.UCModel;
import com.zalrilia.irmnch.app.models.DB.relationTypeModel;
import com.zalrilia.irmnch.app.models.Family.FamilyBody;
import com.zalrilia.irmnch.app.models.Family.LMPModel;
import com.zalrilia.irmnch.app.models.Family.LeaderBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The models' own queries, run through the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelQueryTest {

    @Before
    public void startApp() throws Exception {
        Host.startProviders();
    }

    /**
     * Saves a member with only the MR number, name, relation and active flag set; relation 0 is
     * what the head searches below select.
     */
    private static LeaderBody member(String mrNo, String name, Integer relation, boolean active) {
        LeaderBody member = new LeaderBody();
        member.setMrNO(mrNo);
        member.setFullName(name);
        member.setRelationTypeId(relation);
        member.setIsActive(active);
        member.save();
        return member;
    }

    @Test
    public void memberSearchesKeepActiveRowsAndHeads() {
        member("G11", "Ali Khan", 0, true);
        member("G11", "Sara Ali", 2, true);
        member("G11", "Gone Ali", 3, false);
        member("G12", "Aliya Bibi", 0, true);

        // G11 has three rows, but one is inactive, so the MR search gives 2 and the head search 1.
        // The name searches match "Ali" anywhere in the name and across MR numbers: the head
        // search returns both relation-0 rows, and the plain search returns all four, the inactive
        // one too.
        assertEquals(2, LeaderBody.searchByMRNO("G11").size());
        assertEquals(1, LeaderBody.searchByMRNOLeader("G11").size());
        List<LeaderBody> heads = LeaderBody.searchBynameLeader("Ali");
        assertEquals(2, heads.size());
        assertEquals(4, LeaderBody.searchByname("Ali").size());
    }

    @Test
    public void loadAndSaveUpdateTheSameRow() {
        LeaderBody saved = member("G11", "Ali Khan", 0, true);
        LeaderBody loaded = LeaderBody.load(LeaderBody.class, saved.getId());
        loaded.setFullName("Ali Raza");
        loaded.save();

        // Loading by id and saving again updates that row, so the id search still finds one; an
        // unknown MR number makes the family search return null.
        assertEquals(1, LeaderBody.searchByID(saved.getId()).size());
        assertEquals("Ali Raza", LeaderBody.searchSingalByID(saved.getId()).getFullName());
        assertEquals(Boolean.TRUE, LeaderBody.searchSingalByID(saved.getId()).getIsActive());
        assertNull(FamilyBody.searchByMRNO("none"));
    }

    @Test
    public void locationsSelectByCode() {
        String[][] tehsils = {{"1", "Alpha", "101"}, {"2", "Beta", "102"}, {"3", "Gamma", "201"}, {"4", "Delta", "12"}};
        for (String[] row : tehsils) {
            TehsilModel tehsil = new TehsilModel();
            tehsil.id = Integer.valueOf(row[0]);
            tehsil.title = row[1];
            tehsil.detail = row[2];
            tehsil.save();
        }
        // With these codes, only tehsil details one character longer than the given code and
        // starting with it come back: "10" gives 101 and 102, and "1" gives only 12.
        List<TehsilModel> ofDistrict = TehsilModel.getTahsilById("10");
        assertEquals(2, ofDistrict.size());
        assertEquals("Alpha", ofDistrict.get(0).title);
        assertEquals("Delta", TehsilModel.getTahsilById("1").get(0).title);
        assertEquals(1, TehsilModel.getTahsilById("1").size());

        for (int i = 1; i <= 3; i++) {
            UCModel uc = new UCModel();
            uc.id = i;
            uc.title = "UC " + i;
            uc.detail = i < 3 ? "101" : "1011";
            uc.save();
        }
        // Union councils match the code exactly here: two rows have 101, and 1011 is left out.
        assertEquals(2, UCModel.searchById("101").size());
    }

    @Test
    public void familyModelKeepsItsLeaderAsALeaderRow() {
        LeaderBodyModel head = new LeaderBodyModel();
        head.setFullName("Ali Khan");
        head.save();
        FamilyBodyModel family = new FamilyBodyModel();
        // The leader is stored as a reference loaded through the nested LeaderBody type with the
        // saved head's id, and reading the family back returns that id.
        family.setLeader(Model.load(FamilyBodyModel.LeaderBody.class, head.getId()));
        family.setAddress("House 7");
        family.save();
        assertEquals(head.getId(), FamilyBodyModel.getAll().get(0).getLeader().getId());
        assertEquals("House 7", FamilyBodyModel.getAll().get(0).getAddress());
    }

    @Test
    public void uniqueIdKeepsOneRelationTypeAndLmpFiltersAnd() {
        // Saving the same id twice leaves one relation type row.
        for (int i = 0; i < 2; i++) {
            relationTypeModel relation = new relationTypeModel();
            relation.id = 1;
            relation.title = "Wife";
            relation.save();
        }
        assertEquals(1, relationTypeModel.getAll().size());

        LMPModel active = new LMPModel();
        active.memberId = 7;
        active.Status = 1;
        active.IsSync = 0;
        active.save();
        LMPModel closed = new LMPModel();
        closed.memberId = 7;
        closed.Status = 0;
        closed.save();
        // The member search keeps only the Status 1 row, the long variant returns both rows, and
        // the sync search finds only the row saved with IsSync 0.
        assertEquals(1, LMPModel.getMemberByID(7).size());
        assertEquals(2, LMPModel.getMemberByIDlong(7).size());
        assertEquals(1, LMPModel.searchBySync().size());
    }
}
