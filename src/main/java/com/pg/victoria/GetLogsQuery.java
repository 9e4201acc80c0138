package com.pg.victoria;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.g;
import com.apollographql.apollo.api.h;
import com.apollographql.apollo.api.i;
import com.apollographql.apollo.api.internal.d;
import com.apollographql.apollo.api.l;
import com.apollographql.apollo.api.m;
import com.apollographql.apollo.api.n;
import com.apollographql.apollo.api.o;
import com.pg.victoria.type.CustomType;

import java.util.Collections;
import java.util.List;

/**
 * Fetches up to 1000 log entries with six fields each. The query text in c() declares no
 * variables.
 */
public final class GetLogsQuery implements i<GetLogsQuery.GetLogsData, GetLogsQuery.GetLogsData, g.b> {
  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "GetLogsQuery";
    }
  };

  /**
   * Every instance shares this one value, because the query text takes no inputs.
   */
  public final g.b variables = g.a_5;

  @Override
  public String a() {
    return "ec696f8d2b7f821584131f548a5774051126e9451cf5640399e5146ee28ec2ec";
  }

  @Override
  public g.b e() {
    return variables;
  }

  @Override
  public l<GetLogsData> b() {
    return new GetLogsData.GetLogsDataMapper();
  }

  @Override
  public String c() {
    // The limit of 1000 and the field list here must stay in step with the FIELDS arrays below.
    // The mappers read those arrays by index.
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
  public GetLogsData d(GetLogsData data) {
    return data;
  }

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  public static class GetLogsData implements g.a {
    /**
     * This argument map mirrors limit: 1000 from the query text in c(), so change both together.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.j("logs", "logs", new com.apollographql.apollo.api.internal.c<String, Object>(1)
        .b("limit", "1000.0")
      .a(), true, Collections.emptyList())
    };

    public final Logs logs;

    /**
     * The three caches are filled on first use from final fields. Two threads racing may both
     * compute a value, but they get equal results.
     */
    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public GetLogsData(Logs logs) {
      this.logs = logs;
    }

    public Logs getLogs() {
      return this.logs;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          // A null logs is still written, as null, rather than left out.
          writer.g(FIELDS[0], logs != null ? logs.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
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
        // A null logs equals only another null logs. This matches hashCode(), which uses 0 for
        // null.
        return ((this.logs == null) ? (that.logs == null) : this.logs.equals(that.logs));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // hashCodeCache is written before hashCodeComputed. Both are volatile, so a thread that sees
      // the flag set also sees the value. Swapping the two writes would let another thread return
      // 0.
      if (!hashCodeComputed) {
        // With logs null: 1 * 1000003 = 1000003, and XOR with 0 leaves 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (logs == null) ? 0 : logs.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class GetLogsDataMapper implements l<GetLogsData> {
      public final Logs.LogsMapper logsMapper = new Logs.LogsMapper();

      @Override
      public GetLogsData a(n reader) {
        // Reads the field declared in FIELDS[0] and builds its contents with the shared
        // logsMapper.
        Logs logs = reader.b(FIELDS[0], new n.d<Logs>() {
          @Override
          public Logs a(n reader) {
            return logsMapper.a(reader);
          }
        });
        return new GetLogsData(logs);
      }
    }
  }

  public static class Logs {
    /**
     * marshaller() and LogsMapper use these indexes directly. Reorder all three together.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.i("items", "items", null, true, Collections.emptyList())
    };

    public final String typename;

    public final List<LogItem> items;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Logs(String typename, List<LogItem> items) {
      this.typename = d.b(typename, "__typename == null");
      this.items = items;
    }

    public List<LogItem> getItems() {
      return this.items;
    }

    public m marshaller() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e(FIELDS[0], typename);
          writer.c(FIELDS[1], items, new o.b() {
            @Override
            public void a(Object value, o.a listItemWriter) {
              listItemWriter.a(((LogItem) value).marshaller());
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
        return this.typename.equals(that.typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Each field is folded in as h = (h * 1000003) ^ fieldHash in int arithmetic. Overflow
        // wraps silently, and the order of fields changes the result.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class LogsMapper implements l<Logs> {
      public final LogItem.LogItemMapper logItemMapper = new LogItem.LogItemMapper();

      @Override
      public Logs a(n reader) {
        final String typename = reader.h(FIELDS[0]);
        final List<LogItem> items = reader.d(FIELDS[1], new n.c<LogItem>() {
          @Override
          public LogItem a(n.b reader) {
            return reader.a(new n.d<LogItem>() {
              @Override
              public LogItem a(n reader) {
                return logItemMapper.a(reader);
              }
            });
          }
        });
        return new Logs(typename, items);
      }
    }
  }

  public static class LogItem {
    /**
     * statusCode is the only entry passed true and the only one read as Integer. The four entries
     * with a CustomType are read and written through the ResponseField.c casts below.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.e("consumerId", "consumerId", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.e("message", "message", null, false, CustomType.AWSJSON, Collections.emptyList()),
      ResponseField.h("statusCode", "statusCode", null, true, Collections.emptyList()),
      ResponseField.e("receivedTime", "receivedTime", null, false, CustomType.AWSDATETIME, Collections.emptyList()),
      ResponseField.e("deviceId", "deviceId", null, false, CustomType.ID, Collections.emptyList())
    };

    public final String typename;

    public final String consumerId;

    public final String message;

    /**
     * statusCode may be null. It is the only field not passed to the constructor checks, and
     * equals() and hashCode() handle its null case separately.
     */
    public final Integer statusCode;

    public final String receivedTime;

    public final String deviceId;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public LogItem(String typename, String consumerId, String message, Integer statusCode,
        String receivedTime, String deviceId) {
      this.typename = d.b(typename, "__typename == null");
      this.consumerId = d.b(consumerId, "consumerId == null");
      this.message = d.b(message, "message == null");
      this.statusCode = statusCode;
      this.receivedTime = d.b(receivedTime, "receivedTime == null");
      this.deviceId = d.b(deviceId, "deviceId == null");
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

    public m marshaller() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e(FIELDS[0], typename);
          // Indexes 1, 2, 4 and 5 are the custom-typed fields. FIELDS[3] goes through a different
          // call.
          writer.b((ResponseField.c) FIELDS[1], consumerId);
          writer.b((ResponseField.c) FIELDS[2], message);
          writer.a(FIELDS[3], statusCode);
          writer.b((ResponseField.c) FIELDS[4], receivedTime);
          writer.b((ResponseField.c) FIELDS[5], deviceId);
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

    public static final class LogItemMapper implements l<LogItem> {
      @Override
      public LogItem a(n reader) {
        // Values are read in FIELDS order and passed to the constructor in the same order. Five of
        // the arguments are Strings, so swapping two would still compile but would mix up fields.
        final String typename = reader.h(FIELDS[0]);
        final String consumerId = reader.a((ResponseField.c) FIELDS[1]);
        final String message = reader.a((ResponseField.c) FIELDS[2]);
        final Integer statusCode = reader.c(FIELDS[3]);
        final String receivedTime = reader.a((ResponseField.c) FIELDS[4]);
        final String deviceId = reader.a((ResponseField.c) FIELDS[5]);
        return new LogItem(typename, consumerId, message, statusCode, receivedTime, deviceId);
      }
    }
  }
}
