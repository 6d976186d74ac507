/*
 * A DAO interface with no queries and its implementation holding the Room database.
 */
package dao

import androidx.room.RoomDatabase

interface ProductDao

class ProductDao_Impl(private val database: RoomDatabase) : ProductDao
