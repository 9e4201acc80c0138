package com.pg.victoria;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.c;
import com.apollographql.apollo.api.d;
import com.apollographql.apollo.api.f;
import com.apollographql.apollo.api.g;
import com.apollographql.apollo.api.h;
import com.apollographql.apollo.api.l;
import com.apollographql.apollo.api.m;
import com.apollographql.apollo.api.n;
import com.apollographql.apollo.api.o;
import com.pg.victoria.fragment.SessionFields;
import com.pg.victoria.type.CreateSessionInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends updateSession and reads the result through the sessionFields fragment, so the Session
 * fields live in SessionFields rather than in this class. Data and wrapped result share one type,
 * so d returns its argument unchanged.
 */
public final class UpdateSessionMutation implements f<UpdateSessionMutation.UpdateSessionData, UpdateSessionMutation.UpdateSessionData, UpdateSessionMutation.UpdateSessionVariables> {
  /**
   * The fragment text follows the operation in the same document; its name must match the
   * "...sessionFields" spread above it.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateSession($input: UpdateSessionInput!) {\n"
      + "  updateSession(input: $input) {\n"
      + "    __typename\n"
      + "    ...sessionFields\n"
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

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  public static final String OPERATION_ID = "b6aff85c1ceb651008a44dedbc9ca4b95ea99af0e5fa998379f4beb83d60e453";

  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "UpdateSession";
    }
  };

  private final UpdateSessionVariables variables;

  public UpdateSessionMutation(CreateSessionInput input) {
    // $input is declared with "!", so input goes through the null check before the variables are
    // built.
    com.apollographql.apollo.api.internal.d.b(input, "input == null");
    this.variables = new UpdateSessionVariables(input);
  }

  @Override
  public String a() {
    return OPERATION_ID;
  }

  @Override
  public l<UpdateSessionData> b() {
    return new UpdateSessionData.UpdateSessionDataMapper();
  }

  @Override
  public String c() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateSessionVariables e() {
    return variables;
  }

  @Override
  public UpdateSessionData d(UpdateSessionData data) {
    return data;
  }

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  public static final class UpdateSessionVariables extends g.b {
    private final CreateSessionInput input;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public UpdateSessionVariables(CreateSessionInput input) {
      this.input = input;
      // The key matches the variableName "input" in UpdateSessionData's argument map; b() returns
      // a read-only view of this map.
      this.valueMap.put("input", input);
    }

    @Override
    public c a() {
      return new c() {
        @Override
        public void a(d writer) {
          // input is written through its own marshaller, so the shape sent is whatever
          // CreateSessionInput writes.
          writer.b("input", input.marshaller());
        }
      };
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class UpdateSessionData implements g.a {
    /**
     * Single entry: updateSession, whose argument refers to the input variable by name. The mapper
     * and the marshaller both read it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.j("updateSession", "updateSession", new com.apollographql.apollo.api.internal.c<String, Object>(1)
        .b("input", new com.apollographql.apollo.api.internal.c<String, Object>(2)
          .b("kind", "Variable")
          .b("variableName", "input")
        .a())
      .a(), true, Collections.emptyList())
    };

    final UpdateSession updateSession;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateSessionData(UpdateSession updateSession) {
      this.updateSession = updateSession;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.g($responseFields[0], updateSession != null ? updateSession.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateSessionData) {
        UpdateSessionData that = (UpdateSessionData) o;
        return ((this.updateSession == null) ? (that.updateSession == null) : this.updateSession.equals(that.updateSession));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateSession == null) ? 0 : updateSession.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateSession=" + updateSession
          + "}";
      }
      return $toString;
    }

    public static final class UpdateSessionDataMapper implements l<UpdateSessionData> {
      final UpdateSession.UpdateSessionMapper updateSessionFieldMapper = new UpdateSession.UpdateSessionMapper();

      @Override
      public UpdateSessionData a(n reader) {
        final UpdateSession updateSession = reader.b($responseFields[0], new n.d<UpdateSession>() {
          @Override
          public UpdateSession a(n reader) {
            return updateSessionFieldMapper.a(reader);
          }
        });
        return new UpdateSessionData(updateSession);
      }
    }
  }

  public static class UpdateSession {
    /**
     * Both entries name __typename. The mapper reads entry 0 as the plain typename and uses entry
     * 1, built with g and the type list ["Session"], for fragment dispatch.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.g("__typename", "__typename", Arrays.asList("Session"))
    };

    final String __typename;

    final UpdateSessionFragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateSession(String __typename, UpdateSessionFragments fragments) {
      this.__typename = com.apollographql.apollo.api.internal.d.b(__typename, "__typename == null");
      this.fragments = com.apollographql.apollo.api.internal.d.b(fragments, "fragments == null");
    }

    public m marshaller() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e($responseFields[0], __typename);
          // Fragment fields go through the same writer right after __typename, so they land beside
          // it rather than under a nested key.
          fragments.marshaller().a(writer);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateSession) {
        UpdateSession that = (UpdateSession) o;
        // fragments is compared with no null test because the constructor passes it through d.b.
        return (this.__typename.equals(that.__typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash. It is stored before the flag
      // is set, so a thread that sees the flag also sees the value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateSession{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    public static final class UpdateSessionMapper implements l<UpdateSession> {
      final UpdateSessionFragments.UpdateSessionFragmentsMapper updateSessionFragmentsMapper = new UpdateSessionFragments.UpdateSessionFragmentsMapper();

      @Override
      public UpdateSession a(n reader) {
        final String __typename = reader.h($responseFields[0]);
        // The callback receives the type the reader resolved for this object; the fragments mapper
        // uses it to decide whether sessionFields applies.
        final UpdateSessionFragments fragments = reader.e($responseFields[1], new n.a<UpdateSessionFragments>() {
          @Override
          public UpdateSessionFragments a(String conditionalType, n reader) {
            return updateSessionFragmentsMapper.map(reader, conditionalType);
          }
        });
        return new UpdateSession(__typename, fragments);
      }
    }

    public static class UpdateSessionFragments {
      final SessionFields sessionFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public UpdateSessionFragments(SessionFields sessionFields) {
        this.sessionFields = com.apollographql.apollo.api.internal.d.b(sessionFields, "sessionFields == null");
      }

      public m marshaller() {
        return new m() {
          @Override
          public void a(o writer) {
            final SessionFields $sessionFields = sessionFields;
            if ($sessionFields != null) {
              $sessionFields.marshaller().a(writer);
            }
          }
        };
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof UpdateSessionFragments) {
          UpdateSessionFragments that = (UpdateSessionFragments) o;
          return (this.sessionFields.equals(that.sessionFields));
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= sessionFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "sessionFields=" + sessionFields
            + "}";
        }
        return $toString;
      }

      public static final class UpdateSessionFragmentsMapper {
        final SessionFields.SessionFieldsMapper sessionFieldsMapper = new SessionFields.SessionFieldsMapper();

        public UpdateSessionFragments map(n reader, String conditionalType) {
          // The fragment is only read when the returned type is one it applies to.
          SessionFields sessionFields = null;
          if (SessionFields.POSSIBLE_TYPES.contains(conditionalType)) {
            sessionFields = sessionFieldsMapper.map(reader);
          }
          // A type outside SessionFields.POSSIBLE_TYPES leaves sessionFields null, and that null
          // is what reaches this d.b check, the same one the constructor applies.
          return new UpdateSessionFragments(com.apollographql.apollo.api.internal.d.b(sessionFields, "sessionFields == null"));
        }
      }
    }
  }
}
