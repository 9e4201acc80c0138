/*
 * Defines one Apollo GraphQL mutation that sends a single email variable to the updateUser field
 * and maps the reply into immutable value objects. The outer class gives the Apollo client its
 * query text, id, name, variables and a response mapper. UpdateEmailVariables serializes the email
 * argument. UpdateEmailDataMapper reads the updateUser object and hands its contents to
 * UpdateUserMapper for the three scalar fields. UpdateEmailData and UpdateUser can also write
 * themselves back through marshallers that use the same $responseFields arrays the mappers read,
 * so both directions depend on that array order.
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
import com.pg.victoria.type.CustomType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateEmailMutation implements Mutation<UpdateEmailMutation.UpdateEmailData, UpdateEmailMutation.UpdateEmailData, UpdateEmailMutation.UpdateEmailVariables> {
  /**
   * $email is declared as AWSEmail with no '!', so the variable may be null. The selection of
   * __typename, consumerId and email must stay in step with UpdateUser.$responseFields.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateEmail($email: AWSEmail) {\n"
      + "  updateUser(input: {email: $email}) {\n"
      + "    __typename\n"
      + "    consumerId\n"
      + "    email\n"
      + "  }\n"
      + "}";

  /**
   * queryDocument() returns this string. The operation text spreads no fragments, so the document
   * is the definition alone.
   */
  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). It is a literal, so editing OPERATION_DEFINITION does not
   * change it.
   */
  public static final String OPERATION_ID = "dc334ff786422862cf65b0edbea114020a73ab9471333caf0fef1ca681c62232";

  /**
   * One shared anonymous instance, returned by name() for every UpdateEmailMutation.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateEmail";
    }
  };

  private final UpdateEmailVariables variables;

  /**
   * The email is passed to UpdateEmailVariables without a null check, which matches the nullable
   * $email in the query text.
   */
  public UpdateEmailMutation(String email) {
    this.variables = new UpdateEmailVariables(email);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public ResponseFieldMapper<UpdateEmailData> responseFieldMapper() {
    // A new mapper is built on each call. It holds only a nested UpdateUserMapper and keeps no
    // state between responses.
    return new UpdateEmailData.UpdateEmailDataMapper();
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateEmailVariables variables() {
    return variables;
  }

  @Override
  public UpdateEmailData wrapData(UpdateEmailData data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class UpdateEmailVariables extends Operation.Variables {
    private final String email;

    /**
     * transient keeps this map out of Java serialization. It holds the same email as the field,
     * keyed by variable name and kept in insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public UpdateEmailVariables(String email) {
      this.email = email;
      // The key must match the variableName in UpdateEmailData's argument map and the $email name
      // in the query text; valueMap() hands out a read-only view of this map.
      this.valueMap.put("email", email);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes the email variable into the request under the key "email". The anonymous class
      // reads the final field, so it always sends the value given to the constructor.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("email", email);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class UpdateEmailData implements Operation.Data {
    /**
     * The single root field has alias and name updateUser. Its arguments are {input: {email:
     * <variable email>}}, so the nested input object is filled from the variable when the request
     * is built. The field is nullable and has no conditions, and both the marshaller and the
     * mapper address it as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateUser", "updateUser", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(1)
          .put("email", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "email")
          .build())
        .build())
      .build(), true, Collections.emptyList())
    };

    final UpdateUser updateUser;

    /**
     * Filled on the first toString() call. volatile makes a value written by one thread visible to
     * others, and two racing threads would only build the same string twice.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash can be 0, so $hashCode alone cannot mark
     * "not yet computed".
     */
    private volatile boolean $hashCodeMemoized;

    public UpdateEmailData(UpdateUser updateUser) {
      this.updateUser = updateUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateUser is written as a null object, so its marshaller is never called.
          writer.writeObject($responseFields[0], updateUser != null ? updateUser.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateEmailData) {
        UpdateEmailData that = (UpdateEmailData) o;
        return ((this.updateUser == null) ? (that.updateUser == null) : this.updateUser.equals(that.updateUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1, multiplies by 1000003, then XORs in updateUser's hash. With updateUser null
      // the result is 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (updateUser == null) ? 0 : updateUser.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "updateUser=" + updateUser
          + "}";
      }
      return $toString;
    }

    public static final class UpdateEmailDataMapper implements ResponseFieldMapper<UpdateEmailData> {
      final UpdateUser.UpdateUserMapper updateUserFieldMapper = new UpdateUser.UpdateUserMapper();

      @Override
      public UpdateEmailData map(ResponseReader reader) {
        // readObject takes the field descriptor and an ObjectReader callback. The callback passes
        // the nested reader to the reused UpdateUserMapper, and the constructor below accepts a
        // null result.
        final UpdateUser updateUser = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateUser>() {
          @Override
          public UpdateUser read(ResponseReader reader) {
            return updateUserFieldMapper.map(reader);
          }
        });
        return new UpdateEmailData(updateUser);
      }
    }
  }

  /**
   * Immutable snapshot of the updateUser selection. __typename is required, while consumerId and
   * email may be null and are held as plain Strings.
   */
  public static class UpdateUser {
    /**
     * The marshaller and the mapper address these entries by index, so order matters. Entries 1
     * and 2 are cast to ResponseField.CustomTypeField and must stay custom-type fields built with e. Only
     * __typename is declared with false, matching equals and hashCode, which allow consumerId and
     * email to be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("consumerId", "consumerId", null, true, CustomType.ID, Collections.emptyList()),
      ResponseField.forCustomType("email", "email", null, true, CustomType.AWSEMAIL, Collections.emptyList())
    };

    final String __typename;

    final String consumerId;

    final String email;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateUser(String __typename, String consumerId, String email) {
      // Utils.checkNotNull throws on null, so no UpdateUser can exist without a __typename.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.consumerId = consumerId;
      this.email = email;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // consumerId and email go through writeCustom with their CustomType descriptors (ID and
          // AWSEMAIL) instead of writeString.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], consumerId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], email);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateUser) {
        UpdateUser that = (UpdateUser) o;
        // __typename is compared without a null test because the constructor passes it through
        // Utils.checkNotNull.
        return (this.__typename.equals(that.__typename))
         && ((this.consumerId == null) ? (that.consumerId == null) : this.consumerId.equals(that.consumerId))
         && ((this.email == null) ? (that.email == null) : this.email.equals(that.email));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the three fields in a fixed order, multiplying by 1000003 before each XOR, so
      // swapping the consumerId and email values changes the hash. A null optional field
      // contributes 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (consumerId == null) ? 0 : consumerId.hashCode();
        h *= 1000003;
        h ^= (email == null) ? 0 : email.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "UpdateUser{"
          + "__typename=" + __typename + ", "
          + "consumerId=" + consumerId + ", "
          + "email=" + email
          + "}";
      }
      return $toString;
    }

    public static final class UpdateUserMapper implements ResponseFieldMapper<UpdateUser> {
      @Override
      public UpdateUser map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType returns Object. The casts to String throw ClassCastException if these
        // custom types are mapped to any other class.
        final String consumerId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String email = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // If readString yields null for __typename, the constructor's checkNotNull throws, so no
        // partially filled UpdateUser is built.
        return new UpdateUser(__typename, consumerId, email);
      }
    }
  }
}
