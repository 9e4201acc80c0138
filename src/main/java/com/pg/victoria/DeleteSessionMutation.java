package com.pg.victoria;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.c;
import com.apollographql.apollo.api.f;
import com.apollographql.apollo.api.g;
import com.apollographql.apollo.api.h;
import com.apollographql.apollo.api.internal.d;
import com.apollographql.apollo.api.l;
import com.apollographql.apollo.api.m;
import com.apollographql.apollo.api.n;
import com.apollographql.apollo.api.o;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Deletes a session by id. The result is a single string field with no sub-selection, so no nested
 * mapper is involved.
 */
public final class DeleteSessionMutation implements f<DeleteSessionMutation.Data2, DeleteSessionMutation.Data2, DeleteSessionMutation.Variables> {
  /**
   * Must equal the operation name in the document, "DeleteSession".
   */
  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "DeleteSession";
    }
  };

  public final Variables variables;

  public DeleteSessionMutation(String sessionId) {
    d.b(sessionId, "sessionId == null");
    variables = new Variables(sessionId);
  }

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  @Override
  public String a() {
    return "b74d6d74dde3b6da901efd117f177e19e256155f771d160c7363c92d76df3e29";
  }

  @Override
  public String c() {
    return "mutation DeleteSession($sessionId: String!) {\n"
        + "  deleteSession(sessionId: $sessionId)\n"
        + "}";
  }

  @Override
  public l<Data2> b() {
    return new Data2.DataMapper();
  }

  @Override
  public Data2 d(Data2 data) {
    return data;
  }

  @Override
  public Variables e() {
    return variables;
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Variables extends g.b {
    /**
     * Insertion-ordered and transient. Only the constructor writes to it, and b() hands out a
     * read-only view backed by it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final String sessionId;

    public Variables(String sessionId) {
      this.sessionId = sessionId;
      this.valueMap.put("sessionId", sessionId);
    }

    @Override
    public c a() {
      return new c() {
        @Override
        public void a(com.apollographql.apollo.api.d writer) {
          // The key "sessionId" must match $sessionId in the document and the "variableName" in
          // RESPONSE_FIELDS.
          writer.d("sessionId", sessionId);
        }
      };
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data2 implements g.a {
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.k("deleteSession", "deleteSession", new com.apollographql.apollo.api.internal.c<String, Object>(1)
          .b("sessionId", new com.apollographql.apollo.api.internal.c<String, Object>(2)
            .b("kind", "Variable")
            .b("variableName", "sessionId")
          .a())
        .a(), true, Collections.emptyList())
    };

    public final String deleteSession;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    /**
     * deleteSession may be null. equals treats two nulls as equal, and a null hashes to 1 *
     * 1000003 ^ 0 = 1000003.
     */
    public Data2(String deleteSession) {
      this.deleteSession = deleteSession;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e(RESPONSE_FIELDS[0], deleteSession);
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
        int h = 1;
        h *= 1000003;
        h ^= (deleteSession == null) ? 0 : deleteSession.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements l<Data2> {
      @Override
      public Data2 a(n reader) {
        // As a scalar, the value is read straight from the reader with RESPONSE_FIELDS[0].
        final String deleteSession = reader.h(RESPONSE_FIELDS[0]);
        return new Data2(deleteSession);
      }
    }
  }
}
