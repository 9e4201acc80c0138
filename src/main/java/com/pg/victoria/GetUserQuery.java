/*
 * Builds the GetUser GraphQL request, which takes no arguments, and parses its response into
 * immutable value objects. responseFieldMapper() supplies a DataMapper that reads the optional
 * user object through UserMapper. UserMapper reads __typename and then lets FragmentsMapper parse
 * the userFields fragment from that same JSON object. The marshaller() methods write the same tree
 * back out in the same order using the static fields arrays. Each value type caches its toString
 * and hashCode in volatile fields after the first call.
 */
package com.pg.victoria;

import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import com.apollographql.apollo.api.ResponseField;
import com.pg.victoria.fragment.UserFields;

import java.util.Arrays;
import java.util.Collections;

/**
 * Query for the GetUser operation. It takes no variables, and the parsed data is returned
 * unchanged by wrapData().
 */
public final class GetUserQuery implements Query<GetUserQuery.Data2, GetUserQuery.Data2, Operation.Variables> {
    /**
     * Returned by name(); the string must match the operation name declared in queryDocument().
     */
    public static final OperationName operationName = new OperationName() {
        public String name() {
            return "GetUser";
        }
    };
    /**
     * The operation declares no variables in queryDocument(), so a library-provided instance is shared instead
     * of a Variables class.
     */
    public final Operation.Variables variables = Operation.EMPTY_VARIABLES;

    /**
     * Root of the response: the single top-level user field. That field is declared optional, so
     * user may be null, and the marshaller, toString, equals and hashCode check for it.
     */
    public static class Data2 implements Operation.Data {
        /**
         * The null arguments map matches the query text, which selects user without arguments.
         */
        public static final ResponseField[] fields = new ResponseField[]{ResponseField.forObject("user", "user", null, true, Collections.emptyList())};
        public volatile String stringCache;
        public final User user;
        public volatile boolean hashCodeComputed;
        public volatile int hashCodeCache;

        /**
         * Reads fields[0] as an object and hands its nested reader to the UserMapper held by this
         * mapper.
         */
        public static final class DataMapper implements ResponseFieldMapper<Data2> {
            public final User.UserMapper userMapper = new User.UserMapper();

