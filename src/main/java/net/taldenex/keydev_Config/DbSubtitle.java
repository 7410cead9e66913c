/*
 * Keeps subtitle records (id, title, URL) in a separate SQLite file from the server list and
 * returns them as SubtitleItem objects. The table is built on first open and dropped and rebuilt
 * when the version changes, so rows do not survive an upgrade. Callers insert through addSubtitle,
 * check the count with getsubCount, read all rows with getSubtitle, or wipe them with
 * removeSubtitle.
 */
package net.taldenex.keydev_Config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.taldenex.keydev_Item.SubtitleItem;

public class DbSubtitle extends SQLiteOpenHelper
{
    public static final int DATABASE_VERSION = 1;

    public static final String KEY_ID = "id";
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    public static final String DATABASE_NAME = "dbsubtitle.db";
    public static final String TABLE_SUBTITLE_NAME = "subtitle";

    public DbSubtitle(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // No column is unique, so repeated inserts with one id give several rows. The literal
        // table name must match TABLE_SUBTITLE_NAME, which the delete and select queries use.
        String subtitle = "CREATE TABLE subtitle(" + KEY_ID + " INTEGER," + KEY_TITLE + " TEXT," + KEY_URL + " TEXT)";
        db.execSQL(subtitle);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS subtitle");
        onCreate(db);
    }

    public int getsubCount()
    {
        String sql = "SELECT  * FROM subtitle";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(sql, null);
        // This is the row count of the full select, so an empty table gives 0.
        int count = cur.getCount();
        cur.close();
        return count;
    }

    public void removeSubtitle()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM  " + TABLE_SUBTITLE_NAME + " ");
        db.close();
    }

    public long addSubtitle(String table, ContentValues args, String nullColumnHack)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row id, or -1 when the insert fails. The caller picks the table, so a
        // name other than subtitle writes elsewhere.
        return db.insert(table, nullColumnHack, args);
    }

    public ArrayList<SubtitleItem> getSubtitle()
    {
        ArrayList<SubtitleItem> subtitleList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * " + " FROM " + TABLE_SUBTITLE_NAME, null);
        // An empty table leaves moveToFirst false and yields an empty list.
        if (cur.moveToFirst())
        {
            do
            {

                SubtitleItem subtitle = new SubtitleItem();
                // Each column is looked up by name, and a missing one throws
                // IllegalArgumentException.
                subtitle.setId(cur.getInt(cur.getColumnIndexOrThrow(KEY_ID)));
                subtitle.setSubTitle(cur.getString(cur.getColumnIndexOrThrow(KEY_TITLE)));
                subtitle.setSubUrl(cur.getString(cur.getColumnIndexOrThrow(KEY_URL)));

                subtitleList.add(subtitle);
            }
            while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return subtitleList;
    }

}
