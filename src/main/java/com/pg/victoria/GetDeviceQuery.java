package com.pg.victoria;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.c;
import com.apollographql.apollo.api.g;
import com.apollographql.apollo.api.h;
import com.apollographql.apollo.api.i;
import com.apollographql.apollo.api.internal.d;
import com.apollographql.apollo.api.l;
import com.apollographql.apollo.api.m;
import com.apollographql.apollo.api.n;
import com.apollographql.apollo.api.o;
import com.pg.victoria.fragment.DeviceFields;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query for one device by id, read through the deviceFields fragment. Unlike the mutations, it can
 * also be built through Builder.
 */
public final class GetDeviceQuery implements i<GetDeviceQuery.Data2, GetDeviceQuery.Data2, GetDeviceQuery.Variables> {
  /**
   * Must equal the operation name in the document, "GetDevice".
   */
  public static final h OPERATION_NAME = new h() {
    @Override
    public String name() {
      return "GetDevice";
    }
  };


  public final Variables variables;

  public GetDeviceQuery(String deviceId) {
    d.b(deviceId, "deviceId == null");
    variables = new Variables(deviceId);
  }


  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String a() {
    return "8e18802a7222122f9b4e6fa65cd3c75f0cb7cc6fc93d77dc660d6eb16a3f20a8";
  }

  @Override
  public h name() {
    return OPERATION_NAME;
  }

  @Override
  public String c() {
    // The field name device and the variable $deviceId must agree with RESPONSE_FIELDS and with
    // the "deviceId" key in Variables.
    return "query GetDevice($deviceId: String!) {\n"
        + "  device(deviceId: $deviceId) {\n"
        + "    __typename\n"
        + "    ...deviceFields\n"
        + "  }\n"
        + "}\n"
        + "fragment deviceFields on Device {\n"
        + "  __typename\n"
        + "  deviceId\n"
        + "  deviceType\n"
        + "  receivedTime\n"
        + "  createdBy\n"
        + "  status\n"
        + "  firmwareVersion\n"
        + "  totalFlashes\n"
        + "  hardwareModel\n"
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
     * Insertion-ordered and transient. Only the constructor writes to it, and b() returns a
     * read-only view backed by it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final String deviceId;

    public Variables(String deviceId) {
      this.deviceId = deviceId;
      this.valueMap.put("deviceId", deviceId);
    }

    @Override
    public c a() {
      return new c() {
        @Override
        public void a(com.apollographql.apollo.api.d writer) {
          // The key "deviceId" must match $deviceId in the document.
          writer.d("deviceId", deviceId);
        }
      };
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data2 implements g.a {
    /**
     * The argument refers to the variable by name ("variableName" is "deviceId"). A rename has to
     * be made here, in the document and in Variables together.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.j("device", "device", new com.apollographql.apollo.api.internal.c<String, Object>(1)
            .b("deviceId", new com.apollographql.apollo.api.internal.c<String, Object>(2)
                .b("kind", "Variable")
                .b("variableName", "deviceId")
                .a())
            .a(), true, Collections.emptyList())
    };

    public final Device device;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    /**
     * device may be null. The marshaller then writes null, and toString prints "device=null".
     */
    public Data2(Device device) {
      this.device = device;
    }

    @Override
    public m a() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.g(RESPONSE_FIELDS[0], device != null ? device.marshaller() : null);
        }
      };
    }

