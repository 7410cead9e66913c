/*
 * Stores favourite movie entries as thirteen text-and-integer columns in one SQLite table and
 * turns them back into ItemListChannel objects. An entry is checked with getFavouriteById, written
 * with addFavourite, dropped with removeFavouriteById, and all entries are listed with
 * getFavourite. The id column links these calls. A version change drops the table and loses every
 * favourite.
 */
package net.taldenex.keydev_Config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.taldenex.keydev_Item.ItemListChannel;

public class Db_Helper extends SQLiteOpenHelper
{
    public static final int DATABASE_VERSION = 1;

    public static final String KEY_ID = "id";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_RATE = "rate";
    public static final String KEY_TITLE = "title";
    public static final String KEY_QUALITY = "quality";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_URL = "url";
    public static final String KEY_ACTOR = "actor";
    public static final String KEY_GENRE = "genre";
    public static final String KEY_DOWNLOAD = "download";
    public static final String KEY_YEAR = "year";
    public static final String KEY_DIRECTOR = "director";

    public static final String DATABASE_NAME = "movfree.db";
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    public Db_Helper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The id column has no primary-key or unique constraint, so nothing at this level stops
        // the same id being inserted twice.
        String favourite = "CREATE TABLE favourite(" + KEY_ID + " INTEGER,"  + KEY_TITLE + " TEXT,"
                + KEY_RATE + " TEXT," +KEY_YEAR +" TEXT," +KEY_QUALITY + " TEXT,"
                +  KEY_URL + " TEXT," + KEY_IMAGE + " TEXT,"
                + KEY_SUBTITLE + " TEXT,"+ KEY_GENRE + " TEXT,"+ KEY_DIRECTOR + " TEXT," + KEY_DESCRIPTION + " TEXT," + KEY_DOWNLOAD + " TEXT," + KEY_ACTOR + " TEXT)";

        db.execSQL(favourite);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS favourite");
        onCreate(db);
    }

    public boolean getFavouriteById(String Channel_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is passed as a bound argument, not joined into the SQL text. The result is true
        // when at least one row has that id and false otherwise.
        Cursor cur = db.rawQuery("SELECT id FROM favourite WHERE id=? ", new String[]{Channel_id});
        boolean exist = (cur.moveToFirst());
        cur.close();
        db.close();
        return exist;
    }

    public void removeFavouriteById(String Channel_id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with a matching id is removed, so duplicate entries for one id all go at once.
        // An id with no match deletes nothing.
        db.execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{Channel_id});
        db.close();
    }

    public long addFavourite(String table, ContentValues args, String nullColumnHack)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the new row id, or -1 on failure. The table name comes from the caller, and the
        // keys in args must be among the column names defined above.
        return db.insert(table, nullColumnHack, args);
    }

    public ArrayList<ItemListChannel> getFavourite()
    {
        ArrayList<ItemListChannel> favouriteList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * " + " FROM " + TABLE_FAVOURITE_NAME, null);
        // On an empty table moveToFirst is false, so an empty list comes back.
        if (cur.moveToFirst())
        {
            do
            {

                ItemListChannel favourite = new ItemListChannel();
                favourite.setId(cur.getInt(cur.getColumnIndexOrThrow(KEY_ID)));
                favourite.setChannelName(cur.getString(cur.getColumnIndexOrThrow(KEY_TITLE)));
                favourite.setChannelQuality(cur.getString(cur.getColumnIndexOrThrow(KEY_QUALITY)));
                favourite.setImage(cur.getString(cur.getColumnIndexOrThrow(KEY_IMAGE)));
                favourite.setChannelRate(cur.getString(cur.getColumnIndexOrThrow(KEY_RATE)));
                favourite.setChannelYear(cur.getString(cur.getColumnIndexOrThrow(KEY_YEAR)));
                favourite.setChannelUrl(cur.getString(cur.getColumnIndexOrThrow(KEY_URL)));
                favourite.setChannelSubtitle(cur.getString(cur.getColumnIndexOrThrow(KEY_SUBTITLE)));
                // The stored genre value is read back as the category name.
                favourite.setCategoryName(cur.getString(cur.getColumnIndexOrThrow(KEY_GENRE)));
                // The value in the director column fills the trailer field. Whatever a writer puts
                // under KEY_DIRECTOR is what setChannelTrailer receives.
                favourite.setChannelTrailer(cur.getString(cur.getColumnIndexOrThrow(KEY_DIRECTOR)));
                favourite.setDescription(cur.getString(cur.getColumnIndexOrThrow(KEY_DESCRIPTION)));
                favourite.setDownload(cur.getString(cur.getColumnIndexOrThrow(KEY_DOWNLOAD)));
                favourite.setActors(cur.getString(cur.getColumnIndexOrThrow(KEY_ACTOR)));
                favouriteList.add(favourite);
            }
            while (cur.moveToNext());
        }
        cur.close();
        db.close();
        return favouriteList;
    }

}
