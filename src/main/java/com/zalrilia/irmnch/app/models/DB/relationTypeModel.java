/*
 * Stores relation types as Id, Title and Detail rows, and getAll returns them sorted by Title.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * _id replaces the default key column Id, which SQLite would treat as the same name as the id
 * column below.
 */
@Table(name = "relationTypeModel", id = "_id")
public class relationTypeModel extends Model {

    @Column(name = "id", unique = true)
    @SerializedName("Id")
    @Expose
    public Integer id;
    @Column(name = "Title")
    @SerializedName("Title")
    @Expose
    public String title;
    @Column(name = "Detail")
    @SerializedName("Detail")
    @Expose
    public String detail;

    public static List<relationTypeModel> getAll() {
        return new Select().from(relationTypeModel.class).orderBy("Title").execute();
    }

}
