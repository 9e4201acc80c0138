/*
 * Models one session record from a GraphQL response as an immutable value object built on the
 * Apollo response API. The static FIELDS array describes the 32 response fields in a fixed order.
 * SessionFieldsMapper reads them from a ResponseReader in that order, turns enum names into enum
 * constants and passes everything to the constructor, which rejects nulls in the required fields.
 * The marshaller walks the same positions in reverse direction, writing each value back through a
 * ResponseWriter. The toString and hashCode methods cache their results in volatile fields, so
 * both are computed at most once per instance in the single-threaded case.
 */
package com.pg.victoria.fragment;

import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import com.apollographql.apollo.api.ResponseField;
import com.pg.victoria.type.Client;
import com.pg.victoria.type.CustomType;
import com.pg.victoria.type.DeviceType;
import com.pg.victoria.type.OperatingSystem;
import com.pg.victoria.type.SessionStatus;
import com.pg.victoria.type.SessionType;
import com.pg.victoria.type.TreatmentMode;
import com.pg.victoria.type.TreatmentPhase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Instances are immutable apart from the three cache fields, so one instance can be shared,
 * compared and hashed after the mapper builds it.
 */
public class SessionFields {
    /**
     * The marshaller and the mapper address entries by position, FIELDS[0] through FIELDS[31].
     * Inserting, removing or reordering an entry shifts every later index, so all three places
     * must change together. The entries declared with false are exactly the fields the constructor
     * wraps in Utils.checkNotNull and that equals, hashCode and the marshaller use without a null check.
     */
    public static final ResponseField[] FIELDS = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.forString("deviceType", "deviceType", null, false, Collections.emptyList()),
            ResponseField.forCustomType("receivedTime", "receivedTime", null, true, CustomType.AWSDATETIME,
                    Collections.emptyList()),
            ResponseField.forCustomType("thingName", "thingName", null, true, CustomType.ID, Collections.emptyList()),
            ResponseField.forCustomType("traceId", "traceId", null, true, CustomType.ID, Collections.emptyList()),
            ResponseField.forCustomType("consumerId", "consumerId", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.forCustomType("sessionId", "sessionId", null, false, CustomType.ID, Collections.emptyList()),
            ResponseField.forString("client", "client", null, true, Collections.emptyList()),
            ResponseField.forString("clientVersion", "clientVersion", null, true, Collections.emptyList()),
            ResponseField.forString("containedIn", "containedIn", null, true, Collections.emptyList()),
            ResponseField.forInt("coveragePercentage", "coveragePercentage", null, true, Collections.emptyList()),
            ResponseField.forInt("flashes", "flashes", null, true, Collections.emptyList()),
            ResponseField.forInt("hairColor", "hairColor", null, true, Collections.emptyList()),
            ResponseField.forInt("hairDensity", "hairDensity", null, true, Collections.emptyList()),
            ResponseField.forString("mountedHead", "mountedHead", null, true, Collections.emptyList()),
            ResponseField.forString("operatingSystem", "operatingSystem", null, true, Collections.emptyList()),
            ResponseField.forString("operatingSystemVersion", "operatingSystemVersion", null, true, Collections.emptyList()),
            ResponseField.forCustomType("planId", "planId", null, true, CustomType.ID, Collections.emptyList()),
            ResponseField.forCustomType("sensorSettings", "sensorSettings", null, true, CustomType.AWSJSON, Collections.emptyList()),
            ResponseField.forInt("sessionDuration", "sessionDuration", null, true, Collections.emptyList()),
            ResponseField.forCustomType("sessionStartTime", "sessionStartTime", null, false, CustomType.AWSDATETIME,
                    Collections.emptyList()),
            ResponseField.forString("sessionStatus", "sessionStatus", null, false, Collections.emptyList()),
            ResponseField.forString("sessionType", "sessionType", null, true, Collections.emptyList()),
            ResponseField.forInt("skinTone", "skinTone", null, true, Collections.emptyList()),
            ResponseField.forString("treatmentModeSelected", "treatmentModeSelected", null, true, Collections.emptyList()),
            ResponseField.forInt("treatment", "treatment", null, true, Collections.emptyList()),
            ResponseField.forString("treatmentPhase", "treatmentPhase", null, true, Collections.emptyList()),
            ResponseField.forInt("treatmentPowerAvg", "treatmentPowerAvg", null, true, Collections.emptyList()),
            ResponseField.forInt("treatmentPowerMax", "treatmentPowerMax", null, true, Collections.emptyList()),
            ResponseField.forInt("treatmentPowerMin", "treatmentPowerMin", null, true, Collections.emptyList()),
            ResponseField.forCustomType("userEvaluation", "userEvaluation", null, true, CustomType.AWSJSON, Collections.emptyList())
    };

