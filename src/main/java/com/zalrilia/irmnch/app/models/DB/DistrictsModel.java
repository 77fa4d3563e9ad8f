/*
 * Maps one district to a row of the DistrictsModel table via ActiveAndroid and to JSON via Gson.
 * getAll returns all rows ordered by Title, and deleteAll removes them all.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "DistrictsModel")
public class DistrictsModel extends Model {

    /**
     * Detail, not serverId, is the unique column. Two districts may share a serverId but never the
     * same Detail text.
     */
    @Column(name = "Detail", unique = true)
    @Expose
    @SerializedName("Detail")
    public String detail;
    @Column(name = "serverId")
    @Expose
    @SerializedName("serverId")
    public Integer serverid;
    @Column(name = "Title")
    @Expose
    @SerializedName("Title")
    public String title;

    public static List<DistrictsModel> getAll() {
        return new Select().from(DistrictsModel.class).
                orderBy("Title").
                execute();
    }

    public static void deleteAll() {
        new Delete().from(DistrictsModel.class).execute();
    }
}
