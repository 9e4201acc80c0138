package com.pg.victoria;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.n;
import com.apollographql.apollo.api.o;
import com.pg.victoria.fragment.DeviceFields;
import com.pg.victoria.type.DeviceType;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Apollo operation descriptor. The parsed response type and the wrapped data type are both Data,
 * so d() returns its input unchanged.
 */
public final class CreateDeviceMutation implements com.apollographql.apollo.api.f<CreateDeviceMutation.Data, CreateDeviceMutation.Data, CreateDeviceMutation.Variables> {
    public static final com.apollographql.apollo.api.h OPERATION_NAME = new com.apollographql.apollo.api.h() {
        @Override
        public String name() {
            // Must match the operation name in the document returned by c().
            return "CreateDevice";
        }
    };
    public final Variables variables;

    public static class CreateDevice {
        /**
         * Mapper and marshaller read this array by position (0 typename, 1 cert, 2 privateKey, 3
         * device), so reordering it breaks both. Only __typename is marked non-optional.
         */
        public static final ResponseField[] FIELDS = {ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.k("cert", "cert", null, true, Collections.emptyList()), ResponseField.k("privateKey", "privateKey", null, true, Collections.emptyList()), ResponseField.j("device", "device", null, true, Collections.emptyList())};
        /**
         * The memo fields are volatile so another thread never sees a half-published value. A
         * racing thread at worst rebuilds the same string.
         */
        public volatile String $toString;

        public final String cert;
        public final Device device;
        public volatile int hashCode;
        public volatile boolean hashCodeMemoized;

        public final String privateKey;

        public final String __typename;

        public static final class CreateDeviceMapper implements com.apollographql.apollo.api.l<CreateDevice> {
            public final Device.DeviceMapper deviceMapper = new Device.DeviceMapper();

            @Override
            public CreateDevice a(n nVar) {
                ResponseField[] responseFieldArr = FIELDS;
                return new CreateDevice(nVar.h(responseFieldArr[0]), nVar.h(responseFieldArr[1]), nVar.h(responseFieldArr[2]), nVar.b(responseFieldArr[3], new n.d<Device>() {
                    @Override
                    public Device a(n nVar2) {
                        return CreateDeviceMapper.this.deviceMapper.a(nVar2);
                    }
                }));
            }
        }

        public CreateDevice(String str, String str2, String str3, Device device) {
            // __typename is later compared and hashed without a null check, so it has to be
            // present. The other three fields may be null.
            this.__typename = com.apollographql.apollo.api.internal.d.b(str, "__typename == null");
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
                if (!this.__typename.equals(createDevice.__typename)) {
                    return false;
                }
                String str = this.cert;
                // Nullable fields are compared null-safely: two nulls are equal, and null against
                // a value is not.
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
                // Standard 1000003 multiply-xor mix. A null field contributes 0, so a null cert
                // and an empty-hash cert hash alike, while equals still tells them apart.
                int hashCode = (((this.__typename.hashCode() ^ 1000003) * 1000003) ^ (this.cert == null ? 0 : this.cert.hashCode())) * 1000003;
                String str = this.privateKey;
                int hashCode2 = (hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003;
                Device device = this.device;
                this.hashCode = hashCode2 ^ (device != null ? device.hashCode() : 0);
                // Set after hashCode is written. Because both are volatile, a reader that sees
                // true also sees the finished hash.
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }

        public com.apollographql.apollo.api.m marshaller() {
            return new com.apollographql.apollo.api.m() {
                @Override
                public void a(o oVar) {
                    ResponseField[] responseFieldArr = CreateDevice.FIELDS;
                    oVar.e(responseFieldArr[0], CreateDevice.this.__typename);
                    oVar.e(responseFieldArr[1], CreateDevice.this.cert);
                    oVar.e(responseFieldArr[2], CreateDevice.this.privateKey);
                    ResponseField responseField = responseFieldArr[3];
                    Device device = CreateDevice.this.device;
                    oVar.g(responseField, device != null ? device.marshaller() : null);
                }
            };
        }

        public String privateKey() {
            return this.privateKey;
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "CreateDevice{__typename=" + this.__typename + ", cert=" + this.cert + ", privateKey=" + this.privateKey + ", device=" + this.device + "}";
            }
            return this.$toString;
        }
    }

