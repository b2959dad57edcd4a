/*
 * Stores and reads order lines in the post_info_per_product_order table through Room. The
 * constructor prepares one upsert statement that binds eleven fields by position, and
 * insertPerProductOrder runs it inside its own transaction. Two query methods return LiveData: one
 * filtered by orderid and one over the whole table. Each registers an invalidation observer on its
 * first compute and re-queries after any write to the table, so a newly inserted line shows up in
 * both lists. Query statements are bound once at call time and are returned to Room's pool only
 * when their LiveData wrapper is finalized.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvania.client.database.entity.ReProductOrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed access to the post_info_per_product_order table, the lines of each placed order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReProductOrderDao_Impl implements ReProductOrderDao {
  // Handle that every statement, transaction and invalidation tracker in this class comes from.
  private final RoomDatabase __db;

  // Reused for every insertPerProductOrder call; its eleven placeholders are fixed when the
  // constructor runs.
  private final EntityInsertionAdapter __insertionAdapterOfReProductOrderEntity;

  public ReProductOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReProductOrderEntity = new EntityInsertionAdapter<ReProductOrderEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a line whose key collides with a stored row replaces that row
        // instead of raising a constraint error, so re-inserting the same line leaves one row
        // holding the newer values.
        return "INSERT OR REPLACE INTO `post_info_per_product_order`(`id`,`orderid`,`productId`,`bid`,`name`,`price`,`quantity`,`currentDateTime`,`description`,`image`,`packaging`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReProductOrderEntity value) {
        // Placeholder numbers follow the column list in createQuery, from 1 for id to 11 for
        // packaging. Each null field binds SQL NULL, so the boxed getters are never unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // orderid is the column getPostsPerProductOrderDao filters on; a line stored with a NULL
        // orderid never matches that query.
        if (value.getOrderid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOrderid());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getProductId());
        }
        if (value.getBid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBid());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(6);
        } else {
          // price and quantity are bound as integers through bindLong, and both queries read them
          // back with getInt and no null check.
          stmt.bindLong(6, value.getPrice());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getQuantity());
        }
        if (value.getCurrentDateTime() == null) {
          stmt.bindNull(8);
        } else {
          // currentDateTime is stored as text exactly as the entity supplies it; no format is
          // checked here.
          stmt.bindString(8, value.getCurrentDateTime());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImage());
        }
        if (value.getPackaging() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPackaging());
        }
      }
    };
  }

  @Override
  public LiveData<List<ReProductOrderEntity>> getPostsPerProductOrderDao(int id) {
    // Filters on orderid, so getPostsPerProductOrderDao(42) returns every line whose orderid is
    // 42. The parameter is a primitive int, so there is no null branch, unlike the product
    // queries.
    final String _sql = "SELECT * from post_info_per_product_order where orderid= ?";
    // Pooled statement sized for one argument and bound once here; every recompute reruns it with
    // the same id until finalize returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // compute runs on the query executor whenever the LiveData is active and stale; getLiveData
    // exposes the result.
    return new ComputableLiveData<List<ReProductOrderEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ReProductOrderEntity> compute() {
        // Registered on the first compute and held in a field because the tracker keeps only a
        // weak reference; without the field the observer could be collected and the list would
        // stop refreshing.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info_per_product_order") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to the table, even one for another order, marks this list stale and
              // triggers a new compute.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Positions are resolved by column name once per query; a renamed column throws rather
          // than shifting every field.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfOrderid = _cursor.getColumnIndexOrThrow("orderid");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
          final int _cursorIndexOfCurrentDateTime = _cursor.getColumnIndexOrThrow("currentDateTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfPackaging = _cursor.getColumnIndexOrThrow("packaging");
          final List<ReProductOrderEntity> _result = new ArrayList<ReProductOrderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReProductOrderEntity _item;
            _item = new ReProductOrderEntity();
            // A NULL id leaves the entity's default id in place instead of setting it.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(_cursor.getInt(_cursorIndexOfId));
            }
            final Integer _tmpOrderid;
            if (_cursor.isNull(_cursorIndexOfOrderid)) {
              _tmpOrderid = null;
            } else {
              _tmpOrderid = _cursor.getInt(_cursorIndexOfOrderid);
            }
            _item.setOrderid(_tmpOrderid);
            // productId is read with getInt and no null check, unlike orderid and bid, whose NULL
            // values come back as null.
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final Integer _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getInt(_cursorIndexOfBid);
            }
            _item.setBid(_tmpBid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final String _tmpCurrentDateTime;
            _tmpCurrentDateTime = _cursor.getString(_cursorIndexOfCurrentDateTime);
            _item.setCurrentDateTime(_tmpCurrentDateTime);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpPackaging;
            _tmpPackaging = _cursor.getString(_cursorIndexOfPackaging);
            _item.setPackaging(_tmpPackaging);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if a column lookup or setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when the wrapper is collected, since compute may run
        // again at any time before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<ReProductOrderEntity>> getAllPostsPerProductOrderDao() {
    // No WHERE clause and zero arguments: returns every stored line across all orders, or an empty
    // list when the table has none.
    final String _sql = "SELECT * from post_info_per_product_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ReProductOrderEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ReProductOrderEntity> compute() {
        // Same lazy, field-held observer as the per-order query on the same table, so both lists
        // refresh after a single insert.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info_per_product_order") {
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
          final int _cursorIndexOfOrderid = _cursor.getColumnIndexOrThrow("orderid");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
          final int _cursorIndexOfCurrentDateTime = _cursor.getColumnIndexOrThrow("currentDateTime");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfPackaging = _cursor.getColumnIndexOrThrow("packaging");
          // Presized to the row count to avoid regrowth while rows are added.
          final List<ReProductOrderEntity> _result = new ArrayList<ReProductOrderEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReProductOrderEntity _item;
            _item = new ReProductOrderEntity();
            if (!_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(_cursor.getInt(_cursorIndexOfId));
            }
            final Integer _tmpOrderid;
            if (_cursor.isNull(_cursorIndexOfOrderid)) {
              _tmpOrderid = null;
            } else {
              _tmpOrderid = _cursor.getInt(_cursorIndexOfOrderid);
            }
            _item.setOrderid(_tmpOrderid);
            final int _tmpProductId;
            // The same getInt read as in the per-order query, so both lists map productId
            // identically.
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final Integer _tmpBid;
            if (_cursor.isNull(_cursorIndexOfBid)) {
              _tmpBid = null;
            } else {
              _tmpBid = _cursor.getInt(_cursorIndexOfBid);
            }
            _item.setBid(_tmpBid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final String _tmpCurrentDateTime;
            _tmpCurrentDateTime = _cursor.getString(_cursorIndexOfCurrentDateTime);
            _item.setCurrentDateTime(_tmpCurrentDateTime);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpPackaging;
            _tmpPackaging = _cursor.getString(_cursorIndexOfPackaging);
            _item.setPackaging(_tmpPackaging);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally for the same reason as above: a thrown lookup still releases the
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The zero-argument statement is also returned to the pool only at finalization.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertPerProductOrder(ReProductOrderEntity reProductOrderEntity) {
    // Wraps the single insert in a transaction; setTransactionSuccessful is reached only if insert
    // returns, so an exception makes endTransaction roll the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReProductOrderEntity.insert(reProductOrderEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction lets Room's invalidation tracker notice the changed table and
      // re-run both query LiveData instances above.
      __db.endTransaction();
    }
  }
}
