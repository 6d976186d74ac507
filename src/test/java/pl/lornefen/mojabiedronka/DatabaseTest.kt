/*
 * Checks the Room database from Koin against raw SQL: DAO caching, cascade deletion and schema
 * validation on open.
 */
package pl.lornefen.mojabiedronka

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.lornefen.mojabiedronka.infrastructure.database.AppDatabase

class DatabaseTest : AppTest() {
    @Test
    fun appDatabaseOpensValidatesAndDeletesItemsWithTheirList() {
        val db = inject<AppDatabase>()
        // Each DAO getter must return one cached instance.
        assertSame(db.productDao(), db.productDao())
        assertSame(db.shoppingListDao(), db.shoppingListDao())
        val sql = db.openHelper.writableDatabase
        // Raw inserts bypass the DAOs, so they depend on each table's column count and order.
        sql.execSQL("INSERT INTO shopping_list VALUES (?, ?, ?, ?)", arrayOf("l1", "Weekend", "green", 1L))
        sql.execSQL("INSERT INTO shopping_list_item VALUES (?, ?, ?, ?, ?, ?)", arrayOf("i1", "l1", "Milk", null, "2", 0))
        sql.execSQL("DELETE FROM shopping_list WHERE id = ?", arrayOf("l1"))
        // Zero rows means deleting the list cascaded to its item.
        assertEquals(0, sql.query("SELECT * FROM shopping_list_item").count)
        // With no identity record, opening validates the tables.
        sql.execSQL("DROP TABLE room_master_table")
        db.close()
        // Reopening through a new builder must succeed, so the tables must match the entities.
        Room.databaseBuilder(app, AppDatabase::class.java, "app.db").build().openHelper.writableDatabase
    }

    @Test
    fun databaseWithAnotherShoppingListTableIsRefused() {
        // Creates app.db, and its folder, before Koin's database first opens it, with a
        // shopping_list of other columns.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("app.db").apply { parentFile!!.mkdirs() }, null)
            .execSQL("CREATE TABLE shopping_list (id TEXT NOT NULL PRIMARY KEY, title TEXT)")
        val error = assertThrows(IllegalStateException::class.java) { inject<AppDatabase>().openHelper.writableDatabase }
        assertTrue(error.message!!.contains("shopping_list(pl.lornefen.mojabiedronka.data.shopping.ShoppingListEntity)"))
    }
}
