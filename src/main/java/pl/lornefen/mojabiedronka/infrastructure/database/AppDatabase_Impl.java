/*
 * Backs the app's SQLite database with Room. It builds the open helper that creates, opens and
 * checks two tables: a list table, and an item table whose rows belong to a list through a
 * cascading foreign key. It also hands out one lazily built DAO of each kind. Opening the database
 * turns foreign keys on before the invalidation tracker starts. The same two table names feed the
 * tracker, the create and drop statements, and clearAllTables.
 */
package pl.lornefen.mojabiedronka.infrastructure.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import dao.ProductDao;
import dao.ProductDao_Impl;
import dao.ShoppingListDao;
import dao.ShoppingListDao_Impl;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The volatile fields hold the cached DAOs, so the unlocked null check in each getter sees an
     * object that another thread has fully built under the lock.
     */
    public volatile ProductDao_Impl productDaoInstance;
    public volatile ShoppingListDao_Impl shoppingListDaoInstance;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        // Only these two tables are watched for changes. No shadow tables or views map onto them,
        // so both maps stay empty.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "shopping_list", "shopping_list_item");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 is the schema version. The two hash arguments below are what Room compares with
        // the hash stored in the database file when it opens.
        RoomOpenHelper delegate = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `theme` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // An item's shoppingListId must match an existing list id, and deleting a list
                // removes its items. Every column is NOT NULL except sapProductNumber.
                db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_item` (`id` TEXT NOT NULL, `shoppingListId` TEXT NOT NULL, `name` TEXT NOT NULL, `sapProductNumber` TEXT, `quantity` TEXT NOT NULL, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`shoppingListId`) REFERENCES `shopping_list`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The child table, which references the list table, is dropped before its parent.
                db.execSQL("DROP TABLE IF EXISTS `shopping_list_item`");
                db.execSQL("DROP TABLE IF EXISTS `shopping_list`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(db);
            }

            // Compares the tables found in the database with the schema the entities expect.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, declared type, not-null flag, primary key position
                // (1 for id, 0 otherwise), default value and a source marker. The map must match
                // what TableInfo.read finds column for column, so any change to the CREATE
                // statements has to be mirrored here.
                HashMap<String, TableInfo.Column> _columnsShoppingList = new HashMap<>(4);
                _columnsShoppingList.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsShoppingList.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsShoppingList.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, 1));
                _columnsShoppingList.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysShoppingList = new HashSet<>(0);
                Set<TableInfo.Index> _indicesShoppingList = new HashSet<>(0);
                TableInfo _infoShoppingList = new TableInfo("shopping_list", _columnsShoppingList, _foreignKeysShoppingList, _indicesShoppingList);
                TableInfo _existingShoppingList = TableInfo.read(db, "shopping_list");
                // A mismatch on the first table returns at once, so the item table is only checked
                // once the list table already matches.
                if (!_infoShoppingList.equals(_existingShoppingList)) {
                    return new RoomOpenHelper.ValidationResult(false, "shopping_list(pl.lornefen.mojabiedronka.data.shopping.ShoppingListEntity).\n Expected:\n" + _infoShoppingList + "\n Found:\n" + _existingShoppingList);
                }
                HashMap<String, TableInfo.Column> _columnsShoppingListItem = new HashMap<>(6);
                _columnsShoppingListItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsShoppingListItem.put("shoppingListId", new TableInfo.Column("shoppingListId", "TEXT", true, 0, null, 1));
                _columnsShoppingListItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsShoppingListItem.put("sapProductNumber", new TableInfo.Column("sapProductNumber", "TEXT", false, 0, null, 1));
                _columnsShoppingListItem.put("quantity", new TableInfo.Column("quantity", "TEXT", true, 0, null, 1));
                _columnsShoppingListItem.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysShoppingListItem = new HashSet<>(1);
                // The arguments run: parent table, delete action, update action, child columns,
                // parent columns. They must agree with the CASCADE and NO ACTION written in the
                // CREATE statement.
                _foreignKeysShoppingListItem.add(new TableInfo.ForeignKey("shopping_list", "CASCADE", "NO ACTION", Arrays.asList("shoppingListId"), Arrays.asList("id")));
                Set<TableInfo.Index> _indicesShoppingListItem = new HashSet<>(0);
                TableInfo _infoShoppingListItem = new TableInfo("shopping_list_item", _columnsShoppingListItem, _foreignKeysShoppingListItem, _indicesShoppingListItem);
                TableInfo _existingShoppingListItem = TableInfo.read(db, "shopping_list_item");
                // Success is reported only when both tables matched. A failing result carries the
                // expected and found descriptions for the error message.
                if (_infoShoppingListItem.equals(_existingShoppingListItem)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "shopping_list_item(pl.lornefen.mojabiedronka.data.shopping.ShoppingListItemEntity).\n Expected:\n" + _infoShoppingListItem + "\n Found:\n" + _existingShoppingListItem);
            }
        }, "5f1a8e0c3b7d4e9a2c6f1b0d8e3a7c45", "5f1a8e0c3b7d4e9a2c6f1b0d8e3a7c45");
        // The factory from the configuration builds the helper. The database name and the delegate
        // callback above decide which file opens and how it is created, opened and checked.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(delegate).build();
        SupportSQLiteOpenHelper _helper = databaseConfiguration.sqliteOpenHelperFactory.create(sqliteConfig);
        return _helper;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so this returns an empty list and no spec classes are
        // required.
        return new ArrayList();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Neither DAO needs a type converter, so each maps to an empty list.
        _typeConvertersMap.put(ProductDao.class, Collections.emptyList());
        _typeConvertersMap.put(ShoppingListDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public void clearAllTables() {
        // Items are deleted before lists, so no item is left pointing at a missing list between
        // the two statements.
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        _db.execSQL("DELETE FROM `shopping_list_item`");
        _db.execSQL("DELETE FROM `shopping_list`");
    }

    @Override
    public final ProductDao productDao() {
        ProductDao_Impl _result;
        // The fast path skips the lock once the DAO exists. The second check inside the lock stops
        // two threads from each building one, and both getters lock on this same object.
        if (this.productDaoInstance != null) {
            return this.productDaoInstance;
        }
        synchronized (this) {
            if (this.productDaoInstance == null) {
                this.productDaoInstance = new ProductDao_Impl(this);
            }
            _result = this.productDaoInstance;
        }
        return _result;
    }

    @Override
    public final ShoppingListDao shoppingListDao() {
        ShoppingListDao_Impl _result;
        // Same pattern as productDao, caching one ShoppingListDao_Impl for the life of this
        // database object.
        if (this.shoppingListDaoInstance != null) {
            return this.shoppingListDaoInstance;
        }
        synchronized (this) {
            if (this.shoppingListDaoInstance == null) {
                this.shoppingListDaoInstance = new ShoppingListDao_Impl(this);
            }
            _result = this.shoppingListDaoInstance;
        }
        return _result;
    }
}