    public static class Data implements com.apollographql.apollo.api.g.a {
        /**
         * Both arguments are variable references by name, so "deviceType" and "deviceId" must
         * match the keys written by Variables.
         */
        public static final ResponseField[] FIELDS = {ResponseField.j("createDevice", "createDevice", new com.apollographql.apollo.api.internal.c(2).b("deviceType", new com.apollographql.apollo.api.internal.c(2).b("kind", "Variable").b("variableName", "deviceType").a()).b("deviceId", new com.apollographql.apollo.api.internal.c(2).b("kind", "Variable").b("variableName", "deviceId").a()).a(), true, Collections.emptyList())};
        public final CreateDevice createDevice;
        public volatile String $toString;
        public volatile int hashCode;
        public volatile boolean hashCodeMemoized;

        public static final class DataMapper implements com.apollographql.apollo.api.l<Data> {
            public final CreateDevice.CreateDeviceMapper createDeviceMapper = new CreateDevice.CreateDeviceMapper();

            @Override
            public Data a(n nVar) {
                return new Data(nVar.b(Data.FIELDS[0], new n.d<CreateDevice>() {
                    @Override
                    public CreateDevice a(n nVar2) {
                        return DataMapper.this.createDeviceMapper.a(nVar2);
                    }
                }));
            }
        }

        public Data(CreateDevice createDevice) {
            this.createDevice = createDevice;
        }

