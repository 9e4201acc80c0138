/*
 * Stores a user-settings record in the SQLite table user_settings_sync through Room and reads it
 * back, flattening a UserSettingsSyncEntity and its nested UserSettingsEntity into eighteen
 * columns. Writes go through two adapters built in the constructor: an insert-or-replace adapter
 * that binds all eighteen columns by position, and a delete adapter keyed on syncId. Reads in
 * getSync and observeSync run the same LIMIT 1 query and rebuild the nested objects column by
 * column, turning SQLite integers back into nullable Booleans, JSON text into lists and consent,
 * and stored names into Gender and DeviceModel. The blocking calls insertSettingsSync and getSync
 * check that they are not inside a suspending transaction, while the suspend calls hand their work
 * to Room's coroutine helpers.
 */
package com.pg.victoria.data.data_source.local.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pg.victoria.data.data_source.local.room.DataConverters;
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity;
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsSyncEntity;
import com.pg.victoria.model.feature.device_setup.DeviceModel;
import com.pg.victoria.model.feature.user_settings.Gender;
import com.pg.victoria.model.feature.user_settings.SkinTestData;
import com.pg.victoria.model.feature.user_settings.UserConsent;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsSyncDaoImpl implements UserSettingsSyncDao {
   // Database that every adapter, query and transaction in this class runs against; the
   // constructor passes this same instance to both adapters.
   public final RoomDatabase database;

   // Writes a whole UserSettingsSyncEntity as one row; because its SQL is INSERT OR REPLACE, a row
   // that conflicts with an existing key is replaced rather than rejected.
   public final EntityInsertionAdapter<UserSettingsSyncEntity> insertionAdapter;

   // Used only for deletes in this class; its statement matches rows by syncId alone, so every
   // other field of the passed entity is ignored.
   public final EntityDeletionOrUpdateAdapter<UserSettingsSyncEntity> deletionAdapter;

   // Builds both adapters against the given database; no SQL runs here, because the adapters only
   // hold their query text and binding logic until a write uses them.
   public UserSettingsSyncDaoImpl(final RoomDatabase __db) {
      this.database = __db;
      // The adapter binds each entity into the statement from createQuery by position, so the
      // placeholder order in the SQL and the index passed to each bind call must stay in step.
      this.insertionAdapter = new EntityInsertionAdapter<UserSettingsSyncEntity>(__db) {
         @Override
         public String createQuery() {
            // Placeholders are numbered 1 to 18 from left to right; the first two come from the
            // sync wrapper and the other sixteen from the nested UserSettingsEntity, in the same
            // order as its constructor arguments on the read side.
            return "INSERT OR REPLACE INTO `user_settings_sync` (`syncId`,`timestamp`,`id`,`consumerId`,`email`,`termsAndConditions`,`givenName`,`familyName`,`timezone`,`country`,`gender`,`ownedHeads`,`skinTestData`,`skinCompatibilityCompleted`,`shouldDisplayTutorial`,`consent`,`deviceType`,`skippedWifi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final UserSettingsSyncEntity entity) {
            // Every nullable field follows the same pattern: a null value binds SQL NULL at its
            // position, and any other value uses the bind call that fits its type.
            if (entity.getSyncId() == null) {
               statement.bindNull(1);
            } else {
               // intValue() unboxes the Integer, which is then widened to the long that bindLong
               // takes.
               statement.bindLong(1, entity.getSyncId().intValue());
            }

            // The converters are reached through one shared instance rather than being supplied to
            // the DAO, consistent with getRequiredConverters returning an empty list.
            final DataConverters __dataConverters = DataConverters.INSTANCE;
            // The timestamp is stored as text; the read side turns it back with
            // localDateTimeFromString and aborts on a null result, so the string written here must
            // parse back to a value.
            final String _tmp = __dataConverters.localDateTimeToString(entity.getTimestamp());
            if (_tmp == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, _tmp);
            }

            // The nested settings object is used without a null check, so every entity written
            // must carry one; columns 3 to 18 all come from it.
            final UserSettingsEntity _userSettingsEntity = entity.getUserSettingsEntity();
            if (_userSettingsEntity.getId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindLong(3, _userSettingsEntity.getId().intValue());
            }

            // The consumer UUID is stored as text and turned back with uuidFromString when read.
            final String _tmp_1 = __dataConverters.uuidToString(_userSettingsEntity.getConsumerId());
            if (_tmp_1 == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, _tmp_1);
            }

            if (_userSettingsEntity.getEmail() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, _userSettingsEntity.getEmail());
            }

            // Nullable Booleans take three states in SQLite: true binds 1, false binds 0 and null
            // binds NULL; the same mapping is used again for columns 14, 15 and 18.
            final Integer _tmp_2;
            if (_userSettingsEntity.getTermsAndConditions() == null) {
               _tmp_2 = null;
            } else {
               // The Boolean is unboxed only after the null test above, so a null flag never
               // throws here.
               _tmp_2 = _userSettingsEntity.getTermsAndConditions() ? 1 : 0;
            }

            if (_tmp_2 == null) {
               statement.bindNull(6);
            } else {
               statement.bindLong(6, _tmp_2.intValue());
            }

            if (_userSettingsEntity.getGivenName() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, _userSettingsEntity.getGivenName());
            }

            if (_userSettingsEntity.getFamilyName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, _userSettingsEntity.getFamilyName());
            }

            // Timezone is a nullable Double bound as REAL, so a fractional value such as 5.5
            // survives the round trip unchanged.
            if (_userSettingsEntity.getTimezone() == null) {
               statement.bindNull(9);
            } else {
               statement.bindDouble(9, _userSettingsEntity.getTimezone());
            }

            if (_userSettingsEntity.getCountry() == null) {
               statement.bindNull(10);
            } else {
               statement.bindString(10, _userSettingsEntity.getCountry());
            }

            // The null check has to come first because genderToString switches on the enum and
            // would throw on null; a non-null value is stored under its constant name, so MALE is
            // stored as the text MALE.
            if (_userSettingsEntity.getGender() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, UserSettingsSyncDaoImpl.this.genderToString(_userSettingsEntity.getGender()));
            }

            // Owned heads and skin test data are stored as JSON text produced by the converters; a
            // null result binds NULL.
            final String _tmp_3 = __dataConverters.stringListToJson(_userSettingsEntity.getOwnedHeads());
            if (_tmp_3 == null) {
               statement.bindNull(12);
            } else {
               statement.bindString(12, _tmp_3);
            }

            final String _tmp_4 = __dataConverters.skinTestDataListToJson(_userSettingsEntity.getSkinTestData());
            if (_tmp_4 == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, _tmp_4);
            }

            final Integer _tmp_5;
            if (_userSettingsEntity.getSkinCompatibilityCompleted() == null) {
               _tmp_5 = null;
            } else {
               _tmp_5 = _userSettingsEntity.getSkinCompatibilityCompleted() ? 1 : 0;
            }

            if (_tmp_5 == null) {
               statement.bindNull(14);
            } else {
               statement.bindLong(14, _tmp_5.intValue());
            }

            final Integer _tmp_6;
            if (_userSettingsEntity.getShouldDisplayTutorial() == null) {
               _tmp_6 = null;
            } else {
               _tmp_6 = _userSettingsEntity.getShouldDisplayTutorial() ? 1 : 0;
            }

            if (_tmp_6 == null) {
               statement.bindNull(15);
            } else {
               statement.bindLong(15, _tmp_6.intValue());
            }

            // Consent is stored as JSON and device type as the name from toCloudName; each is read
            // back with its matching converter, userConsentFromJson or deviceModelFromCloudName.
            final String _tmp_7 = __dataConverters.userConsentToJson(_userSettingsEntity.getConsent());
            if (_tmp_7 == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, _tmp_7);
            }

            final String _tmp_8 = __dataConverters.toCloudName(_userSettingsEntity.getDeviceType());
            if (_tmp_8 == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, _tmp_8);
            }

            final Integer _tmp_9;
            if (_userSettingsEntity.getSkippedWifi() == null) {
               _tmp_9 = null;
            } else {
               _tmp_9 = _userSettingsEntity.getSkippedWifi() ? 1 : 0;
            }

            if (_tmp_9 == null) {
               statement.bindNull(18);
            } else {
               statement.bindLong(18, _tmp_9.intValue());
            }
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserSettingsSyncEntity>(__db) {
         @Override
         public String createQuery() {
            // Only syncId identifies the row to delete; the nested settings are never consulted.
            return "DELETE FROM `user_settings_sync` WHERE `syncId` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final UserSettingsSyncEntity entity) {
            // With a null syncId the WHERE clause compares against NULL, which SQL never treats as
            // equal, so the delete removes no row.
            if (entity.getSyncId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, entity.getSyncId().intValue());
            }
         }
      };
   }

   // Delegates to the interface's default implementation.
   public final Object saveSettingsSync$(final UserSettingsSyncEntity userSettingsSyncEntity,
         final Continuation $completion) {
      // Calls the interface's default body directly instead of this.saveSettingsSync, because the
      // override below wraps itself in a transaction and would otherwise call itself without end.
      return UserSettingsSyncDao.DefaultImpls.saveSettingsSync(this, userSettingsSyncEntity,
            $completion);
   }

   // Empty because the converters used here come from DataConverters.INSTANCE, so no converter
   // instances need to be supplied to the database.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void insertSettingsSync(final UserSettingsSyncEntity userSettingsSyncEntity) {
      // Fails this blocking write if it is made from a coroutine context inherited from a
      // suspending transaction, where it would not be part of that transaction.
      this.database.assertNotSuspendingTransaction();
      // The single insert runs in an explicit transaction; setTransactionSuccessful is reached
      // only if insert returns normally, so an exception makes endTransaction roll the row back.
      this.database.beginTransaction();

      try {
         this.insertionAdapter.insert(userSettingsSyncEntity);
         this.database.setTransactionSuccessful();
      } finally {
         // Runs on every path, committing only when the success flag was set.
         this.database.endTransaction();
      }

   }

   @Override
   public Object deleteSettingsSync(final UserSettingsSyncEntity userSettingsSyncEntity,
         final Continuation<? super Unit> $completion) {
      // CoroutinesRoom.execute suspends the caller, and because its second argument is true it
      // runs the callable on Room's transaction executor; the callable also opens its own
      // transaction, so the delete commits or rolls back as one unit.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            database.beginTransaction();

            try {
               // handle binds the entity's syncId into the DELETE and runs it; the count it
               // returns is not used, and the callable yields Unit once the delete succeeds.
               deletionAdapter.handle(userSettingsSyncEntity);
               database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               database.endTransaction();
            }
         }
      }, $completion);
   }

   // Runs the default save logic inside a single database transaction.
   @Override
   public Object saveSettingsSync(final UserSettingsSyncEntity userSettingsSyncEntity,
         final Continuation<? super Unit> $completion) {
      // withTransaction runs the lambda inside a suspending transaction, so Room suspend calls
      // made by the default body within it commit together, and if the lambda throws, the
      // transaction is rolled back.
      return RoomDatabaseKt.withTransaction(this.database,
            continuation -> this.saveSettingsSync$(userSettingsSyncEntity, continuation), $completion);
   }

   @Override
   public UserSettingsSyncEntity getSync() {
      // LIMIT 1 without ORDER BY: if the table holds several rows, the one returned is whichever
      // SQLite yields first, and callers always get at most one entity.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_settings_sync LIMIT 1", 0);
      this.database.assertNotSuspendingTransaction();
      // The query runs on the calling thread; false skips copying the cursor, and null passes no
      // cancellation signal.
      final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      UserSettingsSyncEntity result;
      try {
         // Column positions are looked up by name once, before any row is read;
         // getColumnIndexOrThrow throws if any of the eighteen columns is missing, so a schema
         // change without matching code fails here instead of reading the wrong column.
         final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncId");
         final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         final int _cursorIndexOfConsumerId = CursorUtil.getColumnIndexOrThrow(_cursor, "consumerId");
         final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
         final int _cursorIndexOfTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditions");
         final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
         final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
         final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
         final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
         final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
         final int _cursorIndexOfOwnedHeads = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedHeads");
         final int _cursorIndexOfSkinTestData = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTestData");
         final int _cursorIndexOfSkinCompatibilityCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCompatibilityCompleted");
         final int _cursorIndexOfShouldDisplayTutorial = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDisplayTutorial");
         final int _cursorIndexOfConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "consent");
         final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
         final int _cursorIndexOfSkippedWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedWifi");
         final UserSettingsSyncEntity _result;
         // An empty table leaves moveToFirst false, and the method then returns null rather than
         // throwing.
         if (_cursor.moveToFirst()) {
            final Integer _tmpSyncId;
            if (_cursor.isNull(_cursorIndexOfSyncId)) {
               _tmpSyncId = null;
            } else {
               _tmpSyncId = _cursor.getInt(_cursorIndexOfSyncId);
            }

            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }

            final DataConverters __dataConverters = DataConverters.INSTANCE;
            // The timestamp is the one field that must be present: a NULL column, or text the
            // converter maps to null, aborts the whole read with IllegalStateException even when
            // every other column is valid.
            final LocalDateTime _tmpTimestamp = __dataConverters.localDateTimeFromString(_tmp);
            if (_tmpTimestamp == null) {
               throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            } else {
               final Integer _tmpId;
               if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpId = null;
               } else {
                  _tmpId = _cursor.getInt(_cursorIndexOfId);
               }

               final String _tmp_1;
               if (_cursor.isNull(_cursorIndexOfConsumerId)) {
                  _tmp_1 = null;
               } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfConsumerId);
               }

               // uuidFromString receives the raw text or null; this method does not check the text
               // itself.
               final UUID _tmpConsumerId = __dataConverters.uuidFromString(_tmp_1);
               final String _tmpEmail;
               if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpEmail = null;
               } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
               }

               final Integer _tmp_2;
               if (_cursor.isNull(_cursorIndexOfTermsAndConditions)) {
                  _tmp_2 = null;
               } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfTermsAndConditions);
               }

               final Boolean _tmpTermsAndConditions;
               if (_tmp_2 == null) {
                  _tmpTermsAndConditions = null;
               } else {
                  // Any non-zero integer counts as true, so a stored 1 or 2 reads as true, 0 reads
                  // as false and NULL stays null, which matches the 1, 0 or NULL written by the
                  // insert binding.
                  _tmpTermsAndConditions = _tmp_2 != 0;
               }

               final String _tmpGivenName;
               if (_cursor.isNull(_cursorIndexOfGivenName)) {
                  _tmpGivenName = null;
               } else {
                  _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
               }

               final String _tmpFamilyName;
               if (_cursor.isNull(_cursorIndexOfFamilyName)) {
                  _tmpFamilyName = null;
               } else {
                  _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
               }

               final Double _tmpTimezone;
               if (_cursor.isNull(_cursorIndexOfTimezone)) {
                  _tmpTimezone = null;
               } else {
                  // Read as a double to match the bindDouble used on write.
                  _tmpTimezone = _cursor.getDouble(_cursorIndexOfTimezone);
               }

               final String _tmpCountry;
               if (_cursor.isNull(_cursorIndexOfCountry)) {
                  _tmpCountry = null;
               } else {
                  _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
               }

               final String _tmp_3;
               if (_cursor.isNull(_cursorIndexOfGender)) {
                  _tmp_3 = null;
               } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfGender);
               }

               // genderFromString is called only for non-null text because switching on a null
               // String throws; any text other than the three constant names makes it throw
               // IllegalArgumentException.
               final Gender _tmpGender = _tmp_3 == null ? null : this.genderFromString(_tmp_3);
               final String _tmp_4;
               if (_cursor.isNull(_cursorIndexOfOwnedHeads)) {
                  _tmp_4 = null;
               } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfOwnedHeads);
               }

               // JSON columns are handed to the converters even when NULL, so the value an absent
               // list turns into is decided by stringListFromJson and skinTestDataListFromJson,
               // not here.
               final List<String> _tmpOwnedHeads = __dataConverters.stringListFromJson(_tmp_4);
               final String _tmp_5;
               if (_cursor.isNull(_cursorIndexOfSkinTestData)) {
                  _tmp_5 = null;
               } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfSkinTestData);
               }

               final List<SkinTestData> _tmpSkinTestData = __dataConverters.skinTestDataListFromJson(_tmp_5);
               final Integer _tmp_6;
               if (_cursor.isNull(_cursorIndexOfSkinCompatibilityCompleted)) {
                  _tmp_6 = null;
               } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfSkinCompatibilityCompleted);
               }

               final Boolean _tmpSkinCompatibilityCompleted;
               if (_tmp_6 == null) {
                  _tmpSkinCompatibilityCompleted = null;
               } else {
                  _tmpSkinCompatibilityCompleted = _tmp_6 != 0;
               }

               final Integer _tmp_7;
               if (_cursor.isNull(_cursorIndexOfShouldDisplayTutorial)) {
                  _tmp_7 = null;
               } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfShouldDisplayTutorial);
               }

               final Boolean _tmpShouldDisplayTutorial;
               if (_tmp_7 == null) {
                  _tmpShouldDisplayTutorial = null;
               } else {
                  _tmpShouldDisplayTutorial = _tmp_7 != 0;
               }

               final String _tmp_8;
               if (_cursor.isNull(_cursorIndexOfConsent)) {
                  _tmp_8 = null;
               } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfConsent);
               }

               final UserConsent _tmpConsent = __dataConverters.userConsentFromJson(_tmp_8);
               final String _tmp_9;
               if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                  _tmp_9 = null;
               } else {
                  _tmp_9 = _cursor.getString(_cursorIndexOfDeviceType);
               }

               final DeviceModel _tmpDeviceType = __dataConverters.deviceModelFromCloudName(_tmp_9);
               final Integer _tmp_10;
               if (_cursor.isNull(_cursorIndexOfSkippedWifi)) {
                  _tmp_10 = null;
               } else {
                  _tmp_10 = _cursor.getInt(_cursorIndexOfSkippedWifi);
               }

               final Boolean _tmpSkippedWifi;
               if (_tmp_10 == null) {
                  _tmpSkippedWifi = null;
               } else {
                  _tmpSkippedWifi = _tmp_10 != 0;
               }

               // Arguments follow the same order as columns 3 to 18 on write; a change to
               // UserSettingsEntity's constructor has to be made here, in observeSync and in the
               // insert binding together.
               final UserSettingsEntity _tmpUserSettingsEntity = new UserSettingsEntity(_tmpId, _tmpConsumerId,
                     _tmpEmail, _tmpTermsAndConditions, _tmpGivenName, _tmpFamilyName, _tmpTimezone, _tmpCountry,
                     _tmpGender, _tmpOwnedHeads, _tmpSkinTestData, _tmpSkinCompatibilityCompleted,
                     _tmpShouldDisplayTutorial, _tmpConsent, _tmpDeviceType, _tmpSkippedWifi);
               // The rebuilt settings object is wrapped with the sync id and the timestamp, which
               // was already checked to be non-null.
               _result = new UserSettingsSyncEntity(_tmpSyncId, _tmpTimestamp, _tmpUserSettingsEntity);
            }
         } else {
            _result = null;
         }

         result = _result;
      } finally {
         // Both resources are freed on every path, including after the timestamp exception; the
         // released query goes back to Room's shared pool and must not be used afterwards.
         _cursor.close();
         _statement.release();
      }

      return result;
   }

   @Override
   public Flow<UserSettingsSyncEntity> observeSync() {
      // The statement is acquired once for the whole life of the flow and reused on each re-query,
      // unlike getSync, which releases its statement after one read.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_settings_sync LIMIT 1", 0);
      // createFlow watches the user_settings_sync table and reruns the callable after each change
      // Room records on it, emitting the row or null; false means the query is not wrapped in a
      // transaction.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"user_settings_sync"}, new Callable<UserSettingsSyncEntity>() {
         @Override
         public UserSettingsSyncEntity call() {
            // Each run opens a fresh cursor and closes it before returning, so no cursor outlives
            // a single emission.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);

            UserSettingsSyncEntity result;
            try {
               final int _cursorIndexOfSyncId = CursorUtil.getColumnIndexOrThrow(_cursor, "syncId");
               final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfConsumerId = CursorUtil.getColumnIndexOrThrow(_cursor, "consumerId");
               final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
               final int _cursorIndexOfTermsAndConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "termsAndConditions");
               final int _cursorIndexOfGivenName = CursorUtil.getColumnIndexOrThrow(_cursor, "givenName");
               final int _cursorIndexOfFamilyName = CursorUtil.getColumnIndexOrThrow(_cursor, "familyName");
               final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
               final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
               final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
               final int _cursorIndexOfOwnedHeads = CursorUtil.getColumnIndexOrThrow(_cursor, "ownedHeads");
               final int _cursorIndexOfSkinTestData = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTestData");
               final int _cursorIndexOfSkinCompatibilityCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "skinCompatibilityCompleted");
               final int _cursorIndexOfShouldDisplayTutorial = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldDisplayTutorial");
               final int _cursorIndexOfConsent = CursorUtil.getColumnIndexOrThrow(_cursor, "consent");
               final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
               final int _cursorIndexOfSkippedWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedWifi");
               final UserSettingsSyncEntity _result;
               // As in getSync, an empty table produces null, so collectors receive null once the
               // table has no rows left.
               if (_cursor.moveToFirst()) {
                  final Integer _tmpSyncId;
                  if (_cursor.isNull(_cursorIndexOfSyncId)) {
                     _tmpSyncId = null;
                  } else {
                     _tmpSyncId = _cursor.getInt(_cursorIndexOfSyncId);
                  }

                  final String _tmp;
                  if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getString(_cursorIndexOfTimestamp);
                  }

                  final DataConverters __dataConverters = DataConverters.INSTANCE;
                  final LocalDateTime _tmpTimestamp = __dataConverters.localDateTimeFromString(_tmp);
                  // A missing or unparsable timestamp throws inside the callable, and the flow
                  // ends with that exception for its collector.
                  if (_tmpTimestamp == null) {
                     throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                  } else {
                     final Integer _tmpId;
                     if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                     } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                     }

                     final String _tmp_1;
                     if (_cursor.isNull(_cursorIndexOfConsumerId)) {
                        _tmp_1 = null;
                     } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfConsumerId);
                     }

                     final UUID _tmpConsumerId = __dataConverters.uuidFromString(_tmp_1);
                     final String _tmpEmail;
                     if (_cursor.isNull(_cursorIndexOfEmail)) {
                        _tmpEmail = null;
                     } else {
                        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                     }

                     final Integer _tmp_2;
                     if (_cursor.isNull(_cursorIndexOfTermsAndConditions)) {
                        _tmp_2 = null;
                     } else {
                        _tmp_2 = _cursor.getInt(_cursorIndexOfTermsAndConditions);
                     }

                     final Boolean _tmpTermsAndConditions;
                     if (_tmp_2 == null) {
                        _tmpTermsAndConditions = null;
                     } else {
                        _tmpTermsAndConditions = _tmp_2 != 0;
                     }

                     final String _tmpGivenName;
                     if (_cursor.isNull(_cursorIndexOfGivenName)) {
                        _tmpGivenName = null;
                     } else {
                        _tmpGivenName = _cursor.getString(_cursorIndexOfGivenName);
                     }

                     final String _tmpFamilyName;
                     if (_cursor.isNull(_cursorIndexOfFamilyName)) {
                        _tmpFamilyName = null;
                     } else {
                        _tmpFamilyName = _cursor.getString(_cursorIndexOfFamilyName);
                     }

                     final Double _tmpTimezone;
                     if (_cursor.isNull(_cursorIndexOfTimezone)) {
                        _tmpTimezone = null;
                     } else {
                        _tmpTimezone = _cursor.getDouble(_cursorIndexOfTimezone);
                     }

                     final String _tmpCountry;
                     if (_cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null;
                     } else {
                        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
                     }

                     final String _tmp_3;
                     if (_cursor.isNull(_cursorIndexOfGender)) {
                        _tmp_3 = null;
                     } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                     }

                     // Qualified with UserSettingsSyncDaoImpl.this because this call sits inside
                     // the anonymous Callable, which has no genderFromString of its own.
                     final Gender _tmpGender = _tmp_3 == null ? null : UserSettingsSyncDaoImpl.this.genderFromString(_tmp_3);
                     final String _tmp_4;
                     if (_cursor.isNull(_cursorIndexOfOwnedHeads)) {
                        _tmp_4 = null;
                     } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfOwnedHeads);
                     }

                     final List<String> _tmpOwnedHeads = __dataConverters.stringListFromJson(_tmp_4);
                     final String _tmp_5;
                     if (_cursor.isNull(_cursorIndexOfSkinTestData)) {
                        _tmp_5 = null;
                     } else {
                        _tmp_5 = _cursor.getString(_cursorIndexOfSkinTestData);
                     }

                     final List<SkinTestData> _tmpSkinTestData = __dataConverters.skinTestDataListFromJson(_tmp_5);
                     final Integer _tmp_6;
                     if (_cursor.isNull(_cursorIndexOfSkinCompatibilityCompleted)) {
                        _tmp_6 = null;
                     } else {
                        _tmp_6 = _cursor.getInt(_cursorIndexOfSkinCompatibilityCompleted);
                     }

                     final Boolean _tmpSkinCompatibilityCompleted;
                     if (_tmp_6 == null) {
                        _tmpSkinCompatibilityCompleted = null;
                     } else {
                        _tmpSkinCompatibilityCompleted = _tmp_6 != 0;
                     }

                     final Integer _tmp_7;
                     if (_cursor.isNull(_cursorIndexOfShouldDisplayTutorial)) {
                        _tmp_7 = null;
                     } else {
                        _tmp_7 = _cursor.getInt(_cursorIndexOfShouldDisplayTutorial);
                     }

                     final Boolean _tmpShouldDisplayTutorial;
                     if (_tmp_7 == null) {
                        _tmpShouldDisplayTutorial = null;
                     } else {
                        _tmpShouldDisplayTutorial = _tmp_7 != 0;
                     }

                     final String _tmp_8;
                     if (_cursor.isNull(_cursorIndexOfConsent)) {
                        _tmp_8 = null;
                     } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfConsent);
                     }

                     final UserConsent _tmpConsent = __dataConverters.userConsentFromJson(_tmp_8);
                     final String _tmp_9;
                     if (_cursor.isNull(_cursorIndexOfDeviceType)) {
                        _tmp_9 = null;
                     } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfDeviceType);
                     }

                     final DeviceModel _tmpDeviceType = __dataConverters.deviceModelFromCloudName(_tmp_9);
                     final Integer _tmp_10;
                     if (_cursor.isNull(_cursorIndexOfSkippedWifi)) {
                        _tmp_10 = null;
                     } else {
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSkippedWifi);
                     }

                     final Boolean _tmpSkippedWifi;
                     if (_tmp_10 == null) {
                        _tmpSkippedWifi = null;
                     } else {
                        _tmpSkippedWifi = _tmp_10 != 0;
                     }

                     final UserSettingsEntity _tmpUserSettingsEntity = new UserSettingsEntity(_tmpId, _tmpConsumerId,
                           _tmpEmail, _tmpTermsAndConditions, _tmpGivenName, _tmpFamilyName, _tmpTimezone, _tmpCountry,
                           _tmpGender, _tmpOwnedHeads, _tmpSkinTestData, _tmpSkinCompatibilityCompleted,
                           _tmpShouldDisplayTutorial, _tmpConsent, _tmpDeviceType, _tmpSkippedWifi);
                     _result = new UserSettingsSyncEntity(_tmpSyncId, _tmpTimestamp, _tmpUserSettingsEntity);
                  }
               } else {
                  _result = null;
               }

               result = _result;
            } finally {
               // Only the cursor is closed on each run; releasing the statement here would leave
               // the next re-query without one.
               _cursor.close();
            }

            return result;
         }

         // The query is shared by every emission, so it is released only with the callable.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   // Maps each Gender constant to its name, which is the text stored in the gender column; any
   // constant other than these three reaches the default branch and throws, and a null argument
   // throws before any case is tested.
   public final String genderToString(final Gender gender) {
      switch (gender) {
         case FEMALE:
            return "FEMALE";
         case MALE:
            return "MALE";
         case DIVERSE:
            return "DIVERSE";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + gender);
      }
   }

   // Inverse of genderToString; matching is exact and case-sensitive, so stored text such as
   // female, or MALE with a trailing space, throws IllegalArgumentException instead of mapping to
   // a value.
   public final Gender genderFromString(final String value) {
      switch (value) {
         case "DIVERSE":
            return Gender.DIVERSE;
         case "MALE":
            return Gender.MALE;
         case "FEMALE":
            return Gender.FEMALE;
         default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }
   }
}
