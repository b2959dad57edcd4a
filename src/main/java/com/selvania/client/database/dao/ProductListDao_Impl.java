/*
 * Reads and writes product rows in the post_info_product_list table through Room. The constructor
 * builds two reusable statements from the shared RoomDatabase: an upsert that binds nine entity
 * fields by position, and a delete that covers the whole table. The two query methods bind their
 * filter argument once and return LiveData. Its compute step registers a table observer on the
 * first run and re-runs the query each time the table is invalidated, so any write to the table
 * through this database produces a fresh list for active observers. Each write runs inside its own
 * transaction. Query statements go back to Room's pool only when their LiveData wrapper is
 * finalized.
 */
package com.selvania.client.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvania.client.database.entity.ProductListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed access to the post_info_product_list table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductListDao_Impl implements ProductListDao {
  // Handle that every statement, transaction and invalidation tracker in this class comes from, so
  // it must be the database that holds the table.
  private final RoomDatabase __db;

  // Built once here and reused by every insertProductList call, so its query text and binding
  // order are fixed at construction.
  private final EntityInsertionAdapter __insertionAdapterOfProductListEntity;

  // Single shared statement that empties the table; deleteAll acquires it and releases it around
  // each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductListEntity = new EntityInsertionAdapter<ProductListEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that collides with a stored row on a unique or primary key
        // replaces it instead of failing, so inserting the same product twice leaves one row with
        // the newer values.
        return "INSERT OR REPLACE INTO `post_info_product_list`(`id`,`pid`,`productid`,`name`,`price`,`packaging`,`image`,`description`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductListEntity value) {
        // Each placeholder index follows the column order in createQuery: 1 is id, 2 is pid, and
        // so on up to 9 for isActive. A null field binds SQL NULL rather than being unboxed.
        // Adding a column means shifting this numbering and the placeholder count together.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getPid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getPid());
        }
        if (value.getProductid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getProductid());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPrice());
        }
        if (value.getPackaging() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPackaging());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getActive() == null) {
          stmt.bindNull(9);
        } else {
          // isActive is stored as text rather than an integer flag, and the queries below read it
          // back with getString.
          stmt.bindString(9, value.getActive());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so it removes every product row regardless of pid or
        // productid.
        final String _query = "DELETE  FROM post_info_product_list";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<ProductListEntity>> getAllProductListDao(Integer bid) {
    // Selects every product whose pid equals bid; for bid 7 the statement runs as pid = 7. A null
    // bid binds NULL, and because pid = NULL is never true in SQL, the list comes back empty.
    final String _sql = "SELECT * from post_info_product_list where pid = ?";
    // Taken from Room's statement pool with room for one argument. It is returned in finalize
    // rather than after the query, because every recompute reuses it with the same bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, bid);
    }
    // compute runs on the database query executor, which keeps the cursor work below off the main
    // thread; getLiveData at the end hands back the observable side.
    return new ComputableLiveData<List<ProductListEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductListEntity> compute() {
        // The observer is created on the first compute and kept in a field. The tracker holds it
        // only weakly, so this field is what keeps it alive while the LiveData is reachable.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info_product_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the cached list stale, so compute runs again and posts a fresh list after
              // any write to the table.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row; a
          // missing column throws IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
          final int _cursorIndexOfProductid = _cursor.getColumnIndexOrThrow("productid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfPackaging = _cursor.getColumnIndexOrThrow("packaging");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          // Presized to the row count so the list does not grow while rows are appended.
          final List<ProductListEntity> _result = new ArrayList<ProductListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductListEntity _item;
            _item = new ProductListEntity();
            // A NULL id is skipped, which leaves whatever id a new ProductListEntity starts with.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(_cursor.getInt(_cursorIndexOfId));
            }
            final Integer _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            }
            _item.setPid(_tmpPid);
            final Integer _tmpProductid;
            if (_cursor.isNull(_cursorIndexOfProductid)) {
              _tmpProductid = null;
            } else {
              _tmpProductid = _cursor.getInt(_cursorIndexOfProductid);
            }
            _item.setProductid(_tmpProductid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpPrice;
            // Unlike pid and productid, price is read as a plain int with no null check, so the
            // item always receives a primitive value here.
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpPackaging;
            _tmpPackaging = _cursor.getString(_cursorIndexOfPackaging);
            _item.setPackaging(_tmpPackaging);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpIsActive;
            _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
            _item.setActive(_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so an exception from a column lookup or a setter still frees the
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement when this wrapper is garbage collected, so the statement
        // stays valid for every recompute before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void deleteAll() {
    // The shared statement is released in finally, after endTransaction, so it is returned even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marked successful only after the delete returns; if the delete throws, endTransaction
      // rolls it back and the table keeps its rows.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ProductListEntity>> getProductListDao(Integer productid) {
    // Same shape as getAllProductListDao but filtered on productid: productid 12 returns every row
    // whose productid is 12 as a list, and a null productid binds NULL and yields an empty list.
    final String _sql = "SELECT * from post_info_product_list where productid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, productid);
    }
    return new ComputableLiveData<List<ProductListEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProductListEntity> compute() {
        if (_observer == null) {
          // Listens on the same table as the pid query, so a write for any product refreshes this
          // list too, even when its own rows did not change.
          _observer = new InvalidationTracker.Observer("post_info_product_list") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
          final int _cursorIndexOfProductid = _cursor.getColumnIndexOrThrow("productid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfPackaging = _cursor.getColumnIndexOrThrow("packaging");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<ProductListEntity> _result = new ArrayList<ProductListEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductListEntity _item;
            _item = new ProductListEntity();
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(_cursor.getInt(_cursorIndexOfId));
            }
            final Integer _tmpPid;
            if (_cursor.isNull(_cursorIndexOfPid)) {
              _tmpPid = null;
            } else {
              _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            }
            _item.setPid(_tmpPid);
            final Integer _tmpProductid;
            if (_cursor.isNull(_cursorIndexOfProductid)) {
              _tmpProductid = null;
            } else {
              _tmpProductid = _cursor.getInt(_cursorIndexOfProductid);
            }
            _item.setProductid(_tmpProductid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpPackaging;
            _tmpPackaging = _cursor.getString(_cursorIndexOfPackaging);
            _item.setPackaging(_tmpPackaging);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpIsActive;
            _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
            _item.setActive(_tmpIsActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only once this wrapper is collected, since compute can run
        // again until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertProductList(ProductListEntity productListEntity) {
    __db.beginTransaction();
    try {
      // Binds the entity through the shared adapter while the transaction is open, so the write
      // commits only if setTransactionSuccessful is reached.
      __insertionAdapterOfProductListEntity.insert(productListEntity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally either commits or rolls back; this lets Room's invalidation
      // tracker see the change and re-run the query LiveData above.
      __db.endTransaction();
    }
  }
}
