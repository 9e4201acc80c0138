/*
 * Stores treatment plans and their sessions in two SQLite tables through Room, and reads them back
 * as lists, as one-shot maps, or as Flows that emit again when a table changes. The constructor
 * builds one reusable statement holder for each write: session insert, plan insert, plan delete by
 * planId, plan update by planId, and delete of every plan. Each write method runs its holder
 * inside a beginTransaction, setTransactionSuccessful, endTransaction bracket on __db. Each read
 * builds an IN (...) list sized to the caller's status list and binds the statuses with the same
 * enum-to-text helpers the writers use. Join reads then group session rows under their plan in a
 * LinkedHashMap. The paired ToDb/FromDb helpers at the end are the only place enum values become
 * column text and back, so each pair must stay in step or stored rows stop reading.
 */
package com.pg.victoria.data.data_source.local.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.AmbiguousColumnResolver;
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
import com.pg.victoria.data.data_source.local.room.entities.PlanDurationPredictionDto;
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity;
import com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity;
import com.pg.victoria.model.feature.device_setup.DeviceType;
import com.pg.victoria.model.feature.treatment.Client;
import com.pg.victoria.model.feature.treatment.TreatmentPhase;
import com.pg.victoria.model.feature.treatment.session_data.OperatingSystem;
import com.pg.victoria.model.feature.treatment.session_data.SessionStatus;
import com.pg.victoria.model.feature.treatment.session_data.SessionType;
import com.pg.victoria.model.feature.treatment.session_data.UserEvaluation;
import com.pg.victoria.model.feature.user_settings.BodyPart;
import com.pg.victoria.model.feature.user_settings.HairColor;
import com.pg.victoria.model.feature.user_settings.HairDensity;
import com.pg.victoria.model.feature.user_settings.MountedHead;
import com.pg.victoria.model.feature.user_settings.TreatmentGoal;
import com.pg.victoria.model.feature.user_settings.TreatmentModeSelected;
import com.pg.victoria.model.feature.user_settings.TreatmentPlanNotification;
import com.pg.victoria.model.feature.user_settings.TreatmentPlanStatus;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements TreatmentPlanDao over a single RoomDatabase. Every field is final and set once in the
 * constructor, and every method reaches the database only through __db or one of those fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TreatmentPlanDaoImpl implements TreatmentPlanDao {
    // The database that every adapter, shared statement and query below works on. It is also the
    // object each beginTransaction/endTransaction pair is called on, so the transaction brackets
    // and the statements they wrap always refer to the same database.
    public final RoomDatabase __db;

    // Holder of the 26-column session INSERT OR REPLACE. Only insertSessions uses it; no other
    // method in this class writes to the sessions table.
    public final EntityInsertionAdapter<SessionDataEntity> __insertionAdapterOfSessionDataEntity;

    // Holder of the 8-column plan INSERT OR REPLACE, shared by insertPlans and insertPlan, so a
    // single plan and a list of plans are written by identical SQL and binding.
    public final EntityInsertionAdapter<TreatmentPlanEntity> __insertionAdapterOfTreatmentPlanEntity;

    // Holder of the delete-by-planId statement used by deletePlans. It reads nothing from an
    // entity except its planId.
    public final EntityDeletionOrUpdateAdapter<TreatmentPlanEntity> __deletionAdapterOfTreatmentPlanEntity;

    // Holder of the update-by-planId statement used by updatePlans. It rewrites all eight plan
    // columns of the matching row.
    public final EntityDeletionOrUpdateAdapter<TreatmentPlanEntity> __updateAdapterOfTreatmentPlanEntity;

    // Shared, parameterless DELETE of the whole plan table. Callers must acquire it before use and
    // release it afterwards, as deleteAllPlans does, so the one prepared statement can be handed
    // out again.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllPlans;

    // Each anonymous subclass supplies its SQL through createQuery and its parameter filling
    // through bind. The base classes prepare the statement from that text when it is first
    // acquired, so this constructor itself runs no SQL.
    public TreatmentPlanDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSessionDataEntity = new EntityInsertionAdapter<SessionDataEntity>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the parameter positions: the n-th name is filled by bind
                // at index n. For example, sessionStatus is the 11th name and is bound at 11, and
                // traceId is the 26th and is bound at 26. Reordering either the list or the bind
                // calls shifts every later value into the wrong column. OR REPLACE makes a row
                // that conflicts on a key or unique constraint give way to the new one.
                return "INSERT OR REPLACE INTO `sessions` (`sessionId`,`planId`,`client`,`clientVersion`,`containedIn`,`coveragePercentage`,`hairColor`,`hairDensity`,`sessionDuration`,`sessionStartTime`,`sessionStatus`,`sessionType`,`treatment`,`treatmentPhase`,`userEvaluation`,`flashes`,`treatmentModeSelected`,`skinTone`,`mountedHead`,`operatingSystem`,`operatingSystemVersion`,`deviceId`,`deviceType`,`receivedTime`,`thingName`,`traceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SessionDataEntity entity) {
                // The UUID goes through DataConverters. If the converter returns null, the column
                // is bound as SQL NULL instead of passing null to bindString.
                final String _tmp = DataConverters.INSTANCE.uuidToString(entity.getSessionId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                final String _tmp_1 = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
                if (_tmp_1 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp_1);
                }
                // The client enum is converted to text only when present. A missing client is
                // stored as NULL, and the join reads check isNull before calling clientFromDb, so
                // NULL comes back as a null client.
                if (entity.getClient() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, clientToDb(entity.getClient()));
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
                // Integer fields are bound with bindLong after unboxing. The null test must come
                // first, because unboxing a null Integer throws NullPointerException.
                if (entity.getCoveragePercentage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getCoveragePercentage());
                }
                // In this table hair colour and hair density are stored as plain integers. They do
                // not pass through hairColorToDb or hairDensityToDb the way the plan's
                // initialHairColor and initialHairDensity do.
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
                // The start time is stored as text produced by DataConverters. The join reads
                // demand a non-null value here and throw IllegalStateException when the converter
                // gives null back, so a session stored with a NULL start time fails those reads.
                final String _tmp_2 = DataConverters.INSTANCE.localDateTimeToString(entity.getSessionStartTime());
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_2);
                }
                // Session status has no null branch. sessionStatusToDb switches on the value, so a
                // null status throws NullPointerException while binding, before the insert
                // executes.
                statement.bindString(11, sessionStatusToDb(entity.getSessionStatus()));
                if (entity.getSessionType() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, sessionTypeToDb(entity.getSessionType()));
                }
                if (entity.getTreatment() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getTreatment());
                }
                if (entity.getTreatmentPhase() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, treatmentPhaseToDb(entity.getTreatmentPhase()));
                }
                // User evaluation is turned into text by DataConverters and read back through
                // userEvaluationFromJson. A null result from the converter is stored as NULL.
                final String _tmp_3 = DataConverters.INSTANCE.userEvaluationToJson(entity.getUserEvaluation());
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
                    // The selected mode is stored as the constant's name, for example STANDARD
                    // becomes "STANDARD". The join reads turn it back through treatmentModeFromDb
                    // only when the column is not NULL.
                    statement.bindString(17, treatmentModeToDb(entity.getTreatmentModeSelected()));
                }
                if (entity.getSkinTone() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getSkinTone());
                }
                if (entity.getMountedHead() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, mountedHeadToDb(entity.getMountedHead()));
                }
                if (entity.getOperatingSystem() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, operatingSystemToDb(entity.getOperatingSystem()));
                }
                if (entity.getOperatingSystemVersion() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.getOperatingSystemVersion());
                }
                // Device id is bound with no null branch, and the join reads also fetch it with
                // getString without an isNull check. The column is treated as always present in
                // both directions.
                statement.bindString(22, entity.getDeviceId());
                if (entity.getDeviceType() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, deviceTypeToDb(entity.getDeviceType()));
                }
                // Received time, unlike start time, is nullable on both sides: NULL here comes
                // back as a null LocalDateTime without any exception.
                final String _tmp_4 = DataConverters.INSTANCE.localDateTimeToString(entity.getReceivedTime());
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
        this.__insertionAdapterOfTreatmentPlanEntity = new EntityInsertionAdapter<TreatmentPlanEntity>(__db) {
            @Override
            public String createQuery() {
                // Plan rows have eight columns, bound at positions 1 to 8 in the listed order. As
                // with sessions, OR REPLACE lets a new row with a conflicting key replace the
                // stored one instead of failing.
                return "INSERT OR REPLACE INTO `treatment_plans` (`planId`,`bodyPart`,`status`,`goal`,`initialHairDensity`,`initialHairColor`,`reminderSettings`,`lastPrediction`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TreatmentPlanEntity entity) {
                // planId is converted the same way by all three plan adapters, so the text written
                // here is the text the delete and update WHERE clauses later compare against.
                final String _tmp = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                // The five enum columns are bound with no null branches. Each ToDb helper switches
                // on its argument, so a null body part, status, goal, density or colour throws
                // NullPointerException. Otherwise the stored text is the constant's name, for
                // example ARMPITS becomes "ARMPITS".
                statement.bindString(2, bodyPartToDb(entity.getBodyPart()));
                statement.bindString(3, planStatusToDb(entity.getStatus()));
                statement.bindString(4, treatmentGoalToDb(entity.getGoal()));
                statement.bindString(5, hairDensityToDb(entity.getInitialHairDensity()));
                statement.bindString(6, hairColorToDb(entity.getInitialHairColor()));
                // Reminder settings and the last prediction are stored as text built by
                // DataConverters. A null conversion result becomes SQL NULL, and the readers hand
                // NULL straight back to the matching FromJson converter.
                final String _tmp_1 = DataConverters.INSTANCE.treatmentPlanNotificationsToJson(entity.getReminderSettings());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2 = DataConverters.INSTANCE.planDurationPredictionToJson(entity.getLastPrediction());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
            }
        };
        this.__deletionAdapterOfTreatmentPlanEntity = new EntityDeletionOrUpdateAdapter<TreatmentPlanEntity>(__db) {
            @Override
            public String createQuery() {
                // Only planId decides which row goes. Every other field of the passed entity is
                // ignored, and an entity whose planId is not stored deletes nothing without
                // raising an error.
                return "DELETE FROM `treatment_plans` WHERE `planId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TreatmentPlanEntity entity) {
                // The key is converted exactly as the insert adapter converts it, so the WHERE
                // comparison matches the stored text. A null conversion binds NULL, and in SQL
                // "planId = NULL" is never true, so nothing is deleted.
                final String _tmp = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
            }
        };
        this.__updateAdapterOfTreatmentPlanEntity = new EntityDeletionOrUpdateAdapter<TreatmentPlanEntity>(__db) {
            @Override
            public String createQuery() {
                // The statement rewrites all eight columns of the row whose planId matches. A
                // constraint conflict aborts the statement. An entity whose planId is not stored
                // changes nothing, and no row is inserted for it.
                return "UPDATE OR ABORT `treatment_plans` SET `planId` = ?,`bodyPart` = ?,`status` = ?,`goal` = ?,`initialHairDensity` = ?,`initialHairColor` = ?,`reminderSettings` = ?,`lastPrediction` = ? WHERE `planId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TreatmentPlanEntity entity) {
                // Position 1 sets planId to the entity's own key, which is the same value bound at
                // position 9 for the WHERE clause. Through this adapter a row's key is therefore
                // rewritten to itself and never changes.
                final String _tmp = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                // Positions 2 to 8 mirror the insert adapter's positions 2 to 8, so an updated row
                // holds exactly what an insert of the same entity would have stored.
                statement.bindString(2, bodyPartToDb(entity.getBodyPart()));
                statement.bindString(3, planStatusToDb(entity.getStatus()));
                statement.bindString(4, treatmentGoalToDb(entity.getGoal()));
                statement.bindString(5, hairDensityToDb(entity.getInitialHairDensity()));
                statement.bindString(6, hairColorToDb(entity.getInitialHairColor()));
                final String _tmp_1 = DataConverters.INSTANCE.treatmentPlanNotificationsToJson(entity.getReminderSettings());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2 = DataConverters.INSTANCE.planDurationPredictionToJson(entity.getLastPrediction());
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                // Position 9 is the WHERE planId parameter. For a plan with key P the executed
                // statement is effectively "SET planId = P, ... WHERE planId = P".
                final String _tmp_3 = DataConverters.INSTANCE.uuidToString(entity.getPlanId());
                if (_tmp_3 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_3);
                }
            }
        };
        this.__preparedStmtOfDeleteAllPlans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The statement has no WHERE clause and removes every plan row. It names only
                // treatment_plans and does nothing to the sessions table itself.
                final String _query = "DELETE FROM treatment_plans";
                return _query;
            }
        };
    }

    // Reports no converter classes that must be supplied to the database. Every conversion in this
    // class goes either through DataConverters.INSTANCE or through the ToDb/FromDb helpers below.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Writes every given session with INSERT OR REPLACE. An empty list runs no insert and commits
    // an empty transaction.
    @Override
    public Object insertSessions(final List<SessionDataEntity> sessions,
            final Continuation<? super Unit> $completion) {
        // true is execute's inTransaction flag. Inside, __db.setTransactionSuccessful() follows the insert, so a throw
        // from any session skips it and only __db.endTransaction() runs in finally.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // insert(Iterable) acquires the prepared statement once, then binds and
                    // executes it once per element in list order. With two sessions sharing a key,
                    // the later one is the row left stored.
                    __insertionAdapterOfSessionDataEntity.insert(sessions);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Writes a list of plans inside one transaction, so either the whole list is stored or, after
    // a throw, none of it.
    @Override
    public Object insertPlans(final List<TreatmentPlanEntity> plans,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Same pattern as insertSessions. A replaced plan row takes all eight columns
                    // from the entity, and none of the stored values survive.
                    __insertionAdapterOfTreatmentPlanEntity.insert(plans);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Stores one plan in its own transaction. This is the single-plan path.
    @Override
    public Object insertPlan(final TreatmentPlanEntity plan,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // A single plan goes through the same replace rule as insertPlans.
                    __insertionAdapterOfTreatmentPlanEntity.insert(plan);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Deletes each given plan by planId inside one transaction. handleMultiple returns the number
    // of rows removed, and that count is dropped here, so missing plans cannot be detected through
    // this method.
    @Override
    public Object deletePlans(final List<TreatmentPlanEntity> plans,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds and executes the delete once per entity. A throw
                    // partway through the list rolls back the rows already deleted in this call,
                    // because setTransactionSuccessful is never reached.
                    __deletionAdapterOfTreatmentPlanEntity.handleMultiple(plans);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Rewrites each given plan by planId inside one transaction. Plans whose planId is not stored
    // are skipped without error, and the count of rows changed is not returned.
    public Object updatePlans(final List<TreatmentPlanEntity> plans,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfTreatmentPlanEntity.handleMultiple(plans);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Removes every plan row inside one transaction and returns nothing about how many rows were
    // removed.
    @Override
    public Object deleteAllPlans(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction starts and released in the
                // outer finally. It therefore goes back to the holder even if beginTransaction,
                // the delete or endTransaction throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPlans.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete returns the number of rows deleted. That value is
                        // ignored, so an already empty table and a full one look the same to the
                        // caller.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAllPlans.release(_stmt);
                }
            }
        }, $completion);
    }

    // Runs the interface's default body for this method inside Room's withTransaction. Everything
    // that body does through this DAO shares one enclosing transaction, so a throw anywhere in it
    // rolls back all of its writes together instead of leaving only the plan or only the sessions
    // stored.
    @Override
    public Object insertOrReplaceWithSessions(final TreatmentPlanEntity plan, final List<SessionDataEntity> sessions,
            final Continuation<? super Unit> $completion) {
        return RoomDatabaseKt.withTransaction(__db,
                (__cont) -> TreatmentPlanDao.DefaultImpls.insertOrReplaceWithSessions(this, plan, sessions, __cont),
                $completion);
    }

    // Hands straight to the interface's default body with no extra transaction opened here. Any
    // atomicity across its steps comes only from what that body itself does.
    @Override
    public Object savePlans(final List<TreatmentPlanEntity> plans,
            final Continuation<? super Unit> $completion) {
        return TreatmentPlanDao.DefaultImpls.savePlans(this, plans, $completion);
    }

    // Returns a Flow of all plans whose status is in the given list. The query runs when the Flow
    // is collected and again each time Room reports a change to treatment_plans.
    @Override
    public Flow<List<TreatmentPlanEntity>> getPlansByStatus(
            final List<? extends TreatmentPlanStatus> statuses) {
        // The SQL is assembled at call time because the IN list needs one placeholder per status.
        // The statement is built once per call and reused by every emission of the returned Flow.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM treatment_plans WHERE treatment_plans.status IN (");
        final int _inputSize = statuses.size();
        // appendPlaceholders writes n comma-separated question marks. With statuses [STARTUP,
        // ARCHIVED] the text becomes "... status IN (?,?)", with 1 bound to "STARTUP" and 2 to
        // "ARCHIVED". An empty list gives "IN ()", which SQLite treats as matching no row, so the
        // Flow emits empty lists.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The query object is taken from Room's pool, sized to exactly as many arguments as
        // placeholders. The two counts must stay equal or binding fails.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Statuses are bound in list order starting at index 1, using planStatusToDb. The compared
        // text is therefore exactly what the plan adapters wrote into the status column.
        for (TreatmentPlanStatus _item : statuses) {
            _statement.bindString(_argIndex, planStatusToDb(_item));
            _argIndex++;
        }
        // The false flag means each emission's read runs without a transaction. The table array is
        // what ties re-emission to changes in treatment_plans only.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"treatment_plans"}, new Callable<List<TreatmentPlanEntity>>() {
            @Override
            public List<TreatmentPlanEntity> call() throws Exception {
                // DBUtil.query is called without a cancellation signal. The cursor is closed in
                // the finally below, whether the mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once per query by name, before the row loop.
                    // getColumnIndexOrThrow raises an exception if a column is missing from the
                    // result, instead of mapping from a wrong index.
                    final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
                    final int _cursorIndexOfBodyPart = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPart");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
                    final int _cursorIndexOfInitialHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHairDensity");
                    final int _cursorIndexOfInitialHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHairColor");
                    final int _cursorIndexOfReminderSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSettings");
                    final int _cursorIndexOfLastPrediction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrediction");
                    // The list is sized from the cursor's row count, so it does not grow while
                    // rows are added.
                    final List<TreatmentPlanEntity> _result = new ArrayList<TreatmentPlanEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TreatmentPlanEntity _item_1;
                        final UUID _tmpPlanId;
                        final String _tmp;
                        // planId is the one plan column whose conversion result is checked. A NULL
                        // column, or a converter returning null, throws IllegalStateException and
                        // ends this emission with an error.
                        if (_cursor.isNull(_cursorIndexOfPlanId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPlanId);
                        }
                        _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp);
                        if (_tmpPlanId == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                        }
                        final BodyPart _tmpBodyPart;
                        // The enum columns are fetched with getString and no isNull check. NULL
                        // text makes the FromDb switch throw NullPointerException, and text
                        // outside a helper's cases throws IllegalArgumentException. Either failure
                        // ends the whole read, not just this row.
                        _tmpBodyPart = bodyPartFromDb(_cursor.getString(_cursorIndexOfBodyPart));
                        final TreatmentPlanStatus _tmpStatus;
                        _tmpStatus = planStatusFromDb(_cursor.getString(_cursorIndexOfStatus));
                        final TreatmentGoal _tmpGoal;
                        _tmpGoal = treatmentGoalFromDb(_cursor.getString(_cursorIndexOfGoal));
                        final HairDensity _tmpInitialHairDensity;
                        _tmpInitialHairDensity = hairDensityFromDb(_cursor.getString(_cursorIndexOfInitialHairDensity));
                        final HairColor _tmpInitialHairColor;
                        _tmpInitialHairColor = hairColorFromDb(_cursor.getString(_cursorIndexOfInitialHairColor));
                        final List<TreatmentPlanNotification> _tmpReminderSettings;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfReminderSettings)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfReminderSettings);
                        }
                        // Reminder settings may be NULL in storage. NULL is passed to the
                        // converter as null, and whatever it returns is put into the entity
                        // unchecked.
                        _tmpReminderSettings = DataConverters.INSTANCE.treatmentPlanNotificationsFromJson(_tmp_1);
                        final PlanDurationPredictionDto _tmpLastPrediction;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLastPrediction)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLastPrediction);
                        }
                        _tmpLastPrediction = DataConverters.INSTANCE.planDurationPredictionFromJson(_tmp_2);
                        // The constructor arguments follow TreatmentPlanEntity's parameter order:
                        // planId, bodyPart, status, goal, density, colour, reminders, prediction.
                        // Swapping two arguments of the same type would compile and silently mix
                        // fields.
                        _item_1 = new TreatmentPlanEntity(_tmpPlanId,_tmpBodyPart,_tmpStatus,_tmpGoal,_tmpInitialHairDensity,_tmpInitialHairColor,_tmpReminderSettings,_tmpLastPrediction);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query outlives each single run because the Flow re-runs call on every
            // change. It is released only when this callable object is finalized, not after each
            // emission.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a Flow of a plan-to-sessions map for plans whose status is in the list. It re-emits
    // when either treatment_plans or sessions changes.
    @Override
    public Flow<Map<TreatmentPlanEntity, List<SessionDataEntity>>> getPlansWithSessionsByStatus(
            final List<? extends TreatmentPlanStatus> statuses) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // INNER JOIN emits one row per matching plan-session pair. A plan with no session rows
        // produces no row at all, so it never appears as a key in the emitted map.
        _stringBuilder.append("SELECT * FROM treatment_plans INNER JOIN sessions ON treatment_plans.planId = sessions.planId WHERE treatment_plans.status IN (");
        final int _inputSize = statuses.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // Sorting by sessions.treatment fixes both the order of sessions inside each list and the
        // order in which plans first appear as keys. For example, plan A with treatments 2 and 5
        // and plan B with treatment 1 yields keys B then A.
        _stringBuilder.append("ORDER BY sessions.treatment");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (TreatmentPlanStatus _item : statuses) {
            _statement.bindString(_argIndex, planStatusToDb(_item));
            _argIndex++;
        }
        // The true flag plus the explicit begin/end below keep the query and the whole cursor walk
        // inside one transaction. Both table names are watched, so a write to either table
        // triggers a new emission.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"treatment_plans","sessions"}, new Callable<Map<TreatmentPlanEntity, List<SessionDataEntity>>>() {
            @Override
            public Map<TreatmentPlanEntity, List<SessionDataEntity>> call() throws Exception {
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // Both tables have a planId column, so names alone cannot place values.
                        // The resolver returns, for each of the two name lists, the cursor index
                        // of each name in that list. Row [0] lists the plan columns and row [1]
                        // the session columns: [0][0] is the plan's planId, [1][0] is the
                        // session's planId, and [1][21] is deviceId.
                        final int[][] _columnIndexOfCursorStart = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{"planId", "bodyPart", "status", "goal", "initialHairDensity", "initialHairColor", "reminderSettings", "lastPrediction"}, {"planId", "sessionId", "client", "clientVersion", "containedIn", "coveragePercentage", "hairColor", "hairDensity", "sessionDuration", "sessionStartTime", "sessionStatus", "sessionType", "treatment", "treatmentPhase", "userEvaluation", "flashes", "treatmentModeSelected", "skinTone", "mountedHead", "operatingSystem", "operatingSystemVersion", "deviceId", "deviceType", "receivedTime", "thingName", "traceId"}});
                        // A LinkedHashMap keeps keys in first-insertion order, so the map's
                        // iteration order follows the ORDER BY described above.
                        final Map<TreatmentPlanEntity, List<SessionDataEntity>> _result = new LinkedHashMap<TreatmentPlanEntity, List<SessionDataEntity>>();
                        while (_cursor.moveToNext()) {
                            final TreatmentPlanEntity _key;
                            final UUID _tmpPlanId;
                            final String _tmp;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][0])) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_columnIndexOfCursorStart[0][0]);
                            }
                            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp);
                            if (_tmpPlanId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            final BodyPart _tmpBodyPart;
                            _tmpBodyPart = bodyPartFromDb(_cursor.getString(_columnIndexOfCursorStart[0][1]));
                            final TreatmentPlanStatus _tmpStatus;
                            _tmpStatus = planStatusFromDb(_cursor.getString(_columnIndexOfCursorStart[0][2]));
                            final TreatmentGoal _tmpGoal;
                            _tmpGoal = treatmentGoalFromDb(_cursor.getString(_columnIndexOfCursorStart[0][3]));
                            final HairDensity _tmpInitialHairDensity;
                            _tmpInitialHairDensity = hairDensityFromDb(_cursor.getString(_columnIndexOfCursorStart[0][4]));
                            final HairColor _tmpInitialHairColor;
                            _tmpInitialHairColor = hairColorFromDb(_cursor.getString(_columnIndexOfCursorStart[0][5]));
                            final List<TreatmentPlanNotification> _tmpReminderSettings;
                            final String _tmp_1;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][6])) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_columnIndexOfCursorStart[0][6]);
                            }
                            _tmpReminderSettings = DataConverters.INSTANCE.treatmentPlanNotificationsFromJson(_tmp_1);
                            final PlanDurationPredictionDto _tmpLastPrediction;
                            final String _tmp_2;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][7])) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_columnIndexOfCursorStart[0][7]);
                            }
                            _tmpLastPrediction = DataConverters.INSTANCE.planDurationPredictionFromJson(_tmp_2);
                            // A fresh plan entity is built for every row, even for a plan already
                            // seen. Grouping relies on the next lookup finding an equal key, not
                            // the same object.
                            _key = new TreatmentPlanEntity(_tmpPlanId,_tmpBodyPart,_tmpStatus,_tmpGoal,_tmpInitialHairDensity,_tmpInitialHairColor,_tmpReminderSettings,_tmpLastPrediction);
                            final List<SessionDataEntity> _tmpList;
                            // Rows whose plan entities are equal share one list. For example,
                            // three rows for plan P with treatments 1, 2 and 3 give one key P
                            // holding three sessions in that order. If two rows for one plan
                            // differed in any plan field, they would form separate keys.
                            if (_result.containsKey(_key)) {
                                _tmpList = _result.get(_key);
                            } else {
                                _tmpList = new ArrayList<SessionDataEntity>();
                                _result.put(_key, _tmpList);
                            }
                            // A row without any session column keeps the plan with no session added.
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][0]) && _cursor.isNull(_columnIndexOfCursorStart[1][1]) && _cursor.isNull(_columnIndexOfCursorStart[1][2]) && _cursor.isNull(_columnIndexOfCursorStart[1][3]) && _cursor.isNull(_columnIndexOfCursorStart[1][4]) && _cursor.isNull(_columnIndexOfCursorStart[1][5]) && _cursor.isNull(_columnIndexOfCursorStart[1][6]) && _cursor.isNull(_columnIndexOfCursorStart[1][7]) && _cursor.isNull(_columnIndexOfCursorStart[1][8]) && _cursor.isNull(_columnIndexOfCursorStart[1][9]) && _cursor.isNull(_columnIndexOfCursorStart[1][10]) && _cursor.isNull(_columnIndexOfCursorStart[1][11]) && _cursor.isNull(_columnIndexOfCursorStart[1][12]) && _cursor.isNull(_columnIndexOfCursorStart[1][13]) && _cursor.isNull(_columnIndexOfCursorStart[1][14]) && _cursor.isNull(_columnIndexOfCursorStart[1][15]) && _cursor.isNull(_columnIndexOfCursorStart[1][16]) && _cursor.isNull(_columnIndexOfCursorStart[1][17]) && _cursor.isNull(_columnIndexOfCursorStart[1][18]) && _cursor.isNull(_columnIndexOfCursorStart[1][19]) && _cursor.isNull(_columnIndexOfCursorStart[1][20]) && _cursor.isNull(_columnIndexOfCursorStart[1][21]) && _cursor.isNull(_columnIndexOfCursorStart[1][22]) && _cursor.isNull(_columnIndexOfCursorStart[1][23]) && _cursor.isNull(_columnIndexOfCursorStart[1][24]) && _cursor.isNull(_columnIndexOfCursorStart[1][25])) {
                                continue;
                            }
                            final UUID _tmpPlanId_1;
                            // The session's own planId is nullable: NULL text is passed to the
                            // converter as null, and the result is kept without a check.
                            _tmpPlanId_1 = DataConverters.INSTANCE.uuidFromString(_cursor.isNull(_columnIndexOfCursorStart[1][0]) ? null : _cursor.getString(_columnIndexOfCursorStart[1][0]));
                            final UUID _tmpSessionId;
                            final String _tmp_3;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][1])) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_columnIndexOfCursorStart[1][1]);
                            }
                            // The session id, unlike the session's planId, is required. A null
                            // conversion throws IllegalStateException and fails the whole
                            // emission.
                            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_3);
                            if (_tmpSessionId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            final Client _tmpClient;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][2])) {
                                _tmpClient = null;
                            } else {
                                _tmpClient = clientFromDb(_cursor.getString(_columnIndexOfCursorStart[1][2]));
                            }
                            final String _tmpClientVersion;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][3])) {
                                _tmpClientVersion = null;
                            } else {
                                _tmpClientVersion = _cursor.getString(_columnIndexOfCursorStart[1][3]);
                            }
                            final String _tmpContainedIn;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][4])) {
                                _tmpContainedIn = null;
                            } else {
                                _tmpContainedIn = _cursor.getString(_columnIndexOfCursorStart[1][4]);
                            }
                            final Integer _tmpCoveragePercentage;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][5])) {
                                _tmpCoveragePercentage = null;
                            } else {
                                _tmpCoveragePercentage = _cursor.getInt(_columnIndexOfCursorStart[1][5]);
                            }
                            final Integer _tmpHairColor;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][6])) {
                                _tmpHairColor = null;
                            } else {
                                _tmpHairColor = _cursor.getInt(_columnIndexOfCursorStart[1][6]);
                            }
                            final Integer _tmpHairDensity;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][7])) {
                                _tmpHairDensity = null;
                            } else {
                                _tmpHairDensity = _cursor.getInt(_columnIndexOfCursorStart[1][7]);
                            }
                            final Integer _tmpSessionDuration;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][8])) {
                                _tmpSessionDuration = null;
                            } else {
                                _tmpSessionDuration = _cursor.getInt(_columnIndexOfCursorStart[1][8]);
                            }
                            final LocalDateTime _tmpSessionStartTime;
                            final String _tmp_4;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][9])) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_columnIndexOfCursorStart[1][9]);
                            }
                            // Start time is required. A NULL column, or a null from the converter,
                            // throws IllegalStateException here and stops the read of every row.
                            final LocalDateTime _tmp_5 = DataConverters.INSTANCE.localDateTimeFromString(_tmp_4);
                            if (_tmp_5 == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                            }
                            _tmpSessionStartTime = _tmp_5;
                            final SessionStatus _tmpSessionStatus;
                            // Session status is read without an isNull check, so NULL text throws
                            // NullPointerException in sessionStatusFromDb.
                            _tmpSessionStatus = sessionStatusFromDb(_cursor.getString(_columnIndexOfCursorStart[1][10]));
                            final SessionType _tmpSessionType;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][11])) {
                                _tmpSessionType = null;
                            } else {
                                _tmpSessionType = sessionTypeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][11]));
                            }
                            final Integer _tmpTreatment;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][12])) {
                                _tmpTreatment = null;
                            } else {
                                _tmpTreatment = _cursor.getInt(_columnIndexOfCursorStart[1][12]);
                            }
                            final TreatmentPhase _tmpTreatmentPhase;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][13])) {
                                _tmpTreatmentPhase = null;
                            } else {
                                _tmpTreatmentPhase = treatmentPhaseFromDb(_cursor.getString(_columnIndexOfCursorStart[1][13]));
                            }
                            final UserEvaluation _tmpUserEvaluation;
                            final String _tmp_6;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][14])) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_columnIndexOfCursorStart[1][14]);
                            }
                            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_6);
                            final Integer _tmpFlashes;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][15])) {
                                _tmpFlashes = null;
                            } else {
                                _tmpFlashes = _cursor.getInt(_columnIndexOfCursorStart[1][15]);
                            }
                            final TreatmentModeSelected _tmpTreatmentModeSelected;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][16])) {
                                _tmpTreatmentModeSelected = null;
                            } else {
                                _tmpTreatmentModeSelected = treatmentModeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][16]));
                            }
                            final Integer _tmpSkinTone;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][17])) {
                                _tmpSkinTone = null;
                            } else {
                                _tmpSkinTone = _cursor.getInt(_columnIndexOfCursorStart[1][17]);
                            }
                            final MountedHead _tmpMountedHead;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][18])) {
                                _tmpMountedHead = null;
                            } else {
                                _tmpMountedHead = mountedHeadFromDb(_cursor.getString(_columnIndexOfCursorStart[1][18]));
                            }
                            final OperatingSystem _tmpOperatingSystem;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][19])) {
                                _tmpOperatingSystem = null;
                            } else {
                                _tmpOperatingSystem = operatingSystemFromDb(_cursor.getString(_columnIndexOfCursorStart[1][19]));
                            }
                            final String _tmpOperatingSystemVersion;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][20])) {
                                _tmpOperatingSystemVersion = null;
                            } else {
                                _tmpOperatingSystemVersion = _cursor.getString(_columnIndexOfCursorStart[1][20]);
                            }
                            final String _tmpDeviceId;
                            // Device id is copied as the cursor returns it, with no isNull branch,
                            // mirroring the unconditional bind on the write side.
                            _tmpDeviceId = _cursor.getString(_columnIndexOfCursorStart[1][21]);
                            final DeviceType _tmpDeviceType;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][22])) {
                                _tmpDeviceType = null;
                            } else {
                                _tmpDeviceType = deviceTypeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][22]));
                            }
                            final LocalDateTime _tmpReceivedTime;
                            final String _tmp_7;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][23])) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_columnIndexOfCursorStart[1][23]);
                            }
                            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_7);
                            final String _tmpThingName;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][24])) {
                                _tmpThingName = null;
                            } else {
                                _tmpThingName = _cursor.getString(_columnIndexOfCursorStart[1][24]);
                            }
                            final String _tmpTraceId;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][25])) {
                                _tmpTraceId = null;
                            } else {
                                _tmpTraceId = _cursor.getString(_columnIndexOfCursorStart[1][25]);
                            }
                            final SessionDataEntity _item_1;
                            // The arguments follow SessionDataEntity's constructor order,
                            // sessionId first and planId second, which is the reverse of the
                            // table's first two columns. Keep that swap in mind when changing
                            // either side.
                            _item_1 = new SessionDataEntity(_tmpSessionId,_tmpPlanId_1,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
                            // The session is appended to the list held in the map for its plan, so
                            // the returned lists are the ones filled here, not copies.
                            _tmpList.add(_item_1);
                        }
                        // __db.setTransactionSuccessful() runs only after every row has been read. A throw from any row
                        // skips it and goes straight to the two finally blocks.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor closes in the inner finally, and __db.endTransaction() runs afterwards in
                        // the outer finally. The order holds on both success and failure.
                        _cursor.close();
                    }
                } finally {
                    // This finally pairs with the __db.beginTransaction() call before the try. It runs whether or
                    // not __db.setTransactionSuccessful() was reached.
                    __db.endTransaction();
                }
            }

            // As in getPlansByStatus, the pooled query is kept for every re-run of the Flow and
            // released only when this callable is finalized.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // Returns a Flow of plans mapped to their sessions. A row is included only when both the
    // session status and the plan status are in their lists. A plan whose sessions all fail the
    // session filter drops out of the map entirely.
    @Override
    public Flow<Map<TreatmentPlanEntity, List<SessionDataEntity>>> observePlansWithSessions(
            final List<? extends SessionStatus> sessionStatuses,
            final List<? extends TreatmentPlanStatus> planStatuses) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL holds two IN lists. All session-status placeholders come first and all
        // plan-status placeholders after them, which dictates the binding order below.
        _stringBuilder.append("SELECT * FROM treatment_plans INNER JOIN sessions ON treatment_plans.planId = sessions.planId WHERE sessions.sessionStatus IN (");
        final int _inputSize = sessionStatuses.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND treatment_plans.status IN (");
        final int _inputSize_1 = planStatuses.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("ORDER BY sessions.treatment");
        final String _sql = _stringBuilder.toString();
        // The total argument count is the sum of both list sizes. With 2 session statuses and 3
        // plan statuses the query has 5 parameters.
        final int _argCount = 0 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Session statuses fill indexes 1 through n, bound with sessionStatusToDb so they match
        // the stored status text.
        for (SessionStatus _item : sessionStatuses) {
            _statement.bindString(_argIndex, sessionStatusToDb(_item));
            _argIndex++;
        }
        // The index is set explicitly to 1 + n so the plan statuses start right after the last
        // session status. With 2 session statuses and 3 plan statuses, they fill indexes 3, 4 and
        // 5.
        _argIndex = 1 + _inputSize;
        for (TreatmentPlanStatus _item_1 : planStatuses) {
            _statement.bindString(_argIndex, planStatusToDb(_item_1));
            _argIndex++;
        }
        // Watches both tables and reads inside a transaction, the same arrangement as
        // getPlansWithSessionsByStatus. Each change to either table yields a fresh map.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"treatment_plans","sessions"}, new Callable<Map<TreatmentPlanEntity, List<SessionDataEntity>>>() {
            @Override
            public Map<TreatmentPlanEntity, List<SessionDataEntity>> call() throws Exception {
                __db.beginTransaction();
                try {
                    // The cursor is opened after beginTransaction, so the query and every row
                    // fetch run inside that transaction.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // The same two name lists as the other join reads, so [0][k] and [1][k]
                        // mean the same columns in all three methods. Changing a column list in
                        // one method without the others would make them disagree.
                        final int[][] _columnIndexOfCursorStart = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{"planId", "bodyPart", "status", "goal", "initialHairDensity", "initialHairColor", "reminderSettings", "lastPrediction"}, {"planId", "sessionId", "client", "clientVersion", "containedIn", "coveragePercentage", "hairColor", "hairDensity", "sessionDuration", "sessionStartTime", "sessionStatus", "sessionType", "treatment", "treatmentPhase", "userEvaluation", "flashes", "treatmentModeSelected", "skinTone", "mountedHead", "operatingSystem", "operatingSystemVersion", "deviceId", "deviceType", "receivedTime", "thingName", "traceId"}});
                        // A new map is built on every emission, so collectors never see a map
                        // being changed after it was emitted.
                        final Map<TreatmentPlanEntity, List<SessionDataEntity>> _result = new LinkedHashMap<TreatmentPlanEntity, List<SessionDataEntity>>();
                        while (_cursor.moveToNext()) {
                            final TreatmentPlanEntity _key;
                            final UUID _tmpPlanId;
                            final String _tmp;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][0])) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_columnIndexOfCursorStart[0][0]);
                            }
                            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp);
                            if (_tmpPlanId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            final BodyPart _tmpBodyPart;
                            _tmpBodyPart = bodyPartFromDb(_cursor.getString(_columnIndexOfCursorStart[0][1]));
                            final TreatmentPlanStatus _tmpStatus;
                            _tmpStatus = planStatusFromDb(_cursor.getString(_columnIndexOfCursorStart[0][2]));
                            final TreatmentGoal _tmpGoal;
                            _tmpGoal = treatmentGoalFromDb(_cursor.getString(_columnIndexOfCursorStart[0][3]));
                            final HairDensity _tmpInitialHairDensity;
                            _tmpInitialHairDensity = hairDensityFromDb(_cursor.getString(_columnIndexOfCursorStart[0][4]));
                            final HairColor _tmpInitialHairColor;
                            _tmpInitialHairColor = hairColorFromDb(_cursor.getString(_columnIndexOfCursorStart[0][5]));
                            final List<TreatmentPlanNotification> _tmpReminderSettings;
                            final String _tmp_1;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][6])) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_columnIndexOfCursorStart[0][6]);
                            }
                            _tmpReminderSettings = DataConverters.INSTANCE.treatmentPlanNotificationsFromJson(_tmp_1);
                            final PlanDurationPredictionDto _tmpLastPrediction;
                            final String _tmp_2;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][7])) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_columnIndexOfCursorStart[0][7]);
                            }
                            _tmpLastPrediction = DataConverters.INSTANCE.planDurationPredictionFromJson(_tmp_2);
                            _key = new TreatmentPlanEntity(_tmpPlanId,_tmpBodyPart,_tmpStatus,_tmpGoal,_tmpInitialHairDensity,_tmpInitialHairColor,_tmpReminderSettings,_tmpLastPrediction);
                            final List<SessionDataEntity> _tmpList;
                            // Grouping works as in getPlansWithSessionsByStatus: equal plan
                            // entities share one list, and sessions are added in treatment order.
                            if (_result.containsKey(_key)) {
                                _tmpList = _result.get(_key);
                            } else {
                                _tmpList = new ArrayList<SessionDataEntity>();
                                _result.put(_key, _tmpList);
                            }
                            // A row without any session column keeps the plan with no session added.
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][0]) && _cursor.isNull(_columnIndexOfCursorStart[1][1]) && _cursor.isNull(_columnIndexOfCursorStart[1][2]) && _cursor.isNull(_columnIndexOfCursorStart[1][3]) && _cursor.isNull(_columnIndexOfCursorStart[1][4]) && _cursor.isNull(_columnIndexOfCursorStart[1][5]) && _cursor.isNull(_columnIndexOfCursorStart[1][6]) && _cursor.isNull(_columnIndexOfCursorStart[1][7]) && _cursor.isNull(_columnIndexOfCursorStart[1][8]) && _cursor.isNull(_columnIndexOfCursorStart[1][9]) && _cursor.isNull(_columnIndexOfCursorStart[1][10]) && _cursor.isNull(_columnIndexOfCursorStart[1][11]) && _cursor.isNull(_columnIndexOfCursorStart[1][12]) && _cursor.isNull(_columnIndexOfCursorStart[1][13]) && _cursor.isNull(_columnIndexOfCursorStart[1][14]) && _cursor.isNull(_columnIndexOfCursorStart[1][15]) && _cursor.isNull(_columnIndexOfCursorStart[1][16]) && _cursor.isNull(_columnIndexOfCursorStart[1][17]) && _cursor.isNull(_columnIndexOfCursorStart[1][18]) && _cursor.isNull(_columnIndexOfCursorStart[1][19]) && _cursor.isNull(_columnIndexOfCursorStart[1][20]) && _cursor.isNull(_columnIndexOfCursorStart[1][21]) && _cursor.isNull(_columnIndexOfCursorStart[1][22]) && _cursor.isNull(_columnIndexOfCursorStart[1][23]) && _cursor.isNull(_columnIndexOfCursorStart[1][24]) && _cursor.isNull(_columnIndexOfCursorStart[1][25])) {
                                continue;
                            }
                            final UUID _tmpPlanId_1;
                            // The session's planId may be null after conversion and is stored as
                            // is, while the plan key's planId above is required.
                            _tmpPlanId_1 = DataConverters.INSTANCE.uuidFromString(_cursor.isNull(_columnIndexOfCursorStart[1][0]) ? null : _cursor.getString(_columnIndexOfCursorStart[1][0]));
                            final UUID _tmpSessionId;
                            final String _tmp_3;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][1])) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_columnIndexOfCursorStart[1][1]);
                            }
                            // A null session id after conversion aborts the emission with
                            // IllegalStateException, just as a null plan id does.
                            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_3);
                            if (_tmpSessionId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            final Client _tmpClient;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][2])) {
                                _tmpClient = null;
                            } else {
                                _tmpClient = clientFromDb(_cursor.getString(_columnIndexOfCursorStart[1][2]));
                            }
                            final String _tmpClientVersion;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][3])) {
                                _tmpClientVersion = null;
                            } else {
                                _tmpClientVersion = _cursor.getString(_columnIndexOfCursorStart[1][3]);
                            }
                            final String _tmpContainedIn;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][4])) {
                                _tmpContainedIn = null;
                            } else {
                                _tmpContainedIn = _cursor.getString(_columnIndexOfCursorStart[1][4]);
                            }
                            final Integer _tmpCoveragePercentage;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][5])) {
                                _tmpCoveragePercentage = null;
                            } else {
                                _tmpCoveragePercentage = _cursor.getInt(_columnIndexOfCursorStart[1][5]);
                            }
                            final Integer _tmpHairColor;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][6])) {
                                _tmpHairColor = null;
                            } else {
                                _tmpHairColor = _cursor.getInt(_columnIndexOfCursorStart[1][6]);
                            }
                            final Integer _tmpHairDensity;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][7])) {
                                _tmpHairDensity = null;
                            } else {
                                _tmpHairDensity = _cursor.getInt(_columnIndexOfCursorStart[1][7]);
                            }
                            final Integer _tmpSessionDuration;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][8])) {
                                _tmpSessionDuration = null;
                            } else {
                                _tmpSessionDuration = _cursor.getInt(_columnIndexOfCursorStart[1][8]);
                            }
                            final LocalDateTime _tmpSessionStartTime;
                            final String _tmp_4;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][9])) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_columnIndexOfCursorStart[1][9]);
                            }
                            // A missing start time fails the emission here, before the session is
                            // built or added.
                            final LocalDateTime _tmp_5 = DataConverters.INSTANCE.localDateTimeFromString(_tmp_4);
                            if (_tmp_5 == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                            }
                            _tmpSessionStartTime = _tmp_5;
                            final SessionStatus _tmpSessionStatus;
                            _tmpSessionStatus = sessionStatusFromDb(_cursor.getString(_columnIndexOfCursorStart[1][10]));
                            final SessionType _tmpSessionType;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][11])) {
                                _tmpSessionType = null;
                            } else {
                                _tmpSessionType = sessionTypeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][11]));
                            }
                            final Integer _tmpTreatment;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][12])) {
                                _tmpTreatment = null;
                            } else {
                                _tmpTreatment = _cursor.getInt(_columnIndexOfCursorStart[1][12]);
                            }
                            final TreatmentPhase _tmpTreatmentPhase;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][13])) {
                                _tmpTreatmentPhase = null;
                            } else {
                                _tmpTreatmentPhase = treatmentPhaseFromDb(_cursor.getString(_columnIndexOfCursorStart[1][13]));
                            }
                            final UserEvaluation _tmpUserEvaluation;
                            final String _tmp_6;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][14])) {
                                _tmp_6 = null;
                            } else {
                                _tmp_6 = _cursor.getString(_columnIndexOfCursorStart[1][14]);
                            }
                            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_6);
                            final Integer _tmpFlashes;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][15])) {
                                _tmpFlashes = null;
                            } else {
                                _tmpFlashes = _cursor.getInt(_columnIndexOfCursorStart[1][15]);
                            }
                            final TreatmentModeSelected _tmpTreatmentModeSelected;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][16])) {
                                _tmpTreatmentModeSelected = null;
                            } else {
                                _tmpTreatmentModeSelected = treatmentModeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][16]));
                            }
                            final Integer _tmpSkinTone;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][17])) {
                                _tmpSkinTone = null;
                            } else {
                                _tmpSkinTone = _cursor.getInt(_columnIndexOfCursorStart[1][17]);
                            }
                            final MountedHead _tmpMountedHead;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][18])) {
                                _tmpMountedHead = null;
                            } else {
                                _tmpMountedHead = mountedHeadFromDb(_cursor.getString(_columnIndexOfCursorStart[1][18]));
                            }
                            final OperatingSystem _tmpOperatingSystem;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][19])) {
                                _tmpOperatingSystem = null;
                            } else {
                                _tmpOperatingSystem = operatingSystemFromDb(_cursor.getString(_columnIndexOfCursorStart[1][19]));
                            }
                            final String _tmpOperatingSystemVersion;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][20])) {
                                _tmpOperatingSystemVersion = null;
                            } else {
                                _tmpOperatingSystemVersion = _cursor.getString(_columnIndexOfCursorStart[1][20]);
                            }
                            final String _tmpDeviceId;
                            _tmpDeviceId = _cursor.getString(_columnIndexOfCursorStart[1][21]);
                            final DeviceType _tmpDeviceType;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][22])) {
                                _tmpDeviceType = null;
                            } else {
                                _tmpDeviceType = deviceTypeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][22]));
                            }
                            final LocalDateTime _tmpReceivedTime;
                            final String _tmp_7;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][23])) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_columnIndexOfCursorStart[1][23]);
                            }
                            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_7);
                            final String _tmpThingName;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][24])) {
                                _tmpThingName = null;
                            } else {
                                _tmpThingName = _cursor.getString(_columnIndexOfCursorStart[1][24]);
                            }
                            final String _tmpTraceId;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][25])) {
                                _tmpTraceId = null;
                            } else {
                                _tmpTraceId = _cursor.getString(_columnIndexOfCursorStart[1][25]);
                            }
                            final SessionDataEntity _item_1;
                            _item_1 = new SessionDataEntity(_tmpSessionId,_tmpPlanId_1,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
                            // Each session goes into its plan's list. The session filter in the
                            // SQL has already removed rows whose status is outside
                            // sessionStatuses.
                            _tmpList.add(_item_1);
                        }
                        // Reached only after the loop has turned every row into entities, so a
                        // failing row never marks the transaction successful.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Released only on finalization, because the Flow may run the same bound query many
            // times.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // One-shot read of all plans whose status is in the list, returned through the coroutine
    // continuation instead of as a Flow. Rows map the same way as in getPlansByStatus.
    @Override
    public Object getAll(final List<? extends TreatmentPlanStatus> statuses,
            final Continuation<? super List<TreatmentPlanEntity>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM treatment_plans WHERE treatment_plans.status IN (");
        final int _inputSize = statuses.size();
        // The placeholder count follows the list size. An empty list gives "IN ()", and the
        // suspend call then returns an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (TreatmentPlanStatus _item : statuses) {
            _statement.bindString(_argIndex, planStatusToDb(_item));
            _argIndex++;
        }
        // A fresh cancellation signal is created per call and handed to execute together with the
        // callable.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction wraps this read. It is a single query, so it needs
        // no bracket to be consistent with itself.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TreatmentPlanEntity>>() {
            @Override
            public List<TreatmentPlanEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
                    final int _cursorIndexOfBodyPart = CursorUtil.getColumnIndexOrThrow(_cursor, "bodyPart");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfGoal = CursorUtil.getColumnIndexOrThrow(_cursor, "goal");
                    final int _cursorIndexOfInitialHairDensity = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHairDensity");
                    final int _cursorIndexOfInitialHairColor = CursorUtil.getColumnIndexOrThrow(_cursor, "initialHairColor");
                    final int _cursorIndexOfReminderSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderSettings");
                    final int _cursorIndexOfLastPrediction = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPrediction");
                    // The list is presized from the cursor count and filled in the order SQLite
                    // returns rows. The query has no ORDER BY, so that order is not defined.
                    final List<TreatmentPlanEntity> _result = new ArrayList<TreatmentPlanEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TreatmentPlanEntity _item_1;
                        final UUID _tmpPlanId;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfPlanId)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfPlanId);
                        }
                        _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp);
                        if (_tmpPlanId == null) {
                            // A plan row without a convertible planId throws
                            // IllegalStateException, which reaches the caller as the exception of
                            // the suspend call.
                            throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                        }
                        final BodyPart _tmpBodyPart;
                        _tmpBodyPart = bodyPartFromDb(_cursor.getString(_cursorIndexOfBodyPart));
                        final TreatmentPlanStatus _tmpStatus;
                        _tmpStatus = planStatusFromDb(_cursor.getString(_cursorIndexOfStatus));
                        final TreatmentGoal _tmpGoal;
                        _tmpGoal = treatmentGoalFromDb(_cursor.getString(_cursorIndexOfGoal));
                        final HairDensity _tmpInitialHairDensity;
                        _tmpInitialHairDensity = hairDensityFromDb(_cursor.getString(_cursorIndexOfInitialHairDensity));
                        final HairColor _tmpInitialHairColor;
                        _tmpInitialHairColor = hairColorFromDb(_cursor.getString(_cursorIndexOfInitialHairColor));
                        final List<TreatmentPlanNotification> _tmpReminderSettings;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfReminderSettings)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfReminderSettings);
                        }
                        _tmpReminderSettings = DataConverters.INSTANCE.treatmentPlanNotificationsFromJson(_tmp_1);
                        final PlanDurationPredictionDto _tmpLastPrediction;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLastPrediction)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfLastPrediction);
                        }
                        _tmpLastPrediction = DataConverters.INSTANCE.planDurationPredictionFromJson(_tmp_2);
                        // The same argument order as in getPlansByStatus. The two mappings must be
                        // kept identical when TreatmentPlanEntity changes.
                        _item_1 = new TreatmentPlanEntity(_tmpPlanId,_tmpBodyPart,_tmpStatus,_tmpGoal,_tmpInitialHairDensity,_tmpInitialHairColor,_tmpReminderSettings,_tmpLastPrediction);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    // Unlike the Flow readers, this query runs once, so the pooled statement is
                    // released right after the cursor closes. Releasing it earlier would let the
                    // pool reuse it while it is still being read.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    // One-shot read of a single plan and its sessions. It returns a map with at most one key,
    // because every row shares that planId.
    @Override
    public Object getPlanWithSessions(final UUID planId,
            final Continuation<? super Map<TreatmentPlanEntity, ? extends List<SessionDataEntity>>> $completion) {
        // The SQL is fixed, with one placeholder for the plan key. Because of the inner join, a
        // stored plan with no sessions comes back as an empty map, the same result as an unknown
        // planId.
        final String _sql = "SELECT * FROM treatment_plans INNER JOIN sessions ON treatment_plans.planId = sessions.planId WHERE treatment_plans.planId = ? ORDER BY sessions.treatment";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The key is converted exactly as the plan adapters convert it, so it compares equal to
        // the stored text. A null conversion binds NULL, which matches no row and yields an empty
        // map.
        final String _tmp = DataConverters.INSTANCE.uuidToString(planId);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The true flag and the explicit begin/end below keep the query and the cursor walk inside
        // one transaction.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<TreatmentPlanEntity, List<SessionDataEntity>>>() {
            @Override
            public Map<TreatmentPlanEntity, List<SessionDataEntity>> call() throws Exception {
                __db.beginTransaction();
                try {
                    // The cursor is opened inside the transaction begun just above. The two
                    // finally blocks below close the cursor and end the transaction in that order.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                    try {
                        // The resolver splits the shared planId name between the plan and session
                        // column lists, giving [0][k] for plan columns and [1][k] for session
                        // columns.
                        final int[][] _columnIndexOfCursorStart = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][]{{"planId", "bodyPart", "status", "goal", "initialHairDensity", "initialHairColor", "reminderSettings", "lastPrediction"}, {"planId", "sessionId", "client", "clientVersion", "containedIn", "coveragePercentage", "hairColor", "hairDensity", "sessionDuration", "sessionStartTime", "sessionStatus", "sessionType", "treatment", "treatmentPhase", "userEvaluation", "flashes", "treatmentModeSelected", "skinTone", "mountedHead", "operatingSystem", "operatingSystemVersion", "deviceId", "deviceType", "receivedTime", "thingName", "traceId"}});
                        final Map<TreatmentPlanEntity, List<SessionDataEntity>> _result = new LinkedHashMap<TreatmentPlanEntity, List<SessionDataEntity>>();
                        while (_cursor.moveToNext()) {
                            final TreatmentPlanEntity _key;
                            final UUID _tmpPlanId;
                            final String _tmp_1;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][0])) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_columnIndexOfCursorStart[0][0]);
                            }
                            _tmpPlanId = DataConverters.INSTANCE.uuidFromString(_tmp_1);
                            if (_tmpPlanId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            final BodyPart _tmpBodyPart;
                            _tmpBodyPart = bodyPartFromDb(_cursor.getString(_columnIndexOfCursorStart[0][1]));
                            final TreatmentPlanStatus _tmpStatus;
                            _tmpStatus = planStatusFromDb(_cursor.getString(_columnIndexOfCursorStart[0][2]));
                            final TreatmentGoal _tmpGoal;
                            _tmpGoal = treatmentGoalFromDb(_cursor.getString(_columnIndexOfCursorStart[0][3]));
                            final HairDensity _tmpInitialHairDensity;
                            _tmpInitialHairDensity = hairDensityFromDb(_cursor.getString(_columnIndexOfCursorStart[0][4]));
                            final HairColor _tmpInitialHairColor;
                            _tmpInitialHairColor = hairColorFromDb(_cursor.getString(_columnIndexOfCursorStart[0][5]));
                            final List<TreatmentPlanNotification> _tmpReminderSettings;
                            final String _tmp_2;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][6])) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getString(_columnIndexOfCursorStart[0][6]);
                            }
                            _tmpReminderSettings = DataConverters.INSTANCE.treatmentPlanNotificationsFromJson(_tmp_2);
                            final PlanDurationPredictionDto _tmpLastPrediction;
                            final String _tmp_3;
                            if (_cursor.isNull(_columnIndexOfCursorStart[0][7])) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getString(_columnIndexOfCursorStart[0][7]);
                            }
                            _tmpLastPrediction = DataConverters.INSTANCE.planDurationPredictionFromJson(_tmp_3);
                            // The plan key is rebuilt on every row. Since all rows carry the same
                            // plan fields, they all land on one key.
                            _key = new TreatmentPlanEntity(_tmpPlanId,_tmpBodyPart,_tmpStatus,_tmpGoal,_tmpInitialHairDensity,_tmpInitialHairColor,_tmpReminderSettings,_tmpLastPrediction);
                            final List<SessionDataEntity> _tmpList;
                            // The first row creates the key's list, and later rows append to it,
                            // so the single list holds every session in treatment order.
                            if (_result.containsKey(_key)) {
                                _tmpList = _result.get(_key);
                            } else {
                                _tmpList = new ArrayList<SessionDataEntity>();
                                _result.put(_key, _tmpList);
                            }
                            // A row without any session column keeps the plan with no session added.
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][0]) && _cursor.isNull(_columnIndexOfCursorStart[1][1]) && _cursor.isNull(_columnIndexOfCursorStart[1][2]) && _cursor.isNull(_columnIndexOfCursorStart[1][3]) && _cursor.isNull(_columnIndexOfCursorStart[1][4]) && _cursor.isNull(_columnIndexOfCursorStart[1][5]) && _cursor.isNull(_columnIndexOfCursorStart[1][6]) && _cursor.isNull(_columnIndexOfCursorStart[1][7]) && _cursor.isNull(_columnIndexOfCursorStart[1][8]) && _cursor.isNull(_columnIndexOfCursorStart[1][9]) && _cursor.isNull(_columnIndexOfCursorStart[1][10]) && _cursor.isNull(_columnIndexOfCursorStart[1][11]) && _cursor.isNull(_columnIndexOfCursorStart[1][12]) && _cursor.isNull(_columnIndexOfCursorStart[1][13]) && _cursor.isNull(_columnIndexOfCursorStart[1][14]) && _cursor.isNull(_columnIndexOfCursorStart[1][15]) && _cursor.isNull(_columnIndexOfCursorStart[1][16]) && _cursor.isNull(_columnIndexOfCursorStart[1][17]) && _cursor.isNull(_columnIndexOfCursorStart[1][18]) && _cursor.isNull(_columnIndexOfCursorStart[1][19]) && _cursor.isNull(_columnIndexOfCursorStart[1][20]) && _cursor.isNull(_columnIndexOfCursorStart[1][21]) && _cursor.isNull(_columnIndexOfCursorStart[1][22]) && _cursor.isNull(_columnIndexOfCursorStart[1][23]) && _cursor.isNull(_columnIndexOfCursorStart[1][24]) && _cursor.isNull(_columnIndexOfCursorStart[1][25])) {
                                continue;
                            }
                            final UUID _tmpPlanId_1;
                            _tmpPlanId_1 = DataConverters.INSTANCE.uuidFromString(_cursor.isNull(_columnIndexOfCursorStart[1][0]) ? null : _cursor.getString(_columnIndexOfCursorStart[1][0]));
                            final UUID _tmpSessionId;
                            final String _tmp_4;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][1])) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getString(_columnIndexOfCursorStart[1][1]);
                            }
                            _tmpSessionId = DataConverters.INSTANCE.uuidFromString(_tmp_4);
                            // A session row whose id cannot be converted throws
                            // IllegalStateException, and the suspend call fails instead of
                            // returning a partial map.
                            if (_tmpSessionId == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                            }
                            final Client _tmpClient;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][2])) {
                                _tmpClient = null;
                            } else {
                                _tmpClient = clientFromDb(_cursor.getString(_columnIndexOfCursorStart[1][2]));
                            }
                            final String _tmpClientVersion;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][3])) {
                                _tmpClientVersion = null;
                            } else {
                                _tmpClientVersion = _cursor.getString(_columnIndexOfCursorStart[1][3]);
                            }
                            final String _tmpContainedIn;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][4])) {
                                _tmpContainedIn = null;
                            } else {
                                _tmpContainedIn = _cursor.getString(_columnIndexOfCursorStart[1][4]);
                            }
                            final Integer _tmpCoveragePercentage;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][5])) {
                                _tmpCoveragePercentage = null;
                            } else {
                                _tmpCoveragePercentage = _cursor.getInt(_columnIndexOfCursorStart[1][5]);
                            }
                            final Integer _tmpHairColor;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][6])) {
                                _tmpHairColor = null;
                            } else {
                                _tmpHairColor = _cursor.getInt(_columnIndexOfCursorStart[1][6]);
                            }
                            final Integer _tmpHairDensity;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][7])) {
                                _tmpHairDensity = null;
                            } else {
                                _tmpHairDensity = _cursor.getInt(_columnIndexOfCursorStart[1][7]);
                            }
                            final Integer _tmpSessionDuration;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][8])) {
                                _tmpSessionDuration = null;
                            } else {
                                _tmpSessionDuration = _cursor.getInt(_columnIndexOfCursorStart[1][8]);
                            }
                            final LocalDateTime _tmpSessionStartTime;
                            final String _tmp_5;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][9])) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_columnIndexOfCursorStart[1][9]);
                            }
                            final LocalDateTime _tmp_6 = DataConverters.INSTANCE.localDateTimeFromString(_tmp_5);
                            // A missing start time fails the whole call, leaving no map for any
                            // session of the plan.
                            if (_tmp_6 == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                            }
                            _tmpSessionStartTime = _tmp_6;
                            final SessionStatus _tmpSessionStatus;
                            _tmpSessionStatus = sessionStatusFromDb(_cursor.getString(_columnIndexOfCursorStart[1][10]));
                            final SessionType _tmpSessionType;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][11])) {
                                _tmpSessionType = null;
                            } else {
                                _tmpSessionType = sessionTypeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][11]));
                            }
                            final Integer _tmpTreatment;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][12])) {
                                _tmpTreatment = null;
                            } else {
                                _tmpTreatment = _cursor.getInt(_columnIndexOfCursorStart[1][12]);
                            }
                            final TreatmentPhase _tmpTreatmentPhase;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][13])) {
                                _tmpTreatmentPhase = null;
                            } else {
                                _tmpTreatmentPhase = treatmentPhaseFromDb(_cursor.getString(_columnIndexOfCursorStart[1][13]));
                            }
                            final UserEvaluation _tmpUserEvaluation;
                            final String _tmp_7;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][14])) {
                                _tmp_7 = null;
                            } else {
                                _tmp_7 = _cursor.getString(_columnIndexOfCursorStart[1][14]);
                            }
                            _tmpUserEvaluation = DataConverters.INSTANCE.userEvaluationFromJson(_tmp_7);
                            final Integer _tmpFlashes;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][15])) {
                                _tmpFlashes = null;
                            } else {
                                _tmpFlashes = _cursor.getInt(_columnIndexOfCursorStart[1][15]);
                            }
                            final TreatmentModeSelected _tmpTreatmentModeSelected;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][16])) {
                                _tmpTreatmentModeSelected = null;
                            } else {
                                _tmpTreatmentModeSelected = treatmentModeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][16]));
                            }
                            final Integer _tmpSkinTone;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][17])) {
                                _tmpSkinTone = null;
                            } else {
                                _tmpSkinTone = _cursor.getInt(_columnIndexOfCursorStart[1][17]);
                            }
                            final MountedHead _tmpMountedHead;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][18])) {
                                _tmpMountedHead = null;
                            } else {
                                _tmpMountedHead = mountedHeadFromDb(_cursor.getString(_columnIndexOfCursorStart[1][18]));
                            }
                            final OperatingSystem _tmpOperatingSystem;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][19])) {
                                _tmpOperatingSystem = null;
                            } else {
                                _tmpOperatingSystem = operatingSystemFromDb(_cursor.getString(_columnIndexOfCursorStart[1][19]));
                            }
                            final String _tmpOperatingSystemVersion;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][20])) {
                                _tmpOperatingSystemVersion = null;
                            } else {
                                _tmpOperatingSystemVersion = _cursor.getString(_columnIndexOfCursorStart[1][20]);
                            }
                            final String _tmpDeviceId;
                            _tmpDeviceId = _cursor.getString(_columnIndexOfCursorStart[1][21]);
                            final DeviceType _tmpDeviceType;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][22])) {
                                _tmpDeviceType = null;
                            } else {
                                _tmpDeviceType = deviceTypeFromDb(_cursor.getString(_columnIndexOfCursorStart[1][22]));
                            }
                            final LocalDateTime _tmpReceivedTime;
                            final String _tmp_8;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][23])) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getString(_columnIndexOfCursorStart[1][23]);
                            }
                            _tmpReceivedTime = DataConverters.INSTANCE.localDateTimeFromString(_tmp_8);
                            final String _tmpThingName;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][24])) {
                                _tmpThingName = null;
                            } else {
                                _tmpThingName = _cursor.getString(_columnIndexOfCursorStart[1][24]);
                            }
                            final String _tmpTraceId;
                            if (_cursor.isNull(_columnIndexOfCursorStart[1][25])) {
                                _tmpTraceId = null;
                            } else {
                                _tmpTraceId = _cursor.getString(_columnIndexOfCursorStart[1][25]);
                            }
                            final SessionDataEntity _item_1;
                            _item_1 = new SessionDataEntity(_tmpSessionId,_tmpPlanId_1,_tmpClient,_tmpClientVersion,_tmpContainedIn,_tmpCoveragePercentage,_tmpHairColor,_tmpHairDensity,_tmpSessionDuration,_tmpSessionStartTime,_tmpSessionStatus,_tmpSessionType,_tmpTreatment,_tmpTreatmentPhase,_tmpUserEvaluation,_tmpFlashes,_tmpTreatmentModeSelected,_tmpSkinTone,_tmpMountedHead,_tmpOperatingSystem,_tmpOperatingSystemVersion,_tmpDeviceId,_tmpDeviceType,_tmpReceivedTime,_tmpThingName,_tmpTraceId);
                            // Sessions are appended in ORDER BY sessions.treatment order. For
                            // treatments 3, 1, 2 in storage the list holds them as 1, 2, 3.
                            _tmpList.add(_item_1);
                        }
                        // Reached only when every row has mapped without throwing.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        // The pooled statement is released inside the transaction, right after the
                        // cursor, because this one-shot read has no later run that could reuse it.
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    // Turns a plan status into the text stored in treatment_plans.status. Both plan adapters and
    // every status IN list use it, so bound filter values always match stored rows. For example,
    // MAINTENANCE becomes "MAINTENANCE". A null argument throws NullPointerException from the
    // switch.
    public final String planStatusToDb(TreatmentPlanStatus _value) {
        switch (_value) {
            case STARTUP: return "STARTUP";
            case MAINTENANCE: return "MAINTENANCE";
            case ARCHIVED: return "ARCHIVED";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Exact, case-sensitive match on stored text: "ARCHIVED" maps back, while "archived" or any
    // unlisted text throws IllegalArgumentException. Null text throws NullPointerException,
    // because a String switch cannot take null.
    public final TreatmentPlanStatus planStatusFromDb(String _value) {
        switch (_value) {
            case "STARTUP": return TreatmentPlanStatus.STARTUP;
            case "MAINTENANCE": return TreatmentPlanStatus.MAINTENANCE;
            case "ARCHIVED": return TreatmentPlanStatus.ARCHIVED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Converts a session's treatment phase to text. It is called only after a null check, so a
    // null phase is stored as NULL and never reaches this switch. The three texts equal the plan
    // status texts but land in a different column.
    public final String treatmentPhaseToDb(TreatmentPhase _value) {
        switch (_value) {
            case STARTUP: return "STARTUP";
            case MAINTENANCE: return "MAINTENANCE";
            case ARCHIVED: return "ARCHIVED";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Reached only when the column is not NULL, so a NULL phase reads back as null. Any text
    // outside the three cases throws IllegalArgumentException.
    public final TreatmentPhase treatmentPhaseFromDb(String _value) {
        switch (_value) {
            case "STARTUP": return TreatmentPhase.STARTUP;
            case "MAINTENANCE": return TreatmentPhase.MAINTENANCE;
            case "ARCHIVED": return TreatmentPhase.ARCHIVED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // The selected treatment mode becomes one of four texts in the session's treatmentModeSelected
    // column. MAINTENANCE here is a different enum constant from the plan status with the same
    // name.
    public final String treatmentModeToDb(TreatmentModeSelected _value) {
        switch (_value) {
            case GENTLE: return "GENTLE";
            case MAINTENANCE: return "MAINTENANCE";
            case STANDARD: return "STANDARD";
            case NO_TREATMENT: return "NO_TREATMENT";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Inverse of treatmentModeToDb. Adding a mode constant needs a case in both helpers, or
    // writing it throws in the ToDb default and reading it throws here.
    public final TreatmentModeSelected treatmentModeFromDb(String _value) {
        switch (_value) {
            case "GENTLE": return TreatmentModeSelected.GENTLE;
            case "MAINTENANCE": return TreatmentModeSelected.MAINTENANCE;
            case "STANDARD": return TreatmentModeSelected.STANDARD;
            case "NO_TREATMENT": return TreatmentModeSelected.NO_TREATMENT;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // The plan goal becomes its constant's name, for example SKIN_COMFORT becomes "SKIN_COMFORT".
    // It is bound with no null branch by both plan adapters.
    public final String treatmentGoalToDb(TreatmentGoal _value) {
        switch (_value) {
            case SKIN_COMFORT_AND_RESULTS: return "SKIN_COMFORT_AND_RESULTS";
            case SKIN_COMFORT: return "SKIN_COMFORT";
            case EFFICIENT_RESULTS: return "EFFICIENT_RESULTS";
            case NOT_APPLICABLE: return "NOT_APPLICABLE";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // The goal column is read without an isNull check, so a NULL goal throws NullPointerException
    // and an unlisted text throws IllegalArgumentException. Either one fails the whole read.
    public final TreatmentGoal treatmentGoalFromDb(String _value) {
        switch (_value) {
            case "SKIN_COMFORT_AND_RESULTS": return TreatmentGoal.SKIN_COMFORT_AND_RESULTS;
            case "SKIN_COMFORT": return TreatmentGoal.SKIN_COMFORT;
            case "EFFICIENT_RESULTS": return TreatmentGoal.EFFICIENT_RESULTS;
            case "NOT_APPLICABLE": return TreatmentGoal.NOT_APPLICABLE;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Only two session types exist as text. A null type never reaches here, because the session
    // adapter binds NULL for it first.
    public final String sessionTypeToDb(SessionType _value) {
        switch (_value) {
            case PLAN: return "PLAN";
            case RECORDED: return "RECORDED";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Reached only for a non-NULL column. An unknown type text throws IllegalArgumentException and
    // stops the join read.
    public final SessionType sessionTypeFromDb(String _value) {
        switch (_value) {
            case "PLAN": return SessionType.PLAN;
            case "RECORDED": return SessionType.RECORDED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Writes the status of each stored session and also fills the sessionStatuses IN list of
    // observePlansWithSessions, so filtering by DONE compares against exactly the "DONE" written
    // here.
    public final String sessionStatusToDb(SessionStatus _value) {
        switch (_value) {
            case ASSIGNED: return "ASSIGNED";
            case CANCELLED: return "CANCELLED";
            case DONE: return "DONE";
            case PLANNED: return "PLANNED";
            case RECORDED: return "RECORDED";
            case SKIPPED: return "SKIPPED";
            case STARTED: return "STARTED";
            case WITHDRAWN: return "WITHDRAWN";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Maps eight stored texts back to session statuses. It is called without an isNull guard, so a
    // NULL status throws NullPointerException during a join read.
    public final SessionStatus sessionStatusFromDb(String _value) {
        switch (_value) {
            case "ASSIGNED": return SessionStatus.ASSIGNED;
            case "CANCELLED": return SessionStatus.CANCELLED;
            case "DONE": return SessionStatus.DONE;
            case "PLANNED": return SessionStatus.PLANNED;
            case "RECORDED": return SessionStatus.RECORDED;
            case "SKIPPED": return SessionStatus.SKIPPED;
            case "STARTED": return SessionStatus.STARTED;
            case "WITHDRAWN": return SessionStatus.WITHDRAWN;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Twelve cases, each storing the constant's name. A null value never reaches the switch,
    // because the session adapter binds NULL for it first.
    public final String operatingSystemToDb(OperatingSystem _value) {
        switch (_value) {
            case ANDROID: return "ANDROID";
            case AOSP: return "AOSP";
            case CHROME: return "CHROME";
            case FIREFOX: return "FIREFOX";
            case FREERTOS: return "FREERTOS";
            case GREENGRASS: return "GREENGRASS";
            case IE: return "IE";
            case IOS: return "IOS";
            case LINUX: return "LINUX";
            case OTHER: return "OTHER";
            case SAFARI: return "SAFARI";
            case WECHAT: return "WECHAT";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Stored text must match one of the twelve cases exactly, in upper case. Anything else throws
    // IllegalArgumentException.
    public final OperatingSystem operatingSystemFromDb(String _value) {
        switch (_value) {
            case "ANDROID": return OperatingSystem.ANDROID;
            case "AOSP": return OperatingSystem.AOSP;
            case "CHROME": return OperatingSystem.CHROME;
            case "FIREFOX": return OperatingSystem.FIREFOX;
            case "FREERTOS": return OperatingSystem.FREERTOS;
            case "GREENGRASS": return OperatingSystem.GREENGRASS;
            case "IE": return OperatingSystem.IE;
            case "IOS": return OperatingSystem.IOS;
            case "LINUX": return OperatingSystem.LINUX;
            case "OTHER": return OperatingSystem.OTHER;
            case "SAFARI": return OperatingSystem.SAFARI;
            case "WECHAT": return OperatingSystem.WECHAT;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Five mounted-head values are stored as their names. Renaming a constant changes the stored
    // text, and previously written rows would then no longer read back.
    public final String mountedHeadToDb(MountedHead _value) {
        switch (_value) {
            case NO_HEAD: return "NO_HEAD";
            case STANDARD_HEAD: return "STANDARD_HEAD";
            case PRECISION_HEAD: return "PRECISION_HEAD";
            case LARGE_HEAD: return "LARGE_HEAD";
            case UNKNOWN: return "UNKNOWN";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Inverse of mountedHeadToDb, used only after an isNull check, so NULL gives a null head and
    // unlisted text throws IllegalArgumentException.
    public final MountedHead mountedHeadFromDb(String _value) {
        switch (_value) {
            case "NO_HEAD": return MountedHead.NO_HEAD;
            case "STANDARD_HEAD": return MountedHead.STANDARD_HEAD;
            case "PRECISION_HEAD": return MountedHead.PRECISION_HEAD;
            case "LARGE_HEAD": return MountedHead.LARGE_HEAD;
            case "UNKNOWN": return MountedHead.UNKNOWN;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Used only for the plan's initialHairDensity column. The session's hairDensity column is an
    // integer and does not pass through this helper.
    public final String hairDensityToDb(HairDensity _value) {
        switch (_value) {
            case DENSEST: return "DENSEST";
            case DENSER: return "DENSER";
            case DENSE: return "DENSE";
            case SPARSE: return "SPARSE";
            case SPARSER: return "SPARSER";
            case NO_HAIR: return "NO_HAIR";
            case UNDEFINED: return "UNDEFINED";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Seven accepted texts. The plan reads call it without an isNull check, so a NULL density
    // throws NullPointerException.
    public final HairDensity hairDensityFromDb(String _value) {
        switch (_value) {
            case "DENSEST": return HairDensity.DENSEST;
            case "DENSER": return HairDensity.DENSER;
            case "DENSE": return HairDensity.DENSE;
            case "SPARSE": return HairDensity.SPARSE;
            case "SPARSER": return HairDensity.SPARSER;
            case "NO_HAIR": return HairDensity.NO_HAIR;
            case "UNDEFINED": return HairDensity.UNDEFINED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Used only for the plan's initialHairColor column. Nine constants, each stored by name; the
    // session table keeps its own hair colour as an integer.
    public final String hairColorToDb(HairColor _value) {
        switch (_value) {
            case RED: return "RED";
            case WHITE: return "WHITE";
            case LIGHT_BLONDE: return "LIGHT_BLONDE";
            case DARK_BLONDE: return "DARK_BLONDE";
            case LIGHT_BROWN: return "LIGHT_BROWN";
            case BROWN: return "BROWN";
            case DARK_BROWN: return "DARK_BROWN";
            case BLACK: return "BLACK";
            case UNDEFINED: return "UNDEFINED";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Converts stored colour text back. An unknown text, for example one written by a constant
    // that was later removed, throws IllegalArgumentException and fails the read.
    public final HairColor hairColorFromDb(String _value) {
        switch (_value) {
            case "RED": return HairColor.RED;
            case "WHITE": return HairColor.WHITE;
            case "LIGHT_BLONDE": return HairColor.LIGHT_BLONDE;
            case "DARK_BLONDE": return HairColor.DARK_BLONDE;
            case "LIGHT_BROWN": return HairColor.LIGHT_BROWN;
            case "BROWN": return HairColor.BROWN;
            case "DARK_BROWN": return HairColor.DARK_BROWN;
            case "BLACK": return HairColor.BLACK;
            case "UNDEFINED": return HairColor.UNDEFINED;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Two device types are stored by name. The session adapter stores NULL for a missing type
    // without calling this.
    public final String deviceTypeToDb(DeviceType _value) {
        switch (_value) {
            case UNKNOWN: return "UNKNOWN";
            case VICTORIA: return "VICTORIA";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Reached only for a non-NULL column. Any text other than the two cases throws
    // IllegalArgumentException.
    public final DeviceType deviceTypeFromDb(String _value) {
        switch (_value) {
            case "UNKNOWN": return DeviceType.UNKNOWN;
            case "VICTORIA": return DeviceType.VICTORIA;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Two client values are stored by name. A null client is handled by the session adapter before
    // this switch.
    public final String clientToDb(Client _value) {
        switch (_value) {
            case DEVELOPER_DASHBOARD: return "DEVELOPER_DASHBOARD";
            case SILK_EXPERT_PRO: return "SILK_EXPERT_PRO";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Inverse of clientToDb, guarded by isNull at each call, so only unlisted non-null text can
    // make it throw.
    public final Client clientFromDb(String _value) {
        switch (_value) {
            case "DEVELOPER_DASHBOARD": return Client.DEVELOPER_DASHBOARD;
            case "SILK_EXPERT_PRO": return Client.SILK_EXPERT_PRO;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    // Thirteen body parts, each stored as its constant's name, for example UPPER_LEGS becomes
    // "UPPER_LEGS". Both plan adapters bind the result unconditionally.
    public final String bodyPartToDb(BodyPart _value) {
        switch (_value) {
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
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Reads the plan's bodyPart text back with no isNull guard at the call sites. NULL throws
    // NullPointerException and unlisted text throws IllegalArgumentException, failing the whole
    // list or map being built.
    public final BodyPart bodyPartFromDb(String _value) {
        switch (_value) {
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
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
