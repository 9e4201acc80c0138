/*
 * Stores and reads rows of the treatment_plans_sync table through Room. Each row pairs a sync
 * status, a timestamp and an optional id with the flattened fields of one treatment plan. The
 * constructor prepares reusable statements bound to one database. The suspending write methods run
 * those statements inside an explicit transaction through CoroutinesRoom.execute, while getAll
 * returns a Flow that reruns its query when the table changes. Enum fields pass through the paired
 * convert methods as their constant names, and the UUID, timestamp, reminder and prediction fields
 * pass through DataConverters, so writes and reads stay readable only while both directions use
 * the same mappings.
 */
package com.pg.victoria.data.data_source.local.room.dao;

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

import com.pg.victoria.data.data_source.local.room.DataConverters;
import com.pg.victoria.data.data_source.local.room.entities.PlanDurationPredictionDto;
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity;
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanSyncEntity;
import com.pg.victoria.model.feature.synchronization.TreatmentPlanSyncStatus;
import com.pg.victoria.model.feature.user_settings.BodyPart;
import com.pg.victoria.model.feature.user_settings.HairColor;
import com.pg.victoria.model.feature.user_settings.HairDensity;
import com.pg.victoria.model.feature.user_settings.TreatmentGoal;
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification;
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus;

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
 * Implements TreatmentPlanStoreDao against a single table; instances share no state except through
 * the database handed to the constructor.
 */
public final class TreatmentPlanSyncDao implements TreatmentPlanStoreDao {
  /**
   * Database that every statement, transaction and query in this class runs against; assigned once
   * in the constructor.
   */
  public final RoomDatabase __db;

  /**
   * Compiled once and reused for every row, so batch inserts do not rebuild the SQL.
   */
  public final EntityInsertionAdapter<TreatmentPlanSyncEntity> __insertionAdapterOfTreatmentPlanSyncEntity;

