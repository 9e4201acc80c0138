/*
 * Stores session records that are waiting to be synchronized in the `sessions_sync` SQLite table,
 * and reads them back. The constructor builds three statement holders over one RoomDatabase: an
 * insert-or-replace adapter, a delete-by-id adapter and a clear-table statement. The suspend-style
 * methods run those holders inside a transaction through CoroutinesRoom, and `getAll` exposes the
 * table as a Flow that re-queries when the table changes. Each SessionDataSyncEntity is flattened
 * into one 29-column row, with its nested SessionDataEntity supplying columns 4 to 29. Enum fields
 * travel as their exact constant names through paired format and parse methods, and times, UUIDs
 * and the user evaluation pass through DataConverters.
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
import com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity;
import com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity;
import com.pg.victoria.model.feature.device_setup.DeviceType;
import com.pg.victoria.model.feature.synchronization.SyncStatus;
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
 * Implements SessionDataDao over `sessions_sync`. The write methods and the flow all share the
 * single `database` passed to the constructor, so every adapter and statement is bound to that
 * same connection pool and invalidation tracker.
 */
public final class SyncSessionDaoImpl implements SessionDataDao {
    /**
     * The database that every adapter, statement, transaction and flow in this class runs against.
     */
    public final RoomDatabase database;

    /**
     * Writes whole entities with INSERT OR REPLACE, so inserting an entity whose key matches an
     * existing row replaces that row instead of failing. Used by both `insertAll` and
     * `insertSession`.
     */
    public final EntityInsertionAdapter<SessionDataSyncEntity> insertionAdapter;

    /**
     * Deletes one row matched only by the entity's `id`. The other fields of the entity passed in
     * play no part in which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<SessionDataSyncEntity> deletionAdapter;

    /**
     * Holds a statement that removes every row of `sessions_sync` with no condition.
     */
    public final SharedSQLiteStatement clearStatement;

