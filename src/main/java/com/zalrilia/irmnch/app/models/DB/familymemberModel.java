package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Table registered by DBProvider. Nothing reads or writes it: members are kept in LeaderBody.
 */
@Table(name = "familymemberModel")
public class familymemberModel extends Model {
}
