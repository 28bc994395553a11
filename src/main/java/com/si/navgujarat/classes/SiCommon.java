package com.si.navgujarat.classes;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the local SQLite database at sDirectoryPath + sDbName, where HomeActivity copies it, and
 * runs the callers' queries on it.
 */
public class SiCommon
{
    SQLiteDatabase db;

    public SiCommon(String sDirectoryPath, String sDbName)
    {
        db = SQLiteDatabase.openDatabase(sDirectoryPath + sDbName, null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Every row in query order, each as a map of column name to its value as a string (null for
     * SQL NULL). No rows give an empty list.
     */
    public List<HashMap<String, String>> getList(String sql)
    {
        List<HashMap<String, String>> aRows = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> hRow = new HashMap<String, String>();
                for (int nColumn = 0; nColumn < cursor.getColumnCount(); nColumn++) {
                    hRow.put(cursor.getColumnName(nColumn), cursor.getString(nColumn));
                }
                aRows.add(hRow);
            }
        } finally {
            cursor.close();
        }
        return aRows;
    }

    public void dbClose()
    {
        db.close();
    }
}