        @Override
        public com.apollographql.apollo.api.m a() {
            return new com.apollographql.apollo.api.m() {
                @Override
                public void a(o oVar) {
                    ResponseField responseField = Data.FIELDS[0];
                    CreateDevice createDevice = Data.this.createDevice;
                    // A null createDevice is written as a null object field, not skipped.
                    oVar.g(responseField, createDevice != null ? createDevice.marshaller() : null);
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

        public CreateDevice getCreateDevice() {
            return this.createDevice;
        }

        @Override
        public int hashCode() {
            if (!this.hashCodeMemoized) {
                // With a null createDevice this yields 1000003 ^ 0 = 1000003.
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
         * The second entry is the fragment spread. It applies only to the "Device" typename, and
         * its mapper receives the typename read at runtime.
         */
        public static final ResponseField[] FIELDS = {ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.g("__typename", "__typename", Arrays.asList("Device"))};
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
                public Fragments map(n nVar, String str) {
                    DeviceFields deviceFields;
                    if (DeviceFields.POSSIBLE_TYPES.contains(str)) {
                        deviceFields = this.deviceFieldsMapper.a(nVar);
                    } else {
                        deviceFields = null;
                    }
                    return new Fragments(com.apollographql.apollo.api.internal.d.b(deviceFields, "deviceFields == null"));
                }
            }

            public Fragments(DeviceFields deviceFields) {
                this.deviceFields = com.apollographql.apollo.api.internal.d.b(deviceFields, "deviceFields == null");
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
                    this.hashCode = this.deviceFields.hashCode() ^ 1000003;
                    this.hashCodeMemoized = true;
                }
                return this.hashCode;
            }

            public com.apollographql.apollo.api.m marshaller() {
                return new com.apollographql.apollo.api.m() {
                    @Override
                    public void a(o oVar) {
                        DeviceFields deviceFields = Fragments.this.deviceFields;
                        // Fragment fields are written into the same writer as the parent, so they
                        // appear flattened beside __typename.
                        if (deviceFields != null) {
                            deviceFields.marshaller().a(oVar);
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

        public static final class DeviceMapper implements com.apollographql.apollo.api.l<Device> {
            public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

            @Override
            public Device a(n nVar) {
                ResponseField[] responseFieldArr = FIELDS;
                // The typename handed to the callback decides, in FragmentsMapper.map, whether
                // DeviceFields is read.
                return new Device(nVar.h(responseFieldArr[0]), nVar.e(responseFieldArr[1], new n.a<Fragments>() {
                    @Override
                    public Fragments a(String str, n nVar2) {
                        return DeviceMapper.this.fragmentsMapper.map(nVar2, str);
                    }
                }));
            }
        }

        public Device(String str, Fragments fragments) {
            this.__typename = com.apollographql.apollo.api.internal.d.b(str, "__typename == null");
            this.fragments = com.apollographql.apollo.api.internal.d.b(fragments, "fragments == null");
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
                this.hashCode = ((this.__typename.hashCode() ^ 1000003) * 1000003) ^ this.fragments.hashCode();
                this.hashCodeMemoized = true;
            }
            return this.hashCode;
        }

        public com.apollographql.apollo.api.m marshaller() {
            return new com.apollographql.apollo.api.m() {
                @Override
                public void a(o oVar) {
                    ResponseField[] responseFieldArr = Device.FIELDS;
                    oVar.e(responseFieldArr[0], Device.this.__typename);
                    // Called without a null check. The constructor requires fragments, so it is
                    // expected to be set.
                    Device.this.fragments.marshaller().a(oVar);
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

    public static final class Variables extends com.apollographql.apollo.api.g.b {
        public final String deviceId;
        public final DeviceType deviceType;
        /**
         * A LinkedHashMap keeps insertion order, deviceId then deviceType. transient keeps it out
         * of Java serialization.
         */
        public final transient Map<String, Object> variableValues = new LinkedHashMap<>();

        public Variables(String str, DeviceType deviceType) {
            this.deviceId = str;
            this.deviceType = deviceType;
            this.variableValues.put("deviceId", str);
            this.variableValues.put("deviceType", deviceType);
        }

        @Override
        public com.apollographql.apollo.api.c a() {
            return new com.apollographql.apollo.api.c() {
                @Override
                public void a(com.apollographql.apollo.api.d dVar) {
                    dVar.d("deviceId", Variables.this.deviceId);
                    // The enum constant's name() is sent, so DeviceType constant names must match
                    // the server's enum values exactly. This call dereferences deviceType, which
                    // relies on the check in the CreateDeviceMutation constructor.
                    dVar.d("deviceType", Variables.this.deviceType.name());
                }
            };
        }

        @Override
        public Map<String, Object> b() {
            // Read-only view of the live map, not a snapshot. Callers cannot add or remove
            // variables through it.
            return Collections.unmodifiableMap(this.variableValues);
        }
    }

    public CreateDeviceMutation(String str, DeviceType deviceType) {
        // Both checks run before Variables is built, so the marshaller never sees a null
        // deviceType through this path.
        com.apollographql.apollo.api.internal.d.b(str, "deviceId == null");
        com.apollographql.apollo.api.internal.d.b(deviceType, "deviceType == null");
        this.variables = new Variables(str, deviceType);
    }

    @Override
    public String a() {
        // Fixed operation identifier handed to the Apollo runtime together with the query text
        // from c().
        return "a7270d4315af46b958e68fd823989c6fef962e236f2bc87cb7f40b8954e81bde";
    }

    @Override
    public com.apollographql.apollo.api.l<Data> b() {
        // A new mapper is created on every call, so nothing is shared between parses.
        return new Data.DataMapper();
    }

    @Override
    public String c() {
        // The selection here must stay in step with the FIELDS arrays above and with DeviceFields.
        // $deviceId and $deviceType are both non-null (ID!, DeviceType!).
        return "mutation CreateDevice($deviceId: ID!, $deviceType: DeviceType!) {\n  createDevice(deviceId: $deviceId, deviceType: $deviceType) {\n    __typename\n    cert\n    privateKey\n    device {\n      __typename\n      ...deviceFields\n    }\n  }\n}\nfragment deviceFields on Device {\n  __typename\n  deviceId\n  deviceType\n  receivedTime\n  createdBy\n  status\n  firmwareVersion\n  totalFlashes\n  hardwareModel\n}";
    }

    @Override
    public Variables e() {
        return this.variables;
    }

    @Override
    public Data d(Data data) {
        return data;
    }

    @Override
    public com.apollographql.apollo.api.h name() {
        return OPERATION_NAME;
    }
}
