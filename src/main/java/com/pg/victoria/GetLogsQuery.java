/*
 * Defines a GraphQL query for log entries, the value types its response is mapped into, and the
 * mappers that build them. A client asks the query for its text, operation id and response mapper.
 * The mapper reads the single logs object, LogsMapper reads its items list, and LogItemMapper
 * reads each item field by field through the FIELDS arrays. Each value class can also marshal
 * itself back out with the same FIELDS entries in the same order. After the first call, each value
 * class keeps its toString and hashCode results in volatile fields.
 */
package com.pg.victoria;

import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import com.apollographql.apollo.api.ResponseField;
import com.pg.victoria.type.CustomType;

import java.util.Collections;
import java.util.List;

/**
 * Fetches up to 1000 log entries with six fields each. The query text in queryDocument() declares no
 * variables.
 */
public final class GetLogsQuery implements Query<GetLogsQuery.GetLogsData, GetLogsQuery.GetLogsData, Operation.Variables> {
  /**
   * Anonymous constant shared by every instance and returned by name(). Its text matches the
   * operation name in queryDocument().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetLogsQuery";
    }
  };

  /**
   * The query declares no variables, so the shared empty variables object is used and never
   * replaced.
   */
  public final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public String operationId() {
    // Constant identifier returned unchanged on every call, kept alongside the query text it
    // belongs to.
    return "ec696f8d2b7f821584131f548a5774051126e9451cf5640399e5146ee28ec2ec";
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetLogsData> responseFieldMapper() {
    // A new mapper is built on each call. It creates a LogsMapper, which creates a LogItemMapper,
    // so the whole mapper chain for one response starts here.
    return new GetLogsData.GetLogsDataMapper();
  }

  @Override
  public String queryDocument() {
    // Each selection here lists its fields in the same order as the matching FIELDS array below,
    // which the mappers and marshallers use by index. Adding or removing a field means changing
    // both places.
    return "query GetLogsQuery {\n"
        + "  logs(limit: 1000) {\n"
        + "    __typename\n"
        + "    items {\n"
        + "      __typename\n"
        + "      consumerId\n"
        + "      message\n"
        + "      statusCode\n"
        + "      receivedTime\n"
        + "      deviceId\n"
        + "    }\n"
        + "  }\n"
        + "}";
  }

  @Override
  public GetLogsData wrapData(GetLogsData data) {
    // Data and wrapped data are the same type, so the parsed result is returned untouched.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Root of the parsed response. logs may be null because its FIELDS entry is created with the
   * optional flag true.
   */
  public static class GetLogsData implements Operation.Data {
    /**
     * This argument map mirrors limit: 1000 from the query text in queryDocument(), so change both together.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forObject("logs", "logs", new UnmodifiableMapBuilder<String, Object>(1)
        .put("limit", "1000.0")
      .build(), true, Collections.emptyList())
    };

    public final Logs logs;

    /**
     * Built on the first toString() call and reused after that. Since every field it covers is
     * final, the stored string stays correct for the life of the object.
     */
    public volatile String toStringCache;

    public volatile int hashCodeCache;

    /**
     * A separate flag is used instead of testing hashCodeCache for zero, so a hash that happens to
     * be 0 is still cached.
     */
    public volatile boolean hashCodeComputed;

    public GetLogsData(Logs logs) {
      this.logs = logs;
    }

    public Logs getLogs() {
      return this.logs;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null when logs is absent, which matches the optional flag on FIELDS[0].
          writer.writeObject(FIELDS[0], logs != null ? logs.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // If two threads race here, both build the same string, so the result is the same whichever
      // write lands last.
      if (toStringCache == null) {
        toStringCache = "Data{"
                  + "logs=" + logs
                  + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetLogsData) {
        GetLogsData that = (GetLogsData) o;
        // Null-safe comparison: two instances whose logs are both null are equal.
        return ((this.logs == null) ? (that.logs == null) : this.logs.equals(that.logs));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Starts from 1, multiplies by 1000003, then XORs in the field hash. For example, with
        // logs null, h = 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= (logs == null) ? 0 : logs.hashCode();
        // The cache is written before the flag. Both fields are volatile, so a thread that sees
        // hashCodeComputed true also sees the stored value.
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class GetLogsDataMapper implements ResponseFieldMapper<GetLogsData> {
      /**
       * Created once per data mapper and reused by every map call on it.
       */
      public final Logs.LogsMapper logsMapper = new Logs.LogsMapper();

      @Override
      public GetLogsData map(ResponseReader reader) {
        // Reads the logs object through its FIELDS entry and passes the nested reader to
        // LogsMapper.
        Logs logs = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<Logs>() {
          @Override
          public Logs read(ResponseReader reader) {
            return logsMapper.map(reader);
          }
        });
        return new GetLogsData(logs);
      }
    }
  }

  /**
   * Wrapper around the items list. __typename is required, while items may be null because its
   * list entry is optional.
   */
  public static class Logs {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    public final String typename;

    public final List<LogItem> items;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Logs(String typename, List<LogItem> items) {
      // checkNotNull throws when __typename is missing, so a response without it fails here during
      // mapping.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.items = items;
    }

    public List<LogItem> getItems() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Each list element is cast to LogItem and written through its own marshaller, so the
          // list must hold only LogItem values.
          writer.writeList(FIELDS[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((LogItem) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Logs{"
                  + "__typename=" + typename + ", "
                  + "items=" + items
                  + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Logs) {
        Logs that = (Logs) o;
        // typename can be compared directly because the constructor rejected null. Only items
        // needs the null check.
        return this.typename.equals(that.typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Same fold as in GetLogsData, applied to two fields: h = ((1 * 1000003) ^ typenameHash) *
        // 1000003 ^ itemsHash, using 0 for a null list.
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class LogsMapper implements ResponseFieldMapper<Logs> {
      public final LogItem.LogItemMapper logItemMapper = new LogItem.LogItemMapper();

      @Override
      public Logs map(ResponseReader reader) {
        // __typename is read first, then the list. Each list element is read as a nested object
        // and built by the shared LogItemMapper.
        final String typename = reader.readString(FIELDS[0]);
        final List<LogItem> items = reader.readList(FIELDS[1], new ResponseReader.ListReader<LogItem>() {
          @Override
          public LogItem read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<LogItem>() {
              @Override
              public LogItem read(ResponseReader reader) {
                return logItemMapper.map(reader);
              }
            });
          }
        });
        return new Logs(typename, items);
      }
    }
  }

  /**
   * One log entry. Five of its six values are required strings, and statusCode is a nullable
   * Integer.
   */
  public static class LogItem {
    /**
     * statusCode is the only entry passed true and the only one read as Integer. The four entries
     * with a CustomType are read and written through the ResponseField.CustomTypeField casts below.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("consumerId", "consumerId", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forCustomType("message", "message", null, false, CustomType.AWSJSON, Collections.emptyList()),
      ResponseField.forInt("statusCode", "statusCode", null, true, Collections.emptyList()),
      ResponseField.forCustomType("receivedTime", "receivedTime", null, false, CustomType.AWSDATETIME, Collections.emptyList()),
      ResponseField.forCustomType("deviceId", "deviceId", null, false, CustomType.ID, Collections.emptyList())
    };

    public final String typename;

    public final String consumerId;

    public final String message;

    public final Integer statusCode;

    public final String receivedTime;

    public final String deviceId;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public LogItem(String typename, String consumerId, String message, Integer statusCode,
        String receivedTime, String deviceId) {
      // Each value except statusCode is checked for null, matching the FIELDS entries created with
      // false. A missing required value throws here instead of producing a partial item.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.consumerId = Utils.checkNotNull(consumerId, "consumerId == null");
      this.message = Utils.checkNotNull(message, "message == null");
      this.statusCode = statusCode;
      this.receivedTime = Utils.checkNotNull(receivedTime, "receivedTime == null");
      this.deviceId = Utils.checkNotNull(deviceId, "deviceId == null");
    }

    public String getConsumerId() {
      return this.consumerId;
    }

    public String getMessage() {
      return this.message;
    }

    public Integer getStatusCode() {
      return this.statusCode;
    }

    public String getDeviceId() {
      return this.deviceId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // The cast is needed because writeCustom takes a CustomTypeField, and this entry was
          // built with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], consumerId);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[2], message);
          // statusCode is passed boxed and may be null, matching its optional entry.
          writer.writeInt(FIELDS[3], statusCode);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], receivedTime);
          writer.writeCustom((ResponseField.CustomTypeField) FIELDS[5], deviceId);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Item{"
                  + "__typename=" + typename + ", "
                  + "consumerId=" + consumerId + ", "
                  + "message=" + message + ", "
                  + "statusCode=" + statusCode + ", "
                  + "receivedTime=" + receivedTime + ", "
                  + "deviceId=" + deviceId
                  + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LogItem) {
        LogItem that = (LogItem) o;
        // The required fields are compared with equals directly, since the constructor guarantees
        // they are non-null. statusCode alone gets a null-safe comparison.
        return this.typename.equals(that.typename)
         && this.consumerId.equals(that.consumerId)
         && this.message.equals(that.message)
         && ((this.statusCode == null) ? (that.statusCode == null) : this.statusCode.equals(that.statusCode))
         && this.receivedTime.equals(that.receivedTime)
         && this.deviceId.equals(that.deviceId);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Folds the six values in declaration order with the same multiply-then-XOR step, using 0
        // for a null statusCode.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= consumerId.hashCode();
        h *= 1000003;
        h ^= message.hashCode();
        h *= 1000003;
        h ^= (statusCode == null) ? 0 : statusCode.hashCode();
        h *= 1000003;
        h ^= receivedTime.hashCode();
        h *= 1000003;
        h ^= deviceId.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class LogItemMapper implements ResponseFieldMapper<LogItem> {
      @Override
      public LogItem map(ResponseReader reader) {
        // Reads in FIELDS order. If any required value comes back null, the constructor's
        // checkNotNull throws and this item is not mapped.
        final String typename = reader.readString(FIELDS[0]);
        final String consumerId = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
        final String message = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[2]);
        final Integer statusCode = reader.readInt(FIELDS[3]);
        final String receivedTime = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
        final String deviceId = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[5]);
        return new LogItem(typename, consumerId, message, statusCode, receivedTime, deviceId);
      }
    }
  }
}