            public Data2 map(ResponseReader responseReader) {
                return new Data2(responseReader.readObject(fields[0], new ResponseReader.ObjectReader<User>() {
                    @Override
                    public User read(ResponseReader reader) {
                        return DataMapper.this.userMapper.map(reader);
                    }
                }));
            }
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                            // Passes null instead of a marshaller when user is null, so writing a
                            // response with no user does not throw here.
                            writer.writeObject(Data2.fields[0], Data2.this.user != null ? Data2.this.user.marshaller() : null);
                        }
            };
        }

        public Data2(User user) {
            this.user = user;
        }

        public User getUser() {
            return this.user;
        }

        public String toString() {
            if (this.stringCache == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Data{user=");
                stringBuilder.append(this.user);
                stringBuilder.append("}");
                this.stringCache = stringBuilder.toString();
            }
            return this.stringCache;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data2) {
                User thisUser = this.user;
                User thatUser = ((Data2) o).user;
                if (thisUser == null) {
                    if (thatUser != null) {
                        return false;
                    }
                } else if (!thisUser.equals(thatUser)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Cached after the first call; a null user gives 0 ^ 1000003 = 1000003, otherwise the
         * result is the user hash XORed with 1000003.
         */
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int i;
                User user = this.user;
                if (user == null) {
                    i = 0;
                } else {
                    i = user.hashCode();
                }
                this.hashCodeCache = i ^ 1000003;
                this.hashCodeComputed = true;
            }
            return this.hashCodeCache;
        }
    }

    /**
     * The user object: a required __typename plus the fields spread in from the userFields
     * fragment, which fields[1] applies only when the type name is User.
     */
    public static class User {
        public static final ResponseField[] fields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList(new String[]{"User"}))};
        public volatile boolean hashCodeComputed;
        public volatile int hashCodeCache;
        public final Fragments fragments;
        public volatile String stringCache;
        public final String typename;

        public static final class UserMapper implements ResponseFieldMapper<User> {
            public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

            /**
             * Reads __typename, then passes it as conditionalType together with the same reader to
             * FragmentsMapper, so the fragment fields come from this same object.
             */
            public User map(ResponseReader responseReader) {
                return new User(responseReader.readString(fields[0]), responseReader.readConditional(fields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(String conditionalType, ResponseReader reader) {
                        return UserMapper.this.fragmentsMapper.readUserFields(reader, conditionalType);
                    }
                }));
            }
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                            writer.writeString(User.fields[0], User.this.typename);
                            // The fragment writes its fields directly after __typename into the
                            // same writer, mirroring the flat shape UserMapper reads.
                            User.this.fragments.marshaller().marshal(writer);
                        }
            };
        }

        /**
         * Rejects null for both arguments; equals, hashCode and the marshaller dereference them
         * without further checks.
         */
        public User(String typename, Fragments fragments) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        public static Fragments fragmentsOf(User user) {
            return user.fragments;
        }

        public Fragments getFragments() {
            return this.fragments;
        }

        public String toString() {
            if (this.stringCache == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("User{__typename=");
                stringBuilder.append(this.typename);
                stringBuilder.append(", fragments=");
                stringBuilder.append(this.fragments);
                stringBuilder.append("}");
                this.stringCache = stringBuilder.toString();
            }
            return this.stringCache;
        }

        /**
         * Equal only when typename and fragments both match; neither can be null.
         */
        public boolean equals(Object o) {
            boolean z = true;
            if (o == this) {
                return true;
            }
            if (o instanceof User) {
                User that = (User) o;
                if (!(this.typename.equals(that.typename) && this.fragments.equals(that.fragments))) {
                    z = false;
                }
                return z;
            }
            return false;
        }

        /**
         * ((typename hash ^ 1000003) * 1000003) ^ fragments hash, computed once; int overflow in
         * the multiply wraps.
         */
        public int hashCode() {
            if (!this.hashCodeComputed) {
                this.hashCodeCache = ((this.typename.hashCode() ^ 1000003) * 1000003) ^ this.fragments.hashCode();
                this.hashCodeComputed = true;
            }
            return this.hashCodeCache;
        }

        public static class Fragments {
            public volatile String stringCache;
            public volatile int hashCodeCache;
            public volatile boolean hashCodeComputed;
            public final UserFields userFields;

            public static final class FragmentsMapper {
                public final UserFields.UserFieldsMapper userFieldsMapper = new UserFields.UserFieldsMapper();

                /**
                 * Maps the fragment only when conditionalType is in UserFields.POSSIBLE_TYPES.
                 * Otherwise null reaches checkNotNull, which fails with "userFields == null", and
                 * the failure propagates out of UserMapper.
                 */
                public Fragments readUserFields(ResponseReader reader, String conditionalType) {
                    return new Fragments(Utils.checkNotNull(UserFields.POSSIBLE_TYPES.contains(conditionalType) ? this.userFieldsMapper.map(reader) : null, "userFields == null"));
                }
            }

            /**
             * Writes the fragment's fields into the given writer without a wrapping object,
             * matching how readUserFields reads them.
             */
            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                                UserFields userFields = Fragments.this.userFields;
                                if (userFields != null) {
                                    userFields.marshaller().marshal(writer);
                                }
                            }
                };
            }

            public Fragments(UserFields userFields) {
                this.userFields = Utils.checkNotNull(userFields, "userFields == null");
            }

            public UserFields getUserFields() {
                return this.userFields;
            }

            public String toString() {
                if (this.stringCache == null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Fragments{userFields=");
                    stringBuilder.append(this.userFields);
                    stringBuilder.append("}");
                    this.stringCache = stringBuilder.toString();
                }
                return this.stringCache;
            }

            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    return this.userFields.equals(((Fragments) o).userFields);
                }
                return false;
            }

            /**
             * The userFields hash XORed with 1000003, computed once and cached.
             */
            public int hashCode() {
                if (!this.hashCodeComputed) {
                    this.hashCodeCache = this.userFields.hashCode() ^ 1000003;
                    this.hashCodeComputed = true;
                }
                return this.hashCodeCache;
            }
        }
    }

    /**
     * Fixed for this operation and kept alongside queryDocument(); a change to the query text
     * calls for a matching change here.
     */
    public String operationId() {
        return "c9ad4852ce9146dd4a35820eb9c8233545daffffe31920b6d049d6c8ec85e9bd";
    }

    /**
     * The query declares no variables, which is why the variables field holds the shared empty
     * instance; its fragment field list must agree with what UserFields.UserFieldsMapper reads.
     */
    public String queryDocument() {
        return "query GetUser {\n  user {\n    __typename\n    ...userFields\n  }\n}\nfragment userFields on User {\n  __typename\n  consumerId\n  createdAt\n  termsAndConditions\n  email\n  givenName\n  familyName\n  timezone\n  country\n  userSurvey\n}";
    }

    /**
     * Returns a new DataMapper on each call for parsing the data part of a response into Data2.
     */
    public ResponseFieldMapper<Data2> responseFieldMapper() {
        return new Data2.DataMapper();
    }

    public Data2 wrapData(Data2 data2) {
        return data2;
    }

    /**
     * Always returns the shared empty instance assigned to the field.
     */
    public Operation.Variables variables() {
        return this.variables;
    }

    public OperationName name() {
        return operationName;
    }
}
