/*
 * Describes the CreateSession GraphQL mutation for the Apollo runtime. The constructor wraps the
 * required SessionInput in Variables, which marshal it as the single "input" argument, and
 * queryDocument() supplies the text that goes with operationId(). For a response,
 * responseFieldMapper() yields a Data2.DataMapper that reads the nullable createSession object.
 * Its CreateSessionMapper reads __typename and then hands the reported type to FragmentsMapper,
 * which builds SessionFields. Data2, CreateSession and Fragments keep their fields fixed after
 * construction, apart from lazily filled toString and hashCode caches, and each marshaller writes
 * fields in the order the mappers read them.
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
import com.pg.victoria.type.SessionInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data2 serves as both the raw data type and the wrapped result type, which is why wrapData() can
 * return its argument unchanged.
 */
public final class CreateSessionMutation implements Mutation<CreateSessionMutation.Data2, CreateSessionMutation.Data2, CreateSessionMutation.Variables> {
  /**
   * Must equal the operation name in the document returned by queryDocument(), "CreateSession".
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "CreateSession";
    }
  };


  /**
   * Built once in the constructor; variables() hands back this same instance on every call.
   */
  public final Variables variables;

  public CreateSessionMutation(SessionInput input) {
    // Rejects a null input before Variables exists, so Variables.marshaller() can call
    // input.marshaller() without its own null check.
    Utils.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }

  @Override
  public String operationId() {
    // Returned verbatim; nothing in this class derives it from queryDocument(), so editing the
    // document text leaves this value untouched.
    return "f2c0231a49baf7795fea2ee2d08c46a0b32bc0898270715d894b9804f0c09311";
  }

