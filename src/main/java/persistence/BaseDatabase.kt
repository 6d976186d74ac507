package persistence

import androidx.room.RoomDatabase

typealias BaseDatabase = RoomDatabase
