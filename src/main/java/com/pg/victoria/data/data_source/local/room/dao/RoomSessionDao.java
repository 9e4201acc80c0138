/*
 * Stores session records in a local SQLite table named sessions through Room and rebuilds them as
 * SessionDataEntity objects. The constructor builds the write objects once: an insert adapter, a
 * delete adapter, an update adapter and two shared delete statements. Each is bound from entity
 * getters, with values turned into text by DataConverters or by the enum helpers at the end of the
 * class. Reads run a SELECT, look up all 26 columns by name and rebuild one entity per row with
 * the reverse conversions. Suspending methods hand a Callable to CoroutinesRoom.execute, Flow
 * methods hand one to CoroutinesRoom.createFlow, and getSessionById runs on the caller's thread.
 * Every write runs inside a transaction.
 */
package com.pg.victoria.data.data_source.local.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pg.victoria.data.data_source.local.room.DataConverters;
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity;
import com.pg.victoria.model.feature.device_setup.DeviceType;
import com.pg.victoria.model.feature.treatment.Client;
import com.pg.victoria.model.feature.treatment.TreatmentPhase;
import com.pg.victoria.model.feature.treatment.session_data.OperatingSystem;
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus;
import com.pg.victoria.model.feature.treatment.session_data.SessionType;
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation;
import com.pg.victoria.model.feature.user_settings.MountedHead;
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements SessionDao against one RoomDatabase. The fields hold reusable SQL objects created
 * once per DAO instance. The methods either use one of those objects or build a RoomSQLiteQuery on
 * each call. The enum helpers at the bottom turn enum constants into the constant name stored in
 * text columns, and back again. The unchecked and deprecation warnings are suppressed for the
 * whole class, so code added here gets no such warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomSessionDao implements SessionDao {
  // The database that every statement, transaction and query of this DAO goes through. The
  // adapters and shared statements below are bound to this same instance in the constructor, and
  // the field is final, so each DAO serves exactly one database.
  public final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE and is used by insertSessions for a list. Its
  // bind method fills 26 positional parameters in the same order as the column list in its query,
  // so the query and bind must be edited together.
  public final EntityInsertionAdapter<SessionDataEntity> __insertionAdapterOfSessionDataEntity;

  // Deletes one row per entity by matching only its sessionId; every other field of the entity
  // plays no part in the delete.
  public final EntityDeletionOrUpdateAdapter<SessionDataEntity> __deleteAdapterOfSessionDataEntity;

  // Rewrites every column of the row whose sessionId equals the entity's, and is used by
  // updateSessions. It binds 27 parameters: the 26 column values, then the id again for the WHERE
  // clause.
  public final EntityDeletionOrUpdateAdapter<SessionDataEntity> __updateAdapterOfSessionDataEntity;

  // Shared statement that clears the table. A SharedSQLiteStatement lends out one compiled
  // statement that callers acquire and must release, which is why deleteAllSessions releases it in
  // a finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Shared statement that deletes by id, with a single parameter that deleteSession binds before
  // running it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds the five reusable SQL objects up front. Each only supplies its SQL text through
  // createQuery, which Room calls when the statement is first needed, so nothing is compiled here.
  public RoomSessionDao(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter reaches the DAO's enum helpers through RoomSessionDao.this, so it
    // keeps a reference to this DAO for as long as it lives.
    this.__insertionAdapterOfSessionDataEntity = new EntityInsertionAdapter<SessionDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers used by bind: sessionId is 1, planId
        // is 2, and so on up to traceId at 26. With OR REPLACE, a new row that collides with an
        // existing one on a unique or primary key replaces it. Inserting a session that already
        // exists therefore overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `sessions` (`sessionId`,`planId`,`client`,`clientVersion`,`containedIn`,`coveragePercentage`,`hairColor`,`hairDensity`,`sessionDuration`,`sessionStartTime`,`sessionStatus`,`sessionType`,`treatment`,`treatmentPhase`,`userEvaluation`,`flashes`,`treatmentModeSelected`,`skinTone`,`mountedHead`,`operatingSystem`,`operatingSystemVersion`,`deviceId`,`deviceType`,`receivedTime`,`thingName`,`traceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each nullable field follows one pattern: null becomes bindNull at its index, and anything
      // else is converted and bound. Values that pass through a DataConverters method (UUIDs,
      // date-times, the evaluation) are null-checked after conversion, so the converter's own
      // output decides whether NULL is stored.
      @Override
      public void bind(final SupportSQLiteStatement statement, final SessionDataEntity entity) {
        final String _tmp;
        // The session id is stored as the text from uuidToString. The delete and update adapters
        // bind their WHERE parameter with the same conversion, so a lookup matches only if the
        // converter gives the same text for the same UUID each time.
        _tmp = DataConverters.INSTANCE.uuidToString(entity.getSessionId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        // Enum fields are stored as the constant's name by the helper methods at the end of the
        // class. For example, a client set to DEVELOPER_DASHBOARD is written as the text
        // DEVELOPER_DASHBOARD.
        if (entity.getClient() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, RoomSessionDao.this.__Client_enumToString(entity.getClient()));
        }
        if (entity.getClientVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getClientVersion());
        }
        if (entity.getContainedIn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContainedIn());
        }
        // Integer fields are unboxed and widened to long for bindLong. The read methods bring them
        // back with Cursor.getInt into an Integer, after an isNull check.
        if (entity.getCoveragePercentage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCoveragePercentage());
        }
        if (entity.getHairColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHairColor());
        }
        if (entity.getHairDensity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHairDensity());
        }
        if (entity.getSessionDuration() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSessionDuration());
        }
        final String _tmp_2;
        // The start time is stored as whatever text localDateTimeToString returns, and the read
        // queries sort rows on this stored text.
        _tmp_2 = DataConverters.INSTANCE.localDateTimeToString(entity.getSessionStartTime());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // Session status has no null branch, so every entity must carry a status. The enum switch
        // in __SessionStatus_enumToString throws NullPointerException on a null value, and the
        // whole insert then fails.
        statement.bindString(11, RoomSessionDao.this.__SessionStatus_enumToString(entity.getSessionStatus()));
        if (entity.getSessionType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, RoomSessionDao.this.__SessionType_enumToString(entity.getSessionType()));
        }
        if (entity.getTreatment() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTreatment());
        }
        if (entity.getTreatmentPhase() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, RoomSessionDao.this.__TreatmentPhase_enumToString(entity.getTreatmentPhase()));
        }
        final String _tmp_3;
        // The evaluation is written as the JSON text from userEvaluationToJson. A null result from
        // the converter stores NULL. Reading goes back through userEvaluationFromJson with the
        // column text or null.
        _tmp_3 = DataConverters.INSTANCE.userEvaluationToJson(entity.getUserEvaluation());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        if (entity.getFlashes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFlashes());
        }
        if (entity.getTreatmentModeSelected() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, RoomSessionDao.this.__TreatmentModeSelected_enumToString(entity.getTreatmentModeSelected()));
        }
        if (entity.getSkinTone() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSkinTone());
        }
        if (entity.getMountedHead() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, RoomSessionDao.this.__MountedHead_enumToString(entity.getMountedHead()));
        }
        if (entity.getOperatingSystem() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, RoomSessionDao.this.__OperatingSystem_enumToString(entity.getOperatingSystem()));
        }
        if (entity.getOperatingSystemVersion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getOperatingSystemVersion());
        }
        // deviceId is bound with no null check, so it is a required field. The read side likewise
        // calls getString on it without isNull.
        statement.bindString(22, entity.getDeviceId());
        if (entity.getDeviceType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, RoomSessionDao.this.__DeviceType_enumToString(entity.getDeviceType()));
        }
        final String _tmp_4;
        // Received time uses the same text conversion as the start time. Unlike the start time, it
        // may come back null on read without an error.
        _tmp_4 = DataConverters.INSTANCE.localDateTimeToString(entity.getReceivedTime());
        if (_tmp_4 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_4);
        }
        if (entity.getThingName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getThingName());
        }
        if (entity.getTraceId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getTraceId());
        }
      }
    };
    // Deletes by key: its query has one parameter, and bind fills it from the entity's sessionId
    // alone.
    this.__deleteAdapterOfSessionDataEntity = new EntityDeletionOrUpdateAdapter<SessionDataEntity>(__db) {
      @Override
      public String createQuery() {
        // The key is the uuidToString text of the entity's id. An entity with no matching row
        // deletes nothing and raises no error.
        return "DELETE FROM `sessions` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SessionDataEntity entity) {
        final String _tmp;
        _tmp = DataConverters.INSTANCE.uuidToString(entity.getSessionId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
      }
    };
    // Rewrites a whole row. The SET list follows the same column order as the insert, so
    // parameters 1 to 26 line up with the insert adapter's indices.
    this.__updateAdapterOfSessionDataEntity = new EntityDeletionOrUpdateAdapter<SessionDataEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation stops this statement, undoes its change and raises
        // an error. An entity whose sessionId matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `sessions` SET `sessionId` = ?,`planId` = ?,`client` = ?,`clientVersion` = ?,`containedIn` = ?,`coveragePercentage` = ?,`hairColor` = ?,`hairDensity` = ?,`sessionDuration` = ?,`sessionStartTime` = ?,`sessionStatus` = ?,`sessionType` = ?,`treatment` = ?,`treatmentPhase` = ?,`userEvaluation` = ?,`flashes` = ?,`treatmentModeSelected` = ?,`skinTone` = ?,`mountedHead` = ?,`operatingSystem` = ?,`operatingSystemVersion` = ?,`deviceId` = ?,`deviceType` = ?,`receivedTime` = ?,`thingName` = ?,`traceId` = ? WHERE `sessionId` = ?";
      }

      // Binds the same 26 values as the insert adapter, index for index, then binds the id a
      // second time as parameter 27.
      @Override
      public void bind(final SupportSQLiteStatement statement, final SessionDataEntity entity) {
        final String _tmp;
        _tmp = DataConverters.INSTANCE.uuidToString(entity.getSessionId());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp_1);
        }
        if (entity.getClient() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, RoomSessionDao.this.__Client_enumToString(entity.getClient()));
        }
        if (entity.getClientVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getClientVersion());
        }
        if (entity.getContainedIn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContainedIn());
        }
        if (entity.getCoveragePercentage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCoveragePercentage());
        }
        if (entity.getHairColor() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getHairColor());
        }
        if (entity.getHairDensity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getHairDensity());
        }
        if (entity.getSessionDuration() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getSessionDuration());
        }
        final String _tmp_2;
        _tmp_2 = DataConverters.INSTANCE.localDateTimeToString(entity.getSessionStartTime());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // Status is required here too; a null status aborts the update of this entity with
        // NullPointerException.
        statement.bindString(11, RoomSessionDao.this.__SessionStatus_enumToString(entity.getSessionStatus()));
        if (entity.getSessionType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, RoomSessionDao.this.__SessionType_enumToString(entity.getSessionType()));
        }
        if (entity.getTreatment() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getTreatment());
        }
        if (entity.getTreatmentPhase() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, RoomSessionDao.this.__TreatmentPhase_enumToString(entity.getTreatmentPhase()));
        }
        final String _tmp_3;
        _tmp_3 = DataConverters.INSTANCE.userEvaluationToJson(entity.getUserEvaluation());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        if (entity.getFlashes() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getFlashes());
        }
        if (entity.getTreatmentModeSelected() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, RoomSessionDao.this.__TreatmentModeSelected_enumToString(entity.getTreatmentModeSelected()));
        }
        if (entity.getSkinTone() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getSkinTone());
        }
        if (entity.getMountedHead() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, RoomSessionDao.this.__MountedHead_enumToString(entity.getMountedHead()));
        }
        if (entity.getOperatingSystem() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, RoomSessionDao.this.__OperatingSystem_enumToString(entity.getOperatingSystem()));
        }
        if (entity.getOperatingSystemVersion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getOperatingSystemVersion());
        }
        statement.bindString(22, entity.getDeviceId());
        if (entity.getDeviceType() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, RoomSessionDao.this.__DeviceType_enumToString(entity.getDeviceType()));
        }
        final String _tmp_4;
        _tmp_4 = DataConverters.INSTANCE.localDateTimeToString(entity.getReceivedTime());
        if (_tmp_4 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_4);
        }
        if (entity.getThingName() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getThingName());
        }
        if (entity.getTraceId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getTraceId());
        }
        // Parameter 27 is the WHERE key. It is the same sessionId as parameter 1, so the update
        // finds the row by the entity's id and cannot change that id.
        final String _tmp_5;
        _tmp_5 = DataConverters.INSTANCE.uuidToString(entity.getSessionId());
        if (_tmp_5 == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, _tmp_5);
        }
      }
    };
    // Removes every session row and is used by deleteAllSessions.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM sessions";
        return query;
      }
    };
    // deleteSession binds the id parameter with the uuidToString text, the same form the insert
    // adapter stored.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM sessions WHERE sessionId = (?)";
        return query;
      }
    };
  }

  // Suspends until all given sessions are written with INSERT OR REPLACE in one transaction. If
  // any row fails, none of the list is kept.
  @Override
  public Object insertSessions(final List<SessionDataEntity> sessions,
      final Continuation<? super Unit> $completion) {
    // The true argument marks this work as a transaction for Room, so the Callable runs on Room's
    // transaction dispatcher rather than the plain query one.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // An explicit transaction around the whole batch makes the list atomic: either every
        // entity lands or none does.
        __db.beginTransaction();
        try {
          // insert(Iterable) reuses one compiled statement and binds each entity in turn through
          // the adapter's bind method. An empty list writes nothing and still commits.
          __insertionAdapterOfSessionDataEntity.insert(sessions);
          // Marks the transaction for commit, and is reached only if every insert succeeded.
          // Without this call, endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on every path: it commits after success, or rolls back when an exception left the
          // transaction unmarked. The exception then propagates to the suspending caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns a Flow of all sessions sorted by sessionStartTime. Room queries the list again and
  // emits it whenever it sees the sessions table change.
  @Override
  public Flow<List<SessionDataEntity>> getAll() {
    final String _sql = "SELECT * FROM sessions ORDER BY sessions.sessionStartTime";
    // The query object is acquired once per call and reused for every emission of the Flow, so it
    // is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming sessions as the observed table ties the re-queries to writes on that table. The false
    // argument means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sessions"}, new Callable<List<SessionDataEntity>>() {
      @Override
      public List<SessionDataEntity> call() throws Exception {
        // Runs the statement with no cancellation signal; the false argument means the cursor is
        // used as returned, not copied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not position, so SELECT * may return them in any order.
          // A missing column makes getColumnIndexOrThrow throw, so the table schema must still
          // hold all 26 fields.
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
          final int _cursorIndexOfContainedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "containedIn");
          final int _cursorIndexOfCoveragePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "coveragePercentage");
          final int _cursorIndexOfHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hairColor");
          final int _cursorIndexOfHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "hairDensity");
          final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStatus");
          final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
          final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment");
          final int _cursorIndexOfTreatmentPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentPhase");
          final int _cursorIndexOfUserEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "userEvaluation");
          final int _cursorIndexOfFlashes = CursorUtil.getColumnIndexOrThrow(_cursor, "flashes");
          final int _cursorIndexOfTreatmentModeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentModeSelected");
          final int _cursorIndexOfSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTone");
          final int _cursorIndexOfMountedHead = CursorUtil.getColumnIndexOrThrow(_cursor, "mountedHead");
          final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
          final int _cursorIndexOfOperatingSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystemVersion");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thingName");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
          // The list is sized to the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<SessionDataEntity> _result = new ArrayList<SessionDataEntity>(_cursor.getCount());
          // Each pass turns one row into a SessionDataEntity. For every nullable column, isNull is
          // checked first so that an SQL NULL becomes a Java null rather than a default such as 0
          // from getInt.
          while (_cursor.moveToNext()) {
            final SessionDataEntity _item;
            final UUID _tmpSessionId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSessionId);
            }
            // The id text, possibly null, goes through uuidFromString in every case. The entity
            // needs a non-null id, so a null result ends the whole query with
            // IllegalStateException instead of building a partial entity.
            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp);
            if (_tmpSessionId == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPlanId);
            }
            final UUID _tmpPlanId;
            // planId is optional: a null from the converter passes straight into the entity.
            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
            final Client _tmpClient;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClient)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClient);
            }
            // Enum columns convert only non-null text; a NULL column stays null without calling
            // the helper. Text that the helper does not recognise reaches its default case and
            // throws IllegalArgumentException, which fails the whole query.
            _tmpClient = _tmp_2 == null ? null : RoomSessionDao.this.__Client_stringToEnum(_tmp_2);
            final String _tmpClientVersion;
            if (_cursor.isNull(_cursorIndexOfClientVersion)) {
              _tmpClientVersion = null;
            } else {
              _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
            }
            final String _tmpContainedIn;
            if (_cursor.isNull(_cursorIndexOfContainedIn)) {
              _tmpContainedIn = null;
            } else {
              _tmpContainedIn = _cursor.getString(_cursorIndexOfContainedIn);
            }
            // Example: a coveragePercentage column holding 85 yields Integer 85, while a NULL
            // there yields null, not 0.
            final Integer _tmpCoveragePercentage;
            if (_cursor.isNull(_cursorIndexOfCoveragePercentage)) {
              _tmpCoveragePercentage = null;
            } else {
              _tmpCoveragePercentage = _cursor.getInt(_cursorIndexOfCoveragePercentage);
            }
            final Integer _tmpHairColor;
            if (_cursor.isNull(_cursorIndexOfHairColor)) {
              _tmpHairColor = null;
            } else {
              _tmpHairColor = _cursor.getInt(_cursorIndexOfHairColor);
            }
            final Integer _tmpHairDensity;
            if (_cursor.isNull(_cursorIndexOfHairDensity)) {
              _tmpHairDensity = null;
            } else {
              _tmpHairDensity = _cursor.getInt(_cursorIndexOfHairDensity);
            }
            final Integer _tmpSessionDuration;
            if (_cursor.isNull(_cursorIndexOfSessionDuration)) {
              _tmpSessionDuration = null;
            } else {
              _tmpSessionDuration = _cursor.getInt(_cursorIndexOfSessionDuration);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSessionStartTime);
            }
            final LocalDateTime _tmpSessionStartTime;
            // The start time is required just like the id. Text that the converter turns into null
            // stops the read with IllegalStateException.
            _tmpSessionStartTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_3);
            if (_tmpSessionStartTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final SessionStatus _tmpSessionStatus;
            final String _tmp_4;
            // Status is read with no isNull check because the column is treated as required. A
            // NULL here would reach the String switch in __SessionStatus_stringToEnum, which
            // throws NullPointerException.
            _tmp_4 = _cursor.getString(_cursorIndexOfSessionStatus);
            _tmpSessionStatus = RoomSessionDao.this.__SessionStatus_stringToEnum(_tmp_4);
            final SessionType _tmpSessionType;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSessionType)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSessionType);
            }
            _tmpSessionType = _tmp_5 == null ? null : RoomSessionDao.this.__SessionType_stringToEnum(_tmp_5);
            final Integer _tmpTreatment;
            if (_cursor.isNull(_cursorIndexOfTreatment)) {
              _tmpTreatment = null;
            } else {
              _tmpTreatment = _cursor.getInt(_cursorIndexOfTreatment);
            }
            final TreatmentPhase _tmpTreatmentPhase;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTreatmentPhase)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTreatmentPhase);
            }
            _tmpTreatmentPhase = _tmp_6 == null ? null : RoomSessionDao.this.__TreatmentPhase_stringToEnum(_tmp_6);
            final UserEvaluation _tmpUserEvaluation;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfUserEvaluation)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfUserEvaluation);
            }
            // Unlike the enum columns, the JSON converter is called even when the column is NULL,
            // so userEvaluationFromJson decides what null text becomes.
            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_7);
            final Integer _tmpFlashes;
            if (_cursor.isNull(_cursorIndexOfFlashes)) {
              _tmpFlashes = null;
            } else {
              _tmpFlashes = _cursor.getInt(_cursorIndexOfFlashes);
            }
            final TreatmentModeSelected _tmpTreatmentModeSelected;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTreatmentModeSelected)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfTreatmentModeSelected);
            }
            _tmpTreatmentModeSelected = _tmp_8 == null ? null : RoomSessionDao.this.__TreatmentModeSelected_stringToEnum(_tmp_8);
            final Integer _tmpSkinTone;
            if (_cursor.isNull(_cursorIndexOfSkinTone)) {
              _tmpSkinTone = null;
            } else {
              _tmpSkinTone = _cursor.getInt(_cursorIndexOfSkinTone);
            }
            final MountedHead _tmpMountedHead;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfMountedHead)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfMountedHead);
            }
            _tmpMountedHead = _tmp_9 == null ? null : RoomSessionDao.this.__MountedHead_stringToEnum(_tmp_9);
            final OperatingSystem _tmpOperatingSystem;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOperatingSystem);
            }
            _tmpOperatingSystem = _tmp_10 == null ? null : RoomSessionDao.this.__OperatingSystem_stringToEnum(_tmp_10);
            final String _tmpOperatingSystemVersion;
            if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
              _tmpOperatingSystemVersion = null;
            } else {
              _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion);
            }
            final String _tmpDeviceId;
            // Device id is read without an isNull check, matching the insert side, which binds it
            // as text in every case.
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final DeviceType _tmpDeviceType;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _tmpDeviceType = _tmp_11 == null ? null : RoomSessionDao.this.__DeviceType_stringToEnum(_tmp_11);
            final LocalDateTime _tmpReceivedTime;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfReceivedTime)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfReceivedTime);
            }
            // Received time is optional: a null from the converter is kept as null, and no
            // exception is thrown.
            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_12);
            final String _tmpThingName;
            if (_cursor.isNull(_cursorIndexOfThingName)) {
              _tmpThingName = null;
            } else {
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            // The constructor takes the 26 values positionally in table column order. Adding or
            // reordering a field in SessionDataEntity means changing each of the six such
            // constructor calls in this class.
            _item = new SessionDataEntity(_tmpSessionId,_tmpPlanId,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a conversion throws partway through
          // the rows.
          _cursor.close();
        }
      }

      // Runs when the garbage collector finalizes this Callable. The query object is kept until
      // then because every emission reruns it with the same bindings.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a FLOW of sessions for the provided list of session IDs.
   */
  @Override
  public Flow<List<SessionDataEntity>> getSessionsByIds(final List<UUID> sessionIds) {
    // The IN list gets one placeholder per requested id, so the SQL text changes with the list
    // size, and the query object is sized to match.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM sessions WHERE sessionId IN (");
    final int _inputSize = sessionIds.size();
    // Example: three ids append ?,?,? and give SELECT * FROM sessions WHERE sessionId IN (?,?,?)
    // ORDER BY sessions.sessionStartTime.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY sessions.sessionStartTime");
    final String _sql = _stringBuilder.toString();
    // No fixed parameters come before the list, hence 0 plus the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite numbers parameters from 1, so the first id binds at index 1 and the last at the list
    // size.
    int _argIndex = 1;
    // Ids are converted and bound once, now, before the Flow is returned, so changing the caller's
    // list afterwards does not change what later emissions query. Rows come back in start-time
    // order, not in the order of the ids, and ids with no row are simply absent.
    for (UUID _item : sessionIds) {
      final String _tmp;
      _tmp = DataConverters.INSTANCE.uuidToString(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // Re-queried when the sessions table changes, keeping the ids bound at call time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sessions"}, new Callable<List<SessionDataEntity>>() {
      @Override
      public List<SessionDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
          final int _cursorIndexOfContainedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "containedIn");
          final int _cursorIndexOfCoveragePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "coveragePercentage");
          final int _cursorIndexOfHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hairColor");
          final int _cursorIndexOfHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "hairDensity");
          final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStatus");
          final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
          final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment");
          final int _cursorIndexOfTreatmentPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentPhase");
          final int _cursorIndexOfUserEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "userEvaluation");
          final int _cursorIndexOfFlashes = CursorUtil.getColumnIndexOrThrow(_cursor, "flashes");
          final int _cursorIndexOfTreatmentModeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentModeSelected");
          final int _cursorIndexOfSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTone");
          final int _cursorIndexOfMountedHead = CursorUtil.getColumnIndexOrThrow(_cursor, "mountedHead");
          final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
          final int _cursorIndexOfOperatingSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystemVersion");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thingName");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
          final List<SessionDataEntity> _result = new ArrayList<SessionDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SessionDataEntity _item_1;
            final UUID _tmpSessionId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSessionId);
            }
            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
            if (_tmpSessionId == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPlanId);
            }
            final UUID _tmpPlanId;
            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_2);
            final Client _tmpClient;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfClient)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfClient);
            }
            _tmpClient = _tmp_3 == null ? null : RoomSessionDao.this.__Client_stringToEnum(_tmp_3);
            final String _tmpClientVersion;
            if (_cursor.isNull(_cursorIndexOfClientVersion)) {
              _tmpClientVersion = null;
            } else {
              _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
            }
            final String _tmpContainedIn;
            if (_cursor.isNull(_cursorIndexOfContainedIn)) {
              _tmpContainedIn = null;
            } else {
              _tmpContainedIn = _cursor.getString(_cursorIndexOfContainedIn);
            }
            final Integer _tmpCoveragePercentage;
            if (_cursor.isNull(_cursorIndexOfCoveragePercentage)) {
              _tmpCoveragePercentage = null;
            } else {
              _tmpCoveragePercentage = _cursor.getInt(_cursorIndexOfCoveragePercentage);
            }
            final Integer _tmpHairColor;
            if (_cursor.isNull(_cursorIndexOfHairColor)) {
              _tmpHairColor = null;
            } else {
              _tmpHairColor = _cursor.getInt(_cursorIndexOfHairColor);
            }
            final Integer _tmpHairDensity;
            if (_cursor.isNull(_cursorIndexOfHairDensity)) {
              _tmpHairDensity = null;
            } else {
              _tmpHairDensity = _cursor.getInt(_cursorIndexOfHairDensity);
            }
            final Integer _tmpSessionDuration;
            if (_cursor.isNull(_cursorIndexOfSessionDuration)) {
              _tmpSessionDuration = null;
            } else {
              _tmpSessionDuration = _cursor.getInt(_cursorIndexOfSessionDuration);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSessionStartTime);
            }
            final LocalDateTime _tmpSessionStartTime;
            _tmpSessionStartTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_4);
            if (_tmpSessionStartTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final SessionStatus _tmpSessionStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSessionStatus);
            _tmpSessionStatus = RoomSessionDao.this.__SessionStatus_stringToEnum(_tmp_5);
            final SessionType _tmpSessionType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSessionType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSessionType);
            }
            _tmpSessionType = _tmp_6 == null ? null : RoomSessionDao.this.__SessionType_stringToEnum(_tmp_6);
            final Integer _tmpTreatment;
            if (_cursor.isNull(_cursorIndexOfTreatment)) {
              _tmpTreatment = null;
            } else {
              _tmpTreatment = _cursor.getInt(_cursorIndexOfTreatment);
            }
            final TreatmentPhase _tmpTreatmentPhase;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTreatmentPhase)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfTreatmentPhase);
            }
            _tmpTreatmentPhase = _tmp_7 == null ? null : RoomSessionDao.this.__TreatmentPhase_stringToEnum(_tmp_7);
            final UserEvaluation _tmpUserEvaluation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUserEvaluation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUserEvaluation);
            }
            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_8);
            final Integer _tmpFlashes;
            if (_cursor.isNull(_cursorIndexOfFlashes)) {
              _tmpFlashes = null;
            } else {
              _tmpFlashes = _cursor.getInt(_cursorIndexOfFlashes);
            }
            final TreatmentModeSelected _tmpTreatmentModeSelected;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTreatmentModeSelected)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTreatmentModeSelected);
            }
            _tmpTreatmentModeSelected = _tmp_9 == null ? null : RoomSessionDao.this.__TreatmentModeSelected_stringToEnum(_tmp_9);
            final Integer _tmpSkinTone;
            if (_cursor.isNull(_cursorIndexOfSkinTone)) {
              _tmpSkinTone = null;
            } else {
              _tmpSkinTone = _cursor.getInt(_cursorIndexOfSkinTone);
            }
            final MountedHead _tmpMountedHead;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMountedHead)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMountedHead);
            }
            _tmpMountedHead = _tmp_10 == null ? null : RoomSessionDao.this.__MountedHead_stringToEnum(_tmp_10);
            final OperatingSystem _tmpOperatingSystem;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfOperatingSystem);
            }
            _tmpOperatingSystem = _tmp_11 == null ? null : RoomSessionDao.this.__OperatingSystem_stringToEnum(_tmp_11);
            final String _tmpOperatingSystemVersion;
            if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
              _tmpOperatingSystemVersion = null;
            } else {
              _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion);
            }
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final DeviceType _tmpDeviceType;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _tmpDeviceType = _tmp_12 == null ? null : RoomSessionDao.this.__DeviceType_stringToEnum(_tmp_12);
            final LocalDateTime _tmpReceivedTime;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfReceivedTime)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfReceivedTime);
            }
            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_13);
            final String _tmpThingName;
            if (_cursor.isNull(_cursorIndexOfThingName)) {
              _tmpThingName = null;
            } else {
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            _item_1 = new SessionDataEntity(_tmpSessionId,_tmpPlanId,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed even if mapping a row throws; the query object itself stays alive for later
          // emissions.
          _cursor.close();
        }
      }

      // Same lifetime rule as getAll: the bound ids must survive across emissions, so release
      // waits for finalization.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes the row whose sessionId equals the uuidToString text of the given id, inside a
  // transaction. A missing id deletes nothing and is not an error.
  @Override
  public Object deleteSession(final UUID sessionId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire lends out the shared compiled statement, and it must be given back with release,
        // which the outer finally does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        final String _tmp;
        // Binding happens before the transaction starts. If the converter returns null, NULL is
        // bound, and the = comparison in the query then matches no row.
        _tmp = DataConverters.INSTANCE.uuidToString(sessionId);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed; that count is dropped, so
            // the method completes the same way whether zero or one row went.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The outer finally returns the statement after the transaction has ended, whether or
          // not the delete succeeded.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties the sessions table in one transaction. Active Flow queries on the table are then
  // re-run and emit empty lists.
  @Override
  public Object deleteAllSessions(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire and release pairing as deleteSession, but there are no parameters to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // With no WHERE clause every row goes. On an empty table the delete succeeds and
            // removes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow of the sessions whose status matches any of the given values, ordered by start
  // time. The IN list is sized from the argument in the same way as getSessionsByIds.
  @Override
  public Flow<List<SessionDataEntity>> getSessionsByStatus(
      final List<? extends SessionStatus> sessionStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM sessions WHERE sessionStatus IN (");
    final int _inputSize = sessionStatus.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY sessions.sessionStartTime");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each status is bound as its constant name from __SessionStatus_enumToString, through
    // bindString with no null branch, so a null element throws NullPointerException in the enum
    // switch. Example: [PLANNED, DONE] binds PLANNED at 1 and DONE at 2, and matches rows stored
    // with those names.
    for (SessionStatus _item : sessionStatus) {
      final String _tmp;
      _tmp = RoomSessionDao.this.__SessionStatus_enumToString(_item);
      _statement.bindString(_argIndex, _tmp);
      _argIndex++;
    }
    // Re-run on each change to sessions, reusing the statuses bound at call time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sessions"}, new Callable<List<SessionDataEntity>>() {
      @Override
      public List<SessionDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
          final int _cursorIndexOfContainedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "containedIn");
          final int _cursorIndexOfCoveragePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "coveragePercentage");
          final int _cursorIndexOfHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hairColor");
          final int _cursorIndexOfHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "hairDensity");
          final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStatus");
          final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
          final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment");
          final int _cursorIndexOfTreatmentPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentPhase");
          final int _cursorIndexOfUserEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "userEvaluation");
          final int _cursorIndexOfFlashes = CursorUtil.getColumnIndexOrThrow(_cursor, "flashes");
          final int _cursorIndexOfTreatmentModeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentModeSelected");
          final int _cursorIndexOfSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTone");
          final int _cursorIndexOfMountedHead = CursorUtil.getColumnIndexOrThrow(_cursor, "mountedHead");
          final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
          final int _cursorIndexOfOperatingSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystemVersion");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thingName");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
          final List<SessionDataEntity> _result = new ArrayList<SessionDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SessionDataEntity _item_1;
            final UUID _tmpSessionId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSessionId);
            }
            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
            if (_tmpSessionId == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPlanId);
            }
            final UUID _tmpPlanId;
            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_2);
            final Client _tmpClient;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfClient)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfClient);
            }
            _tmpClient = _tmp_3 == null ? null : RoomSessionDao.this.__Client_stringToEnum(_tmp_3);
            final String _tmpClientVersion;
            if (_cursor.isNull(_cursorIndexOfClientVersion)) {
              _tmpClientVersion = null;
            } else {
              _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
            }
            final String _tmpContainedIn;
            if (_cursor.isNull(_cursorIndexOfContainedIn)) {
              _tmpContainedIn = null;
            } else {
              _tmpContainedIn = _cursor.getString(_cursorIndexOfContainedIn);
            }
            final Integer _tmpCoveragePercentage;
            if (_cursor.isNull(_cursorIndexOfCoveragePercentage)) {
              _tmpCoveragePercentage = null;
            } else {
              _tmpCoveragePercentage = _cursor.getInt(_cursorIndexOfCoveragePercentage);
            }
            final Integer _tmpHairColor;
            if (_cursor.isNull(_cursorIndexOfHairColor)) {
              _tmpHairColor = null;
            } else {
              _tmpHairColor = _cursor.getInt(_cursorIndexOfHairColor);
            }
            final Integer _tmpHairDensity;
            if (_cursor.isNull(_cursorIndexOfHairDensity)) {
              _tmpHairDensity = null;
            } else {
              _tmpHairDensity = _cursor.getInt(_cursorIndexOfHairDensity);
            }
            final Integer _tmpSessionDuration;
            if (_cursor.isNull(_cursorIndexOfSessionDuration)) {
              _tmpSessionDuration = null;
            } else {
              _tmpSessionDuration = _cursor.getInt(_cursorIndexOfSessionDuration);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSessionStartTime);
            }
            final LocalDateTime _tmpSessionStartTime;
            _tmpSessionStartTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_4);
            if (_tmpSessionStartTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final SessionStatus _tmpSessionStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSessionStatus);
            _tmpSessionStatus = RoomSessionDao.this.__SessionStatus_stringToEnum(_tmp_5);
            final SessionType _tmpSessionType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSessionType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSessionType);
            }
            _tmpSessionType = _tmp_6 == null ? null : RoomSessionDao.this.__SessionType_stringToEnum(_tmp_6);
            final Integer _tmpTreatment;
            if (_cursor.isNull(_cursorIndexOfTreatment)) {
              _tmpTreatment = null;
            } else {
              _tmpTreatment = _cursor.getInt(_cursorIndexOfTreatment);
            }
            final TreatmentPhase _tmpTreatmentPhase;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTreatmentPhase)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfTreatmentPhase);
            }
            _tmpTreatmentPhase = _tmp_7 == null ? null : RoomSessionDao.this.__TreatmentPhase_stringToEnum(_tmp_7);
            final UserEvaluation _tmpUserEvaluation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUserEvaluation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUserEvaluation);
            }
            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_8);
            final Integer _tmpFlashes;
            if (_cursor.isNull(_cursorIndexOfFlashes)) {
              _tmpFlashes = null;
            } else {
              _tmpFlashes = _cursor.getInt(_cursorIndexOfFlashes);
            }
            final TreatmentModeSelected _tmpTreatmentModeSelected;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTreatmentModeSelected)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTreatmentModeSelected);
            }
            _tmpTreatmentModeSelected = _tmp_9 == null ? null : RoomSessionDao.this.__TreatmentModeSelected_stringToEnum(_tmp_9);
            final Integer _tmpSkinTone;
            if (_cursor.isNull(_cursorIndexOfSkinTone)) {
              _tmpSkinTone = null;
            } else {
              _tmpSkinTone = _cursor.getInt(_cursorIndexOfSkinTone);
            }
            final MountedHead _tmpMountedHead;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMountedHead)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMountedHead);
            }
            _tmpMountedHead = _tmp_10 == null ? null : RoomSessionDao.this.__MountedHead_stringToEnum(_tmp_10);
            final OperatingSystem _tmpOperatingSystem;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfOperatingSystem);
            }
            _tmpOperatingSystem = _tmp_11 == null ? null : RoomSessionDao.this.__OperatingSystem_stringToEnum(_tmp_11);
            final String _tmpOperatingSystemVersion;
            if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
              _tmpOperatingSystemVersion = null;
            } else {
              _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion);
            }
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final DeviceType _tmpDeviceType;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _tmpDeviceType = _tmp_12 == null ? null : RoomSessionDao.this.__DeviceType_stringToEnum(_tmp_12);
            final LocalDateTime _tmpReceivedTime;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfReceivedTime)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfReceivedTime);
            }
            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_13);
            final String _tmpThingName;
            if (_cursor.isNull(_cursorIndexOfThingName)) {
              _tmpThingName = null;
            } else {
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            _item_1 = new SessionDataEntity(_tmpSessionId,_tmpPlanId,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query object only once the Callable is finalized, since every emission reuses
      // the bound statuses.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending read of all sessions in start-time order. Unlike getAll, it returns a
  // single list and does not follow later changes.
  @Override
  public Object getAllOnce(final Continuation<? super List<SessionDataEntity>> $completion) {
    final String _sql = "SELECT * FROM sessions ORDER BY sessions.sessionStartTime";
    // Acquired for this single run and released in the finally after the cursor, since no later
    // emission needs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction; the cancellation signal is handed to
    // Room together with the Callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SessionDataEntity>>() {
      @Override
      public List<SessionDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
          final int _cursorIndexOfContainedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "containedIn");
          final int _cursorIndexOfCoveragePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "coveragePercentage");
          final int _cursorIndexOfHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hairColor");
          final int _cursorIndexOfHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "hairDensity");
          final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStatus");
          final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
          final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment");
          final int _cursorIndexOfTreatmentPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentPhase");
          final int _cursorIndexOfUserEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "userEvaluation");
          final int _cursorIndexOfFlashes = CursorUtil.getColumnIndexOrThrow(_cursor, "flashes");
          final int _cursorIndexOfTreatmentModeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentModeSelected");
          final int _cursorIndexOfSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTone");
          final int _cursorIndexOfMountedHead = CursorUtil.getColumnIndexOrThrow(_cursor, "mountedHead");
          final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
          final int _cursorIndexOfOperatingSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystemVersion");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thingName");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
          final List<SessionDataEntity> _result = new ArrayList<SessionDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SessionDataEntity _item;
            final UUID _tmpSessionId;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSessionId);
            }
            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp);
            if (_tmpSessionId == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPlanId);
            }
            final UUID _tmpPlanId;
            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
            final Client _tmpClient;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfClient)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfClient);
            }
            _tmpClient = _tmp_2 == null ? null : RoomSessionDao.this.__Client_stringToEnum(_tmp_2);
            final String _tmpClientVersion;
            if (_cursor.isNull(_cursorIndexOfClientVersion)) {
              _tmpClientVersion = null;
            } else {
              _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
            }
            final String _tmpContainedIn;
            if (_cursor.isNull(_cursorIndexOfContainedIn)) {
              _tmpContainedIn = null;
            } else {
              _tmpContainedIn = _cursor.getString(_cursorIndexOfContainedIn);
            }
            final Integer _tmpCoveragePercentage;
            if (_cursor.isNull(_cursorIndexOfCoveragePercentage)) {
              _tmpCoveragePercentage = null;
            } else {
              _tmpCoveragePercentage = _cursor.getInt(_cursorIndexOfCoveragePercentage);
            }
            final Integer _tmpHairColor;
            if (_cursor.isNull(_cursorIndexOfHairColor)) {
              _tmpHairColor = null;
            } else {
              _tmpHairColor = _cursor.getInt(_cursorIndexOfHairColor);
            }
            final Integer _tmpHairDensity;
            if (_cursor.isNull(_cursorIndexOfHairDensity)) {
              _tmpHairDensity = null;
            } else {
              _tmpHairDensity = _cursor.getInt(_cursorIndexOfHairDensity);
            }
            final Integer _tmpSessionDuration;
            if (_cursor.isNull(_cursorIndexOfSessionDuration)) {
              _tmpSessionDuration = null;
            } else {
              _tmpSessionDuration = _cursor.getInt(_cursorIndexOfSessionDuration);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSessionStartTime);
            }
            final LocalDateTime _tmpSessionStartTime;
            _tmpSessionStartTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_3);
            if (_tmpSessionStartTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final SessionStatus _tmpSessionStatus;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfSessionStatus);
            _tmpSessionStatus = RoomSessionDao.this.__SessionStatus_stringToEnum(_tmp_4);
            final SessionType _tmpSessionType;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSessionType)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSessionType);
            }
            _tmpSessionType = _tmp_5 == null ? null : RoomSessionDao.this.__SessionType_stringToEnum(_tmp_5);
            final Integer _tmpTreatment;
            if (_cursor.isNull(_cursorIndexOfTreatment)) {
              _tmpTreatment = null;
            } else {
              _tmpTreatment = _cursor.getInt(_cursorIndexOfTreatment);
            }
            final TreatmentPhase _tmpTreatmentPhase;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTreatmentPhase)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTreatmentPhase);
            }
            _tmpTreatmentPhase = _tmp_6 == null ? null : RoomSessionDao.this.__TreatmentPhase_stringToEnum(_tmp_6);
            final UserEvaluation _tmpUserEvaluation;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfUserEvaluation)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfUserEvaluation);
            }
            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_7);
            final Integer _tmpFlashes;
            if (_cursor.isNull(_cursorIndexOfFlashes)) {
              _tmpFlashes = null;
            } else {
              _tmpFlashes = _cursor.getInt(_cursorIndexOfFlashes);
            }
            final TreatmentModeSelected _tmpTreatmentModeSelected;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfTreatmentModeSelected)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfTreatmentModeSelected);
            }
            _tmpTreatmentModeSelected = _tmp_8 == null ? null : RoomSessionDao.this.__TreatmentModeSelected_stringToEnum(_tmp_8);
            final Integer _tmpSkinTone;
            if (_cursor.isNull(_cursorIndexOfSkinTone)) {
              _tmpSkinTone = null;
            } else {
              _tmpSkinTone = _cursor.getInt(_cursorIndexOfSkinTone);
            }
            final MountedHead _tmpMountedHead;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfMountedHead)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfMountedHead);
            }
            _tmpMountedHead = _tmp_9 == null ? null : RoomSessionDao.this.__MountedHead_stringToEnum(_tmp_9);
            final OperatingSystem _tmpOperatingSystem;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOperatingSystem);
            }
            _tmpOperatingSystem = _tmp_10 == null ? null : RoomSessionDao.this.__OperatingSystem_stringToEnum(_tmp_10);
            final String _tmpOperatingSystemVersion;
            if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
              _tmpOperatingSystemVersion = null;
            } else {
              _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion);
            }
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final DeviceType _tmpDeviceType;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _tmpDeviceType = _tmp_11 == null ? null : RoomSessionDao.this.__DeviceType_stringToEnum(_tmp_11);
            final LocalDateTime _tmpReceivedTime;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfReceivedTime)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfReceivedTime);
            }
            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_12);
            final String _tmpThingName;
            if (_cursor.isNull(_cursorIndexOfThingName)) {
              _tmpThingName = null;
            } else {
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            _item = new SessionDataEntity(_tmpSessionId,_tmpPlanId,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object goes back to Room's pool after its cursor is closed, on success and
          // on a thrown conversion error alike.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup of one session by id on the caller's thread. Returns null when no row has that
  // id.
  @Override
  public SessionDataEntity getSessionById(final UUID id) {
    // LIMIT 1 stops after the first match, so the cursor holds at most one row.
    final String _sql = "SELECT * FROM sessions WHERE sessionId = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp;
    _tmp = DataConverters.INSTANCE.uuidToString(id);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    // Room fails the call here if it is made inside a suspending transaction opened with
    // withTransaction. Call it from plain blocking code outside such a block.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
      final int _cursorIndexOfContainedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "containedIn");
      final int _cursorIndexOfCoveragePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "coveragePercentage");
      final int _cursorIndexOfHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hairColor");
      final int _cursorIndexOfHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "hairDensity");
      final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
      final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
      final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStatus");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
      final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment");
      final int _cursorIndexOfTreatmentPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentPhase");
      final int _cursorIndexOfUserEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "userEvaluation");
      final int _cursorIndexOfFlashes = CursorUtil.getColumnIndexOrThrow(_cursor, "flashes");
      final int _cursorIndexOfTreatmentModeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentModeSelected");
      final int _cursorIndexOfSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTone");
      final int _cursorIndexOfMountedHead = CursorUtil.getColumnIndexOrThrow(_cursor, "mountedHead");
      final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
      final int _cursorIndexOfOperatingSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystemVersion");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
      final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thingName");
      final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
      final SessionDataEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return below instead of
      // an exception.
      if (_cursor.moveToFirst()) {
        final UUID _tmpSessionId;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfSessionId);
        }
        _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
        if (_tmpSessionId == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPlanId)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPlanId);
        }
        final UUID _tmpPlanId;
        _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_2);
        final Client _tmpClient;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfClient)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfClient);
        }
        // This code runs directly in the DAO rather than inside a Callable, so the enum helpers
        // are called without the outer-class qualifier. The conversion is the same as in the other
        // readers.
        _tmpClient = _tmp_3 == null ? null : __Client_stringToEnum(_tmp_3);
        final String _tmpClientVersion;
        if (_cursor.isNull(_cursorIndexOfClientVersion)) {
          _tmpClientVersion = null;
        } else {
          _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
        }
        final String _tmpContainedIn;
        if (_cursor.isNull(_cursorIndexOfContainedIn)) {
          _tmpContainedIn = null;
        } else {
          _tmpContainedIn = _cursor.getString(_cursorIndexOfContainedIn);
        }
        final Integer _tmpCoveragePercentage;
        if (_cursor.isNull(_cursorIndexOfCoveragePercentage)) {
          _tmpCoveragePercentage = null;
        } else {
          _tmpCoveragePercentage = _cursor.getInt(_cursorIndexOfCoveragePercentage);
        }
        final Integer _tmpHairColor;
        if (_cursor.isNull(_cursorIndexOfHairColor)) {
          _tmpHairColor = null;
        } else {
          _tmpHairColor = _cursor.getInt(_cursorIndexOfHairColor);
        }
        final Integer _tmpHairDensity;
        if (_cursor.isNull(_cursorIndexOfHairDensity)) {
          _tmpHairDensity = null;
        } else {
          _tmpHairDensity = _cursor.getInt(_cursorIndexOfHairDensity);
        }
        final Integer _tmpSessionDuration;
        if (_cursor.isNull(_cursorIndexOfSessionDuration)) {
          _tmpSessionDuration = null;
        } else {
          _tmpSessionDuration = _cursor.getInt(_cursorIndexOfSessionDuration);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSessionStartTime);
        }
        final LocalDateTime _tmpSessionStartTime;
        _tmpSessionStartTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_4);
        if (_tmpSessionStartTime == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
        }
        final SessionStatus _tmpSessionStatus;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfSessionStatus);
        _tmpSessionStatus = __SessionStatus_stringToEnum(_tmp_5);
        final SessionType _tmpSessionType;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfSessionType)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfSessionType);
        }
        _tmpSessionType = _tmp_6 == null ? null : __SessionType_stringToEnum(_tmp_6);
        final Integer _tmpTreatment;
        if (_cursor.isNull(_cursorIndexOfTreatment)) {
          _tmpTreatment = null;
        } else {
          _tmpTreatment = _cursor.getInt(_cursorIndexOfTreatment);
        }
        final TreatmentPhase _tmpTreatmentPhase;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfTreatmentPhase)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfTreatmentPhase);
        }
        _tmpTreatmentPhase = _tmp_7 == null ? null : __TreatmentPhase_stringToEnum(_tmp_7);
        final UserEvaluation _tmpUserEvaluation;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfUserEvaluation)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfUserEvaluation);
        }
        _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_8);
        final Integer _tmpFlashes;
        if (_cursor.isNull(_cursorIndexOfFlashes)) {
          _tmpFlashes = null;
        } else {
          _tmpFlashes = _cursor.getInt(_cursorIndexOfFlashes);
        }
        final TreatmentModeSelected _tmpTreatmentModeSelected;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfTreatmentModeSelected)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfTreatmentModeSelected);
        }
        _tmpTreatmentModeSelected = _tmp_9 == null ? null : __TreatmentModeSelected_stringToEnum(_tmp_9);
        final Integer _tmpSkinTone;
        if (_cursor.isNull(_cursorIndexOfSkinTone)) {
          _tmpSkinTone = null;
        } else {
          _tmpSkinTone = _cursor.getInt(_cursorIndexOfSkinTone);
        }
        final MountedHead _tmpMountedHead;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfMountedHead)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfMountedHead);
        }
        _tmpMountedHead = _tmp_10 == null ? null : __MountedHead_stringToEnum(_tmp_10);
        final OperatingSystem _tmpOperatingSystem;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfOperatingSystem);
        }
        _tmpOperatingSystem = _tmp_11 == null ? null : __OperatingSystem_stringToEnum(_tmp_11);
        final String _tmpOperatingSystemVersion;
        if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
          _tmpOperatingSystemVersion = null;
        } else {
          _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion);
        }
        final String _tmpDeviceId;
        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        final DeviceType _tmpDeviceType;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _tmpDeviceType = _tmp_12 == null ? null : __DeviceType_stringToEnum(_tmp_12);
        final LocalDateTime _tmpReceivedTime;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfReceivedTime)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfReceivedTime);
        }
        _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_13);
        final String _tmpThingName;
        if (_cursor.isNull(_cursorIndexOfThingName)) {
          _tmpThingName = null;
        } else {
          _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
        }
        final String _tmpTraceId;
        if (_cursor.isNull(_cursorIndexOfTraceId)) {
          _tmpTraceId = null;
        } else {
          _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
        }
        _result = new SessionDataEntity(_tmpSessionId,_tmpPlanId,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
      } else {
        // With no matching row the caller receives null and must handle it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query object are released on every path, including a thrown
      // conversion error.
      _statement.release();
    }
  }

  // Suspending one-shot read of every session with the given planId, ordered by start time.
  @Override
  public Object getSessionsByPlanId(final UUID planId,
      final Continuation<? super List<SessionDataEntity>> $completion) {
    // planId is compared with =, so rows whose planId is NULL never match. If the converter turns
    // the given id into null, the bound NULL matches nothing and the result is an empty list.
    final String _sql = "SELECT * FROM sessions WHERE planId = ? ORDER BY sessions.sessionStartTime";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp;
    _tmp = DataConverters.INSTANCE.uuidToString(planId);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a non-transactional read; the planId was already bound above, before Room schedules
    // the Callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SessionDataEntity>>() {
      @Override
      public List<SessionDataEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
          final int _cursorIndexOfClientVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "clientVersion");
          final int _cursorIndexOfContainedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "containedIn");
          final int _cursorIndexOfCoveragePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "coveragePercentage");
          final int _cursorIndexOfHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "hairColor");
          final int _cursorIndexOfHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "hairDensity");
          final int _cursorIndexOfSessionDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionDuration");
          final int _cursorIndexOfSessionStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStartTime");
          final int _cursorIndexOfSessionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionStatus");
          final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
          final int _cursorIndexOfTreatment = CursorUtil.getColumnIndexOrThrow(_cursor, "treatment");
          final int _cursorIndexOfTreatmentPhase = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentPhase");
          final int _cursorIndexOfUserEvaluation = CursorUtil.getColumnIndexOrThrow(_cursor, "userEvaluation");
          final int _cursorIndexOfFlashes = CursorUtil.getColumnIndexOrThrow(_cursor, "flashes");
          final int _cursorIndexOfTreatmentModeSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "treatmentModeSelected");
          final int _cursorIndexOfSkinTone = CursorUtil.getColumnIndexOrThrow(_cursor, "skinTone");
          final int _cursorIndexOfMountedHead = CursorUtil.getColumnIndexOrThrow(_cursor, "mountedHead");
          final int _cursorIndexOfOperatingSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystem");
          final int _cursorIndexOfOperatingSystemVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "operatingSystemVersion");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfReceivedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "receivedTime");
          final int _cursorIndexOfThingName = CursorUtil.getColumnIndexOrThrow(_cursor, "thingName");
          final int _cursorIndexOfTraceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
          final List<SessionDataEntity> _result = new ArrayList<SessionDataEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SessionDataEntity _item;
            final UUID _tmpSessionId;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSessionId);
            }
            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
            if (_tmpSessionId == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPlanId);
            }
            final UUID _tmpPlanId;
            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_2);
            final Client _tmpClient;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfClient)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfClient);
            }
            _tmpClient = _tmp_3 == null ? null : RoomSessionDao.this.__Client_stringToEnum(_tmp_3);
            final String _tmpClientVersion;
            if (_cursor.isNull(_cursorIndexOfClientVersion)) {
              _tmpClientVersion = null;
            } else {
              _tmpClientVersion = _cursor.getString(_cursorIndexOfClientVersion);
            }
            final String _tmpContainedIn;
            if (_cursor.isNull(_cursorIndexOfContainedIn)) {
              _tmpContainedIn = null;
            } else {
              _tmpContainedIn = _cursor.getString(_cursorIndexOfContainedIn);
            }
            final Integer _tmpCoveragePercentage;
            if (_cursor.isNull(_cursorIndexOfCoveragePercentage)) {
              _tmpCoveragePercentage = null;
            } else {
              _tmpCoveragePercentage = _cursor.getInt(_cursorIndexOfCoveragePercentage);
            }
            final Integer _tmpHairColor;
            if (_cursor.isNull(_cursorIndexOfHairColor)) {
              _tmpHairColor = null;
            } else {
              _tmpHairColor = _cursor.getInt(_cursorIndexOfHairColor);
            }
            final Integer _tmpHairDensity;
            if (_cursor.isNull(_cursorIndexOfHairDensity)) {
              _tmpHairDensity = null;
            } else {
              _tmpHairDensity = _cursor.getInt(_cursorIndexOfHairDensity);
            }
            final Integer _tmpSessionDuration;
            if (_cursor.isNull(_cursorIndexOfSessionDuration)) {
              _tmpSessionDuration = null;
            } else {
              _tmpSessionDuration = _cursor.getInt(_cursorIndexOfSessionDuration);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSessionStartTime);
            }
            final LocalDateTime _tmpSessionStartTime;
            _tmpSessionStartTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_4);
            if (_tmpSessionStartTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final SessionStatus _tmpSessionStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfSessionStatus);
            _tmpSessionStatus = RoomSessionDao.this.__SessionStatus_stringToEnum(_tmp_5);
            final SessionType _tmpSessionType;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSessionType)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSessionType);
            }
            _tmpSessionType = _tmp_6 == null ? null : RoomSessionDao.this.__SessionType_stringToEnum(_tmp_6);
            final Integer _tmpTreatment;
            if (_cursor.isNull(_cursorIndexOfTreatment)) {
              _tmpTreatment = null;
            } else {
              _tmpTreatment = _cursor.getInt(_cursorIndexOfTreatment);
            }
            final TreatmentPhase _tmpTreatmentPhase;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTreatmentPhase)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfTreatmentPhase);
            }
            _tmpTreatmentPhase = _tmp_7 == null ? null : RoomSessionDao.this.__TreatmentPhase_stringToEnum(_tmp_7);
            final UserEvaluation _tmpUserEvaluation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUserEvaluation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUserEvaluation);
            }
            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_8);
            final Integer _tmpFlashes;
            if (_cursor.isNull(_cursorIndexOfFlashes)) {
              _tmpFlashes = null;
            } else {
              _tmpFlashes = _cursor.getInt(_cursorIndexOfFlashes);
            }
            final TreatmentModeSelected _tmpTreatmentModeSelected;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfTreatmentModeSelected)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfTreatmentModeSelected);
            }
            _tmpTreatmentModeSelected = _tmp_9 == null ? null : RoomSessionDao.this.__TreatmentModeSelected_stringToEnum(_tmp_9);
            final Integer _tmpSkinTone;
            if (_cursor.isNull(_cursorIndexOfSkinTone)) {
              _tmpSkinTone = null;
            } else {
              _tmpSkinTone = _cursor.getInt(_cursorIndexOfSkinTone);
            }
            final MountedHead _tmpMountedHead;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfMountedHead)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfMountedHead);
            }
            _tmpMountedHead = _tmp_10 == null ? null : RoomSessionDao.this.__MountedHead_stringToEnum(_tmp_10);
            final OperatingSystem _tmpOperatingSystem;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfOperatingSystem)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfOperatingSystem);
            }
            _tmpOperatingSystem = _tmp_11 == null ? null : RoomSessionDao.this.__OperatingSystem_stringToEnum(_tmp_11);
            final String _tmpOperatingSystemVersion;
            if (_cursor.isNull(_cursorIndexOfOperatingSystemVersion)) {
              _tmpOperatingSystemVersion = null;
            } else {
              _tmpOperatingSystemVersion = _cursor.getString(_cursorIndexOfOperatingSystemVersion);
            }
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final DeviceType _tmpDeviceType;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfDeviceType);
            }
            _tmpDeviceType = _tmp_12 == null ? null : RoomSessionDao.this.__DeviceType_stringToEnum(_tmp_12);
            final LocalDateTime _tmpReceivedTime;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfReceivedTime)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfReceivedTime);
            }
            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_13);
            final String _tmpThingName;
            if (_cursor.isNull(_cursorIndexOfThingName)) {
              _tmpThingName = null;
            } else {
              _tmpThingName = _cursor.getString(_cursorIndexOfThingName);
            }
            final String _tmpTraceId;
            if (_cursor.isNull(_cursorIndexOfTraceId)) {
              _tmpTraceId = null;
            } else {
              _tmpTraceId = _cursor.getString(_cursorIndexOfTraceId);
            }
            _item = new SessionDataEntity(_tmpSessionId,_tmpPlanId,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, as in getAllOnce, since no Flow keeps this query.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Updates each given session by its id in one transaction. Entities whose id is not in the table
  // change nothing, and a constraint failure on any of them rolls the whole batch back.
  @Override
  public Object updateSessions(final List<SessionDataEntity> sessions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the UPDATE once per entity with the shared compiled
          // statement and adds up the affected rows; that total is dropped here.
          __updateAdapterOfSessionDataEntity.handleMultiple(sessions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default implementation inside a database transaction.
  @Override
  public Object saveSessions(final List<SessionDataEntity> firstSessions,
      final List<SessionDataEntity> secondSessions, final Continuation<? super Unit> $completion) {
    // withTransaction opens the transaction, then runs the lambda. The lambda calls the
    // interface's default saveSessions body with this DAO as receiver and with the transaction's
    // continuation. Any calls that body makes back into this DAO therefore run inside that
    // transaction, and the outcome resumes $completion.
    return RoomDatabaseKt.withTransaction(__db,
        (__cont) -> SessionDao.DefaultImpls.saveSessions(RoomSessionDao.this, firstSessions, secondSessions, __cont),
        $completion);
  }

  // Writes a Client as its constant name. The switch lists each constant by hand, so a constant
  // added to Client without a case here reaches default and makes any insert or update holding it
  // throw IllegalArgumentException. A null argument throws NullPointerException from the switch,
  // which is why callers check for null first.
  public final String __Client_enumToString(final Client _value) {
    switch (_value) {
      case DEVELOPER_DASHBOARD: return "DEVELOPER_DASHBOARD";
      case SILK_EXPERT_PRO: return "SILK_EXPERT_PRO";
      // The message includes the value's string form, so the unlisted constant can be identified.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse mapping used by every reader. The text must equal a constant name exactly, including
  // case, so a stored value whose constant was later renamed can no longer be read.
  public final Client __Client_stringToEnum(final String _value) {
    switch (_value) {
      case "DEVELOPER_DASHBOARD": return Client.DEVELOPER_DASHBOARD;
      case "SILK_EXPERT_PRO": return Client.SILK_EXPERT_PRO;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // DeviceType is stored by name in the deviceType column. This method and the next must list the
  // same constants so that any value written can be read back.
  public final String __DeviceType_enumToString(final DeviceType _value) {
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case VICTORIA: return "VICTORIA";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Exact, case-sensitive match on the stored text; anything else throws and fails the read that
  // met it.
  public final DeviceType __DeviceType_stringToEnum(final String _value) {
    switch (_value) {
      case "UNKNOWN": return DeviceType.UNKNOWN;
      case "VICTORIA": return DeviceType.VICTORIA;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Five head values map one-to-one to their names. UNKNOWN is an ordinary constant here and is
  // stored as the text UNKNOWN, not as NULL. NULL in the column means the entity had no head value
  // at all.
  public final String __MountedHead_enumToString(final MountedHead _value) {
    switch (_value) {
      case NO_HEAD: return "NO_HEAD";
      case STANDARD_HEAD: return "STANDARD_HEAD";
      case PRECISION_HEAD: return "PRECISION_HEAD";
      case LARGE_HEAD: return "LARGE_HEAD";
      case UNKNOWN: return "UNKNOWN";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the method above. For example, the text LARGE_HEAD yields MountedHead.LARGE_HEAD,
  // while lowercase large_head throws.
  public final MountedHead __MountedHead_stringToEnum(final String _value) {
    switch (_value) {
      case "NO_HEAD": return MountedHead.NO_HEAD;
      case "STANDARD_HEAD": return MountedHead.STANDARD_HEAD;
      case "PRECISION_HEAD": return MountedHead.PRECISION_HEAD;
      case "LARGE_HEAD": return MountedHead.LARGE_HEAD;
      case "UNKNOWN": return MountedHead.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Twelve operating-system constants map to their own names. When the enum changes, this method
  // and the next must change together, or rows holding the new constant fail at insert time or
  // fail to read.
  public final String __OperatingSystem_enumToString(final OperatingSystem _value) {
    switch (_value) {
      case AOSP: return "AOSP";
      case FREERTOS: return "FREERTOS";
      case GREENGRASS: return "GREENGRASS";
      case LINUX: return "LINUX";
      case IOS: return "IOS";
      case WECHAT: return "WECHAT";
      case ANDROID: return "ANDROID";
      case CHROME: return "CHROME";
      case FIREFOX: return "FIREFOX";
      case SAFARI: return "SAFARI";
      case IE: return "IE";
      case OTHER: return "OTHER";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // OTHER is a real constant stored as the text OTHER. A column value outside the twelve names
  // makes the whole read throw rather than fall back to OTHER.
  public final OperatingSystem __OperatingSystem_stringToEnum(final String _value) {
    switch (_value) {
      case "AOSP": return OperatingSystem.AOSP;
      case "FREERTOS": return OperatingSystem.FREERTOS;
      case "GREENGRASS": return OperatingSystem.GREENGRASS;
      case "LINUX": return OperatingSystem.LINUX;
      case "IOS": return OperatingSystem.IOS;
      case "WECHAT": return OperatingSystem.WECHAT;
      case "ANDROID": return OperatingSystem.ANDROID;
      case "CHROME": return OperatingSystem.CHROME;
      case "FIREFOX": return OperatingSystem.FIREFOX;
      case "SAFARI": return OperatingSystem.SAFARI;
      case "IE": return OperatingSystem.IE;
      case "OTHER": return OperatingSystem.OTHER;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Status names are stored in the sessionStatus column and are also bound as filter values in
  // getSessionsByStatus. The filter matches rows only because both sides use this same mapping.
  public final String __SessionStatus_enumToString(final SessionStatus _value) {
    switch (_value) {
      case STARTED: return "STARTED";
      case SKIPPED: return "SKIPPED";
      case PLANNED: return "PLANNED";
      case RECORDED: return "RECORDED";
      case ASSIGNED: return "ASSIGNED";
      case WITHDRAWN: return "WITHDRAWN";
      case DONE: return "DONE";
      case CANCELLED: return "CANCELLED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Called for every row read, with no null check on the column, so this method must handle every
  // stored status. Unknown text throws IllegalArgumentException, and null text throws
  // NullPointerException from the String switch.
  public final SessionStatus __SessionStatus_stringToEnum(final String _value) {
    switch (_value) {
      case "STARTED": return SessionStatus.STARTED;
      case "SKIPPED": return SessionStatus.SKIPPED;
      case "PLANNED": return SessionStatus.PLANNED;
      case "RECORDED": return SessionStatus.RECORDED;
      case "ASSIGNED": return SessionStatus.ASSIGNED;
      case "WITHDRAWN": return SessionStatus.WITHDRAWN;
      case "DONE": return SessionStatus.DONE;
      case "CANCELLED": return SessionStatus.CANCELLED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Session type shares the text RECORDED with a SessionStatus constant. There is no clash,
  // because each is read back from its own column through its own helper.
  public final String __SessionType_enumToString(final SessionType _value) {
    switch (_value) {
      case PLAN: return "PLAN";
      case RECORDED: return "RECORDED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse mapping; PLAN and RECORDED are the only texts it accepts.
  public final SessionType __SessionType_stringToEnum(final String _value) {
    switch (_value) {
      case "PLAN": return SessionType.PLAN;
      case "RECORDED": return SessionType.RECORDED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // The four modes map to their names. MAINTENANCE also appears as a TreatmentPhase text, which
  // causes no clash since the columns differ.
  public final String __TreatmentModeSelected_enumToString(
      final TreatmentModeSelected _value) {
    switch (_value) {
      case GENTLE: return "GENTLE";
      case MAINTENANCE: return "MAINTENANCE";
      case STANDARD: return "STANDARD";
      case NO_TREATMENT: return "NO_TREATMENT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // NO_TREATMENT is a stored value of its own, distinct from a NULL column; the readers map a NULL
  // column to a null field without calling this method.
  public final TreatmentModeSelected __TreatmentModeSelected_stringToEnum(final String _value) {
    switch (_value) {
      case "GENTLE": return TreatmentModeSelected.GENTLE;
      case "MAINTENANCE": return TreatmentModeSelected.MAINTENANCE;
      case "STANDARD": return TreatmentModeSelected.STANDARD;
      case "NO_TREATMENT": return TreatmentModeSelected.NO_TREATMENT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Phase names for the treatmentPhase column, limited to the three listed constants.
  public final String __TreatmentPhase_enumToString(final TreatmentPhase _value) {
    switch (_value) {
      case STARTUP: return "STARTUP";
      case MAINTENANCE: return "MAINTENANCE";
      case ARCHIVED: return "ARCHIVED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the above; for example, ARCHIVED read from a row gives TreatmentPhase.ARCHIVED.
  public final TreatmentPhase __TreatmentPhase_stringToEnum(final String _value) {
    switch (_value) {
      case "STARTUP": return TreatmentPhase.STARTUP;
      case "MAINTENANCE": return TreatmentPhase.MAINTENANCE;
      case "ARCHIVED": return TreatmentPhase.ARCHIVED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Returns the immutable empty list from Collections.emptyList, so callers must not add to it.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
