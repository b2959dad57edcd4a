/*
 * Manages the cart table post_info1, and also writes addresses and search products, all through
 * one RoomDatabase. Writes take three forms: entity adapters that upsert or update whole rows,
 * shared statements for updates and deletes of fixed shape, and a statement built per call for the
 * variable-length IN list in updateDataMinus. Reads are either LiveData queries, which register
 * weak invalidation observers on their table and recompute on the query executor after writes to
 * it, or the one-shot getAllPostsSync on the caller's thread. Each write runs in its own
 * transaction. Shared statements are released in finally after the transaction ends.
 */
package com.selvania.client.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvania.client.database.entity.AddressEntity;
import com.selvania.client.database.entity.AllProductEntity;
import com.selvania.client.database.entity.CartEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-backed access to the cart table post_info1, with the address and product-search inserts
 * this DAO also declares.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartInfoDao_Impl implements CartInfoDao {
  private final RoomDatabase __db;

  // Used by insertPosts, insert and insertPostsbyBrandid. All three therefore share the same
  // upsert behaviour on post_info1.
  private final EntityInsertionAdapter __insertionAdapterOfCartEntity;

  // Carries the same INSERT OR REPLACE into post_info_address that insertAddress runs.
  private final EntityInsertionAdapter __insertionAdapterOfAddressEntity;

  // Backs insertAllProductForSearchView with the eleven-column upsert into all_product_data.
  private final EntityInsertionAdapter __insertionAdapterOfAllProductEntity;

  // Backs update. It rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCartEntity;

  // Each SharedSQLiteStatement below compiles its SQL once. The methods acquire one, bind it,
  // execute it and release it in finally.
  private final SharedSQLiteStatement __preparedStmtOfUpdateData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCartData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteId;

  public CartInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartEntity = new EntityInsertionAdapter<CartEntity>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns, the last being statusCode. OR REPLACE overwrites a row that conflicts on
        // a key, so re-adding an existing cart item replaces every field, count included.
        return "INSERT OR REPLACE INTO `post_info1`(`id`,`pid`,`bid`,`name`,`description`,`image`,`price`,`packaging`,`count`,`joined_date`,`isActive`,`statusCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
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
        // statusCode is bound as placeholder 12 and is the only column this adapter binds that the
        // product adapter lacks.
        if (value.getStatusCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getStatusCode());
        }
      }
    };
    this.__insertionAdapterOfAddressEntity = new EntityInsertionAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `post_info_address`(`id`,`address`,`locality`,`lat`,`lng`,`landmark`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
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
    this.__insertionAdapterOfAllProductEntity = new EntityInsertionAdapter<AllProductEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `all_product_data`(`id`,`pid`,`bid`,`name`,`description`,`image`,`price`,`packaging`,`count`,`joined_date`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AllProductEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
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
    this.__updateAdapterOfCartEntity = new EntityDeletionOrUpdateAdapter<CartEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears twice, as the value set at position 1 and as the match key at position 13, so
        // the row keeps its id. OR ABORT stops this statement on a constraint violation. If no row
        // has the id, nothing changes.
        return "UPDATE OR ABORT `post_info1` SET `id` = ?,`pid` = ?,`bid` = ?,`name` = ?,`description` = ?,`image` = ?,`price` = ?,`packaging` = ?,`count` = ?,`joined_date` = ?,`isActive` = ?,`statusCode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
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
        if (value.getStatusCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getStatusCode());
        }
        // Placeholder 13 is the WHERE key. A null id binds NULL, which matches no row.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The increment happens in SQL, so reading and writing the count is a single statement.
        // For example, count 2 becomes 3 and joined_date takes the bound value. A NULL count stays
        // NULL, because NULL + 1 is NULL.
        final String _query = "UPDATE post_info1 SET count = count + 1,joined_date= ? WHERE id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCartData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets an absolute count, unlike the relative +1 in updateData and the -1 in
        // updateDataMinus.
        final String _query = "UPDATE post_info1 SET count = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every cart row is removed.
        final String _query = "DELETE FROM post_info1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column. deleteId binds its argument, named pid, against that column.
        final String _query = "DELETE FROM post_info1 where id = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<CartEntity>> getAllPosts() {
    // Rows come back newest-first by joined_date. Rows with equal joined_date have no guaranteed
    // order among themselves.
    final String _sql = "SELECT * from post_info1 ORDER BY joined_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<CartEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CartEntity> compute() {
        // The observer is registered lazily on the first compute and held here because the
        // tracker's reference is weak.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info1") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to post_info1, such as a count change, an insert or a delete, makes
              // observers receive a freshly queried list.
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
          final int _cursorIndexOfStatusCode = _cursor.getColumnIndexOrThrow("statusCode");
          final List<CartEntity> _result = new ArrayList<CartEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CartEntity _item;
            _item = new CartEntity();
            final int _tmpId;
            // id is read without a null check, and isActive further down is also read without one.
            // Every other column is set only when non-null, so the entity keeps its own default
            // for a NULL.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (!_cursor.isNull(_cursorIndexOfPid)) {
              _item.setpId(_cursor.getInt(_cursorIndexOfPid));
            }
            if (!_cursor.isNull(_cursorIndexOfBid)) {
              _item.setbId(_cursor.getInt(_cursorIndexOfBid));
            }
            if (!_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (!_cursor.isNull(_cursorIndexOfDescription)) {
              _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            }
            if (!_cursor.isNull(_cursorIndexOfImage)) {
              _item.setImage(_cursor.getString(_cursorIndexOfImage));
            }
            if (!_cursor.isNull(_cursorIndexOfPrice)) {
              _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
            }
            if (!_cursor.isNull(_cursorIndexOfPackaging)) {
              _item.setPackaging(_cursor.getString(_cursorIndexOfPackaging));
            }
            if (!_cursor.isNull(_cursorIndexOfCount)) {
              _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            }
            if (!_cursor.isNull(_cursorIndexOfJoinedDate)) {
              _item.setJoinedDate(_cursor.getString(_cursorIndexOfJoinedDate));
            }
            final String _tmpIsActive;
            // isActive is passed straight from getString with no isNull check, unlike its
            // neighbours.
            _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
            _item.setActive(_tmpIsActive);
            if (!_cursor.isNull(_cursorIndexOfStatusCode)) {
              _item.setStatusCode(_cursor.getInt(_cursorIndexOfStatusCode));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public List<CartEntity> getAllPostsSync() {
    // Same query and mapping as getAllPosts, but run once on the calling thread. The returned list
    // is a snapshot and does not follow later writes.
    final String _sql = "SELECT * from post_info1 ORDER BY joined_date DESC";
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
      final int _cursorIndexOfStatusCode = _cursor.getColumnIndexOrThrow("statusCode");
      final List<CartEntity> _result = new ArrayList<CartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CartEntity _item;
        _item = new CartEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        if (!_cursor.isNull(_cursorIndexOfPid)) {
          _item.setpId(_cursor.getInt(_cursorIndexOfPid));
        }
        if (!_cursor.isNull(_cursorIndexOfBid)) {
          _item.setbId(_cursor.getInt(_cursorIndexOfBid));
        }
        if (!_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (!_cursor.isNull(_cursorIndexOfDescription)) {
          _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        }
        if (!_cursor.isNull(_cursorIndexOfImage)) {
          _item.setImage(_cursor.getString(_cursorIndexOfImage));
        }
        if (!_cursor.isNull(_cursorIndexOfPrice)) {
          _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
        }
        if (!_cursor.isNull(_cursorIndexOfPackaging)) {
          _item.setPackaging(_cursor.getString(_cursorIndexOfPackaging));
        }
        if (!_cursor.isNull(_cursorIndexOfCount)) {
          _item.setCount(_cursor.getInt(_cursorIndexOfCount));
        }
        if (!_cursor.isNull(_cursorIndexOfJoinedDate)) {
          _item.setJoinedDate(_cursor.getString(_cursorIndexOfJoinedDate));
        }
        final String _tmpIsActive;
        _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        _item.setActive(_tmpIsActive);
        if (!_cursor.isNull(_cursorIndexOfStatusCode)) {
          _item.setStatusCode(_cursor.getInt(_cursorIndexOfStatusCode));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released immediately because no LiveData keeps this statement alive.
      _statement.release();
    }
  }

  @Override
  public void insertPosts(CartEntity resultModel) {
    // Upserts one row through the shared cart adapter, in its own transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCartEntity.insert(resultModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(Integer id, String joinedDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding order is joined_date then id. A null id binds NULL, so the WHERE matches nothing
      // and the count is not incremented.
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
      // The result count is not read, so an id missing from the table passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateData.release(_stmt);
    }
  }

  // Builds the IN list on each call because its length depends on the array. For example, {4, 7}
  // produces "... WHERE id IN (?,?)" with 4 and 7 bound in order. A duplicate such as {4, 4} still
  // decrements row 4 only once, since IN tests membership. A null array throws
  // NullPointerException at id.length before any SQL runs.
  @Override
  public void updateDataMinus(Integer[] id) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE post_info1 SET count = count - 1 WHERE id IN (");
    final int _inputSize = id.length;
    // Appends one "?" per element, separated by commas. An empty array gives "IN ()", which SQLite
    // accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call instead of shared, since the placeholder count differs between calls.
    // Compilation happens before the transaction begins.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : id) {
      // A null element binds NULL in its slot. That slot matches no row, while the other ids are
      // still decremented.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The SQL sets no lower bound, so a row whose count is 0 becomes -1.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCartData(Integer id, Integer count) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCartData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // count is bound first and id second. A null count writes SQL NULL into the column. A null
      // id updates nothing.
      if (count == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, count);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCartData.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs inside a transaction, so observers of post_info1 get one invalidation after the
      // delete commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteId(int pid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The argument is a primitive int and cannot be null, so it is bound directly without a null
      // branch.
      _stmt.bindLong(_argIndex, pid);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CartEntity>> getAllPostsproduct(int bid) {
    // Filters on the pid column. The method binds its argument, named bid, against pid.
    final String _sql = "SELECT * from post_info1 where pid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bid);
    return new ComputableLiveData<List<CartEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CartEntity> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info1") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Even though the query filters by pid, the observer watches the whole table, so any
          // write to post_info1 re-runs it.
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
          final int _cursorIndexOfStatusCode = _cursor.getColumnIndexOrThrow("statusCode");
          final List<CartEntity> _result = new ArrayList<CartEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CartEntity _item;
            _item = new CartEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            if (!_cursor.isNull(_cursorIndexOfPid)) {
              _item.setpId(_cursor.getInt(_cursorIndexOfPid));
            }
            if (!_cursor.isNull(_cursorIndexOfBid)) {
              _item.setbId(_cursor.getInt(_cursorIndexOfBid));
            }
            if (!_cursor.isNull(_cursorIndexOfName)) {
              _item.setName(_cursor.getString(_cursorIndexOfName));
            }
            if (!_cursor.isNull(_cursorIndexOfDescription)) {
              _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            }
            if (!_cursor.isNull(_cursorIndexOfImage)) {
              _item.setImage(_cursor.getString(_cursorIndexOfImage));
            }
            if (!_cursor.isNull(_cursorIndexOfPrice)) {
              _item.setPrice(_cursor.getInt(_cursorIndexOfPrice));
            }
            if (!_cursor.isNull(_cursorIndexOfPackaging)) {
              _item.setPackaging(_cursor.getString(_cursorIndexOfPackaging));
            }
            if (!_cursor.isNull(_cursorIndexOfCount)) {
              _item.setCount(_cursor.getInt(_cursorIndexOfCount));
            }
            if (!_cursor.isNull(_cursorIndexOfJoinedDate)) {
              _item.setJoinedDate(_cursor.getString(_cursorIndexOfJoinedDate));
            }
            final String _tmpIsActive;
            _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
            _item.setActive(_tmpIsActive);
            if (!_cursor.isNull(_cursorIndexOfStatusCode)) {
              _item.setStatusCode(_cursor.getInt(_cursorIndexOfStatusCode));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is held until this LiveData object is finalized, then returned.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<AddressEntity>> getAllPostsAddressDao() {
    // Same query, mapping and invalidation behaviour as getAllPostsAddressDao in AddressDao_Impl,
    // against the same table.
    final String _sql = "SELECT * from post_info_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AddressEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AddressEntity> compute() {
        if (_observer == null) {
          // Registered on post_info_address rather than post_info1, so cart writes do not refresh
          // this list.
          _observer = new InvalidationTracker.Observer("post_info_address") {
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
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLandmark = _cursor.getColumnIndexOrThrow("landmark");
          final List<AddressEntity> _result = new ArrayList<AddressEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AddressEntity _item;
            _item = new AddressEntity();
            final String _tmpId;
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
    __db.beginTransaction();
    try {
      // Same upsert into post_info_address as insertAddress in AddressDao_Impl.
      __insertionAdapterOfAddressEntity.insert(addressEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(CartEntity resultModel) {
    __db.beginTransaction();
    try {
      // Identical in effect to insertPosts: one upsert through the shared cart adapter.
      __insertionAdapterOfCartEntity.insert(resultModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPostsbyBrandid(List<CartEntity> resultModel) {
    __db.beginTransaction();
    try {
      // The whole list goes in as one transaction, so a failure on any entity rolls back every row
      // of the batch.
      __insertionAdapterOfCartEntity.insert(resultModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CartEntity resultModel) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE keyed on its id. The number of rows changed is
      // discarded here.
      __updateAdapterOfCartEntity.handle(resultModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllProductForSearchView(List<AllProductEntity> resultEntity) {
    __db.beginTransaction();
    try {
      // Writes search products in one transaction. An empty list commits nothing.
      __insertionAdapterOfAllProductEntity.insert(resultEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
