/*
 * Defines the UpdateUser GraphQL mutation, which sends one required profile input and reads back
 * the user through the userFields fragment. The constructor rejects a null input, and
 * UpdateUserVariables writes it as the "input" object. The query text carries both the mutation
 * and the fragment definition. UpdateUserDataMapper reads the nullable updateUser object, then
 * UpdateUserMapper reads __typename and a conditional section, and UpdateUserFragmentsMapper
 * builds UserFields only for types in UserFields.POSSIBLE_TYPES. Accessors updateUser(),
 * fragments() and userFields() let callers walk from the result to the mapped fragment, and every
 * value class is immutable and caches its toString and hashCode.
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
import com.pg.victoria.fragment.UserFields;
import com.pg.victoria.type.UserProfileInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateUserMutation implements Mutation<UpdateUserMutation.UpdateUserData, UpdateUserMutation.UpdateUserData, UpdateUserMutation.UpdateUserVariables> {
  /**
   * The userFields fragment is appended because a GraphQL document must define each fragment it
   * spreads. Its fields are mapped by UserFields.UserFieldsMapper, not by classes in this file.
   */
  public static final String OPERATION_DEFINITION = "mutation UpdateUser($input: UpdateUserInput!) {\n"
      + "  updateUser(input: $input) {\n"
      + "    __typename\n"
      + "    ...userFields\n"
      + "  }\n"
      + "}\n"
      + "fragment userFields on User {\n"
      + "  __typename\n"
      + "  consumerId\n"
      + "  createdAt\n"
      + "  termsAndConditions\n"
      + "  email\n"
      + "  givenName\n"
      + "  familyName\n"
      + "  timezone\n"
      + "  country\n"
      + "  userSurvey\n"
      + "}";

  public static final String QUERY_DOCUMENT = OPERATION_DEFINITION;

  /**
   * Returned unchanged by operationId(). It is a literal, so editing OPERATION_DEFINITION does not
   * change it.
   */
  public static final String OPERATION_ID = "ebaee0df77cf711309f323c476d995f1b0b0079526555b5f5cdc0785ef276023";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateUser";
    }
  };

  private final UpdateUserVariables variables;

  /**
   * Rejects null because $input is declared non-null (UpdateUserInput!) and the variables
   * marshaller calls input.marshaller().
   */
  public UpdateUserMutation(UserProfileInput input) {
    Utils.checkNotNull(input, "input == null");
    this.variables = new UpdateUserVariables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public ResponseFieldMapper<UpdateUserData> responseFieldMapper() {
    // A fresh mapper on each call, with no state kept between responses.
    return new UpdateUserData.UpdateUserDataMapper();
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateUserVariables variables() {
    return variables;
  }

  @Override
  public UpdateUserData wrapData(UpdateUserData data) {
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class UpdateUserVariables extends Operation.Variables {
    private final UserProfileInput input;

    /**
     * transient keeps this map out of Java serialization. It holds the input object under the
     * variable name "input".
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public UpdateUserVariables(UserProfileInput input) {
      this.input = input;
      // The key matches the variableName "input" in UpdateUserData's argument map; valueMap() returns a
      // read-only view of this map.
      this.valueMap.put("input", input);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input object writes its own fields under the key "input". input is dereferenced
          // here, so it must be non-null, which the mutation's constructor checks.
          writer.writeObject("input", input.marshaller());
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class UpdateUserData implements Operation.Data {
    /**
     * The single root descriptor is field updateUser, with argument input bound to the variable
     * named input. It is nullable and has no conditions, and the marshaller and mapper address it
     * as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("updateUser", "updateUser", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "input")
        .build())
      .build(), true, Collections.emptyList())
    };

    final UpdateUser updateUser;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateUserData(UpdateUser updateUser) {
      this.updateUser = updateUser;
    }

    /**
     * May return null, because the descriptor marks updateUser nullable and the constructor
     * accepts null. Callers must test it before calling fragments().
     */
    public UpdateUser updateUser() {
      return this.updateUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null updateUser is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], updateUser != null ? updateUser.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof UpdateUserData) {
        UpdateUserData that = (UpdateUserData) o;
        return ((this.updateUser == null) ? (that.updateUser == null) : this.updateUser.equals(that.updateUser));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // 1 * 1000003, then XOR the nested hash. A null updateUser gives exactly 1000003.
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

    public static final class UpdateUserDataMapper implements ResponseFieldMapper<UpdateUserData> {
      final UpdateUser.UpdateUserMapper updateUserFieldMapper = new UpdateUser.UpdateUserMapper();

      @Override
      public UpdateUserData map(ResponseReader reader) {
        // The ObjectReader callback gives the nested reader to the reused UpdateUserMapper, and
        // the result may be null.
        final UpdateUser updateUser = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UpdateUser>() {
          @Override
          public UpdateUser read(ResponseReader reader) {
            return updateUserFieldMapper.map(reader);
          }
        });
        return new UpdateUserData(updateUser);
      }
    }
  }

  public static class UpdateUser {
    /**
     * Entry 1 is a fragment descriptor keyed on __typename with the type condition User. Only the
     * mapper reads it, through readConditional, to obtain the concrete type.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forFragment("__typename", "__typename", Arrays.asList("User"))
    };

    final String __typename;

    final UpdateUserFragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateUser(String __typename, UpdateUserFragments fragments) {
      // Both checks throw on null, which lets equals and hashCode call methods on these fields
      // without testing them.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    /**
     * The constructor passes fragments through Utils.checkNotNull, unlike UpdateUserData's updateUser.
     */
    public UpdateUserFragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes the fragment's fields flat into the same writer, right after __typename.
          fragments.marshaller().marshal(writer);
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
        return (this.__typename.equals(that.__typename))
         && (this.fragments.equals(that.fragments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash. Because of the multiply
        // between steps, swapping the two inputs changes the result.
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
        $toString = "UpdateUser{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    public static final class UpdateUserMapper implements ResponseFieldMapper<UpdateUser> {
      final UpdateUserFragments.UpdateUserFragmentsMapper updateUserFragmentsMapper = new UpdateUserFragments.UpdateUserFragmentsMapper();

      @Override
      public UpdateUser map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The concrete type name reaches the callback as conditionalType and is forwarded to the
        // fragments mapper, which decides whether UserFields applies.
        final UpdateUserFragments fragments = reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<UpdateUserFragments>() {
          @Override
          public UpdateUserFragments read(String conditionalType, ResponseReader reader) {
            return updateUserFragmentsMapper.map(reader, conditionalType);
          }
        });
        return new UpdateUser(__typename, fragments);
      }
    }

    /**
     * Wraps the single userFields fragment. The constructor makes it required, so a built instance
     * always carries it.
     */
    public static class UpdateUserFragments {
      final UserFields userFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public UpdateUserFragments(UserFields userFields) {
        this.userFields = Utils.checkNotNull(userFields, "userFields == null");
      }

      /**
       * Gives callers the mapped UserFields. It is non-null for any instance created through the
       * constructor.
       */
      public UserFields userFields() {
        return this.userFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            // The field is copied to a local, then the fragment's own marshaller writes its fields
            // into the writer passed down from UpdateUser.
            final UserFields $userFields = userFields;
            if ($userFields != null) {
              $userFields.marshaller().marshal(writer);
            }
          }
        };
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof UpdateUserFragments) {
          UpdateUserFragments that = (UpdateUserFragments) o;
          // userFields is compared with no null test because the constructor passes it through
          // Utils.checkNotNull.
          return (this.userFields.equals(that.userFields));
        }
        return false;
      }

      @Override
      public int hashCode() {
        // 1 * 1000003 ^ userFields.hashCode(), computed once and then served from $hashCode.
        if (!$hashCodeMemoized) {
          int h = 1;
          h *= 1000003;
          h ^= userFields.hashCode();
          $hashCode = h;
          $hashCodeMemoized = true;
        }
        return $hashCode;
      }

      @Override
      public String toString() {
        if ($toString == null) {
          $toString = "Fragments{"
            + "userFields=" + userFields
            + "}";
        }
        return $toString;
      }

      public static final class UpdateUserFragmentsMapper {
        /**
         * Created once per fragments mapper and reused for every map call.
         */
        final UserFields.UserFieldsMapper userFieldsMapper = new UserFields.UserFieldsMapper();

        public UpdateUserFragments map(ResponseReader reader, String conditionalType) {
          // The fragment is only read when the returned type is one it applies to.
          UserFields userFields = null;
          if (UserFields.POSSIBLE_TYPES.contains(conditionalType)) {
            userFields = userFieldsMapper.map(reader);
          }
          // A type outside UserFields.POSSIBLE_TYPES leaves userFields null, and that null is what
          // reaches this Utils.checkNotNull check, the same one the constructor applies.
          return new UpdateUserFragments(Utils.checkNotNull(userFields, "userFields == null"));
        }
      }
    }
  }
}
