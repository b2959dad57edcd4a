/*
 * Keeps a product list for search and serves it back in two forms. insertAllProductForSearchView
 * upserts a whole batch in one transaction. getProductNameForSearchView reads every row
 * synchronously on the calling thread. getProductNameData returns LiveData filtered by a LIKE
 * pattern, which recomputes whenever all_product_data is written. updateData rewrites only one
 * product's joined_date through a prepared statement kept for the DAO's lifetime. Every method
 * goes through the same RoomDatabase, whose invalidation tracker is what ties the writes to the
 * LiveData query.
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

import com.selvania.client.database.entity.AllProductEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed access to the all_product_data table that the home search reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AllProductDao_Impl implements AllProductDao {
  private final RoomDatabase __db;

  // Shared by every batch insert; its single compiled INSERT is rebound for each entity in the
  // list.
  private final EntityInsertionAdapter __insertionAdapterOfAllProductEntity;

  // Compiles its UPDATE once. updateData must pair each acquire with a release so later calls can
  // reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  public AllProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllProductEntity = new EntityInsertionAdapter<AllProductEntity>(__db) {
      @Override
      public String createQuery() {
        // There are eleven placeholders, one per column in the listed order. OR REPLACE makes a
        // row that conflicts on a key overwrite the stored one instead of aborting the batch.
        return "INSERT OR REPLACE INTO `all_product_data`(`id`,`pid`,`bid`,`name`,`description`,`image`,`price`,`packaging`,`count`,`joined_date`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllProductEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // The Integer getters are unboxed into bindLong after the null check. A null binds SQL
          // NULL rather than throwing during unboxing.
          stmt.bindLong(1, value.getId());
        }
        if (value.getpId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getpId());
        }
        if (value.getbId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getbId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPrice());
        }
        if (value.getPackaging() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPackaging());
        }
        if (value.getCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCount());
        }
        if (value.getJoinedDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJoinedDate());
        }
        if (value.getActive() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getActive());
        }
      }
    };
    this.__preparedStmtOfUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are bound as joined_date first and id second, the reverse of the method's
        // parameter order.
        final String _query = "UPDATE all_product_data SET joined_date= ? WHERE id = ? ";
        return _query;
      }
    };
  }

  @Override
  public void updateData(Integer id, String joinedDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null joinedDate stores SQL NULL in the column. A null id binds NULL, and because id =
      // NULL is never true in SQL, no row is updated.
      if (joinedDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, joinedDate);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, id);
      }
      // The count of affected rows is not checked, so an id with no matching row finishes without
      // error and changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement returns for
      // reuse even when the update throws.
      __preparedStmtOfUpdateData.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AllProductEntity>> getProductNameData(String query) {
    // The argument is bound as the whole LIKE pattern, so the caller supplies any wildcards. For
    // example, "%tea%" matches a name "Green Tea", while plain "tea" matches only a name equal to
    // it. SQLite's default LIKE ignores ASCII case.
    final String _sql = "SELECT * FROM all_product_data Where name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null query binds NULL. name LIKE NULL evaluates to NULL, so every row is filtered out and
    // the list is empty.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new ComputableLiveData<List<AllProductEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AllProductEntity> compute() {
        // The observer is registered once, on the first compute, and kept in this field because
        // the tracker references it only weakly.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("all_product_data") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to all_product_data, whether or not it touches matching names, triggers
              // a full re-query with the same bound pattern.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
          final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfPackaging = _cursor.getColumnIndexOrThrow("packaging");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfJoinedDate = _cursor.getColumnIndexOrThrow("joined_date");
          final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
          final List<AllProductEntity> _result = new ArrayList<AllProductEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AllProductEntity _item;
            _item = new AllProductEntity();
            final int _tmpId;
            // Every column here is read straight through getInt or getString with no isNull
            // checks, so each setter is called for every row.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            _item.setpId(_tmpPid);
            final int _tmpBid;
            _tmpBid = _cursor.getInt(_cursorIndexOfBid);
            _item.setbId(_tmpBid);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final int _tmpPrice;
            _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpPackaging;
            _tmpPackaging = _cursor.getString(_cursorIndexOfPackaging);
            _item.setPackaging(_tmpPackaging);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
            final String _tmpJoinedDate;
            _tmpJoinedDate = _cursor.getString(_cursorIndexOfJoinedDate);
            _item.setJoinedDate(_tmpJoinedDate);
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
        // The bound statement lives as long as the LiveData and is released only when this object
        // is finalized.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertAllProductForSearchView(List<AllProductEntity> resultEntity) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row lands or, if any insert
      // throws, none do. An empty list commits without changes.
      __insertionAdapterOfAllProductEntity.insert(resultEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AllProductEntity> getProductNameForSearchView() {
    // Reads once and blocks the calling thread until every row is copied out. Unlike
    // getProductNameData, later writes do not update the result.
    final String _sql = "SELECT * FROM all_product_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPackaging = _cursor.getColumnIndexOrThrow("packaging");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final int _cursorIndexOfJoinedDate = _cursor.getColumnIndexOrThrow("joined_date");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final List<AllProductEntity> _result = new ArrayList<AllProductEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AllProductEntity _item;
        _item = new AllProductEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        _item.setpId(_tmpPid);
        final int _tmpBid;
        _tmpBid = _cursor.getInt(_cursorIndexOfBid);
        _item.setbId(_tmpBid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final int _tmpPrice;
        _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpPackaging;
        _tmpPackaging = _cursor.getString(_cursorIndexOfPackaging);
        _item.setPackaging(_tmpPackaging);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpJoinedDate;
        _tmpJoinedDate = _cursor.getString(_cursorIndexOfJoinedDate);
        _item.setJoinedDate(_tmpJoinedDate);
        final String _tmpIsActive;
        _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        _item.setActive(_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right after the single read, since nothing else holds this statement.
      _statement.release();
    }
  }
}
