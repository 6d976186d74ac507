/*
 * Room database of the app, exposing DAOs for products and shopping lists.
 */
package pl.lornefen.mojabiedronka.infrastructure.database

import androidx.room.RoomDatabase
import dao.ProductDao
import dao.ShoppingListDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun shoppingListDao(): ShoppingListDao
}
