/*
 * Maps Conv objects to the 21-column CONV table for greenDAO. createTable and dropTable manage the
 * table, the two bindValues overloads turn an entity into statement parameters for inserts and
 * updates, and the two readEntity methods build or refill entities from cursor rows. One column
 * order runs through Properties, the CREATE TABLE statement, every bind index and every cursor
 * offset, so a new column must go at the same position in all of them and in Conv's constructor.
 * The key is the long convId, which is also the table's INTEGER PRIMARY KEY and so SQLite's rowid.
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
 * DAO for table "CONV" (the form greenDAO's generator writes).
 */
public class ConvDao extends AbstractDao<Conv, Long> {

    /**
     * Keep this equal to the literal name in createTable and dropTable, which build their SQL
     * without this constant.
     */
    public static final String TABLENAME = "CONV";

    /**
     * Properties of entity Conv.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the position: statement parameter ordinal + 1 and cursor column offset
         * + ordinal; e.g. ConvTitle, ordinal 2, is parameter 3 and column offset + 2. Only ConvId
         * is marked as the primary key.
         */
        public final static Property ConvId = new Property(0, long.class, "convId", true, "CONV_ID");
        public final static Property ConvType = new Property(1, int.class, "convType", false, "CONV_TYPE");
        public final static Property ConvTitle = new Property(2, String.class, "convTitle", false, "CONV_TITLE");
        public final static Property ConvTitlePinyin = new Property(3, String.class, "convTitlePinyin", false, "CONV_TITLE_PINYIN");
        public final static Property ConvSubtitle = new Property(4, String.class, "convSubtitle", false, "CONV_SUBTITLE");
        public final static Property ConvAvatar = new Property(5, String.class, "convAvatar", false, "CONV_AVATAR");
        public final static Property ReadMsgId = new Property(6, long.class, "readMsgId", false, "READ_MSG_ID");
        public final static Property LatestMsgId = new Property(7, long.class, "latestMsgId", false, "LATEST_MSG_ID");
        public final static Property Ctime = new Property(8, long.class, "ctime", false, "CTIME");
        public final static Property Mtime = new Property(9, long.class, "mtime", false, "MTIME");
        public final static Property Summary = new Property(10, String.class, "summary", false, "SUMMARY");
        public final static Property MembersNum = new Property(11, int.class, "membersNum", false, "MEMBERS_NUM");
        public final static Property Creator = new Property(12, String.class, "creator", false, "CREATOR");
        public final static Property Admin = new Property(13, String.class, "admin", false, "ADMIN");
        /**
         * Declared boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsIn = new Property(14, boolean.class, "isIn", false, "IS_IN");
        public final static Property Categories = new Property(15, String.class, "categories", false, "CATEGORIES");
        public final static Property UnreadMsgCount = new Property(16, int.class, "unreadMsgCount", false, "UNREAD_MSG_COUNT");
        public final static Property ConvAttr = new Property(17, String.class, "convAttr", false, "CONV_ATTR");
        public final static Property PeerUcid = new Property(18, String.class, "peerUcid", false, "PEER_UCID");
        public final static Property PeerReadStatus = new Property(19, int.class, "peerReadStatus", false, "PEER_READ_STATUS");
        public final static Property LatestMsgTime = new Property(20, long.class, "latestMsgTime", false, "LATEST_MSG_TIME");
    }

    public ConvDao(DaoConfig config) {
        super(config);
    }

    public ConvDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL INTEGER columns and String fields get nullable TEXT ones;
        // declaring CONV_ID as INTEGER PRIMARY KEY makes it the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CONV\" (" + //
                "\"CONV_ID\" INTEGER PRIMARY KEY NOT NULL," + //
                "\"CONV_TYPE\" INTEGER NOT NULL," + //
                "\"CONV_TITLE\" TEXT," + //
                "\"CONV_TITLE_PINYIN\" TEXT," + //
                "\"CONV_SUBTITLE\" TEXT," + //
                "\"CONV_AVATAR\" TEXT," + //
                "\"READ_MSG_ID\" INTEGER NOT NULL," + //
                "\"LATEST_MSG_ID\" INTEGER NOT NULL," + //
                "\"CTIME\" INTEGER NOT NULL," + //
                "\"MTIME\" INTEGER NOT NULL," + //
                "\"SUMMARY\" TEXT," + //
                "\"MEMBERS_NUM\" INTEGER NOT NULL," + //
                "\"CREATOR\" TEXT," + //
                "\"ADMIN\" TEXT," + //
                "\"IS_IN\" INTEGER NOT NULL," + //
                "\"CATEGORIES\" TEXT," + //
                "\"UNREAD_MSG_COUNT\" INTEGER NOT NULL," + //
                "\"CONV_ATTR\" TEXT," + //
                "\"PEER_UCID\" TEXT," + //
                "\"PEER_READ_STATUS\" INTEGER NOT NULL," + //
                "\"LATEST_MSG_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONV\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conv entity) {
        // The statement may be reused from an earlier entity, and null strings are skipped rather
        // than bound, so clearing first is what makes them NULL. For example, a Conv with no
        // summary bound after one that had a summary would otherwise store the old summary.
        stmt.clearBindings();
        // Primitive values are always bound, so these parameters are never left NULL, matching
        // their NOT NULL columns.
        stmt.bindLong(1, entity.getConvId());
        stmt.bindLong(2, entity.getConvType());

        String convTitle = entity.getConvTitle();
        if (convTitle != null) {
            stmt.bindString(3, convTitle);
        }

        String convTitlePinyin = entity.getConvTitlePinyin();
        if (convTitlePinyin != null) {
            stmt.bindString(4, convTitlePinyin);
        }

        String convSubtitle = entity.getConvSubtitle();
        if (convSubtitle != null) {
            stmt.bindString(5, convSubtitle);
        }

        String convAvatar = entity.getConvAvatar();
        if (convAvatar != null) {
            stmt.bindString(6, convAvatar);
        }
        stmt.bindLong(7, entity.getReadMsgId());
        stmt.bindLong(8, entity.getLatestMsgId());
        stmt.bindLong(9, entity.getCtime());
        stmt.bindLong(10, entity.getMtime());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(11, summary);
        }
        stmt.bindLong(12, entity.getMembersNum());

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(13, creator);
        }

        String admin = entity.getAdmin();
        if (admin != null) {
            stmt.bindString(14, admin);
        }
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(15, entity.getIsIn() ? 1L : 0L);

        String categories = entity.getCategories();
        if (categories != null) {
            stmt.bindString(16, categories);
        }
        stmt.bindLong(17, entity.getUnreadMsgCount());

        String convAttr = entity.getConvAttr();
        if (convAttr != null) {
            stmt.bindString(18, convAttr);
        }

        String peerUcid = entity.getPeerUcid();
        if (peerUcid != null) {
            stmt.bindString(19, peerUcid);
        }
        // Parameters 20 and 21 are PEER_READ_STATUS and LATEST_MSG_TIME, the last two columns in
        // createTable.
        stmt.bindLong(20, entity.getPeerReadStatus());
        stmt.bindLong(21, entity.getLatestMsgTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conv entity) {
        // Same bindings for Android's SQLiteStatement; this must match the DatabaseStatement
        // overload index for index, since greenDAO may use either one.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getConvId());
        stmt.bindLong(2, entity.getConvType());

        String convTitle = entity.getConvTitle();
        if (convTitle != null) {
            stmt.bindString(3, convTitle);
        }

        String convTitlePinyin = entity.getConvTitlePinyin();
        if (convTitlePinyin != null) {
            stmt.bindString(4, convTitlePinyin);
        }

        String convSubtitle = entity.getConvSubtitle();
        if (convSubtitle != null) {
            stmt.bindString(5, convSubtitle);
        }

        String convAvatar = entity.getConvAvatar();
        if (convAvatar != null) {
            stmt.bindString(6, convAvatar);
        }
        stmt.bindLong(7, entity.getReadMsgId());
        stmt.bindLong(8, entity.getLatestMsgId());
        stmt.bindLong(9, entity.getCtime());
        stmt.bindLong(10, entity.getMtime());

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(11, summary);
        }
        stmt.bindLong(12, entity.getMembersNum());

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(13, creator);
        }

        String admin = entity.getAdmin();
        if (admin != null) {
            stmt.bindString(14, admin);
        }
        stmt.bindLong(15, entity.getIsIn() ? 1L : 0L);

        String categories = entity.getCategories();
        if (categories != null) {
            stmt.bindString(16, categories);
        }
        stmt.bindLong(17, entity.getUnreadMsgCount());

        String convAttr = entity.getConvAttr();
        if (convAttr != null) {
            stmt.bindString(18, convAttr);
        }

        String peerUcid = entity.getPeerUcid();
        if (peerUcid != null) {
            stmt.bindString(19, peerUcid);
        }
        stmt.bindLong(20, entity.getPeerReadStatus());
        stmt.bindLong(21, entity.getLatestMsgTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, since CONV_ID is NOT NULL; the long is boxed into the Long key.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Conv readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in table order and passed straight into Conv's
        // constructor, so the argument order there must match. With offset 0, convTitle comes from
        // column 2; with offset 3, it comes from column 5.
        Conv entity = new Conv( //
            cursor.getLong(offset + 0), // convId
            cursor.getInt(offset + 1), // convType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // convTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // convTitlePinyin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // convSubtitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // convAvatar
            cursor.getLong(offset + 6), // readMsgId
            cursor.getLong(offset + 7), // latestMsgId
            cursor.getLong(offset + 8), // ctime
            cursor.getLong(offset + 9), // mtime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // summary
            cursor.getInt(offset + 11), // membersNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // creator
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // admin
            cursor.getShort(offset + 14) != 0, // isIn
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // categories
            cursor.getInt(offset + 16), // unreadMsgCount
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // convAttr
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // peerUcid
            cursor.getInt(offset + 19), // peerReadStatus
            cursor.getLong(offset + 20) // latestMsgTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conv entity, int offset) {
        // Refills an existing Conv from the same positions as the constructor path above, one
        // setter per column.
        entity.setConvId(cursor.getLong(offset + 0));
        entity.setConvType(cursor.getInt(offset + 1));
        entity.setConvTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConvTitlePinyin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConvSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConvAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadMsgId(cursor.getLong(offset + 6));
        entity.setLatestMsgId(cursor.getLong(offset + 7));
        entity.setCtime(cursor.getLong(offset + 8));
        entity.setMtime(cursor.getLong(offset + 9));
        entity.setSummary(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMembersNum(cursor.getInt(offset + 11));
        entity.setCreator(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAdmin(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getShort followed by != 0 turns the stored 1 or 0 back into the boolean.
        entity.setIsIn(cursor.getShort(offset + 14) != 0);
        entity.setCategories(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUnreadMsgCount(cursor.getInt(offset + 16));
        entity.setConvAttr(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPeerUcid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPeerReadStatus(cursor.getInt(offset + 19));
        entity.setLatestMsgTime(cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(Conv entity, long rowId) {
        
        // Returns the rowid of the inserted row. Because CONV_ID is the INTEGER PRIMARY KEY, that
        // rowid is the row's CONV_ID, which equals the convId that was bound.
        return rowId;
    }

    @Override
    public Long getKey(Conv entity) {
        if (entity != null) {
            // Boxes the primitive convId; only a null entity gives a null key.
            return entity.getConvId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conv entity) {
        // convId is a primitive long, so every Conv counts as having a key, even one whose convId
        // is still 0.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reported as true, so greenDAO treats Conv instances as open to change after they are
        // read.
        return true;
    }
}
