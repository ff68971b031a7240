/*
 * Maps ShopCart objects to rows of the SHOP_CART SQLite table for greenDAO, whose AbstractDao
 * calls the methods here. Every column keeps one fixed position: the CREATE statement, the
 * Properties ordinals, the cursor offsets in readKey and both readEntity methods, and the bind
 * indexes in both bindValues methods all follow the order id, name, price, sell count, image URL,
 * address, type. The row id doubles as the Long key: it is read from column 0 and written back
 * after insert, and a null id marks an entity not yet stored.
 */
package inner.android.amm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.xml.ShopCart;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ShopCartDao extends AbstractDao<ShopCart, Long> {

    public static final String TABLENAME = "SHOP_CART";

    public ShopCartDao(DaoConfig config) {
        super(config);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on an
     * existing schema does nothing; with false it fails if the table already exists. Only the two
     * int columns are NOT NULL, matching primitive int fields that cannot hold null.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"SHOP_CART\" (" +
                "\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"price\" TEXT,\"SELL_NUM\" INTEGER NOT NULL ," +
                "\"IMAGE_URL\" TEXT,\"ADDRESS\" TEXT,\"TYPE\" INTEGER NOT NULL );");
    }

    /**
     * Describes each column to greenDAO queries; the first argument is the column ordinal and must
     * stay equal to the position used by the cursor and bind code below.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property price = new Property(2, String.class, "price", false, "price");
        public final static Property sellNum = new Property(3, int.class, "sell_num", false, "SELL_NUM");
        public final static Property imageUrl = new Property(4, String.class, "image_url", false, "IMAGE_URL");
        public final static Property address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property type = new Property(6, int.class, "type", false, "TYPE");
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is nonzero when the row
        // comes from a joined query; a null _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    @Override
    public Long getKey(ShopCart entity) {
        return entity != null ? entity.getId() : null;
    }


    @Override
    protected final Long updateKeyAfterInsert(ShopCart entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, ShopCart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrice(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // SELL_NUM and TYPE are NOT NULL, so they are read without a null check.
        entity.setSellNum(cursor.getInt(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
    }

    @Override
    public boolean hasKey(ShopCart entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ShopCart readEntity(Cursor cursor, int offset) {
        ShopCart entity = new ShopCart(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6));
        return entity;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopCart entity) {
        // Clearing first matters because the statement is reused: null fields are skipped and then
        // stay bound as SQL NULL instead of keeping the previous entity's value. Bind indexes are
        // the column ordinal plus one, so id goes to 1 and type to 7.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(3, price);
        }
        stmt.bindLong(4, entity.getSellNum());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopCart entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(3, price);
        }
        stmt.bindLong(4, entity.getSellNum());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }
        stmt.bindLong(7, entity.getType());
    }

}