  @Override
  public ResponseFieldMapper<Data2> responseFieldMapper() {
    // A new mapper on each call; it holds only its nested mapper instances, so nothing carries
    // over from one response to the next.
    return new Data2.DataMapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String queryDocument() {
    // Declares $input as non-null CreateSessionInput!, which matches the constructor check, and
    // spreads the sessionFields fragment whose fields are mapped by SessionFields rather than in
    // this class.
    return "mutation CreateSession($input: CreateSessionInput!) {\n"
        + "  createSession(input: $input) {\n"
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
  }

  @Override
  public Data2 wrapData(Data2 data) {
    // Identity, because the declared data type and result type are the same Data2.
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so valueMap() lists variables in the order they were added. transient keeps it
     * out of Java serialization. Only the constructor writes to it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final SessionInput input;

    public Variables(SessionInput input) {
      this.input = input;
      // The key must equal the variable name "input" that RESPONSE_FIELDS binds through
      // variableName.
      this.valueMap.put("input", input);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the input object under "input" and leaves its inner fields to SessionInput's
          // own marshaller.
          writer.writeObject("input", input.marshaller());
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the live map, not a copy; the view stays stable because only the
      // constructor writes to the map.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data2 implements Operation.Data {
    /**
     * Single entry for createSession: the argument map says its input argument comes from the
     * variable named "input", and the true flag marks the field optional.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forObject("createSession", "createSession", new UnmodifiableMapBuilder<String, Object>(1)
          .put("input", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "input")
          .build())
        .build(), true, Collections.emptyList())
    };

    /**
     * Null when the response carries no createSession object; the marshaller, equals and hashCode
     * each allow for that case.
     */
    public final CreateSession createSession;

    /**
     * Filled on the first toString() call and reused afterward; volatile, so a value written by
     * one thread is visible to others.
     */
    public volatile String toStringCache;

    public volatile int hashCodeCache;

    /**
     * Written after hashCodeCache, so a thread that reads true through this volatile field also
     * sees the stored hash.
     */
    public volatile boolean hashCodeComputed;

    public Data2(CreateSession createSession) {
      this.createSession = createSession;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for the field when createSession is absent instead of calling a marshaller
          // on it.
          writer.writeObject(RESPONSE_FIELDS[0], createSession != null ? createSession.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Data{"
          + "createSession=" + createSession
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CreateSessionMutation.Data2) {
        CreateSessionMutation.Data2 that = (CreateSessionMutation.Data2) o;
        // Null-aware comparison: two Data2 objects that both lack createSession are equal.
        return ((this.createSession == null) ? (that.createSession == null) : this.createSession.equals(that.createSession));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Starts at 1 and multiplies by 1000003 before mixing in the field; with createSession
        // null the result is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (createSession == null) ? 0 : createSession.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<Data2> {
      /**
       * Created once per DataMapper and reused for every createSession object that DataMapper
       * reads.
       */
      public final CreateSession.CreateSessionMapper createSessionMapper = new CreateSession.CreateSessionMapper();

      @Override
      public Data2 map(ResponseReader reader) {
        // The ObjectReader receives a reader for the createSession object and delegates to
        // createSessionMapper; the result goes into Data2 unchanged.
        final CreateSession createSession = reader.readObject(RESPONSE_FIELDS[0], new ResponseReader.ObjectReader<CreateSession>() {
          @Override
          public CreateSession read(ResponseReader reader) {
            return createSessionMapper.map(reader);
          }
        });
        return new Data2(createSession);
      }
    }
  }

  public static class CreateSession {
    /**
     * The fragment entry reuses the __typename name because readConditional passes the reported
     * type name to the ConditionalTypeReader; "Session" is the only type it lists.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            ResponseField.forFragment("__typename", "__typename", Arrays.asList("Session"))
    };

    public final String __typename;

    public final Fragments fragments;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public CreateSession(String __typename, Fragments fragments) {
      // Both checks throw on null, so every CreateSession has a type name and fragments, which
      // lets equals and hashCode dereference them without guards.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], __typename);
          // Fragment fields go into the same writer after __typename, not into a nested object,
          // because the fragment is spread inline in the document.
          fragments.marshaller().marshal(writer);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "CreateSession{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof CreateSessionMutation.CreateSession) {
        CreateSessionMutation.CreateSession that = (CreateSessionMutation.CreateSession) o;
        // No null guards are needed here, unlike in Data2, because the constructor forbids null
        // fields.
        return this.__typename.equals(that.__typename) && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Two multiply-then-XOR rounds, so __typename and fragments each land in a different
        // position of the hash.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static class Fragments {
      public final SessionFields sessionFields;

      public volatile String toStringCache;

      public volatile int hashCodeCache;

      public volatile boolean hashCodeComputed;

      public Fragments(SessionFields sessionFields) {
        // Non-null is enforced here, so FragmentsMapper must produce SessionFields for every
        // response it maps.
        this.sessionFields = Utils.checkNotNull(sessionFields, "sessionFields == null");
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
        if (o instanceof CreateSessionMutation.CreateSession.Fragments) {
          CreateSessionMutation.CreateSession.Fragments that = (CreateSessionMutation.CreateSession.Fragments) o;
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

      public static final class FragmentsMapper {
        public final SessionFields.SessionFieldsMapper sessionFieldsMapper = new SessionFields.SessionFieldsMapper();

        public Fragments map(ResponseReader reader, String conditionalType) {
          SessionFields sessionFields = null;
          // Maps the fragment only when the reported type is in SessionFields.POSSIBLE_TYPES; for
          // any other type sessionFields stays null and the check below throws.
          if (SessionFields.POSSIBLE_TYPES.contains(conditionalType)) {
            sessionFields = sessionFieldsMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(sessionFields, "sessionFields == null"));
        }
      }
    }

    public static final class CreateSessionMapper implements ResponseFieldMapper<CreateSession> {
      /**
       * Shared by every CreateSession this mapper reads.
       */
      public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

      @Override
      public CreateSession map(ResponseReader reader) {
        // Reads __typename before the fragment, matching both the RESPONSE_FIELDS order and the
        // order marshaller() writes.
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final Fragments fragments = reader.readConditional(RESPONSE_FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsMapper.map(reader, conditionalType);
          }
        });

        return new CreateSession(__typename, fragments);
      }
    }
  }
}
