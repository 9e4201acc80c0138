/*
 * Defines the SQLite schema behind VictoriaDatabase and wires it into Room's open, create and
 * migrate cycle. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop and
 * validate six tables: sessions, treatment plans and user settings, each paired with a sync table
 * that repeats its columns next to a sync key and a timestamp. The invalidation tracker watches
 * the same six table names, and clearAllTables empties all of them in one transaction. Each DAO
 * getter builds its DAO on the first call, under the instance lock, and returns that same object
 * to every later caller.
 */
package com.pg.victoria.data.data_source.local.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pg.victoria.data.data_source.local.room.dao.RoomSessionDao;
import com.pg.victoria.data.data_source.local.room.dao.SessionDao;
import com.pg.victoria.data.data_source.local.room.dao.SessionDataDao;
import com.pg.victoria.data.data_source.local.room.dao.SyncSessionDaoImpl;
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanDao;
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanDaoImpl;
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanStoreDao;
import com.pg.victoria.data.data_source.local.room.dao.TreatmentPlanSyncDao;
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsDao;
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsDaoImpl;
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsSyncDao;
import com.pg.victoria.data.data_source.local.room.dao.UserSettingsSyncDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema, validation, tracker table list and DAO getters must all agree on the same six tables. A
 * table added to one of them and not the others either fails validation on open or goes unnoticed
 * by observers.
 */
public final class VictoriaDatabase_Impl extends VictoriaDatabase {
  /**
   * Each DAO field stays null until its getter first runs. Because the field is volatile, the
   * unlocked read in the getter sees the object completely built by whichever thread assigned it
   * inside the lock.
   */
  public volatile SessionDao sessionDao;

  /**
   * Within this class, this field is read and written only by getSessionDataDao, which stores a
   * SyncSessionDaoImpl here. A rename must change the field and that getter together.
   */
  public volatile SessionDataDao sessionSyncDao;

  public volatile TreatmentPlanDao treatmentPlanDao;

  public volatile TreatmentPlanStoreDao treatmentPlanStoreDao;

  public volatile UserSettingsDao userSettingsDao;

