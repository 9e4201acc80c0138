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
import com.pg.victoria.fragment.UserFields;
import com.pg.victoria.type.UserProfileInput;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends updateUser with a full input object and reads the result through the userFields fragment.
 * Unlike UpdateEmailMutation, its classes expose updateUser(), fragments() and userFields()
 * accessors.
 */
public final class UpdateUserMutation implements f<UpdateUserMutation.UpdateUserData, UpdateUserMutation.UpdateUserData, UpdateUserMutation.UpdateUserVariables> {
  /**
   * The "...userFields" spread must match the fragment name defined later in the same document.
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

  public static final String OPERATION_ID = "ebaee0df77cf711309f323c476d995f1b0b0079526555b5f5cdc0785ef276023";

  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "UpdateUser";
    }
  };

  private final UpdateUserVariables variables;

  public UpdateUserMutation(UserProfileInput input) {
    // $input carries "!", so input goes through the null check before the variables are built.
    com.apollographql.apollo.api.internal.d.b(input, "input == null");
    this.variables = new UpdateUserVariables(input);
  }

  @Override
  public String a() {
    return OPERATION_ID;
  }

  @Override
  public l<UpdateUserData> b() {
    return new UpdateUserData.UpdateUserDataMapper();
  }

  @Override
  public String c() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UpdateUserVariables e() {
    return variables;
  }

  @Override
  public UpdateUserData d(UpdateUserData data) {
    return data;
  }

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  public static final class UpdateUserVariables extends g.b {
    private final UserProfileInput input;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public UpdateUserVariables(UserProfileInput input) {
      this.input = input;
      // The key matches the variableName "input" in UpdateUserData's argument map; b() returns a
      // read-only view of this map.
      this.valueMap.put("input", input);
    }

    @Override
    public c a() {
      return new c() {
        @Override
        public void a(d writer) {
          // input is written through its own marshaller, so the shape sent is whatever
          // UserProfileInput writes.
          writer.b("input", input.marshaller());
        }
      };
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class UpdateUserData implements g.a {
    /**
     * The argument refers to $input by name. The mapper and the marshaller both address this entry
     * as index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.j("updateUser", "updateUser", new com.apollographql.apollo.api.internal.c<String, Object>(1)
        .b("input", new com.apollographql.apollo.api.internal.c<String, Object>(2)
          .b("kind", "Variable")
          .b("variableName", "input")
        .a())
      .a(), true, Collections.emptyList())
    };

    final UpdateUser updateUser;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateUserData(UpdateUser updateUser) {
      this.updateUser = updateUser;
    }

    /**
     * This can return null: the marshaller, equals and hashCode all accept a null updateUser.
     */
    public UpdateUser updateUser() {
      return this.updateUser;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.g($responseFields[0], updateUser != null ? updateUser.marshaller() : null);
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

    public static final class UpdateUserDataMapper implements l<UpdateUserData> {
      final UpdateUser.UpdateUserMapper updateUserFieldMapper = new UpdateUser.UpdateUserMapper();

      @Override
      public UpdateUserData a(n reader) {
        final UpdateUser updateUser = reader.b($responseFields[0], new n.d<UpdateUser>() {
          @Override
          public UpdateUser a(n reader) {
            return updateUserFieldMapper.a(reader);
          }
        });
        return new UpdateUserData(updateUser);
      }
    }
  }

  public static class UpdateUser {
    /**
     * Entry 0 is the plain __typename. Entry 1, built with g and the type list ["User"], drives
     * fragment dispatch in UpdateUserMapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.g("__typename", "__typename", Arrays.asList("User"))
    };

    final String __typename;

    final UpdateUserFragments fragments;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public UpdateUser(String __typename, UpdateUserFragments fragments) {
      this.__typename = com.apollographql.apollo.api.internal.d.b(__typename, "__typename == null");
      this.fragments = com.apollographql.apollo.api.internal.d.b(fragments, "fragments == null");
    }

    /**
     * The constructor passes fragments through d.b, unlike UpdateUserData's updateUser.
     */
    public UpdateUserFragments fragments() {
      return this.fragments;
    }

    public m marshaller() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e($responseFields[0], __typename);
          fragments.marshaller().a(writer);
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
      // h = ((1 * 1000003) ^ typenameHash) * 1000003 ^ fragmentsHash. It is stored before the flag
      // is set, so a thread that sees the flag true also sees the value.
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
        $toString = "UpdateUser{"
          + "__typename=" + __typename + ", "
          + "fragments=" + fragments
          + "}";
      }
      return $toString;
    }

    public static final class UpdateUserMapper implements l<UpdateUser> {
      final UpdateUserFragments.UpdateUserFragmentsMapper updateUserFragmentsMapper = new UpdateUserFragments.UpdateUserFragmentsMapper();

      @Override
      public UpdateUser a(n reader) {
        final String __typename = reader.h($responseFields[0]);
        final UpdateUserFragments fragments = reader.e($responseFields[1], new n.a<UpdateUserFragments>() {
          @Override
          public UpdateUserFragments a(String conditionalType, n reader) {
            return updateUserFragmentsMapper.map(reader, conditionalType);
          }
        });
        return new UpdateUser(__typename, fragments);
      }
    }

    public static class UpdateUserFragments {
      final UserFields userFields;

      private volatile String $toString;

      private volatile int $hashCode;

      private volatile boolean $hashCodeMemoized;

      public UpdateUserFragments(UserFields userFields) {
        this.userFields = com.apollographql.apollo.api.internal.d.b(userFields, "userFields == null");
      }

      public UserFields userFields() {
        return this.userFields;
      }

      public m marshaller() {
        return new m() {
          @Override
          public void a(o writer) {
            final UserFields $userFields = userFields;
            if ($userFields != null) {
              $userFields.marshaller().a(writer);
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
          // d.b.
          return (this.userFields.equals(that.userFields));
        }
        return false;
      }

      @Override
      public int hashCode() {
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
        final UserFields.UserFieldsMapper userFieldsMapper = new UserFields.UserFieldsMapper();

        public UpdateUserFragments map(n reader, String conditionalType) {
          // The fragment is only read when the returned type is one it applies to.
          UserFields userFields = null;
          if (UserFields.POSSIBLE_TYPES.contains(conditionalType)) {
            userFields = userFieldsMapper.map(reader);
          }
          // A type outside UserFields.POSSIBLE_TYPES leaves userFields null, and that null is what
          // reaches this d.b check, the same one the constructor applies.
          return new UpdateUserFragments(com.apollographql.apollo.api.internal.d.b(userFields, "userFields == null"));
        }
      }
    }
  }
}
