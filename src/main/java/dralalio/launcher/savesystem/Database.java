/*
 * Opens launcher.db through SQLiteOpenHelper. onCreate makes all eight tables when the file is
 * first created, and each DAO accessor returns a new object over this helper.
 */
package dralalio.launcher.savesystem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.core.ItemDao;
import app.core.ItemLinkDaoImpl;

/** The app's item database (also survey questions and cached icons) and its DAOs. */
public class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        // Version 1 with the default cursor factory; the helper runs onCreate only for a database
        // that has no version yet.
        super(context, "launcher.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each string completes a CREATE TABLE statement. App's UNIQUE constraint rejects a second
        // row with the same package, class and user serial. IconCache has no key, so only SQLite's
        // rowid tells its rows apart.
        for (String table : new String[] {
                "App (id INTEGER PRIMARY KEY, packageName TEXT, className TEXT, userSerial INTEGER, flags INTEGER DEFAULT 0, modifiedTime INTEGER, UNIQUE (packageName, className, userSerial))",
                "Shortcut (id INTEGER PRIMARY KEY)", "Widget (id INTEGER PRIMARY KEY)",
                "ItemType (id INTEGER, type INTEGER, PRIMARY KEY (id, type))",
                "ItemLink (type INTEGER, id INTEGER, PRIMARY KEY (type, id))",
                "ItemFlag (item TEXT, flag INTEGER, PRIMARY KEY (item, flag))",
                "SurveyQuestion (id INTEGER PRIMARY KEY, type TEXT, text TEXT)",
                "IconCache (size INTEGER, png BLOB)"}) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ItemDao appDao() {
        return new ItemDao(this);
    }

    public ItemDao shortcutDao() {
        return new ItemDao(this);
    }

    public ItemDao widgetDao() {
        return new ItemDao(this);
    }

    public ItemDao flagDao() {
        return new ItemDao(this);
    }

    public ItemDao typeDao() {
        return new ItemDao(this);
    }

    public ItemLinkDaoImpl linkDao() {
        return new ItemLinkDaoImpl(this);
    }
}
