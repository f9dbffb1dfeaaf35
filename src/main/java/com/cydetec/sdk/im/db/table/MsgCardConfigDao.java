/*
 * Maps MsgCardConfig objects to rows of the MSG_CARD_CONFIG table for greenDAO's AbstractDao,
 * which calls these methods when inserting, updating, loading and refreshing. Writing goes through
 * bindValues, which places each field at a 1-based statement position. Reading goes through
 * readEntity, which takes columns from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert copies the new row id into the object. The Properties ordinals, the CREATE
 * TABLE column list, the bind positions and the cursor offsets share one numbering, so all four
 * must change together.
 */
package com.cydetec.sdk.im.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MSG_CARD_CONFIG" (the form greenDAO's generator writes).
 */
public class MsgCardConfigDao extends AbstractDao<MsgCardConfig, Long> {

    public static final String TABLENAME = "MSG_CARD_CONFIG";

    /**
     * Properties of entity MsgCardConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Example of the shared numbering: Scheme has ordinal 2, is bound at position 3 and is
         * read at offset + 2. Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ConvId = new Property(1, long.class, "convId", false, "CONV_ID");
        public final static Property Scheme = new Property(2, String.class, "scheme", false, "SCHEME");
        public final static Property CardId = new Property(3, String.class, "cardId", false, "CARD_ID");
        public final static Property Forwardable = new Property(4, boolean.class, "forwardable", false, "FORWARDABLE");
        public final static Property Withdraw = new Property(5, boolean.class, "withdraw", false, "WITHDRAW");
        public final static Property UiModel = new Property(6, String.class, "uiModel", false, "UI_MODEL");
        public final static Property WebScheme = new Property(7, String.class, "webScheme", false, "WEB_SCHEME");
        public final static Property NativeScheme = new Property(8, String.class, "nativeScheme", false, "NATIVE_SCHEME");
        public final static Property ExpiresTime = new Property(9, long.class, "expiresTime", false, "EXPIRES_TIME");
        public final static Property UndateTime = new Property(10, long.class, "undateTime", false, "UNDATE_TIME");
    }

    public MsgCardConfigDao(DaoConfig config) {
        super(config);
    }

    public MsgCardConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, the CREATE statement fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and String fields get nullable TEXT. AUTOINCREMENT
        // on ID keeps SQLite from reusing the row ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_CARD_CONFIG\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + //
                "\"CONV_ID\" INTEGER NOT NULL," + //
                "\"SCHEME\" TEXT," + //
                "\"CARD_ID\" TEXT," + //
                "\"FORWARDABLE\" INTEGER NOT NULL," + //
                "\"WITHDRAW\" INTEGER NOT NULL," + //
                "\"UI_MODEL\" TEXT," + //
                "\"WEB_SCHEME\" TEXT," + //
                "\"NATIVE_SCHEME\" TEXT," + //
                "\"EXPIRES_TIME\" INTEGER NOT NULL," + //
                "\"UNDATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists likewise turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_CARD_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgCardConfig entity) {
        // Statements are reused, so old values are cleared first. A field skipped below because it
        // is null is then bound as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConvId());

        String scheme = entity.getScheme();
        if (scheme != null) {
            stmt.bindString(3, scheme);
        }

        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(4, cardId);
        }
        stmt.bindLong(5, entity.getForwardable() ? 1L : 0L);
        stmt.bindLong(6, entity.getWithdraw() ? 1L : 0L);

        String uiModel = entity.getUiModel();
        if (uiModel != null) {
            stmt.bindString(7, uiModel);
        }

        String webScheme = entity.getWebScheme();
        if (webScheme != null) {
            stmt.bindString(8, webScheme);
        }

        String nativeScheme = entity.getNativeScheme();
        if (nativeScheme != null) {
            stmt.bindString(9, nativeScheme);
        }
        stmt.bindLong(10, entity.getExpiresTime());
        stmt.bindLong(11, entity.getUndateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgCardConfig entity) {
        // Same bindings as the DatabaseStatement overload above, but for a raw SQLiteStatement.
        // The two must stay identical, or rows would differ depending on which path wrote them.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConvId());

        String scheme = entity.getScheme();
        if (scheme != null) {
            stmt.bindString(3, scheme);
        }

        String cardId = entity.getCardId();
        if (cardId != null) {
            stmt.bindString(4, cardId);
        }
        stmt.bindLong(5, entity.getForwardable() ? 1L : 0L);
        stmt.bindLong(6, entity.getWithdraw() ? 1L : 0L);

        String uiModel = entity.getUiModel();
        if (uiModel != null) {
            stmt.bindString(7, uiModel);
        }

        String webScheme = entity.getWebScheme();
        if (webScheme != null) {
            stmt.bindString(8, webScheme);
        }

        String nativeScheme = entity.getNativeScheme();
        if (nativeScheme != null) {
            stmt.bindString(9, nativeScheme);
        }
        stmt.bindLong(10, entity.getExpiresTime());
        stmt.bindLong(11, entity.getUndateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgCardConfig readEntity(Cursor cursor, int offset) {
        // Builds a new object from the eleven columns starting at offset; booleans come back true
        // for any non-zero stored value.
        MsgCardConfig entity = new MsgCardConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // convId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scheme
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cardId
            cursor.getShort(offset + 4) != 0, // forwardable
            cursor.getShort(offset + 5) != 0, // withdraw
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uiModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // webScheme
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nativeScheme
            cursor.getLong(offset + 9), // expiresTime
            cursor.getLong(offset + 10) // undateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgCardConfig entity, int offset) {
        // Overwrites every field of an existing object in place, in the same column order as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConvId(cursor.getLong(offset + 1));
        entity.setScheme(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setForwardable(cursor.getShort(offset + 4) != 0);
        entity.setWithdraw(cursor.getShort(offset + 5) != 0);
        entity.setUiModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWebScheme(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNativeScheme(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExpiresTime(cursor.getLong(offset + 9));
        entity.setUndateTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgCardConfig entity, long rowId) {
        // Copies SQLite's new row id into the object, so a later hasKey returns true and updates
        // target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgCardConfig entity) {
        // Tolerates a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgCardConfig entity) {
        // Unlike getKey, this reads the id without a null check, so the entity passed in must not
        // be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the object has setters, which the in-place readEntity and
        // updateKeyAfterInsert both rely on.
        return true;
    }
}
