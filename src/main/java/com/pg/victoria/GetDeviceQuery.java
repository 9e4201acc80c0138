/*
 * Describes the GetDevice GraphQL query, which fetches one device by a required deviceId string
 * and reads it back through the deviceFields fragment. A query is created directly or through
 * Builder, and both paths reject a null deviceId before Variables stores it for marshalling under
 * "deviceId". For a response, DataMapper reads the nullable device object, and DeviceMapper reads
 * __typename and hands the reported type to FragmentsMapper, which builds DeviceFields only when
 * that type is accepted. Data2, Device and Fragments keep their fields fixed after construction,
 * apart from lazily filled toString and hashCode caches.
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
import com.pg.victoria.fragment.DeviceFields;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements Query rather than Mutation; Data2 is both the data type and the result type, so
 * wrapData() passes it through.
 */
public final class GetDeviceQuery implements Query<GetDeviceQuery.Data2, GetDeviceQuery.Data2, GetDeviceQuery.Variables> {
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetDevice";
    }
  };


  public final Variables variables;

  public GetDeviceQuery(String deviceId) {
    // Rejects null up front, because the document declares $deviceId as non-null String!.
    Utils.checkNotNull(deviceId, "deviceId == null");
    variables = new Variables(deviceId);
  }


  /**
   * Returns an empty Builder; deviceId has to be set before build() is called, or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String operationId() {
    // Returned verbatim; nothing here derives it from queryDocument().
    return "8e18802a7222122f9b4e6fa65cd3c75f0cb7cc6fc93d77dc660d6eb16a3f20a8";
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public String queryDocument() {
    // The deviceFields fragment is spread inline under device, so its fields arrive at the same
    // level as __typename and DeviceFields maps them.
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
  public ResponseFieldMapper<Data2> responseFieldMapper() {
    return new Data2.DataMapper();
  }

  @Override
  public Data2 wrapData(Data2 data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @SuppressWarnings("WeakerAccess")
  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered and transient. Only the constructor writes to it, and valueMap() returns a
     * read-only view backed by it.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public final String deviceId;

    public Variables(String deviceId) {
      this.deviceId = deviceId;
      // The key must equal the variableName "deviceId" that RESPONSE_FIELDS binds to the field's
      // argument.
      this.valueMap.put("deviceId", deviceId);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("deviceId", deviceId);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data2 implements Operation.Data {
    /**
     * Binds the device field's deviceId argument to the $deviceId variable; the true flag marks
     * device as optional.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forObject("device", "device", new UnmodifiableMapBuilder<String, Object>(1)
            .put("deviceId", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "deviceId")
                .build())
            .build(), true, Collections.emptyList())
    };

    /**
     * Null when the response has no device object; the marshaller then writes null, and equals
     * treats two null devices as equal.
     */
    public final Device device;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Data2(Device device) {
      this.device = device;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject(RESPONSE_FIELDS[0], device != null ? device.marshaller() : null);
        }
      };
    }

    public Device device() {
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
      if (!hashCodeComputed) {
        int h = 1;
        h *= 1000003;
        // With device null the hash is 1 * 1000003 ^ 0 = 1000003.
        h ^= (device == null) ? 0 : device.hashCode();
        hashCodeCache = h;
        hashCodeComputed = true;
      }
      return hashCodeCache;
    }

    public static final class DataMapper implements ResponseFieldMapper<Data2> {
      /**
       * Created once per DataMapper and reused for each device object it reads.
       */
      public final Device.DeviceMapper deviceMapper = new Device.DeviceMapper();

      @Override
      public Data2 map(ResponseReader reader) {
        // The ObjectReader gets a reader for the device object and delegates to deviceMapper; the
        // result goes into Data2 unchanged.
        final Device device = reader.readObject(RESPONSE_FIELDS[0], new ResponseReader.ObjectReader<Device>() {
          @Override
          public Device read(ResponseReader reader) {
            return deviceMapper.map(reader);
          }
        });
        return new Data2(device);
      }
    }
  }

  public static final class Builder {
    /**
     * Public and mutable; build() reads it once and passes it on to the constructor, which checks
     * it again.
     */
    public String deviceId;

    /**
     * No check happens here. deviceId stays null until it is set, and build() applies the same Utils.checkNotNull
     * call as the constructor before creating the query.
     */
    public Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public GetDeviceQuery build() {
      // Throws with the same message as the constructor, so a Builder whose deviceId was never set
      // fails here.
      Utils.checkNotNull(deviceId, "deviceId == null");
      return new GetDeviceQuery(deviceId);
    }
  }

  public static class Device {
    /**
     * The fragment entry reuses the __typename name so that readConditional can pass the reported
     * type along; "Device" is the only type it lists.
     */
    public static final ResponseField[] RESPONSE_FIELDS = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList("Device"))
    };

    public final String __typename;

    public final Fragments fragments;

    public volatile String toStringCache;

    public volatile int hashCodeCache;

    public volatile boolean hashCodeComputed;

    public Device(String __typename, Fragments fragments) {
      // Both checks throw on null, which lets equals and hashCode dereference these fields without
      // guards.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.fragments = Utils.checkNotNull(fragments, "fragments == null");
    }

    public Fragments fragments() {
      return this.fragments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString(RESPONSE_FIELDS[0], __typename);
          // Fragment fields go into the same writer after __typename, mirroring the inline spread
          // in the document.
          fragments.marshaller().marshal(writer);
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
        // No null guards are needed, because the constructor forbids null fields.
        return this.__typename.equals(that.__typename) && this.fragments.equals(that.fragments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        int h = 1;
        // Two multiply-then-XOR rounds, so __typename and fragments each affect a different
        // position of the hash.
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
        // Non-null is enforced here, so FragmentsMapper must produce DeviceFields for every
        // response it maps.
        this.deviceFields = Utils.checkNotNull(deviceFields, "deviceFields == null");
      }

      public DeviceFields deviceFields() {
        return this.deviceFields;
      }

      public ResponseFieldMarshaller marshaller() {
        return new ResponseFieldMarshaller() {
          @Override
          public void marshal(ResponseWriter writer) {
            if (deviceFields != null) {
              deviceFields.marshaller().marshal(writer);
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

        public Fragments map(ResponseReader reader, String conditionalType) {
          DeviceFields deviceFields = null;
          // Maps the fragment only when the reported type is in DeviceFields.POSSIBLE_TYPES; for
          // any other type deviceFields stays null and the check below throws.
          if (DeviceFields.POSSIBLE_TYPES.contains(conditionalType)) {
            deviceFields = deviceFieldsMapper.map(reader);
          }
          return new Fragments(Utils.checkNotNull(deviceFields, "deviceFields == null"));
        }
      }
    }

    public static final class DeviceMapper implements ResponseFieldMapper<Device> {
      /**
       * Shared by every Device this mapper reads.
       */
      public final Fragments.FragmentsMapper fragmentsMapper = new Fragments.FragmentsMapper();

      @Override
      public Device map(ResponseReader reader) {
        // Reads __typename before the fragment, matching the RESPONSE_FIELDS order and the order
        // marshaller() writes.
        final String __typename = reader.readString(RESPONSE_FIELDS[0]);
        final Fragments fragments = reader.readConditional(RESPONSE_FIELDS[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
          @Override
          public Fragments read(String conditionalType, ResponseReader reader) {
            return fragmentsMapper.map(reader, conditionalType);
          }
        });

        return new Device(__typename, fragments);
      }
    }
  }
}
