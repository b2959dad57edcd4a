/*
 * Stores and reads rows of the post_info table as HomeEntity objects through a RoomDatabase.
 * Writes go through a reusable insert-or-replace adapter or a shared delete statement, and each
 * runs inside its own transaction. Reads use the same row-to-entity mapping. getAllPostsSync runs
 * once on the calling thread. getAllPosts and getNameData return LiveData that recomputes on the
 * database's query executor whenever post_info is reported as changed. All operations share the
 * one database instance passed to the constructor.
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

import com.selvania.client.database.entity.HomeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Does not open or close the database; the database given to the constructor must stay usable for
 * as long as this object is in use.
 */
public final class HomeDao_Impl implements HomeDao  {

    /**
     * Every method uses this one instance for transactions, queries, the query executor and the
     * invalidation tracker.
     */
    private final RoomDatabase db;
    /**
     * Built once in the constructor and reused by both insert and insertPosts, so both write with
     * the same SQL and column binding.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Holds one compiled DELETE statement; each caller must acquire it and then release it so
     * later calls can reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public HomeDao_Impl(RoomDatabase db) {
        this.db = db;
        // INSERT OR REPLACE means a row that clashes with an existing row on a unique constraint
        // replaces that row instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter<HomeEntity>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `post_info`(`hid`,`bid`,`namehome`," +
                        "`descriptionhome`,`imagehome`,`statushome`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HomeEntity value) {
                if (value.getHid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getHid());
                }

                if (value.getBid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getBid());
                }

                if (value.getNamehome() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNamehome());
                }

                if (value.getDescriptionhome() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDescriptionhome());
                }

                if (value.getImagehome() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImagehome());
                }

                if (value.getStatushome() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStatushome());
                }
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            public String createQuery() {
                return "DELETE FROM post_info";
            }
        };
    }

    @Override
    public void insert(HomeEntity resultEntity) {
        // If the insert throws, setTransactionSuccessful is never reached, so endTransaction in
        // the finally block rolls the write back.
        this.db.beginTransaction();

        try {
            this.insertionAdapter.insert(resultEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insertPosts(List<HomeEntity> resultEntity) {
        // The whole list is written in one transaction, so either every row is committed or none
        // is; an empty list commits a transaction with no changes.
        this.db.beginTransaction();

        try {
            this.insertionAdapter.insert(resultEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }

    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction begins and released in the finally
        // block, so it goes back for reuse even when the delete throws.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        this.db.beginTransaction();

        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public LiveData<List<HomeEntity>> getAllPosts() {
        final String _sql = "SELECT * from post_info";
        // The zero-argument statement lives as long as the returned LiveData, because every
        // recompute reuses it; only finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);


        return (new ComputableLiveData<List<HomeEntity>>(this.db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<HomeEntity> compute() {
                // The observer is created and registered only on the first compute. The tracker
                // holds it weakly, and this field keeps it alive as long as the LiveData itself.
                if (this._observer == null) {
                    this._observer = new InvalidationTracker.Observer("post_info") {
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the current list as stale, so compute runs again on the
                            // executor and the LiveData gets the new rows.
                            invalidate();
                        }
                    };
                   HomeDao_Impl.this.db.getInvalidationTracker().addWeakObserver(this._observer);
                }

                // Each compute runs a new query, so the list always reflects the table at the time
                // of that run.
                Cursor _cursor = HomeDao_Impl.this.db.query(_statement);


                java.util.List<HomeEntity> posts;
                try {

                    // Column positions are looked up by name before the loop; if a column is
                    // missing, this throws instead of reading the wrong column.
                    final int _cursorIndexOfHid = _cursor.getColumnIndexOrThrow("hid");
                    final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
                    final int _cursorIndexOfNamehome = _cursor.getColumnIndexOrThrow("namehome");
                    final int _cursorIndexOfDescriptionhome = _cursor.getColumnIndexOrThrow("descriptionhome");
                    final int _cursorIndexOfImagehome = _cursor.getColumnIndexOrThrow("imagehome");
                    final int _cursorIndexOfStatushome = _cursor.getColumnIndexOrThrow("statushome");
                    // The list is given the cursor's row count as its starting size, so it does
                    // not need to grow while rows are added.
                    java.util.List<HomeEntity> _result = new java.util.ArrayList<HomeEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HomeEntity _item;
                        _item = new HomeEntity();
                        final Integer _tmpHid;
                        // getInt cannot return null, so checking isNull first keeps a NULL hid as
                        // null in the entity instead of a number.
                        if (_cursor.isNull(_cursorIndexOfHid)) {
                            _tmpHid = null;
                        } else {
                            _tmpHid = _cursor.getInt(_cursorIndexOfHid);
                        }
                        _item.setHid(_tmpHid);
                        final Integer _tmpBid;
                        if (_cursor.isNull(_cursorIndexOfBid)) {
                            _tmpBid = null;
                        } else {
                            _tmpBid = _cursor.getInt(_cursorIndexOfBid);
                        }
                        _item.setBid(_tmpBid);
                        final String _tmpNamehome;
                        // String columns are read directly, without the isNull check used for the
                        // Integer columns.
                        _tmpNamehome = _cursor.getString(_cursorIndexOfNamehome);
                        _item.setNamehome(_tmpNamehome);
                        final String _tmpDescriptionhome;
                        _tmpDescriptionhome = _cursor.getString(_cursorIndexOfDescriptionhome);
                        _item.setDescriptionhome(_tmpDescriptionhome);
                        final String _tmpImagehome;
                        _tmpImagehome = _cursor.getString(_cursorIndexOfImagehome);
                        _item.setImagehome(_tmpImagehome);
                        final String _tmpStatushome;
                        _tmpStatushome = _cursor.getString(_cursorIndexOfStatushome);
                        _item.setStatushome(_tmpStatushome);
                        _result.add(_item);
                    }


                    posts = _result;
                } finally {


                    // Only the cursor is closed here; the statement stays open for the next
                    // recompute.
                    _cursor.close();
                }
                return posts;
            }

            // The shared statement is released only when the LiveData wrapper is
            // garbage-collected.
            protected void finalize() {
                _statement.release();
            }
        }).getLiveData();
    }


    @Override
    public List<HomeEntity> getAllPostsSync() {
        final String _sql = "SELECT * from post_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.db.query(_statement);

        List<HomeEntity> posts;
        try {
            final int _cursorIndexOfHid = _cursor.getColumnIndexOrThrow("hid");
            final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
            final int _cursorIndexOfNamehome = _cursor.getColumnIndexOrThrow("namehome");
            final int _cursorIndexOfDescriptionhome = _cursor.getColumnIndexOrThrow("descriptionhome");
            final int _cursorIndexOfImagehome = _cursor.getColumnIndexOrThrow("imagehome");
            final int _cursorIndexOfStatushome = _cursor.getColumnIndexOrThrow("statushome");
            List<HomeEntity> _result = new ArrayList<HomeEntity>(_cursor.getCount());


            // The mapping is the same as in getAllPosts: Integer columns keep NULL as null, and
            // String columns are copied as read.
            while (_cursor.moveToNext()) {
                final HomeEntity _item;
                _item = new HomeEntity();
                final Integer _tmpHid;
                if (_cursor.isNull(_cursorIndexOfHid)) {
                    _tmpHid = null;
                } else {
                    _tmpHid = _cursor.getInt(_cursorIndexOfHid);
                }
                _item.setHid(_tmpHid);
                final Integer _tmpBid;
                if (_cursor.isNull(_cursorIndexOfBid)) {
                    _tmpBid = null;
                } else {
                    _tmpBid = _cursor.getInt(_cursorIndexOfBid);
                }
                _item.setBid(_tmpBid);
                final String _tmpNamehome;
                _tmpNamehome = _cursor.getString(_cursorIndexOfNamehome);
                _item.setNamehome(_tmpNamehome);
                final String _tmpDescriptionhome;
                _tmpDescriptionhome = _cursor.getString(_cursorIndexOfDescriptionhome);
                _item.setDescriptionhome(_tmpDescriptionhome);
                final String _tmpImagehome;
                _tmpImagehome = _cursor.getString(_cursorIndexOfImagehome);
                _item.setImagehome(_tmpImagehome);
                final String _tmpStatushome;
                _tmpStatushome = _cursor.getString(_cursorIndexOfStatushome);
                _item.setStatushome(_tmpStatushome);
                _result.add(_item);
            }


            posts = _result;
        } finally {
            // The cursor is closed and the statement released even if reading a column throws, so
            // neither is left open after an error.
            _cursor.close();
            _statement.release();
        }

        return posts;
    }

    @Override
    public LiveData<List<HomeEntity>> getNameData(String term) {
        // The term is bound exactly as given, so the caller must add any wildcards. For example,
        // "%ab%" matches names that contain ab, while "ab" matches only names equal to ab.
        final String _sql = "SELECT * FROM post_info  WHERE namehome LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null term is bound as SQL NULL; namehome LIKE NULL is never true, so the result is an
        // empty list.
        if (term == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, term);
        }

        // The bound term is fixed for the life of this LiveData; searching for another term takes
        // a new call to getNameData.
        return (new ComputableLiveData<List<HomeEntity>>(this.db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            protected List<HomeEntity> compute() {
                if (this._observer == null) {
                    // Watches the whole post_info table, so a change to any row reruns the search,
                    // even when it does not match the term.
                    this._observer = new InvalidationTracker.Observer("post_info") {
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    HomeDao_Impl.this.db.getInvalidationTracker().addWeakObserver(this._observer);
                }

                // The statement was bound once before the LiveData was built and is run again on
                // every recompute with the same term.
                Cursor _cursor = HomeDao_Impl.this.db.query(_statement);

                java.util.List<HomeEntity> posts;
                try {
                    final int _cursorIndexOfHid = _cursor.getColumnIndexOrThrow("hid");
                    final int _cursorIndexOfBid = _cursor.getColumnIndexOrThrow("bid");
                    final int _cursorIndexOfNamehome = _cursor.getColumnIndexOrThrow("namehome");
                    final int _cursorIndexOfDescriptionhome = _cursor.getColumnIndexOrThrow("descriptionhome");
                    final int _cursorIndexOfImagehome = _cursor.getColumnIndexOrThrow("imagehome");
                    final int _cursorIndexOfStatushome = _cursor.getColumnIndexOrThrow("statushome");
                    java.util.List<HomeEntity> _result = new java.util.ArrayList<HomeEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HomeEntity _item;
                        _item = new HomeEntity();
                        final Integer _tmpHid;
                        if (_cursor.isNull(_cursorIndexOfHid)) {
                            _tmpHid = null;
                        } else {
                            _tmpHid = _cursor.getInt(_cursorIndexOfHid);
                        }
                        _item.setHid(_tmpHid);
                        final Integer _tmpBid;
                        if (_cursor.isNull(_cursorIndexOfBid)) {
                            _tmpBid = null;
                        } else {
                            _tmpBid = _cursor.getInt(_cursorIndexOfBid);
                        }
                        _item.setBid(_tmpBid);
                        final String _tmpNamehome;
                        _tmpNamehome = _cursor.getString(_cursorIndexOfNamehome);
                        _item.setNamehome(_tmpNamehome);
                        final String _tmpDescriptionhome;
                        _tmpDescriptionhome = _cursor.getString(_cursorIndexOfDescriptionhome);
                        _item.setDescriptionhome(_tmpDescriptionhome);
                        final String _tmpImagehome;
                        _tmpImagehome = _cursor.getString(_cursorIndexOfImagehome);
                        _item.setImagehome(_tmpImagehome);
                        final String _tmpStatushome;
                        _tmpStatushome = _cursor.getString(_cursorIndexOfStatushome);
                        _item.setStatushome(_tmpStatushome);
                        _result.add(_item);
                    }
                    posts = _result;
                } finally {
                    // Only the cursor is closed; the bound statement is kept so later recomputes
                    // can run it again.
                    _cursor.close();
                }
                return posts;
            }

            // The bound statement is returned to its pool only when this LiveData wrapper is
            // finalized.
            protected void finalize() {
                _statement.release();
            }
        }).getLiveData();
    }
}
