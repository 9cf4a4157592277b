/*
 * Wraps access to a SQLite file through SQLiteOpenHelper: a constructor picks the file path,
 * open() obtains the database, and the query helpers run raw SQL on it. The chosen path is kept in
 * a static field that the nested helper reads when built, so each constructor sets it before
 * creating the helper, and each new instance overwrites it.
 */
package galvovel.e_quran.DataBAse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import galvovel.e_quran.MainActivity;

import java.io.File;

@SuppressLint("SdCardPath") public class DataBase  {

	public static String DATABASE_NAME = "dataQuran";
	private static final int DATABASE_VERSION = 20;
	public static String DATABASE_FULL_PATH = "";

	private SQLiteDatabase db;
	private final Context context; 

	private DatabaseHelper DBHelper;

	
	public DataBase(Context ctx) 
	{
		this.context = ctx;
		
		// If the file exists at this absolute path it is used; otherwise the bare name is passed
		// on, and SQLiteOpenHelper resolves that in the app's default database folder.
		File f = new File("/data/data/" + ctx.getPackageName() + "/database/" + DATABASE_NAME);
		if(f.exists()){
			DATABASE_FULL_PATH = "/data/data/" + ctx.getPackageName() + "/database/" + DATABASE_NAME;
		}
		else
		{
			DATABASE_FULL_PATH = DATABASE_NAME;
		}
		DBHelper = new DatabaseHelper(context);
	}

	public DataBase(Context ctx,String Path,String databaseName) 
	{
		this.context = ctx;
		
		// Same choice, but looked up under MainActivity.data_path plus Path, falling back to the
		// bare databaseName.
		File f = new File(MainActivity.data_path+Path+databaseName);
		if(f.exists()){
			DATABASE_FULL_PATH = MainActivity.data_path+Path+databaseName;
		}
		else
		{
			DATABASE_FULL_PATH = databaseName;
		}
		DBHelper = new DatabaseHelper(context);
	}	
	
	private static class DatabaseHelper extends SQLiteOpenHelper 
	{

		
		DatabaseHelper(Context context) 
		{
			super(context, DATABASE_FULL_PATH, null, DATABASE_VERSION);
			
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{

		}

		/**
		 * Because onCreate is empty, an upgrade to version 20 leaves the file's tables as they
		 * are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			onCreate(db);

		}
	}    

	//---opens the database---
	public DataBase open() throws SQLException
	{

		// Must be called before any query method, since every one of them uses db.
		db = DBHelper.getReadableDatabase();
		return this;
	}

	//---closes the database---    
	public void close() 
	{
		DBHelper.close();
	}

	public Cursor getDataQuranByID(String ID) {
		return db.rawQuery(
				" select quran.id,quran.aye," +
						"quran.Sore," +
						"quran.Matn," +
						"quran.NameSore," +
						"q_t_ansari.Tarjome " +
				"from quran " +
				" INNER JOIN q_t_ansari on quran.ID=q_t_ansari.ID " +
				"where quran.id=? " +
				" order by quran.ID asc", new String[]{String.valueOf(ID)});
	}

	public String[] getQueryArrayString(String query) {

		Cursor cur = db.rawQuery(query, null);

		// The array is sized from the row count and filled from column 0 only; an empty result
		// gives a zero-length array.
		String[] values = new String[cur.getCount()];

		int i = 0;
		if (cur.moveToFirst()) {
			do {
				values[i] = cur.getString(0);
				i++;
			} while (cur.moveToNext());
		}
		cur.close();

		return values;
	}

	public Cursor getQueryRetCurser(String query) {

		return db.rawQuery(query, null);

	}

	/**
	 * Like getQueryRetCurser, with values bound to the query's ? placeholders.
	 */
	public Cursor getQueryRetCurser(String query, String[] values) {

		return db.rawQuery(query, values);

	}

	/**
	 * Like executeSql, with values bound to the query's ? placeholders.
	 */
	public void executeSql(String query, Object[] values) {

		db.execSQL(query, values);
	}

	public void executeSql(String query) {

		// Failures here are logged and swallowed, unlike the overload with bound values, which
		// lets them propagate.
		try {
			db.execSQL(query);
		} catch (Exception ex) {
			Log.d("ERROR SQL", ex.getMessage());
		}
	}
}