    /**
     * Holds the single type name Session, wrapped as an unmodifiable list so callers cannot add or
     * remove names.
     */
    public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(new String[]{"Session"}));

    /**
     * Never null once constructed; equals and hashCode call methods on it directly for that
     * reason.
     */
    public final String __typename;

    public final String deviceId;

    /**
     * Kept as an enum here, while the response carries it as a string: the mapper converts with
     * valueOf and the marshaller converts back with name().
     */
    public final DeviceType deviceType;

    /**
     * An AWSDATETIME value kept as the raw string from the response; it may be null, and no date
     * parsing happens in this class.
     */
    public final String receivedTime;

    public final String thingName;

    public final String traceId;

    /**
     * Required like sessionId, yet it has no accessor method, so callers read this public field
     * directly.
     */
    public final String consumerId;

    public final String sessionId;

    public final Client client;

    public final String clientVersion;

    public final String containedIn;

    public final Integer coveragePercentage;

    public final Integer flashes;

    public final Integer hairColor;

    public final Integer hairDensity;

    public final String mountedHead;

    public final OperatingSystem operatingSystem;

    public final String operatingSystemVersion;

    public final String planId;

    /**
     * AWSJSON text kept as an unparsed string; two instances are equal only when these strings
     * match character for character.
     */
    public final String sensorSettings;

    public final Integer sessionDuration;

    public final String sessionStartTime;

    public final SessionStatus sessionStatus;

    public final SessionType sessionType;

    public final Integer skinTone;

    public final TreatmentMode treatmentModeSelected;

    public final Integer treatment;

    public final TreatmentPhase treatmentPhase;

    public final Integer treatmentPowerAvg;

    public final Integer treatmentPowerMax;

    public final Integer treatmentPowerMin;

    /**
     * Also AWSJSON text stored as a string, and the last field both the mapper and the marshaller
     * touch, at FIELDS[31].
     */
    public final String userEvaluation;

    /**
     * Null until the first toString call builds the text. Two threads racing on it may each build
     * a string, but both come from the same final fields and so hold the same text.
     */
    public volatile String $toString;

    /**
     * Holds the cached hash only once the flag below is true; a stored hash of 0 is therefore
     * still a valid cached value.
     */
    public volatile int $hashCode;

    /**
     * Separate from the hash itself because any int, including 0, can be a real hash. hashCode
     * writes the hash first and sets this flag second, so a thread that sees true through the
     * volatile read also sees the stored hash.
     */
    public volatile boolean $hashCodeMemoized;

    /**
     * Parameters follow the same order as FIELDS, and the mapper passes its values in that order,
     * so a new field must be inserted at the matching position in all three places.
     */
    public SessionFields(String __typename, String deviceId, DeviceType deviceType,
            String receivedTime, String thingName, String traceId,
            String consumerId,
            String sessionId, Client client, String clientVersion, String containedIn,
                          Integer coveragePercentage, Integer flashes, Integer hairColor, Integer hairDensity,
                          String mountedHead,
             OperatingSystem operatingSystem, String operatingSystemVersion, String planId, String sensorSettings, Integer sessionDuration,
            String sessionStartTime,
            SessionStatus sessionStatus, SessionType sessionType, Integer skinTone, TreatmentMode treatmentModeSelected, Integer treatment,
             TreatmentPhase treatmentPhase, Integer treatmentPowerAvg, Integer treatmentPowerMax, Integer treatmentPowerMin, String userEvaluation) {
        // The seven fields passed through Utils.checkNotNull are __typename, deviceId, deviceType, consumerId,
        // sessionId, sessionStartTime and sessionStatus. These are the ones declared with false in
        // FIELDS.
        this.__typename = Utils.checkNotNull(__typename, "__typename == null");
        this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
        this.deviceType = Utils.checkNotNull(deviceType, "deviceType == null");
        // Optional fields are stored exactly as given, so null stays null and later shows as null
        // in toString, 0 in hashCode and null in the marshalled output.
        this.receivedTime = receivedTime;
        this.thingName = thingName;
        this.traceId = traceId;
        this.consumerId = Utils.checkNotNull(consumerId, "consumerId == null");
        this.sessionId = Utils.checkNotNull(sessionId, "sessionId == null");
        this.client = client;
        this.clientVersion = clientVersion;
        this.containedIn = containedIn;
        this.coveragePercentage = coveragePercentage;
        this.flashes = flashes;
        this.hairColor = hairColor;
        this.hairDensity = hairDensity;
        this.mountedHead = mountedHead;
        this.operatingSystem = operatingSystem;
        this.operatingSystemVersion = operatingSystemVersion;
        this.planId = planId;
        this.sensorSettings = sensorSettings;
        this.sessionDuration = sessionDuration;
        // A null start time fails here with the message sessionStartTime == null before the object
        // exists, which is how a response lacking this field surfaces from the mapper.
        this.sessionStartTime = Utils.checkNotNull(sessionStartTime, "sessionStartTime == null");
        this.sessionStatus = Utils.checkNotNull(sessionStatus, "sessionStatus == null");
        this.sessionType = sessionType;
        this.skinTone = skinTone;
        this.treatmentModeSelected = treatmentModeSelected;
        this.treatment = treatment;
        this.treatmentPhase = treatmentPhase;
        this.treatmentPowerAvg = treatmentPowerAvg;
        this.treatmentPowerMax = treatmentPowerMax;
        this.treatmentPowerMin = treatmentPowerMin;
        this.userEvaluation = userEvaluation;
    }

    /**
     * Each accessor returns the stored reference unchanged; for an optional field that is null
     * whenever the constructor received null.
     */
    public String deviceId() {
        return this.deviceId;
    }

    public DeviceType deviceType() {
        return this.deviceType;
    }

    public String receivedTime() {
        return this.receivedTime;
    }

    public String thingName() {
        return this.thingName;
    }

    public String traceId() {
        return this.traceId;
    }

    public String sessionId() {
        return this.sessionId;
    }

    public Client client() {
        return this.client;
    }

    public String clientVersion() {
        return this.clientVersion;
    }

    public String containedIn() {
        return this.containedIn;
    }

    public Integer coveragePercentage() {
        return this.coveragePercentage;
    }

    public Integer flashes() {
        return this.flashes;
    }

    public Integer hairColor() {
        return this.hairColor;
    }

    public Integer hairDensity() {
        return this.hairDensity;
    }

    public String mountedHead() {
        return this.mountedHead;
    }

    public OperatingSystem operatingSystem() {
        return this.operatingSystem;
    }

    public String operatingSystemVersion() {
        return this.operatingSystemVersion;
    }

    public String planId() {
        return this.planId;
    }

    public Integer sessionDuration() {
        return this.sessionDuration;
    }

    /**
     * Never null, because the constructor checked it; the value is the raw AWSDATETIME string.
     */
    public String sessionStartTime() {
        return this.sessionStartTime;
    }

    /**
     * Never null; a response with no status fails in the constructor instead of reaching callers.
     */
    public SessionStatus sessionStatus() {
        return this.sessionStatus;
    }

    public SessionType sessionType() {
        return this.sessionType;
    }

    public Integer skinTone() {
        return this.skinTone;
    }

    public TreatmentMode treatmentModeSelected() {
        return this.treatmentModeSelected;
    }

    public Integer treatment() {
        return this.treatment;
    }

    public TreatmentPhase treatmentPhase() {
        return this.treatmentPhase;
    }

    public String userEvaluation() {
        return this.userEvaluation;
    }

    /**
     * Each call returns a fresh anonymous marshaller that reads this instance's fields when
     * marshal runs; since every field is final, the output is the same whichever marshaller is
     * used.
     */
    public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
            @Override
            public void marshal(ResponseWriter writer) {
                writer.writeString(FIELDS[0], SessionFields.this.__typename);
                // The cast to ResponseField.CustomTypeField appears only on entries declared in FIELDS with a
                // CustomType (ID, AWSDATETIME or AWSJSON). Keep the cast and the declaration in
                // step when a field's type changes.
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], SessionFields.this.deviceId);
                // No null test is needed before name() because the constructor refuses a null
                // deviceType.
                writer.writeString(FIELDS[2], SessionFields.this.deviceType.name());
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[3], SessionFields.this.receivedTime);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], SessionFields.this.thingName);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], SessionFields.this.traceId);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[6], SessionFields.this.consumerId);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[7], SessionFields.this.sessionId);
                // Optional enum fields are tested for null first, so an absent client is written
                // as null rather than calling name() on it.
                writer.writeString(FIELDS[8], SessionFields.this.client != null ? SessionFields.this.client.name() : null);
                writer.writeString(FIELDS[9], SessionFields.this.clientVersion);
                writer.writeString(FIELDS[10], SessionFields.this.containedIn);
                // The Integer is passed as an object, so a null count reaches the writer unchanged
                // instead of being unboxed.
                writer.writeInt(FIELDS[11], SessionFields.this.coveragePercentage);
                writer.writeInt(FIELDS[12], SessionFields.this.flashes);
                writer.writeInt(FIELDS[13], SessionFields.this.hairColor);
                writer.writeInt(FIELDS[14], SessionFields.this.hairDensity);
                writer.writeString(FIELDS[15], SessionFields.this.mountedHead);
                writer.writeString(FIELDS[16], SessionFields.this.operatingSystem != null ? SessionFields.this.operatingSystem.name() : null);
                writer.writeString(FIELDS[17], SessionFields.this.operatingSystemVersion);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[18], SessionFields.this.planId);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[19], SessionFields.this.sensorSettings);
                writer.writeInt(FIELDS[20], SessionFields.this.sessionDuration);
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[21], SessionFields.this.sessionStartTime);
                // Like deviceType, sessionStatus was null-checked at construction, so name() is
                // called without a guard.
                writer.writeString(FIELDS[22], SessionFields.this.sessionStatus.name());
                writer.writeString(FIELDS[23], SessionFields.this.sessionType != null ? SessionFields
                        .this.sessionType.name() : null);
                writer.writeInt(FIELDS[24], SessionFields.this.skinTone);
                // The enum's constant name is what gets written, so renaming a TreatmentMode
                // constant changes the string sent for this field.
                writer.writeString(FIELDS[25], SessionFields
                        .this.treatmentModeSelected != null ? SessionFields.this.treatmentModeSelected.name() : null);
                writer.writeInt(FIELDS[26], SessionFields.this.treatment);
                writer.writeString(FIELDS[27], SessionFields.this.treatmentPhase != null ? SessionFields.this.treatmentPhase.name() : null);
                writer.writeInt(FIELDS[28], SessionFields.this.treatmentPowerAvg);
                writer.writeInt(FIELDS[29], SessionFields.this.treatmentPowerMax);
                writer.writeInt(FIELDS[30], SessionFields.this.treatmentPowerMin);
                // This is the final entry; adding a field means a new FIELDS entry, a new write
                // here and a new read in the mapper at the same index.
                writer.writeCustom((ResponseField.CustomTypeField) FIELDS[31], SessionFields.this.userEvaluation);

            }
        };
    }

    @Override
    public String toString() {
        // The first call builds the text from all 32 fields in FIELDS order; later calls return
        // the cached string without rebuilding it.
        if ($toString == null) {
            $toString = "SessionFields{"
                    + "__typename=" + __typename + ", "
                    + "deviceId=" + deviceId + ", "
                    + "deviceType=" + deviceType + ", "
                    + "receivedTime=" + receivedTime + ", "
                    + "thingName=" + thingName + ", "
                    + "traceId=" + traceId + ", "
                    + "consumerId=" + consumerId + ", "
                    + "sessionId=" + sessionId + ", "
                    + "client=" + client + ", "
                    + "clientVersion=" + clientVersion + ", "
                    + "containedIn=" + containedIn + ", "
                    + "coveragePercentage=" + coveragePercentage + ", "
                    + "flashes=" + flashes + ", "
                    + "hairColor=" + hairColor + ", "
                    + "hairDensity=" + hairDensity + ", "
                    + "mountedHead=" + mountedHead + ", "
                    + "operatingSystem=" + operatingSystem + ", "
                    + "operatingSystemVersion=" + operatingSystemVersion + ", "
                    + "planId=" + planId + ", "
                    + "sensorSettings=" + sensorSettings + ", "
                    + "sessionDuration=" + sessionDuration + ", "
                    + "sessionStartTime=" + sessionStartTime + ", "
                    + "sessionStatus=" + sessionStatus + ", "
                    + "sessionType=" + sessionType + ", "
                    + "skinTone=" + skinTone + ", "
                    + "treatmentModeSelected=" + treatmentModeSelected + ", "
                    + "treatment=" + treatment + ", "
                    + "treatmentPhase=" + treatmentPhase + ", "
                    + "treatmentPowerAvg=" + treatmentPowerAvg + ", "
                    + "treatmentPowerMax=" + treatmentPowerMax + ", "
                    + "treatmentPowerMin=" + treatmentPowerMin + ", "
                    + "userEvaluation=" + userEvaluation
                    + "}";
        }
        // Enum and Integer values were concatenated through their own toString, and null optional
        // values appear as the word null.
        return $toString;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check returns early for comparisons with itself, skipping the 32 field
        // comparisons.
        if (o == this) {
            return true;
        }
        // Any object that is not a SessionFields, including null, falls through to return false.
        if (o instanceof SessionFields) {
            SessionFields that = (SessionFields) o;
            // All 32 fields are compared in FIELDS order; the seven required ones use equals
            // directly since the constructor guarantees them non-null, and the rest treat two
            // nulls as equal. The cached toString and hash fields take no part.
            return this.__typename.equals(that.__typename)
                    && this.deviceId.equals(that.deviceId)
                    && this.deviceType.equals(that.deviceType)
                    && (this.receivedTime == null ? that.receivedTime == null : this.receivedTime.equals(that.receivedTime))
                    && (this.thingName == null ? that.thingName == null : this.thingName.equals(that.thingName))
                    && (this.traceId == null ? that.traceId == null : this.traceId.equals(that.traceId))
                    && this.consumerId.equals(that.consumerId)
                    && this.sessionId.equals(that.sessionId)
                    && (this.client == null ? that.client == null : this.client.equals(that.client))
                    && (this.clientVersion == null ? that.clientVersion == null : this.clientVersion.equals
                    (that.clientVersion))
                    && (this.containedIn == null ? that.containedIn == null : this.containedIn.equals
                    (that.containedIn))
                    && (this.coveragePercentage == null ? that.coveragePercentage == null : this
                    .coveragePercentage.equals(that.coveragePercentage))
                    && (this.flashes == null ? that.flashes == null : this.flashes.equals(that.flashes))
                    && (this.hairColor == null ? that.hairColor == null : this.hairColor.equals(that.hairColor))
                    && (this.hairDensity == null ? that.hairDensity == null : this.hairDensity.equals(that
                    .hairDensity))
                    && (this.mountedHead == null ? that.mountedHead == null : this.mountedHead.equals(that
                    .mountedHead))
                    && (this.operatingSystem == null ? that.operatingSystem == null : this
                    .operatingSystem.equals(that.operatingSystem))
                    && (this.operatingSystemVersion == null ? that.operatingSystemVersion == null : this
                    .operatingSystemVersion.equals(that.operatingSystemVersion))
                    && (this.planId == null ? that.planId == null : this.planId.equals(that.planId))
                    && (this.sensorSettings == null ? that.sensorSettings == null : this.sensorSettings
                    .equals(that.sensorSettings))
                    && (this.sessionDuration == null ? that.sessionDuration == null : this.sessionDuration
                    .equals(that.sessionDuration))
                    && this.sessionStartTime.equals(that.sessionStartTime)
                    && this.sessionStatus.equals(that.sessionStatus)
                    && (this.sessionType == null ? that.sessionType == null : this.sessionType.equals(that
                    .sessionType))
                    && (this.skinTone == null ? that.skinTone == null : this.skinTone.equals(that.skinTone))
                    && (this.treatmentModeSelected == null ? that.treatmentModeSelected == null : this
                    .treatmentModeSelected.equals(that.treatmentModeSelected))
                    && (this.treatment == null ? that.treatment == null : this.treatment.equals(that.treatment))
                    && (this.treatmentPhase == null ? that.treatmentPhase == null : this.treatmentPhase
                    .equals(that.treatmentPhase))
                    && (this.treatmentPowerAvg == null ? that.treatmentPowerAvg == null : this
                    .treatmentPowerAvg.equals(that.treatmentPowerAvg))
                    && (this.treatmentPowerMax == null ? that.treatmentPowerMax == null : this
                    .treatmentPowerMax.equals(that.treatmentPowerMax))
                    && (this.treatmentPowerMin == null ? that.treatmentPowerMin == null : this
                    .treatmentPowerMin.equals(that.treatmentPowerMin))
                    && (this.userEvaluation == null ? that.userEvaluation == null : this.userEvaluation
                    .equals(that.userEvaluation));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // On the first call the hash is folded from all 32 fields in FIELDS order: multiply by
        // 1000003, then XOR the next field's hash, with null optional fields contributing 0. For
        // example, starting from 1 and a first field hashing to 5, 1 times 1000003 is 1000003 and
        // 1000003 XOR 5 is 1000006. Later multiplications overflow and wrap, as int arithmetic
        // does, which only scrambles the bits further.
        if (!$hashCodeMemoized) {
            int h = 1;
            h *= 1000003;
            // Required fields call hashCode without a null test, matching equals, so objects that
            // compare equal always produce the same hash.
            h ^= __typename.hashCode();
            h *= 1000003;
            h ^= deviceId.hashCode();
            h *= 1000003;
            h ^= deviceType.hashCode();
            h *= 1000003;
            // Mapping null to 0 keeps the result defined for absent optional values and consistent
            // with the null handling in equals.
            h ^= (receivedTime == null) ? 0 : receivedTime.hashCode();
            h *= 1000003;
            h ^= (thingName == null) ? 0 : thingName.hashCode();
            h *= 1000003;
            h ^= (traceId == null) ? 0 : traceId.hashCode();
            h *= 1000003;
            h ^= consumerId.hashCode();
            h *= 1000003;
            h ^= sessionId.hashCode();
            h *= 1000003;
            h ^= (client == null) ? 0 : client.hashCode();
            h *= 1000003;
            h ^= (clientVersion == null) ? 0 : clientVersion.hashCode();
            h *= 1000003;
            h ^= (containedIn == null) ? 0 : containedIn.hashCode();
            h *= 1000003;
            h ^= (coveragePercentage == null) ? 0 : coveragePercentage.hashCode();
            h *= 1000003;
            h ^= (flashes == null) ? 0 : flashes.hashCode();
            h *= 1000003;
            h ^= (hairColor == null) ? 0 : hairColor.hashCode();
            h *= 1000003;
            h ^= (hairDensity == null) ? 0 : hairDensity.hashCode();
            h *= 1000003;
            h ^= (mountedHead == null) ? 0 : mountedHead.hashCode();
            h *= 1000003;
            h ^= (operatingSystem == null) ? 0 : operatingSystem.hashCode();
            h *= 1000003;
            h ^= (operatingSystemVersion == null) ? 0 : operatingSystemVersion.hashCode();
            h *= 1000003;
            h ^= (planId == null) ? 0 : planId.hashCode();
            h *= 1000003;
            h ^= (sensorSettings == null) ? 0 : sensorSettings.hashCode();
            h *= 1000003;
            h ^= (sessionDuration == null) ? 0 : sessionDuration.hashCode();
            h *= 1000003;
            // The start time and status are required, so their hashes are taken directly, as for
            // the fields before consumerId.
            h ^= sessionStartTime.hashCode();
            h *= 1000003;
            h ^= sessionStatus.hashCode();
            h *= 1000003;
            h ^= (sessionType == null) ? 0 : sessionType.hashCode();
            h *= 1000003;
            h ^= (skinTone == null) ? 0 : skinTone.hashCode();
            h *= 1000003;
            h ^= (treatmentModeSelected == null) ? 0 : treatmentModeSelected.hashCode();
            h *= 1000003;
            h ^= (treatment == null) ? 0 : treatment.hashCode();
            h *= 1000003;
            h ^= (treatmentPhase == null) ? 0 : treatmentPhase.hashCode();
            h *= 1000003;
            h ^= (treatmentPowerAvg == null) ? 0 : treatmentPowerAvg.hashCode();
            h *= 1000003;
            h ^= (treatmentPowerMax == null) ? 0 : treatmentPowerMax.hashCode();
            h *= 1000003;
            h ^= (treatmentPowerMin == null) ? 0 : treatmentPowerMin.hashCode();
            h *= 1000003;
            h ^= (userEvaluation == null) ? 0 : userEvaluation.hashCode();
            // The hash is stored before the flag is raised; reversing these two lines would let
            // another thread see the flag as true while still reading the old hash of 0.
            $hashCode = h;
            $hashCodeMemoized = true;
        }
        return $hashCode;
    }

    /**
     * The mapper keeps no state, so one instance can map any number of responses; each call reads
     * a full record and returns a new SessionFields.
     */
    public static final class SessionFieldsMapper implements ResponseFieldMapper<SessionFields> {
        @Override
        public SessionFields map(ResponseReader reader) {
            // Each field is read once, in schema order
            String typename = reader.readString(FIELDS[0]);
            // Custom-scalar fields are read through the ResponseField.CustomTypeField cast and the result is
            // cast to String. ID, AWSDATETIME and AWSJSON values all stay strings, with no date or
            // JSON parsing in this class.
            String deviceId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
            // Enum fields arrive as strings and are converted here; a name with no matching
            // constant makes valueOf throw IllegalArgumentException, so the read fails rather than
            // storing an unknown value.
            String deviceTypeName = reader.readString(FIELDS[2]);
            // A null name yields a null deviceType, which the constructor then rejects because
            // this field is required.
            DeviceType deviceType = deviceTypeName != null ? DeviceType.valueOf(deviceTypeName) : null;
            String receivedTime = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[3]);
            String thingName = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
            String traceId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
            String consumerId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[6]);
            String sessionId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[7]);
            // For optional enums a null name simply gives a null field, so an absent client is
            // carried through as null.
            String clientName = reader.readString(FIELDS[8]);
            Client client = clientName != null ? Client.valueOf(clientName) : null;
            String clientVersion = reader.readString(FIELDS[9]);
            String containedIn = reader.readString(FIELDS[10]);
            // Integer fields are read as objects, so a missing value stays null rather than
            // becoming 0.
            Integer coveragePercentage = reader.readInt(FIELDS[11]);
            Integer flashes = reader.readInt(FIELDS[12]);
            Integer hairColor = reader.readInt(FIELDS[13]);
            Integer hairDensity = reader.readInt(FIELDS[14]);
            String mountedHead = reader.readString(FIELDS[15]);
            String operatingSystemName = reader.readString(FIELDS[16]);
            OperatingSystem operatingSystem = operatingSystemName != null
                    ? OperatingSystem.valueOf(operatingSystemName) : null;
            String operatingSystemVersion = reader.readString(FIELDS[17]);
            String planId = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[18]);
            String sensorSettings = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[19]);
            Integer sessionDuration = reader.readInt(FIELDS[20]);
            // A null start time read here is passed on unchanged and makes the constructor throw.
            String sessionStartTime = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[21]);
            String sessionStatusName = reader.readString(FIELDS[22]);
            // As with deviceType, a missing status becomes null here and then fails the
            // constructor's null check.
            SessionStatus sessionStatus = sessionStatusName != null ? SessionStatus.valueOf(sessionStatusName) : null;
            String sessionTypeName = reader.readString(FIELDS[23]);
            SessionType sessionType = sessionTypeName != null ? SessionType.valueOf(sessionTypeName) : null;
            Integer skinTone = reader.readInt(FIELDS[24]);
            String treatmentModeName = reader.readString(FIELDS[25]);
            TreatmentMode treatmentModeSelected = treatmentModeName != null
                    ? TreatmentMode.valueOf(treatmentModeName) : null;
            Integer treatment = reader.readInt(FIELDS[26]);
            String treatmentPhaseName = reader.readString(FIELDS[27]);
            TreatmentPhase treatmentPhase = treatmentPhaseName != null
                    ? TreatmentPhase.valueOf(treatmentPhaseName) : null;
            Integer treatmentPowerAvg = reader.readInt(FIELDS[28]);
            Integer treatmentPowerMax = reader.readInt(FIELDS[29]);
            Integer treatmentPowerMin = reader.readInt(FIELDS[30]);
            String userEvaluation = (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[31]);
            // Arguments are passed in FIELDS order, which is also the constructor's parameter
            // order; swapping two arguments of the same type, such as two Strings or two Integers,
            // would still compile but would store values in the wrong fields.
            return new SessionFields(typename, deviceId, deviceType, receivedTime, thingName, traceId, consumerId,
                    sessionId, client, clientVersion, containedIn, coveragePercentage, flashes, hairColor,
                    hairDensity, mountedHead, operatingSystem, operatingSystemVersion, planId, sensorSettings,
                    sessionDuration, sessionStartTime, sessionStatus, sessionType, skinTone, treatmentModeSelected,
                    treatment, treatmentPhase, treatmentPowerAvg, treatmentPowerMax, treatmentPowerMin,
                    userEvaluation);
        }
    }
}
