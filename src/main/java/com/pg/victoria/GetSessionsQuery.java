/*
 * Builds the GetSessions GraphQL request and turns its JSON response into immutable value objects.
 * GetSessionsQuery holds the limit variable and the fixed query text. The Apollo runtime calls
 * responseFieldMapper() to get a DataMapper, which reads the sessions object through
 * SessionsMapper, each list entry through ItemMapper, and each entry's fragment fields through
 * FragmentsMapper, in that nested order. Each type's marshaller() walks the same tree back out to
 * a ResponseWriter using the same static fields arrays, so reading and writing agree only while
 * those arrays match the query text. The value types cache their toString and hashCode results in
 * volatile fields after the first call.
 */
package com.pg.victoria;

import java.io.IOException;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Query;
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

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query for the GetSessions operation. Data2 is both the parsed data type and the wrapped type, so
 * wrapData() hands its argument back unchanged.
 */
public final class GetSessionsQuery implements Query<GetSessionsQuery.Data2, GetSessionsQuery.Data2, GetSessionsQuery.Variables> {
    /**
     * Shared by every instance and returned from name(); the string must match the operation name
     * declared in queryDocument().
     */
    public static final OperationName operationName = new OperationName() {
        public String name() {
            return "GetSessions";
        }
    };
    /**
     * Built once in the constructor from the limit argument; variables() returns this same object
     * on every call.
     */
    public final Variables variables;

