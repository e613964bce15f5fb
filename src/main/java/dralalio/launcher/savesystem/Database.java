package dralalio.launcher.savesystem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.core.ItemDao;
import app.core.ItemLinkDaoImpl;

/** The app's item database and its DAOs. */
public class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        super(context, "launcher.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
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
