/*
 * Describes the DeleteSession GraphQL mutation, which sends one required sessionId string and
 * reads back a single nullable deleteSession string. The constructor rejects a null id and stores
 * it in Variables, whose marshaller writes it under "sessionId". responseFieldMapper() returns a
 * DataMapper that reads deleteSession through RESPONSE_FIELDS[0] into Data2, whose field is fixed
 * after construction apart from lazily filled toString and hashCode caches.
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Data2 is both the data type and the result type, so wrapData() passes its argument straight
 * through.
 */
public final class DeleteSessionMutation implements Mutation<DeleteSessionMutation.Data2, DeleteSessionMutation.Data2, DeleteSessionMutation.Variables> {
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteSession";
    }
  };

  public final Variables variables;

  public DeleteSessionMutation(String sessionId) {
    // Rejects null before Variables is built, because the document declares $sessionId as non-null
    // String!.
    Utils.checkNotNull(sessionId, "sessionId == null");
    variables = new Variables(sessionId);
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    // Returned verbatim; nothing here derives it from queryDocument(), so editing the document
    // does not change it.
    return "b74d6d74dde3b6da901efd117f177e19e256155f771d160c7363c92d76df3e29";
  }

  @Override
  public String queryDocument() {
    // deleteSession is a scalar with no subselection, so the whole response is one string and no
    // fragment mapping takes place.
    return "mutation DeleteSession($sessionId: String!) {\n"
        + "  deleteSession(sessionId: $sessionId)\n"
        + "}";
  }

  @Override
  public ResponseFieldMapper<Data2> responseFieldMapper() {
    return new Data2.DataMapper();
  }

  @Override
  public Data2 wrapData(Data2 data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered and transient. Only the constructor writes to it, and valueMap() hands out a
     * read-only view backed by it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final String sessionId;

    public Variables(String sessionId) {
      this.sessionId = sessionId;
      // The key must equal the "sessionId" variable named in the document and in RESPONSE_FIELDS.
      this.valueMap.put("sessionId", sessionId);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("sessionId", sessionId);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data2 implements Operation.Data {
    /**
     * The argument map binds the field's sessionId argument to the $sessionId variable, and the
     * true flag marks deleteSession as optional.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forString("deleteSession", "deleteSession", new UnmodifiableMapBuilder<String, Object>(1)
          .put("sessionId", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "sessionId")
          .build())
        .build(), true, Collections.emptyList())
    };

    /**
     * May be null, and equals, hashCode and toString all allow for that.
     */
    public final String deleteSession;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Data2(String deleteSession) {
      this.deleteSession = deleteSession;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], deleteSession);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Data{"
          + "deleteSession=" + deleteSession
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteSessionMutation.Data2) {
        DeleteSessionMutation.Data2 that = (DeleteSessionMutation.Data2) o;
        return ((this.deleteSession == null) ? (that.deleteSession == null) : this.deleteSession.equals(that.deleteSession));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // With deleteSession null this yields 1 * 1000003 ^ 0 = 1000003; otherwise 1000003 is
        // XORed with the string's hash.
        int h = 1;
        h *= 1000003;
        h ^= (deleteSession == null) ? 0 : deleteSession.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<Data2> {
      @Override
      public Data2 map(ResponseReader reader) {
        // The value read for RESPONSE_FIELDS[0] is stored in Data2 as is, null included.
        final String deleteSession = reader.readString(RESPONSE_FIELDS[0]);
        return new Data2(deleteSession);
      }
    }
  }
}
