package pl.lornefen.mojabiedronka.infrastructure.database

import dao.ProductDao
import dao.ShoppingListDao
import persistence.BaseDatabase

/**
 * Abstract; the concrete database class supplies both DAO accessors.
 */
abstract class AppDatabase : BaseDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun shoppingListDao(): ShoppingListDao
}
