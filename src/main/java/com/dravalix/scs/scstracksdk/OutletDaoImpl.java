/*
 * Room data access for the outlet and outletType tables, exposed as suspending calls. Each method
 * wraps its SQL work in a Callable and hands it to CoroutinesRoom.execute on the shared database,
 * with the transaction flag set to true for writes. Reads bind their one parameter, map cursor
 * columns by name into Outlet or OutletType objects, and close the cursor and release the pooled
 * query in finally. Writes open a transaction, run one of the four adapters built in the
 * constructor, mark success and end the transaction, so an exception rolls the write back.
 */
package com.dravalix.scs.scstracksdk;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OutletDaoImpl extends Outlet2 {
	/**
	 * Shared by every query and adapter, and the target of the explicit transactions in each
	 * write.
	 */
	private final RoomDatabase database;
	/**
	 * INSERT OR ABORT, used by insert: a row that breaks a table constraint makes the insert throw
	 * instead of replacing anything.
	 */
	private final EntityInsertionAdapter<Outlet> insertAdapter;
	/**
	 * INSERT OR REPLACE, used by insertAll: a row that clashes on a constraint replaces the
	 * existing row instead of failing.
	 */
	private final EntityInsertionAdapter<Outlet> insertOrReplaceAdapter;
	/**
	 * Deletes by outletId alone; the other fields of the passed Outlet are ignored.
	 */
	private final EntityDeletionOrUpdateAdapter<Outlet> deleteAdapter;
	/**
	 * Rewrites every column of the row whose outletId matches the passed Outlet.
	 */
	private final EntityDeletionOrUpdateAdapter<Outlet> updateAdapter;

	/**
	 * Loads every outlet row. The list is presized to the cursor count and comes back empty when
	 * the table is empty.
	 */
	@Override
	public Object getAllOutlets(Continuation<? super List<Outlet>> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM outlet", 0);
		return CoroutinesRoom.execute(this.database, false, new Callable<List<Outlet>>() {
			@Override
			public List<Outlet> call() {
				Cursor cursor = DBUtil.query(OutletDaoImpl.this.database, query, false, null);
				List<Outlet> result;
				try {
					// Columns are looked up by name, so a renamed or missing column throws before
					// any row is read.
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "outletId");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "outletName");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "outletTypeId");
					int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "outletSynced");
					result = new ArrayList<>(cursor.getCount());

					while (cursor.moveToNext()) {
						String outletId = cursor.getString(columnIndexOrThrow);
						String outletName = cursor.getString(columnIndexOrThrow2);
						int outletTypeId = cursor.getInt(columnIndexOrThrow3);
						// outletSynced is stored as an integer: 0 reads as false, and any other
						// value, such as 1 or 2, reads as true.
						boolean outletSynced = cursor.getInt(columnIndexOrThrow4) != 0;
						result.add(new Outlet(outletId, outletName, outletTypeId, outletSynced));
					}
				} finally {
					// Releasing in finally returns the query to Room's pool even when mapping a
					// row throws.
					cursor.close();
					query.release();
				}

				return result;
			}
		}, continuation);
	}

	/**
	 * Writes the whole list inside one transaction, so either every row is stored or, on an
	 * exception, none is. The returned ids follow the order of the list.
	 */
	@Override
	public Object insertAll(final List<Outlet> vehicles, Continuation<? super Long[]> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Long[]>() {
			@Override
			public Long[] call() {
				OutletDaoImpl.this.database.beginTransaction();

				Long[] ids;
				try {
					ids = OutletDaoImpl.this.insertOrReplaceAdapter.insertAndReturnIdsArrayBox(vehicles);
					// Without this mark, endTransaction rolls back all the inserts.
					OutletDaoImpl.this.database.setTransactionSuccessful();
				} finally {
					OutletDaoImpl.this.database.endTransaction();
				}

				return ids;
			}
		}, continuation);
	}

	/**
	 * Returns the first matching outlet, or null when no row matches. A null id is bound as SQL
	 * NULL, and outletId=NULL is never true in SQL, so that call returns null.
	 */
	@Override
	public Object getOutletById(String outletId, Continuation<? super Outlet> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM outlet WHERE outletId=?", 1);
		if (outletId == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, outletId);
		}

		return CoroutinesRoom.execute(this.database, false, new Callable<Outlet>() {
			@Override
			public Outlet call() {
				Cursor cursor = DBUtil.query(OutletDaoImpl.this.database, query, false, null);
				Outlet outlet = null;
				try {
					int outletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletId");
					int outletNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletName");
					int outletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletTypeId");
					int outletSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletSynced");
					if (cursor.moveToFirst()) {
						String id = cursor.getString(outletIdIndex);
						String name = cursor.getString(outletNameIndex);
						int typeId = cursor.getInt(outletTypeIdIndex);
						boolean synced = cursor.getInt(outletSyncedIndex) != 0;
						outlet = new Outlet(id, name, typeId, synced);
					}
				} finally {
					cursor.close();
					query.release();
				}

				return outlet;
			}
		}, continuation);
	}


	/**
	 * Works like getOutletById but matches on outletName. When several outlets share a name, only
	 * the first row the cursor yields is returned, and without ORDER BY SQL does not fix which row
	 * that is.
	 */
	@Override
	public Object getOutletByName(String outletName, Continuation<? super Outlet> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM outlet WHERE outletName=?", 1);
		if (outletName == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, outletName);
		}

		return CoroutinesRoom.execute(this.database, false, new Callable<Outlet>() {
			@Override
			public Outlet call() {
				Cursor cursor = DBUtil.query(OutletDaoImpl.this.database, query, false, null);
				Outlet outlet = null;
				try {
					int outletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletId");
					int outletNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletName");
					int outletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletTypeId");
					int outletSyncedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletSynced");
					if (cursor.moveToFirst()) {
						String id = cursor.getString(outletIdIndex);
						String name = cursor.getString(outletNameIndex);
						int typeId = cursor.getInt(outletTypeIdIndex);
						boolean synced = cursor.getInt(outletSyncedIndex) != 0;
						outlet = new Outlet(id, name, typeId, synced);
					}
				} finally {
					cursor.close();
					query.release();
				}

				return outlet;
			}
		}, continuation);

	}

	/**
	 * Looks up one outletType row. The Integer is bound as a long; null binds SQL NULL, which
	 * matches no row, so the result is null.
	 */
	@Override
	public Object getOutletType(Integer outletTypeId, Continuation<? super OutletType> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM outletType WHERE outletTypeId=?", 1);
		if (outletTypeId == null) {
			query.bindNull(1);
		} else {
			query.bindLong(1, outletTypeId.intValue());
		}

		return CoroutinesRoom.execute(this.database, false, new Callable<OutletType>() {
			@Override
			public OutletType call() {
				Cursor cursor = DBUtil.query(OutletDaoImpl.this.database, query, false, null);
				OutletType outletType = null;
				try {
					int outletTypeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletTypeId");
					int outletTypeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "outletTypeName");
					if (cursor.moveToFirst()) {
						outletType = new OutletType(cursor.getLong(outletTypeIdIndex), cursor.getString(outletTypeNameIndex));
					}
				} finally {
					cursor.close();
					query.release();
				}

				return outletType;
			}
		}, continuation);
	}

	/**
	 * Selects only the id column and reads it at index 0. Returns null both when no row matches
	 * and when the stored id is NULL.
	 */
	@Override
	public Object getOutletTypeIdByName(String outletTypeName, Continuation<? super Long> continuation) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT outletTypeId FROM outletType WHERE outletTypeName=?", 1);
		if (outletTypeName == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, outletTypeName);
		}

		return CoroutinesRoom.execute(this.database, false, new Callable<Long>() {
			@Override
			public Long call() {
				Cursor cursor = DBUtil.query(OutletDaoImpl.this.database, query, false, null);
				try {
					// The isNull check keeps a NULL id from being read through getLong, which
					// would not report it as missing.
					if (cursor.moveToFirst() && !cursor.isNull(0)) {
						return cursor.getLong(0);
					}

					return null;
				} finally {
					cursor.close();
					query.release();
				}
			}
		}, continuation);
	}

	/**
	 * Inserts one outlet through the ABORT adapter and returns the new row id; a constraint clash
	 * throws and the transaction rolls back.
	 */
	@Override
	public Object insert(final Outlet outlet, Continuation<? super Long> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
			@Override
			public Long call() {
				OutletDaoImpl.this.database.beginTransaction();

				try {
					long id = OutletDaoImpl.this.insertAdapter.insertAndReturnId(outlet);
					OutletDaoImpl.this.database.setTransactionSuccessful();
					return id;
				} finally {
					OutletDaoImpl.this.database.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * Updates the row whose outletId equals the outlet's id. No matching row means nothing
	 * changes, and the affected-row count is dropped in favour of Unit.
	 */
	@Override
	public Object update(final Outlet outlet, Continuation<? super Unit> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				OutletDaoImpl.this.database.beginTransaction();

				try {
					OutletDaoImpl.this.updateAdapter.handle(outlet);
					OutletDaoImpl.this.database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					OutletDaoImpl.this.database.endTransaction();
				}
			}
		}, continuation);
	}



	/**
	 * Deletes by outletId and returns the number of rows removed, which is 0 when nothing matched.
	 */
	@Override
	public Object delete(final Outlet outlet, Continuation<? super Integer> continuation) {
		return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
			@Override
			public Integer call() {
				OutletDaoImpl.this.database.beginTransaction();
				try {
					int deleted = OutletDaoImpl.this.deleteAdapter.handle(outlet) + 0;
					OutletDaoImpl.this.database.setTransactionSuccessful();
					return deleted;
				} finally {
					OutletDaoImpl.this.database.endTransaction();
				}
			}
		}, continuation);
	}

	/**
	 * Builds the four adapters once. Each one binds Outlet fields to its ? placeholders in order,
	 * counting from 1.
	 */
	public OutletDaoImpl(final RoomDatabase __db) {
		this.database = __db;
		this.insertAdapter = new EntityInsertionAdapter<Outlet>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR ABORT INTO `outlet` (`outletId`,`outletName`,`outletTypeId`,`outletSynced`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Outlet value) {
				// Null strings go through bindNull because bindString does not accept null.
				if (value.getOutletId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getOutletId());
				}

				if (value.getOutletName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getOutletName());
				}

				stmt.bindLong(3, value.getOutletTypeId());
				// The flag is stored as 1 or 0, which the readers turn back into a boolean by
				// testing for nonzero.
				stmt.bindLong(4, (long)(value.getOutletSynced() ? 1 : 0));
			}
		};

		this.insertOrReplaceAdapter = new EntityInsertionAdapter<Outlet>(__db) {
			@Override
			public String createQuery() {
				return "INSERT OR REPLACE INTO `outlet` (`outletId`,`outletName`,`outletTypeId`,`outletSynced`) VALUES (?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Outlet value) {
				if (value.getOutletId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getOutletId());
				}

				if (value.getOutletName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getOutletName());
				}

				stmt.bindLong(3, value.getOutletTypeId());
				stmt.bindLong(4, (long)(value.getOutletSynced() ? 1 : 0));
			}
		};

		this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Outlet>(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM `outlet` WHERE `outletId` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Outlet value) {
				if (value.getOutletId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getOutletId());
				}

			}
		};

		// Placeholders 1 to 4 take the new column values and 5 the WHERE key. Both the outletId
		// column and the key come from the same getter, so an update can never change an outlet's
		// id.
		this.updateAdapter = new EntityDeletionOrUpdateAdapter<Outlet>(__db) {
			@Override
			public String createQuery() {
				return "UPDATE OR ABORT `outlet` SET `outletId` = ?,`outletName` = ?,`outletTypeId` = ?,`outletSynced` = ? WHERE `outletId` = ?";
			}

			@Override
			public void bind(SupportSQLiteStatement stmt, Outlet value) {
				if (value.getOutletId() == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, value.getOutletId());
				}

				if (value.getOutletName() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getOutletName());

				}

				stmt.bindLong(3, value.getOutletTypeId());
				stmt.bindLong(4, (long)(value.getOutletSynced() ? 1 : 0));
				if (value.getOutletId() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getOutletId());
				}

			}
		};

		new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				return "DELETE FROM outlet WHERE outletName=?";
			}
		};
	}
}
