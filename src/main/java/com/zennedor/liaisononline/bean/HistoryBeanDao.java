/*
 * Maps HistoryBean objects to rows of the HISTORY_BEAN SQLite table for greenDAO's AbstractDao,
 * which calls into it. createTable and dropTable manage the schema, the two bindValues methods
 * write an entity into a statement by position, and readKey and readEntity rebuild values from a
 * cursor starting at a given column offset. The column order id, name, type is shared by the
 * Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the cursor
 * offsets, so all four must change together. A null id lets SQLite assign the key, which
 * updateKeyAfterInsert then copies back onto the entity.
 */
package com.zennedor.liaisononline.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_BEAN"（按 greenDAO 3.3.0 生成代码的形式手写）
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    /**
     * The same name is also written literally inside the quoted SQL of createTable and dropTable,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Properties of entity HistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, and each ordinal equals the cursor offset it is
         * read from, so Id is read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The property is a primitive int, so the TYPE column is NOT NULL and is read without a
         * null check.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }

    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "HISTORY_BEAN" (...),
        // so running it against a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // The statement is reused. A null id or name skips its bind, so clearing first makes that
        // slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is the Id ordinal 0 plus one. Leaving it unbound inserts NULL, and
            // AUTOINCREMENT then chooses the key.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Always bound, because the primitive type can never be null and the column rejects NULL.
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        // This is the same binding as the DatabaseStatement overload, but for the platform
        // statement type; the two must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. A NULL _id gives a null key
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the three-argument constructor in column order. Only TYPE
        // is read straight with getInt, since its column cannot be NULL.
        HistoryBean entity = new HistoryBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        // Refills an existing entity instead of allocating a new one, using the same offsets as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Writes the row id SQLite returned onto the entity, so that later updates or deletes of
        // the same object find its row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryBean entity) {
        // A null entity yields a null key instead of throwing, unlike hasKey, which dereferences
        // its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on HistoryBean rows; the id key picks the row to
        // change.
        return true;
    }
}