    /**
     * Carries the single limit argument in two forms: valueMap() for code that reads variables as
     * a map, and marshaller() for writing them into the request.
     */
    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps keys in insertion order, and transient leaves the map out of Java
         * serialization.
         */
        public final transient Map<String, Object> valueMap = new LinkedHashMap();
        /**
         * May be null, since it is a boxed Integer and the query declares $limit as Int without a
         * non-null marker.
         */
        public final Integer limit;

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                            // The key "limit" must match the variableName in Data2.fields and
                            // $limit in the query text of queryDocument(). A mismatch leaves the server
                            // argument unbound.
                            writer.writeInt("limit", getLimit(Variables.this));
                        }
            };
        }

        public Variables(Integer limit) {
            this.limit = limit;
            // Filled once here and never changed afterwards. valueMap() only exposes a read-only view of
            // it.
            this.valueMap.put("limit", limit);
        }

        /**
         * Callers get a read-only wrapper, so a put on the result throws
         * UnsupportedOperationException instead of altering the variables that get sent.
         */
        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(this.valueMap);
        }

        /**
         * Static accessor used by the marshaller above; it reads the field of the instance passed
         * in, which the marshaller supplies as Variables.this.
         */
        public static Integer getLimit(Variables variables) {
            return variables.limit;
        }
    }

    /**
     * Root of the response tree, holding the one top-level sessions field. That field is declared
     * optional, so sessions may be null, and the marshaller, toString, equals and hashCode all
     * handle that case.
     */
    public static class Data2 implements Operation.Data {
        /**
         * The argument map must mirror the sessions(...) call in queryDocument(). limit is a variable
         * reference and is resolved from Variables at request time. start and end are fixed
         * literals copied from the query text, so a change to one needs the same change in the
         * other.
         */
        public static final ResponseField[] fields = new ResponseField[]{ResponseField.forObject("sessions", "sessions", new UnmodifiableMapBuilder(3).put("limit", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "limit").build()).put("start", "1970-01-01T00:00:00+00:00").put("end", "2999-01-01T00:00:00+00:00").build(), true, Collections.emptyList())};
        /**
         * Lazily built toString result; null means it has not been built yet.
         */
        public volatile String stringCache;
        public final Sessions sessions;
        /**
         * Separate flag for hashCodeCache, because a cached value of zero could be a real hash and
         * so cannot mark the cache as empty.
         */
        public volatile boolean hashCodeComputed;
        public volatile int hashCodeCache;

        /**
         * Parses the data part of a response into Data2, delegating the nested sessions object to
         * one SessionsMapper held for the mapper's lifetime.
         */
        public static final class DataMapper implements ResponseFieldMapper<Data2> {
            public final Sessions.SessionsMapper sessionsMapper = new Sessions.SessionsMapper();

            /**
             * fields[0] names the sessions key; the ObjectReader is handed that object's nested
             * reader and passes it to SessionsMapper.
             */
            public Data2 map(ResponseReader responseReader) {
                return new Data2(responseReader.readObject(fields[0], new ResponseReader.ObjectReader<Sessions>() {
                    @Override
                    public Sessions read(ResponseReader reader) {
                        return DataMapper.this.sessionsMapper.map(reader);
                    }
                }));
            }
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                            // Passes null in place of a marshaller when sessions is null, so
                            // writing a response without sessions does not throw here.
                            writer.writeObject(Data2.fields[0], Data2.this.sessions != null ? Data2.this.sessions.marshaller() : null);
                        }
            };
        }

        /**
         * No null check, matching the optional sessions field.
         */
        public Data2(Sessions sessions) {
            this.sessions = sessions;
        }

        public Sessions sessions() {
            return this.sessions;
        }

        /**
         * Builds the text once and returns the cached copy afterwards; two threads racing here may
         * each build it before the cache is seen, and both read the same final field.
         */
        public String toString() {
            if (this.stringCache == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Data{sessions=");
                stringBuilder.append(this.sessions);
                stringBuilder.append("}");
                this.stringCache = stringBuilder.toString();
            }
            return this.stringCache;
        }

        /**
         * Two Data2 objects are equal when both sessions are null or when the sessions are equal
         * by Sessions.equals.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data2) {
                Sessions thisSessions = this.sessions;
                Sessions thatSessions = ((Data2) o).sessions;
                if (thisSessions == null) {
                    if (thatSessions != null) {
                        return false;
                    }
                } else if (!thisSessions.equals(thatSessions)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Computed once and cached. With sessions null the result is 0 ^ 1000003 = 1000003;
         * otherwise it is the sessions hash XORed with 1000003.
         */
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int i;
                Sessions sessions = this.sessions;
                if (sessions == null) {
                    i = 0;
                } else {
                    i = sessions.hashCode();
                }
                this.hashCodeCache = i ^ 1000003;
                this.hashCodeComputed = true;
            }
            return this.hashCodeCache;
        }
    }

    /**
     * One entry of the sessions list. Its JSON carries __typename plus the fields spread in from
     * the sessionFields fragment; fields[0] reads the typename, and fields[1] is a fragment
     * condition that applies only when the type name is Session.
     */
    public static class Item {
        public static final ResponseField[] fields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList(new String[]{"Session"}))};
        public volatile boolean hashCodeComputed;
        public volatile int hashCodeCache;
        public final Fragments fragments;
        public volatile String stringCache;
        public final String typename;

        /**
         * Reads __typename first, then passes that type name and the same reader to
         * FragmentsMapper, which takes the fragment fields from this same JSON object rather than
         * from a nested one.
         */
        public static final class ItemMapper implements ResponseFieldMapper<Item> {
            public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

            public Item map(ResponseReader responseReader) {
                return new Item(responseReader.readString(fields[0]), responseReader.readConditional(fields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(String conditionalType, ResponseReader reader) {
                        return ItemMapper.this.fragmentsMapper.readFragment(reader, conditionalType);
                    }
                }));
            }
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                            // Writes __typename, then lets the fragment write its own fields into
                            // the same writer, giving back the flat shape that ItemMapper reads.
                            writer.writeString(Item.fields[0], Item.this.typename);
                            Item.this.fragments.marshaller().marshal(writer);
                        }
            };
        }

        /**
         * Both arguments are required; a null typename or fragments fails at once with the given
         * message, and equals, hashCode and the marshaller rely on that by dereferencing both
         * without checks.
         */
        public Item(String typename, Fragments fragments) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        /**
         * Static form of fragments(); returns the same object.
         */
        public static Fragments fragmentsOf(Item item) {
            return item.fragments;
        }

        public Fragments fragments() {
            return this.fragments;
        }

        public String toString() {
            if (this.stringCache == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Item{__typename=");
                stringBuilder.append(this.typename);
                stringBuilder.append(", fragments=");
                stringBuilder.append(this.fragments);
                stringBuilder.append("}");
                this.stringCache = stringBuilder.toString();
            }
            return this.stringCache;
        }

        /**
         * Equal only when typename and fragments both match; neither can be null because the
         * constructor rejects null.
         */
        public boolean equals(Object o) {
            boolean z = true;
            if (o == this) {
                return true;
            }
            if (o instanceof Item) {
                Item that = (Item) o;
                if (!(this.typename.equals(that.typename) && this.fragments.equals(that.fragments))) {
                    z = false;
                }
                return z;
            }
            return false;
        }

        /**
         * Combines the two hashes as ((typename hash ^ 1000003) * 1000003) ^ fragments hash; the
         * multiply may overflow, and Java int arithmetic wraps it.
         */
        public int hashCode() {
            if (!this.hashCodeComputed) {
                this.hashCodeCache = ((this.typename.hashCode() ^ 1000003) * 1000003) ^ this.fragments.hashCode();
                this.hashCodeComputed = true;
            }
            return this.hashCodeCache;
        }

        /**
         * Holds the parsed sessionFields fragment for one item; the constructor rejects null, so
         * every Fragments instance carries fragment data.
         */
        public static class Fragments {
            public volatile boolean hashCodeComputed;
            public volatile int hashCodeCache;
            public final SessionFields sessionFields;
            public volatile String stringCache;

            public static final class FragmentsMapper {
                public final SessionFields.SessionFieldsMapper sessionFieldsMapper = new SessionFields.SessionFieldsMapper();

                /**
                 * Maps the fragment only when conditionalType is in SessionFields.POSSIBLE_TYPES.
                 * For any other type null reaches checkNotNull, which fails with "sessionFields ==
                 * null", and the failure propagates out of ItemMapper and the mappers above it.
                 */
                public Fragments readFragment(ResponseReader reader, String conditionalType) {
                    return new Fragments(Utils.checkNotNull(SessionFields.POSSIBLE_TYPES.contains(conditionalType) ? this.sessionFieldsMapper.map(reader) : null, "sessionFields == null"));
                }
            }

            /**
             * Writes the fragment's fields straight into the writer it is given, with no wrapping
             * object, matching how readFragment reads them from the item's own reader.
             */
            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                                SessionFields sessionFields = Fragments.this.sessionFields;
                                if (sessionFields != null) {
                                    sessionFields.marshaller().marshal(writer);
                                }
                            }
                };
            }

            public Fragments(SessionFields sessionFields) {
                this.sessionFields = Utils.checkNotNull(sessionFields, "sessionFields == null");
            }

            public SessionFields sessionFields() {
                return this.sessionFields;
            }

            /**
             * Cached like the other toString methods; the fragment's own toString supplies the
             * inner text.
             */
            public String toString() {
                if (this.stringCache == null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Fragments{sessionFields=");
                    stringBuilder.append(this.sessionFields);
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
                    return this.sessionFields.equals(((Fragments) o).sessionFields);
                }
                return false;
            }

            /**
             * Cached after the first call; the result is the sessionFields hash XORed with
             * 1000003.
             */
            public int hashCode() {
                if (!this.hashCodeComputed) {
                    this.hashCodeCache = this.sessionFields.hashCode() ^ 1000003;
                    this.hashCodeComputed = true;
                }
                return this.hashCodeCache;
            }
        }
    }

    /**
     * The sessions object: a required __typename and an items list declared optional. The
     * constructor does not check items, so it may be null, and equals and hashCode treat a null
     * list as its own value.
     */
    public static class Sessions {
        public static final ResponseField[] fields = new ResponseField[]{ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("items", "items", null, true, Collections.emptyList())};
        public volatile boolean hashCodeComputed;
        public volatile int hashCodeCache;
        public final List<Item> items;
        public volatile String stringCache;
        public final String typename;

        public static final class SessionsMapper implements ResponseFieldMapper<Sessions> {
            public final Item.ItemMapper itemMapper = new Item.ItemMapper();

            /**
             * Reads __typename, then the items list; each element is read as an object and mapped
             * by the shared ItemMapper, so the list keeps the order of the response.
             */
            public Sessions map(ResponseReader responseReader) {
                return new Sessions(responseReader.readString(fields[0]), responseReader.readList(fields[1], new ResponseReader.ListReader<Item>() {
                    @Override
                    public Item read(ResponseReader.ListItemReader listItemReader) {
                        return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
                            @Override
                            public Item read(ResponseReader reader) {
                                return SessionsMapper.this.itemMapper.map(reader);
                            }
                        });
                    }
                }));
            }
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                            writer.writeString(Sessions.fields[0], Sessions.this.typename);
                            // Each element is cast to Item because the writer hands elements over
                            // as Object, so the list must hold only Item values.
                            writer.writeList(Sessions.fields[1], Sessions.this.items, new ResponseWriter.ListWriter() {
                                @Override
                                public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                                    listItemWriter.writeObject(((Item) value).marshaller());
                                }
                            });
                        }
            };
        }

        /**
         * typename is required, but items is stored as given and may be null.
         */
        public Sessions(String typename, List<Item> items) {
            this.typename = Utils.checkNotNull(typename, "__typename == null");
            this.items = items;
        }

        public List<Item> items() {
            return this.items;
        }

        public String toString() {
            if (this.stringCache == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Sessions{__typename=");
                stringBuilder.append(this.typename);
                stringBuilder.append(", items=");
                stringBuilder.append(this.items);
                stringBuilder.append("}");
                this.stringCache = stringBuilder.toString();
            }
            return this.stringCache;
        }

        /**
         * Equal when the typenames match and the items lists are both null or equal by
         * List.equals, which compares elements in order using Item.equals.
         */
        public boolean equals(Object o) {
            boolean z = true;
            if (o == this) {
                return true;
            }
            if (o instanceof Sessions) {
                Sessions that = (Sessions) o;
                if (this.typename.equals(that.typename)) {
                    List list = this.items;
                    List list2 = that.items;
                    if (list == null) {
                        if (list2 != null) {
                            return false;
                        }
                    } else if (!list.equals(list2)) {
                        return false;
                    }
                    return z;
                }
            }
            return false;
        }

        /**
         * The typename hash is mixed first, then the list hash, or 0 for a null list, is XORed in.
         * Example: with a null list the result stays (typename hash ^ 1000003) * 1000003.
         */
        public int hashCode() {
            if (!this.hashCodeComputed) {
                int h = (this.typename.hashCode() ^ 1000003) * 1000003;
                List list = this.items;
                this.hashCodeCache = h ^ (list == null ? 0 : list.hashCode());
                this.hashCodeComputed = true;
            }
            return this.hashCodeCache;
        }
    }

    /**
     * Fixed per operation. It is kept next to the query text in queryDocument(), and the two change together.
     */
    public String operationId() {
        return "1ffb9d66d6d478a93e59031e3f46e635e6a3ec1136524f6e57651d21ffe2623e";
    }

    /**
     * Sent as the request text. Its $limit variable, the fixed sessions arguments and the field
     * selections must agree with Variables, Data2.fields and the mappers above.
     */
    public String queryDocument() {
        return "query GetSessions($limit: Int) {\n  sessions(limit: $limit, start: \"1970-01-01T00:00:00+00:00\", end: \"2999-01-01T00:00:00+00:00\") {\n    __typename\n    items {\n      __typename\n      ...sessionFields\n    }\n  }\n}\nfragment sessionFields on Session {\n  __typename\n  deviceId\n  deviceType\n  receivedTime\n  thingName\n  traceId\n  consumerId\n  sessionId\n  client\n  clientVersion\n  containedIn\n  coveragePercentage\n  flashes\n  hairColor\n  hairDensity\n  mountedHead\n  operatingSystem\n  operatingSystemVersion\n  planId\n  sensorSettings\n  sessionDuration\n  sessionStartTime\n  sessionStatus\n  sessionType\n  skinTone\n  treatmentModeSelected\n  treatment\n  treatmentPhase\n  treatmentPowerAvg\n  treatmentPowerMax\n  treatmentPowerMin\n  userEvaluation\n}";
    }

    /**
     * Returns a new mapper on each call; the runtime uses it to parse the data part of a response
     * into Data2.
     */
    public ResponseFieldMapper<Data2> responseFieldMapper() {
        return new Data2.DataMapper();
    }

    /**
     * The only constructor; limit goes straight into a new Variables and may be null.
     */
    public GetSessionsQuery(Integer limit) {
        this.variables = new Variables(limit);
    }

    public Data2 wrapData(Data2 data2) {
        return data2;
    }

    public Variables variables() {
        return this.variables;
    }

    public OperationName name() {
        return operationName;
    }
}