  public volatile UserSettingsSyncDao userSettingsSyncDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 3 is the schema version handed to RoomOpenHelper. The two hash strings at the end of
    // this call are compared with values stored in an existing file. Any change to the tables
    // below therefore has to update this version, those strings and the validation code together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // sessions is keyed by the text sessionId. Only sessionId, sessionStartTime, sessionStatus
        // and deviceId are NOT NULL, so an insert missing any of those four fails with a
        // constraint error. IF NOT EXISTS leaves an existing table in its old shape, because
        // createAllTables never alters a table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sessions` (`sessionId` TEXT NOT NULL, `planId` TEXT, `client` TEXT, `clientVersion` TEXT, `containedIn` TEXT, `coveragePercentage` INTEGER, `hairColor` INTEGER, `hairDensity` INTEGER, `sessionDuration` INTEGER, `sessionStartTime` TEXT NOT NULL, `sessionStatus` TEXT NOT NULL, `sessionType` TEXT, `treatment` INTEGER, `treatmentPhase` TEXT, `userEvaluation` TEXT, `flashes` INTEGER, `treatmentModeSelected` TEXT, `skinTone` INTEGER, `mountedHead` TEXT, `operatingSystem` TEXT, `operatingSystemVersion` TEXT, `deviceId` TEXT NOT NULL, `deviceType` TEXT, `receivedTime` TEXT, `thingName` TEXT, `traceId` TEXT, PRIMARY KEY(`sessionId`))");
        // planId is the key, and every column except reminderSettings and lastPrediction must be
        // non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `treatment_plans` (`planId` TEXT NOT NULL, `bodyPart` TEXT NOT NULL, `status` TEXT NOT NULL, `goal` TEXT NOT NULL, `initialHairDensity` TEXT NOT NULL, `initialHairColor` TEXT NOT NULL, `reminderSettings` TEXT, `lastPrediction` TEXT, PRIMARY KEY(`planId`))");
        // The INTEGER id is the primary key, so SQLite treats it as the rowid. An insert with a
        // null id gets the next rowid instead of failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_settings` (`id` INTEGER, `consumerId` TEXT, `email` TEXT, `termsAndConditions` INTEGER, `givenName` TEXT, `familyName` TEXT, `timezone` REAL, `country` TEXT, `gender` TEXT, `ownedHeads` TEXT, `skinTestData` TEXT, `skinCompatibilityCompleted` INTEGER, `shouldDisplayTutorial` INTEGER, `consent` TEXT, `deviceType` TEXT, `skippedWifi` INTEGER, PRIMARY KEY(`id`))");
        // sessions_sync repeats every sessions column and adds id, syncStatus and timestamp,
        // giving 26 + 3 = 29 columns. AUTOINCREMENT stops ids from being reused after deletes.
        // sessionId is not unique here, so one session can have several sync rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sessions_sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `syncStatus` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `planId` TEXT, `client` TEXT, `clientVersion` TEXT, `containedIn` TEXT, `coveragePercentage` INTEGER, `hairColor` INTEGER, `hairDensity` INTEGER, `sessionDuration` INTEGER, `sessionStartTime` TEXT NOT NULL, `sessionStatus` TEXT NOT NULL, `sessionType` TEXT, `treatment` INTEGER, `treatmentPhase` TEXT, `userEvaluation` TEXT, `flashes` INTEGER, `treatmentModeSelected` TEXT, `skinTone` INTEGER, `mountedHead` TEXT, `operatingSystem` TEXT, `operatingSystemVersion` TEXT, `deviceId` TEXT NOT NULL, `deviceType` TEXT, `receivedTime` TEXT, `thingName` TEXT, `traceId` TEXT)");
        // Holds the same 8 plan columns plus id, syncStatus and timestamp, 11 in all. planId is
        // not a key here, so one plan can appear in many rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `treatment_plans_sync` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `syncStatus` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `planId` TEXT NOT NULL, `bodyPart` TEXT NOT NULL, `status` TEXT NOT NULL, `goal` TEXT NOT NULL, `initialHairDensity` TEXT NOT NULL, `initialHairColor` TEXT NOT NULL, `reminderSettings` TEXT, `lastPrediction` TEXT)");
        // syncId is the key, without AUTOINCREMENT, so after the highest row is deleted its number
        // can be given out again. id is an ordinary column here, which lets many rows share it.
        // The table has 16 settings columns plus syncId and timestamp, 18 in all.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_settings_sync` (`syncId` INTEGER, `timestamp` TEXT NOT NULL, `id` INTEGER, `consumerId` TEXT, `email` TEXT, `termsAndConditions` INTEGER, `givenName` TEXT, `familyName` TEXT, `timezone` REAL, `country` TEXT, `gender` TEXT, `ownedHeads` TEXT, `skinTestData` TEXT, `skinCompatibilityCompleted` INTEGER, `shouldDisplayTutorial` INTEGER, `consent` TEXT, `deviceType` TEXT, `skippedWifi` INTEGER, PRIMARY KEY(`syncId`))");
        // room_master_table is not dropped by dropAllTables. It keeps the identity hash that Room
        // checks on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id rewrites the same single row, so running
        // createAllTables again still leaves exactly one row. The stored hash must equal the first
        // hash string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cc620ac0581e88b0ff466d5896989c6')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the six entity tables are dropped. room_master_table survives, and its row is
        // overwritten by the INSERT OR REPLACE in createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `sessions`");
        db.execSQL("DROP TABLE IF EXISTS `treatment_plans`");
        db.execSQL("DROP TABLE IF EXISTS `user_settings`");
        db.execSQL("DROP TABLE IF EXISTS `sessions_sync`");
        db.execSQL("DROP TABLE IF EXISTS `treatment_plans_sync`");
        db.execSQL("DROP TABLE IF EXISTS `user_settings_sync`");
        // Callbacks are notified after every drop has run, so onDestructiveMigration sees the
        // tables already gone. A null callback list means none were registered, and the loop is
        // skipped.
        List<? extends RoomDatabase.Callback> _callbacks = VictoriaDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Registered callbacks get the newly created database. A null list skips notification.
        List<? extends RoomDatabase.Callback> _callbacks = VictoriaDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set and the invalidation tracker is initialised before any callback runs. A
        // callback that works through this database therefore finds both ready.
        VictoriaDatabase_Impl.this.mDatabase = db;
        VictoriaDatabase_Impl.this.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = VictoriaDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // No work is needed before migrations run.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Runs after each migration and removes the FTS sync triggers that Room manages. None of
        // the six tables here is an FTS table, so this only clears leftovers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The expected sessions layout is built column by column and compared with what
        // TableInfo.read finds in the file. Each Column gives the name, the SQL type, the NOT NULL
        // flag, the column's position in the primary key (0 means not part of it) and a default
        // value (none here). The capacity of 26 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsSessions = new HashMap<String, TableInfo.Column>(26);
        _columnsSessions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, 1));
        _columnsSessions.put("planId", new TableInfo.Column("planId", "TEXT", false, 0, null, 1));
        _columnsSessions.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, 1));
        _columnsSessions.put("clientVersion", new TableInfo.Column("clientVersion", "TEXT", false, 0, null, 1));
        _columnsSessions.put("containedIn", new TableInfo.Column("containedIn", "TEXT", false, 0, null, 1));
        _columnsSessions.put("coveragePercentage", new TableInfo.Column("coveragePercentage", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("hairColor", new TableInfo.Column("hairColor", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("hairDensity", new TableInfo.Column("hairDensity", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("sessionDuration", new TableInfo.Column("sessionDuration", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "TEXT", true, 0, null, 1));
        _columnsSessions.put("sessionStatus", new TableInfo.Column("sessionStatus", "TEXT", true, 0, null, 1));
        _columnsSessions.put("sessionType", new TableInfo.Column("sessionType", "TEXT", false, 0, null, 1));
        _columnsSessions.put("treatment", new TableInfo.Column("treatment", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("treatmentPhase", new TableInfo.Column("treatmentPhase", "TEXT", false, 0, null, 1));
        _columnsSessions.put("userEvaluation", new TableInfo.Column("userEvaluation", "TEXT", false, 0, null, 1));
        _columnsSessions.put("flashes", new TableInfo.Column("flashes", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("treatmentModeSelected", new TableInfo.Column("treatmentModeSelected", "TEXT", false, 0, null, 1));
        _columnsSessions.put("skinTone", new TableInfo.Column("skinTone", "INTEGER", false, 0, null, 1));
        _columnsSessions.put("mountedHead", new TableInfo.Column("mountedHead", "TEXT", false, 0, null, 1));
        _columnsSessions.put("operatingSystem", new TableInfo.Column("operatingSystem", "TEXT", false, 0, null, 1));
        _columnsSessions.put("operatingSystemVersion", new TableInfo.Column("operatingSystemVersion", "TEXT", false, 0, null, 1));
        _columnsSessions.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        _columnsSessions.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
        _columnsSessions.put("receivedTime", new TableInfo.Column("receivedTime", "TEXT", false, 0, null, 1));
        _columnsSessions.put("thingName", new TableInfo.Column("thingName", "TEXT", false, 0, null, 1));
        _columnsSessions.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0, null, 1));
        // The expected foreign-key and index sets are empty. An index created in the file by other
        // means would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessions = new TableInfo("sessions", _columnsSessions, _foreignKeysSessions, _indicesSessions);
        final TableInfo _existingSessions = TableInfo.read(db, "sessions");
        // equals compares the name, columns, foreign keys and indices. The first mismatch returns
        // at once, so later tables are not checked. The message names only this table and its
        // entity class, with the expected and found layouts.
        if (!_infoSessions.equals(_existingSessions)) {
          return new RoomOpenHelper.ValidationResult(false, "sessions(com.pg.victoria.data.data_source.local.room.entities.SessionDataEntity).\n"
                  + " Expected:\n" + _infoSessions + "\n"
                  + " Found:\n" + _existingSessions);
        }
        // The 8 entries must match the CREATE statement exactly: planId is key position 1, six
        // text columns are NOT NULL, and reminderSettings and lastPrediction are nullable.
        final HashMap<String, TableInfo.Column> _columnsTreatmentPlans = new HashMap<String, TableInfo.Column>(8);
        _columnsTreatmentPlans.put("planId", new TableInfo.Column("planId", "TEXT", true, 1, null, 1));
        _columnsTreatmentPlans.put("bodyPart", new TableInfo.Column("bodyPart", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlans.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlans.put("goal", new TableInfo.Column("goal", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlans.put("initialHairDensity", new TableInfo.Column("initialHairDensity", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlans.put("initialHairColor", new TableInfo.Column("initialHairColor", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlans.put("reminderSettings", new TableInfo.Column("reminderSettings", "TEXT", false, 0, null, 1));
        _columnsTreatmentPlans.put("lastPrediction", new TableInfo.Column("lastPrediction", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTreatmentPlans = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTreatmentPlans = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTreatmentPlans = new TableInfo("treatment_plans", _columnsTreatmentPlans, _foreignKeysTreatmentPlans, _indicesTreatmentPlans);
        final TableInfo _existingTreatmentPlans = TableInfo.read(db, "treatment_plans");
        if (!_infoTreatmentPlans.equals(_existingTreatmentPlans)) {
          return new RoomOpenHelper.ValidationResult(false, "treatment_plans(com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanEntity).\n"
                  + " Expected:\n" + _infoTreatmentPlans + "\n"
                  + " Found:\n" + _existingTreatmentPlans);
        }
        // id is nullable with key position 1, which matches the INTEGER PRIMARY KEY declared
        // without NOT NULL. timezone must be REAL, and a file holding it as another type fails
        // here.
        final HashMap<String, TableInfo.Column> _columnsUserSettings = new HashMap<String, TableInfo.Column>(16);
        _columnsUserSettings.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsUserSettings.put("consumerId", new TableInfo.Column("consumerId", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("termsAndConditions", new TableInfo.Column("termsAndConditions", "INTEGER", false, 0, null, 1));
        _columnsUserSettings.put("givenName", new TableInfo.Column("givenName", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("familyName", new TableInfo.Column("familyName", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("timezone", new TableInfo.Column("timezone", "REAL", false, 0, null, 1));
        _columnsUserSettings.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("ownedHeads", new TableInfo.Column("ownedHeads", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("skinTestData", new TableInfo.Column("skinTestData", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("skinCompatibilityCompleted", new TableInfo.Column("skinCompatibilityCompleted", "INTEGER", false, 0, null, 1));
        _columnsUserSettings.put("shouldDisplayTutorial", new TableInfo.Column("shouldDisplayTutorial", "INTEGER", false, 0, null, 1));
        _columnsUserSettings.put("consent", new TableInfo.Column("consent", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
        _columnsUserSettings.put("skippedWifi", new TableInfo.Column("skippedWifi", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSettings = new TableInfo("user_settings", _columnsUserSettings, _foreignKeysUserSettings, _indicesUserSettings);
        final TableInfo _existingUserSettings = TableInfo.read(db, "user_settings");
        if (!_infoUserSettings.equals(_existingUserSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "user_settings(com.pg.victoria.data.data_source.local.room.entities.UserSettingsEntity).\n"
                  + " Expected:\n" + _infoUserSettings + "\n"
                  + " Found:\n" + _existingUserSettings);
        }
        // 29 entries: the three sync columns followed by a copy of every sessions column. id is
        // key position 1 but has no NOT NULL flag, because the AUTOINCREMENT column is declared
        // without one.
        final HashMap<String, TableInfo.Column> _columnsSessionsSync = new HashMap<String, TableInfo.Column>(29);
        _columnsSessionsSync.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSessionsSync.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1));
        _columnsSessionsSync.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        _columnsSessionsSync.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
        _columnsSessionsSync.put("planId", new TableInfo.Column("planId", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("clientVersion", new TableInfo.Column("clientVersion", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("containedIn", new TableInfo.Column("containedIn", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("coveragePercentage", new TableInfo.Column("coveragePercentage", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("hairColor", new TableInfo.Column("hairColor", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("hairDensity", new TableInfo.Column("hairDensity", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("sessionDuration", new TableInfo.Column("sessionDuration", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "TEXT", true, 0, null, 1));
        _columnsSessionsSync.put("sessionStatus", new TableInfo.Column("sessionStatus", "TEXT", true, 0, null, 1));
        _columnsSessionsSync.put("sessionType", new TableInfo.Column("sessionType", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("treatment", new TableInfo.Column("treatment", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("treatmentPhase", new TableInfo.Column("treatmentPhase", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("userEvaluation", new TableInfo.Column("userEvaluation", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("flashes", new TableInfo.Column("flashes", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("treatmentModeSelected", new TableInfo.Column("treatmentModeSelected", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("skinTone", new TableInfo.Column("skinTone", "INTEGER", false, 0, null, 1));
        _columnsSessionsSync.put("mountedHead", new TableInfo.Column("mountedHead", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("operatingSystem", new TableInfo.Column("operatingSystem", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("operatingSystemVersion", new TableInfo.Column("operatingSystemVersion", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        _columnsSessionsSync.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("receivedTime", new TableInfo.Column("receivedTime", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("thingName", new TableInfo.Column("thingName", "TEXT", false, 0, null, 1));
        _columnsSessionsSync.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSessionsSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSessionsSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSessionsSync = new TableInfo("sessions_sync", _columnsSessionsSync, _foreignKeysSessionsSync, _indicesSessionsSync);
        final TableInfo _existingSessionsSync = TableInfo.read(db, "sessions_sync");
        if (!_infoSessionsSync.equals(_existingSessionsSync)) {
          return new RoomOpenHelper.ValidationResult(false, "sessions_sync(com.pg.victoria.data.data_source.local.room.entities.SessionDataSyncEntity).\n"
                  + " Expected:\n" + _infoSessionsSync + "\n"
                  + " Found:\n" + _existingSessionsSync);
        }
        // 11 entries. planId stays NOT NULL but has key position 0 here, unlike in
        // treatment_plans.
        final HashMap<String, TableInfo.Column> _columnsTreatmentPlansSync = new HashMap<String, TableInfo.Column>(11);
        _columnsTreatmentPlansSync.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsTreatmentPlansSync.put("syncStatus", new TableInfo.Column("syncStatus", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("planId", new TableInfo.Column("planId", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("bodyPart", new TableInfo.Column("bodyPart", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("goal", new TableInfo.Column("goal", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("initialHairDensity", new TableInfo.Column("initialHairDensity", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("initialHairColor", new TableInfo.Column("initialHairColor", "TEXT", true, 0, null, 1));
        _columnsTreatmentPlansSync.put("reminderSettings", new TableInfo.Column("reminderSettings", "TEXT", false, 0, null, 1));
        _columnsTreatmentPlansSync.put("lastPrediction", new TableInfo.Column("lastPrediction", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTreatmentPlansSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTreatmentPlansSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTreatmentPlansSync = new TableInfo("treatment_plans_sync", _columnsTreatmentPlansSync, _foreignKeysTreatmentPlansSync, _indicesTreatmentPlansSync);
        final TableInfo _existingTreatmentPlansSync = TableInfo.read(db, "treatment_plans_sync");
        if (!_infoTreatmentPlansSync.equals(_existingTreatmentPlansSync)) {
          return new RoomOpenHelper.ValidationResult(false, "treatment_plans_sync(com.pg.victoria.data.data_source.local.room.entities.TreatmentPlanSyncEntity).\n"
                  + " Expected:\n" + _infoTreatmentPlansSync + "\n"
                  + " Found:\n" + _existingTreatmentPlansSync);
        }
        // 18 entries. syncId is key position 1, while id has position 0, the reverse of
        // user_settings.
        final HashMap<String, TableInfo.Column> _columnsUserSettingsSync = new HashMap<String, TableInfo.Column>(18);
        _columnsUserSettingsSync.put("syncId", new TableInfo.Column("syncId", "INTEGER", false, 1, null, 1));
        _columnsUserSettingsSync.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        _columnsUserSettingsSync.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUserSettingsSync.put("consumerId", new TableInfo.Column("consumerId", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("termsAndConditions", new TableInfo.Column("termsAndConditions", "INTEGER", false, 0, null, 1));
        _columnsUserSettingsSync.put("givenName", new TableInfo.Column("givenName", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("familyName", new TableInfo.Column("familyName", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("timezone", new TableInfo.Column("timezone", "REAL", false, 0, null, 1));
        _columnsUserSettingsSync.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("ownedHeads", new TableInfo.Column("ownedHeads", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("skinTestData", new TableInfo.Column("skinTestData", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("skinCompatibilityCompleted", new TableInfo.Column("skinCompatibilityCompleted", "INTEGER", false, 0, null, 1));
        _columnsUserSettingsSync.put("shouldDisplayTutorial", new TableInfo.Column("shouldDisplayTutorial", "INTEGER", false, 0, null, 1));
        _columnsUserSettingsSync.put("consent", new TableInfo.Column("consent", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, 1));
        _columnsUserSettingsSync.put("skippedWifi", new TableInfo.Column("skippedWifi", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSettingsSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSettingsSync = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSettingsSync = new TableInfo("user_settings_sync", _columnsUserSettingsSync, _foreignKeysUserSettingsSync, _indicesUserSettingsSync);
        final TableInfo _existingUserSettingsSync = TableInfo.read(db, "user_settings_sync");
        if (!_infoUserSettingsSync.equals(_existingUserSettingsSync)) {
          return new RoomOpenHelper.ValidationResult(false, "user_settings_sync(com.pg.victoria.data.data_source.local.room.entities.UserSettingsSyncEntity).\n"
                  + " Expected:\n" + _infoUserSettingsSync + "\n"
                  + " Found:\n" + _existingUserSettingsSync);
        }
        // All six tables matched, so a valid result with no message lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8cc620ac0581e88b0ff466d5896989c6", "3891cba090fe354933435c810811b253");
    // The configuration takes the context and name from config, and a null name gives an in-memory
    // database. Its callback is the RoomOpenHelper built above, so every create, migrate and
    // validate step runs through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory supplied in config chooses the concrete helper. With the platform SQLite helper,
    // the file is opened later, on the first getWritableDatabase or getReadableDatabase call, not
    // here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqLiteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these six names are what the tracker reports to observers. A table created above
    // but left off this list would never notify anyone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sessions","treatment_plans","user_settings","sessions_sync","treatment_plans_sync","user_settings_sync");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the database was configured to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every delete. There are no foreign keys, so the
      // order of the deletes does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sessions`");
      _db.execSQL("DELETE FROM `treatment_plans`");
      _db.execSQL("DELETE FROM `user_settings`");
      _db.execSQL("DELETE FROM `sessions_sync`");
      _db.execSQL("DELETE FROM `treatment_plans_sync`");
      _db.execSQL("DELETE FROM `user_settings_sync`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both success and failure, so the checkpoint below also runs after a
      // rolled-back clear.
      super.endTransaction();
      // Checkpoint the WAL and reclaim free space once no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within a
      // caller's outer transaction, inTransaction stays true and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes its implementation needs, and Room
    // checks that every listed class was provided. The SessionDao and TreatmentPlanStoreDao
    // entries come from emptyClassList on their implementation classes.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SessionDao.class, RoomSessionDao.emptyClassList());
    _typeConvertersMap.put(TreatmentPlanDao.class, TreatmentPlanDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserSettingsDao.class, UserSettingsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserSettingsSyncDao.class, UserSettingsSyncDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TreatmentPlanStoreDao.class, TreatmentPlanSyncDao.emptyClassList());
    // The list comes from SyncSessionDaoImpl, the same class getSessionDataDao builds, so key and
    // implementation must change together.
    _typeConvertersMap.put(SessionDataDao.class, SyncSessionDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration spec classes are required.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty, so this class contributes no automatic migrations for any version change.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SessionDao getSessionDao() {
    // Once the field is set, callers return here without taking the lock.
    if (sessionDao != null) {
      return sessionDao;
    } else {
      // Suppose two threads both see null. The first takes the lock and builds the DAO; the second
      // re-checks inside the lock, finds it set and returns the same object. The lock is this
      // instance and all six getters share it, so first calls to different getters wait on each
      // other briefly.
      synchronized(this) {
        if(sessionDao == null) {
          // The DAO receives this database, so it runs its queries through this instance's open
          // helper.
          sessionDao = new RoomSessionDao(this);
        }
        return sessionDao;
      }
    }
  }

  @Override
  public SessionDataDao getSessionDataDao() {
    if (sessionSyncDao != null) {
      return sessionSyncDao;
    } else {
      synchronized(this) {
        if(sessionSyncDao == null) {
          // The SessionDataDao getter builds a SyncSessionDaoImpl. Elsewhere in this class, that
          // type is paired only with SessionDataDao in the converter map.
          sessionSyncDao = new SyncSessionDaoImpl(this);
        }
        return sessionSyncDao;
      }
    }
  }

  @Override
  public TreatmentPlanDao getTreatmentPlanDao() {
    if (treatmentPlanDao != null) {
      return treatmentPlanDao;
    } else {
      synchronized(this) {
        if(treatmentPlanDao == null) {
          // Same double-checked pattern. The getter returns a TreatmentPlanDaoImpl bound to this
          // database.
          treatmentPlanDao = new TreatmentPlanDaoImpl(this);
        }
        return treatmentPlanDao;
      }
    }
  }

  @Override
  public TreatmentPlanStoreDao getTreatmentPlanStoreDao() {
    if (treatmentPlanStoreDao != null) {
      return treatmentPlanStoreDao;
    } else {
      synchronized(this) {
        if(treatmentPlanStoreDao == null) {
          // TreatmentPlanStoreDao is backed by TreatmentPlanSyncDao. The converter map uses that
          // same class for this interface's entry.
          treatmentPlanStoreDao = new TreatmentPlanSyncDao(this);
        }
        return treatmentPlanStoreDao;
      }
    }
  }

  @Override
  public UserSettingsDao getUserSettingsDao() {
    if (userSettingsDao != null) {
      return userSettingsDao;
    } else {
      synchronized(this) {
        if(userSettingsDao == null) {
          // Same double-checked pattern. The getter returns a UserSettingsDaoImpl bound to this
          // database.
          userSettingsDao = new UserSettingsDaoImpl(this);
        }
        return userSettingsDao;
      }
    }
  }

  @Override
  public UserSettingsSyncDao getUserSettingsSyncDao() {
    if (userSettingsSyncDao != null) {
      return userSettingsSyncDao;
    } else {
      synchronized(this) {
        if(userSettingsSyncDao == null) {
          // Same double-checked pattern. The getter returns a UserSettingsSyncDaoImpl, whose
          // converter list is registered under UserSettingsSyncDao.
          userSettingsSyncDao = new UserSettingsSyncDaoImpl(this);
        }
        return userSettingsSyncDao;
      }
    }
  }
}