    /**
     * Builds all three statement holders eagerly. Their SQL text is produced by the `createQuery`
     * overrides, and each `bind` fills placeholders in the exact column order of that SQL.
     */
    public SyncSessionDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binding is positional: placeholder N in the VALUES list must match column N in the
        // column list. Adding, removing or reordering a column means changing the SQL, this bind
        // method and the index lookups in `getAll` together.
        this.insertionAdapter = new EntityInsertionAdapter<SessionDataSyncEntity>(database) {
            @Override
            public String createQuery() {
                // Column order here fixes the placeholder numbers used in `bind`: `id` is 1,
                // `syncStatus` 2, `timestamp` 3, and the nested session fields run from
                // `sessionId` at 4 to `traceId` at 29.
                return "INSERT OR REPLACE INTO `sessions_sync` (`id`,`syncStatus`,`timestamp`,`sessionId`,`planId`,`client`,`clientVersion`,`containedIn`,`coveragePercentage`,`hairColor`,`hairDensity`,`sessionDuration`,`sessionStartTime`,`sessionStatus`,`sessionType`,`treatment`,`treatmentPhase`,`userEvaluation`,`flashes`,`treatmentModeSelected`,`skinTone`,`mountedHead`,`operatingSystem`,`operatingSystemVersion`,`deviceId`,`deviceType`,`receivedTime`,`thingName`,`traceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionDataSyncEntity entity) {
                // A null id is bound as SQL NULL. Otherwise the Integer is widened to long for
                // `bindLong`, so id 7 is stored as the integer 7.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }
                // The sync status has no null branch; a null status reaches the switch in
                // `formatSyncStatus`, and a Java switch on a null enum throws
                // NullPointerException. A status such as UPDATE is stored as the text "UPDATE".
                statement.bindString(2, SyncSessionDaoImpl.this.formatSyncStatus(entity.getSyncStatus()));
                // The timestamp goes through DataConverters; if the converter yields null, column
                // 3 gets NULL, and the read path in `getAll` rejects such a row.
                String fromLocalDateTime = DataConverters.INSTANCE.localDateTimeToString(entity.getTimestamp());
                if (fromLocalDateTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fromLocalDateTime);
                }
                // From here on every value comes from the nested session entity, which is read
                // without a null check, so an entity without session data cannot be bound.
                SessionDataEntity sessionDataEntity = entity.getSessionDataEntity();
                // A null UUID, or a null converter result, leaves `sessionId` NULL in the table,
                // but `getAll` throws when it meets a NULL `sessionId`.
                String fromUuid = DataConverters.INSTANCE.uuidToString(sessionDataEntity.getSessionId());
                if (fromUuid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fromUuid);
                }
                String fromUuid2 = DataConverters.INSTANCE.uuidToString(sessionDataEntity.getPlanId());
                if (fromUuid2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, fromUuid2);
                }
                // Optional enum columns follow one pattern: null becomes SQL NULL, any other value
                // is written through its format method as the constant's name.
                if (sessionDataEntity.getClient() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, SyncSessionDaoImpl.this.formatClient(sessionDataEntity.getClient()));
                }
                if (sessionDataEntity.getClientVersion() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, sessionDataEntity.getClientVersion());
                }
                if (sessionDataEntity.getContainedIn() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, sessionDataEntity.getContainedIn());
                }
                // Numeric fields such as coverage percentage, hair colour, hair density, duration,
                // treatment, flashes and skin tone are nullable Integers. Each is unboxed only
                // after the null check, so the unboxing cannot throw.
                if (sessionDataEntity.getCoveragePercentage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, sessionDataEntity.getCoveragePercentage().intValue());
                }
                if (sessionDataEntity.getHairColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, sessionDataEntity.getHairColor().intValue());
                }
                if (sessionDataEntity.getHairDensity() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, sessionDataEntity.getHairDensity().intValue());
                }
                if (sessionDataEntity.getSessionDuration() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, sessionDataEntity.getSessionDuration().intValue());
                }
                // The session start time is bound NULL when the converter yields null, yet
                // `getAll` requires it and throws on a NULL value.
                String fromLocalDateTime2 = DataConverters.INSTANCE.localDateTimeToString(sessionDataEntity.getSessionStartTime());
                if (fromLocalDateTime2 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, fromLocalDateTime2);
                }
                // Session status, like sync status, is bound without a null check, so it must be
                // set on every entity that is stored.
                statement.bindString(14, SyncSessionDaoImpl.this.formatSessionStatus(sessionDataEntity.getSessionStatus()));
                if (sessionDataEntity.getSessionType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, SyncSessionDaoImpl.this.formatSessionType(sessionDataEntity.getSessionType()));
                }
                if (sessionDataEntity.getTreatment() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, sessionDataEntity.getTreatment().intValue());
                }
                if (sessionDataEntity.getTreatmentPhase() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, SyncSessionDaoImpl.this.formatTreatmentPhase(sessionDataEntity.getTreatmentPhase()));
                }
                // The user evaluation is stored as the JSON text DataConverters produces, and
                // `getAll` turns that text back into a UserEvaluation with the matching converter.
                String fromUserEvaluation = DataConverters.INSTANCE.userEvaluationToJson(sessionDataEntity.getUserEvaluation());
                if (fromUserEvaluation == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, fromUserEvaluation);
                }
                if (sessionDataEntity.getFlashes() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, sessionDataEntity.getFlashes().intValue());
                }
                if (sessionDataEntity.getTreatmentModeSelected() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, SyncSessionDaoImpl.this.formatTreatmentModeSelected(sessionDataEntity.getTreatmentModeSelected()));
                }
                if (sessionDataEntity.getSkinTone() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, sessionDataEntity.getSkinTone().intValue());
                }
                if (sessionDataEntity.getMountedHead() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, SyncSessionDaoImpl.this.formatMountedHead(sessionDataEntity.getMountedHead()));
                }
                if (sessionDataEntity.getOperatingSystem() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, SyncSessionDaoImpl.this.formatOperatingSystem(sessionDataEntity.getOperatingSystem()));
                }
                if (sessionDataEntity.getOperatingSystemVersion() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, sessionDataEntity.getOperatingSystemVersion());
                }
                // The device id is bound with `bindString` and no null check, so every stored
                // entity needs a device id.
                statement.bindString(25, sessionDataEntity.getDeviceId());
                if (sessionDataEntity.getDeviceType() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, SyncSessionDaoImpl.this.formatDeviceType(sessionDataEntity.getDeviceType()));
                }
                // The received time may stay NULL; unlike the timestamp and start time, `getAll`
                // accepts a null result for it.
                String fromLocalDateTime3 = DataConverters.INSTANCE.localDateTimeToString(sessionDataEntity.getReceivedTime());
                if (fromLocalDateTime3 == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, fromLocalDateTime3);
                }
                if (sessionDataEntity.getThingName() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, sessionDataEntity.getThingName());
                }
                if (sessionDataEntity.getTraceId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, sessionDataEntity.getTraceId());
                }
            }
        };
        // Room uses the same adapter type for updates and deletes; this one carries only the
        // DELETE statement.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SessionDataSyncEntity>(database) {
            @Override
            public String createQuery() {
                // In SQL `id = NULL` is never true, so an entity whose id is null binds NULL here
                // and matches no row; nothing is deleted and no error is raised.
                return "DELETE FROM `sessions_sync` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionDataSyncEntity entity) {
                // Mirrors the id binding of the insertion adapter, so an id written by insert is
                // matched the same way here.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId().intValue());
                }
            }
        };
        // SharedSQLiteStatement compiles the statement once and lets later callers reuse it
        // instead of preparing the SQL on every call.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sessions_sync";
            }
        };
    }

    /**
     * Reports that no converter classes need to be supplied to this DAO from outside; the
     * conversions it uses are reached through DataConverters.INSTANCE and the format/parse methods
     * below.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Each format method maps an enum constant to the text stored in its column, the constant's
     * own name, and each parse method maps that text back. A constant not listed falls to
     * `default` and throws IllegalArgumentException, so every constant an enum gains needs a case
     * in both methods or writes and reads of that value fail.
     */
    public final String formatClient(Client client) {
        switch (client) {
            case DEVELOPER_DASHBOARD:
                return "DEVELOPER_DASHBOARD";
            case SILK_EXPERT_PRO:
                return "SILK_EXPERT_PRO";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + client);
        }
    }

    /**
     * Matching is exact and case-sensitive: "SILK_EXPERT_PRO" parses, while "silk_expert_pro" or
     * an empty string throws IllegalArgumentException. A null argument throws NullPointerException
     * from the String switch, which is why callers check for NULL before calling.
     */
    public final Client parseClient(String string) {
        switch (string) {
            case "SILK_EXPERT_PRO":
                return Client.SILK_EXPERT_PRO;
            case "DEVELOPER_DASHBOARD":
                return Client.DEVELOPER_DASHBOARD;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Used only when the device type is non-null; `bind` writes NULL otherwise.
     */
    public final String formatDeviceType(DeviceType deviceType) {
        switch (deviceType) {
            case UNKNOWN:
                return "UNKNOWN";
            case VICTORIA:
                return "VICTORIA";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + deviceType);
        }
    }

    /**
     * Reverses `formatDeviceType`: "VICTORIA" gives DeviceType.VICTORIA, and any text not listed
     * throws.
     */
    public final DeviceType parseDeviceType(String string) {
        switch (string) {
            case "UNKNOWN":
                return DeviceType.UNKNOWN;
            case "VICTORIA":
                return DeviceType.VICTORIA;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Five head constants each map to their own name; UNKNOWN is an ordinary stored value here,
     * not a fallback for unlisted input.
     */
    public final String formatMountedHead(MountedHead mountedHead) {
        switch (mountedHead) {
            case NO_HEAD:
                return "NO_HEAD";
            case STANDARD_HEAD:
                return "STANDARD_HEAD";
            case PRECISION_HEAD:
                return "PRECISION_HEAD";
            case LARGE_HEAD:
                return "LARGE_HEAD";
            case UNKNOWN:
                return "UNKNOWN";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + mountedHead);
        }
    }

    /**
     * Case order differs from `formatMountedHead`, which has no effect on results because each
     * String case is an exact match.
     */
    public final MountedHead parseMountedHead(String string) {
        switch (string) {
            case "LARGE_HEAD":
                return MountedHead.LARGE_HEAD;
            case "NO_HEAD":
                return MountedHead.NO_HEAD;
            case "UNKNOWN":
                return MountedHead.UNKNOWN;
            case "PRECISION_HEAD":
                return MountedHead.PRECISION_HEAD;
            case "STANDARD_HEAD":
                return MountedHead.STANDARD_HEAD;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Twelve operating-system constants are listed; the stored text for OperatingSystem.IOS, for
     * example, is "IOS".
     */
    public final String formatOperatingSystem(OperatingSystem operatingSystem) {
        switch (operatingSystem) {
            case ANDROID:
                return "ANDROID";
            case AOSP:
                return "AOSP";
            case CHROME:
                return "CHROME";
            case FIREFOX:
                return "FIREFOX";
            case FREERTOS:
                return "FREERTOS";
            case GREENGRASS:
                return "GREENGRASS";
            case IE:
                return "IE";
            case IOS:
                return "IOS";
            case LINUX:
                return "LINUX";
            case OTHER:
                return "OTHER";
            case SAFARI:
                return "SAFARI";
            case WECHAT:
                return "WECHAT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + operatingSystem);
        }
    }

    /**
     * Parses the twelve names written by `formatOperatingSystem`; text stored under any other name
     * makes the whole `getAll` query throw for that row.
     */
    public final OperatingSystem parseOperatingSystem(String string) {
        switch (string) {
            case "SAFARI":
                return OperatingSystem.SAFARI;
            case "WECHAT":
                return OperatingSystem.WECHAT;
            case "FREERTOS":
                return OperatingSystem.FREERTOS;
            case "ANDROID":
                return OperatingSystem.ANDROID;
            case "FIREFOX":
                return OperatingSystem.FIREFOX;
            case "IE":
                return OperatingSystem.IE;
            case "IOS":
                return OperatingSystem.IOS;
            case "AOSP":
                return OperatingSystem.AOSP;
            case "LINUX":
                return OperatingSystem.LINUX;
            case "OTHER":
                return OperatingSystem.OTHER;
            case "GREENGRASS":
                return OperatingSystem.GREENGRASS;
            case "CHROME":
                return OperatingSystem.CHROME;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Called from `bind` without a null check, so the session status must always be non-null
     * before the entity is inserted.
     */
    public final String formatSessionStatus(SessionStatus sessionStatus) {
        switch (sessionStatus) {
            case ASSIGNED:
                return "ASSIGNED";
            case CANCELLED:
                return "CANCELLED";
            case DONE:
                return "DONE";
            case PLANNED:
                return "PLANNED";
            case RECORDED:
                return "RECORDED";
            case SKIPPED:
                return "SKIPPED";
            case STARTED:
                return "STARTED";
            case WITHDRAWN:
                return "WITHDRAWN";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + sessionStatus);
        }
    }

    /**
     * Called from `getAll` without an `isNull` guard; a NULL `sessionStatus` column reaches the
     * switch as null and throws NullPointerException.
     */
    public final SessionStatus parseSessionStatus(String string) {
        switch (string) {
            case "SKIPPED":
                return SessionStatus.SKIPPED;
            case "STARTED":
                return SessionStatus.STARTED;
            case "CANCELLED":
                return SessionStatus.CANCELLED;
            case "WITHDRAWN":
                return SessionStatus.WITHDRAWN;
            case "RECORDED":
                return SessionStatus.RECORDED;
            case "DONE":
                return SessionStatus.DONE;
            case "PLANNED":
                return SessionStatus.PLANNED;
            case "ASSIGNED":
                return SessionStatus.ASSIGNED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Only PLAN and RECORDED are handled; RECORDED also appears as a SessionStatus, and the two
     * are stored in separate columns so the shared text is never confused.
     */
    public final String formatSessionType(SessionType sessionType) {
        switch (sessionType) {
            case PLAN:
                return "PLAN";
            case RECORDED:
                return "RECORDED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + sessionType);
        }
    }

    /**
     * Reverses `formatSessionType`; reached only for non-NULL `sessionType` values.
     */
    public final SessionType parseSessionType(String string) {
        switch (string) {
            case "RECORDED":
                return SessionType.RECORDED;
            case "PLAN":
                return SessionType.PLAN;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * The sync status is the one enum held on the outer SessionDataSyncEntity rather than on the
     * nested session data; it goes to column 2.
     */
    public final String formatSyncStatus(SyncStatus syncStatus) {
        switch (syncStatus) {
            case INSERT:
                return "INSERT";
            case UPDATE:
                return "UPDATE";
            case DELETE:
                return "DELETE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + syncStatus);
        }
    }

    /**
     * Read without an `isNull` guard in `getAll`, like session status, so each row needs a
     * non-NULL `syncStatus` value.
     */
    public final SyncStatus parseSyncStatus(String string) {
        switch (string) {
            case "INSERT":
                return SyncStatus.INSERT;
            case "UPDATE":
                return SyncStatus.UPDATE;
            case "DELETE":
                return SyncStatus.DELETE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * TreatmentModeSelected has its own MAINTENANCE constant, separate from
     * TreatmentPhase.MAINTENANCE; they share the text but live in different columns.
     */
    public final String formatTreatmentModeSelected(TreatmentModeSelected treatmentModeSelected) {
        switch (treatmentModeSelected) {
            case GENTLE:
                return "GENTLE";
            case MAINTENANCE:
                return "MAINTENANCE";
            case STANDARD:
                return "STANDARD";
            case NO_TREATMENT:
                return "NO_TREATMENT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + treatmentModeSelected);
        }
    }

    /**
     * Reverses `formatTreatmentModeSelected`; "NO_TREATMENT", for example, parses to
     * TreatmentModeSelected.NO_TREATMENT.
     */
    public final TreatmentModeSelected parseTreatmentModeSelected(String string) {
        switch (string) {
            case "MAINTENANCE":
                return TreatmentModeSelected.MAINTENANCE;
            case "NO_TREATMENT":
                return TreatmentModeSelected.NO_TREATMENT;
            case "STANDARD":
                return TreatmentModeSelected.STANDARD;
            case "GENTLE":
                return TreatmentModeSelected.GENTLE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Three treatment phases are listed and written to the `treatmentPhase` column.
     */
    public final String formatTreatmentPhase(TreatmentPhase treatmentPhase) {
        switch (treatmentPhase) {
            case MAINTENANCE:
                return "MAINTENANCE";
            case STARTUP:
                return "STARTUP";
            case ARCHIVED:
                return "ARCHIVED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + treatmentPhase);
        }
    }

    /**
     * Reverses `formatTreatmentPhase`; reached only when the column is non-NULL.
     */
    public final TreatmentPhase parseTreatmentPhase(String string) {
        switch (string) {
            case "MAINTENANCE":
                return TreatmentPhase.MAINTENANCE;
            case "STARTUP":
                return TreatmentPhase.STARTUP;
            case "ARCHIVED":
                return TreatmentPhase.ARCHIVED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + string);
        }
    }

    /**
     * Returns the value CoroutinesRoom produces for the suspend call, which resumes `continuation`
     * once every entity has been written.
     */
    @Override
    public Object insertAll(List<SessionDataSyncEntity> list, Continuation<? super Unit> continuation) {
        // The `true` argument asks CoroutinesRoom to run the callable on the database's
        // transaction executor rather than on the caller's thread.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The whole list is written in one transaction: if the adapter throws on, say, the
                // third of five entities, `setTransactionSuccessful` is skipped and
                // `endTransaction` rolls back the first two as well.
                SyncSessionDaoImpl.this.database.beginTransaction();
                try {
                    SyncSessionDaoImpl.this.insertionAdapter.insert(list);
                    // Marking success must come after the insert and before `endTransaction`;
                    // without it `endTransaction` would roll the writes back even when nothing
                    // failed.
                    SyncSessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and failure so the transaction is always closed and the
                    // connection is released.
                    SyncSessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same transactional pattern as `insertAll`, for one entity; a key conflict replaces the
     * existing row because of INSERT OR REPLACE.
     */
    @Override
    public Object insertSession(SessionDataSyncEntity session, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SyncSessionDaoImpl.this.database.beginTransaction();
                try {
                    SyncSessionDaoImpl.this.insertionAdapter.insert(session);
                    SyncSessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SyncSessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row whose `id` equals the entity's id, inside a transaction, and resumes
     * `continuation` when done.
     */
    @Override
    public Object deleteSync(SessionDataSyncEntity sessionDataSyncEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                SyncSessionDaoImpl.this.database.beginTransaction();
                try {
                    // `handle` binds the id and runs the DELETE; a null or absent id removes
                    // nothing and the call still completes normally.
                    SyncSessionDaoImpl.this.deletionAdapter.handle(sessionDataSyncEntity);
                    SyncSessionDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SyncSessionDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow that emits the full table, re-reading it whenever `sessions_sync` is
     * invalidated by writes, such as those made by the methods above.
     */
    @Override
    public Flow<List<SessionDataSyncEntity>> getAll() {
        // The query is acquired once and reused on every re-run of the flow; it has no bind
        // arguments, hence the count 0. Rows are ordered by the stored `timestamp` text.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM sessions_sync ORDER BY sessions_sync.timestamp", 0);
        // `false` means each read runs outside a transaction; the table-name array tells Room
        // which table changes should trigger a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"sessions_sync"}, new Callable<List<SessionDataSyncEntity>>() {
            @Override
            public List<SessionDataSyncEntity> call() {
                // Queries through the shared database; the cursor is closed in the `finally` below
                // even when reading a row throws.
                Cursor query = DBUtil.query(SyncSessionDaoImpl.this.database, statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the row loop; a
                    // missing column throws at once instead of yielding wrong data.
                    int idColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int syncStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "syncStatus");
                    int timestampColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "timestamp");
                    int sessionIdColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
                    int planIdColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "planId");
                    int clientColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "client");
                    int clientVersionColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "clientVersion");
                    int containedInColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "containedIn");
                    int coveragePercentageColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "coveragePercentage");
                    int hairColorColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "hairColor");
                    int hairDensityColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "hairDensity");
                    int sessionDurationColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "sessionDuration");
                    int sessionStartTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "sessionStartTime");
                    int sessionStatusColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "sessionStatus");
                    int sessionTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "sessionType");
                    int treatmentColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "treatment");
                    int treatmentPhaseColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "treatmentPhase");
                    int userEvaluationColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "userEvaluation");
                    int flashesColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "flashes");
                    int treatmentModeSelectedColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "treatmentModeSelected");
                    int skinToneColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "skinTone");
                    int mountedHeadColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "mountedHead");
                    int operatingSystemColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "operatingSystem");
                    int operatingSystemVersionColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "operatingSystemVersion");
                    int deviceIdColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "deviceId");
                    int deviceTypeColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "deviceType");
                    int receivedTimeColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "receivedTime");
                    int thingNameColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "thingName");
                    int traceIdColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "traceId");
                    // Sizes the list to the cursor's row count so adding the rows does not force
                    // it to grow.
                    List<SessionDataSyncEntity> items = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Integer id;
                        Integer hairColor;
                        Integer hairDensity;
                        Integer sessionDuration;
                        // Nullable numbers are read as null when the column is NULL, because
                        // `getInt` alone would turn NULL into 0.
                        if (query.isNull(idColumnIndex)) {
                            id = null;
                        } else {
                            id = Integer.valueOf(query.getInt(idColumnIndex));
                        }
                        // Sync status is parsed without an `isNull` check, so a NULL value reaches
                        // the parse switch as null and throws.
                        SyncStatus syncStatus = SyncSessionDaoImpl.this.parseSyncStatus(query.getString(syncStatusColumnIndex));
                        String timestampString = query.isNull(timestampColumnIndex) ? null : query.getString(timestampColumnIndex);
                        DataConverters dataConverters = DataConverters.INSTANCE;
                        // The timestamp is required: a NULL column, or text the converter cannot
                        // turn into a LocalDateTime and returns null for, throws
                        // IllegalStateException and ends the whole read.
                        LocalDateTime timestamp = dataConverters.localDateTimeFromString(timestampString);
                        if (timestamp == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        }
                        // Session id is required in the same way as the timestamp, while the plan
                        // id read next may be null.
                        UUID sessionId = dataConverters.uuidFromString(query.isNull(sessionIdColumnIndex) ? null : query.getString(sessionIdColumnIndex));
                        if (sessionId == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.UUID', but it was NULL.");
                        }
                        UUID planId = dataConverters.uuidFromString(query.isNull(planIdColumnIndex) ? null : query.getString(planIdColumnIndex));
                        // Each optional enum is parsed only for a non-NULL column, so NULL becomes
                        // a null field instead of reaching the parse switch.
                        Client client = !query.isNull(clientColumnIndex) ? SyncSessionDaoImpl.this.parseClient(query.getString(clientColumnIndex)) : null;
                        String clientVersion = query.isNull(clientVersionColumnIndex) ? null : query.getString(clientVersionColumnIndex);
                        String containedIn = query.isNull(containedInColumnIndex) ? null : query.getString(containedInColumnIndex);
                        Integer coveragePercentage = query.isNull(coveragePercentageColumnIndex) ? null : Integer.valueOf(query.getInt(coveragePercentageColumnIndex));
                        if (query.isNull(hairColorColumnIndex)) {
                            hairColor = null;
                        } else {
                            hairColor = Integer.valueOf(query.getInt(hairColorColumnIndex));
                        }
                        if (query.isNull(hairDensityColumnIndex)) {
                            hairDensity = null;
                        } else {
                            hairDensity = Integer.valueOf(query.getInt(hairDensityColumnIndex));
                        }
                        if (query.isNull(sessionDurationColumnIndex)) {
                            sessionDuration = null;
                        } else {
                            sessionDuration = Integer.valueOf(query.getInt(sessionDurationColumnIndex));
                        }
                        // The session start time is required; a NULL or unconvertible value throws
                        // IllegalStateException, just as for the timestamp.
                        LocalDateTime sessionStartTime = dataConverters.localDateTimeFromString(query.isNull(sessionStartTimeColumnIndex) ? null : query.getString(sessionStartTimeColumnIndex));
                        if (sessionStartTime == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        }
                        // Session status, like sync status, has no NULL guard and is always
                        // parsed.
                        SessionStatus sessionStatus = SyncSessionDaoImpl.this.parseSessionStatus(query.getString(sessionStatusColumnIndex));
                        SessionType sessionType = !query.isNull(sessionTypeColumnIndex) ? SyncSessionDaoImpl.this.parseSessionType(query.getString(sessionTypeColumnIndex)) : null;
                        Integer treatment = query.isNull(treatmentColumnIndex) ? null : Integer.valueOf(query.getInt(treatmentColumnIndex));
                        TreatmentPhase treatmentPhase = query.isNull(treatmentPhaseColumnIndex) ? null : SyncSessionDaoImpl.this.parseTreatmentPhase(query.getString(treatmentPhaseColumnIndex));
                        // A NULL user-evaluation column is passed to the converter as null; its
                        // result, null or not, goes into the entity unchecked.
                        UserEvaluation userEvaluationFromJson = dataConverters.userEvaluationFromJson(query.isNull(userEvaluationColumnIndex) ? null : query.getString(userEvaluationColumnIndex));
                        Integer flashes = query.isNull(flashesColumnIndex) ? null : Integer.valueOf(query.getInt(flashesColumnIndex));
                        TreatmentModeSelected treatmentModeSelected = query.isNull(treatmentModeSelectedColumnIndex) ? null : SyncSessionDaoImpl.this.parseTreatmentModeSelected(query.getString(treatmentModeSelectedColumnIndex));
                        Integer skinTone = query.isNull(skinToneColumnIndex) ? null : Integer.valueOf(query.getInt(skinToneColumnIndex));
                        MountedHead mountedHead = query.isNull(mountedHeadColumnIndex) ? null : SyncSessionDaoImpl.this.parseMountedHead(query.getString(mountedHeadColumnIndex));
                        OperatingSystem operatingSystem = query.isNull(operatingSystemColumnIndex) ? null : SyncSessionDaoImpl.this.parseOperatingSystem(query.getString(operatingSystemColumnIndex));
                        String operatingSystemVersion = query.isNull(operatingSystemVersionColumnIndex) ? null : query.getString(operatingSystemVersionColumnIndex);
                        // The device id is read with `getString` and no `isNull` check; a NULL
                        // column yields whatever `getString` returns for NULL.
                        String deviceId = query.getString(deviceIdColumnIndex);
                        DeviceType deviceType = query.isNull(deviceTypeColumnIndex) ? null : SyncSessionDaoImpl.this.parseDeviceType(query.getString(deviceTypeColumnIndex));
                        // The received time is kept as text here and converted only when the
                        // entity is built below; its converted value may be null.
                        String receivedTimeString = query.isNull(receivedTimeColumnIndex) ? null : query.getString(receivedTimeColumnIndex);
                        String thingName = query.isNull(thingNameColumnIndex) ? null : query.getString(thingNameColumnIndex);
                        String traceId = query.isNull(traceIdColumnIndex) ? null : query.getString(traceIdColumnIndex);
                        // Rebuilds the nested session entity from columns 4 to 29 in constructor
                        // order, then wraps it with id, sync status and timestamp into the outer
                        // entity.
                        items.add(new SessionDataSyncEntity(id, syncStatus, timestamp, new SessionDataEntity(sessionId, planId, client, clientVersion, containedIn, coveragePercentage, hairColor, hairDensity, sessionDuration, sessionStartTime, sessionStatus, sessionType, treatment, treatmentPhase, userEvaluationFromJson, flashes, treatmentModeSelected, skinTone, mountedHead, operatingSystem, operatingSystemVersion, deviceId, deviceType, dataConverters.localDateTimeFromString(receivedTimeString), thingName, traceId)));
                    }
                    // An empty table yields an empty list, not null.
                    return items;
                } finally {
                    // Closes the cursor on every path, including the IllegalStateException thrown
                    // for missing required values.
                    query.close();
                }
            }

            // Releases the shared query only when the callable itself is finalized, because the
            // same statement object is reused for every re-run of the flow.
            @Override
            public void finalize() {
                statement.release();
            }
        });
    }
}
