package com.pg.victoria;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.f;
import com.apollographql.apollo.api.g;
import com.apollographql.apollo.api.h;
import com.apollographql.apollo.api.l;
import com.apollographql.apollo.api.m;
import com.apollographql.apollo.api.n;
import com.apollographql.apollo.api.o;

import java.util.Collections;

/**
 * Takes no arguments, so the variables type is the plain g.b and the document declares no
 * variables.
 */
public final class DeleteUserMutation implements f<DeleteUserMutation.Data2, DeleteUserMutation.Data2, g.b> {
  /**
   * Must equal the operation name in the document, "DeleteUser".
   */
  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "DeleteUser";
    }
  };

  public final g.b variables = g.a;

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  @Override
  public String a() {
    return "705853d8f6df95d278caa291cfa59f1dfb7789c99c72bba4e52d5ea1e60cb7f6";
  }

  @Override
  public String c() {
    return "mutation DeleteUser {\n"
        + "  deleteUser\n"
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
  public g.b e() {
    return variables;
  }

  public static class Data2 implements g.a {
    /**
     * The arguments map is null because deleteUser is called without arguments.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.k("deleteUser", "deleteUser", null, true, Collections.emptyList())
    };

    /**
     * May be null. equals, hashCode and toString all allow for that.
     */
    public final String deleteUser;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Data2(String deleteUser) {
      this.deleteUser = deleteUser;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e(RESPONSE_FIELDS[0], deleteUser);
        }
      };
    }

    public String getDeleteUser() {
      return this.deleteUser;
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Data{"
          + "deleteUser=" + deleteUser
          + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteUserMutation.Data2) {
        DeleteUserMutation.Data2 that = (DeleteUserMutation.Data2) o;
        return ((this.deleteUser == null) ? (that.deleteUser == null) : this.deleteUser.equals(that.deleteUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Cached after the first call. The cache is written before the flag, so a thread that sees
      // the flag also sees the value. A null deleteUser gives 1000003.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteUser == null) ? 0 : deleteUser.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements l<Data2> {
      @Override
      public Data2 a(n reader) {
        final String deleteUser = reader.h(RESPONSE_FIELDS[0]);
        return new Data2(deleteUser);
      }
    }
  }
}
