/*
 * Describes one GraphQL mutation for the Apollo runtime: its text, two required variables, and
 * mappers that turn the reply into nested immutable objects. The constructor null-checks deviceId
 * and deviceType and stores them in Variables, whose marshaller writes both as strings into the
 * request. On the reply, DataMapper reads createDevice via CreateDeviceMapper, which reads the
 * nullable cert and privateKey strings and passes the device object to DeviceMapper, which
 * delegates the fragment to FragmentsMapper and DeviceFields. Each value class marshals its fields
 * back out in FIELDS order and caches hashCode and toString after the first call.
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
import com.pg.victoria.fragment.DeviceFields;
import com.pg.victoria.type.DeviceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Apollo operation descriptor. The parsed response type and the wrapped data type are both Data,
 * so wrapData() returns its input unchanged.
 */
public final class CreateDeviceMutation implements Mutation<CreateDeviceMutation.Data, CreateDeviceMutation.Data, CreateDeviceMutation.Variables> {
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Must match the operation name in the document returned by queryDocument().
            return "CreateDevice";
        }
    };
    /**
     * Built once by the constructor and returned by variables(); the runtime takes the request
     * arguments from it.
     */
    public final Variables variables;

    public static class CreateDevice {
        /**
         * Index order matters: the mapper reads and the marshaller writes entries 0 to 3 by
         * position. The boolean argument marks a field optional, so only __typename is required,
         * which the constructor enforces; cert, privateKey and device may be null in a reply.
         */
        public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("cert", "cert", null, true, Collections.emptyList()), ResponseField.forString("privateKey", "privateKey", null, true, Collections.emptyList()), ResponseField.forObject("device", "device", null, true, Collections.emptyList())};
        /**
         * $toString, hashCode and hashCodeMemoized cache values derived from the final fields;
         * they are volatile and written without locking, so concurrent first calls may each
         * compute and store the value.
         */
        public volatile String $toString;

        public final String cert;
        public final Device device;
        public volatile int hashCode;
        public volatile boolean hashCodeMemoized;

        public final String privateKey;

        public final String __typename;

        /**
         * Creates one DeviceMapper and reuses it for every nested device it maps.
         */
        public static final class CreateDeviceMapper implements ResponseFieldMapper<CreateDevice> {
            public final Device.DeviceMapper deviceMapper = new Device.DeviceMapper();

            @Override
            public CreateDevice map(ResponseReader nVar) {
                ResponseField[] responseFieldArr = FIELDS;
                // Java evaluates the arguments left to right, so the reader consumes __typename,
                // cert, privateKey and then the nested device in FIELDS order.
                return new CreateDevice(nVar.readString(responseFieldArr[0]), nVar.readString(responseFieldArr[1]), nVar.readString(responseFieldArr[2]), nVar.readObject(responseFieldArr[3], new ResponseReader.ObjectReader<Device>() {
                    @Override
                    public Device read(ResponseReader nVar2) {
                        return CreateDeviceMapper.this.deviceMapper.map(nVar2);
                    }
                }));
            }
        }

        /**
         * Only __typename is checked; a null typename throws NullPointerException with the given
         * message, while the other three may be null.
         */
        public CreateDevice(String str, String str2, String str3, Device device) {
            this.__typename = Utils.checkNotNull(str, "__typename == null");
            this.cert = str2;
            this.privateKey = str3;
            this.device = device;
        }

        public String cert() {
            return this.cert;
        }

        public Device device() {
            return this.device;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof CreateDevice) {
                CreateDevice createDevice = (CreateDevice) obj;
                // The typename is compared directly because the constructor guarantees it is
                // non-null; the nullable fields below compare null-safely, so two nulls are equal
                // and a null and a non-null are not.
                if (!this.__typename.equals(createDevice.__typename)) {
                    return false;
                }
                String str = this.cert;
                if (str == null ? createDevice.cert != null : !str.equals(createDevice.cert)) {
                    return false;
                }
                String str2 = this.privateKey;
                if (str2 == null ? createDevice.privateKey != null : !str2.equals(createDevice.privateKey)) {
                    return false;
                }
                Device device2 = this.device;
                Device device3 = createDevice.device;
                if (device2 != null) {
                    if (!device2.equals(device3)) {
                        return false;
                    }
                } else if (device3 != null) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                // Folds each field into the running value by XOR and multiplication by 1000003,
                // with null contributing 0 and int overflow wrapping; for example, with cert,
                // privateKey and device all null the result is ((h ^ 1000003) * 1000003) * 1000003
                // * 1000003, where h is the typename's hashCode.
                int hashCode = (((this.__typename.hashCode() ^ 1000003) * 1000003) ^ (this.cert == null ? 0 : this.cert.hashCode())) * 1000003;
                String str = this.privateKey;
                int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
                Device device = this.device;
                this.hashCode = hashCode2 ^ (device != null ? device.hashCode() : 0);
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter oVar) {
                    ResponseField[] responseFieldArr = CreateDevice.FIELDS;
                    oVar.writeString(responseFieldArr[0], CreateDevice.this.__typename);
                    oVar.writeString(responseFieldArr[1], CreateDevice.this.cert);
                    oVar.writeString(responseFieldArr[2], CreateDevice.this.privateKey);
                    ResponseField responseField = responseFieldArr[3];
                    Device device = CreateDevice.this.device;
                    // A null device is written with a null marshaller rather than skipped,
                    // matching its optional entry in FIELDS.
                    oVar.writeObject(responseField, device != null ? device.marshaller() : null);
                }
            };
        }

        public String privateKey() {
            return this.privateKey;
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                // Built once from all four fields, privateKey included, and reused; the nested
                // device contributes its own cached toString.
                this.$toString = "CreateDevice{__typename=" + this.__typename + ", cert=" + this.cert + ", privateKey=" + this.privateKey + ", device=" + this.device + "}";
            }
            return this.$toString;
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The createDevice arguments are not literal values: each is a map of kind Variable naming
         * an operation variable, which the runtime resolves against Variables.valueMap(), so the
         * names deviceType and deviceId must match the keys put there and the variables declared
         * in queryDocument().
         */
        public static final ResponseField[] FIELDS = {ResponseField.forObject("createDevice", "createDevice", new UnmodifiableMapBuilder(2).put("deviceType", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "deviceType").build()).put("deviceId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "deviceId").build()).build(), true, Collections.emptyList())};
        public final CreateDevice createDevice;
        public volatile String $toString;
        public volatile int hashCode;
        public volatile boolean hashCodeMemoized;

        public static final class DataMapper implements ResponseFieldMapper<Data> {
            public final CreateDevice.CreateDeviceMapper createDeviceMapper = new CreateDevice.CreateDeviceMapper();

            @Override
            public Data map(ResponseReader nVar) {
                // Delegates the single createDevice object to the CreateDeviceMapper owned by this
                // mapper, so each DataMapper carries its own chain of nested mappers.
                return new Data(nVar.readObject(Data.FIELDS[0], new ResponseReader.ObjectReader<CreateDevice>() {
                    @Override
                    public CreateDevice read(ResponseReader nVar2) {
                        return DataMapper.this.createDeviceMapper.map(nVar2);
                    }
                }));
            }
        }

        public Data(CreateDevice createDevice) {
            this.createDevice = createDevice;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter oVar) {
                    ResponseField responseField = Data.FIELDS[0];
                    CreateDevice createDevice = Data.this.createDevice;
                    // As with device in CreateDevice, a null createDevice goes out with a null
                    // marshaller.
                    oVar.writeObject(responseField, createDevice != null ? createDevice.marshaller() : null);
                }
            };
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Data) {
                CreateDevice createDevice2 = this.createDevice;
                CreateDevice createDevice3 = ((Data) obj).createDevice;
                return createDevice2 == null ? createDevice3 == null : createDevice2.equals(createDevice3);
            }
            return false;
        }

        public CreateDevice createDevice() {
            return this.createDevice;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                // A null createDevice hashes to 1000003 ^ 0, which is 1000003.
                this.hashCode = 1000003 ^ (this.createDevice == null ? 0 : this.createDevice.hashCode());
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{createDevice=" + this.createDevice + "}";
            }
            return this.$toString;
        }
    }

    public static class Device {
        /**
         * Both entries use the response name __typename; entry 1 stands for the deviceFields
         * fragment spread, limited to type Device.
         */
        public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("Device"))};
        public volatile String $toString;
        public volatile int hashCode;
        public volatile boolean hashCodeMemoized;

        public final String __typename;

        public final Fragments fragments;

        public static class Fragments {
            public volatile String $toString;

            public final DeviceFields deviceFields;
            public volatile int hashCode;
            public volatile boolean hashCodeMemoized;

            public static final class FragmentsMapper {
                public final DeviceFields.DeviceFieldsMapper deviceFieldsMapper = new DeviceFields.DeviceFieldsMapper();

                // The fragment is only read when the response typename is one it applies to.
                public Fragments map(ResponseReader nVar, String str) {
                    DeviceFields deviceFields;
                    if (DeviceFields.POSSIBLE_TYPES.contains(str)) {
                        deviceFields = this.deviceFieldsMapper.map(nVar);
                    } else {
                        deviceFields = null;
                    }
                    // A typename outside POSSIBLE_TYPES leaves deviceFields null and checkNotNull
                    // then throws, so such a reply fails to parse instead of producing a Device
                    // without fields.
                    return new Fragments(Utils.checkNotNull(deviceFields, "deviceFields == null"));
                }
            }

            public Fragments(DeviceFields deviceFields) {
                this.deviceFields = Utils.checkNotNull(deviceFields, "deviceFields == null");
            }

            public DeviceFields deviceFields() {
                return this.deviceFields;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (obj instanceof Fragments) {
                    return this.deviceFields.equals(((Fragments) obj).deviceFields);
                }
                return false;
            }

            @Override
            public int hashCode() {
                if (!this.hashCodeMemoized) {
                    // The fragment hash is the DeviceFields hash with 1000003 XORed in; a
                    // DeviceFields hashing to 0 gives 1000003.
                    this.hashCode = this.deviceFields.hashCode() ^ 1000003;
                    this.hashCodeMemoized = true;
                }
                return this.hashCode;
            }

            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter oVar) {
                        DeviceFields deviceFields = Fragments.this.deviceFields;
                        if (deviceFields != null) {
                            deviceFields.marshaller().marshal(oVar);
                        }
                    }
                };
            }

            @Override
            public String toString() {
                if (this.$toString == null) {
                    this.$toString = "Fragments{deviceFields=" + this.deviceFields + "}";
                }
                return this.$toString;
            }
        }

        public static final class DeviceMapper implements ResponseFieldMapper<Device> {
            public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

            @Override
            public Device map(ResponseReader nVar) {
                ResponseField[] responseFieldArr = FIELDS;
                // The typename is read first from entry 0, then the conditional entry 1, whose
                // reader receives the typename as str and passes it on so FragmentsMapper can test
                // it.
                return new Device(nVar.readString(responseFieldArr[0]), nVar.readConditional(responseFieldArr[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(String str, ResponseReader nVar2) {
                        return DeviceMapper.this.fragmentsMapper.map(nVar2, str);
                    }
                }));
            }
        }

        public Device(String str, Fragments fragments) {
            // Both arguments are required, so every Device carries a Fragments object, and through
            // it parsed DeviceFields.
            this.__typename = Utils.checkNotNull(str, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Device) {
                Device device = (Device) obj;
                if (!this.__typename.equals(device.__typename) || !this.fragments.equals(device.fragments)) {
                    return false;
                }
                return true;
            }
            return false;
        }

        public Fragments fragments() {
            return this.fragments;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                // Same 1000003 scheme as the other classes, with the fragments hash, itself
                // memoized, mixed in last.
                this.hashCode = ((this.__typename.hashCode() ^ 1000003) * 1000003) ^ this.fragments.hashCode();
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter oVar) {
                    ResponseField[] responseFieldArr = Device.FIELDS;
                    oVar.writeString(responseFieldArr[0], Device.this.__typename);
                    // The fragment's fields are written with the same writer, into the same object
                    // as __typename, not under a separate key.
                    Device.this.fragments.marshaller().marshal(oVar);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Device{__typename=" + this.__typename + ", fragments=" + this.fragments + "}";
            }
            return this.$toString;
        }
    }

    public static final class Variables extends Operation.Variables {
        public final String deviceId;
        public final DeviceType deviceType;
        /**
         * Insertion-ordered map filled in the constructor and exposed read-only by valueMap();
         * transient keeps it out of Java serialization.
         */
        public final transient Map<String, Object> variableValues = new LinkedHashMap<>();

        public Variables(String str, DeviceType deviceType) {
            this.deviceId = str;
            this.deviceType = deviceType;
            // Keys must match the variable names referenced in Data.FIELDS and declared in
            // queryDocument().
            this.variableValues.put("deviceId", str);
            this.variableValues.put("deviceType", deviceType);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter dVar) throws IOException {
                    dVar.writeString("deviceId", Variables.this.deviceId);
                    // The enum is sent as its constant name; deviceType must be non-null here,
                    // which the outer constructor checks before building Variables.
                    dVar.writeString("deviceType", Variables.this.deviceType.name());
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only wrapper over the map; since it is filled only in the
            // constructor, its two entries stay fixed.
            return Collections.unmodifiableMap(this.variableValues);
        }
    }

    /**
     * Both arguments are required, matching the ID! and DeviceType! declarations in
     * queryDocument(); a null argument throws before any Variables object exists.
     */
    public CreateDeviceMutation(String str, DeviceType deviceType) {
        Utils.checkNotNull(str, "deviceId == null");
        Utils.checkNotNull(deviceType, "deviceType == null");
        this.variables = new Variables(str, deviceType);
    }

    @Override
    public String operationId() {
        // Fixed operation identifier handed to the Apollo runtime together with the query text
        // from queryDocument().
        return "a7270d4315af46b958e68fd823989c6fef962e236f2bc87cb7f40b8954e81bde";
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a fresh mapper, and with it fresh nested mappers, on every call.
        return new Data.DataMapper();
    }

    @Override
    public String queryDocument() {
        // Variable and field names in this text must stay in step with Data.FIELDS, the other
        // ResponseField arrays and Variables; the device selection uses the deviceFields fragment,
        // which is why Device.FIELDS has a fragment entry.
        return "mutation CreateDevice($deviceId: ID!, $deviceType: DeviceType!) {\n  createDevice(deviceId: $deviceId, deviceType: $deviceType) {\n    __typename\n    cert\n    privateKey\n    device {\n      __typename\n      ...deviceFields\n    }\n  }\n}\nfragment deviceFields on Device {\n  __typename\n  deviceId\n  deviceType\n  receivedTime\n  createdBy\n  status\n  firmwareVersion\n  totalFlashes\n  hardwareModel\n}";
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }
}