  /**
   * Deletes by id only; every other field of the entity passed in is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<TreatmentPlanSyncEntity> __deletionAdapterOfTreatmentPlanSyncEntity;

  /**
   * Statement without placeholders that removes every row of the table in one call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  public TreatmentPlanSyncDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTreatmentPlanSyncEntity = new EntityInsertionAdapter<TreatmentPlanSyncEntity>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow this column order, so bind must fill positions 1 to 11
        // the same way, with the nested plan's fields flattened into positions 4 to 11; OR REPLACE
        // makes a row that collides on a unique key overwrite the stored row instead of failing.
        return "INSERT OR REPLACE INTO `treatment_plans_sync` (`id`,`syncStatus`,`timestamp`,`planId`,`bodyPart`,`status`,`goal`,`initialHairDensity`,`initialHairColor`,`reminderSettings`,`lastPrediction`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TreatmentPlanSyncEntity entity) {
        // A null id is bound as SQL NULL rather than unboxed, since unboxing a null Integer for
        // bindLong would throw NullPointerException.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // Enum columns have no null branch: a null enum throws NullPointerException in the
        // converter's switch, so sync status, body part, plan status, goal, density and color must
        // all be set before writing.
        final String _tmp = convertSyncStatusToString(entity.getSyncStatus());
        statement.bindString(2, _tmp);
        // Converter results may be null, and in that case SQL NULL is bound; the same pattern
        // covers plan id, reminders and prediction below.
        final String _tmp_1 = DataConverters.INSTANCE.localDateTimeToString(entity.getTimestamp());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // The nested plan is dereferenced directly, so an entity without one throws
        // NullPointerException while binding.
        final TreatmentPlanEntity _tmpTreatmentPlanEntity = entity.getTreatmentPlanEntity();
        final String _tmp_2 = DataConverters.INSTANCE.uuidToString(_tmpTreatmentPlanEntity.getPlanId());
        if (_tmp_2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_2);
        }
        final String _tmp_3 = convertBodyPartToString(_tmpTreatmentPlanEntity.getBodyPart());
        statement.bindString(5, _tmp_3);
        final String _tmp_4 = convertTreatmentPlanStatusToString(_tmpTreatmentPlanEntity.getStatus());
        statement.bindString(6, _tmp_4);
        final String _tmp_5 = convertTreatmentGoalToString(_tmpTreatmentPlanEntity.getGoal());
        statement.bindString(7, _tmp_5);
        final String _tmp_6 = convertHairDensityToString(_tmpTreatmentPlanEntity.getInitialHairDensity());
        statement.bindString(8, _tmp_6);
        final String _tmp_7 = convertHairColorToString(_tmpTreatmentPlanEntity.getInitialHairColor());
        statement.bindString(9, _tmp_7);
        // Reminder settings are stored as one JSON text column produced by DataConverters and
        // parsed back by its matching FromJson method in getAll.
        final String _tmp_8 = DataConverters.INSTANCE.treatmentPlanNotificationsToJson(_tmpTreatmentPlanEntity.getReminderSettings());
        if (_tmp_8 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_8);
        }
        final String _tmp_9 = DataConverters.INSTANCE.planDurationPredictionToJson(_tmpTreatmentPlanEntity.getLastPrediction());
        if (_tmp_9 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_9);
        }
      }
    };
    this.__deletionAdapterOfTreatmentPlanSyncEntity = new EntityDeletionOrUpdateAdapter<TreatmentPlanSyncEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; an entity with a null id binds NULL, and because id = NULL is never
        // true in SQL, it deletes nothing.
        return "DELETE FROM `treatment_plans_sync` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TreatmentPlanSyncEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM treatment_plans_sync";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<TreatmentPlanSyncEntity> entities,
      final Continuation<? super Unit> continuation) {
    // Returns the coroutine result or the suspension marker expected from Java callers of a
    // suspend function; the true flag asks CoroutinesRoom to run the body as a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, mark successful, then end in finally: if any row throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back the whole batch, so a list is stored fully or
        // not at all.
        __db.beginTransaction();
        try {
          // An empty list binds nothing and still commits an empty transaction.
          __insertionAdapterOfTreatmentPlanSyncEntity.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final TreatmentPlanSyncEntity treatmentPlan,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same path as insertAll for one entity; the upsert behavior comes entirely from the OR
          // REPLACE clause of the shared insertion statement.
          __insertionAdapterOfTreatmentPlanSyncEntity.insert(treatmentPlan);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final List<TreatmentPlanSyncEntity> entities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the id-based DELETE once per entity inside this one transaction; the returned
          // count of deleted rows is discarded.
          __deletionAdapterOfTreatmentPlanSyncEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Single-entity counterpart of deleteAll, using the same delete adapter within its own
   * transaction.
   */
  public Object delete(final TreatmentPlanSyncEntity entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTreatmentPlanSyncEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<TreatmentPlanSyncEntity>> getAll() {
    // Rows come out ascending by the stored timestamp text, the string written by
    // DataConverters.localDateTimeToString.
    final String _sql = "SELECT * FROM treatment_plans_sync ORDER BY treatment_plans_sync.timestamp";
    // Query with zero bound arguments; it stays acquired for the life of the Flow's callable and
    // is released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which invalidations rerun the callable, so each committed
    // write to treatment_plans_sync makes collectors receive a fresh full list; false means the
    // read itself is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"treatment_plans_sync"}, new Callable<List<TreatmentPlanSyncEntity>>() {
      @Override
      public List<TreatmentPlanSyncEntity> call() throws Exception {
        // The false and null arguments turn off cursor copying and cancellation support for this
        // read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run, so a column missing from the table throws
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
          final int _cursorIndexOfBodyPart = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPart");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
          final int _cursorIndexOfInitialHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHairDensity");
          final int _cursorIndexOfInitialHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHairColor");
          final int _cursorIndexOfReminderSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSettings");
          final int _cursorIndexOfLastPrediction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrediction");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<TreatmentPlanSyncEntity> _result = new ArrayList<TreatmentPlanSyncEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TreatmentPlanSyncEntity _item;
            final Integer _tmpId;
            // A NULL id stays null instead of being read as 0 by getInt.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final TreatmentPlanSyncStatus _tmpSyncStatus;
            final String _tmp;
            // No NULL check here: a NULL column gives a null string, and switching on null throws
            // NullPointerException, while an unknown name throws IllegalArgumentException, which
            // fails the whole emission. The other enum columns below behave the same way.
            _tmp = _cursor.getString(_cursorIndexOfSyncStatus);
            _tmpSyncStatus = convertStringToSyncStatus(_tmp);
            final LocalDateTime _tmpTimestamp;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTimestamp);
            }
            // Timestamp and plan id are required: if the converter returns null, the read throws
            // IllegalStateException and no list is emitted.
            final LocalDateTime _tmp_2 = DataConverters.INSTANCE.localDateTimeFromString(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            } else {
              _tmpTimestamp = _tmp_2;
            }
            final TreatmentPlanEntity _tmpTreatmentPlanEntity;
            final UUID _tmpPlanId;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPlanId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPlanId);
            }
            final UUID _tmp_4 = DataConverters.INSTANCE.uuidFromString(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
            } else {
              _tmpPlanId = _tmp_4;
            }
            final BodyPart _tmpBodyPart;
            final String _tmp_5;
            // Each enum column is read as text and mapped by exact name, for example "BACK" back
            // to BodyPart.BACK.
            _tmp_5 = _cursor.getString(_cursorIndexOfBodyPart);
            _tmpBodyPart = convertStringToBodyPart(_tmp_5);
            final TreatmentPlanStatus _tmpStatus;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfStatus);
            _tmpStatus = convertStringToTreatmentPlanStatus(_tmp_6);
            final TreatmentGoal _tmpGoal;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfGoal);
            _tmpGoal = convertStringToTreatmentGoal(_tmp_7);
            final HairDensity _tmpInitialHairDensity;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfInitialHairDensity);
            _tmpInitialHairDensity = convertStringToHairDensity(_tmp_8);
            final HairColor _tmpInitialHairColor;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfInitialHairColor);
            _tmpInitialHairColor = convertStringToHairColor(_tmp_9);
            final List<TreatmentPlanNotification> _tmpReminderSettings;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfReminderSettings)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfReminderSettings);
            }
            // Unlike timestamp and plan id, reminders and prediction take whatever the converter
            // returns for a NULL or present column, with no null check.
            _tmpReminderSettings = DataConverters.INSTANCE.treatmentPlanNotificationsFromJson(_tmp_10);
            final PlanDurationPredictionDto _tmpLastPrediction;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLastPrediction)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLastPrediction);
            }
            _tmpLastPrediction = DataConverters.INSTANCE.planDurationPredictionFromJson(_tmp_11);
            // Rebuilds the nested plan from its flattened columns, then wraps it with id, sync
            // status and timestamp, reversing the layout that bind writes.
            _tmpTreatmentPlanEntity = new TreatmentPlanEntity(_tmpPlanId,_tmpBodyPart,_tmpStatus,_tmpGoal,_tmpInitialHairDensity,_tmpInitialHairColor,_tmpReminderSettings,_tmpLastPrediction);
            _item = new TreatmentPlanSyncEntity(_tmpId,_tmpSyncStatus,_tmpTimestamp,_tmpTreatmentPlanEntity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes on every path, including the IllegalStateException for a missing
          // timestamp or plan id.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the acquired query to RoomSQLiteQuery's pool once the callable is finalized by
        // the garbage collector.
        _statement.release();
      }
    });
  }

  /**
   * TYPE CONVERTERS
   */
  public final String convertSyncStatusToString(final TreatmentPlanSyncStatus syncStatus) {
    // Writes the constant's own name, so the stored text equals the enum name; a constant with no
    // case here falls to default and makes writes of it throw IllegalArgumentException.
    switch(syncStatus) {
      case INSERT_OR_UPDATE: return "INSERT_OR_UPDATE";
      case DELETE: return "DELETE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + syncStatus);
    }
  }

  public final TreatmentPlanSyncStatus convertStringToSyncStatus(final String value) {
    // Exact, case-sensitive inverse of the method above: "delete" throws IllegalArgumentException,
    // and a null value throws NullPointerException from the switch.
    switch(value) {
      case "INSERT_OR_UPDATE": return TreatmentPlanSyncStatus.INSERT_OR_UPDATE;
      case "DELETE": return TreatmentPlanSyncStatus.DELETE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Maps all thirteen body parts to their names; this list and the reverse one below must name the
   * same constants, or rows written here cannot be read back.
   */
  public final String convertBodyPartToString(final BodyPart bodyPart) {
    switch(bodyPart) {
      case FINGERS: return "FINGERS";
      case FACE: return "FACE";
      case ARMPITS: return "ARMPITS";
      case CHEST: return "CHEST";
      case UPPER_ARMS: return "UPPER_ARMS";
      case LOWER_ARMS: return "LOWER_ARMS";
      case BACK: return "BACK";
      case INTIMATE_AREA: return "INTIMATE_AREA";
      case UPPER_LEGS: return "UPPER_LEGS";
      case LOWER_LEGS: return "LOWER_LEGS";
      case TOES: return "TOES";
      case ABS: return "ABS";
      case GLUTES: return "GLUTES";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + bodyPart);
    }
  }

  /**
   * Renaming a constant strands rows stored under the old name, since text such as an old name
   * with no matching case throws IllegalArgumentException on every read of the table.
   */
  public final BodyPart convertStringToBodyPart(final String value) {
    switch(value) {
      case "FINGERS": return BodyPart.FINGERS;
      case "FACE": return BodyPart.FACE;
      case "ARMPITS": return BodyPart.ARMPITS;
      case "CHEST": return BodyPart.CHEST;
      case "UPPER_ARMS": return BodyPart.UPPER_ARMS;
      case "LOWER_ARMS": return BodyPart.LOWER_ARMS;
      case "BACK": return BodyPart.BACK;
      case "INTIMATE_AREA": return BodyPart.INTIMATE_AREA;
      case "UPPER_LEGS": return BodyPart.UPPER_LEGS;
      case "LOWER_LEGS": return BodyPart.LOWER_LEGS;
      case "TOES": return BodyPart.TOES;
      case "ABS": return BodyPart.ABS;
      case "GLUTES": return BodyPart.GLUTES;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Startup, maintenance and archived plans are stored under their names, like the other enum
   * columns.
   */
  public final String convertTreatmentPlanStatusToString(final TreatmentPlanStatus treatmentPlanStatus) {
    switch(treatmentPlanStatus) {
      case STARTUP: return "STARTUP";
      case MAINTENANCE: return "MAINTENANCE";
      case ARCHIVED: return "ARCHIVED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + treatmentPlanStatus);
    }
  }

  /**
   * Reverse mapping for the plan status column; text outside the three names throws
   * IllegalArgumentException.
   */
  public final TreatmentPlanStatus convertStringToTreatmentPlanStatus(final String value) {
    switch(value) {
      case "STARTUP": return TreatmentPlanStatus.STARTUP;
      case "MAINTENANCE": return TreatmentPlanStatus.MAINTENANCE;
      case "ARCHIVED": return TreatmentPlanStatus.ARCHIVED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * UNDEFINED is a real stored value here, written as the text "UNDEFINED" rather than as SQL
   * NULL, so NULL never stands for an unknown color.
   */
  public final String convertHairColorToString(final HairColor hairColor) {
    switch(hairColor) {
      case RED: return "RED";
      case WHITE: return "WHITE";
      case LIGHT_BLONDE: return "LIGHT_BLONDE";
      case DARK_BLONDE: return "DARK_BLONDE";
      case LIGHT_BROWN: return "LIGHT_BROWN";
      case BROWN: return "BROWN";
      case DARK_BROWN: return "DARK_BROWN";
      case BLACK: return "BLACK";
      case UNDEFINED: return "UNDEFINED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + hairColor);
    }
  }

  /**
   * Reverse of the color mapping; the nine names must match those written above exactly.
   */
  public final HairColor convertStringToHairColor(final String value) {
    switch(value) {
      case "RED": return HairColor.RED;
      case "WHITE": return HairColor.WHITE;
      case "LIGHT_BLONDE": return HairColor.LIGHT_BLONDE;
      case "DARK_BLONDE": return HairColor.DARK_BLONDE;
      case "LIGHT_BROWN": return HairColor.LIGHT_BROWN;
      case "BROWN": return HairColor.BROWN;
      case "DARK_BROWN": return HairColor.DARK_BROWN;
      case "BLACK": return HairColor.BLACK;
      case "UNDEFINED": return HairColor.UNDEFINED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Density is stored as names, so sorting this column as text does not follow the enum's order;
   * for example, "DENSE" sorts before "DENSEST".
   */
  public final String convertHairDensityToString(final HairDensity hairDensity) {
    switch(hairDensity) {
      case DENSEST: return "DENSEST";
      case DENSER: return "DENSER";
      case DENSE: return "DENSE";
      case SPARSE: return "SPARSE";
      case SPARSER: return "SPARSER";
      case NO_HAIR: return "NO_HAIR";
      case UNDEFINED: return "UNDEFINED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + hairDensity);
    }
  }

  /**
   * Reverse of the density mapping, with UNDEFINED read back as a normal constant.
   */
  public final HairDensity convertStringToHairDensity(final String value) {
    switch(value) {
      case "DENSEST": return HairDensity.DENSEST;
      case "DENSER": return HairDensity.DENSER;
      case "DENSE": return HairDensity.DENSE;
      case "SPARSE": return HairDensity.SPARSE;
      case "SPARSER": return HairDensity.SPARSER;
      case "NO_HAIR": return HairDensity.NO_HAIR;
      case "UNDEFINED": return HairDensity.UNDEFINED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * NOT_APPLICABLE is stored as its own text value, so the goal column never needs NULL.
   */
  public final String convertTreatmentGoalToString(final TreatmentGoal treatmentGoal) {
    switch(treatmentGoal) {
      case EFFICIENT_RESULTS: return "EFFICIENT_RESULTS";
      case SKIN_COMFORT_AND_RESULTS: return "SKIN_COMFORT_AND_RESULTS";
      case SKIN_COMFORT: return "SKIN_COMFORT";
      case NOT_APPLICABLE: return "NOT_APPLICABLE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + treatmentGoal);
    }
  }

  /**
   * Reverse of the goal mapping; an unmatched string throws IllegalArgumentException and fails the
   * whole getAll emission.
   */
  public final TreatmentGoal convertStringToTreatmentGoal(final String value) {
    switch(value) {
      case "EFFICIENT_RESULTS": return TreatmentGoal.EFFICIENT_RESULTS;
      case "SKIN_COMFORT_AND_RESULTS": return TreatmentGoal.SKIN_COMFORT_AND_RESULTS;
      case "SKIN_COMFORT": return TreatmentGoal.SKIN_COMFORT;
      case "NOT_APPLICABLE": return TreatmentGoal.NOT_APPLICABLE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Returns the shared immutable empty list from Collections, so adding to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