    public Device getDevice() {
      return this.device;
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Data{"
            + "device=" + device
            + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetDeviceQuery.Data2) {
        GetDeviceQuery.Data2 that = (GetDeviceQuery.Data2) o;
        return ((this.device == null) ? (that.device == null) : this.device.equals(that.device));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once. The cache is written before the volatile flag so that readers never see the
      // default 0. With device null the result is 1000003.
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        h ^= (device == null) ? 0 : device.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements l<Data2> {
      public final Device.DeviceMapper deviceMapper = new Device.DeviceMapper();

      @Override
      public Data2 a(n reader) {
        final Device device = reader.b(RESPONSE_FIELDS[0], new n.d<Device>() {
          @Override
          public Device a(n reader) {
            return deviceMapper.a(reader);
          }
        });
        return new Data2(device);
      }
    }
  }

  public static final class Builder {
    public String deviceId;

    /**
     * No check happens here. deviceId stays null until it is set, and build() applies the same d.b
     * call as the constructor before creating the query.
     */
    public Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public GetDeviceQuery build() {
      d.b(deviceId, "deviceId == null");
      return new GetDeviceQuery(deviceId);
    }
  }

  public static class Device {
    /**
     * Both entries are named "__typename". Index 1 carries ["Device"], which matches "fragment
     * deviceFields on Device". DeviceMapper and the marshaller rely on this order.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.k("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.g("__typename", "__typename", Arrays.asList("Device"))
    };

    public final String __typename;

    public final Fragments fragments;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Device(String __typename, Fragments fragments) {
      this.__typename = d.b(__typename, "__typename == null");
      this.fragments = d.b(fragments, "fragments == null");
    }

    public Fragments getFragments() {
      return this.fragments;
    }

    public m marshaller() {
      return new m() {
        @Override
        public void a(o writer) {
          writer.e(RESPONSE_FIELDS[0], __typename);
          fragments.marshaller().a(writer);
        }
      };
    }

    @Override
    public String toString() {
      if (toStringCache == null) {
        toStringCache = "Device{"
            + "__typename=" + __typename + ", "
            + "fragments=" + fragments
            + "}";
      }
      return toStringCache;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GetDeviceQuery.Device) {
        GetDeviceQuery.Device that = (GetDeviceQuery.Device) o;
        // There is no null guard: __typename and fragments are assumed non-null, and a null here
        // throws NullPointerException.
        return this.__typename.equals(that.__typename) && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // With two fields, h = ((1 * 1000003) ^ __typename.hashCode()) * 1000003 ^
        // fragments.hashCode(), and int overflow wraps silently.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fragments.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static class Fragments {
      public final DeviceFields deviceFields;

      public volatile String toStringCache;

      public volatile int hashCodeCache;

      public volatile boolean hashCodeComputed;

      public Fragments(DeviceFields deviceFields) {
        this.deviceFields = d.b(deviceFields, "deviceFields == null");
      }

      public DeviceFields getDeviceFields() {
        return this.deviceFields;
      }

      public m marshaller() {
        return new m() {
          @Override
          public void a(o writer) {
            if (deviceFields != null) {
              deviceFields.marshaller().a(writer);
            }
          }
        };
      }

      @Override
      public String toString() {
        if (toStringCache == null) {
          toStringCache = "Fragments{"
              + "deviceFields=" + deviceFields
              + "}";
        }
        return toStringCache;
      }

      @Override
      public boolean equals(Object o) {
        if (o == this) {
          return true;
        }
        if (o instanceof GetDeviceQuery.Device.Fragments) {
          GetDeviceQuery.Device.Fragments that = (GetDeviceQuery.Device.Fragments) o;
          return this.deviceFields.equals(that.deviceFields);
        }
        return false;
      }

      @Override
      public int hashCode() {
        if (!hashCodeComputed) {
          int h = 1;
          h *= 1000003;
          h ^= deviceFields.hashCode();
          hashCodeCache = h;
          hashCodeComputed = true;
        }
        return hashCodeCache;
      }

      public static final class FragmentsMapper {
        public final DeviceFields.DeviceFieldsMapper deviceFieldsMapper = new DeviceFields.DeviceFieldsMapper();

        public Fragments map(n reader, String conditionalType) {
          DeviceFields deviceFields = null;
          // Only a conditionalType in DeviceFields.POSSIBLE_TYPES is mapped. Any other type leaves
          // deviceFields null when it reaches the constructor.
          if (DeviceFields.POSSIBLE_TYPES.contains(conditionalType)) {
            deviceFields = deviceFieldsMapper.a(reader);
          }
          return new Fragments(d.b(deviceFields, "deviceFields == null"));
        }
      }
    }

    public static final class DeviceMapper implements l<Device> {
      public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

      @Override
      public Device a(n reader) {
        // The type name is read first, then the fragment keyed on it, in RESPONSE_FIELDS order.
        final String __typename = reader.h(RESPONSE_FIELDS[0]);
        final Fragments fragments = reader.e(RESPONSE_FIELDS[1], new n.a<Fragments>() {
          @Override
          public Fragments a(String conditionalType, n reader) {
            return fragmentsMapper.map(reader, conditionalType);
          }
        });

        return new Device(__typename, fragments);
      }
    }
  }
}
