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

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the sessions whose sessionId equals the given id, with an optional limit. Each item
 * carries the fields of the sessionFields fragment.
 */
public final class GetSessionQuery implements i<GetSessionQuery.GetSessionData, GetSessionQuery.GetSessionData, GetSessionQuery.Variables> {
  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "GetSession";
    }
  };

  public final Variables variables;

  /**
   * Only sessionId goes through the null check; limit may be null. This matches $sessionId: ID!
   * and $limit: Int in the query text.
   */
  public GetSessionQuery(String sessionId, Integer limit) {
    d.b(sessionId, "sessionId == null");
    variables = new Variables(sessionId, limit);
  }

  @Override
  public String a() {
    return "44fd9268486c2f8bc42852ca09fac79b3bc54c9c2de4fd8bdbd80dd2d9e42814";
  }

  @Override
  public Variables e() {
    return variables;
  }

  @Override
  public l<GetSessionData> b() {
    return new GetSessionData.GetSessionDataMapper();
  }

  @Override
  public String c() {
    // The fixed start and end timestamps span 1970 to 2999, so within that window only the
    // sessionId filter and the limit narrow the result. The same literals are repeated in
    // GetSessionData.FIELDS.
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
  public GetSessionData d(GetSessionData data) {
    return data;
  }

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  public static class GetSessionData implements g.a {
    /**
     * This map mirrors the arguments in c(). start and end are literals, while limit and
     * filter.sessionId.eq refer to variables by name. Those names must match the keys Variables
     * writes.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.j("sessions", "sessions", new com.apollographql.apollo.api.internal.c<String, Object>(4)
        .b("filter", new com.apollographql.apollo.api.internal.c<String, Object>(1)
          .b("sessionId", new com.apollographql.apollo.api.internal.c<String, Object>(1)
            .b("eq", new com.apollographql.apollo.api.internal.c<String, Object>(2)
              .b("kind", "Variable")
              .b("variableName", "sessionId")
            .a())
          .a())
        .a())
        .b("start", "1970-01-01T00:00:00+00:00")
        .b("limit", new com.apollographql.apollo.api.internal.c<String, Object>(2)
          .b("kind", "Variable")
          .b("variableName", "limit")
        .a())
        .b("end", "2999-01-01T00:00:00+00:00")
      .a(), true, Collections.emptyList())
    };

    public final Sessions sessions;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public GetSessionData(Sessions sessions) {
      this.sessions = sessions;
    }

    public Sessions getSessions() {
      return this.sessions;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.g(FIELDS[0], sessions != null ? sessions.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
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
        return ((this.sessions == null) ? (that.sessions == null) : this.sessions.equals(that.sessions));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // As in the other classes, the cache is written before the flag, so a reader that sees the
      // flag set also sees the hash.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (sessions == null) ? 0 : sessions.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class GetSessionDataMapper implements l<GetSessionData> {
      public final Sessions.SessionsMapper sessionsMapper = new Sessions.SessionsMapper();

      @Override
      public GetSessionData a(n reader) {
        Sessions sessions = reader.b(FIELDS[0], new n.d<Sessions>() {
          @Override
          public Sessions a(n reader) {
            return sessionsMapper.a(reader);
          }
        });
        return new GetSessionData(sessions);
      }
    }
  }

  public static class SessionItem {
    /**
     * Both entries use the response name __typename. The first is read as the item's type string.
     * The second carries the type condition "Session", matching "fragment sessionFields on
     * Session", and its reader callback receives the type that decides whether the fragment is
     * read.
     */
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.g("__typename", "__typename", Arrays.asList("Session"))
    };

    public final String typename;

    public final SessionFragments fragments;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public SessionItem(String typename, SessionFragments fragments) {
      this.typename = d.b(typename, "__typename == null");
      this.fragments = d.b(fragments, "fragments == null");
    }

    public SessionFragments getFragments() {
      return this.fragments;
    }

    public m marshaller() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e(FIELDS[0], typename);
          // Fragment fields go through the same writer, so they land at the item's own level, as
          // the ...sessionFields spread places them in the query.
          fragments.marshaller().a(writer);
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
        return this.typename.equals(that.typename)
         && this.fragments.equals(that.fragments);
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
        h ^= fragments.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class SessionItemMapper implements l<SessionItem> {
      public final SessionFragments.SessionFragmentsMapper fragmentsMapper = new SessionFragments.SessionFragmentsMapper();

      @Override
      public SessionItem a(n reader) {
        final String typename = reader.h(FIELDS[0]);
        // The type name found for this item is passed on as conditionalType so the fragment mapper
        // can check it.
        final SessionFragments fragments = reader.e(FIELDS[1], new n.a<SessionFragments>() {
          @Override
          public SessionFragments a(String conditionalType, n reader) {
            return fragmentsMapper.read(reader, conditionalType);
          }
        });
        return new SessionItem(typename, fragments);
      }
    }

    public static class SessionFragments {
      public final com.pg.victoria.fragment.SessionFields sessionFields;

      public volatile String toStringCache;

      public volatile int hashCodeCache;

      public volatile boolean hashCodeComputed;

      public SessionFragments(com.pg.victoria.fragment.SessionFields sessionFields) {
        this.sessionFields = d.b(sessionFields, "sessionFields == null");
      }

      public com.pg.victoria.fragment.SessionFields getSessionFields() {
        return this.sessionFields;
      }

      public m marshaller() {
        return new m() {
          @Override
          public void a(o writer) {
            // When sessionFields is null, nothing is written for the fragment.
            if (sessionFields != null) {
              sessionFields.marshaller().a(writer);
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
          return this.sessionFields.equals(that.sessionFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= sessionFields.hashCode();
          hashCodeCache = h;
          hashCodeComputed = true;
        }
        return hashCodeCache;
      }

      public static final class SessionFragmentsMapper {
        public final com.pg.victoria.fragment.SessionFields.SessionFieldsMapper sessionFieldsMapper = new com.pg.victoria.fragment.SessionFields.SessionFieldsMapper();

        public SessionFragments read(n reader, String conditionalType) {
          // Stays null when conditionalType is not among POSSIBLE_TYPES. It then reaches the same
          // sessionFields null check the constructor applies.
          com.pg.victoria.fragment.SessionFields sessionFields = null;
          // The fragment is only read when the item's type is one it applies to
          if (com.pg.victoria.fragment.SessionFields.POSSIBLE_TYPES.contains(conditionalType)) {
            sessionFields = sessionFieldsMapper.a(reader);
          }
          return new SessionFragments(d.b(sessionFields, "sessionFields == null"));
        }
      }
    }
  }

  public static final class Variables extends g.b {
    public final String sessionId;

    public final Integer limit;

    /**
     * Insertion order puts sessionId before limit, and limit is stored even when null, so both
     * keys are always present. The map is transient, so Java serialization skips it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String sessionId, Integer limit) {
      this.sessionId = sessionId;
      this.limit = limit;
      this.valueMap.put("sessionId", sessionId);
      this.valueMap.put("limit", limit);
    }

    @Override
    public com.apollographql.apollo.api.c a() {
      return new com.apollographql.apollo.api.c() {
        @Override
        public void a(com.apollographql.apollo.api.d writer) {
          // Both variables are always written, limit included when it is null. The names must
          // match $sessionId and $limit in the query text.
          writer.d("sessionId", sessionId);
          writer.a("limit", limit);
        }
      };
    }

    @Override
    public Map<String, Object> b() {
      // Callers cannot change entries through this view, but it reads the live map rather than a
      // copy.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Sessions {
    public static final ResponseField[] FIELDS = new ResponseField[] {
      ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.i("items", "items", null, true, Collections.emptyList())
    };

    public final String typename;

    public final List<SessionItem> items;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Sessions(String typename, List<SessionItem> items) {
      this.typename = d.b(typename, "__typename == null");
      this.items = items;
    }

    public List<SessionItem> getItems() {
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
              listItemWriter.a(((SessionItem) value).marshaller());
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
        return this.typename.equals(that.typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With items null: h = (1000003 ^ typename.hashCode()) * 1000003, then XOR with 0 leaves it
      // unchanged.
      if (!hashCodeComputed) {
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

    public static final class SessionsMapper implements l<Sessions> {
      public final SessionItem.SessionItemMapper sessionItemMapper = new SessionItem.SessionItemMapper();

      @Override
      public Sessions a(n reader) {
        final String typename = reader.h(FIELDS[0]);
        // The items list as a whole may be null. Each element is built by the shared
        // sessionItemMapper.
        final List<SessionItem> items = reader.d(FIELDS[1], new n.c<SessionItem>() {
          @Override
          public SessionItem a(n.b reader) {
            return reader.a(new n.d<SessionItem>() {
              @Override
              public SessionItem a(n reader) {
                return sessionItemMapper.a(reader);
              }
            });
          }
        });
        return new Sessions(typename, items);
      }
    }
  }
}
