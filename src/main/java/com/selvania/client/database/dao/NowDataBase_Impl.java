/*
 * Defines the concrete Room database behind NowDataBase, covering seven app tables plus Room's
 * bookkeeping table. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops and
 * validates the schema, and its onOpen hook stores the open database and starts invalidation
 * tracking. createInvalidationTracker lists the same seven table names so that change
 * notifications cover every table. The DAO accessors each build their implementation once, lazily,
 * passing this database so that all DAOs share one connection and one transaction state.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.selvania.client.database.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass that the Room builder instantiates, with the schema and DAO wiring that the
 * abstract NowDataBase only declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NowDataBase_Impl extends NowDataBase {
  // Each DAO field stays null until its accessor is first called; volatile lets the unsynchronized
  // fast-path read in the accessor see a fully constructed instance published by another thread.
  private volatile AddressDao _addressDao;

  private volatile CartInfoDao _cartInfoDao;

  private volatile AllProductDao _allProductDao;

  private volatile ProductListDao _productListDao;

  private volatile PlaceOrderDao _placeOrderDao;

  private volatile ReProductOrderDao _reProductOrderDao;

  private volatile HomeDao _homeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 55. RoomOpenHelper compares it and the hash strings with
    // what is stored in the file, then calls createAllTables for a new file, runs migrations and
    // validateMigration on a version change, or falls back to dropAllTables when destructive
    // migration is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(55) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a plain INTEGER primary key without AUTOINCREMENT, so callers supply it; most
        // other columns are nullable, but isActive is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_info1` (`id` INTEGER NOT NULL, `pid` INTEGER, `bid` INTEGER, `name` TEXT, `description` TEXT, `image` TEXT, `price` INTEGER, `packaging` TEXT, `count` INTEGER, `joined_date` TEXT, `isActive` TEXT NOT NULL, `statusCode` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_info_address` (`id` TEXT NOT NULL, `address` TEXT, `locality` TEXT, `lat` REAL, `lng` REAL, `landmark` TEXT, PRIMARY KEY(`id`))");
        // oid has no NOT NULL because SQLite assigns it; with AUTOINCREMENT, inserting a null or
        // zero key yields an ever-increasing id that is never reused after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_info_place_order` (`oid` INTEGER PRIMARY KEY AUTOINCREMENT, `addressId` TEXT NOT NULL, `statement` TEXT NOT NULL, `totalPrice` INTEGER NOT NULL, `totalQuantity` INTEGER NOT NULL, `currentDateTime` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_info_per_product_order` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `orderid` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `bid` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `currentDateTime` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `packaging` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_info_product_list` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `pid` INTEGER NOT NULL, `productid` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` INTEGER NOT NULL, `packaging` TEXT NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `isActive` TEXT NOT NULL)");
        // hid is auto-assigned like oid, while the three *home text columns after namehome must be
        // non-null on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_info` (`hid` INTEGER PRIMARY KEY AUTOINCREMENT, `bid` INTEGER, `namehome` TEXT, `descriptionhome` TEXT NOT NULL, `imagehome` TEXT NOT NULL, `statushome` TEXT NOT NULL)");
        // Same column names as post_info1 minus statusCode, but every column here is NOT NULL, so
        // rows moved between the two tables must not carry nulls.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `all_product_data` (`id` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `bid` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `price` INTEGER NOT NULL, `packaging` TEXT NOT NULL, `count` INTEGER NOT NULL, `joined_date` TEXT NOT NULL, `isActive` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table read back on later opens; it is not part of the seven tables dropped,
        // cleared or tracked elsewhere in this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key keeps exactly one hash row even if table creation
        // runs again after a destructive reset.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d9a0658e16be33709631d5eac4b09ff6\")");
      }

      // Drops only the seven app tables; the destructive path then calls createAllTables, which
      // rebuilds them and rewrites the bookkeeping row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `post_info1`");
        _db.execSQL("DROP TABLE IF EXISTS `post_info_address`");
        _db.execSQL("DROP TABLE IF EXISTS `post_info_place_order`");
        _db.execSQL("DROP TABLE IF EXISTS `post_info_per_product_order`");
        _db.execSQL("DROP TABLE IF EXISTS `post_info_product_list`");
        _db.execSQL("DROP TABLE IF EXISTS `post_info`");
        _db.execSQL("DROP TABLE IF EXISTS `all_product_data`");
      }

      // Runs only after a fresh file has had its tables created, forwarding to builder-registered
      // callbacks in registration order; a null list means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned before the tracker and callbacks run so that anything they trigger
      // through this database already sees the open connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each table in turn it builds the expected shape, reads the
      // actual shape from the file, and throws on the first mismatch, so a faulty migration stops
      // the open instead of leaving a schema the DAOs cannot read.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count; the map is keyed by column name, so the put
        // order has no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsPostInfo1 = new HashMap<String, TableInfo.Column>(12);
        // Arguments are name, declared type, notNull and primary-key position: here id is INTEGER,
        // NOT NULL and position 1 as the sole key column, while a 0 marks a column outside the
        // key.
        _columnsPostInfo1.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPostInfo1.put("pid", new TableInfo.Column("pid", "INTEGER", false, 0));
        _columnsPostInfo1.put("bid", new TableInfo.Column("bid", "INTEGER", false, 0));
        _columnsPostInfo1.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPostInfo1.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsPostInfo1.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsPostInfo1.put("price", new TableInfo.Column("price", "INTEGER", false, 0));
        _columnsPostInfo1.put("packaging", new TableInfo.Column("packaging", "TEXT", false, 0));
        _columnsPostInfo1.put("count", new TableInfo.Column("count", "INTEGER", false, 0));
        _columnsPostInfo1.put("joined_date", new TableInfo.Column("joined_date", "TEXT", false, 0));
        _columnsPostInfo1.put("isActive", new TableInfo.Column("isActive", "TEXT", true, 0));
        _columnsPostInfo1.put("statusCode", new TableInfo.Column("statusCode", "INTEGER", false, 0));
        // Empty foreign-key and index sets mean the real table must have none; an index added by a
        // migration would make the equality check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostInfo1 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostInfo1 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostInfo1 = new TableInfo("post_info1", _columnsPostInfo1, _foreignKeysPostInfo1, _indicesPostInfo1);
        final TableInfo _existingPostInfo1 = TableInfo.read(_db, "post_info1");
        // TableInfo equality compares the table name, every column's type, nullability and key
        // position, and the foreign keys and indices, so any single difference reaches the throw
        // with both shapes printed.
        if (! _infoPostInfo1.equals(_existingPostInfo1)) {
          throw new IllegalStateException("Migration didn't properly handle post_info1(com.selvania.client.database.entity.CartEntity).\n"
                  + " Expected:\n" + _infoPostInfo1 + "\n"
                  + " Found:\n" + _existingPostInfo1);
        }
        final HashMap<String, TableInfo.Column> _columnsPostInfoAddress = new HashMap<String, TableInfo.Column>(6);
        // This table's key is TEXT rather than INTEGER, so ids are strings supplied by the caller
        // and are never assigned by SQLite.
        _columnsPostInfoAddress.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPostInfoAddress.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsPostInfoAddress.put("locality", new TableInfo.Column("locality", "TEXT", false, 0));
        // lat and lng are REAL and nullable, so an address row may be stored without coordinates.
        _columnsPostInfoAddress.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsPostInfoAddress.put("lng", new TableInfo.Column("lng", "REAL", false, 0));
        _columnsPostInfoAddress.put("landmark", new TableInfo.Column("landmark", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostInfoAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostInfoAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostInfoAddress = new TableInfo("post_info_address", _columnsPostInfoAddress, _foreignKeysPostInfoAddress, _indicesPostInfoAddress);
        final TableInfo _existingPostInfoAddress = TableInfo.read(_db, "post_info_address");
        if (! _infoPostInfoAddress.equals(_existingPostInfoAddress)) {
          throw new IllegalStateException("Migration didn't properly handle post_info_address(com.selvania.client.database.entity.AddressEntity).\n"
                  + " Expected:\n" + _infoPostInfoAddress + "\n"
                  + " Found:\n" + _existingPostInfoAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsPostInfoPlaceOrder = new HashMap<String, TableInfo.Column>(6);
        // notNull is false here to match the CREATE statement, where an autoincrement key is
        // declared without NOT NULL; marking it true would fail validation.
        _columnsPostInfoPlaceOrder.put("oid", new TableInfo.Column("oid", "INTEGER", false, 1));
        _columnsPostInfoPlaceOrder.put("addressId", new TableInfo.Column("addressId", "TEXT", true, 0));
        _columnsPostInfoPlaceOrder.put("statement", new TableInfo.Column("statement", "TEXT", true, 0));
        _columnsPostInfoPlaceOrder.put("totalPrice", new TableInfo.Column("totalPrice", "INTEGER", true, 0));
        _columnsPostInfoPlaceOrder.put("totalQuantity", new TableInfo.Column("totalQuantity", "INTEGER", true, 0));
        _columnsPostInfoPlaceOrder.put("currentDateTime", new TableInfo.Column("currentDateTime", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostInfoPlaceOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostInfoPlaceOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostInfoPlaceOrder = new TableInfo("post_info_place_order", _columnsPostInfoPlaceOrder, _foreignKeysPostInfoPlaceOrder, _indicesPostInfoPlaceOrder);
        final TableInfo _existingPostInfoPlaceOrder = TableInfo.read(_db, "post_info_place_order");
        if (! _infoPostInfoPlaceOrder.equals(_existingPostInfoPlaceOrder)) {
          throw new IllegalStateException("Migration didn't properly handle post_info_place_order(com.selvania.client.database.entity.PlaceOrderModel).\n"
                  + " Expected:\n" + _infoPostInfoPlaceOrder + "\n"
                  + " Found:\n" + _existingPostInfoPlaceOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsPostInfoPerProductOrder = new HashMap<String, TableInfo.Column>(11);
        // Same nullable auto-assigned key pattern as oid; orderid is a separate NOT NULL column,
        // and no foreign key ties it to post_info_place_order, so the database does not check that
        // the order exists.
        _columnsPostInfoPerProductOrder.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPostInfoPerProductOrder.put("orderid", new TableInfo.Column("orderid", "INTEGER", true, 0));
        _columnsPostInfoPerProductOrder.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0));
        _columnsPostInfoPerProductOrder.put("bid", new TableInfo.Column("bid", "INTEGER", true, 0));
        _columnsPostInfoPerProductOrder.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsPostInfoPerProductOrder.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsPostInfoPerProductOrder.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0));
        _columnsPostInfoPerProductOrder.put("currentDateTime", new TableInfo.Column("currentDateTime", "TEXT", true, 0));
        _columnsPostInfoPerProductOrder.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsPostInfoPerProductOrder.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsPostInfoPerProductOrder.put("packaging", new TableInfo.Column("packaging", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostInfoPerProductOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostInfoPerProductOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostInfoPerProductOrder = new TableInfo("post_info_per_product_order", _columnsPostInfoPerProductOrder, _foreignKeysPostInfoPerProductOrder, _indicesPostInfoPerProductOrder);
        final TableInfo _existingPostInfoPerProductOrder = TableInfo.read(_db, "post_info_per_product_order");
        if (! _infoPostInfoPerProductOrder.equals(_existingPostInfoPerProductOrder)) {
          throw new IllegalStateException("Migration didn't properly handle post_info_per_product_order(com.selvania.client.database.entity.ReProductOrderEntity).\n"
                  + " Expected:\n" + _infoPostInfoPerProductOrder + "\n"
                  + " Found:\n" + _existingPostInfoPerProductOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsPostInfoProductList = new HashMap<String, TableInfo.Column>(9);
        // id is auto-assigned, while pid and productid are ordinary NOT NULL columns, so two rows
        // may share the same product values.
        _columnsPostInfoProductList.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPostInfoProductList.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0));
        _columnsPostInfoProductList.put("productid", new TableInfo.Column("productid", "INTEGER", true, 0));
        _columnsPostInfoProductList.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsPostInfoProductList.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsPostInfoProductList.put("packaging", new TableInfo.Column("packaging", "TEXT", true, 0));
        _columnsPostInfoProductList.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsPostInfoProductList.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsPostInfoProductList.put("isActive", new TableInfo.Column("isActive", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostInfoProductList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostInfoProductList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostInfoProductList = new TableInfo("post_info_product_list", _columnsPostInfoProductList, _foreignKeysPostInfoProductList, _indicesPostInfoProductList);
        final TableInfo _existingPostInfoProductList = TableInfo.read(_db, "post_info_product_list");
        if (! _infoPostInfoProductList.equals(_existingPostInfoProductList)) {
          throw new IllegalStateException("Migration didn't properly handle post_info_product_list(com.selvania.client.database.entity.ProductListEntity).\n"
                  + " Expected:\n" + _infoPostInfoProductList + "\n"
                  + " Found:\n" + _existingPostInfoProductList);
        }
        final HashMap<String, TableInfo.Column> _columnsPostInfo = new HashMap<String, TableInfo.Column>(6);
        // Expected shape of the post_info table as created above, with hid as the auto-assigned
        // key and bid and namehome left nullable.
        _columnsPostInfo.put("hid", new TableInfo.Column("hid", "INTEGER", false, 1));
        _columnsPostInfo.put("bid", new TableInfo.Column("bid", "INTEGER", false, 0));
        _columnsPostInfo.put("namehome", new TableInfo.Column("namehome", "TEXT", false, 0));
        _columnsPostInfo.put("descriptionhome", new TableInfo.Column("descriptionhome", "TEXT", true, 0));
        _columnsPostInfo.put("imagehome", new TableInfo.Column("imagehome", "TEXT", true, 0));
        _columnsPostInfo.put("statushome", new TableInfo.Column("statushome", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostInfo = new TableInfo("post_info", _columnsPostInfo, _foreignKeysPostInfo, _indicesPostInfo);
        final TableInfo _existingPostInfo = TableInfo.read(_db, "post_info");
        if (! _infoPostInfo.equals(_existingPostInfo)) {
          throw new IllegalStateException("Migration didn't properly handle post_info(com.selvania.client.database.entity.HomeEntity).\n"
                  + " Expected:\n" + _infoPostInfo + "\n"
                  + " Found:\n" + _existingPostInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAllProductData = new HashMap<String, TableInfo.Column>(11);
        // Every column here is expected NOT NULL, mirroring the stricter all_product_data
        // definition rather than post_info1.
        _columnsAllProductData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAllProductData.put("pid", new TableInfo.Column("pid", "INTEGER", true, 0));
        _columnsAllProductData.put("bid", new TableInfo.Column("bid", "INTEGER", true, 0));
        _columnsAllProductData.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsAllProductData.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsAllProductData.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsAllProductData.put("price", new TableInfo.Column("price", "INTEGER", true, 0));
        _columnsAllProductData.put("packaging", new TableInfo.Column("packaging", "TEXT", true, 0));
        _columnsAllProductData.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsAllProductData.put("joined_date", new TableInfo.Column("joined_date", "TEXT", true, 0));
        _columnsAllProductData.put("isActive", new TableInfo.Column("isActive", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllProductData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllProductData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllProductData = new TableInfo("all_product_data", _columnsAllProductData, _foreignKeysAllProductData, _indicesAllProductData);
        final TableInfo _existingAllProductData = TableInfo.read(_db, "all_product_data");
        if (! _infoAllProductData.equals(_existingAllProductData)) {
          throw new IllegalStateException("Migration didn't properly handle all_product_data(com.selvania.client.database.entity.AllProductEntity).\n"
                  + " Expected:\n" + _infoAllProductData + "\n"
                  + " Found:\n" + _existingAllProductData);
        }
      }
    }, "d9a0658e16be33709631d5eac4b09ff6", "0ae2831ceab6540fe2e2b7a253d73a84");
    // The helper configuration takes the context and file name from the Room configuration and
    // routes open events to the RoomOpenHelper built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder creates the actual helper; the file is not opened until the
    // first call asks for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names must match the created tables exactly, because observers and live queries are notified
    // only for tables listed here.
    return new InvalidationTracker(this, "post_info1","post_info_address","post_info_place_order","post_info_per_product_order","post_info_product_list","post_info","all_product_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below are blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so if any delete throws, endTransaction rolls
      // every one of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `post_info1`");
      _db.execSQL("DELETE FROM `post_info_address`");
      _db.execSQL("DELETE FROM `post_info_place_order`");
      _db.execSQL("DELETE FROM `post_info_per_product_order`");
      _db.execSQL("DELETE FROM `post_info_product_list`");
      _db.execSQL("DELETE FROM `post_info`");
      _db.execSQL("DELETE FROM `all_product_data`");
      // Without this mark, endTransaction in the finally block would roll back the deletes even
      // when all of them succeeded.
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, then checkpoints and compacts the file even
      // after a failure.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies logged pages into the main file before
      // compaction; the cursor is closed at once because its rows are not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one; in that case the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AddressDao addressInfoDao() {
    // The fast path avoids locking once the instance exists; only the first callers reach the
    // synchronized block.
    if (_addressDao != null) {
      return _addressDao;
    } else {
      // Example: two threads both see null, one enters and creates the instance, and the other
      // then finds it set and returns the same object.
      synchronized(this) {
        if(_addressDao == null) {
          // The DAO receives this database, so its queries run on the same connection and
          // transactions as every other DAO.
          _addressDao = new AddressDao_Impl(this);
        }
        return _addressDao;
      }
    }
  }

  @Override
  public CartInfoDao postInfoDao() {
    // The same lazy, locked creation, here for the CartInfoDao implementation returned by
    // postInfoDao.
    if (_cartInfoDao != null) {
      return _cartInfoDao;
    } else {
      synchronized(this) {
        if(_cartInfoDao == null) {
          _cartInfoDao = new CartInfoDao_Impl(this);
        }
        return _cartInfoDao;
      }
    }
  }

  @Override
  public AllProductDao allproductdao() {
    // Built once, under the database lock, on the first call; later calls return the cached
    // instance without locking.
    if (_allProductDao != null) {
      return _allProductDao;
    } else {
      synchronized(this) {
        if(_allProductDao == null) {
          _allProductDao = new AllProductDao_Impl(this);
        }
        return _allProductDao;
      }
    }
  }

  @Override
  public ProductListDao productDao() {
    // The same double-checked creation, so productDao always hands out a single
    // ProductListDao_Impl per database instance.
    if (_productListDao != null) {
      return _productListDao;
    } else {
      synchronized(this) {
        if(_productListDao == null) {
          _productListDao = new ProductListDao_Impl(this);
        }
        return _productListDao;
      }
    }
  }

  @Override
  public PlaceOrderDao placeorderInfoDao() {
    // The fast-path read needs _placeOrderDao to be volatile so that a half-built DAO is never
    // returned.
    if (_placeOrderDao != null) {
      return _placeOrderDao;
    } else {
      synchronized(this) {
        if(_placeOrderDao == null) {
          _placeOrderDao = new PlaceOrderDao_Impl(this);
        }
        return _placeOrderDao;
      }
    }
  }

  @Override
  public ReProductOrderDao perProductOrderDao() {
    // The null check is repeated inside the lock because another thread may have created the DAO
    // while this one waited.
    if (_reProductOrderDao != null) {
      return _reProductOrderDao;
    } else {
      synchronized(this) {
        if(_reProductOrderDao == null) {
          _reProductOrderDao = new ReProductOrderDao_Impl(this);
        }
        return _reProductOrderDao;
      }
    }
  }

  @Override
  public HomeDao homeDao() {
    // The lazy pattern for the last DAO, HomeDao; like the others, it holds one instance for the
    // life of this database object.
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
          _homeDao = new HomeDao_Impl(this);
        }
        return _homeDao;
      }
    }
  }
}
