/*
 * Round-trips ShopCart rows through the generated DAO on a fresh in-memory SQLite database for
 * each test. It checks every field, update, delete and count, and that null strings stay null.
 */
package inner.android.amm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.app.xml.ShopCart;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopCartDaoTest {
    private ShopCartDao dao;

    @Before
    public void open() {
        // create(null) opens an in-memory database, so nothing carries over between tests.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        // false means no IF NOT EXISTS, which works because the database is brand new.
        ShopCartDao.createTable(db, false);
        dao = new ShopCartDao(new DaoConfig(db, ShopCartDao.class));
    }

    @Test
    public void cartsRoundTrip() {
        // A null id lets SQLite assign the key, which insert returns.
        long tea = dao.insert(new ShopCart(null, "Tea", "3.50", 2, "http://shop.example/tea.png", "1 High St", 0));
        long cup = dao.insert(new ShopCart(null, "Cup", "9.00", 1, "http://shop.example/cup.png", "2 Low St", 1));
        // The first row is expected to be the first insert, tea, and the second cup.
        List<ShopCart> all = dao.loadAll();
        assertEquals(2, all.size());
        ShopCart first = all.get(0);
        assertEquals(Long.valueOf(tea), first.getId());
        assertEquals("Tea", first.getName());
        assertEquals("3.50", first.getPrice());
        assertEquals(2, first.getSellNum());
        assertEquals("http://shop.example/tea.png", first.getImageUrl());
        assertEquals("1 High St", first.getAddress());
        assertEquals(0, first.getType());
        assertEquals(Long.valueOf(cup), all.get(1).getId());
        assertEquals(1, all.get(1).getType());

        first.setSellNum(5);
        // update matches the row by tea's id, so loading that id again shows the new count of 5.
        dao.update(first);
        assertEquals(5, dao.load(tea).getSellNum());
        dao.deleteByKey(cup);
        // Two rows minus the deleted cup leaves one.
        assertEquals(1, dao.count());
    }

    @Test
    public void nullNameAndPriceReadBackAsNull() {
        long id = dao.insert(new ShopCart(null, null, null, 0, null, null, 0));
        // Null text columns come back as null, not as empty strings.
        ShopCart cart = dao.load(id);
        assertNull(cart.getName());
        assertNull(cart.getPrice());
    }
}
