/*
 * Defines the UpdateSession GraphQL mutation, which sends one required input object and reads back
 * the updated session through the sessionFields fragment. The constructor rejects a null input,
 * and UpdateSessionVariables writes it as the "input" object. The query text carries both the
 * mutation and the fragment definition. On the response side, UpdateSessionDataMapper reads the
 * nullable updateSession object, then UpdateSessionMapper reads __typename and a conditional
 * fragment section. UpdateSessionFragmentsMapper builds SessionFields only when the returned type
 * is in SessionFields.POSSIBLE_TYPES, and each value class is immutable and caches its toString
 * and hashCode.
 */
package com.pg.victoria;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;

import com.apollographql.apollo.api.ResponseField;
import com.pg.victoria.fragment.SessionFields;
import com.pg.victoria.type.CreateSessionInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateSessionMutation implements Mutation<UpdateSessionMutation.UpdateSessionData, UpdateSessionMutation.UpdateSessionData, UpdateSessionMutation.UpdateSessionVariables> {
  /**
   * The fragment definition is appended to the same string because a GraphQL document must define
   * every fragment it spreads. The fragment's fields are mapped by
   * SessionFields.SessionFieldsMapper, not by classes in this file.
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

  /**
   * queryDocument() returns this, and it already holds the fragment text, so nothing more is
   * appended.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). It is a literal, so editing the query text does not
   * change it.
   */
  public static final String OPERATION_ID = "b6aff85c1ceb651008a44dedbc9ca4b95ea99af0e5fa998379f4beb83d60e453";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateSession";
    }
  };

  private final UpdateSessionVariables variables;

  /**
   * Rejects null because $input is declared non-null (UpdateSessionInput!) and the variables
   * marshaller calls input.marshaller().
   */
  public UpdateSessionMutation(CreateSessionInput input) {
    Utils.checkNotNull(input, "input == null");
    this.variables = new UpdateSessionVariables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public ResponseFieldMapper<UpdateSessionData> responseFieldMapper() {
    // A fresh mapper on each call. It holds only a nested UpdateSessionMapper, and that in turn
    // holds only the fragments mapper.
    return new UpdateSessionData.UpdateSessionDataMapper();
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateSessionVariables variables() {
    return variables;
  }

  @Override
  public UpdateSessionData wrapData(UpdateSessionData data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Wraps the single input object. This constructor does no null check of its own, so non-null
   * input relies on UpdateSessionMutation's constructor.
   */
  public static final class UpdateSessionVariables extends Operation.Variables {
    private final CreateSessionInput input;

    /**
     * transient keeps this map out of Java serialization. It holds the same input object as the
     * field, under the variable name.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public UpdateSessionVariables(CreateSessionInput input) {
      this.input = input;
      // The key matches the variableName "input" in UpdateSessionData's argument map; valueMap() returns
      // a read-only view of this map.
      this.valueMap.put("input", input);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input object writes its own fields through its marshaller under the key "input".
          // input is dereferenced here, so it must be non-null.
          writer.writeObject("input", input.marshaller());
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class UpdateSessionData implements Operation.Data {
    /**
     * The single root descriptor is field updateSession, with argument input bound to the variable
     * named input (kind Variable). It is nullable and has no conditions, and both the marshaller
     * and the mapper use index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateSession", "updateSession", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.emptyList())
    };

    final UpdateSession updateSession;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateSessionData(UpdateSession updateSession) {
      this.updateSession = updateSession;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateSession is written as a null object, so its marshaller is never called.
          writer.writeObject($responseFields[0], updateSession != null ? updateSession.marshaller() : null);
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
      // 1 * 1000003, then XOR the nested hash. A null updateSession gives exactly 1000003.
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

    public static final class UpdateSessionDataMapper implements ResponseFieldMapper<UpdateSessionData> {
      final UpdateSession.UpdateSessionMapper updateSessionFieldMapper = new UpdateSession.UpdateSessionMapper();

      @Override
      public UpdateSessionData map(ResponseReader reader) {
        // The ObjectReader callback gives the nested reader to the reused UpdateSessionMapper. The
        // constructor below accepts a null result because the field is nullable.
        final UpdateSession updateSession = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateSession>() {
          @Override
          public UpdateSession read(ResponseReader reader) {
            return updateSessionFieldMapper.map(reader);
          }
        });
        return new UpdateSessionData(updateSession);
      }
    }
  }

  /**
   * Holds the returned __typename and the fragment data. It has no scalar session fields of its
   * own, since every session field sits inside fragments, and both members are required.
   */
  public static class UpdateSession {
    /**
     * Entry 1 is a fragment descriptor keyed on __typename with the type condition Session. The
     * mapper reads it with readConditional to learn the concrete type, while the marshaller never
     * uses it and writes the fragments directly.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("Session"))
    };

    final String __typename;

    final UpdateSessionFragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateSession(String __typename, UpdateSessionFragments fragments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The fragment's fields go into the same writer, beside __typename, instead of being
          // nested under a key of their own.
          fragments.marshaller().marshal(writer);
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
        // fragments is compared with no null test because the constructor passes it through Utils.checkNotNull.
        return (this.__typename.equals(that.__typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Two fields mixed in order: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash.
      // No null branches are needed because the constructor checks both fields.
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

    public static final class UpdateSessionMapper implements ResponseFieldMapper<UpdateSession> {
      final UpdateSessionFragments.UpdateSessionFragmentsMapper updateSessionFragmentsMapper = new UpdateSessionFragments.UpdateSessionFragmentsMapper();

      @Override
      public UpdateSession map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readConditional passes the concrete type name found for entry 1 into the callback, which
        // forwards it to the fragments mapper for the POSSIBLE_TYPES check.
        final UpdateSessionFragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<UpdateSessionFragments>() {
          @Override
          public UpdateSessionFragments read(String conditionalType, ResponseReader reader) {
            return updateSessionFragmentsMapper.map(reader, conditionalType);
          }
        });
        return new UpdateSession(__typename, fragments);
      }
    }

    /**
     * Wraps the single fragment this selection spreads. The constructor makes sessionFields
     * required.
     */
    public static class UpdateSessionFragments {
      final SessionFields sessionFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public UpdateSessionFragments(SessionFields sessionFields) {
        this.sessionFields = Utils.checkNotNull(sessionFields, "sessionFields == null");
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The field is copied to a local before the test, and the fragment's own marshaller
            // then writes its fields into the writer passed down from UpdateSession.
            final SessionFields $sessionFields = sessionFields;
            if ($sessionFields != null) {
              $sessionFields.marshaller().marshal(writer);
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
        // 1 * 1000003 ^ sessionFields.hashCode(), cached on first use like the enclosing classes.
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
        /**
         * Created once per fragments mapper and reused on every map call.
         */
        final SessionFields.SessionFieldsMapper sessionFieldsMapper = new SessionFields.SessionFieldsMapper();

        public UpdateSessionFragments map(ResponseReader reader, String conditionalType) {
          // The fragment is only read when the returned type is one it applies to.
          SessionFields sessionFields = null;
          if (SessionFields.POSSIBLE_TYPES.contains(conditionalType)) {
            sessionFields = sessionFieldsMapper.map(reader);
          }
          // A type outside SessionFields.POSSIBLE_TYPES leaves sessionFields null, and that null
          // is what reaches this Utils.checkNotNull check, the same one the constructor applies.
          return new UpdateSessionFragments(Utils.checkNotNull(sessionFields, "sessionFields == null"));
        }
      }
    }
  }
}
