/*
 * Describes the DeleteUser GraphQL mutation, which takes no input and selects one nullable
 * deleteUser string. Every instance uses the shared Operation.EMPTY_VARIABLES.
 * responseFieldMapper() returns a DataMapper that reads that string into a Data2, whose field is
 * fixed after construction and whose toString and hashCode results are cached after first use.
 */
package com.pg.victoria;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;

import com.apollographql.apollo.api.ResponseField;
import java.util.Collections;

/**
 * Takes no arguments, so the variables type is the plain Operation.Variables and the document declares no
 * variables.
 */
public final class DeleteUserMutation implements Mutation<DeleteUserMutation.Data2, DeleteUserMutation.Data2, Operation.Variables> {
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteUser";
    }
  };

  /**
   * Shared empty variables: nothing is marshalled as input because the document declares no
   * variables.
   */
  public final Operation.Variables variables = Operation.EMPTY_VARIABLES;

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String operationId() {
    return "705853d8f6df95d278caa291cfa59f1dfb7789c99c72bba4e52d5ea1e60cb7f6";
  }

  @Override
  public String queryDocument() {
    // Has no argument list, which matches the null argument map in RESPONSE_FIELDS.
    return "mutation DeleteUser {\n"
        + "  deleteUser\n"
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
  public Operation.Variables variables() {
    return variables;
  }

  public static class Data2 implements Operation.Data {
    /**
     * The arguments are null because deleteUser takes none, and the true flag marks the field
     * optional, so deleteUser may be null.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forString("deleteUser", "deleteUser", null, true, Collections.emptyList())
    };

    public final String deleteUser;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Data2(String deleteUser) {
      this.deleteUser = deleteUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], deleteUser);
        }
      };
    }

    public String deleteUser() {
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
      // Computed once and cached: with deleteUser null the value is 1000003, otherwise 1000003 XOR
      // deleteUser.hashCode().
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteUser == null) ? 0 : deleteUser.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<Data2> {
      @Override
      public Data2 map(ResponseReader reader) {
        // Stored exactly as read from RESPONSE_FIELDS[0], null included.
        final String deleteUser = reader.readString(RESPONSE_FIELDS[0]);
        return new Data2(deleteUser);
      }
    }
  }
}
