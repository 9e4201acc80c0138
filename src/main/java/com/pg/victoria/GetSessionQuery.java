/*
 * Defines a parameterised GraphQL query that fetches sessions whose sessionId equals a given id,
 * together with its variables, response value types and mappers. The constructor checks sessionId
 * and stores both arguments in a Variables object. The keys that object writes, sessionId and
 * limit, are the names referred to by the query text and by the argument map in
 * GetSessionData.FIELDS. A response flows from GetSessionDataMapper to SessionsMapper to
 * SessionItemMapper. SessionItemMapper reads __typename and then, through a conditional read,
 * passes the item to the SessionFields fragment mapper when the item's type applies. Each value
 * class marshals itself back out with the same FIELDS entries and caches toString and hashCode
 * after the first use.
 */
package com.pg.victoria;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GetSessionQuery implements Query<GetSessionQuery.GetSessionData, GetSessionQuery.GetSessionData, GetSessionQuery.Variables> {
  /**
   * Returns the operation name used in queryDocument(), which differs from the class name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSession";
    }
  };

  /**
   * Set once in the constructor and returned by variables() on every call.
   */
  public final Variables variables;

  /**
   * sessionId is required and checked here. limit may be null, since the query declares $limit as
   * a nullable Int.
   */
  public GetSessionQuery(String sessionId, Integer limit) {
    Utils.checkNotNull(sessionId, "sessionId == null");
    // Variables copies both arguments into its own fields and value map, so the values reported
    // never change after construction.
    variables = new Variables(sessionId, limit);
  }

  @Override
  public String operationId() {
    // Constant identifier returned unchanged on every call, kept alongside the query text it
    // belongs to.
    return "44fd9268486c2f8bc42852ca09fac79b3bc54c9c2de4fd8bdbd80dd2d9e42814";
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetSessionData> responseFieldMapper() {
    // A new mapper chain is built on each call: data mapper, then sessions mapper, then item
    // mapper, then fragment mapper.
    return new GetSessionData.GetSessionDataMapper();
  }

  @Override
  public String queryDocument() {
    // start and end are fixed literal bounds, so results are narrowed only by the sessionId
    // equality filter and by limit. Items select __typename plus the sessionFields fragment, whose
    // fields are read by the SessionFields class.
    return "query GetSession($sessionId: ID!, $limit: Int) {\n"
        + "  sessions(start: \"1970-01-01T00:00:00+00:00\", end: \"2999-01-01T00:00:00+00:00\", limit: $limit, filter: {sessionId: {eq: $sessionId}}) {\n"
        + "    __typename\n"
        + "    items {\n"
        + "      __typename\n"
        + "      ...sessionFields\n"
        + "    }\n"
        + "  }\n"
        + "}\n"
        + "fragment sessionFields on Session {\n"
        + "  __typename\n"
        + "  deviceId\n"
        + "  deviceType\n"
        + "  receivedTime\n"
        + "  thingName\n"
        + "  traceId\n"
        + "  consumerId\n"
        + "  sessionId\n"
        + "  client\n"
        + "  clientVersion\n"
        + "  containedIn\n"
        + "  coveragePercentage\n"
        + "  flashes\n"
        + "  hairColor\n"
        + "  hairDensity\n"
        + "  mountedHead\n"
        + "  operatingSystem\n"
        + "  operatingSystemVersion\n"
        + "  planId\n"
        + "  sensorSettings\n"
        + "  sessionDuration\n"
        + "  sessionStartTime\n"
        + "  sessionStatus\n"
        + "  sessionType\n"
        + "  skinTone\n"
        + "  treatmentModeSelected\n"
        + "  treatment\n"
        + "  treatmentPhase\n"
        + "  treatmentPowerAvg\n"
        + "  treatmentPowerMax\n"
        + "  treatmentPowerMin\n"
        + "  userEvaluation\n"
        + "}";
  }

  @Override
  public GetSessionData wrapData(GetSessionData data) {
    // Data and wrapped data are the same type, so the parsed result is returned untouched.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Root of the parsed response. sessions may be null because its FIELDS entry is created with the
   * optional flag true.
   */
  public static class GetSessionData implements Operation.Data {
    /**
     * This map mirrors the arguments in queryDocument(). start and end are literals, while limit and
     * filter.sessionId.eq refer to variables by name. Those names must match the keys Variables
     * writes.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forObject("sessions", "sessions", new UnmodifiableMapBuilder<String, Object>(4)
        .put("filter", new UnmodifiableMapBuilder<String, Object>(1)
          .put("sessionId", new UnmodifiableMapBuilder<String, Object>(1)
            .put("eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "sessionId")
            .build())
          .build())
        .build())
        .put("start", "1970-01-01T00:00:00+00:00")
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
        .put("end", "2999-01-01T00:00:00+00:00")
      .build(), true, Collections.emptyList())
    };

    public final Sessions sessions;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    /**
     * A separate flag is used instead of testing hashCodeCache for zero, so a hash of 0 is still
     * cached.
     */
    public volatile boolean hashCodeComputed;

    public GetSessionData(Sessions sessions) {
      this.sessions = sessions;
    }

    public Sessions sessions() {
      return this.sessions;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Passes null when sessions is absent, which matches the optional entry.
          writer.writeObject(FIELDS[0], sessions != null ? sessions.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        // Built once and reused. The only field it covers is final, so the stored string stays
        // correct.
        toStringCache = "Data{"
                  + "sessions=" + sessions
                  + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetSessionData) {
        GetSessionData that = (GetSessionData) o;
        // Null-safe comparison: two instances whose sessions are both null are equal.
        return ((this.sessions == null) ? (that.sessions == null) : this.sessions.equals(that.sessions));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // For example, with sessions null, h = 1 * 1000003 ^ 0 = 1000003. The cache is then
        // written before the volatile flag.
        int h = 1;
        h *= 1000003;
        h ^= (sessions == null) ? 0 : sessions.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class GetSessionDataMapper implements ResponseFieldMapper<GetSessionData> {
      public final Sessions.SessionsMapper sessionsMapper = new Sessions.SessionsMapper();

      @Override
      public GetSessionData map(ResponseReader reader) {
        // Reads the sessions object and passes its nested reader to the SessionsMapper held by
        // this data mapper.
        Sessions sessions = reader.readObject(FIELDS[0], new ResponseReader.ObjectReader<Sessions>() {
          @Override
          public Sessions read(ResponseReader reader) {
            return sessionsMapper.map(reader);
          }
        });
        return new GetSessionData(sessions);
      }
    }
  }

  /**
   * One session item. FIELDS[1] reuses the __typename key but is a fragment entry limited to the
   * type Session. It drives the conditional read in the mapper rather than holding a value of its
   * own.
   */
  public static class SessionItem {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Session"))
    };

    public final String typename;

    public final SessionFragments fragments;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public SessionItem(String typename, SessionFragments fragments) {
      // Both values are required. An item without fragments cannot be built, so every SessionItem
      // carries its session fields.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public SessionFragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // The fragment's fields are written into the same writer as the item rather than as a
          // nested object, because the query spreads the fragment into the item's selection.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Item{"
                  + "__typename=" + typename + ", "
                  + "fragments=" + fragments
                  + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof SessionItem) {
        SessionItem that = (SessionItem) o;
        // Both fields are non-null after construction, so each is compared with equals directly.
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Same fold as the other classes, over two fields: h = ((1 * 1000003) ^ typenameHash) *
        // 1000003 ^ fragmentsHash.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class SessionItemMapper implements ResponseFieldMapper<SessionItem> {
      public final SessionFragments.SessionFragmentsMapper fragmentsMapper = new SessionFragments.SessionFragmentsMapper();

      @Override
      public SessionItem map(ResponseReader reader) {
        final String typename = reader.readString(FIELDS[0]);
        // readConditional passes the item's type name to this callback, and the fragments mapper
        // uses it to decide whether the fragment applies.
        final SessionFragments fragments = reader.readConditional(FIELDS[1], new ResponseReader.ConditionalTypeReader<SessionFragments>() {
          @Override
          public SessionFragments read(String conditionalType, ResponseReader reader) {
            return fragmentsMapper.read(reader, conditionalType);
          }
        });
        return new SessionItem(typename, fragments);
      }
    }

    /**
     * Holds the data read through the sessionFields fragment spread for one item.
     */
    public static class SessionFragments {
      public final com.pg.victoria.fragment.SessionFields sessionFields;

      public volatile String toStringCache;

      public volatile int hashCodeCache;

      public volatile boolean hashCodeComputed;

      public SessionFragments(com.pg.victoria.fragment.SessionFields sessionFields) {
        // checkNotNull throws on null, so every instance holds a non-null sessionFields.
        this.sessionFields = Utils.checkNotNull(sessionFields, "sessionFields == null");
      }

      public com.pg.victoria.fragment.SessionFields sessionFields() {
        return this.sessionFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (sessionFields != null) {
              sessionFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if (toStringCache == null) {
          toStringCache = "Fragments{"
                    + "sessionFields=" + sessionFields
                    + "}";
        }
        return toStringCache;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof SessionFragments) {
          SessionFragments that = (SessionFragments) o;
          // sessionFields is non-null by construction, so equality depends only on that fragment
          // object's equals.
          return this.sessionFields.equals(that.sessionFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          // Single-field fold: h = (1 * 1000003) ^ sessionFields.hashCode().
          h ^= sessionFields.hashCode();
          hashCodeCache = h;
          hashCodeComputed = true;
        }
        return hashCodeCache;
      }

      public static final class SessionFragmentsMapper {
        public final com.pg.victoria.fragment.SessionFields.SessionFieldsMapper sessionFieldsMapper = new com.pg.victoria.fragment.SessionFields.SessionFieldsMapper();

        /**
         * conditionalType is the item's type name supplied by readConditional.
         */
        public SessionFragments read(ResponseReader reader, String conditionalType) {
          com.pg.victoria.fragment.SessionFields sessionFields = null;
          // The fragment is only read when the item's type is one it applies to
          if (com.pg.victoria.fragment.SessionFields.POSSIBLE_TYPES.contains(conditionalType)) {
            sessionFields = sessionFieldsMapper.map(reader);
          }
          // When the type did not match, sessionFields is still null here and checkNotNull throws,
          // so an item of any other type fails the whole mapping.
          return new SessionFragments(Utils.checkNotNull(sessionFields, "sessionFields == null"));
        }
      }
    }
  }

  /**
   * Carries the two query arguments in three forms: public fields, an insertion-ordered map for
   * valueMap(), and a marshaller that writes them by name.
   */
  public static final class Variables extends Operation.Variables {
    public final String sessionId;

    public final Integer limit;

    /**
     * LinkedHashMap keeps sessionId ahead of limit in iteration order. Being transient, the map is
     * left out of Java serialization.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String sessionId, Integer limit) {
      this.sessionId = sessionId;
      this.limit = limit;
      this.valueMap.put("sessionId", sessionId);
      // limit is stored even when it is null, so the map always contains both keys.
      this.valueMap.put("limit", limit);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // These keys must match the variable names in queryDocument() and in
          // GetSessionData.FIELDS, or the arguments will not line up.
          writer.writeString("sessionId", sessionId);
          writer.writeInt("limit", limit);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, and any attempt to modify it throws
      // UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  /**
   * Wrapper around the list of session items. __typename is required, while items may be null
   * because its list entry is optional.
   */
  public static class Sessions {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    public final String typename;

    public final List<SessionItem> items;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Sessions(String typename, List<SessionItem> items) {
      // checkNotNull throws when __typename is missing, so mapping fails at this level.
      this.typename = Utils.checkNotNull(typename, "__typename == null");
      this.items = items;
    }

    public List<SessionItem> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(FIELDS[0], typename);
          // Each element is cast to SessionItem and written through its own marshaller, so the
          // list must hold only SessionItem values.
          writer.writeList(FIELDS[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              listItemWriter.writeObject(((SessionItem) value).marshaller());
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Sessions{"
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
      if (o instanceof Sessions) {
        Sessions that = (Sessions) o;
        // typename is non-null after construction, so it is compared directly. items uses a
        // null-safe comparison.
        return this.typename.equals(that.typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ itemsHash, using 0 when items is null.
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

    public static final class SessionsMapper implements ResponseFieldMapper<Sessions> {
      public final SessionItem.SessionItemMapper sessionItemMapper = new SessionItem.SessionItemMapper();

      @Override
      public Sessions map(ResponseReader reader) {
        // __typename is read first, then each list element is read as a nested object and built by
        // the one SessionItemMapper this mapper holds.
        final String typename = reader.readString(FIELDS[0]);
        final List<SessionItem> items = reader.readList(FIELDS[1], new ResponseReader.ListReader<SessionItem>() {
          @Override
          public SessionItem read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<SessionItem>() {
              @Override
              public SessionItem read(ResponseReader reader) {
                return sessionItemMapper.map(reader);
              }
            });
          }
        });
        return new Sessions(typename, items);
      }
    }
  }
}
