/*
 * Stores order records in the post_info_place_order table and reads them back, alone or joined
 * with their post_info_address row, through a Room database. Writes go through a reusable insert
 * adapter and a shared delete statement, each run inside a transaction. The three reads build
 * ComputableLiveData objects that run their query on the database's query executor. On the first
 * computation they register a table observer, so a change to any watched table makes the query run
 * again and the LiveData emit fresh results.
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

import com.selvania.client.database.entity.AddressEntity;
import com.selvania.client.database.entity.PlaceOrderModel;
import com.selvania.client.database.entity.PlaceOrderWithAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements PlaceOrderDao by mapping each DAO method to fixed SQL against post_info_place_order
 * and post_info_address.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaceOrderDao_Impl implements PlaceOrderDao {
  // The database that owns every statement, transaction, cursor and invalidation tracker used
  // here.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertPlaceOrder call, so its SQL is
  // prepared per database rather than per call.
  private final EntityInsertionAdapter __insertionAdapterOfPlaceOrderModel;

  // A single DELETE statement that callers borrow with acquire and must hand back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Both statements are only defined here. Nothing runs against the database until a DAO method is
  // called.
  public PlaceOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaceOrderModel = new EntityInsertionAdapter<PlaceOrderModel>(__db) {
      @Override
      public String createQuery() {
        // The conflict clause makes a new row replace an existing one when the insert would break
        // a key or unique constraint, instead of failing. The six placeholders are bound by
        // position in bind below.
        return "INSERT OR REPLACE INTO `post_info_place_order`(`oid`,`addressId`,`statement`,`totalPrice`,`totalQuantity`,`currentDateTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceOrderModel value) {
        // Each nullable field is checked before binding. A null field becomes SQL NULL, and a
        // non-null one uses the bind call that matches its type. The indexes 1 to 6 must follow
        // the column order in createQuery.
        if (value.getOid() == null) {
          stmt.bindNull(1);
        } else {
          // The boxed Integer is widened to long for binding. For example, an oid of 12 is stored
          // as the integer 12.
          stmt.bindLong(1, value.getOid());
        }
        if (value.getAddressId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddressId());
        }
        if (value.getStatement() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatement());
        }
        if (value.getTotalPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTotalPrice());
        }
        if (value.getTotalQuantity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTotalQuantity());
        }
        if (value.getCurrentDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCurrentDateTime());
        }
      }
    };
    // No WHERE clause, so running it removes every order row. Address rows in post_info_address
    // are left as they are.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post_info_place_order";
        return _query;
      }
    };
  }

  @Override
  public void insertPlaceOrder(PlaceOrderModel placeOrderModel) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaceOrderModel.insert(placeOrderModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is taken before the transaction starts and held until it ends, so no other
    // caller can use the same instance at the same time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even on failure, so the shared statement can be reused by
      // later deleteAll calls.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<PlaceOrderModel>> getAllPostsPlaceOrderDao() {
    final String _sql = "SELECT * from post_info_place_order";
    // The query takes no arguments. The statement is not released after each query, because
    // compute reruns it on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Queries run on the database's query executor, off the caller's thread. The returned LiveData
    // gets a new list each time compute finishes.
    return new ComputableLiveData<List<PlaceOrderModel>>(__db.getQueryExecutor()) {
      // Holding the observer in a field keeps it reachable for as long as this object lives, which
      // the weak registration below relies on.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PlaceOrderModel> compute() {
        // Registration happens only on the first compute. Later recomputes reuse the same
        // observer, so the tracker gets a single entry per LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info_place_order") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks this LiveData stale, so compute runs again and emits the table's new
              // contents.
              invalidate();
            }
          };
          // A weak observer does not keep this LiveData alive. Once the LiveData and its _observer
          // field become unreachable, the tracker stops notifying it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name once per query, not once per row. A missing column
          // throws instead of returning -1.
          final int _cursorIndexOfOid = _cursor.getColumnIndexOrThrow("oid");
          final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("addressId");
          final int _cursorIndexOfStatement = _cursor.getColumnIndexOrThrow("statement");
          final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
          final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
          final int _cursorIndexOfCurrentDateTime = _cursor.getColumnIndexOrThrow("currentDateTime");
          // The cursor's row count sets the list's initial capacity. An empty table yields an
          // empty list, not null.
          final List<PlaceOrderModel> _result = new ArrayList<PlaceOrderModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlaceOrderModel _item;
            _item = new PlaceOrderModel();
            final Integer _tmpOid;
            // getInt cannot express a missing value, so isNull is checked first to keep a NULL oid
            // as null rather than a number.
            if (_cursor.isNull(_cursorIndexOfOid)) {
              _tmpOid = null;
            } else {
              _tmpOid = _cursor.getInt(_cursorIndexOfOid);
            }
            _item.setOid(_tmpOid);
            final String _tmpAddressId;
            // String columns are read without an isNull check and passed straight to the setter.
            _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
            _item.setAddressId(_tmpAddressId);
            final String _tmpStatement;
            _tmpStatement = _cursor.getString(_cursorIndexOfStatement);
            _item.setStatement(_tmpStatement);
            final Integer _tmpTotalPrice;
            if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
              _tmpTotalPrice = null;
            } else {
              _tmpTotalPrice = _cursor.getInt(_cursorIndexOfTotalPrice);
            }
            _item.setTotalPrice(_tmpTotalPrice);
            final Integer _tmpTotalQuantity;
            if (_cursor.isNull(_cursorIndexOfTotalQuantity)) {
              _tmpTotalQuantity = null;
            } else {
              _tmpTotalQuantity = _cursor.getInt(_cursorIndexOfTotalQuantity);
            }
            _item.setTotalQuantity(_tmpTotalQuantity);
            final String _tmpCurrentDateTime;
            _tmpCurrentDateTime = _cursor.getString(_cursorIndexOfCurrentDateTime);
            _item.setCurrentDateTime(_tmpCurrentDateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so a throwing column lookup or setter does not leave the cursor
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this object is garbage collected, because
        // every recompute reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<PlaceOrderWithAddress> getOrderWithAddress(int id) {
    // The comma join with the equality in WHERE acts as an inner join. An order whose addressId
    // matches no address row produces no result row, so the LiveData emits null for that order.
    final String _sql = "SELECT * from post_info_place_order,post_info_address where post_info_address.id=post_info_place_order.addressId and post_info_place_order.oid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the requested oid. For example, getOrderWithAddress(7) binds 7
    // at index 1, and the statement keeps that value for every recompute.
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<PlaceOrderWithAddress>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected PlaceOrderWithAddress compute() {
        if (_observer == null) {
          // Watches both joined tables, so an edit to either the order or its address triggers a
          // new query.
          _observer = new InvalidationTracker.Observer("post_info_place_order","post_info_address") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOid = _cursor.getColumnIndexOrThrow("oid");
          final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("addressId");
          final int _cursorIndexOfStatement = _cursor.getColumnIndexOrThrow("statement");
          final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
          final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
          final int _cursorIndexOfCurrentDateTime = _cursor.getColumnIndexOrThrow("currentDateTime");
          // From here on the columns come from the address side of SELECT *. They are looked up by
          // name, as id, address, locality, lat, lng and landmark.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLandmark = _cursor.getColumnIndexOrThrow("landmark");
          final PlaceOrderWithAddress _result;
          // Only the first row is read. If no row matches, the result is null rather than an empty
          // wrapper.
          if(_cursor.moveToFirst()) {
            final PlaceOrderModel _tmpPlaceOrderModel;
            // A PlaceOrderModel is built unless all six order columns are NULL. For example, a row
            // with only totalPrice set still gives a model whose other fields are null. A row with
            // all six NULL leaves placeOrderModel null.
            if (! (_cursor.isNull(_cursorIndexOfOid) && _cursor.isNull(_cursorIndexOfAddressId) && _cursor.isNull(_cursorIndexOfStatement) && _cursor.isNull(_cursorIndexOfTotalPrice) && _cursor.isNull(_cursorIndexOfTotalQuantity) && _cursor.isNull(_cursorIndexOfCurrentDateTime))) {
              _tmpPlaceOrderModel = new PlaceOrderModel();
              final Integer _tmpOid;
              if (_cursor.isNull(_cursorIndexOfOid)) {
                _tmpOid = null;
              } else {
                _tmpOid = _cursor.getInt(_cursorIndexOfOid);
              }
              _tmpPlaceOrderModel.setOid(_tmpOid);
              final String _tmpAddressId;
              _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
              _tmpPlaceOrderModel.setAddressId(_tmpAddressId);
              final String _tmpStatement;
              _tmpStatement = _cursor.getString(_cursorIndexOfStatement);
              _tmpPlaceOrderModel.setStatement(_tmpStatement);
              final Integer _tmpTotalPrice;
              if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
                _tmpTotalPrice = null;
              } else {
                _tmpTotalPrice = _cursor.getInt(_cursorIndexOfTotalPrice);
              }
              _tmpPlaceOrderModel.setTotalPrice(_tmpTotalPrice);
              final Integer _tmpTotalQuantity;
              if (_cursor.isNull(_cursorIndexOfTotalQuantity)) {
                _tmpTotalQuantity = null;
              } else {
                _tmpTotalQuantity = _cursor.getInt(_cursorIndexOfTotalQuantity);
              }
              _tmpPlaceOrderModel.setTotalQuantity(_tmpTotalQuantity);
              final String _tmpCurrentDateTime;
              _tmpCurrentDateTime = _cursor.getString(_cursorIndexOfCurrentDateTime);
              _tmpPlaceOrderModel.setCurrentDateTime(_tmpCurrentDateTime);
            } else {
              _tmpPlaceOrderModel = null;
            }
            final AddressEntity _tmpAddressEntity;
            // The same rule applies to the address side. An AddressEntity is built unless id,
            // address, locality, lat, lng and landmark are all NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLocality) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfLandmark))) {
              _tmpAddressEntity = new AddressEntity();
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              _tmpAddressEntity.setId(_tmpId);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddressEntity.setAddress(_tmpAddress);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpAddressEntity.setLocality(_tmpLocality);
              final Double _tmpLatitude;
              // lat and lng are read as doubles only when present. A NULL stays null instead of
              // becoming a number.
              if (_cursor.isNull(_cursorIndexOfLat)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLat);
              }
              _tmpAddressEntity.setLatitude(_tmpLatitude);
              final Double _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLng)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLng);
              }
              _tmpAddressEntity.setLongitude(_tmpLongitude);
              final String _tmpLandmark;
              _tmpLandmark = _cursor.getString(_cursorIndexOfLandmark);
              _tmpAddressEntity.setLandmark(_tmpLandmark);
            } else {
              _tmpAddressEntity = null;
            }
            _result = new PlaceOrderWithAddress();
            _result.placeOrderModel = _tmpPlaceOrderModel;
            _result.addressEntity = _tmpAddressEntity;
          } else {
            // Set when moveToFirst found no row, which observers receive as a null value.
            _result = null;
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
  public LiveData<List<PlaceOrderWithAddress>> getAllOrderWithAddress() {
    // Orders are listed by descending oid. For example, oids 3, 9 and 5 come back as 9, 5, 3.
    // Orders without a matching address are left out by the join.
    final String _sql = "SELECT * from post_info_place_order,post_info_address where post_info_address.id=post_info_place_order.addressId order by post_info_place_order.oid  DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<PlaceOrderWithAddress>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PlaceOrderWithAddress> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("post_info_place_order","post_info_address") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfOid = _cursor.getColumnIndexOrThrow("oid");
          final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("addressId");
          final int _cursorIndexOfStatement = _cursor.getColumnIndexOrThrow("statement");
          final int _cursorIndexOfTotalPrice = _cursor.getColumnIndexOrThrow("totalPrice");
          final int _cursorIndexOfTotalQuantity = _cursor.getColumnIndexOrThrow("totalQuantity");
          final int _cursorIndexOfCurrentDateTime = _cursor.getColumnIndexOrThrow("currentDateTime");
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfLocality = _cursor.getColumnIndexOrThrow("locality");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
          final int _cursorIndexOfLandmark = _cursor.getColumnIndexOrThrow("landmark");
          // Every joined row becomes one wrapper. If no order has a matching address, the result
          // is an empty list.
          final List<PlaceOrderWithAddress> _result = new ArrayList<PlaceOrderWithAddress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PlaceOrderWithAddress _item;
            final PlaceOrderModel _tmpPlaceOrderModel;
            // Each row uses the same all-columns-NULL rule as getOrderWithAddress to decide
            // whether placeOrderModel is built or left null.
            if (! (_cursor.isNull(_cursorIndexOfOid) && _cursor.isNull(_cursorIndexOfAddressId) && _cursor.isNull(_cursorIndexOfStatement) && _cursor.isNull(_cursorIndexOfTotalPrice) && _cursor.isNull(_cursorIndexOfTotalQuantity) && _cursor.isNull(_cursorIndexOfCurrentDateTime))) {
              _tmpPlaceOrderModel = new PlaceOrderModel();
              final Integer _tmpOid;
              if (_cursor.isNull(_cursorIndexOfOid)) {
                _tmpOid = null;
              } else {
                _tmpOid = _cursor.getInt(_cursorIndexOfOid);
              }
              _tmpPlaceOrderModel.setOid(_tmpOid);
              final String _tmpAddressId;
              _tmpAddressId = _cursor.getString(_cursorIndexOfAddressId);
              _tmpPlaceOrderModel.setAddressId(_tmpAddressId);
              final String _tmpStatement;
              _tmpStatement = _cursor.getString(_cursorIndexOfStatement);
              _tmpPlaceOrderModel.setStatement(_tmpStatement);
              final Integer _tmpTotalPrice;
              if (_cursor.isNull(_cursorIndexOfTotalPrice)) {
                _tmpTotalPrice = null;
              } else {
                _tmpTotalPrice = _cursor.getInt(_cursorIndexOfTotalPrice);
              }
              _tmpPlaceOrderModel.setTotalPrice(_tmpTotalPrice);
              final Integer _tmpTotalQuantity;
              if (_cursor.isNull(_cursorIndexOfTotalQuantity)) {
                _tmpTotalQuantity = null;
              } else {
                _tmpTotalQuantity = _cursor.getInt(_cursorIndexOfTotalQuantity);
              }
              _tmpPlaceOrderModel.setTotalQuantity(_tmpTotalQuantity);
              final String _tmpCurrentDateTime;
              _tmpCurrentDateTime = _cursor.getString(_cursorIndexOfCurrentDateTime);
              _tmpPlaceOrderModel.setCurrentDateTime(_tmpCurrentDateTime);
            } else {
              _tmpPlaceOrderModel = null;
            }
            final AddressEntity _tmpAddressEntity;
            // The address half follows the same rule. If all six address columns are NULL,
            // addressEntity is left null and the wrapper is still added.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfLocality) && _cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng) && _cursor.isNull(_cursorIndexOfLandmark))) {
              _tmpAddressEntity = new AddressEntity();
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              _tmpAddressEntity.setId(_tmpId);
              final String _tmpAddress;
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              _tmpAddressEntity.setAddress(_tmpAddress);
              final String _tmpLocality;
              _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
              _tmpAddressEntity.setLocality(_tmpLocality);
              final Double _tmpLatitude;
              if (_cursor.isNull(_cursorIndexOfLat)) {
                _tmpLatitude = null;
              } else {
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLat);
              }
              _tmpAddressEntity.setLatitude(_tmpLatitude);
              final Double _tmpLongitude;
              if (_cursor.isNull(_cursorIndexOfLng)) {
                _tmpLongitude = null;
              } else {
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLng);
              }
              _tmpAddressEntity.setLongitude(_tmpLongitude);
              final String _tmpLandmark;
              _tmpLandmark = _cursor.getString(_cursorIndexOfLandmark);
              _tmpAddressEntity.setLandmark(_tmpLandmark);
            } else {
              _tmpAddressEntity = null;
            }
            _item = new PlaceOrderWithAddress();
            _item.placeOrderModel = _tmpPlaceOrderModel;
            _item.addressEntity = _tmpAddressEntity;
            // Wrappers are added in cursor order, so the list keeps the descending oid order from
            // the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the argument-free statement to Room's pool once this LiveData is collected, as
        // in the other two queries.
        _statement.release();
      }
    }.getLiveData();
  }
}
