/*
 * Maps User objects to and from the USER table of a greenDAO database, keyed by the String ucid.
 * Properties gives each column its position, Java field name and SQL name, and createTable and
 * dropTable issue the schema SQL. The two bindValues overloads write an entity's fields into a
 * statement by 1-based index, and the readEntity methods read them back from a cursor by 0-based
 * offset. The Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor
 * offsets all describe one order, so a column added or moved must be changed in every one of them
 * together.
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
 * DAO for table "USER" (the form greenDAO's generator writes).
 */
public class UserDao extends AbstractDao<User, String> {

    /**
     * Name of the table as used, quoted, in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's 0-based position, matching readEntity's
         * offset+N and one less than the bindValues index. Only Ucid has the primary-key flag set
         * to true.
         */
        public final static Property Ucid = new Property(0, String.class, "ucid", true, "UCID");
        public final static Property UcCode = new Property(1, String.class, "ucCode", false, "UC_CODE");
        public final static Property Sign = new Property(2, String.class, "sign", false, "SIGN");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property NamePinyin = new Property(5, String.class, "namePinyin", false, "NAME_PINYIN");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
        /**
         * Sex, UserType, BizId and Status are the only int properties; their columns are INTEGER
         * NOT NULL, and they are bound and read without null checks.
         */
        public final static Property Sex = new Property(7, int.class, "sex", false, "SEX");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property Org = new Property(9, String.class, "org", false, "ORG");
        public final static Property OrgCode = new Property(10, String.class, "orgCode", false, "ORG_CODE");
        public final static Property Position = new Property(11, String.class, "position", false, "POSITION");
        public final static Property PositionCode = new Property(12, String.class, "positionCode", false, "POSITION_CODE");
        public final static Property CompPhone = new Property(13, String.class, "compPhone", false, "COMP_PHONE");
        public final static Property HomePhone = new Property(14, String.class, "homePhone", false, "HOME_PHONE");
        public final static Property Email = new Property(15, String.class, "email", false, "EMAIL");
        public final static Property CompCode = new Property(16, String.class, "compCode", false, "COMP_CODE");
        public final static Property City = new Property(17, String.class, "city", false, "CITY");
        public final static Property CityCode = new Property(18, String.class, "cityCode", false, "CITY_CODE");
        public final static Property UserType = new Property(19, int.class, "userType", false, "USER_TYPE");
        public final static Property BizId = new Property(20, int.class, "bizId", false, "BIZ_ID");
        public final static Property Status = new Property(21, int.class, "status", false, "STATUS");
        public final static Property MarkIcon = new Property(22, String.class, "markIcon", false, "MARK_ICON");
        public final static Property TextIcon = new Property(23, String.class, "textIcon", false, "TEXT_ICON");
        public final static Property Extra = new Property(24, String.class, "extra", false, "EXTRA");
        public final static Property NickName = new Property(25, String.class, "nickName", false, "NICK_NAME");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "USER", so calling
        // it on a database that already has the table does nothing. With false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear here in the same order as Properties and the bind and read indexes. UCID
        // is TEXT PRIMARY KEY NOT NULL, the four int fields are INTEGER NOT NULL, and every other
        // column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"UCID\" TEXT PRIMARY KEY NOT NULL," + //
                "\"UC_CODE\" TEXT," + //
                "\"SIGN\" TEXT," + //
                "\"REMARK\" TEXT," + //
                "\"NAME\" TEXT," + //
                "\"NAME_PINYIN\" TEXT," + //
                "\"AVATAR\" TEXT," + //
                "\"SEX\" INTEGER NOT NULL," + //
                "\"MOBILE\" TEXT," + //
                "\"ORG\" TEXT," + //
                "\"ORG_CODE\" TEXT," + //
                "\"POSITION\" TEXT," + //
                "\"POSITION_CODE\" TEXT," + //
                "\"COMP_PHONE\" TEXT," + //
                "\"HOME_PHONE\" TEXT," + //
                "\"EMAIL\" TEXT," + //
                "\"COMP_CODE\" TEXT," + //
                "\"CITY\" TEXT," + //
                "\"CITY_CODE\" TEXT," + //
                "\"USER_TYPE\" INTEGER NOT NULL," + //
                "\"BIZ_ID\" INTEGER NOT NULL," + //
                "\"STATUS\" INTEGER NOT NULL," + //
                "\"MARK_ICON\" TEXT," + //
                "\"TEXT_ICON\" TEXT," + //
                "\"EXTRA\" TEXT," + //
                "\"NICK_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the string is DROP TABLE "USER", which fails when the table is
        // absent; true inserts IF EXISTS so the call then does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused across entities, and a null String field is simply not bound.
        // Without clearing first, such a column would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // ucid goes to index 1. If it is null nothing is bound, NULL reaches a NOT NULL primary
        // key, and SQLite rejects the statement.
        String ucid = entity.getUcid();
        if (ucid != null) {
            stmt.bindString(1, ucid);
        }

