/*
 * Holds one device record from a GraphQL response and can write it back out. DeviceFieldsMapper
 * reads each entry of POSSIBLE_FIELDS by index, turns the enum-valued strings into DeviceType,
 * CreatedBy and DeviceStatus, and passes them to the constructor. marshaller() writes the same
 * fields at the same indexes, so the array order ties reading and writing together. equals,
 * hashCode and toString cover all nine fields, and the last two cache their result in volatile
 * fields.
 */
package com.pg.victoria.fragment;


import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.pg.victoria.type.CreatedBy;
import com.pg.victoria.type.CustomType;
import com.pg.victoria.type.DeviceStatus;
import com.pg.victoria.type.DeviceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DeviceFields {
  /**
   * The mapper and the marshaller both address these entries by position, so reordering them
   * breaks both sides. The fourth argument marks a field optional: the first five are required and
   * the last four may be null.
   */
  public static final ResponseField[] POSSIBLE_FIELDS = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("deviceType", "deviceType", null, false, Collections.emptyList()),
      ResponseField.forCustomType("receivedTime", "receivedTime", null, false, CustomType.AWSDATETIME, Collections.emptyList()),
      ResponseField.forString("createdBy", "createdBy", null, false, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("firmwareVersion", "firmwareVersion", null, true, Collections.emptyList()),
      ResponseField.forInt("totalFlashes", "totalFlashes", null, true, Collections.emptyList()),
      ResponseField.forString("hardwareModel", "hardwareModel", null, true, Collections.emptyList())
  };

  public final String __typename;
  public final String deviceId;
  public final DeviceType deviceType;
  public final String receivedTime;
  public final CreatedBy createdBy;
  public final DeviceStatus status;
  public final String firmwareVersion;
  public final Integer totalFlashes;
  public final String hardwareModel;

  // Lazily computed caches for toString() and hashCode()
  public volatile String _toString;
  /**
   * A separate flag records whether the hash is cached, because 0 is a valid hash value and cannot
   * mark the empty state.
   */
  public volatile int _hashCode;
  public volatile boolean _hashCodeMemoized;
  /**
   * The first five arguments must be non-null, and checkNotNull throws with the given message
   * otherwise. The mapper therefore fails here if a required field came back null.
   */
  public DeviceFields(String typename,
                      String deviceId,
                      DeviceType deviceType,
                      String receivedTime,
                      CreatedBy createdBy,
                      DeviceStatus status,
                      String firmwareVersion,
                      Integer totalFlashes,
                      String hardwareModel) {
    this.__typename = Utils.checkNotNull(typename, "__typename == null");
    this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
    this.deviceType = Utils.checkNotNull(deviceType, "deviceType == null");
    this.receivedTime = Utils.checkNotNull(receivedTime, "receivedTime == null");
    this.createdBy = Utils.checkNotNull(createdBy, "createdBy == null");
    this.status = status;
    this.firmwareVersion = firmwareVersion;
    this.totalFlashes = totalFlashes;
    this.hardwareModel = hardwareModel;
  }

  public String deviceId() {
    return this.deviceId;
  }

  public DeviceType deviceType() {
    return this.deviceType;
  }

  public String firmwareVersion() {
    return this.firmwareVersion;
  }

  public DeviceStatus status() {
    return this.status;
  }

  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override public void marshal(ResponseWriter writer) {
        writer.writeString(POSSIBLE_FIELDS[0], DeviceFields.this.__typename);
        writer.writeCustom((ResponseField.CustomTypeField) POSSIBLE_FIELDS[1], DeviceFields.this.deviceId);
        // Enums are written by constant name, which is the form the mapper turns back into an enum
        // with valueOf.
        writer.writeString(POSSIBLE_FIELDS[2], DeviceFields.this.deviceType.name());
        writer.writeCustom((ResponseField.CustomTypeField) POSSIBLE_FIELDS[3], DeviceFields.this.receivedTime);
        writer.writeString(POSSIBLE_FIELDS[4], DeviceFields.this.createdBy.name());
        // status is optional, so a missing value is written as null rather than dereferenced.
        writer.writeString(POSSIBLE_FIELDS[5], DeviceFields.this.status != null ? DeviceFields.this.status.name() : null);
        writer.writeString(POSSIBLE_FIELDS[6], DeviceFields.this.firmwareVersion);
        writer.writeInt(POSSIBLE_FIELDS[7], DeviceFields.this.totalFlashes);
        writer.writeString(POSSIBLE_FIELDS[8], DeviceFields.this.hardwareModel);
      }
    };
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceFields) {
      DeviceFields that = (DeviceFields) o;
      // Required fields are compared directly because the constructor guarantees they are
      // non-null. The optional ones use null-safe checks, so two nulls count as equal.
      return this.__typename.equals(that.__typename)
       && this.deviceId.equals(that.deviceId)
       && this.deviceType.equals(that.deviceType)
       && this.receivedTime.equals(that.receivedTime)
       && this.createdBy.equals(that.createdBy)
       && (this.status == null ? that.status == null : this.status.equals(that.status))
       && (this.firmwareVersion == null ? that.firmwareVersion == null : this.firmwareVersion.equals(that.firmwareVersion))
       && (this.totalFlashes == null ? that.totalFlashes == null : this.totalFlashes.equals(that.totalFlashes))
       && (this.hardwareModel == null ? that.hardwareModel == null : this.hardwareModel.equals(that.hardwareModel));
    }
    return false;
  }

  public Integer totalFlashes() {
    return this.totalFlashes;
  }

  @Override
  public int hashCode() {
    // Two threads may both compute the hash, but they get the same value. The hash is stored
    // before the flag, and both fields are volatile, so a thread that sees the flag as true also
    // sees the stored hash.
    if (!_hashCodeMemoized) {
      int h = 1;
      // Each field is mixed in by multiplying the running value by 1000003 and then XOR-ing in the
      // field's hash. Int overflow wraps silently here. Null optional fields contribute 0, which
      // keeps the result consistent with equals.
      h *= 1000003;
      h ^= __typename.hashCode();
      h *= 1000003;
      h ^= deviceId.hashCode();
      h *= 1000003;
      h ^= deviceType.hashCode();
      h *= 1000003;
      h ^= receivedTime.hashCode();
      h *= 1000003;
      h ^= createdBy.hashCode();
      h *= 1000003;
      h ^= (status == null) ? 0 : status.hashCode();
      h *= 1000003;
      h ^= (firmwareVersion == null) ? 0 : firmwareVersion.hashCode();
      h *= 1000003;
      h ^= (totalFlashes == null) ? 0 : totalFlashes.hashCode();
      h *= 1000003;
      h ^= (hardwareModel == null) ? 0 : hardwareModel.hashCode();
      _hashCode = h;
      _hashCodeMemoized = true;
    }
    return _hashCode;
  }

  @Override
  public String toString() {
    // The cached string is built once. A race can only build identical strings twice, so the
    // result is the same either way.
    if (_toString == null) {
      _toString = "DeviceFields{"
        + "__typename=" + __typename + ", "
        + "deviceId=" + deviceId + ", "
        + "deviceType=" + deviceType + ", "
        + "receivedTime=" + receivedTime + ", "
        + "createdBy=" + createdBy + ", "
        + "status=" + status + ", "
        + "firmwareVersion=" + firmwareVersion + ", "
        + "totalFlashes=" + totalFlashes + ", "
        + "hardwareModel=" + hardwareModel
        + "}";
    }
    return _toString;
  }
  public static final List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList("Device"));

  /**
   * Builds a DeviceFields from a reader positioned on a Device object, reading each field through
   * its POSSIBLE_FIELDS entry.
   */
  public static final class DeviceFieldsMapper implements ResponseFieldMapper<DeviceFields> {
    @Override
    public DeviceFields map(ResponseReader reader) {
      String __typename = reader.readString(DeviceFields.POSSIBLE_FIELDS[0]);
      // The cast assumes the adapter for the ID custom type yields a String. Any other type would
      // throw ClassCastException.
      String deviceId = (String) reader.readCustomType((ResponseField.CustomTypeField) DeviceFields.POSSIBLE_FIELDS[1]);
      String deviceTypeStr = reader.readString(DeviceFields.POSSIBLE_FIELDS[2]);
      // valueOf throws IllegalArgumentException for a name with no matching constant. A null
      // string stays null here, but the constructor then rejects it because deviceType is
      // required.
      DeviceType deviceType = deviceTypeStr != null ? DeviceType.valueOf(deviceTypeStr) : null;
      String receivedTime = (String) reader.readCustomType((ResponseField.CustomTypeField) DeviceFields.POSSIBLE_FIELDS[3]);
      String createdByStr = reader.readString(DeviceFields.POSSIBLE_FIELDS[4]);
      CreatedBy createdBy = createdByStr != null ? CreatedBy.valueOf(createdByStr) : null;
      String statusStr = reader.readString(DeviceFields.POSSIBLE_FIELDS[5]);
      // Unlike deviceType and createdBy, a null status passes through the constructor unchanged.
      DeviceStatus status = statusStr != null ? DeviceStatus.valueOf(statusStr) : null;
      String firmwareVersion = reader.readString(DeviceFields.POSSIBLE_FIELDS[6]);
      Integer totalFlashes = reader.readInt(DeviceFields.POSSIBLE_FIELDS[7]);
      String hardwareModel = reader.readString(DeviceFields.POSSIBLE_FIELDS[8]);
      // Arguments are passed in the constructor's order, which matches the order of
      // POSSIBLE_FIELDS.
      return new DeviceFields(__typename, deviceId, deviceType, receivedTime, createdBy, status, firmwareVersion, totalFlashes, hardwareModel);
    }
  }

}
