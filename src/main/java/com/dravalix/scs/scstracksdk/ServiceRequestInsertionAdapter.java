/*
 * Builds a Room insertion adapter that writes ReadingHolder items as rows of the serviceRequest
 * table, mapping five getters onto five columns.
 */
package com.dravalix.scs.scstracksdk;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ServiceRequestInsertionAdapter extends TrackBase
{
	private final EntityInsertionAdapter insertionAdapter;

	public ServiceRequestInsertionAdapter(RoomDatabase database)
	{
		this.insertionAdapter = new EntityInsertionAdapter(database)
		{
			@Override
			public String createQuery()
			{
				// With INSERT OR ABORT, a constraint conflict such as a duplicate _id fails the
				// statement instead of replacing the existing row.
				return "INSERT OR ABORT INTO `serviceRequest` (`_id`,`cooler_id`,`svcRequestText`,`svcRequestStatus`,`svcRequestTimeUtc`) VALUES (?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, Object item)
			{
				ReadingHolder sr = (ReadingHolder) item;
				// A null optional value binds SQL NULL to _id. Bind indexes 1 to 5 follow the
				// column order in the query above.
				if (sr.getOptionalValue() == null)
				{
					statement.bindNull(1);
				}
				else
				{
					statement.bindLong(1, sr.getOptionalValue());
				}

				statement.bindLong(2, sr.getCount());

				if (sr.getLabel() == null)
				{
					statement.bindNull(3);
				}
				else
				{
					statement.bindString(3, sr.getLabel());
				}
				statement.bindLong(4, sr.getLevel());
				statement.bindLong(5, sr.getTimestamp());
			}
		};
	}
}
