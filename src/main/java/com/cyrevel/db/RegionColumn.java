/*
 * Describes the Region table: its content URI, table name, column-name constants and a static map
 * from each column to its SQLite type declaration. The three overridden getters hand these to the
 * DatabaseColumn base class, and the class keeps no per-instance state.
 */
package com.cyrevel.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class RegionColumn extends DatabaseColumn {
	/**
	 * Shared by every instance and filled once by the static block below. Each key is a column
	 * name and each value is the type and constraint text for that column.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<>();

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.telecomcloud.phone.provider/Region");

	public static final String TABLE_NAME = "Region";

	public static final String region_id = "region_id";// 地区ID
	public static final String name = "name";// 地区名字
	public static final String pinying = "pinying";// 拼音
	public static final String shortpinying = "shortpinying"; // 简拼
	public static final String firstpinying = "firstpinying"; // 首拼音字母
	public static final String allpinying = "allpinying";// 全拼音
	public static final String parent_region = "parent_region"; // 父地区ID
	public static final String flag = "flag"; // 标识
	public static final String shortname = "shortname"; //短地区名
	public static final String citycode = "citycode"; //城市区号
	public static final String zipcode = "zipcode"; //邮政编码

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	public RegionColumn() {
	}

	static {
		// _id has no constant of its own. region_id, name and parent_region are the only columns
		// declared not null, and every other column is nullable text.
		mColumnMap.put("_id", "integer primary key autoincrement");
		mColumnMap.put(region_id, "text not null");
		mColumnMap.put(name, "text not null");
		mColumnMap.put(parent_region, "text not null");
		mColumnMap.put(pinying, "text");
		mColumnMap.put(shortpinying, "text");
		mColumnMap.put(firstpinying, "text");
		mColumnMap.put(allpinying, "text");
		mColumnMap.put(shortname, "text");
		mColumnMap.put(citycode, "text");
		mColumnMap.put(zipcode, "text");
		mColumnMap.put(flag, "text");
	}

}
