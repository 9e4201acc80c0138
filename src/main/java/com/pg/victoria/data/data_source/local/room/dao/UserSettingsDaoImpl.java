/*
 * Maps the single row of the user_settings SQLite table to and from UserSettingsEntity objects
 * through Room. Writes go through an insertion adapter that binds the sixteen entity fields in the
 * same order as the INSERT column list, turning booleans into 1/0, the gender into its name, and
 * the UUID, lists, consent and device model into strings through DataConverters. Reads, both the
 * one-shot get() and the observable observe(), run the same LIMIT 1 query and rebuild the entity
 * from the cursor by reversing those conversions. Both directions rely on the private gender
 * helpers and on the column order staying the same in the SQL, bind() and the entity constructor.
 */
package com.pg.victoria.data.data_source.local.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pg.victoria.data.data_source.local.room.DataConverters;
import com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity;
import com.pg.victoria.model.feature.device_setup.DeviceModel;
import com.pg.victoria.model.feature.user_settings.Gender;
import com.pg.victoria.model.feature.user_settings.SkinTestData;
import com.pg.victoria.model.feature.user_settings.UserConsent;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access object for user settings, built around one shared RoomDatabase and one
 * insertion adapter that are created together in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSettingsDaoImpl implements UserSettingsDao {
  // Database every query and transaction in this class runs against; the insertion adapter is
  // built on the same instance, so its writes share these transactions.
  public final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement once and binds an entity into it for each insert()
  // call.
  public final EntityInsertionAdapter<UserSettingsEntity> __insertionAdapterOfUserSettingsEntity;

  // The adapter's bind() calls back into this instance for gender conversion, so it is created
  // here as an anonymous inner class holding the outer reference.
  public UserSettingsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSettingsEntity = new EntityInsertionAdapter<UserSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // The sixteen placeholders are positional: placeholder N receives whatever bind() puts at
        // index N, so adding or reordering a column means changing this list and the bind indexes
        // together. OR REPLACE makes an insert that conflicts on a key overwrite the existing row
        // instead of failing.
        return "INSERT OR REPLACE INTO `user_settings` (`id`,`consumerId`,`email`,`termsAndConditions`,`givenName`,`familyName`,`timezone`,`country`,`gender`,`ownedHeads`,`skinTestData`,`skinCompatibilityCompleted`,`shouldDisplayTutorial`,`consent`,`deviceType`,`skippedWifi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 16 from the entity. Every field is nullable, and a null value is
      // bound as SQL NULL, never as a default such as 0 or an empty string.
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserSettingsEntity entity) {
        // The id is an Integer on the entity but is bound as a long; SQLite integer columns accept
        // either.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // The converter's result is checked, not the raw UUID, so whatever string or null the
        // converter returns decides between bindString and bindNull.
        final String _tmp = DataConverters.INSTANCE.uuidToString(entity.getConsumerId());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getEmail() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getEmail());
        }
        // Nullable Boolean becomes three states: null stays NULL, true becomes 1, false becomes 0.
        // The same pattern is used for placeholders 12, 13 and 16.
        final Integer _tmp_1;
        if (entity.getTermsAndConditions() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getTermsAndConditions() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        if (entity.getGivenName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGivenName());
        }
        if (entity.getFamilyName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFamilyName());
        }
        if (entity.getTimezone() == null) {
          statement.bindNull(7);
        } else {
          // Timezone is stored as a REAL, so a fractional value such as 5.5 keeps its fraction.
          statement.bindDouble(7, entity.getTimezone());
        }
        if (entity.getCountry() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCountry());
        }
        // The null check has to come before the conversion, because a switch on a null enum throws
        // NullPointerException.
        if (entity.getGender() == null) {
          statement.bindNull(9);
        } else {
          final String _tmp_2 = UserSettingsDaoImpl.this.__Gender_enumToString(entity.getGender());
          statement.bindString(9, _tmp_2);
        }
        // The owned-heads list is stored as one JSON text column, not as a separate table.
        final String _tmp_3 = DataConverters.INSTANCE.stringListToJson(entity.getOwnedHeads());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        // Skin test entries are likewise flattened into a single JSON string.
        final String _tmp_4 = DataConverters.INSTANCE.skinTestDataListToJson(entity.getSkinTestData());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_4);
        }
        final Integer _tmp_5;
        if (entity.getSkinCompatibilityCompleted() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = entity.getSkinCompatibilityCompleted() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getShouldDisplayTutorial() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getShouldDisplayTutorial() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_6);
        }
        // Consent is serialized to JSON by DataConverters before binding.
        final String _tmp_7 = DataConverters.INSTANCE.userConsentToJson(entity.getConsent());
        if (_tmp_7 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_7);
        }
        // The device model is stored under the string returned by toCloudName, and observe() and
        // get() read it back with deviceModelFromCloudName, so the two converters must stay
        // inverse to each other.
        final String _tmp_8 = DataConverters.INSTANCE.toCloudName(entity.getDeviceType());
        if (_tmp_8 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_8);
        }
        final Integer _tmp_9;
        if (entity.getSkippedWifi() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getSkippedWifi() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_9);
        }
      }
    };
  }

  // Inserts or replaces the settings row and returns the SQLite row id from insertAndReturnId.
  // This is a blocking call, not a suspend function.
  @Override
  public long insert(final UserSettingsEntity settings) {
    // Fails fast if it is called from inside a transaction opened by a suspending caller, where a
    // blocking write on this thread could deadlock.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // If binding throws (for example from a converter), setTransactionSuccessful is skipped and
      // endTransaction in the finally block rolls back.
      final long _result = __insertionAdapterOfUserSettingsEntity.insertAndReturnId(settings);
      // Marks the transaction for commit; the actual commit happens in endTransaction, which runs
      // whether or not an exception was thrown.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Returns a cold Flow that emits the current settings row, or null when the table is empty, and
  // emits again after writes to user_settings.
  @Override
  public Flow<UserSettingsEntity> observe() {
    final String _sql = "SELECT * FROM user_settings LIMIT 1";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registering the table name lets Room re-run the Callable each time user_settings is
    // invalidated, for example after insert(). false means each query runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_settings"}, new Callable<UserSettingsEntity>() {
      @Override
      public UserSettingsEntity call() {
        // Runs on each emission with the same prepared statement, which is why the statement is
        // not released here.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the query's column order does not matter,
          // but a renamed or missing column throws instead of yielding null.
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
          final UserSettingsEntity _result;
          // An empty table gives no first row, and the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final UUID _tmpConsumerId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConsumerId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConsumerId);
            }
            // The raw string or null is handed to the converter as is, so how an absent consumer
            // id is represented is up to DataConverters.
            _tmpConsumerId = DataConverters.INSTANCE.uuidFromString(_tmp);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final Boolean _tmpTermsAndConditions;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTermsAndConditions)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfTermsAndConditions);
            }
            if (_tmp_1 == null) {
              _tmpTermsAndConditions = null;
            } else {
              // Any nonzero integer reads as true, so 1 becomes true and 0 becomes false; a stored
              // 2 would also read as true.
              _tmpTermsAndConditions = _tmp_1 != 0;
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
            final Gender _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              // A stored name that is not FEMALE, MALE or DIVERSE makes __Gender_stringToEnum
              // throw IllegalArgumentException, which ends this emission with an error.
              _tmpGender = UserSettingsDaoImpl.this.__Gender_stringToEnum(_cursor.getString(_cursorIndexOfGender));
            }
            final List<String> _tmpOwnedHeads;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfOwnedHeads)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfOwnedHeads);
            }
            _tmpOwnedHeads = DataConverters.INSTANCE.stringListFromJson(_tmp_3);
            final List<SkinTestData> _tmpSkinTestData;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSkinTestData)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSkinTestData);
            }
            _tmpSkinTestData = DataConverters.INSTANCE.skinTestDataListFromJson(_tmp_4);
            final Boolean _tmpSkinCompatibilityCompleted;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSkinCompatibilityCompleted)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfSkinCompatibilityCompleted);
            }
            if (_tmp_5 == null) {
              _tmpSkinCompatibilityCompleted = null;
            } else {
              _tmpSkinCompatibilityCompleted = _tmp_5 != 0;
            }
            final Boolean _tmpShouldDisplayTutorial;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfShouldDisplayTutorial)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfShouldDisplayTutorial);
            }
            if (_tmp_6 == null) {
              _tmpShouldDisplayTutorial = null;
            } else {
              _tmpShouldDisplayTutorial = _tmp_6 != 0;
            }
            final UserConsent _tmpConsent;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConsent)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfConsent);
            }
            _tmpConsent = DataConverters.INSTANCE.userConsentFromJson(_tmp_7);
            final DeviceModel _tmpDeviceType;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _tmpDeviceType = DataConverters.INSTANCE.deviceModelFromCloudName(_tmp_8);
            final Boolean _tmpSkippedWifi;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSkippedWifi)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfSkippedWifi);
            }
            if (_tmp_9 == null) {
              _tmpSkippedWifi = null;
            } else {
              _tmpSkippedWifi = _tmp_9 != 0;
            }
            // Arguments follow the constructor's parameter order, which matches the SQL column
            // order used in bind().
            _result = new UserSettingsEntity(_tmpId,_tmpConsumerId,_tmpEmail,_tmpTermsAndConditions,_tmpGivenName,_tmpFamilyName,_tmpTimezone,_tmpCountry,_tmpGender,_tmpOwnedHeads,_tmpSkinTestData,_tmpSkinCompatibilityCompleted,_tmpShouldDisplayTutorial,_tmpConsent,_tmpDeviceType,_tmpSkippedWifi);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays acquired for later runs
          // of the Flow.
          _cursor.close();
        }
      }

      // The shared statement is given back to Room's pool only when the Callable is
      // garbage-collected, because the Flow may reuse it for any number of re-queries until then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking, one-shot version of observe(): same query and same row mapping, returning the first
  // row or null when the table is empty.
  @Override
  public UserSettingsEntity get() {
    final String _sql = "SELECT * FROM user_settings LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like insert(), this refuses to run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not wrapped for cancellation.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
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
      final UserSettingsEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final UUID _tmpConsumerId;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfConsumerId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfConsumerId);
        }
        _tmpConsumerId = DataConverters.INSTANCE.uuidFromString(_tmp);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final Boolean _tmpTermsAndConditions;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTermsAndConditions)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTermsAndConditions);
        }
        if (_tmp_1 == null) {
          _tmpTermsAndConditions = null;
        } else {
          _tmpTermsAndConditions = _tmp_1 != 0;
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
        final Gender _tmpGender;
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmpGender = null;
        } else {
          // Inside this class the outer helper is called directly, unlike the Callable in
          // observe(), which needs the UserSettingsDaoImpl.this qualifier.
          _tmpGender = __Gender_stringToEnum(_cursor.getString(_cursorIndexOfGender));
        }
        final List<String> _tmpOwnedHeads;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfOwnedHeads)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfOwnedHeads);
        }
        _tmpOwnedHeads = DataConverters.INSTANCE.stringListFromJson(_tmp_3);
        final List<SkinTestData> _tmpSkinTestData;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSkinTestData)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSkinTestData);
        }
        _tmpSkinTestData = DataConverters.INSTANCE.skinTestDataListFromJson(_tmp_4);
        final Boolean _tmpSkinCompatibilityCompleted;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSkinCompatibilityCompleted)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfSkinCompatibilityCompleted);
        }
        if (_tmp_5 == null) {
          _tmpSkinCompatibilityCompleted = null;
        } else {
          _tmpSkinCompatibilityCompleted = _tmp_5 != 0;
        }
        final Boolean _tmpShouldDisplayTutorial;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfShouldDisplayTutorial)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfShouldDisplayTutorial);
        }
        if (_tmp_6 == null) {
          _tmpShouldDisplayTutorial = null;
        } else {
          _tmpShouldDisplayTutorial = _tmp_6 != 0;
        }
        final UserConsent _tmpConsent;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfConsent)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfConsent);
        }
        _tmpConsent = DataConverters.INSTANCE.userConsentFromJson(_tmp_7);
        final DeviceModel _tmpDeviceType;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _tmpDeviceType = DataConverters.INSTANCE.deviceModelFromCloudName(_tmp_8);
        final Boolean _tmpSkippedWifi;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfSkippedWifi)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfSkippedWifi);
        }
        if (_tmp_9 == null) {
          _tmpSkippedWifi = null;
        } else {
          _tmpSkippedWifi = _tmp_9 != 0;
        }
        _result = new UserSettingsEntity(_tmpId,_tmpConsumerId,_tmpEmail,_tmpTermsAndConditions,_tmpGivenName,_tmpFamilyName,_tmpTimezone,_tmpCountry,_tmpGender,_tmpOwnedHeads,_tmpSkinTestData,_tmpSkinCompatibilityCompleted,_tmpShouldDisplayTutorial,_tmpConsent,_tmpDeviceType,_tmpSkippedWifi);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the statement is not returned to
      // the pool while a cursor still depends on it.
      _cursor.close();
      // Unlike observe(), the statement is used only once here and can be released right away.
      _statement.release();
    }
  }

  // Stores a Gender by its constant name, for example MALE becomes "MALE". Callers must pass a
  // non-null value; bind() checks this first.
  public final String __Gender_enumToString(final Gender _value) {
    switch (_value) {
      case FEMALE: return "FEMALE";
      case MALE: return "MALE";
      case DIVERSE: return "DIVERSE";
      // Unreachable for the three current constants; a constant added to Gender without a matching
      // case here would fail at insert time.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __Gender_enumToString: "DIVERSE" becomes Gender.DIVERSE. The match is exact and
  // case-sensitive, so "male" throws.
  public final Gender __Gender_stringToEnum(final String _value) {
    switch (_value) {
      case "FEMALE": return Gender.FEMALE;
      case "MALE": return Gender.MALE;
      case "DIVERSE": return Gender.DIVERSE;
      // Reached by any stored text that is not one of the three names, such as a lowercase variant
      // or an empty string.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Returns an empty list: the converters used here are reached through DataConverters.INSTANCE
  // and are not supplied to this class from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
