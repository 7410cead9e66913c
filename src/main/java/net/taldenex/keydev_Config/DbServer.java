/*
 * Keeps a list of server records (id, type, title, URL) in its own SQLite file and hands them back
 * as ServerItem objects. SQLiteOpenHelper creates the table on first open. On a version change it
 * drops and rebuilds the table, so stored rows are lost on upgrade. Callers add rows with their
 * own ContentValues, count or read them back, and clear them with removeServer.
 */
package net.taldenex.keydev_Config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.taldenex.keydev_Item.ServerItem;

public class DbServer extends SQLiteOpenHelper
{
    public static final int DATABASE_VERSION = 1;

    public static final String KEY_ID = "id";

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TIPE = "tipe";

    public static final String DATABASE_NAME = "dbserver.db";
    public static final String TABLE_SERVER_NAME = "server";

    public DbServer(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // No column is a primary key or unique, so the same id can be stored more than once. The
        // table name is written out here and must stay equal to TABLE_SERVER_NAME.
        String server = "CREATE TABLE server(" + KEY_ID + " INTEGER," + KEY_TIPE + " TEXT," + KEY_TITLE + " TEXT," + KEY_URL + " TEXT)";
        db.execSQL(server);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS server");
        onCreate(db);
    }

    public int getServerCount()
    {
        String sql = "SELECT  * FROM server";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(sql, null);
        int count = cur.getCount();
        cur.close();
        return count;
    }

    public void removeServer()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row but keeps the table. Closing is allowed because the helper reopens the
        // database on the next get call.
        db.execSQL("DELETE FROM server");
        db.close();
    }

    public long addServer(String table, ContentValues args, String nullColumnHack)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The table name comes from the caller, not from TABLE_SERVER_NAME. insert returns the new
        // row id, or -1 if it fails, for example when a key matches no column.
        return db.insert(table, nullColumnHack, args);
    }

    public ArrayList<ServerItem> getServerdata()
    {
        ArrayList<ServerItem> serverList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * " + " FROM " + TABLE_SERVER_NAME, null);
        // On an empty table moveToFirst is false, so the loop body never runs and an empty list is
        // returned.
        if (cur.moveToFirst())
        {
            do
            {
                ServerItem server = new ServerItem();
                // getColumnIndexOrThrow throws IllegalArgumentException for an absent name, so
                // these keys must match the columns made in onCreate.
                server.setId(cur.getInt(cur.getColumnIndexOrThrow(KEY_ID)));
                server.setServerTitle(cur.getString(cur.getColumnIndexOrThrow(KEY_TITLE)));
                server.setServerUrl(cur.getString(cur.getColumnIndexOrThrow(KEY_URL)));
                server.setServerTipe(cur.getString(cur.getColumnIndexOrThrow(KEY_TIPE)));
                serverList.add(server);
            }
            while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return serverList;
    }
}
