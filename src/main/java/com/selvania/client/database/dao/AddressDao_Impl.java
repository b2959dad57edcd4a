/*
 * Saves and lists addresses through one RoomDatabase handle. insertAddress upserts a row inside
 * its own transaction. getAllPostsAddressDao returns LiveData whose list is computed on the
 * database's query executor. The first computation registers a weak invalidation observer on
 * post_info_address. After that, every write to the table, including one made by insertAddress,
 * marks the LiveData stale and causes the whole table to be read again.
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

import com.selvania.client.database.entity.AddressEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed access to the post_info_address table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl implements AddressDao {
  private final RoomDatabase __db;

  // Compiled once per DAO and reused by every insertAddress call; only the bound values change
  // from one entity to the next.
  private final EntityInsertionAdapter __insertionAdapterOfAddressEntity;

  public AddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddressEntity = new EntityInsertionAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE turns a conflicting insert into an overwrite, so inserting an entity
        // whose id matches an existing row's key replaces that row's values.
        return "INSERT OR REPLACE INTO `post_info_address`(`id`,`address`,`locality`,`lat`,`lng`,`landmark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
        // Each nullable getter is checked first and bound as SQL NULL when absent. Placeholder
        // numbers 1 to 6 follow the column order in the query above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
        if (value.getLocality() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocality());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getLongitude());
        }
        if (value.getLandmark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLandmark());
        }
      }
    };
  }

  @Override
  public LiveData<List<AddressEntity>> getAllPostsAddressDao() {
    final String _sql = "SELECT * from post_info_address";
    // Zero bound arguments because the query has no placeholders. The statement stays held for the
    // LiveData's lifetime and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AddressEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AddressEntity> compute() {
        // The observer is created lazily on the first compute and kept in a field. The tracker
        // holds it only weakly, so without this reference it could be collected and updates would
        // stop.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info_address") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules another compute, so observers receive a freshly read list
              // after any change to post_info_address.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLandmark = _cursor.getColumnIndexOrThrow("landmark");
          // Capacity is presized to the row count. An empty table yields an empty list, not null.
          final List<AddressEntity> _result = new ArrayList<AddressEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AddressEntity _item;
            _item = new AddressEntity();
            final String _tmpId;
            // id is read without a null check. The other columns are set only when non-null, so a
            // NULL leaves the entity's own default in place.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (!_cursor.isNull(_cursorIndexOfAddress)) {
              _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
            }
            if (!_cursor.isNull(_cursorIndexOfLocality)) {
              _item.setLocality(_cursor.getString(_cursorIndexOfLocality));
            }
            if (!_cursor.isNull(_cursorIndexOfLat)) {
              _item.setLatitude(_cursor.getDouble(_cursorIndexOfLat));
            }
            if (!_cursor.isNull(_cursorIndexOfLng)) {
              _item.setLongitude(_cursor.getDouble(_cursorIndexOfLng));
            }
            if (!_cursor.isNull(_cursorIndexOfLandmark)) {
              _item.setLandmark(_cursor.getString(_cursorIndexOfLandmark));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public void insertAddress(AddressEntity addressEntity) {
    // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
    // the insert rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddressEntity.insert(addressEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
