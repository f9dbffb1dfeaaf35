/*
 * Builds and opens the greenDAO database for twelve entity DAOs at schema version 13. The
 * constructor registers each DAO class so that newSession can hand the collected configs to a
 * DaoSession, while the static createAllTables and dropAllTables run the matching per-DAO table
 * statements. OpenHelper ties database creation to createAllTables, and DevOpenHelper handles any
 * version change by dropping every table and recreating it, so stored rows are lost. newDevSession
 * chains these steps: open a writable database through DevOpenHelper, wrap it in a DaoMaster, then
 * create a session.
 */
package com.cydetec.sdk.im.db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it makes an existing database
     * with a lower stored version go through onUpgrade, which in DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each CREATE TABLE fails if the table already exists, so false
        // fits only an empty database, as in onCreate on first creation or right after
        // dropAllTables.
        ConvDao.createTable(db, ifNotExists);
        MsgDao.createTable(db, ifNotExists);
        ContractGroupMemberDao.createTable(db, ifNotExists);
        ContractGroupDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        FollowTagDao.createTable(db, ifNotExists);
        MsgMonitorDao.createTable(db, ifNotExists);
        FollowMemberDao.createTable(db, ifNotExists);
        ConvMemberDao.createTable(db, ifNotExists);
        MsgCardConfigDao.createTable(db, ifNotExists);
        DraftDao.createTable(db, ifNotExists);
        GroupChatConfigDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // A new DAO must be added here, in createAllTables, in the constructor and in DaoSession,
        // or its table is skipped on upgrade or its config is missing when a session is built.
        ConvDao.dropTable(db, ifExists);
        MsgDao.dropTable(db, ifExists);
        ContractGroupMemberDao.dropTable(db, ifExists);
        ContractGroupDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        FollowTagDao.dropTable(db, ifExists);
        MsgMonitorDao.dropTable(db, ifExists);
        FollowMemberDao.dropTable(db, ifExists);
        ConvMemberDao.dropTable(db, ifExists);
        MsgCardConfigDao.dropTable(db, ifExists);
        DraftDao.dropTable(db, ifExists);
        GroupChatConfigDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context,String name) {
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and SCHEMA_VERSION; each registerDaoClass call builds a
        // DaoConfig into daoConfigMap, which DaoSession later reads by DAO class.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ConvDao.class);
        registerDaoClass(MsgDao.class);
        registerDaoClass(ContractGroupMemberDao.class);
        registerDaoClass(ContractGroupDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(FollowTagDao.class);
        registerDaoClass(MsgMonitorDao.class);
        registerDaoClass(FollowMemberDao.class);
        registerDaoClass(ConvMemberDao.class);
        registerDaoClass(MsgCardConfigDao.class);
        registerDaoClass(DraftDao.class);
        registerDaoClass(GroupChatConfigDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope caches entities by key within the returned session, so loading
        // the same row twice there yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static abstract  class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }


    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates tables absent from the old schema; onCreate
            // must come after it, since it creates tables without IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }


}