        String ucCode = entity.getUcCode();
        if (ucCode != null) {
            stmt.bindString(2, ucCode);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(6, namePinyin);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        // Int fields are bound on every call with bindLong, widened to long; a User whose sex was
        // never set writes 0.
        stmt.bindLong(8, entity.getSex());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }

        String org = entity.getOrg();
        if (org != null) {
            stmt.bindString(10, org);
        }

        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(11, orgCode);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(12, position);
        }

        String positionCode = entity.getPositionCode();
        if (positionCode != null) {
            stmt.bindString(13, positionCode);
        }

        String compPhone = entity.getCompPhone();
        if (compPhone != null) {
            stmt.bindString(14, compPhone);
        }

        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(15, homePhone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }

        String compCode = entity.getCompCode();
        if (compCode != null) {
            stmt.bindString(17, compCode);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(18, city);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(19, cityCode);
        }
        // Indexes 20 to 22 are USER_TYPE, BIZ_ID and STATUS, each one more than its Property
        // ordinal (19 to 21).
        stmt.bindLong(20, entity.getUserType());
        stmt.bindLong(21, entity.getBizId());
        stmt.bindLong(22, entity.getStatus());

        String markIcon = entity.getMarkIcon();
        if (markIcon != null) {
            stmt.bindString(23, markIcon);
        }

        String textIcon = entity.getTextIcon();
        if (textIcon != null) {
            stmt.bindString(24, textIcon);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(25, extra);
        }

        // nickName fills index 26, the last placeholder, matching NICK_NAME as the final column.
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(26, nickName);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, but on an Android
     * SQLiteStatement. The two bodies must be kept identical, or rows written through the two
     * statement types will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String ucid = entity.getUcid();
        if (ucid != null) {
            stmt.bindString(1, ucid);
        }

        String ucCode = entity.getUcCode();
        if (ucCode != null) {
            stmt.bindString(2, ucCode);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(6, namePinyin);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
        stmt.bindLong(8, entity.getSex());

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }

        String org = entity.getOrg();
        if (org != null) {
            stmt.bindString(10, org);
        }

        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(11, orgCode);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(12, position);
        }

        String positionCode = entity.getPositionCode();
        if (positionCode != null) {
            stmt.bindString(13, positionCode);
        }

        String compPhone = entity.getCompPhone();
        if (compPhone != null) {
            stmt.bindString(14, compPhone);
        }

        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(15, homePhone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }

        String compCode = entity.getCompCode();
        if (compCode != null) {
            stmt.bindString(17, compCode);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(18, city);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(19, cityCode);
        }
        stmt.bindLong(20, entity.getUserType());
        stmt.bindLong(21, entity.getBizId());
        stmt.bindLong(22, entity.getStatus());

        String markIcon = entity.getMarkIcon();
        if (markIcon != null) {
            stmt.bindString(23, markIcon);
        }

        String textIcon = entity.getTextIcon();
        if (textIcon != null) {
            stmt.bindString(24, textIcon);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(25, extra);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(26, nickName);
        }
    }

    /**
     * Reads the ucid from column offset+0, or returns null when that cell is NULL. The offset is
     * added to every column index, so with offset 3 the key comes from cursor column 3 and
     * nickName from column 28.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Builds a new User through the 26-argument constructor, passing column offset+N as parameter
     * N+1. String columns are checked with isNull so SQL NULL becomes Java null, while the four
     * int columns are read with getInt directly, relying on their NOT NULL constraint.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ucid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ucCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sign
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // namePinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatar
            cursor.getInt(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // org
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orgCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // position
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // positionCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // compPhone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // homePhone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // email
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // compCode
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // city
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cityCode
            cursor.getInt(offset + 19), // userType
            cursor.getInt(offset + 20), // bizId
            cursor.getInt(offset + 21), // status
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // markIcon
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // textIcon
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // extra
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // nickName
        );
        return entity;
    }

    /**
     * Refills an existing User in place through its setters, using the same offsets as the
     * constructor form. Every field, including ucid, is overwritten, so no value from the entity's
     * earlier contents survives.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUcid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUcCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNamePinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.getInt(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrgCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPosition(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPositionCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCompPhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHomePhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCompCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCityCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUserType(cursor.getInt(offset + 19));
        entity.setBizId(cursor.getInt(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setMarkIcon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setTextIcon(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExtra(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNickName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    /**
     * The key is a String, so the insert's rowId is ignored; the ucid already on the entity is
     * returned unchanged as the key.
     */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUcid();
    }

    /**
     * Returns null for a null entity instead of throwing; hasKey below has no such check and
     * throws NullPointerException when given null.
     */
    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getUcid();
        } else {
            return null;
        }
    }

    /**
     * A User counts as keyed whenever ucid is non-null, so an empty string still counts as a key.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getUcid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
